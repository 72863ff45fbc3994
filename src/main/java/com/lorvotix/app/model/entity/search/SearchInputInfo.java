/*
 * Carries the parameters of one search request. The boxed fields start with defaults: product type
 * 1, sort key 2, page 1, limit 10, and 0 for travel days and both prices, so a request with
 * nothing set is still fully populated. searchType also starts at 1, the POI-suggestion mode
 * described on that field, rather than 0.
 */
package com.lorvotix.app.model.entity.search;

public class SearchInputInfo {

	private String startCity;
	private String keyword;
	/**
	 * The boxed Integer setters accept null, which replaces the default. The primitive fields
	 * below cannot hold null.
	 */
	private Integer productType = 1;
	private Integer sortKey = 2;
	private Integer travelDays = 0;
	private Integer minPrice = 0;
	private Integer maxPrice = 0;
	private Integer page = 1;
	private Integer limit = 10;
	/**
	 * width, height, placeType, visaType and classificationId have no initializer, so they read 0
	 * unless a caller sets them.
	 */
	private int width;
	private int height;
	private int placeType;
	private int visaType;
	private int classificationId;
	/**
	 * 0:用户点击搜索按钮,按照搜索关键字的正常逻辑进行搜索 1:通过关键字的下拉联想POI点击搜索,按照POI穿过来的productType和SearchKeyId搜索
	 * 2:通过关键字的下拉联想品类点击搜索,按照品类穿过来的productType和SearchKeyId搜索
	 */
	private int searchType = 1;

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Integer getSortKey() {
		return sortKey;
	}

	public void setSortKey(Integer sortKey) {
		this.sortKey = sortKey;
	}

	public Integer getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(Integer travelDays) {
		this.travelDays = travelDays;
	}

	public Integer getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Integer minPrice) {
		this.minPrice = minPrice;
	}

	public Integer getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	
	@Override
	public String toString() {
		return "startCity = " + this.startCity + " keyword = " + this.keyword + " travelDays = " + this.travelDays + " minPrice = "
				+ this.minPrice + " maxPrice = " + this.maxPrice + " page = " + this.page + " limit = " + this.limit
				+ " productType = " + this.productType + " sortKey = " + this.sortKey;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPlaceType() {
		return placeType;
	}

	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}

	public int getVisaType() {
		return visaType;
	}

	public void setVisaType(int visaType) {
		this.visaType = visaType;
	}

	public int getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
