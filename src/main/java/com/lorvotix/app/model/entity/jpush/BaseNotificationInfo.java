package com.lorvotix.app.model.entity.jpush;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 自定义样式推送通知的公共字段。style 决定样式（1 / 2），
 * 之后再按 NotificationStyleOneInfo / NotificationStyleTwoInfo 重新解析同一段 JSON。
 * url 为跳转地址，格式见 MessageReceiver.getPushProductInfoType。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseNotificationInfo {

    /** 通知样式 */
    private int style;
    private String title;
    private String desc;
    /** 点击后跳转的地址 */
    private String url;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
