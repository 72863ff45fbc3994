package com.lorvotix.app.model.entity.productdetail;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 产品详情里的促销信息。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Promotion {

	/**
	 * 促销名称
	 */
	private String promotionName;

	/**
	 * 促销描述
	 */
	private String promotionDesc;

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public String getPromotionDesc() {
		return promotionDesc;
	}

	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}
}
