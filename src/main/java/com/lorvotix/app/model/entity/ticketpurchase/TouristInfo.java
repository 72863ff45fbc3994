/*
 * Tourist-side counterpart of CustomerInfo, with the same isNeed flag, name and phone flags and
 * certificate type list but no email flag; TicketFillInfo holds one.
 */
package com.lorvotix.app.model.entity.ticketpurchase;

import java.util.List;

public class TouristInfo {
    /**
     * The flags are ints that read 0 when unset, and any integer is accepted.
     */
    private int isNeed;
    private int isTouristName;
    private int isTouristPhone;
    /**
     * Null until set; the setter stores the caller's list reference without copying.
     */
    private List<CertificateType> touristCertificateType;

    public int getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(int isNeed) {
        this.isNeed = isNeed;
    }

    public int getIsTouristName() {
        return isTouristName;
    }

    public void setIsTouristName(int isTouristName) {
        this.isTouristName = isTouristName;
    }

    public int getIsTouristPhone() {
        return isTouristPhone;
    }

    public void setIsTouristPhone(int isTouristPhone) {
        this.isTouristPhone = isTouristPhone;
    }

    public List<CertificateType> getTouristCertificateType() {
        return touristCertificateType;
    }

    public void setTouristCertificateType(List<CertificateType> touristCertificateType) {
        this.touristCertificateType = touristCertificateType;
    }
}
