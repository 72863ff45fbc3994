package com.lorvotix.app.model.entity.coupon;

/**
 * 旅游券充值的请求参数，password 中放的是验证码。
 */
public class TravelCouponChargeInputInfo {

    private String sessionID;
    /** 券号 */
    private String couponId;
    /** 验证码 */
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
