/*
 * Holds one advertisement's id, image URL, target URL, type and cancel flag as plain mutable
 * fields. Values are set and read through setters and getters without validation. Unset fields
 * stay 0 or null.
 */
package com.lorvotix.app.model;

public class Ad {
	private int adId;
	private String imageUrl;
	private String adUrl;
	private int adType;
	
	private int canCancel;//是否可以取消
	public int getAdId() {
		return adId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getCanCancel() {
		return canCancel;
	}

	public void setCanCancel(int canCancel) {
		this.canCancel = canCancel;
	}
}
