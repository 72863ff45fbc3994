/*
 * Plain holder pairing a day and month with a text price.
 */
package com.lorvotix.app.ui.calendar;

public class ValidateDay {
	public int day;
	public int month;

	public String price;
}
