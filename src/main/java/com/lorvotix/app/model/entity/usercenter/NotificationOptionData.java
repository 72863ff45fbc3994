package com.lorvotix.app.model.entity.usercenter;

/**
 * 开启或关闭消息推送（openNotification）返回数据。isOpen 为 1 表示已开启。
 */
public class NotificationOptionData {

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
