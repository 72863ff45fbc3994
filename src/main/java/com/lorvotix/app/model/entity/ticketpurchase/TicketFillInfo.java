/*
 * Response bean for the ticket-filling step. It holds price, purchase quantity bounds, coupon
 * limits and balances, return-cash values, and three nested objects (CustomerInfo, TouristInfo,
 * DrawInfo) with the buyer, tourist and collection settings. Every value is stored as set. Each
 * nested object is null until its setter runs, so a reader must check for null before reading its
 * flags.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

public class TicketFillInfo {
    /**
     * returnCash and checkReturnCashDesc are set separately; the description is not derived from
     * the amount.
     */
    private int returnCash;
    private int ticketId;
    private String planDate;
    private String name;
    /**
     * The price is an int, so it holds whole units only.
     */
    private int price;
    /**
     * The bounds are stored as given; nothing here enforces minBuyNum <= maxBuyNum, so min 5 with
     * max 2 is kept unchanged.
     */
    private int minBuyNum;
    private int maxBuyNum;
    /**
     * The limit and the two user balances are independent ints; for example, userCoupon 50 with
     * ticketCouponLimit 10 is stored as is, with no capping.
     */
    private int ticketCouponLimit;
    private int userCoupon;
    private int userTravelCoupon;
    private String checkReturnCashDesc;
    /**
     * These nested objects are shared by reference; the setters don't copy them.
     */
    private CustomerInfo customerInfo;
    private TouristInfo touristInfo;
    private DrawInfo drawInfo;

    public int getReturnCash() {
        return returnCash;
    }

    public void setReturnCash(int returnCash) {
        this.returnCash = returnCash;
    }

    public String getCheckReturnCashDesc() {
        return checkReturnCashDesc;
    }

    public void setCheckReturnCashDesc(String checkReturnCashDesc) {
        this.checkReturnCashDesc = checkReturnCashDesc;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMinBuyNum() {
        return minBuyNum;
    }

    public void setMinBuyNum(int minBuyNum) {
        this.minBuyNum = minBuyNum;
    }

    public int getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(int maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public int getTicketCouponLimit() {
        return ticketCouponLimit;
    }

    public void setTicketCouponLimit(int ticketCouponLimit) {
        this.ticketCouponLimit = ticketCouponLimit;
    }

    public int getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(int userCoupon) {
        this.userCoupon = userCoupon;
    }

    public int getUserTravelCoupon() {
        return userTravelCoupon;
    }

    public void setUserTravelCoupon(int userTravelCoupon) {
        this.userTravelCoupon = userTravelCoupon;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public TouristInfo getTouristInfo() {
        return touristInfo;
    }

    public void setTouristInfo(TouristInfo touristInfo) {
        this.touristInfo = touristInfo;
    }

    public DrawInfo getDrawInfo() {
        return drawInfo;
    }

    public void setDrawInfo(DrawInfo drawInfo) {
        this.drawInfo = drawInfo;
    }
}
