/*
 * Top level of a two-level result under KeywordRelatedOutput. Each entry carries an id, a name, a
 * product count and a key type, and nests its KeywordRelatedTypeInfo children in childrenList.
 */
package com.lorvotix.app.model.entity.search;

import java.util.List;

public class KeywordRelatedPoiInfo {

	/**
	 * The int fields are primitives, so any that are never set read 0, not null.
	 */
	private int searchKeyId;
	private String searchKeyName;
	private int productCount;
	/**
	 * Stored and returned as the same reference with no copy. It is null until set, so check it
	 * before iterating.
	 */
	private List<KeywordRelatedTypeInfo> childrenList;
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

	public List<KeywordRelatedTypeInfo> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<KeywordRelatedTypeInfo> childrenList) {
		this.childrenList = childrenList;
	}

	public int getSearchKeyType() {
		return searchKeyType;
	}

	public void setSearchKeyType(int searchKeyType) {
		this.searchKeyType = searchKeyType;
	}
}
