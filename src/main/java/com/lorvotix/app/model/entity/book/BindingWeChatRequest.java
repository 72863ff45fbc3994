package com.lorvotix.app.model.entity.book;

/**
 * 查询订单是否已绑定微信的请求参数。
 */
public class BindingWeChatRequest {

    private String sessionID;
    private int orderId;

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
}
