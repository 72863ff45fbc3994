/*
 * Holds what the "my account" screen shows: the user's nickname, star level with its text, order
 * counts by state (awaiting payment, awaiting travel, awaiting review), favourites, and three
 * balance amounts. Each value is read and written only through a plain getter and setter, and
 * nothing here checks or derives values. Every count and balance starts at 0, while nickname and
 * star text start as null.
 */
package com.lorvotix.app.model.entity.user;

/**
 * !我的账户
 *  返回信息封装节点
 */
public class MyAccountInfo 
{
	/** user昵称 */
	private String nickName;
	/** 星级 */
	private int star;
	/** 星级描述 */
	private String starDesc;
	
	/** 待付款 */
	private Integer toSignOrdersCount = 0;
	/** 待出行 */
	private Integer toTravelOrdersCount = 0;
	/** 待点评 */
	private Integer toCommentOrdersCount = 0;
	/** 收藏 */
	private Integer favoriteCount = 0;
	
	/** 旅行基金 */
	private Integer couponValue = 0;
	/** 出行券 */
	private Integer travelCouponValue = 0;
	/** 现金币 */
	private Integer cashValue = 0;
	
	public String getNickName() 
	{
		return nickName;
	}
	public void setNickName(String nickName) 
	{
		this.nickName = nickName;
	}
	/**
	 * Star is a primitive int, so an instance that is never set reports level 0, not "unknown".
	 */
	public int getStar() 
	{
		return star;
	}
	public void setStar(int star) 
	{
		this.star = star;
	}
	public String getStarDesc() 
	{
		return starDesc;
	}
	public void setStarDesc(String starDesc) 
	{
		this.starDesc = starDesc;
	}
	/**
	 * The counts and balances are boxed Integers that start at 0. A setter can still store null,
	 * and unboxing that null into an int then throws NullPointerException.
	 */
	public Integer getToSignOrdersCount() 
	{
		return toSignOrdersCount;
	}
	public void setToSignOrdersCount(Integer toSignOrdersCount) 
	{
		this.toSignOrdersCount = toSignOrdersCount;
	}
	public Integer getToTravelOrdersCount() 
	{
		return toTravelOrdersCount;
	}
	public void setToTravelOrdersCount(Integer toTravelOrdersCount) 
	{
		this.toTravelOrdersCount = toTravelOrdersCount;
	}
	public Integer getToCommentOrdersCount() 
	{
		return toCommentOrdersCount;
	}
	public void setToCommentOrdersCount(Integer toCommentOrdersCount) 
	{
		this.toCommentOrdersCount = toCommentOrdersCount;
	}
	public Integer getFavoriteCount() 
	{
		return favoriteCount;
	}
	public void setFavoriteCount(Integer favoriteCount) 
	{
		this.favoriteCount = favoriteCount;
	}
	public Integer getCouponValue() 
	{
		return couponValue;
	}
	public void setCouponValue(Integer couponValue) 
	{
		this.couponValue = couponValue;
	}
	public Integer getTravelCouponValue() 
	{
		return travelCouponValue;
	}
	public void setTravelCouponValue(Integer travelCouponValue) 
	{
		this.travelCouponValue = travelCouponValue;
	}
	public Integer getCashValue() 
	{
		return cashValue;
	}
	public void setCashValue(Integer cashValue) 
	{
		this.cashValue = cashValue;
	}
	
}
