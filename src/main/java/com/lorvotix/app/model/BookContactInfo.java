/*
 * Plain data holder for the contact person given with a booking.
 */
package com.lorvotix.app.model;

public class BookContactInfo {
	public String contactName;
	public int psptType;			//0:身份证1:护照2:军官证
	public String psptId;
	public String tel;
	public String email;

}
