package com.lorvotix.app.model.entity.orderdetail;

import com.lorvotix.app.model.Ad;

import java.util.List;

/**
 * 门票订单详情（/ticketOrderDetail 返回）。
 */
public class TicketOrderDetailData {

    private int scenicId;
    /** 下单时间 */
    private String orderTime;
    /** 游玩日期 */
    private String planDate;
    private int price;
    private String priceDesc;
    /** 状态，6 时不显示价格 */
    private int status;
    private String statusDesc;
    /** 可执行操作，由 OrderAction 判断 */
    private int action;
    private Ad ad;
    /** 取票方式 */
    private String pickUpType;
    /** 取票地址 */
    private String pickUpAddress;
    /** 三星钱包票ID，未加入时为空 */
    private String walletTicketId;
    private String contactName;
    private String contactCellPhone;
    private String contactMail;
    private String contactPaperType;
    private String contactPaperId;
    private List<Tourists> tourists;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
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

    public String getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(String pickUpType) {
        this.pickUpType = pickUpType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getWalletTicketId() {
        return walletTicketId;
    }

    public void setWalletTicketId(String walletTicketId) {
        this.walletTicketId = walletTicketId;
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

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public String getContactPaperType() {
        return contactPaperType;
    }

    public void setContactPaperType(String contactPaperType) {
        this.contactPaperType = contactPaperType;
    }

    public String getContactPaperId() {
        return contactPaperId;
    }

    public void setContactPaperId(String contactPaperId) {
        this.contactPaperId = contactPaperId;
    }

    public List<Tourists> getTourists() {
        return tourists;
    }

    public void setTourists(List<Tourists> tourists) {
        this.tourists = tourists;
    }
}
