package com.lorvotix.app.model.entity.sso;

/**
 * 校验手机号是否可以绑定（validatePhoneNumber）入参。
 */
public class SSOValidateMobileRequest {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 手机号
	 */
	private String phoneNumber;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
