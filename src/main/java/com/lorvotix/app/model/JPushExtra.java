package com.lorvotix.app.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 自定义推送消息 extra 中的类型字段 t（2 = 自定义样式通知）。
 * 同一段 JSON 还会按通知样式再解析一次，所以这里忽略其余字段。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JPushExtra {

    /** 消息类型 */
    private int t;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }
}
