package com.lorvotix.app.model.entity.search;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 热门搜索关键词（SEARCH_HOT_KEYWORDS 返回的列表项）。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotKeywords {

	/**
	 * 关键词
	 */
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
