/*
 * Lists regions in a plain list and opens the ticket list screen when a row is tapped. Each row
 * shows a region name and a count, formatted through a string resource. For taps to do anything,
 * the same object must be registered as the list's item-click listener as well as its adapter.
 * Both getView and onItemClick read rows through getItem, which yields null at or past the end
 * instead of throwing.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.home.TicketRegionInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器
 */
public class RegionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Tag for the warning logged when a row has no data.
     */
    private final String LOG_TAG = RegionAdapter.class.getSimpleName();

    private Context mContext;
    private List<TicketRegionInfo> mData;

    public RegionAdapter(Context context, List<TicketRegionInfo> data) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getCount and getItem never dereference null.
        // A non-null list is kept by reference, so later changes to it show only after setData or
        // notifyDataSetChanged.
        this.mData = data == null ? new ArrayList<TicketRegionInfo>() : data;
    }

    public void setData(List<TicketRegionInfo> data) {
        mData = data == null ? new ArrayList<TicketRegionInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TicketRegionInfo getItem(int position) {
        return position >= getCount() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions themselves. A position at or past the end yields 0, the same
        // id as row 0.
        return position >= getCount() ? 0 : position;
    }

    private class ViewHolder {
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TicketRegionInfo info = getItem(position);
        // A row is inflated only when no recycled view is offered. The holder stored in its tag
        // spares the findViewById lookup when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, null, false);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (info == null) {
            LogUtils.w(LOG_TAG, "getView:position = " + position + ",info = null");
        } else {
            holder.nameView.setText(mContext.getResources()
                    .getString(R.string.region_ticket_count, info.getRegionName(), info.getChildrenCount()));
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TicketRegionInfo info = getItem(position);
        // Only regions with a positive id open the ticket list. The id and name travel as the
        // extras "region_id" and "region_name".
        if (info != null && info.getRegionId() > 0) {
            Intent intent = new Intent(mContext, TicketListActivity.class);
            intent.putExtra("region_id", info.getRegionId());
            intent.putExtra("region_name", info.getRegionName());
            mContext.startActivity(intent);
        }
    }
}
