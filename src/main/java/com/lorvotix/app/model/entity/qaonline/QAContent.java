package com.lorvotix.app.model.entity.qaonline;

/**
 * 在线问答的一条问答。
 */
public class QAContent {

	/**
	 * 问题类型名称
	 */
	private String typeName;

	/**
	 * 提问时间
	 */
	private String date;

	/**
	 * 问题内容
	 */
	private String askContent;

	/**
	 * 回答内容
	 */
	private String answerContent;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAskContent() {
		return askContent;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
}
