package com.lorvotix.app.model.entity.productlist;

import java.io.Serializable;

/**
 * 某一产品类型下的产品数量（搜索、目的地筛选用）。
 */
public class ProductCountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 产品类型
	 */
	private int productType;

	/**
	 * 产品类型名称
	 */
	private String productTypeName;

	/**
	 * 产品数量
	 */
	private int productCount;

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
}
