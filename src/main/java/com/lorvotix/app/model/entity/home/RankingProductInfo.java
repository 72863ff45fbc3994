/*
 * Describes one entry in the hot ranking list: an id named scenicId, a display name and product
 * type name, two image URLs and a price. It also holds the figures shown with the entry (travel
 * count, satisfaction, remark count), plus an address and an opening time. It is a plain holder in
 * which each field has one getter and one setter with no checks. Ints default to 0 and strings to
 * null until set.
 */
package com.lorvotix.app.model.entity.home;

public class RankingProductInfo {
    private int scenicId;
    private String name;
    private String productTypeName;///产品类型名称
    /**
     * The small and large image fields are independent, so setting one never fills the other, and
     * a reader may find either one null.
     */
    private String smallImage;
    private String largeImage;
    private int price;
    private int travelCount;
    /**
     * Stored as a bare int with no range check; the code fixes no scale for it.
     */
    private int satisfaction;
    private int remarkCount;
    /**
     * Address and opening time are free Strings that are not parsed here, so any format the caller
     * sets is passed along unchanged.
     */
    private String address;
    private String openTime;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
