/*
 * Holds balance strings and per-state order counts, all kept as strings rather than numbers.
 */
package com.lorvotix.app.model;

public class MyTicketInfo {
	public String couponBalance;
	public String cashStr;
	public String tourismStr;
	public String orderForPayingCount;
	public String orderForCommentingCount;
	public String orderFortravlingCount;
	public String allOrdersCount;

}
