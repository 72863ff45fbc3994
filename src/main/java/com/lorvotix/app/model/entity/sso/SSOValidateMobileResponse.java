/*
 * Two independent flags from a mobile check. Each is a primitive, so it defaults to false when
 * never set.
 */
package com.lorvotix.app.model.entity.sso;

public class SSOValidateMobileResponse {

	/**
	 * true 可以重新下发
	 * false 无法重新下发
	 */
	private boolean isSendSms;
	
	/**
	 * true 已占用
	 * false 未占用
	 */
	private boolean isUsed;
	
	public boolean getIsSendSms() {
		return isSendSms;
	}

	public void setIsSendSms(boolean isSendSms) {
		this.isSendSms = isSendSms;
	}

	public boolean getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
}
