package com.lorvotix.app.model.entity.ticketpurchase;

/**
 * 门票订单价格信息（ticketOrderPriceInfo）入参。
 */
public class TicketOrderPriceInputInfo {

    /**
     * 用户SessionID
     */
    private String sessionID;

    /**
     * 订单id
     */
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
