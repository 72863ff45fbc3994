package com.lorvotix.app.model.entity.remark;

/**
 * 我的点评列表（userRemarkInfoV400）入参。
 */
public class MyRemarkRequest {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 页码，从1开始
	 */
	private int page;

	/**
	 * 每页条数
	 */
	private int limit;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
