package com.lorvotix.app.model.entity.order;

/**
 * 获取订单推荐产品的请求参数。
 */
public class OrderRecommendInputInfo {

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
