/*
 * Input for acting on message reminders. It carries the user's push token and an int action code,
 * both passed through unchanged.
 */
package com.lorvotix.app.model.entity.usercenter;

/**
 * !消息提醒处理
 * 入参节点
 */
public class OptionNotificationInputInfo 
{
	/**用户的push token*/
	private String token;
	/**对消息提醒的操作*/
	private int action;
	public String getToken() {
		return token;
	}
	public int getAction() {
		return action;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setAction(int action) {
		this.action = action;
	}
	
}
