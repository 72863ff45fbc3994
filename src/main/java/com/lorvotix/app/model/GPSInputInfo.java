package com.lorvotix.app.model;

/**
 * 按经纬度查询当前城市的请求参数。
 */
public class GPSInputInfo {

    /** 纬度 */
    private double lat;
    /** 经度 */
    private double lng;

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
}
