/*
 * Fills a grid with travel-day labels and highlights the one at the selected index. setAdapterData
 * copies the caller's strings into the adapter's own list, and setSelectedPosition moves the
 * highlight. Neither call refreshes the grid, so changes show only when cells are next bound.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：游玩天数适配器
 */
public class TravelDaysGridAdapter extends BaseAdapter {
    /** 上下文 */
    private Context mContext;
    
    /** 游玩天数集合 */
    private List<String> mTravelDaysList = new ArrayList<String>();
    
    /** 当前选中项索引 */
    private int mSelectedPosition;

    /** 构造函数 */
    public TravelDaysGridAdapter(final Context context) {
        mContext = context;
        // This replaces the list made by the field initializer. The list is never set to null, so
        // getCount's null check never applies.
        mTravelDaysList = new ArrayList<String>();
    }

    /**
     * 设置当前选中项
     */
    public void setSelectedPosition(final int position) {
        // The index starts at 0, so the first item is highlighted until another is set; an index
        // outside the list highlights nothing.
        mSelectedPosition = position;
    }
    
    /** 设置游玩天数集合 */
    public void setAdapterData(final List<String> traveldaysList) {
    	// Copies the entries, so later changes to the caller's list do not reach the grid.
    	mTravelDaysList.clear();
        mTravelDaysList.addAll(traveldaysList);
    }

    @Override
    public int getCount() {
        return mTravelDaysList == null ? 0 : mTravelDaysList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns null outside 0 to getCount()-1 instead of throwing.
        return (position < 0 || position >= getCount()) ? null : mTravelDaysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        
        // A new cell is inflated with its holder kept in the tag; a recycled cell reuses its
        // holder.
        if (convertView == null) {
        	//初始化view
            View root = LayoutInflater.from(mContext).inflate(R.layout.grid_simple_item, null);
            holder = new ViewHolder();
            holder.traveldaysView = (TextView) root.findViewById(R.id.tv_string_item);
            root.setTag(holder);
            holder.traveldaysView.setText(getItem(position));
            
            //和选择项相比，设置背景
            if (mSelectedPosition == position) {
                // The highlight sets a color resource as the background, while the plain state
                // sets a color value resolved from resources.
                holder.traveldaysView.setBackgroundResource(R.color.destination_text_selected);
                holder.traveldaysView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.traveldaysView.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                holder.traveldaysView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_white));
            }

            return root;
        } else {
            holder = (ViewHolder) convertView.getTag();
    
            holder.traveldaysView.setText(getItem(position));
            
            //和选择项相比，设置背景
            if (mSelectedPosition == position) {
                holder.traveldaysView.setBackgroundResource(R.color.destination_text_selected);
                holder.traveldaysView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.traveldaysView.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                holder.traveldaysView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_white));
            }
            
            return convertView;
        }
    }

    private class ViewHolder {
        TextView traveldaysView;
    }
}
