package com.lorvotix.app.model.entity.usercenter;

/**
 * 查询消息推送状态（NOTIFICATION_STATE）入参。
 */
public class NotificationStateInputInfo {

	/**
	 * 推送token
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
