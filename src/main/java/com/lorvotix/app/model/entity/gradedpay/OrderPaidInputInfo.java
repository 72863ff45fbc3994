package com.lorvotix.app.model.entity.gradedpay;

/**
 * 查询订单已付/待付金额的请求参数。
 */
public class OrderPaidInputInfo {

    private String sessionID;
    private int orderId;
    private int productType;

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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
