/*
 * Holds the couponUsed and voucherUsed integers of a booking.
 */
package com.lorvotix.app.model;

public class DiscountInfo {
	public int couponUsed;
	public int voucherUsed;

}
