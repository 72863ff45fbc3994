package com.lorvotix.app.model.entity.usercenter;

/**
 * 消息中心的一条消息。type 为 3 时是 H5 消息，打开 extent 里的 url。
 */
public class NotificationInfo {

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 描述
	 */
	private String desc;

	/**
	 * 日期
	 */
	private String date;

	/**
	 * 图片地址
	 */
	private String image;

	/**
	 * 消息类型
	 */
	private int type;

	/**
	 * 扩展信息
	 */
	private Extent extent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Extent getExtent() {
		return extent;
	}

	public void setExtent(Extent extent) {
		this.extent = extent;
	}
}
