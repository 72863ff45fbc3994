/*
 * Input holder with a single start-city string, which stays null until set.
 */
package com.lorvotix.app.model.entity.search;

/**
 * 搜索热门/更多搜索--输入参数
 */
public class SearchKeywordsInputInfo {

	/**
	 * 出发地
	 */
	private String startCity;

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
}
