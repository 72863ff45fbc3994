/*
 * Lists payment options and passes a tapped option to a listener. The shown list starts empty
 * until setValidPayTypes filters the supported options by their integer type values and refreshes
 * the view. The class is both the adapter and an OnItemClickListener, so it must also be set as
 * the list's click listener for taps to reach OrderInfoListener.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.component.pay.PayContent;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PayTypeListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	/**
	 * Receives the PayContent the user tapped.
	 */
	public interface OrderInfoListener {
		public void queryOrderInfo(PayContent pay);
	}

	private Context mContext;

	/**
	 * Full set given at construction; only the subset chosen by setValidPayTypes is displayed.
	 */
	private List<PayContent> mSupportedPayContentList;
	private List<PayContent> mValidPayContentList;
	private OrderInfoListener mOrderInfoListener;

	public PayTypeListAdapter(Context context,
			List<PayContent> supportedPayContentList, OrderInfoListener orderInfoListener) {
		mContext = context;
		mSupportedPayContentList = supportedPayContentList;
		mValidPayContentList = new ArrayList<PayContent>();
		mOrderInfoListener = orderInfoListener;
	}

	public void setValidPayTypes(List<Integer> validPayTypes) {
		// Cleared first so each call replaces the shown set instead of adding to it. Order follows
		// the supported list, not the argument: supported A(1), B(2), C(3) with valid [3, 1] shows
		// A then C, and a repeated value does not duplicate a row.
		mValidPayContentList.clear();
		for (PayContent payContent : mSupportedPayContentList) {
			if (validPayTypes
					.contains(payContent.getPayType().getValue())) {
				mValidPayContentList.add(payContent);
			}
		}
		// Makes the attached list redraw with the new subset.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mValidPayContentList == null ? 0 : mValidPayContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mValidPayContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		PayContent pay = (PayContent) getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_order_pay_type, null);
			holder.mPayTypeIcon = (ImageView) convertView
					.findViewById(R.id.iv_pay_type);
			holder.mPayTypeName = (TextView) convertView
					.findViewById(R.id.tv_pay_type_name);
			holder.mPayTypeDesc = (TextView) convertView
					.findViewById(R.id.tv_pay_type_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each field is reset on every bind, so a recycled row shows only the current option.
		holder.mPayTypeIcon.setImageResource(pay.getIconRes());
		holder.mPayTypeName.setText(pay.getName());
		holder.mPayTypeDesc.setText(pay.getDesc());

		return convertView;
	}

	public class ViewHolder {
		ImageView mPayTypeIcon;
		TextView mPayTypeName;
		TextView mPayTypeDesc;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem would throw on the invalid position.
		if (position == AdapterView.INVALID_POSITION) {
			return;
		}
		// With no listener, taps are ignored.
		if (mOrderInfoListener != null) {
			mOrderInfoListener
					.queryOrderInfo((PayContent) getItem(position));
		}
	}
}
