/*
 * One upgrade option on a nearby booking. It holds an id, a description, adult, child and total
 * prices, and single-room pricing with its own list of room options. It also has flags for
 * upgraded, prepaid single room and selected, and a title for display. Its single-room fields
 * mirror those on NearbyBasicInfoData, so an upgrade can carry room choices of its own. Every
 * accessor reads or writes one field.
 */
package com.lorvotix.app.model.entity.nearby;

import java.util.List;

public class NearbyOrderUpgradeInfo {
    private int upgradeId;
    private String desc;
    private float adultPrice;
    private float childPrice;
    /**
     * totalPrice and totalSingleRoomPrice are stored, not computed from the per-person or per-room
     * prices, so this class does not keep them in step.
     */
    private float totalPrice;
    private float totalSingleRoomPrice;
    private boolean isUpgrade;
    /**
     * Read through getIsSingleRoomPrepay and written through setSingleRoomPrepay.
     */
    private boolean singleRoomPrepay;///为true时描述为预付
    /**
     * Holds the caller's list reference as given, null included.
     */
    private List<NearbyAccomodationInfo> singleRoomList;///单房信息
    private float singleRoomPrice;

    /**
     * Starts false and stays so until setIsSelect(true) is called.
     */
    private boolean isSelect;///控制 判定默认否

    /**
     * 用于标题显示
     */
    private String title;

	public int getUpgradeId() {
        return upgradeId;
    }

    public float getSingleRoomPrice() {
        return singleRoomPrice;
    }

    public void setSingleRoomPrice(float singleRoomPrice) {
        this.singleRoomPrice = singleRoomPrice;
    }

    public boolean getIsSingleRoomPrepay() {
        return singleRoomPrepay;
    }

    public void setSingleRoomPrepay(boolean singleRoomPrepay) {
        this.singleRoomPrepay = singleRoomPrepay;
    }

    public boolean getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public List<NearbyAccomodationInfo> getSingleRoomList() {
        return singleRoomList;
    }

    public void setSingleRoomList(List<NearbyAccomodationInfo> singleRoomList) {
        this.singleRoomList = singleRoomList;
    }

    public void setUpgradeId(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(float adultPrice) {
        this.adultPrice = adultPrice;
    }

    public float getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(float childPrice) {
        this.childPrice = childPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public float getTotalSingleRoomPrice() {
        return totalSingleRoomPrice;
    }

    public void setTotalSingleRoomPrice(float totalSingleRoomPrice) {
        this.totalSingleRoomPrice = totalSingleRoomPrice;
    }
    
    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
