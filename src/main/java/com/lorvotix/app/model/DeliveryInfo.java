/*
 * Plain data holder for the delivery recipient and address of a booking.
 */
package com.lorvotix.app.model;

public class DeliveryInfo {
	public String receiverName; 
	public String address;
	public String telNum;
	public String zipCode;

}
