/*
 * Serializable holder for one ticket type of a scenic spot, listed in ScenicDetail's ticketsList;
 * prices and dates are strings.
 */
package com.lorvotix.app.model;

import java.io.Serializable;

/**
 * 用于保存每张票的单独信息<br>
 * 包括票价、门票类型、支付方式、最大可预定量
 * 
 * 
 */
public class TicketsInfo implements Serializable {
	/**
	 * A fixed UID keeps serialized copies readable across recompiles.
	 */
	private static final long serialVersionUID = -8024627050947934661L;

	public String ticketname = null;
	public String tikcetId = null;
	public String tuniuPrice;// 票价
	public String marketPrice;//市场价	
	public String sindate;// 可预定期
	public String wayOfTickets;// 取票方式
	public String modleOfPayment;// 支付方式
	public String backMoney;// 返现
	public String admissionWay;// 是否需要证件入园
	public String cashBack;
}
