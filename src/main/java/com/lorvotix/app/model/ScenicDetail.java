/*
 * Plain data holder for the full detail of one scenic spot: texts, image URLs, ticket list,
 * coordinates and ratings.
 */
package com.lorvotix.app.model;

import java.util.ArrayList;

public class ScenicDetail {

	public String senicId;
	public String senicName;
	public String sales;
	public String amountTotal;// 销售总量

	public String briefIntroduction;
	public String busRoute;

	public ArrayList<String> imageUrls;
	public ArrayList<TicketsInfo> ticketsList;
	
	public String bookingPolicy;
	public String consulation;
	
	/**
	 * Coordinates are kept as strings, so callers must parse them before any numeric use.
	 */
	public String lng, lat;
	public String address;
	public String location;
	
	public String bookSatisfaction;    //预定排序满意度
	public String satisfaction;        //用户满意度
	public String scenicSatisfaction;  //景区满意度
	public String holidayId;
	
	public String driverRoute;         //自驾车路线
	public String comments;            //点评统计

}
