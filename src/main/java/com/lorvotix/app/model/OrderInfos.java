/*
 * Holds one page of orders together with a pages count.
 */
package com.lorvotix.app.model;

import java.util.ArrayList;

public class OrderInfos {
	public int pages;
	public ArrayList<OrderInfo> orders;

}
