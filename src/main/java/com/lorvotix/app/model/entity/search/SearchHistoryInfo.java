/*
 * Mutable record of one search-history item: a keyword, a product type, a classification id and a
 * search type, each set and read through plain accessors.
 */
package com.lorvotix.app.model.entity.search;

public class SearchHistoryInfo {

	private String keyword;
	/**
	 * The accessors keep this exact spelling, so callers must use getProductyType and
	 * setProductyType.
	 */
	private int productyType;
	/**
	 * Like the other ints here, this is 0 when unset.
	 */
	private int classificationId;
	//used for distinct searchkeytype
	private int searchType;
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getClassificationId() {
		return classificationId;
	}
	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
	}
	public int getProductyType() {
		return productyType;
	}
	public void setProductyType(int productyType) {
		this.productyType = productyType;
	}
	public int getSearchType() {
		return searchType;
	}
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
