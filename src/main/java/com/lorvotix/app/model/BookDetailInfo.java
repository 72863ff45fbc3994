/*
 * Groups the order, delivery, contact, tourist list and discount parts of one booking.
 */
package com.lorvotix.app.model;

import java.util.List;

public class BookDetailInfo {
	public BookOrderInfo  orderInfo;
	public DeliveryInfo  delivery;
	public BookContactInfo  contactList;
	public List<TouristInfo>  touristList;
	public DiscountInfo  discountInfo;

}
