package com.lorvotix.app.model.entity.nearby;

/**
 * 订单确认信息中的一项附加说明。
 */
public class Addition {

    private String title;
    private String content;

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
