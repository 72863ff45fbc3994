package com.lorvotix.app.model.entity.sso;

/**
 * 短信验证码校验（checkValidateCode）返回数据。
 * resultCode：1 绑定成功，2 需要重新发送验证码，其他为失败。
 */
public class SSOCheckValidateCodeResponse {

	/**
	 * 校验结果
	 */
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
