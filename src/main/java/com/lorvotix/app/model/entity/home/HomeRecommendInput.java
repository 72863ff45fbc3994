/*
 * Holds the request values for a home recommendation query: a city code plus the wanted image
 * width and height. Each value is set and read through plain accessors with no checks.
 */
package com.lorvotix.app.model.entity.home;

public class HomeRecommendInput {
    private String cityCode;
    /**
     * 图片宽度
     **/
    private int imageWidth;
    /**
     * 图片高度
     **/
    private int imageHeight;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns 0 if setImageWidth was never called, because int fields default to zero. The same
     * holds for the height.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
