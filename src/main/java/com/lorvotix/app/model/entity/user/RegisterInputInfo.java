package com.lorvotix.app.model.entity.user;

/**
 * 注册（register）入参。type：0 手机注册（phoneNum、confirmationCode），1 邮箱注册（email）。
 */
public class RegisterInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 注册类型
	 */
	private int type;

	/**
	 * 手机号
	 */
	private String phoneNum;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 短信验证码
	 */
	private String confirmationCode;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmationCode() {
		return confirmationCode;
	}

	public void setConfirmationCode(String confirmationCode) {
		this.confirmationCode = confirmationCode;
	}
}
