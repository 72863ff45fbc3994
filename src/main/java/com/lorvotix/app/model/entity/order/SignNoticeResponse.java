package com.lorvotix.app.model.entity.order;

/**
 * 签约须知页面地址，在 WebView 中打开。
 */
public class SignNoticeResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
