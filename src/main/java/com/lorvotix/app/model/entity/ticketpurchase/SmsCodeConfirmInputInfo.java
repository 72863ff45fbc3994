/*
 * Request payload that pairs a session ID with a travel-coupon code string.
 * SubmitTicketOrderInputInfo declares both of these fields with the same names. Both start null.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

public class SmsCodeConfirmInputInfo {
    private String sessionID;
    private String travelCouponValidCode;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getTravelCouponValidCode() {
        return travelCouponValidCode;
    }

    public void setTravelCouponValidCode(String travelCouponValidCode) {
        this.travelCouponValidCode = travelCouponValidCode;
    }
}
