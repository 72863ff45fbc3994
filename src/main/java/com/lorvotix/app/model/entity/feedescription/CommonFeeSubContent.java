package com.lorvotix.app.model.entity.feedescription;

/**
 * 费用说明中的一项（自费项目、附加费用）。
 */
public class CommonFeeSubContent {

    /** 标题 */
    private String title;
    /** 内容 */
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
