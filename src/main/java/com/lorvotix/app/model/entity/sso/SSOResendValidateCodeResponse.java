/*
 * Single boolean result. It defaults to false, so a response that never sets it reads as "cannot
 * resend".
 */
package com.lorvotix.app.model.entity.sso;

/**
 * 重新发送验证码--返回结果
 */
public class SSOResendValidateCodeResponse {

	/**
	 * true 可以重新下发 false 无法重新下发
	 */
	private boolean isSendSms;

	public boolean getIsSendSms() {
		return isSendSms;
	}

	public void setIsSendSms(boolean isSendSms) {
		this.isSendSms = isSendSms;
	}
}
