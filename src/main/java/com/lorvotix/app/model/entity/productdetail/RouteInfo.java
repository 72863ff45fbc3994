/*
 * Pairs a day description with that day's route text. Both strings are stored and returned
 * unchanged, and both are null until set.
 */
package com.lorvotix.app.model.entity.productdetail;

public class RouteInfo {
	private String dayDesc;

	private String dayRouteInfo;

	public String getDayDesc() {
		return dayDesc;
	}

	public void setDayDesc(String dayDesc) {
		this.dayDesc = dayDesc;
	}

	public String getDayRouteInfo() {
		return dayRouteInfo;
	}

	public void setDayRouteInfo(String dayRouteInfo) {
		this.dayRouteInfo = dayRouteInfo;
	}
}
