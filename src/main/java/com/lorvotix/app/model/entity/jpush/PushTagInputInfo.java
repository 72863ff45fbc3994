package com.lorvotix.app.model.entity.jpush;

/**
 * 获取推送标签的请求参数。
 */
public class PushTagInputInfo {

    private double lat;
    private double lng;
    /** 设备标识 */
    private String token;
    /** 系统版本（SDK_INT） */
    private String systemVersion;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
