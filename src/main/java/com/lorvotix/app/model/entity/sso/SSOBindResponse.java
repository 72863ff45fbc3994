/*
 * Boolean flag plus an SSOUserInfor. The getIsBinded and setIsBinded pair makes bean mappers name
 * the property isBinded, keeping the "is" prefix.
 */
package com.lorvotix.app.model.entity.sso;

/**
 * 判断第3方是否绑定数据
 */
public class SSOBindResponse {

	private boolean isBinded;
	/**
	 * Null unless set. Nothing in this class ties its presence to the flag's value.
	 */
	private SSOUserInfor loginInfo;

	public boolean getIsBinded() {
		return isBinded;
	}

	public void setIsBinded(boolean isBinded) {
		this.isBinded = isBinded;
	}

	public SSOUserInfor getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(SSOUserInfor loginInfo) {
		this.loginInfo = loginInfo;
	}
}
