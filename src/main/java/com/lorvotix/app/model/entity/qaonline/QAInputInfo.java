package com.lorvotix.app.model.entity.qaonline;

/**
 * 在线问答（ask）入参。
 */
public class QAInputInfo {

	/**
	 * 产品id（门票为景点id）
	 */
	private int productId;

	/**
	 * 产品类型
	 */
	private int productType;

	/**
	 * 问题类型id
	 */
	private int typeId;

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

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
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
