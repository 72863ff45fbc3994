/*
 * Shows each tourist of an order as one row with name, optional phone and optional
 * identity-document type and number. Rows are recycled through a cached holder, so each optional
 * view's visibility is set on every bind.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.orderdetail.Tourists;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class OrderDetailTouristsAdapter extends BaseAdapter {
	private Context mContext;
	private List<Tourists> mData;

	public OrderDetailTouristsAdapter(Context context, List<Tourists> data) {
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
		Tourists item = (Tourists) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail_tourist, null);
			holder.mTouristName = (TextView) convertView.findViewById(R.id.tv_tourist_name);
			holder.mTouristPhone = (TextView) convertView.findViewById(R.id.tv_tourist_phone);
			holder.mTouristPaperType = (TextView) convertView.findViewById(R.id.tv_tourist_paper_type);
			holder.mTouristPaperNum = (TextView) convertView.findViewById(R.id.tv_tourist_paper_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTouristName.setText(item.getName());
		// The phone uses INVISIBLE rather than GONE, so it keeps its space and the row layout
		// stays the same whether or not a phone exists.
		if (StringUtil.isNullOrEmpty(item.getCellPhone())) {
			holder.mTouristPhone.setVisibility(View.INVISIBLE);
		} else {
			holder.mTouristPhone.setVisibility(View.VISIBLE);
			// Phone text is formatted through a string resource taking the number as its argument;
			// VISIBLE is restored above because a recycled row may have hidden it.
			holder.mTouristPhone.setText(mContext.getString(R.string.order_tourists_phone, item.getCellPhone()));
		}
		// Only the document number decides this: type and number are shown or hidden together, and
		// the type is not checked on its own.
		if (StringUtil.isNullOrEmpty(item.getPaperId())) {
			holder.mTouristPaperType.setVisibility(View.GONE);
			holder.mTouristPaperNum.setVisibility(View.GONE);
		} else {
			holder.mTouristPaperType.setVisibility(View.VISIBLE);
			holder.mTouristPaperNum.setVisibility(View.VISIBLE);
			holder.mTouristPaperType.setText(mContext.getString(R.string.order_tourists_type, item.getPaperType()));
			holder.mTouristPaperNum.setText(item.getPaperId());
		}
		return convertView;
	}

	/**
	 * Views looked up once per inflated row and kept as its tag.
	 */
	public class ViewHolder {
		TextView mTouristName;
		TextView mTouristPhone;
		TextView mTouristPaperType;
		TextView mTouristPaperNum;
	}
}
