/*
 * One single-room option: its id, a description, whether it is selected and whether its price is
 * shown.
 */
package com.lorvotix.app.model.entity.nearby;

public class NearbyAccomodationInfo {
    private int singleRoomId;
    private String desc;
    /**
     * Both booleans start false and are read through getIsSelect and getIsDisplayPrice rather than
     * is-prefixed getters.
     */
    private boolean isSelect;
    private boolean isDisplayPrice;

    public int getSingleRoomId() {
        return singleRoomId;
    }

    public void setSingleRoomId(int singleRoomId) {
        this.singleRoomId = singleRoomId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsDisplayPrice() {
        return isDisplayPrice;
    }

    public void setIsDisplayPrice(boolean isDisplayPrice) {
        this.isDisplayPrice = isDisplayPrice;
    }
}
