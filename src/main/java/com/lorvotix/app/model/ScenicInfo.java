/*
 * Plain data holder for one scenic spot in a list; all values are strings except listmap, a Bitmap
 * cached for display.
 */
package com.lorvotix.app.model;

import android.graphics.Bitmap;

public class ScenicInfo {
	public String id;
	public String name;
	public String address;
	public String sales;
	public String ticket_price;
	public String web_price;
	public String orderSum;
	public String imgUrl;
	public String location;//可预定日期
	public String latitude;
	public String longitude;
	public String satisfaction;
	public String distance;
	
	public Bitmap listmap;
	public String  path,path_600_200;
	
	public String share_ticket_flag;
	
	
	

}
