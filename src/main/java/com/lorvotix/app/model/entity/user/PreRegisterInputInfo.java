package com.lorvotix.app.model.entity.user;

/**
 * 手机预注册（preRegister）入参。
 */
public class PreRegisterInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 手机号
	 */
	private String phoneNum;

	/**
	 * 密码
	 */
	private String password;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
