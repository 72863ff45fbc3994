/*
 * Adds a pay-type int to the fields of OrderPayTypeQuery.
 */
package com.lorvotix.app.model.entity.pay;

public class OrderPayQuery extends OrderPayTypeQuery {

	private int payType;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	
}
