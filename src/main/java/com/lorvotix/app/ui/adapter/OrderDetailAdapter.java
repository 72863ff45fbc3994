/*
 * Shows an order's details as a list of three to five section rows, each a title above a nested
 * CustomerListView whose child adapter depends on the row's position. setAdapterData must run
 * before the list asks for rows. It turns the order into name/value rows for the booking and
 * contact sections, keeps the tourist, flight and hotel lists, and decides which optional sections
 * appear. getView then maps each position to a section using mCount and the two show flags, and
 * builds a child adapter for that section every time a row is bound.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.orderdetail.Flight;
import com.lorvotix.app.model.entity.orderdetail.Hotel;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailData;
import com.lorvotix.app.model.entity.orderdetail.Tourists;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.CustomerListView;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameValue> mBookData;
	private List<NameValue> mContactData;
	private List<Tourists> mTourists;
	private List<Flight> mFlights;
	private List<Hotel> mHotels;
	
	/**
	 * Stays 0 until setAdapterData runs, so an adapter with no data shows no rows.
	 */
	private int mCount = 0;
	private boolean mShowFlightInfo = false;
	private boolean mShowHotelInfo = false;

	public OrderDetailAdapter(Context context) {
		mContext = context;
	}

	public void setAdapterData(OrderDetailData data) {
		mBookData = new ArrayList<NameValue>();
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_order_id), String.valueOf(data.getOrderId())));
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_product_name), data.getProductName()));
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_start_city), data.getStartCity()));
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_departure_time), data.getDepartureTime()));
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_return_time), data.getReturnTime()));
		StringBuilder sb = new StringBuilder();
		// Builds e.g. "2" + adult label + " " for two adults; the child part is added only when
		// the child count is above 0, so with no children the text ends in a space.
		sb.append(data.getAdultCount()).append(mContext.getString(R.string.adult)).append(" ");
		if (data.getChildCount() > 0) {
			sb.append(data.getChildCount()).append(mContext.getString(R.string.child));
		}
		mBookData.add(new NameValue(mContext.getString(R.string.order_detail_tourist_count), sb.toString()));
		
		mContactData = new ArrayList<OrderDetailAdapter.NameValue>();
		mContactData.add(new NameValue(mContext.getString(R.string.order_detail_contact_name), data.getContactName()));
		String email = data.getContactMail();
		// Mail and fixed-phone rows are skipped when empty, while the name and cell-phone rows are
		// always added, even with an empty or null value.
		if (!StringUtil.isNullOrEmpty(email)) {
			mContactData.add(new NameValue(mContext.getString(R.string.order_detail_contact_mail), email));
		}
		String cellPhone = data.getContactCellPhone();
		mContactData.add(new NameValue(mContext.getString(R.string.order_detail_contact_cell_phone), cellPhone));
		String fixPhone = data.getContactFixPhone();
		if (!StringUtil.isNullOrEmpty(fixPhone)) {
			mContactData.add(new NameValue(mContext.getString(R.string.order_detail_contact_fix_phone), fixPhone));
		}
		
		mTourists = data.getTourists();
		mFlights = data.getFlightInfo();
		mHotels = data.getHotelInfo();
		
		// Booking, contact and tourists are always present, and flight and hotel each add one row
		// when their list is non-empty; e.g. flights but no hotels gives 4 rows.
		mCount = 3;
		// Reset on every call so that reloading with data lacking flights or hotels drops sections
		// shown before.
		mShowFlightInfo = false;
		mShowHotelInfo = false;
		if (mFlights != null && mFlights.size() > 0) {
			mShowFlightInfo = true;
			mCount++;
		}
		if (mHotels != null && mHotels.size() > 0) {
			mShowHotelInfo = true;
			mCount++;
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than section data; nothing here reads items back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail, null);
			holder.mOrderDetailAreaTitle = (TextView) convertView.findViewById(R.id.tv_order_detail_area_title);
			holder.mOrderDetailArea = (CustomerListView) convertView.findViewById(R.id.lv_order_detail_area);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Booking is fixed at 0 and flight at 1, while hotel, contact and tourists are counted
		// back from the end. With both optional sections mCount is 5, giving hotel 2, contact 3,
		// tourists 4. With hotels only mCount is 4, so hotel is at 1, reached because the flight
		// flag is false. With neither, mCount is 3, giving contact 1 and tourists 2.
		if (position == 0) {
			holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_book_info));
			// A new child adapter on each bind means a recycled row never keeps the previous
			// section's content.
			holder.mOrderDetailArea.setAdapter(new OrderDetailBookAdapter(mContext, mBookData));
		} else if (position == 1 && mShowFlightInfo) {
			holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_flight));
			holder.mOrderDetailArea.setAdapter(new OrderDetailFlightAdapter(mContext, mFlights));
		} else if (position == mCount - 3 && mShowHotelInfo) {
			holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_hotel));
			holder.mOrderDetailArea.setAdapter(new OrderDetailHotelAdapter(mContext, mHotels));
		} else if (position == mCount - 2) {
			holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_contact_info));
			holder.mOrderDetailArea.setAdapter(new OrderDetailContactAdapter(mContext, mContactData));
		} else if (position == mCount - 1) {
			holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_tourists));
			holder.mOrderDetailArea.setAdapter(new OrderDetailTouristsAdapter(mContext, mTourists));
			
		}
		return convertView;
	}

	/**
	 * Caches the title and nested list found once per inflated row; it is stored as the row's tag
	 * and read back when the row is recycled.
	 */
	public class ViewHolder {
		TextView mOrderDetailAreaTitle;
		CustomerListView mOrderDetailArea;
	}
	
	/**
	 * Label/value pair used by the booking and contact sections; the value can be null when the
	 * order field is.
	 */
	public static class NameValue {
		private String name;
		private String value;
		public NameValue(String name, String value) {
			this.name = name;
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
	}
}
