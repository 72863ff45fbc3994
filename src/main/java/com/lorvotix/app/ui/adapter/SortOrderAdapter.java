/*
 * Shows the sort options of a list as rows with a label, a divider and a check icon on the
 * selected row. Values come from an int array and labels from a string array, and both are chosen
 * by one of the initOrderContent overloads. Rows are matched by index: getCount uses the value
 * array's length, so the label array must be at least as long. setSelectPosition picks the row
 * that shows the check icon, and getSortOrderValue or getSortOrderContent turn a chosen position
 * back into its value or label.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

public class SortOrderAdapter extends BaseAdapter {
	/** 普通项定义 */
	private static final int ITEM_TYPE_DESC = 1;
	/** 升序项定义 */
	private static final int ITEM_TYPE_ASC = 2;

	private int[] mSortOrderValue;
	private String[] mOrderContentArray;
	/** 上下文对象 */
	private Context mContext;
	/** 选中的位置，设置默认值为0 */
	private int mSelectedPosition = 0;

	public SortOrderAdapter(Context context) {
		mContext = context;
		// The value array is loaded here, but labels stay null until an initOrderContent call,
		// which must happen before the list draws.
		mSortOrderValue = mContext.getResources().getIntArray(R.array.sort_order_value);
	}

	public void initOrderContent(boolean isRecommend) {
		if (isRecommend) {
			mOrderContentArray = mContext.getResources().getStringArray(R.array.sort_order_content_recommend);
		} else {
			mOrderContentArray = mContext.getResources().getStringArray(R.array.sort_order_content);
		}
	}
	
	public void initOrderContent(int sortOrderValue, int sortOrderName, int sortOrderContent) {
		mSortOrderValue = mContext.getResources().getIntArray(sortOrderValue);
		mOrderContentArray = mContext.getResources().getStringArray(sortOrderContent);
	}
	
	/**
	 * Takes the caller's arrays as they are; they must be non-null and matched by index.
	 */
	public void initOrderContent(int[] sortOrderValue, String[] sortOrderContent) {
		mSortOrderValue = sortOrderValue;
		mOrderContentArray = sortOrderContent;
	}

	public int getSortOrderValue(int pos) {
		// Any position outside 1..length-1 falls back to the first value; with four values, both 4
		// and -1 give mSortOrderValue[0], as does 0 itself.
		return pos < mSortOrderValue.length && pos > 0 ? mSortOrderValue[pos] : mSortOrderValue[0];
	}

	public String getSortOrderContent(int pos) {
		// Uses the same fallback to index 0 as getSortOrderValue, so the two stay paired for any
		// position.
		return pos < mOrderContentArray.length && pos > 0 ? mOrderContentArray[pos] : mOrderContentArray[0];
	}

	public void setSelectPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		return mSortOrderValue.length;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = ITEM_TYPE_DESC;
		// Only the value 5 gives ITEM_TYPE_ASC; every other value, including the fallback for
		// out-of-range positions, gives ITEM_TYPE_DESC.
		switch (getSortOrderValue(position)) {
		case 5:
			type = ITEM_TYPE_ASC;
			break;
		}
		return type;
	}

	@Override
	public Object getItem(int position) {
		return mOrderContentArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_option, null);
			holder.mSortOrderContent = (TextView) convertView.findViewById(R.id.tv_order_content);
			holder.mDivider = convertView.findViewById(R.id.view_divider);
			holder.mSelectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();	
		}
		
		holder.mSortOrderContent.setText(mOrderContentArray[position]);
		
		// Uses the value array's length, the same count as getCount, to find the last row and hide
		// its divider.
		if (position + 1 == mSortOrderValue.length){
			holder.mDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.mDivider.setVisibility(View.VISIBLE);
		}
		
		// Only the position set through setSelectPosition shows the icon, 0 by default; INVISIBLE
		// keeps its space so the labels line up.
		if (mSelectedPosition == position) {
			holder.mSelectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.mSelectedIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		/** 排序条件内容 */
		private TextView mSortOrderContent;
		/** 分割线 */
		private View mDivider;
		/** 选中标识 */
		private ImageView mSelectedIcon;
	}
}
