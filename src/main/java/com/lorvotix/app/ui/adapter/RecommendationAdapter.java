/*
 * Shows a list of recommendation strings, one TextView row per string. setData stores the caller's
 * list and calls notifyDataSetChanged at once; a null list gives zero rows.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * @ClassName: RecommendationAdapter
 * @Description: 推荐列表
 */
public class RecommendationAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mRecommendationList;

    public RecommendationAdapter(Context context){
        this.mContext = context;
    }

    public void setData(List<String> list){
        // Keeps the caller's list itself, not a copy.
        this.mRecommendationList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return null == mRecommendationList ? 0 : mRecommendationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_summary_recommendation, null);
            viewHolder = new ViewHolder();
            viewHolder.recommendationView = (TextView) convertView.findViewById(R.id.tv_recommendation);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // ListView asks only for positions below getCount, so this runs only when the list is
        // non-null.
        viewHolder.recommendationView.setText(mRecommendationList.get(position));

        return convertView;
    }

    private class ViewHolder {
        TextView recommendationView;
    }
}
