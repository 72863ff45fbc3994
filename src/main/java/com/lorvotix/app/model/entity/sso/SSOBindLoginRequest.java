package com.lorvotix.app.model.entity.sso;

/**
 * 第三方账号绑定已有用户并登录（loginAndBind）入参。
 */
public class SSOBindLoginRequest {

	/**
	 * 手机号
	 */
	private String phoneNumber;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 绑定类型（第三方平台）
	 */
	private int bindType;

	/**
	 * 第三方平台的用户id
	 */
	private String key;

	/**
	 * 第三方平台的授权token
	 */
	private String accessToken;

	/**
	 * 授权过期时间（格式化后的时间字符串）
	 */
	private String expireTime;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
}
