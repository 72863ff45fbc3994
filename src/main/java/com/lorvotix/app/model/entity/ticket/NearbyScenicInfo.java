package com.lorvotix.app.model.entity.ticket;

/**
 * 周边景点列表项。
 * distance 是显示用的距离文本，distanceValue 是距离数值，只有数值决定是否显示距离。
 */
public class NearbyScenicInfo {

    /**
     * 景点id
     */
    private int scenicId;

    /**
     * 景点名称
     */
    private String name;

    /**
     * 产品类型名称
     */
    private String productTypeName;

    /**
     * 景点图片
     */
    private String scenicImage;

    /**
     * 最低优惠价
     */
    private int lowestPromoPrice;

    /**
     * 原价
     */
    private int originalPrice;

    /**
     * 出游人数
     */
    private int travelCount;

    /**
     * 满意度
     */
    private int satisfaction;

    /**
     * 地址
     */
    private String address;

    /**
     * 开放时间
     */
    private String openTime;

    /**
     * 距离（显示文本）
     */
    private String distance;

    /**
     * 距离（数值）
     */
    private int distanceValue;

    /**
     * 是否返现，0 不返现
     */
    private int isReturnCash;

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

    public String getScenicImage() {
        return scenicImage;
    }

    public void setScenicImage(String scenicImage) {
        this.scenicImage = scenicImage;
    }

    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(int distanceValue) {
        this.distanceValue = distanceValue;
    }

    public int getIsReturnCash() {
        return isReturnCash;
    }

    public void setIsReturnCash(int isReturnCash) {
        this.isReturnCash = isReturnCash;
    }
}
