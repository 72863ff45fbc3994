package com.lorvotix.app.model.entity.user;

/**
 * 我的账户（myAccountInfoV2）入参。
 */
public class MyAccountInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
