/*
 * Wraps one page of question-and-answer results: a page count, a list of QATypes and a list of
 * QAContent. The getters return the stored lists themselves, so changing them changes this object.
 */
package com.lorvotix.app.model.entity.qaonline;

import java.util.List;

public class QAData {

	private int pageCount;
	
	private List<QATypes> types;
	
	private List<QAContent> asks;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<QATypes> getTypes() {
		return types;
	}

	public void setTypes(List<QATypes> types) {
		this.types = types;
	}

	public List<QAContent> getAsks() {
		return asks;
	}

	public void setAsks(List<QAContent> asks) {
		this.asks = asks;
	}
	
}
