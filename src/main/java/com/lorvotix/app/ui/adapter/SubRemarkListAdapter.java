/*
 * Adapts a list of SubRemark entries to rows that show the remark's category, formatted through
 * the item_symbol string, above the remark's content. setAdapterData only stores the list and does
 * not call notifyDataSetChanged, so the caller must do that. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.remark.SubRemark;
import com.lorvotix.app.ui.R;

import java.util.List;

public class SubRemarkListAdapter extends BaseAdapter {

    private List<SubRemark> mSubRemarkList;

    public void setAdapterData(List<SubRemark> subRemarkList) {
        mSubRemarkList = subRemarkList;
    }

    @Override
    public int getCount() {
        return mSubRemarkList == null ? 0 : mSubRemarkList.size();
    }

    @Override
    public SubRemark getItem(int position) {
        // Positions outside 0 to getCount() - 1 give null instead of throwing. So does any
        // position while no list has been set.
        return position >= 0 && position < getCount() ? mSubRemarkList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SubRemark remark = getItem(position);
        // When the item or the parent's context is null, getView returns null. Otherwise it
        // returns the filled convertView.
        if (remark != null) {
            Context context = parent.getContext();
            if (context != null) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(parent.getContext(), R.layout.list_item_remark_sub, null);
                    viewHolder.remarkSubLabelTextView = (TextView) convertView.findViewById(R.id.tv_remark_sub_label);
                    viewHolder.remarkSubDescTextView = (TextView) convertView.findViewById(R.id.tv_remark_sub_desc);
                    // The holder is stored in the tag so that a recycled view can skip the
                    // findViewById lookups.
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.remarkSubLabelTextView.setText(context.getString(R.string.item_symbol, remark.getCategory()));
                viewHolder.remarkSubDescTextView.setText(remark.getContent());
                view = convertView;
            }
        }
        return view;
    }

    private class ViewHolder {
        TextView remarkSubLabelTextView;
        TextView remarkSubDescTextView;
    }

}
