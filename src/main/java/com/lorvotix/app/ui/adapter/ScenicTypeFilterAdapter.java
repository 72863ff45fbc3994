/*
 * Shows a selectable list of scenic types, each row with a name, a check icon and a divider, and
 * maps between list positions and type ids. The caller hands over the list with setAdapterData and
 * the current id with setProductType; getView then uses getPositionByProductType to decide which
 * row shows the check icon. The same lookup backs getSelectedProductTypeString, and
 * getProductTypeByPosition turns a tapped position back into an id.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.ui.R;

import java.util.List;

public class ScenicTypeFilterAdapter extends BaseAdapter {

	/** 上下文对象 */
	Context mContext;
	
	/** 产品类型列表 */
	private List<ScenicTypeInfo> mScenicTypeList;
	/** 产品类型 */
	int mScenicType = 0;
	
	public ScenicTypeFilterAdapter(Context context){
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mScenicTypeList == null ? 0 : mScenicTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_choose_product_type, null);
			viewHolder.mProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
			viewHolder.mProductCount = (TextView)convertView.findViewById(R.id.tv_product_count);
			// The count view from the shared row layout is hidden on every newly inflated row, so
			// recycled rows never show it.
			viewHolder.mProductCount.setVisibility(View.GONE);
			viewHolder.mDivider = convertView.findViewById(R.id.view_divider);
			viewHolder.mSelectedIcon = (ImageView)convertView.findViewById(R.id.iv_selected_icon);
			convertView.setTag(viewHolder); 
		} else {
			viewHolder = (ViewHolder)convertView.getTag();	
		}
		
		if (mScenicTypeList != null) {
			
			ScenicTypeInfo info = mScenicTypeList.get(position);
			viewHolder.mProductName.setText(info.getTypeName());
			// Clears any compound drawables on the name so a recycled row shows plain text.
			viewHolder.mProductName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The lookup falls back to index 0 when no item has the selected id, so in that case
			// the first row gets the check icon.
			if (position == getPositionByProductType(mScenicType)) {
				viewHolder.mSelectedIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mSelectedIcon.setVisibility(View.INVISIBLE);
			}
			
			// Only the last row hides its divider; INVISIBLE keeps the row height unchanged.
			if (position == mScenicTypeList.size() - 1) {
				viewHolder.mDivider.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.mDivider.setVisibility(View.VISIBLE);
			}
		}		
		
		return convertView;
	}
	
	private void setDividerVisitionBySelected(int position, View divider) {
		if (position == getPositionByProductType(mScenicType) 
				|| position == getPositionByProductType(mScenicType) - 1) {
			divider.setVisibility(View.INVISIBLE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
	}
	
	public void setProductType(int productType) {
		mScenicType = productType;
	}
	
	public void setAdapterData(List<ScenicTypeInfo> productCounts) {
		mScenicTypeList = productCounts;
	}
	
	/**
	 * Returns "" when no list is set, and also when the lookup or getTypeName throws, since the
	 * exception is caught and the empty default is kept.
	 */
	public String getSelectedProductTypeString() {
		if (mScenicTypeList == null) {
			return "";
		}
		
		String temp = "";
		try {
			temp = mScenicTypeList.get(getPositionByProductType(mScenicType)).getTypeName();
		} catch (Exception ex) {
			
		}
		
		return temp;
	}
	
	/**
	 * Expects setAdapterData to have been called with a non-null list. Scans the whole list and
	 * keeps the last index whose id matches, or 0 if none does; for ids [0, 3, 5], type 5 gives 2
	 * and type 7 gives 0.
	 */
	public int getPositionByProductType(int productType) {
		int index = 0;
		for(int i=0;i < mScenicTypeList.size();i++) {
			if (productType == mScenicTypeList.get(i).getTypeId()) {
				index = i;
			}
		}
		return index;
	}
	
	public int getProductTypeByPosition(int position) {
		// Returns 0 while no list is set; otherwise the position must be within the list.
		return mScenicTypeList != null ? mScenicTypeList.get(position).getTypeId() : 0;
	}
	
	static class ViewHolder {
		/** 产品名称 */
		private TextView mProductName;
		/** 产品数量 */
		private TextView mProductCount;
		/** 分割线 */
		private View mDivider;
		/** 选中标识 */
		private ImageView mSelectedIcon;
	}

}
