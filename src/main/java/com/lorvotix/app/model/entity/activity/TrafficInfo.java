package com.lorvotix.app.model.entity.activity;

/**
 * 流量活动列表中的一项（/trafficActivity）。
 */
public class TrafficInfo {

    /** 活动ID，参见 GlobalConstant.TeleActivityConstant */
    private int activityId;
    /** 活动标题 */
    private String title;
    /** 活动页面地址 */
    private String url;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
