/*
 * Shows each flight of an order as one row: date, an airline line, and departure and arrival times
 * with places. The list is fixed at construction, and getView fills a recycled or new row through
 * a cached holder. Optional parts such as flight number, cabin and terminals are appended with a
 * separator only when non-empty, so missing data leaves no stray spaces or slashes.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.orderdetail.Flight;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class OrderDetailFlightAdapter extends BaseAdapter {
	private Context mContext;
	private List<Flight> mData;

	public OrderDetailFlightAdapter(Context context, List<Flight> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are not reached for it.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; positions come from the list within getCount.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Flight item = (Flight) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail_flight, null);
			holder.mFlightDate = (TextView) convertView.findViewById(R.id.tv_flight_date);
			holder.mAirlineCompany = (TextView) convertView.findViewById(R.id.tv_airline_company);
			holder.mStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.mStartPos = (TextView) convertView.findViewById(R.id.tv_start_position);
			holder.mEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
			holder.mEndPos = (TextView) convertView.findViewById(R.id.tv_end_position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mFlightDate.setText(item.getFlightDate());
		// Joins airline, flight number and accommodation type with single spaces, skipping empty
		// parts; e.g. airline "X", number "123", no type gives "X 123".
		StringBuilder airlineCompanyAndDesc = new StringBuilder(item.getAirlineCompany());
		if (!StringUtil.isNullOrEmpty(item.getFlightNumber())) {
			airlineCompanyAndDesc.append(' ').append(item.getFlightNumber());
		}
		if (!StringUtil.isNullOrEmpty(item.getAccommodationType())) {
			airlineCompanyAndDesc.append(' ').append(item.getAccommodationType());
		}
		holder.mAirlineCompany.setText(airlineCompanyAndDesc.toString());
		holder.mStartTime.setText(item.getStartTime());
		// Appends "/terminal" only when a terminal is given, e.g. place "A" and terminal "T2" give
		// "A/T2".
		StringBuilder sp = new StringBuilder(item.getStartPos());
		if (!StringUtil.isNullOrEmpty(item.getStartTerminal())) {
			sp.append('/').append(item.getStartTerminal());
		}
		holder.mStartPos.setText(sp.toString());
		holder.mEndTime.setText(item.getEndTime());
		StringBuilder ep = new StringBuilder(item.getEndPos());
		if (!StringUtil.isNullOrEmpty(item.getEndTerminal())) {
			ep.append('/').append(item.getEndTerminal());
		}
		holder.mEndPos.setText(ep.toString());
		return convertView;
	}

	/**
	 * Views looked up once per inflated row and kept as its tag.
	 */
	public class ViewHolder {
		TextView mFlightDate;
		TextView mAirlineCompany;
		TextView mStartTime;
		TextView mStartPos;
		TextView mEndTime;
		TextView mEndPos;
	}
}
