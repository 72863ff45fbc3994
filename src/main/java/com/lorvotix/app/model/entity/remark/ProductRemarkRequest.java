package com.lorvotix.app.model.entity.remark;

/**
 * 产品点评列表（remarkInfoV400）入参。
 */
public class ProductRemarkRequest {

	/**
	 * 产品id
	 */
	private int productId;

	/**
	 * 产品类型
	 */
	private int productType;

	/**
	 * 页码，从1开始
	 */
	private int page;

	/**
	 * 每页条数
	 */
	private int limit;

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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
