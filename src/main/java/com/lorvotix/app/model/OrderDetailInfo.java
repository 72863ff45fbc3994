/*
 * Plain data holder for the full details of one order; every field except orderCount is a string,
 * so callers parse any numbers themselves.
 */
package com.lorvotix.app.model;

public class OrderDetailInfo {
	public String id;
	public String name;
	public String cashBack;
	public String send_type;
	public String img;
	public String status;
	public String placename;
	public String address;
	public String remain;
	public String tourDate;
	public int orderCount;
	public String inDate;
	public String add_time;
	public String cost;
	public String couponUsed;
	public String pay;
	public String pay_flag;
	public String ticket_type;
	public String travelCouponUsed;
	public String admissionWay;

}
