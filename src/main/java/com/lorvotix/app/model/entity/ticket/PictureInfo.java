package com.lorvotix.app.model.entity.ticket;

/**
 * 一张图片及其标题（图片浏览用）。
 */
public class PictureInfo {

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 标题
     */
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
