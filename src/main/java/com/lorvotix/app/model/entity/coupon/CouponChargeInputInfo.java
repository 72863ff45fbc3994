package com.lorvotix.app.model.entity.coupon;

/**
 * 抵用券充值的请求参数。
 */
public class CouponChargeInputInfo {

    private String sessionID;
    /** 券号 */
    private String couponId;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
