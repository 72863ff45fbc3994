/*
 * Shows each hotel of an order as one row: name, room type with a formatted room/night/breakfast
 * summary, stay dates, and optional address and phone. Rows are recycled through a cached holder.
 * Because of that, every optional field sets its visibility explicitly on each bind.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.orderdetail.Hotel;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class OrderDetailHotelAdapter extends BaseAdapter {
	private Context mContext;
	private List<Hotel> mData;

	public OrderDetailHotelAdapter(Context context, List<Hotel> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hotel item = (Hotel) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail_hotel, null);
			holder.mHotelName = (TextView) convertView.findViewById(R.id.tv_hotel_name);
			holder.mHotelType = (TextView) convertView.findViewById(R.id.tv_hotel_type);
			holder.mStartDate = (TextView) convertView.findViewById(R.id.tv_start_date);
			holder.mEndDate = (TextView) convertView.findViewById(R.id.tv_end_date);
			holder.mAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.mAddressLabel = (TextView) convertView.findViewById(R.id.tv_label_address);
			holder.mTel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.mTelLabel = (TextView) convertView.findViewById(R.id.tv_label_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mHotelName.setText(item.getHotelName());
		// Room count, night count and breakfast are passed as format arguments to a string
		// resource, so their wording and order come from that resource, appended directly after
		// the hotel type.
		StringBuilder roomTypeAndDesc = new StringBuilder(item.getHotelType());
		roomTypeAndDesc.append(mContext.getString(R.string.order_hotel_desc, item.getRoomNum(), item.getNightNum(), item.getBreakfast()));
		holder.mHotelType.setText(roomTypeAndDesc.toString());
		holder.mStartDate.setText(item.getStartDate());
		holder.mEndDate.setText(item.getEndDate());
		// Address and its label are hidden together with GONE so they take no space. Both are set
		// VISIBLE again otherwise, since a recycled row may carry a hidden state from an earlier
		// hotel.
		if (StringUtil.isNullOrEmpty(item.getAddress())) {
			holder.mAddress.setVisibility(View.GONE);
			holder.mAddressLabel.setVisibility(View.GONE);
		} else {
			holder.mAddress.setVisibility(View.VISIBLE);
			holder.mAddress.setText(item.getAddress());
			holder.mAddressLabel.setVisibility(View.VISIBLE);
		}
		// Same paired hide/show as the address, for the phone number and its label.
		if (StringUtil.isNullOrEmpty(item.getTel())) {
			holder.mTel.setVisibility(View.GONE);
			holder.mTelLabel.setVisibility(View.GONE);
		} else {
			holder.mTel.setVisibility(View.VISIBLE);
			holder.mTel.setText(item.getTel());
			holder.mTelLabel.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Views looked up once per inflated row and kept as its tag.
	 */
	public class ViewHolder {
		TextView mHotelName;
		TextView mHotelType;
		TextView mStartDate;
		TextView mEndDate;
		TextView mAddress;
		TextView mAddressLabel;
		TextView mTel;
		TextView mTelLabel;
	}
}
