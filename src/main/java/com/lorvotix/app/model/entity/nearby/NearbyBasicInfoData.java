/*
 * Basic booking data for a nearby product. It holds the product id and name, booking id, departure
 * and return dates, group cost, adult and child counts, and the choices offered as lists of start
 * positions, upgrades, single rooms and insurance. Single-room pricing appears both here
 * (singleRoomPrice, singleRoomPrepay) and on each NearbyOrderUpgradeInfo.
 * NearbySubmitBasicInputInfo has one id each for start position, upgrade and single room, and an
 * id list for insurance. Every accessor reads or writes one field directly.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class NearbyBasicInfoData {
    private int productId;
    private String productName;
    private String returnDate;
    /**
     * groupCost and singleRoomPrice are floats, so a value such as 0.1 is not held exactly; keep
     * that in mind when comparing or summing them.
     */
    private float groupCost;

    /**
     * These four list fields have no access modifier, unlike the rest, so other classes in this
     * package can reach them without the accessors.
     */
    List<NearbyOrderDepartureInfo> startPosList;
    List<NearbyOrderUpgradeInfo> upgradeList;
    List<NearbyAccomodationInfo> singleRoomList;///单房信息
    List<NearbyOrderInsuranceInfo> insuranceList;
    private String bookId;
    private float singleRoomPrice;
    private boolean singleRoomPrepay; ///预付单房差不预付
    private String departureDate;
    /**
     * Defaults to false and is read through getIsOdd, not isOdd.
     */
    private boolean isOdd;

    public boolean getIsOdd() {
        return isOdd;
    }

    public void setIsOdd(boolean isOdd) {
        this.isOdd = isOdd;
    }


    public float getSingleRoomPrice() {
        return singleRoomPrice;
    }

    public void setSingleRoomPrice(float singleRoomPrice) {
        this.singleRoomPrice = singleRoomPrice;
    }


    public boolean isSingleRoomPrepay() {
        return singleRoomPrepay;
    }

    public void setSingleRoomPrepay(boolean singleRoomPrepay) {
        this.singleRoomPrepay = singleRoomPrepay;
    }


    /**
     * The adult and child counts are declared mid-class and have no checks, so a negative value is
     * stored as given.
     */
    private int adultCount;
    private int childCount;


    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public float getGroupCost() {
        return groupCost;
    }

    public void setGroupCost(float groupCost) {
        this.groupCost = groupCost;
    }

    public List<NearbyOrderDepartureInfo> getStartPosList() {
        return startPosList;
    }

    public void setStartPosList(List<NearbyOrderDepartureInfo> startPosList) {
        this.startPosList = startPosList;
    }

    public List<NearbyOrderUpgradeInfo> getUpgradeList() {
        return upgradeList;
    }

    public void setUpgradeList(List<NearbyOrderUpgradeInfo> upgradeList) {
        this.upgradeList = upgradeList;
    }

    public List<NearbyAccomodationInfo> getSingleRoomList() {
        return singleRoomList;
    }

    public void setSingleRoomList(List<NearbyAccomodationInfo> singleRoomList) {
        this.singleRoomList = singleRoomList;
    }

    public List<NearbyOrderInsuranceInfo> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<NearbyOrderInsuranceInfo> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }
}
