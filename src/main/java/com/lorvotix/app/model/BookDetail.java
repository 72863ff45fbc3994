/*
 * Serializable holder for one ticket's booking details, read back from the "bookDetail" intent
 * extra; nearly all values are kept as strings.
 */
package com.lorvotix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购买门票详情页面信息
 * 
 */
public class BookDetail implements Serializable {

	/**
	 * A fixed UID keeps serialized copies readable by this class across recompiles.
	 */
	private static final long serialVersionUID = -9081636022444583913L;

	public String ticketsId, ticketsName;

	public String ticketPrice, tuniuPrice, sale_price;

	public String coupon, order_start_num;
	public String defaultNum;

	public String totalTickets;

	public String minTickets;

	public String remark, custInfoLimit; // 预定规则

	public String getTicketpayMethod;

	public String inDate;

	public String startTime;

	public String endTime;

	public String advanceDay; // 提前预定天数
	public String advanceHour; // 提前预定时分
	public String getTicketLocation;// 取票点
	public String getTicketMethod;
	public String needDelivery;
	public String enterCertificate;
	public List<String> certificate;// 随同证件的类型

	public String coupon_recall, userCouponValue, userTravelValue;

	public String draw_way;

	public String scenic_id;

	public String sale_city;

	public String scenic_name;

	public String notes;

	/**
	 * Each entry's date marks a bookable calendar day in ChangeOrderChooseDateActivity, which
	 * requires this list to be non-null.
	 */
	public List<ToursPeriod> toursPeriodList;

	public String ticket_new_id;

}
