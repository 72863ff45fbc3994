/*
 * Pairs a success flag with the login user info. Because the getter is named getIsSuccess,
 * bean-based mappers see the property as isSuccess.
 */
package com.lorvotix.app.model.entity.sso;

public class SSOBindLoginResponse {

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
