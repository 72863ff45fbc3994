package com.lorvotix.app.model.entity.home;

/**
 * 首页活动入口（如一元抢购），点击后以 H5 页面打开 url。
 */
public class Advertise {

    /** H5页面标题 */
    private String title;
    /** H5页面地址 */
    private String url;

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
