/*
 * Collects a user's in-progress product order: traveller counts, product identity, unit and total
 * prices, stock left, the date list with its prices, a chosen date, a route id, an extra-room
 * price and flags for adult-only checks and purchasability. It is Serializable so it can be passed
 * whole, for example in an Android Intent. Most members are plain accessors; the total price is
 * stored as set rather than computed from the counts and prices.
 */
package com.lorvotix.app.model.entity.productdetail;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object only succeeds if the date list and every element in it are
 * serializable too, or a NotSerializableException is thrown.
 */
public class ProductOrder implements Serializable {
	/**
	 * Fixed at 1; changing the fields without changing this can make old serialized forms load
	 * with mismatched data.
	 */
	private static final long serialVersionUID = 1L;
	/** 成人人数 */
	private int mAdultCount;
	/** 儿童人数 */
	private int mChildCount;
	/** 产品ID */
	private int mProductId;
	/** 产品类型 */
	private int mProductType;
	/** 产品来源 */
	private int mProductSource;
	/** 成人价格 */
	private int mAdultPrice;
	/** 儿童价格 */
	private int mChildPrice;
	/** 总钱数 */
	private int mTotalPrice;
	/** 库存 */
	private int mLeftCount;
	/** 日期与价格列表 */
	private List<? extends ProductPlanDates> mProductPlanDatesList;
	/** 是否仅仅需要成人剩余数量与已选成人数量核对 */
	private boolean isAdultOnly;
	/** 是否可以购买 */
	private boolean isCanPurchase;
	/** 路线ID */
	private int mRouteId;
	/** 增加几个房间要多付的钱 （一张床的价钱） */
	private int mRoomplusPrice;
	/** 默认为空 */
	private String mProductName = "";
	/** 当前选择的日期 */
	private String mPlanDate = "";
	/** 领券剩余数量倒计时 */
	private String mLeftTime = "";
	/** 预订流程说明链接 */
	private String mBookHelpUrl;

	/**
	 * isCanPurchase starts true, unlike the default false of a plain boolean, while isAdultOnly
	 * stays false. A new order is therefore purchasable until something clears the flag.
	 */
	public ProductOrder() {
		isAdultOnly = false;
		isCanPurchase = true;
	}

	public Intent getGroupTermChooseActivityIntent(Context context) {
		if (mProductPlanDatesList != null && !mProductPlanDatesList.isEmpty()) {
		}
		return null;
	}

	public Intent getFillLastMinuteOrderActivityIntent(Context context) {
		Intent intent = new Intent();
		return intent;
	}

	public void startFillOrderActivity(Context context) {
	}

	public int getmAdultCount() {
		return mAdultCount;
	}

	public int getmChildCount() {
		return mChildCount;
	}

	public int getmProductId() {
		return mProductId;
	}

	public int getmProductType() {
		return mProductType;
	}
	
	public int getmProductSource() {
		return mProductSource;
	}

	public int getmAdultPrice() {
		return mAdultPrice;
	}

	public int getmChildPrice() {
		return mChildPrice;
	}

	/**
	 * Returns whatever was last set; it is not derived from adult and child counts and prices, so
	 * callers must keep it in step themselves.
	 */
	public int getmTotalPrice() {
		return mTotalPrice;
	}

	public int getmLeftCount() {
		return mLeftCount;
	}

	public int getmRouteId() {
		return mRouteId;
	}

	public int getmRoomplusPrice() {
		return mRoomplusPrice;
	}

	/**
	 * The three string fields start as "" rather than null, so their getters return non-null
	 * unless a setter is passed null.
	 */
	public String getmProductName() {
		return mProductName;
	}

	public String getmPlanDate() {
		return mPlanDate;
	}

	public String getmLeftTime() {
		return mLeftTime;
	}

	public boolean isAdultOnly() {
		return isAdultOnly;
	}

	public boolean isCanPurchase() {
		return isCanPurchase;
	}

	/**
	 * The wildcard type lets callers read elements as ProductPlanDates, but they can add nothing
	 * except null through this reference.
	 */
	public List<? extends ProductPlanDates> getmProductPlanDatesList() {
		return mProductPlanDatesList;
	}

	public void setmAdultCount(int mAdultCount) {
		this.mAdultCount = mAdultCount;
	}

	public void setmChildCount(int mChildCount) {
		this.mChildCount = mChildCount;
	}

	public void setmProductId(int mProductId) {
		this.mProductId = mProductId;
	}

	public void setmProductType(int mProductType) {
		this.mProductType = mProductType;
	}
	
	public void setmProductSource(int mProductSource) {
		this.mProductSource = mProductSource;
	}

	public void setmAdultPrice(int mAdultPrice) {
		this.mAdultPrice = mAdultPrice;
	}

	public void setmChildPrice(int mChildPrice) {
		this.mChildPrice = mChildPrice;
	}

	public void setmTotalPrice(int mTotalPrice) {
		this.mTotalPrice = mTotalPrice;
	}

	public void setmLeftCount(int mLeftCount) {
		this.mLeftCount = mLeftCount;
	}

	public void setmRouteId(int mRouteId) {
		this.mRouteId = mRouteId;
	}

	public void setmRoomplusPrice(int mRoomplusPrice) {
		this.mRoomplusPrice = mRoomplusPrice;
	}

	public void setmProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public void setmPlanDate(String mPlanDate) {
		this.mPlanDate = mPlanDate;
	}

	public void setmLeftTime(String mLeftTime) {
		this.mLeftTime = mLeftTime;
	}

	public void setAdultOnly(boolean isAdultOnly) {
		this.isAdultOnly = isAdultOnly;
	}

	/**
	 * Accepts a list of any subtype, for example List<ProductDateInfo> from
	 * ProductDetailBaseInfo.getPlanDates, without copying it.
	 */
	public void setmProductPlanDatesList(
			List<? extends ProductPlanDates> mProductPlanDatesList) {
		this.mProductPlanDatesList = mProductPlanDatesList;
	}

	public void setCanPurchase(boolean isCanPurchase) {
		this.isCanPurchase = isCanPurchase;
	}

	/**
	 * Unlike the other strings this one has no initial value, so it returns null until set.
	 */
	public String getmBookHelpUrl() {
		return mBookHelpUrl;
	}

	public void setmBookHelpUrl(String mBookHelpUrl) {
		this.mBookHelpUrl = mBookHelpUrl;
	}

}
