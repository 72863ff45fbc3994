package com.lorvotix.app.model.entity.orderdetail;

import com.lorvotix.app.model.Ad;

import java.util.List;

/**
 * 订单详情（/orderDetailV3 返回）。
 */
public class OrderDetailData {

    private int orderId;
    private String productName;
    private String startCity;
    private String departureTime;
    private String returnTime;
    private int adultCount;
    private int childCount;
    private int price;
    private String priceDesc;
    /** 状态，6 时不显示价格 */
    private int status;
    private String statusDesc;
    /** 可执行操作，由 OrderAction 判断 */
    private int action;
    private Ad ad;
    private String contactName;
    private String contactCellPhone;
    private String contactFixPhone;
    private String contactMail;
    private List<Tourists> tourists;
    private List<Flight> flightInfo;
    private List<Hotel> hotelInfo;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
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

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public String getContactFixPhone() {
        return contactFixPhone;
    }

    public void setContactFixPhone(String contactFixPhone) {
        this.contactFixPhone = contactFixPhone;
    }

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public List<Tourists> getTourists() {
        return tourists;
    }

    public void setTourists(List<Tourists> tourists) {
        this.tourists = tourists;
    }

    public List<Flight> getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(List<Flight> flightInfo) {
        this.flightInfo = flightInfo;
    }

    public List<Hotel> getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(List<Hotel> hotelInfo) {
        this.hotelInfo = hotelInfo;
    }
}
