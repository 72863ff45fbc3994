package com.lorvotix.app.model.entity.phone;

/**
 * 客服电话（phoneNum）返回数据。
 * price 是价格上限的文本，由调用方自行转换成整数。
 */
public class PhoneData {

	/**
	 * 客服电话号码
	 */
	private String phoneNum;

	/**
	 * 价格上限
	 */
	private String price;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
