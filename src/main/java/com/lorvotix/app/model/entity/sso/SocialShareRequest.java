package com.lorvotix.app.model.entity.sso;

/**
 * 获取产品分享内容（shareProductInfoV340）入参。
 */
public class SocialShareRequest {

	/**
	 * 产品id
	 */
	private int productId;

	/**
	 * 分享平台类型
	 */
	private int shareType;

	/**
	 * 产品类型
	 */
	private int productType;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
}
