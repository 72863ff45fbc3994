/*
 * Describes the pricing of one travel date. It extends ProductPlanDates with start price, cut
 * price, coupon limit, discount and a promotion text. Jackson fills it from JSON, and the
 * inherited date and price fields are exposed through overrides that forward straight to the
 * parent, so they read and write the same parent state.
 */
package com.lorvotix.app.model.entity.productdetail;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped rather than causing a read error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDateInfo extends ProductPlanDates {

    /**
     * 起价
     */
    private int startPrice;
    /**
     * 立减
     */
    private int cutPrice;
    /**
     * 最多可用优惠券数量
     */
    private int maxCoupon;
    /**
     * 折扣
     */
    private int discount;
    
    /**
     * Free promotion text, stored as given and null when absent.
     */
    private String promotionIntro;
    
    /**
     * These overrides add no logic; each forwards to ProductPlanDates, so this class behaves the
     * same as its parent for these properties and will follow any change made in the parent.
     */
    @Override
    public String getPlanDate() {
        return super.getPlanDate();
    }

    @Override
    public void setPlanDate(String planDate) {
        super.setPlanDate(planDate);
    }

    @Override
    public int getAdultPrice() {
        return super.getAdultPrice();
    }

    @Override
    public void setAdultPrice(int adultPrice) {
        super.setAdultPrice(adultPrice);
    }

    @Override
    public int getChildPrice() {
        return super.getChildPrice();
    }

    @Override
    public void setChildPrice(int childPrice) {
        super.setChildPrice(childPrice);
    }

    @Override
    public int getRoomPlus() {
        return super.getRoomPlus();
    }

    @Override
    public void setRoomPlus(int roomPlus) {
        super.setRoomPlus(roomPlus);
    }

    @Override
    public int getPrice() {
        return super.getPrice();
    }

    @Override
    public void setPrice(int price) {
        super.setPrice(price);
    }

    /**
     * The extra price fields are plain ints; an absent JSON key leaves 0, and nothing here relates
     * start price, cut price and discount to one another.
     */
    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(int cutPrice) {
        this.cutPrice = cutPrice;
    }

    /**
     * Stored as given; nothing here checks it against any coupon count a caller supplies.
     */
    public int getMaxCoupon() {
        return maxCoupon;
    }

    public void setMaxCoupon(int maxCoupon) {
        this.maxCoupon = maxCoupon;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getPromotionIntro() {
		return promotionIntro;
	}

	public void setPromotionIntro(String promotionIntro) {
		this.promotionIntro = promotionIntro;
	}
    
}
