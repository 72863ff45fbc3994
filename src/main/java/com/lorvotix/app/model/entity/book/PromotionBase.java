package com.lorvotix.app.model.entity.book;

/**
 * 优惠活动的基本字段。Promotion 在此之上加了选中状态、金额和互斥列表，
 * 互斥列表中存放的就是这里的 promotionId。
 */
public class PromotionBase {

    /** 优惠ID */
    private String promotionId;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
