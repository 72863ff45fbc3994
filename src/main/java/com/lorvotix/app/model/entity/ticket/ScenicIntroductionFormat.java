package com.lorvotix.app.model.entity.ticket;

/**
 * 景点介绍的一段。type 为 1 时 content 是文字，为 2 时 content 是图片地址。
 */
public class ScenicIntroductionFormat {

    /**
     * 段落类型
     */
    private int type;

    /**
     * 段落内容
     */
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
