package com.lorvotix.app.model.entity.productdetail;

/**
 * 产品推荐理由（第2个版本），每条只显示 summary。
 */
public class Recommendation {

	/**
	 * 推荐理由摘要
	 */
	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
