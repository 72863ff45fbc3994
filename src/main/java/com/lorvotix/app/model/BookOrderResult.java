/*
 * Holds the order id and message returned after placing a booking.
 */
package com.lorvotix.app.model;

public class BookOrderResult {
	public String orderId;
	public String message;

}
