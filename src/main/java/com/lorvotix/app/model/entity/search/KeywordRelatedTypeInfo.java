/*
 * Leaf entry held in KeywordRelatedPoiInfo.childrenList. It has the same id, name, count and
 * key-type fields as its parent, plus its own product type.
 */
package com.lorvotix.app.model.entity.search;

public class KeywordRelatedTypeInfo {

	private int searchKeyId;
	private String searchKeyName;
	private int productCount;
	/**
	 * Only this leaf level carries a product type, because the parent entry has no such field, so
	 * consumers read it here.
	 */
	private int productType;
	private int searchKeyType;

	public int getSearchKeyId() {
		return searchKeyId;
	}

	public void setSearchKeyId(int searchKeyId) {
		this.searchKeyId = searchKeyId;
	}

	public String getSearchKeyName() {
		return searchKeyName;
	}

	public void setSearchKeyName(String searchKeyName) {
		this.searchKeyName = searchKeyName;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getSearchKeyType() {
		return searchKeyType;
	}

	public void setSearchKeyType(int searchKeyType) {
		this.searchKeyType = searchKeyType;
	}

}
