package com.lorvotix.app.model.entity.search;

/**
 * 按产品编号搜索（searchById）返回数据，productId 大于0时直接打开产品详情。
 */
public class SearchByIdData {

	/**
	 * 产品id
	 */
	private int productId;

	/**
	 * 产品类型
	 */
	private int productType;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
}
