package com.lorvotix.app.model.entity.book;

/**
 * 提交预订的结果：orderId 大于 0 表示下单成功，canPay 为 1 时可在线支付。
 */
public class BookResultInfo {

    private int orderId;
    private int canPay;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }
}
