package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 门票下单（ticketAddOrder）返回数据。
 * orderId 大于0表示下单成功；canPay 为 1 时进入支付页面。
 */
public class TicketBookResultInfo {

    /**
     * 订单id
     */
    private int orderId;

    /**
     * 是否可以支付
     */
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
