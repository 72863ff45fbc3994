/*
 * Lists scenic types as rows with a colored title, a description and an optional picture, and
 * opens the ticket list for a type when its row is tapped. Any list passed to the constructor or
 * to setData is sorted in place by sort before it is shown. That sort puts higher getHot values
 * first and moves items with type id 0 to the end. The adapter is also meant to be registered as
 * the list's item click listener, and onItemClick reads the same sorted data through getItem.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketListActivity;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * tab:景点 景点类型列表adapter
 */
public class ScenicTypesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	private final String LOG_TAG = ScenicTypesAdapter.class.getSimpleName();

	private Context mContext;
	private List<ScenicTypeInfo> mData;
	/**
	 * Eight title colors used in turn for rows whose getHot value is 1; getView picks one with
	 * position % 8.
	 */
	private int[] mTypeTitleColorRes = {R.color.scenic_type_title_1,R.color.scenic_type_title_2,R.color.scenic_type_title_3,
			R.color.scenic_type_title_4,R.color.scenic_type_title_5,R.color.scenic_type_title_6,R.color.scenic_type_title_7,
			R.color.scenic_type_title_8};

	
	public ScenicTypesAdapter(Context context, List<ScenicTypeInfo> data) {
		mContext = context;
		// A null list becomes an empty one, so getCount and getItem need no further null check.
		mData = data == null ? new ArrayList<ScenicTypeInfo>() : data;
        sort();
	}

	public void setData(List<ScenicTypeInfo> data) {
		mData = data == null ? new ArrayList<ScenicTypeInfo>() : data;
        sort();
		// Sorting comes before the notify so the list redraws in its final order.
		notifyDataSetChanged();
	}
	
	//按热门排序
	private void sort(){
		if(mData!=null){
			// Collections.sort is stable, so items with equal getHot values keep their incoming
			// relative order; the compare puts the larger value first.
			Collections.sort(mData, new Comparator<ScenicTypeInfo>() {
				@Override
				public int compare(ScenicTypeInfo lhs, ScenicTypeInfo rhs) {
					return rhs.getHot()-lhs.getHot();
				}
			});
			//推荐列表中需移除typeId为0的项，添加到最后面
			for(int i=0,n=mData.size();i<n;i++){
				ScenicTypeInfo info = mData.get(i);
				if(info.getTypeId()==0){
					// After remove and append, index i holds the element that followed the moved
					// one, so i is stepped back and the limit shrinks to leave the moved items at
					// the tail unvisited.
					mData.remove(info);
					mData.add(mData.size(),info);
					i--;
					n--;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public ScenicTypeInfo getItem(int position) {
		// Past the end this returns null instead of throwing, which getView and onItemClick check
		// for.
		return position >= getCount() ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position >= getCount() ? -1 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scenic_type, null, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScenicTypeInfo info = getItem(position);
		if (info == null) {
			LogUtils.w(LOG_TAG, "getView:position = " + position + ";info = null");
			return convertView;
		}
		//设置title
		if(info.getHot()==1){
			// Example: a row at position 10 with getHot 1 takes index 10 % 8 = 2, the third color,
			// so the palette repeats every eight rows.
			holder.titleView.setTextColor(mContext.getResources().getColor(mTypeTitleColorRes[position%8]));
		}else{//普通类型的标题颜色
			holder.titleView.setTextColor(mContext.getResources().getColor(R.color.scenic_type_title_0));
		}
		holder.titleView.setText(info.getTypeName());
		//设置content
		holder.contentView.setText(info.getThemeDesc());
		//设置image
		if (StringUtil.isNullOrEmpty(info.getThemeImage())) {
			holder.imageView.setVisibility(View.INVISIBLE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			PicassoUtilDelegate.loadImage(mContext, info.getThemeImage(), holder.imageView);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
		ScenicTypeInfo info = getItem(pos);
		if (null == info) {
			LogUtils.w(LOG_TAG, "onItemClick:position = " + pos + ";info = null");
			return;
		}
		
		Intent intent = new Intent(mContext, TicketListActivity.class);
		intent.putExtra("scenic_id", info.getTypeId());
		intent.putExtra("scenic_name", info.getTypeName());
		// The region extras are added only when set, a nonzero id and a non-empty name, so the
		// receiving screen can tell an absent region from a real one.
		if (info.getRegionId() != 0) {
			intent.putExtra("region_id", info.getRegionId());
		}
		if (!StringUtil.isNullOrEmpty(info.getRegionName())) {
			intent.putExtra("region_name", info.getRegionName());
		}
		
		mContext.startActivity(intent);
	}

	public class ViewHolder {
		TextView titleView;//标题
		TextView contentView;//描述
		ImageView imageView;//景点配图
    }

}
