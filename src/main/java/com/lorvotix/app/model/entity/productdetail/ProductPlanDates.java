/*
 * Holds one dated price entry: a plan date kept as an unparsed string, plus four integer amounts.
 * Each is filled through a setter and read back through a getter, with no checks and no derived
 * values.
 */
package com.lorvotix.app.model.entity.productdetail;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Tells Jackson to skip JSON keys that match no property here, so extra keys in the source do not
 * stop the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductPlanDates implements Serializable{
	/**
	 * A fixed value, so serialized instances stay readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 6973553854766386777L;
	private String planDate;

	private int adultPrice;

	private int childPrice;

	private int roomPlus;

	/**
	 * Stored on its own: nothing here computes price from adultPrice, childPrice or roomPlus, or
	 * keeps them in step.
	 */
	private int price;

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public int getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(int adultPrice) {
		this.adultPrice = adultPrice;
	}

	public int getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(int childPrice) {
		this.childPrice = childPrice;
	}

	public int getRoomPlus() {
		return roomPlus;
	}

	public void setRoomPlus(int roomPlus) {
		this.roomPlus = roomPlus;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	
}
