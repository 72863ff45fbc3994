package com.lorvotix.app.model.entity.user;

/**
 * 重置密码（resetPassword）入参。按手机号重置时只设置 phoneNum；按邮箱重置时设置 type 和 email。
 */
public class ResetPasswordInputInfo {

	/**
	 * 手机号
	 */
	private String phoneNum;

	/**
	 * 重置方式
	 */
	private int type;

	/**
	 * 邮箱
	 */
	private String email;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
