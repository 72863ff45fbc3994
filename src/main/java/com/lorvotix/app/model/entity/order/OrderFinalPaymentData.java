/*
 * Holds a product name and the amount still to be paid on an order; the amount is an int with no
 * unit or range enforced here.
 */
package com.lorvotix.app.model.entity.order;

public class OrderFinalPaymentData {

	// 产品名称
	private String productName;

	// 剩余尾款
	private int restPayment;

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setRestPayment(int restPayment) {
		this.restPayment = restPayment;
	}

	public int getRestPayment() {
		return restPayment;
	}

}
