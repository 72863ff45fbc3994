/*
 * Holds a travel coupon value plus an error number and message.
 */
package com.lorvotix.app.model;

public class TravelCouponInfo {
	public String travelcoupon;
	public String errorno;
	public String errormsg;
}
