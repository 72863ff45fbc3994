/*
 * Shows cities in a five-column grid, one name per cell, and reports taps to an
 * OnCityClickListener. getView highlights the cell whose city code equals the app's default start
 * city code. It also hides the right divider on the last column and the bottom divider on the last
 * row, so cells form an inner grid. onItemClick reads the same list and passes the city's code,
 * name, type and position to the listener.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.city.CityInfoWrapper;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SectionCityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private final String LOG_TAG = SectionCityAdapter.class.getSimpleName();
	private List<CityInfoWrapper> mList = new ArrayList<CityInfoWrapper>();
	private Context mContext;
	private OnCityClickListener mClickListener;

	public SectionCityAdapter(Context context, List<CityInfoWrapper> data) {
		mContext = context;
		if(data == null) {
			mList = new ArrayList<CityInfoWrapper>();
		} else {
			mList = data;
		}
	}
	
	/**
	 * Unlike the constructor, this stores a null list as given; getCount then treats it as empty.
	 */
	public void setData(List<CityInfoWrapper> data) {
		mList = data;
		notifyDataSetChanged();
	}
	
	public void setItemClickListener(OnCityClickListener listener) {
		mClickListener = listener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CityInfoWrapper getItem(int position) {
		return position >= 0 && position < getCount() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position >= 0 && position < getCount() ? position : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || position >= getCount()) {
			LogUtils.w(LOG_TAG, "getView:position out of index");
			return null;
		}
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_city_gridview, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
			holder.bottomDivider = convertView.findViewById(R.id.v_bottom_divider);
			holder.rightDivider = convertView.findViewById(R.id.v_right_divider);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置城市名称
		holder.name.setText(mList.get(position).getCityName());
		//给默认始发城市设置背景色
		String cityCode = mList.get(position).getCityCode();
		// The null check comes first so a city without a code is drawn with the plain white
		// background.
		if ((cityCode != null) && cityCode.equals(AppConfig.getDefaultStartCityCode())) {
			holder.name.setBackgroundResource(R.drawable.bg_choosed_city);
		} else {
			holder.name.setBackgroundResource(R.color.white);
		}
		
		//右边的线的处理，一共五列,每5个就不显示右边的线
        if( (position+1) % 5 == 0 ) {
        	holder.rightDivider.setVisibility(View.GONE);
        }else{
        	holder.rightDivider.setVisibility(View.VISIBLE);
        }
        
		//底边的线
        int lineNum = getCount() / 5;
		if (getCount() % 5 != 0) {
			lineNum += 1;
		}
        // Continuing the example, the last row starts at (3 - 1) * 5 = 10, so positions 10 and 11
        // hide their bottom divider even though the row is not full.
        if (position >= (lineNum - 1) * 5) {
        	holder.bottomDivider.setVisibility(View.GONE);
        }else{
        	holder.bottomDivider.setVisibility(View.VISIBLE);
        }
			
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Taps are dropped and logged when the position is out of range or no listener has been
		// set yet.
		if (pos < 0 || pos >= getCount() || mClickListener == null) {
			LogUtils.w(LOG_TAG, "onItemClick:position out of index or mClickListener = null");
			return;
		}
		
		CityInfoWrapper info = mList.get(pos);
		mClickListener.OnItemClick(info.getCityCode(), info.getCityName(), info.getType(), pos);
	}

	public class ViewHolder {
        public TextView name; //城市名称
		public View bottomDivider;
		public View rightDivider;
    }
	
	/**
	 * Callback for a tapped city; the type and position come straight from the tapped list item.
	 */
	public interface OnCityClickListener {
		public void OnItemClick(String cityCode, String cityName, int type, int position);
	}

}
