/*
 * Wraps one list of KeywordRelatedPoiInfo entries. The getter returns the exact reference the
 * setter stored, which may be null.
 */
package com.lorvotix.app.model.entity.search;

import java.util.List;

public class KeywordRelatedOutput {

	private List<KeywordRelatedPoiInfo> list;

	public List<KeywordRelatedPoiInfo> getList() {
		return list;
	}

	public void setList(List<KeywordRelatedPoiInfo> list) {
		this.list = list;
	}
}
