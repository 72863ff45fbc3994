/*
 * Shows a single-level list of destination classifications for a filter panel and tracks one
 * selected row by index. setDataList replaces the items and clears the selection, setSeleted marks
 * a row, and both trigger a redraw. getView then picks the text colour and icon from whether the
 * row is selected and whether its item has sub-classifications. getSelectedDestination and
 * getFirstDestination let callers read the current choice without working with positions.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.destination.DestinationData;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 *筛选部分 目的地列表
 */
public class FilterDestinationListAdapter extends BaseAdapter {

    private static final String TAG = FilterDestinationListAdapter.class.getSimpleName();
    /**
     * Index of the selected row. -1 means none, and setDataList sets it to -1 each time new data
     * arrives.
     */
    private int seleted = 0;
    private int page = 0;

    /**
     * 存放listview的数据
     */
    List<DestinationData> mDataList = new ArrayList<DestinationData>();
    protected Context mContext;

    public FilterDestinationListAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * 得到listview的item视图，设置每一个item的数据
     * @param pos
     * @param view
     * @param viewGroup
     */
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        // getItem returns null past the end of the list; in that case the incoming view is
        // returned unchanged.
        final DestinationData item = getItem(pos);
        if (item != null) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(mContext, R.layout.list_item_destination_filter_option, null);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
                holder.divider = view.findViewById(R.id.divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.name.setText(item.getClassificationName());
            // The last row hides its divider with INVISIBLE, so its height stays the same as the
            // other rows.
            if(pos + 1 == mDataList.size()) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            List<DestinationData> categoryItemList = item.getClassificationList();
            // Items with sub-classifications show an arrow and leaf items get no arrow here. Of
            // the leaf items, only the selected one then receives the filter_selected icon below.
            if(categoryItemList == null || categoryItemList.isEmpty()) {
                holder.selectedIcon.setImageResource(-1);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.arrow_destination_tab);
            }

            // A selected item with sub-classifications keeps its arrow and turns its name green. A
            // selected leaf stays black and gets the selection icon. Unselected rows are black.
            if (pos == seleted) {
                if(categoryItemList == null || categoryItemList.isEmpty()) {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
                    holder.selectedIcon.setImageResource(R.drawable.filter_selected);
                } else {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.green_light_2));
                }
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        return view;
    }

    public class ViewHolder {
        TextView name;
        ImageView selectedIcon;
        View divider;
    }

    /**
     * 设置每条item的信息
     * @param list
     */
    public void setDataList(List<DestinationData> list) {
        if (list == null) {
            mDataList = new ArrayList<DestinationData>();
        } else {
            mDataList = list;
        }
        seleted = -1;
        this.notifyDataSetChanged();
    }

    /**
     * 设置选中某个item
     * @param pos
     */
    public void setSeleted(int pos) {
        seleted = pos;
        notifyDataSetChanged();
    }

    public int getSeleted() {
        return seleted;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    /**
     * 获得当前listview的数据
     * @param position position
     * @return object
     */
    @Override
    public DestinationData getItem(int position) {
        return position < getCount() ? mDataList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public DestinationData getSelectedDestination() {
        // Returns null for an empty list or when nothing is selected. An index beyond the list
        // falls back to the first item, so with three items and seleted = 5 the result is item 0.
        return mDataList == null || mDataList.isEmpty() || seleted < 0 ? null : seleted >= mDataList
                .size() ? mDataList.get(0) : mDataList.get(seleted);
    }

    public DestinationData getFirstDestination() {
        return mDataList == null || mDataList.isEmpty() ? null : mDataList.get(0);
    }
}
