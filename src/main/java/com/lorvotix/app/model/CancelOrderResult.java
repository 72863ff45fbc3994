/*
 * Holds the success code and message returned when cancelling an order.
 */
package com.lorvotix.app.model;

public class CancelOrderResult {
	public int success;
	public String message;

}
