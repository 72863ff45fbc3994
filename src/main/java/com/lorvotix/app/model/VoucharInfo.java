package com.lorvotix.app.model;

/**
 * 一张券（现金券、旅游券或积分券）：面值、类型、发放时间和过期时间，均为文字。
 */
public class VoucharInfo {
	public String cost;
	public String type;
	public String addTime;
	public String overTime;

	public String getCost() {
		return cost;
	}

	public String getType() {
		return type;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getOverTime() {
		return overTime;
	}
}
