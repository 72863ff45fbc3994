package com.lorvotix.app.model.entity.user;

/**
 * !用户获取可用优惠券列表
 * 入参节点
 */
public class CouponAvailableInputInfo 
{
	/**产品合作商ID*/
	private int partner;

	/**
	 * @return the partner
	 */
	public int getPartner() 
	{
		return partner;
	}

	/**
	 * @param partner the partner to set
	 */
	public void setPartner(int partner) 
	{
		this.partner = partner;
	}
	
}
