/*
 * Binds the first-level category list for Scenics_Classify. An entry whose regionId is null
 * becomes a disabled header row with its own layout and a light grey background. Every other entry
 * becomes a clickable row, highlighted in orange when its index equals the position set by
 * setSelectedPosotion. The caller must call notifyDataSetChanged after setData or
 * setSelectedPosotion.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.R;
import com.lorvotix.app.model.CategorysInfo;

import java.util.ArrayList;

public class Scenics_ClassifyAdapter extends BaseAdapter{

	//数据来源
	private Context context = null;
	private ArrayList<CategorysInfo> categorysInfoList = null;
	//记录当前条目被点击的位置
	private int selectedPosotion = -1;
	/**
	 * TYPE_AREA is for header rows, with a null regionId; TYPE_CITY is for selectable rows.
	 */
	private static final int TYPE_AREA = 0;
	private static final int TYPE_CITY = 1;
	//初始化
	public Scenics_ClassifyAdapter(Context context){
		this.context = context;
	}
	
	public void setData(ArrayList<CategorysInfo> categorysInfoList){
		this.categorysInfoList = categorysInfoList;
	}
	
	public void setSelectedPosotion(int position){
		this.selectedPosotion = position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types make the ListView recycle header views only for headers and row views
		// only for rows.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(categorysInfoList == null || categorysInfoList.isEmpty()){
			return TYPE_AREA;
		}
		if(null == categorysInfoList.get(position).regionId){
			return TYPE_AREA;
		}
		return TYPE_CITY;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled, so the activity's item click listener only receives TYPE_CITY
		// rows.
		return TYPE_AREA != getItemViewType(position);
	}
	
	//获取条目个数
	@Override
	public int getCount() {
		return null != categorysInfoList ? categorysInfoList.size():0;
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
			if(getItemViewType(position)==TYPE_AREA){
				convertView = LayoutInflater.from(context).inflate(R.layout.region_area_list_item, null);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.region_list_item, null);
			}
			// Both layouts are expected to use these ids; the null checks when binding allow a
			// layout to lack one of them.
			holder.regionName = (TextView)convertView.findViewById(R.id.tv_regionName);
			holder.regionPlacesNo = (TextView)convertView.findViewById(R.id.tv_regionPlacesNo);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Colours are reset on every bind, because a recycled view keeps the background and text
		// colours from its previous position.
		if(getItemViewType(position)==TYPE_CITY){
			if (selectedPosotion == position) {
	            convertView.setBackgroundResource(R.drawable.region_list_selected);
	            holder.regionName.setTextColor(context.getResources().getColor(R.color.orange));
	            holder.regionPlacesNo.setTextColor(context.getResources().getColor(R.color.orange));
	        } else {
	            convertView.setBackgroundResource(R.drawable.scenic_classify_cell_bg);
	            holder.regionName.setTextColor(context.getResources().getColor(R.color.gray));
	            holder.regionPlacesNo.setTextColor(context.getResources().getColor(R.color.gray));
	        }
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
		}
		
		CategorysInfo categorysInfo = categorysInfoList.get(position);
		holder.regionId = categorysInfo.regionId;
		
		if(null != holder.regionName){
			holder.regionName.setText(categorysInfo.regionName);
		}
		
		if(null != holder.regionPlacesNo){
			// The count is shown in parentheses, so 12 becomes "(12)".
			holder.regionPlacesNo.setText("("+categorysInfo.regionPlacesNo+")");
		}	
		return convertView;
	}
	
	/**
	 * regionId is copied from the entry on each bind, so it always matches the row the view
	 * currently shows.
	 */
	class ViewHolder{
		String regionId = null;
		TextView regionName = null;
		TextView regionPlacesNo = null;
	}
}
