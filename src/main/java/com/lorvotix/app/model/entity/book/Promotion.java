/*
 * Extends PromotionBase with selection state, a price, a list of other promotion IDs and three
 * display strings for name, description and notice. Every accessor reads or writes its field
 * directly, with no checks and no link between fields. Any rule tying isSelected to isSelectable
 * or to mutexPromotionIds is therefore left to callers.
 */
package com.lorvotix.app.model.entity.book;

import java.util.List;

public class Promotion extends PromotionBase {

    private boolean isSelectable;
    private boolean isSelected;
    private int promotionPrice;
    /**
     * Stored by reference, so later changes to the caller's list show through
     * getMutexPromotionIds; null is kept as null.
     */
    private List<String> mutexPromotionIds;

    private String promotionName;
    private String promotionDesc;
    private String promotionNotice;

    /**
     * Paired with setIsSelectable under the same name; isSelected follows the same getIs/setIs
     * pattern below.
     */
    public boolean getIsSelectable() {
        return isSelectable;
    }

    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public List<String> getMutexPromotionIds() {
        return mutexPromotionIds;
    }

    public void setMutexPromotionIds(List<String> mutexPromotionIds) {
        this.mutexPromotionIds = mutexPromotionIds;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionNotice() {
        return promotionNotice;
    }

    public void setPromotionNotice(String promotionNotice) {
        this.promotionNotice = promotionNotice;
    }
}
