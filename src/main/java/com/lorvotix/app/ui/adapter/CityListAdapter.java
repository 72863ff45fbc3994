/*
 * Adapts a flat list of CityInfo rows for a ListView, where rows whose city code is "0" act as
 * non-clickable area headers and every other row is a selectable city. setAdapterData and
 * setSelectedCity only store state, and getView reads that state each time a row is drawn. getView
 * inflates one of two layouts by row type and shows the selected-city icon on the city whose code
 * and name both match the stored selection.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.city.CityInfo;
import com.lorvotix.app.ui.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private static final int TYPE_AREA = 0;// 头部的分类
    private static final int TYPE_CITY = 1;
    private List<CityInfo> mCityInfoList;
    private Context mContext;
    /**
     * Starts as an empty string so the equals check in getView can run before any selection is
     * made. A city is marked only if both this code and the stored name equal its own.
     */
    private String mSelectedCityCode = "";
    private String mSelectedCityName;

    public CityListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setAdapterData(List<CityInfo> mCityInfoList) {
        this.mCityInfoList = mCityInfoList;
    }

    public void setSelectedCity(String cityCode, String cityName) {
        mSelectedCityCode = cityCode;
        mSelectedCityName = cityName;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are recognised only by the city code "0". The list must already be set when
        // this runs, so setAdapterData has to come before any row is bound.
        return mCityInfoList.get(position).getCityCode().equals("0") ? TYPE_AREA : TYPE_CITY;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the ListView keeps a separate recycle pool for each, so a convertView
        // handed back has the layout and ViewHolder fields that match the row's type.
        return 2;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Together with areAllItemsEnabled returning false, this makes header rows unclickable
        // while city rows stay clickable.
        return getItemViewType(position) == TYPE_CITY;
    }

    @Override
    public int getCount() {
        return mCityInfoList == null ? 0 : mCityInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder henHolder = null;
        if (convertView == null) {
            henHolder = new ViewHolder();
            if (getItemViewType(position) == TYPE_AREA) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_departure_cities_area, null);
                henHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_hotel_cities, null);
                henHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
                henHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_current_city_icon);
                henHolder.divider = convertView.findViewById(R.id.view_divider);
            }
            convertView.setTag(henHolder);
        } else {
            henHolder = (ViewHolder) convertView.getTag();
        }

        // 设置显示数据
        if (mCityInfoList != null) {
            if (getItemViewType(position) == TYPE_AREA) {
                henHolder.name.setText(mCityInfoList.get(position).getCityName());
            } else {
                CityInfo item = mCityInfoList.get(position);
                if (item != null) {
                    henHolder.name.setText(item.getCityName());
                    if(mSelectedCityCode.equals(item.getCityCode())
                            && mSelectedCityName.equals(item.getCityName())) {
                        henHolder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        henHolder.selectedIcon.setVisibility(View.GONE);
                    }
                }
                // The divider is hidden on the final row and on any city directly above a header,
                // so each group ends without a line. Testing position == getCount() - 1 first
                // keeps getItemViewType(position + 1) from reading past the end of the list.
                if(position == getCount() - 1 ||
                        getItemViewType(position + 1) == TYPE_AREA) {
                    henHolder.divider.setVisibility(View.GONE);
                } else {
                    henHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView selectedIcon;
        View divider;
    }
}
