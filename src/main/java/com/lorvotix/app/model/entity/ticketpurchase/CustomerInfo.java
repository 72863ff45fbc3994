/*
 * Holds what a ticket asks of the buyer: several int flags and a list of accepted certificate
 * types. Setters fill it and getters read it back, with no validation. TicketFillInfo carries it
 * beside TouristInfo and DrawInfo.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

import java.util.List;

public class CustomerInfo {
    /**
     * These flags are plain ints rather than booleans, so any integer is stored; an instance whose
     * setters never ran reads 0 for each flag.
     */
    private int isNeed;
    private int isCustomerName;
    private int isCustomerPhone;
    private int isCustomerEmail;
    /**
     * Null until setCustomerCertificateType runs; the setter keeps the caller's list reference, so
     * later changes to that list show through the getter.
     */
    private List<CertificateType> customerCertificateType;

    public int getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(int isNeed) {
        this.isNeed = isNeed;
    }

    public int getIsCustomerName() {
        return isCustomerName;
    }

    public void setIsCustomerName(int isCustomerName) {
        this.isCustomerName = isCustomerName;
    }

    public int getIsCustomerPhone() {
        return isCustomerPhone;
    }

    public void setIsCustomerPhone(int isCustomerPhone) {
        this.isCustomerPhone = isCustomerPhone;
    }

    public int getIsCustomerEmail() {
        return isCustomerEmail;
    }

    public void setIsCustomerEmail(int isCustomerEmail) {
        this.isCustomerEmail = isCustomerEmail;
    }

    public List<CertificateType> getCustomerCertificateType() {
        return customerCertificateType;
    }

    public void setCustomerCertificateType(List<CertificateType> customerCertificateType) {
        this.customerCertificateType = customerCertificateType;
    }
}
