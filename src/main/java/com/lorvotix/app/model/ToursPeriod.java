/*
 * Serializable price and date strings for one bookable day.
 */
package com.lorvotix.app.model;

import java.io.Serializable;

public class ToursPeriod implements Serializable {
	private static final long serialVersionUID = -5515784644207602427L;
	public String price;
	public String date;
	
}
