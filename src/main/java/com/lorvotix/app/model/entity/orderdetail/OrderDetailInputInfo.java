package com.lorvotix.app.model.entity.orderdetail;

/**
 * 查询订单详情（及合同、电子票）的请求参数。partnerId 只在大于 0 时设置。
 */
public class OrderDetailInputInfo {

    private String sessionID;
    private int orderId;
    private int productType;
    private int partnerId;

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

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }
}
