package com.lorvotix.app.model.entity.password;

/**
 * 修改密码（changePassword）入参。
 * originalPassword 由 ChangePasswordProcessor 在发送前换成 MD5，newPassword 按明文发送。
 */
public class ChangePasswordInputInfo {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 原密码
	 */
	private String originalPassword;

	/**
	 * 新密码
	 */
	private String newPassword;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getOriginalPassword() {
		return originalPassword;
	}

	public void setOriginalPassword(String originalPassword) {
		this.originalPassword = originalPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
