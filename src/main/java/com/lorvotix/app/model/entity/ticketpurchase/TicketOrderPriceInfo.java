/*
 * Price breakdown for an order: six int amounts, each with a getter and setter. The class computes
 * nothing among them. Each value is stored exactly as set; for example, setting groupCost 100 and
 * couponPrice 20 leaves toPayPrice at whatever was set, or 0 if it was never set.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

public class TicketOrderPriceInfo {
    /**
     * All amounts are ints, so negative values are accepted and fractions cannot be held.
     */
    private int payedPrice;
    private int couponPrice;
    private int travelCouponPrice;
    /**
     * canPay is separate from toPayPrice and is not bounded by it here.
     */
    private int canPay;
    private int toPayPrice;
    private int groupCost;

    /**
     * 已支付价格
     *
     * @return
     */
    public int getPayedPrice() {
        return payedPrice;
    }

    public void setPayedPrice(int payedPrice) {
        this.payedPrice = payedPrice;
    }

    /**
     * 优惠金额
     *
     * @return
     */
    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * 活动优惠金额
     *
     * @return
     */
    public int getTravelCouponPrice() {
        return travelCouponPrice;
    }

    public void setTravelCouponPrice(int travelCouponPrice) {
        this.travelCouponPrice = travelCouponPrice;
    }

    /**
     * 当次可支付金额
     *
     * @return
     */
    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    /**
     * 待支付总金额
     *
     * @return
     */
    public int getToPayPrice() {
        return toPayPrice;
    }

    public void setToPayPrice(int toPayPrice) {
        this.toPayPrice = toPayPrice;
    }

    /**
     * 应付金额
     *
     * @return
     */
    public int getGroupCost() {
        return groupCost;
    }

    public void setGroupCost(int groupCost) {
        this.groupCost = groupCost;
    }
}
