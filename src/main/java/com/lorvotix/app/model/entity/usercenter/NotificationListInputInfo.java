package com.lorvotix.app.model.entity.usercenter;

/**
 * 消息列表（notificationList）入参，token 同时用作缓存文件名。
 */
public class NotificationListInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 推送token
	 */
	private String token;

	/**
	 * 图片宽度
	 */
	private int width;

	/**
	 * 图片高度
	 */
	private int height;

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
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
