/*
 * Plain data holder for the core order fields of a booking.
 */
package com.lorvotix.app.model;

public class BookOrderInfo {
	public String bookNumber;
	public int partnerId;
	public String startDate;
	public int resourceId;
	public String userId;

}
