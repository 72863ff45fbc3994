package com.lorvotix.app.model.entity.remark;

/**
 * 点评的分项评价，例如某一项的类别和内容。
 */
public class SubRemark {

	/**
	 * 分项类别
	 */
	private String category;

	/**
	 * 分项内容
	 */
	private String content;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
