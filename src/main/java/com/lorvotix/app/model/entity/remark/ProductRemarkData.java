/*
 * Holds one page of a product's remarks plus totals: page count, total number, overall
 * satisfaction and the ProductRemark list. The three ints are stored separately, so nothing here
 * keeps totalNumber consistent with the list's size or with pageCount.
 */
package com.lorvotix.app.model.entity.remark;

import java.util.List;

public class ProductRemarkData {

	private int pageCount;
	
	private int totalNumber; 
	
	private int satisfaction;
	
	private List<ProductRemark> remarkList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public List<ProductRemark> getRemarkList() {
		return remarkList;
	}

	public void setRemarkList(List<ProductRemark> remarkList) {
		this.remarkList = remarkList;
	}
	
}
