/*
 * Describes one ticket: its id and name, two integer prices, and coded options each paired with a
 * display name. It also holds validity and booking times as text, plus coupon and cashback fields.
 * Two booleans, isSlide and shouldExpand, start false and change only through their setters. It
 * implements Serializable, and because every field is a primitive or a String, default Java
 * serialization covers the whole object.
 */
package com.lorvotix.app.model.entity.ticket;

import java.io.Serializable;

public class TicketArray implements Serializable {
    private int ticketId;
    private String ticketName;
    /**
     * Both prices are plain ints, and this class does no unit or scale conversion on them.
     */
    private int lowestPrice;
    private int lowestPromoPrice;
    /**
     * Each integer code here is stored independently of its matching name field. Setting drawType
     * does not update drawTypeName, and the same holds for payment and enterCertificate.
     */
    private int drawType;
    private String drawTypeName;
    private int payment;
    private String paymentName;
    private int enterCertificate;
    private String enterCertificateName;
    /**
     * Kept as raw text and never parsed in this class, as is advanceBookTime.
     */
    private String expireTime;
    private int couponUseLimit;
    /**
     * cashback and returnCashBack are separate fields with separate accessors, and neither is
     * computed from the other.
     */
    private int cashback;
    private int returnCashBack;
    /**
     * Both description strings are stored as given, with no link to the numeric couponUseLimit or
     * cashback values.
     */
    private String couponUseDesc;
    private String cashBackDesc;
    private String advanceBookTime;
    /**
     * The field name itself starts with get, which is why its accessors are getGetTicketTypeName
     * and setGetTicketTypeName.
     */
    private String getTicketTypeName;
    /**
     * Both flags are explicitly initialised to false, so a newly built TicketArray reports false
     * until a setter runs. They are also serialized along with the data fields.
     */
    private boolean isSlide = false;
    private boolean shouldExpand = false;

    public int getTicketId() {
        return ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public int getLowestPrice() {
        return lowestPrice;
    }

    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public int getDrawType() {
        return drawType;
    }

    public String getDrawTypeName() {
        return drawTypeName;
    }

    public int getPayment() {
        return payment;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public int getEnterCertificate() {
        return enterCertificate;
    }

    public String getEnterCertificateName() {
        return enterCertificateName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getCouponUseLimit() {
        return couponUseLimit;
    }

    public int getCashback() {
        return cashback;
    }

    /**
     * The getter uses a getIs prefix, so callers read this flag with getIsSlide rather than
     * isSlide.
     */
    public boolean getIsSlide() {
        return isSlide;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public void setDrawTypeName(String drawTypeName) {
        this.drawTypeName = drawTypeName;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setEnterCertificate(int enterCertificate) {
        this.enterCertificate = enterCertificate;
    }

    public void setEnterCertificateName(String enterCertificateName) {
        this.enterCertificateName = enterCertificateName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setCouponUseLimit(int couponUseLimit) {
        this.couponUseLimit = couponUseLimit;
    }

    public void setCashback(int cashback) {
        this.cashback = cashback;
    }

    public void setIsSlide(boolean slide) {
        isSlide = slide;
    }

    public int getReturnCashBack() {
        return returnCashBack;
    }

    public void setReturnCashBack(int returnCashBack) {
        this.returnCashBack = returnCashBack;
    }

    public String getCouponUseDesc() {
        return couponUseDesc;
    }

    public void setCouponUseDesc(String couponUseDesc) {
        this.couponUseDesc = couponUseDesc;
    }

    public String getCashBackDesc() {
        return cashBackDesc;
    }

    public void setCashBackDesc(String cashBackDesc) {
        this.cashBackDesc = cashBackDesc;
    }

    public String getAdvanceBookTime() {
        return advanceBookTime;
    }

    public void setAdvanceBookTime(String advanceBookTime) {
        this.advanceBookTime = advanceBookTime;
    }

    public String getGetTicketTypeName() {
        return getTicketTypeName;
    }

    public void setGetTicketTypeName(String getTicketTypeName) {
        this.getTicketTypeName = getTicketTypeName;
    }

    /**
     * Like getIsSlide, this only returns the stored flag, and nothing in the class sets it except
     * setShouldExpand.
     */
    public boolean getShouldExpand() {
        return shouldExpand;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }
}
