package com.lorvotix.app.model.entity.gradedpay;

/**
 * 分次支付订单的金额信息（/orderPayInfo 返回），单位元。
 */
public class OrderPaidData {

    private String productName;
    /** 订单总额 */
    private int price;
    /** 已付金额 */
    private int paid;
    /** 待付金额 */
    private int rest;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }
}
