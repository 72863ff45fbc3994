/*
 * Holds what a client needs to show a review form for one finished order: the product summary, the
 * rewards offered for reviewing, the travel times that may be reviewed, the list of rating items
 * and the bounds on review length. It only stores data; every getter returns its field as stored
 * and every setter overwrites it with no checks. The list fields are handed out by reference, so a
 * caller that changes a returned list changes this object's state too.
 */
package com.lorvotix.app.model.entity.order;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown makes Jackson drop JSON keys that have no matching property here instead of
 * failing the whole read, so extra keys in a payload are lost without notice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCommentInforResponse {

    /**
     * 订单id
     */
    private int orderId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品描述
     */
    private String productType;
    /**
     * productImg小图
     */
    private String smallpic;
    /**
     * 产品价格
     */
    private String productPrice;
    /**
     * 获得优惠券
     */
    private int couponAmount;
    /**
     * 代金券
     */
    private int travelCouponAmount;
    /**
     * 返现金额
     */
    private int moneyAmount;
    /**
     * 返积分
     */
    private int scoreAmount;
    /**
     * 返现 旅游券描述
     */
    private String satisfaction;
    /**
     * 可以评价的旅游时间
     */
    private List<OrderCommentTravelType> travelType;
    /**
     * 点评项目ID
     */
    private int remarkId;
    /**
     * 评分项目
     */
    private List<OrderCommentRatingResponse> remarkDetail;

    /**
     * 点评字数限制
     */
    private int minWordsNumLimit;
    /**
     * Upper bound on review length, paired with the lower bound above. Nothing here relates the
     * two bounds, and an absent JSON key leaves either one at 0.
     */
    private int maxWordsNumLimit;

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set. Each element gives
     * one rating item's id and the name to show for it.
     */
    public List<OrderCommentRatingResponse> getRemarkDetail() {
        return remarkDetail;
    }

    public void setRemarkDetail(List<OrderCommentRatingResponse> remarkDetail) {
        this.remarkDetail = remarkDetail;
    }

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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    /**
     * The reward amounts are primitive ints, so a key missing from the payload reads as 0 and
     * can't be told apart from a real zero.
     */
    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getTravelCouponAmount() {
        return travelCouponAmount;
    }

    public void setTravelCouponAmount(int travelCouponAmount) {
        this.travelCouponAmount = travelCouponAmount;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(int moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    /**
     * Unlike the reward amounts, the price is kept as text, so any arithmetic needs parsing first;
     * nothing here checks its format.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * May be null when the payload has no such key; callers should treat null and empty alike
     * before showing choices.
     */
    public List<OrderCommentTravelType> getTravelType() {
        return travelType;
    }

    public void setTravelType(List<OrderCommentTravelType> travelType) {
        this.travelType = travelType;
    }

    public int getMinWordsNumLimit() {
        return minWordsNumLimit;
    }

    public void setMinWordsNumLimit(int minWordsNumLimit) {
        this.minWordsNumLimit = minWordsNumLimit;
    }

    public int getMaxWordsNumLimit() {
        return maxWordsNumLimit;
    }

    public void setMaxWordsNumLimit(int maxWordsNumLimit) {
        this.maxWordsNumLimit = maxWordsNumLimit;
    }
}
