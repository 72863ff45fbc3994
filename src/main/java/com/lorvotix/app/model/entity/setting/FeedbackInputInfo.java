package com.lorvotix.app.model.entity.setting;

/**
 * 意见反馈（addAdvice）入参，只在构造时赋值。
 */
public class FeedbackInputInfo {

	/**
	 * 反馈内容
	 */
	private String feedback;

	/**
	 * 联系方式
	 */
	private String contact;

	public FeedbackInputInfo(String feedback, String contact) {
		this.feedback = feedback;
		this.contact = contact;
	}

	public String getFeedback() {
		return feedback;
	}

	public String getContact() {
		return contact;
	}
}
