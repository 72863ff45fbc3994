package com.lorvotix.app.model.entity.schedulednotes;

/**
 * 预订须知（notice）入参，productId 同时用作缓存文件名。
 */
public class ScheduledNotesInputInfo {

	/**
	 * 产品id
	 */
	private int productId;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
}
