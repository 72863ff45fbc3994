package com.lorvotix.app.model.entity.order;

/**
 * 加载订单点评信息的请求参数，width/height 为产品图片尺寸。
 */
public class OrderCommentInforRequest {

    private String sessionID;
    private int orderId;
    private int productType;
    private int width;
    private int height;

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
