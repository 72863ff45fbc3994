/*
 * Holds one message's extra data: a related ID and business type as ints, a client URL, a send
 * time kept as a raw string, and the message body. Values are stored and returned as given, with
 * no parsing or checks.
 */
package com.lorvotix.app.model.entity.usercenter;

public class Extent 
{
	/**关联ID*/
	private int relativeId;
	
	/**业务类型*/
	private int relativeType;
	
	/**终端URL地址*/
	private String url;
	
	/**该信息发送时间*/
	private String oneDate;
	
	/**消息正文*/
	private String message;

	public int getRelativeId() {
		return relativeId;
	}

	public int getRelativeType() {
		return relativeType;
	}

	public String getUrl() {
		return url;
	}

	public String getOneDate() {
		return oneDate;
	}

	public String getMessage() {
		return message;
	}

	public void setRelativeId(int relativeId) {
		this.relativeId = relativeId;
	}

	public void setRelativeType(int relativeType) {
		this.relativeType = relativeType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOneDate(String oneDate) {
		this.oneDate = oneDate;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
