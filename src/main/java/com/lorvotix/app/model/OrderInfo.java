/*
 * Serializable summary of one order for list display; the int flags mark which actions the order
 * allows.
 */
package com.lorvotix.app.model;

import java.io.Serializable;

public class OrderInfo implements Serializable{

	/**
	 * A fixed UID keeps serialized copies readable across recompiles.
	 */
	private static final long serialVersionUID = 4674656866000655892L;
	
	public int orderId;
	public int scenicId;
	public String placeName;
	public String orderName;
	public String imageUrl;
	public String travelTime;  //游玩时间
	public String ticketId;
	public int orderCost;
	public int ticketNum;
	public String orderStatus;
	public String ticketType;
	public String addedTime;   
	public String validate;
	public int remain;
	
	public int commentFlag;   //对订单是否已被评价
	public int cancelFlag;    //是否可取消订单
	public int changeFlag;
	public int payFlag;
	
	/**
	 * Image data kept as bytes; unlike a Bitmap, a byte array serializes along with the rest of
	 * the object.
	 */
	public byte[] listmap;
	
	
	public boolean  isCanceled;
	public String cashBack;
	
  
}
