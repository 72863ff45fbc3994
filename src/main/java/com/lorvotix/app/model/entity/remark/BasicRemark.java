/*
 * Holds a single remark: a satisfaction score, a good-mark flag, a travel type as number and name,
 * a time string, four integer amounts, text content, and lists of sub-remarks and images. Each
 * accessor stores or returns one field unchanged, and no value is computed from another. The list
 * getters return the same list the setter received, so edits through either reference show in
 * both. An unset list is null rather than empty.
 */
package com.lorvotix.app.model.entity.remark;

import java.util.List;

public class BasicRemark {
	
	private int satisfaction;
	
	private boolean goodMark;
	
	private int travelType;
	
	private String travelTypeName;
	
	private String remarkTime;
	
	/**
	 * The four amount fields are independent ints. This class neither sums them nor checks that
	 * they are non-negative.
	 */
	private int moneyAmount;
	
	private int couponAmount;
	
	private int scoreAmount;
	
	private int travelCouponAmount;
	
	private List<SubRemark> subRemark;
	
	private String content;
	
	private List<RemarkImage> images;
	
	public int getSatisfaction() {
		return satisfaction;
	}
	
	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}
	
	/**
	 * Uses the get prefix on a boolean, which bean tools also accept as the read method for
	 * goodMark.
	 */
	public boolean getGoodMark() {
		return goodMark;
	}
	
	public void setGoodMark(boolean goodMark) {
		this.goodMark = goodMark;
	}
	
	public int getTravelType() {
		return travelType;
	}
	
	public void setTravelType(int travelType) {
		this.travelType = travelType;
	}
	
	public String getTravelTypeName() {
		return travelTypeName;
	}
	
	public void setTravelTypeName(String travelTypeName) {
		this.travelTypeName = travelTypeName;
	}
	
	public String getRemarkTime() {
		return remarkTime;
	}
	
	public void setRemarkTime(String remarkTime) {
		this.remarkTime = remarkTime;
	}
	
	public int getMoneyAmount() {
		return moneyAmount;
	}
	
	public void setMoneyAmount(int moneyAmount) {
		this.moneyAmount = moneyAmount;
	}
	
	public int getCouponAmount() {
		return couponAmount;
	}
	
	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}
	
	public int getScoreAmount() {
		return scoreAmount;
	}
	
	public void setScoreAmount(int scoreAmount) {
		this.scoreAmount = scoreAmount;
	}
	
	public int getTravelCouponAmount() {
		return travelCouponAmount;
	}
	
	public void setTravelCouponAmount(int travelCouponAmount) {
		this.travelCouponAmount = travelCouponAmount;
	}
	
	public List<SubRemark> getSubRemark() {
		return subRemark;
	}
	
	public void setSubRemark(List<SubRemark> subRemark) {
		this.subRemark = subRemark;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public List<RemarkImage> getImages() {
		return images;
	}

	public void setImages(List<RemarkImage> images) {
		this.images = images;
	}
	
}
