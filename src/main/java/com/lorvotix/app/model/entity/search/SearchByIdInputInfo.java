package com.lorvotix.app.model.entity.search;

/**
 * 按产品编号搜索（searchById）入参，编号按用户输入的文本发送。
 */
public class SearchByIdInputInfo {

	/**
	 * 产品编号
	 */
	private String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
