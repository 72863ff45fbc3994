package com.lorvotix.app.model.entity.ticket;

/**
 * 景点交通信息的一项。trafficType：1 自驾，2 公交。
 */
public class TrafficInfo {

    /**
     * 交通类型
     */
    private int trafficType;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    public int getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(int trafficType) {
        this.trafficType = trafficType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
