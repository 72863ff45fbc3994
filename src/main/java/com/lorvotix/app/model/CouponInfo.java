/*
 * Holds a coupon value plus an error number and message.
 */
package com.lorvotix.app.model;

public class CouponInfo {
	public String coupon;
	public String errorno;
	public String errormsg;

}
