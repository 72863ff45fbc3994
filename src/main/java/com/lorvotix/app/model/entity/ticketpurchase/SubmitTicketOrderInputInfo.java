/*
 * Order-submission payload that gathers the ticket and date, the adult count, contact, tourist and
 * delivery objects, coupon amounts and session values into one bean set field by field. The class
 * checks no relation between them, for example that the tourist list size matches adultCount.
 * Fields never set keep Java defaults: 0 for ints, and null for strings, lists and nested objects.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

import java.util.List;

public class SubmitTicketOrderInputInfo {
    private String sessionID;
    /**
     * Same name and type as the fields in TicketFillInputInfo and TicketFillInfo.
     */
    private int ticketId;
    private String planDate;
    /**
     * Not compared here with TicketFillInfo's minBuyNum or maxBuyNum; a count of 0 or a negative
     * count is stored as given.
     */
    private int adultCount;
    private ContactInfo contactInfo;
    /**
     * The setter stores the given list reference without copying; null when no list was set.
     */
    private List<TouristListInfo> touristList;
    private DeliveryInfo delivery;
    /**
     * Coupon amounts are whole ints, so no fractional value can be held and negative values are
     * accepted.
     */
    private int couponUseValue;
    private int travelCouponUseValue;
    private String travelCouponValidCode;
    /**
     * Token, source address and coupon code are free strings with no format check.
     */
    private String token;
    private String fromUrl;
    /**
     * Independent of TicketFillInfo.returnCash; nothing copies one into the other.
     */
    private int singleReturnCash;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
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

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public List<TouristListInfo> getTouristList() {
        return touristList;
    }

    public void setTouristList(List<TouristListInfo> touristList) {
        this.touristList = touristList;
    }

    public DeliveryInfo getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryInfo delivery) {
        this.delivery = delivery;
    }

    public int getCouponUseValue() {
        return couponUseValue;
    }

    public void setCouponUseValue(int couponUseValue) {
        this.couponUseValue = couponUseValue;
    }

    public int getTravelCouponUseValue() {
        return travelCouponUseValue;
    }

    public void setTravelCouponUseValue(int travelCouponUseValue) {
        this.travelCouponUseValue = travelCouponUseValue;
    }

    public String getTravelCouponValidCode() {
        return travelCouponValidCode;
    }

    public void setTravelCouponValidCode(String travelCouponValidCode) {
        this.travelCouponValidCode = travelCouponValidCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public int getSingleReturnCash() {
        return singleReturnCash;
    }

    public void setSingleReturnCash(int singleReturnCash) {
        this.singleReturnCash = singleReturnCash;
    }

}
