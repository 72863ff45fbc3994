package com.lorvotix.app.model.entity.user;

/**
 * 检查是否登录（isLogin）入参，只在构造时赋值。
 */
public class CheckIsLoginInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	public CheckIsLoginInputInfo(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getSessionID() {
		return sessionID;
	}
}
