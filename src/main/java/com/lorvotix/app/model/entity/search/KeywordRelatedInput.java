/*
 * Plain input holder for a keyword lookup. Callers fill the keyword, start city and product type
 * through the setters, and the getters return them unchanged.
 */
package com.lorvotix.app.model.entity.search;

/**
 * 根据关键字获取相关poi--输入参数
 */
public class KeywordRelatedInput {

	private String keyWord;
	private String startCity;
	/**
	 * Unlike the two strings, which are null until set, this is a primitive and reads 0 when never
	 * set.
	 */
	private int productType;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int type) {
		this.productType = type;
	}

}
