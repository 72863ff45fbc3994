/*
 * Holds the success flag, order id and message from changing an order.
 */
package com.lorvotix.app.model;

public class ChangeOrderResult {
	public boolean success;
	public String orderId;
	public String message;

}
