package com.lorvotix.app.model.entity.remark;

/**
 * 我的点评，在 BasicRemark 的基础上加上被点评的产品名称。
 */
public class MyRemark extends BasicRemark {

	/**
	 * 产品名称
	 */
	private String productName;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
