package com.lorvotix.app.model.entity.usercenter;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 消息推送状态（NOTIFICATION_STATE）返回数据。isOpen 为 1 表示已开启。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationStateData {

	/**
	 * 推送状态
	 */
	private int isOpen;

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
}
