package com.lorvotix.app.model.entity.user;

/**
 * 登录（login）入参，password 为 MD5 后的密码。
 */
public class LoginInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 登录名（手机号或邮箱）
	 */
	private String loginId;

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

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
