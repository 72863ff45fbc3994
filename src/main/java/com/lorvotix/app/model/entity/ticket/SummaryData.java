package com.lorvotix.app.model.entity.ticket;

/**
 * 景点概况（地址、开放时间、介绍）。
 */
public class SummaryData {

    /**
     * 地址
     */
    private String address;

    /**
     * 开放时间
     */
    private String openTime;

    /**
     * 介绍
     */
    private String introduction;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
