package com.lorvotix.app.model.entity.schedulednotes;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 预订须知（notice）返回数据。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduledNotesData {

	/**
	 * 预订须知内容
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
