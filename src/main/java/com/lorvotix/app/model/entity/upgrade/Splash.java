package com.lorvotix.app.model.entity.upgrade;

import java.io.Serializable;

/**
 * 闪屏数据。缓存成 JSON，启动时在 startDate 到 endDate 之间显示。
 */
public class Splash implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 闪屏id
	 */
	private int splashId;

	/**
	 * 闪屏图片地址
	 */
	private String splashUrl;

	/**
	 * 开始时间
	 */
	private String startDate;

	/**
	 * 结束时间
	 */
	private String endDate;

	public int getSplashId() {
		return splashId;
	}

	public void setSplashId(int splashId) {
		this.splashId = splashId;
	}

	public String getSplashUrl() {
		return splashUrl;
	}

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
