/*
 * Shows groups of departure cities, each row a header with its own nested grid of cities. For
 * every row, getView builds a new SectionCityAdapter from the group's city list. It sets that
 * adapter as the grid's adapter and item click listener, and passes on the listener given to
 * setClickListener. So taps in any nested grid reach the one OnCityClickListener held here, which
 * also gets the city's type and its position inside its group.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.city.DepartureCityWrapper;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.CustomerGridView;

import java.util.ArrayList;
import java.util.List;

public class StartCityAdapter extends BaseAdapter {
	
	private final String LOG_TAG = StartCityAdapter.class.getSimpleName();
	private List<DepartureCityWrapper> mList = new ArrayList<DepartureCityWrapper>();
	/**
	 * Shared by all nested grids; it reaches a grid only when that row is bound, so it should be
	 * set before the list draws.
	 */
	private SectionCityAdapter.OnCityClickListener mClickListener;
	private Context mContext;

	public StartCityAdapter(Context context, List<DepartureCityWrapper> data) {
		mContext = context;
		if(data == null) {
			mList = new ArrayList<DepartureCityWrapper>();
		} else {
			mList = data;
		}
	}
	
	/**
	 * A null list is stored as given; getCount then reports it as empty.
	 */
	public void setData(List<DepartureCityWrapper> data) {
		mList = data;
		notifyDataSetChanged();
	}
	
	public void setClickListener(SectionCityAdapter.OnCityClickListener listener) {
		mClickListener = listener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DepartureCityWrapper getItem(int position) {
		return position >= 0 && position < getCount() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position >= 0 && position < getCount() ? position : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || position >= getCount()) {
			LogUtils.w(LOG_TAG, "getView:positon out of index");
			return null;
		}
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_start_city, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_header);
			holder.city = (CustomerGridView) convertView.findViewById(R.id.gv_city);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DepartureCityWrapper info = mList.get(position);
		//设置提示性标题
		holder.title.setText(info.getTagName());
		//设置数据
		SectionCityAdapter adapter = new SectionCityAdapter(mContext, info.getCityArray());
		if (mClickListener != null) {
			adapter.setItemClickListener(mClickListener);	
		}
		//设置城市网格的适配器
		holder.city.setAdapter(adapter);
		//设置点击事件
		holder.city.setOnItemClickListener(adapter);
			
		return convertView;
	}
	
	public class ViewHolder {
        public TextView title;
		public CustomerGridView city;
    }

}
