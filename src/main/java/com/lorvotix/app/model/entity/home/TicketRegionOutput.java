/*
 * Top-level list of TicketRegionInfo nodes. Unlike those nodes, its getter may return null and its
 * setter accepts null.
 */
package com.lorvotix.app.model.entity.home;

import java.util.List;

/**
 * 门票首页分类
 */
public class TicketRegionOutput {
	private List<TicketRegionInfo> regionList;

	public List<TicketRegionInfo> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<TicketRegionInfo> list) {
		this.regionList = list;
	}
}
