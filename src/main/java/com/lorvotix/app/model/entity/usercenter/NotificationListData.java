/*
 * Holds the reply of the message-reminder query. It carries the master switch state, the total
 * message count, the page count for this kind of message, and one page of NotificationInfo
 * entries. The list is stored and returned as the same reference, and stays null until it is set.
 */
package com.lorvotix.app.model.entity.usercenter;

import java.util.List;

/**
 * 消息提醒接口，返回数据
 * reply节点信息
 *
 */
public class NotificationListData 
{
	/**消息提醒总开关状态*/
	private int notificationStatus;
	/**消息总数*/
	private int notificationCount;
	/**该类消息总页数*/
	private int pageCount;
	/**消息列表*/
	private List<NotificationInfo> notificationList;

	public int getNotificationStatus() {
		return notificationStatus;
	}
	public int getNotificationCount() {
		return notificationCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<NotificationInfo> getNotificationList() {
		return notificationList;
	}
	public void setNotificationStatus(int notificationStatus) {
		this.notificationStatus = notificationStatus;
	}
	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setNotificationList(List<NotificationInfo> notificationList) {
		this.notificationList = notificationList;
	}


}
