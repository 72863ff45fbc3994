package com.lorvotix.app.model.entity.remark;

/**
 * 产品点评，在 BasicRemark 的基础上加上点评人姓名。
 */
public class ProductRemark extends BasicRemark {

	/**
	 * 点评人
	 */
	private String realName;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
