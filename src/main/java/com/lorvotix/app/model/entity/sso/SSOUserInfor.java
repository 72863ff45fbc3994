package com.lorvotix.app.model.entity.sso;

/**
 * 第三方账号绑定后返回的用户信息。
 */
public class SSOUserInfor {

	/**
	 * 手机号
	 */
	private String phoneNum;

	/**
	 * 姓名
	 */
	private String realName;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
