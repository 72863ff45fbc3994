/*
 * Pairs a page count with a list of MyRemark entries. The getter returns the stored list itself,
 * which is null until set.
 */
package com.lorvotix.app.model.entity.remark;

import java.util.List;

public class MyRemarkData {

	private int pageCount;
	
	private List<MyRemark> remarkList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<MyRemark> getRemarkList() {
		return remarkList;
	}

	public void setRemarkList(List<MyRemark> remarkList) {
		this.remarkList = remarkList;
	}
	
}
