/*
 * Holds an order for checking before it is submitted. It carries the booking id, product id and
 * type, route name, contact name and phone, travellers, station, and departure and return dates.
 * It also holds the total price, a per-section price breakdown, age check conditions and a list of
 * Addition entries. The breakdown nests: each OrderPriceDetail has a title, its own total and Item
 * rows of label and value. The TravellerAgeCheck entries share the ageCheckConditionId field with
 * the AgeCheckConditionState list that CommitOrderInputInfo carries.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class CheckOrderInfo {
    private String bookId;
    private int productId;
    private int productType;
    private String routeName;
    private String contactPersonName;
    private String contactTelephoneNum;
    /**
     * A single String, not a list, and any structure inside it is not handled by this class.
     */
    private String travellers;
    private String station;
    /**
     * Both dates are kept as Strings with no parsing or order check, so a return date earlier than
     * the departure date is stored as given.
     */
    private String departureDate;
    private String returnDate;

    /**
     * 总的订单支付费用
     */
    private int orderTotalPrice;
    /**
     * 订单支付费用明细
     */
    private List<OrderPriceDetail> orderPriceDetail;

    /**
     * 年龄检查条件
     */
    private List<TravellerAgeCheck> travellerAgeCheck;
    private List<Addition> additionArray;

    public String getBookId() {
        return bookId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getContactTelephoneNum() {
        return contactTelephoneNum;
    }

    public String getTravellers() {
        return travellers;
    }

    public String getStation() {
        return station;
    }

    /**
     * Stored on its own and never summed from orderPriceDetail, so the total matches the section
     * totals only if whoever sets them keeps them in step.
     */
    public int getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public List<OrderPriceDetail> getOrderPriceDetail() {
        return orderPriceDetail;
    }

    public List<TravellerAgeCheck> getTravellerAgeCheck() {
        return travellerAgeCheck;
    }

    public List<Addition> getAdditionArray() {
        return additionArray;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactTelephoneNum(String contactTelephoneNum) {
        this.contactTelephoneNum = contactTelephoneNum;
    }

    public void setTravellers(String travellers) {
        this.travellers = travellers;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setOrderTotalPrice(int orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    /**
     * The list setters keep the caller's list reference rather than a copy, and they accept null.
     * A later change to the list shows through the getter.
     */
    public void setOrderPriceDetail(List<OrderPriceDetail> orderPriceDetail) {
        this.orderPriceDetail = orderPriceDetail;
    }

    public void setTravellerAgeCheck(List<TravellerAgeCheck> travellerAgeCheck) {
        this.travellerAgeCheck = travellerAgeCheck;
    }

    public void setAdditionArray(List<Addition> additionArray) {
        this.additionArray = additionArray;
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


    public String getDepartureDate() {
        return departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }
}
