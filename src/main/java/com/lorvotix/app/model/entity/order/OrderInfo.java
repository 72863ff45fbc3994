package com.lorvotix.app.model.entity.order;

/**
 * 订单列表中的一个订单。action 为可执行操作的标志位，由 OrderAction 判断。
 */
public class OrderInfo {

    private int orderId;
    private int productId;
    /** 4 门票，6 酒店 */
    private int productType;
    private String productName;
    private String smallImage;
    private int price;
    /** 出游/入住时间，格式同 ExtendUtils.sTimeFormatter */
    private String beginTime;
    /** 订单状态 */
    private int status;
    /** 状态说明 */
    private String statusDesc;
    /** 可执行操作 */
    private int action;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
