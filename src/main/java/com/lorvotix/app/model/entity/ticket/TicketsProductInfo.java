package com.lorvotix.app.model.entity.ticket;

/**
 * 景点列表项（首页、列表、推荐共用）。
 * distance 是距离数值，大于0时显示 distanceDesc。
 */
public class TicketsProductInfo {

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
     * 大图
     */
    private String largeImage;

    /**
     * 小图
     */
    private String smallImage;

    /**
     * 最低优惠价
     */
    private int lowestPromoPrice;

    /**
     * 原价
     */
    private int originPrice;

    /**
     * 出游人数
     */
    private int travelCount;

    /**
     * 满意度
     */
    private int satisfaction;

    /**
     * 点评数
     */
    private int remarkCount;

    /**
     * 地址
     */
    private String address;

    /**
     * 开放时间
     */
    private String openTime;

    /**
     * 距离（数值）
     */
    private int distance;

    /**
     * 距离（显示文本）
     */
    private String distanceDesc;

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

    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    public int getIsReturnCash() {
        return isReturnCash;
    }

    public void setIsReturnCash(int isReturnCash) {
        this.isReturnCash = isReturnCash;
    }
}
