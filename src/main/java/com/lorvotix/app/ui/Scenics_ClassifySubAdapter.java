/*
 * Binds the subcategory list of the first-level row chosen in Scenics_Classify. Each row shows
 * subName with the scenic count in parentheses. The holder keeps subId and subName so the
 * activity's click listener can read them from the view tag.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.R;
import com.lorvotix.app.model.CategoryInfo;

import java.util.ArrayList;

public class Scenics_ClassifySubAdapter extends BaseAdapter{
	
	//数据来源
	private Context context = null;
	private ArrayList<CategoryInfo> categoryInfoList = null;
	private int selectedPosotion = -1;
	//初始化
	public Scenics_ClassifySubAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Keeps a reference to the list taken from the chosen CategorysInfo; the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<CategoryInfo> categoryInfoList){
		this.categoryInfoList = categoryInfoList;
	}
	
	public void setSelection(int selection){
		this.selectedPosotion = selection;
	}
	
	//获取条目个数
	@Override
	public int getCount() {
		// Before the first setData the list shows no rows.
		return null != categoryInfoList ? categoryInfoList.size():0;
	}

	//获取某个对象
	@Override
	public Object getItem(int position) {
		return position;
	}

	//获取条目Id
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Uses the same row layout as the selectable first-level rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.region_list_item, null);
			holder.regionName = (TextView)convertView.findViewById(R.id.tv_regionName);
			holder.regionPlacesNo = (TextView)convertView.findViewById(R.id.tv_regionPlacesNo);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		CategoryInfo categoryInfo = categoryInfoList.get(position);
		
		// The subcategory id is stored as regionId, and the activity passes it on under the
		// "regionId" extra.
		holder.regionId = categoryInfo.subId;
		
		holder.subName = categoryInfo.subName;
		
		holder.regionName.setText(categoryInfo.subName);
		
		holder.regionPlacesNo.setText("("+categoryInfo.subScenicsNo+")");
		
		return convertView;
	}
	
	/**
	 * Public so that Scenics_Classify can cast the row's tag to it.
	 */
	public class ViewHolder{
		String regionId = null;
		String subName = null;
		TextView regionName = null;
		TextView regionPlacesNo = null;
	}
}
