package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * One row per contact field of the order (name, mail, cell phone, fixed phone): label on the
 * left, value on the right.
 */
public class OrderDetailContactAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderDetailAdapter.NameValue> mData;

	public OrderDetailContactAdapter(Context context, List<OrderDetailAdapter.NameValue> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		OrderDetailAdapter.NameValue item = (OrderDetailAdapter.NameValue) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail_contact, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mValue = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(item.getName());
		// A null value shows as an empty field; the row itself is always kept.
		holder.mValue.setText(item.getValue() == null ? "" : item.getValue());
		return convertView;
	}

	public class ViewHolder {
		TextView mName;
		TextView mValue;
	}
}
