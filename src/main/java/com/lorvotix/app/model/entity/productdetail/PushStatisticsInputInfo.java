/*
 * Groups a product id, a push id and a token string into one input object. The ids default to 0
 * and the token to null until set.
 */
package com.lorvotix.app.model.entity.productdetail;

public class PushStatisticsInputInfo {

	private int productId;
	
	private String token;

	private int pushId;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getProductId() {
		return productId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public String getToken() {
		return token;
	}

	public int getPushId() {
		return pushId;
	}
}
