package com.lorvotix.app.model.entity.pay;

/**
 * 支付方式查询（orderPayTypes、orderRestPayV382）入参，也是 OrderPayQuery 的父类。
 * payPrice 为实际支付金额，未设置时为 0。
 */
public class OrderPayTypeQuery {

	/**
	 * 用户SessionID
	 */
	private String sessionID;

	/**
	 * 订单id
	 */
	private int orderId;

	/**
	 * 产品类型
	 */
	private int productType;

	/**
	 * 实际支付金额
	 */
	private int payPrice;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}
}
