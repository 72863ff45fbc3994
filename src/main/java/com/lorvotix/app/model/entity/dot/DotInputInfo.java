/*
 * Holds four int codes, type, pageType, submitType and bookType, each starting at 0 with a plain
 * getter and setter. The class gives no meaning or range to the values.
 */
package com.lorvotix.app.model.entity.dot;

/**
 * 打点请求参数
 */
public class DotInputInfo {
    private int type;
    private int pageType;
    private int submitType;
    private int bookType;

    public int getType() {
        return type;
    }

    public int getPageType() {
        return pageType;
    }

    public int getSubmitType() {
        return submitType;
    }

    public int getBookType() {
        return bookType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

}
