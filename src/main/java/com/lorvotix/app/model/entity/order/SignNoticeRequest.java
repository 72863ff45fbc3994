package com.lorvotix.app.model.entity.order;

/**
 * 获取签约须知页面的请求参数。
 */
public class SignNoticeRequest {

    private String sessionID;
    private int orderId;
    private int orderType;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
