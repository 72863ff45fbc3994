package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.search.KeywordRelatedPoiInfo;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索关键字网格Adapter，每格显示一个关键字。
 */
public class HotSearchAdapter extends BaseAdapter {

    private Context mContext;

    private List<KeywordRelatedPoiInfo> mData = new ArrayList<KeywordRelatedPoiInfo>();

    public HotSearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list (null counts as empty) and redraws the grid.
     */
    public void setData(List<KeywordRelatedPoiInfo> data) {
        mData = data == null ? new ArrayList<KeywordRelatedPoiInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Out-of-range positions give null.
     */
    @Override
    public KeywordRelatedPoiInfo getItem(int position) {
        return position >= 0 && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_simple_item, null);
            holder = new ViewHolder();
            holder.mKeywordView = (TextView) convertView.findViewById(R.id.tv_string_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KeywordRelatedPoiInfo keyword = getItem(position);
        holder.mKeywordView.setText(keyword == null ? "" : keyword.getSearchKeyName());
        return convertView;
    }

    static class ViewHolder {
        TextView mKeywordView;
    }
}
