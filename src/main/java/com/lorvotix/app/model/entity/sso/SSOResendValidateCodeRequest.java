package com.lorvotix.app.model.entity.sso;

/**
 * 重新发送短信验证码（resendValidateCode）入参。
 */
public class SSOResendValidateCodeRequest {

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
