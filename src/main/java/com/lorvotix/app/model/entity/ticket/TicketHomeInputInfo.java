package com.lorvotix.app.model.entity.ticket;

/**
 * 门票首页（getTicketHomeData）入参。
 */
public class TicketHomeInputInfo {

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 图片宽度
     */
    private int width;

    /**
     * 图片高度
     */
    private int height;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
