/*
 * Success flag plus an SSOUserInfor. getIsSuccess exposes the property as isSuccess, and loginInfo
 * stays null unless set, so readers should not assume it comes with a true flag.
 */
package com.lorvotix.app.model.entity.sso;

/**
 * 手机号--验证密码--返回结果
 */
public class SSOValidatePasswordResponse {

	private boolean isSuccess;

	private SSOUserInfor loginInfo;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public SSOUserInfor getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(SSOUserInfor loginInfo) {
		this.loginInfo = loginInfo;
	}
}
