/*
 * Carries two integer ids and a URL string as a plain bean, with no validation. Ids read as 0 and
 * the URL as null until set.
 */
package com.lorvotix.app.model.entity.productdetail;

public class PushProductInfo {
	private int pushId;
	private int productId;
	private String jpUrl;

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void setJpUrl(String jpUrl) {
		this.jpUrl = jpUrl;
	}

	public int getPushId() {
		return pushId;
	}

	public String getJpUrl() {
		return jpUrl;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
}
