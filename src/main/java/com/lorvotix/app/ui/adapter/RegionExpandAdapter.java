/*
 * Shows regions as a two-level expandable list: groups are the top-level entries, and children are
 * the entries of each group's region list. It remembers the last tapped child so that child can be
 * drawn highlighted. The same object must also be set as the list's group-click, child-click,
 * expand and collapse listener. A group click toggles expansion here, and the resulting expand or
 * collapse callback is forwarded to the optional OnItemClickListener. A child click records the
 * selection, redraws and forwards the child. The selection indexes survive setData until
 * resetSelectedState is called.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.home.TicketRegionInfo;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class RegionExpandAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener {

    private final String LOG_TAG = RegionExpandAdapter.class.getSimpleName();

    private Context mContext;
    private List<TicketRegionInfo> mRegionData;
    /**
     * Optional outside receiver of expand, collapse and child-tap events. When it is null, events
     * are handled only internally.
     */
    private OnItemClickListener mClickListener;
    /**
     * Group and child index of the last tapped child, -1 when nothing is selected. They are
     * positions, so after the data changes they point at whatever item now sits at that place.
     */
    private int mSelectedGroup = -1;
    private int mSelectedChild = -1;

    public void setData(List<TicketRegionInfo> data) {
        mRegionData = data == null ? new ArrayList<TicketRegionInfo>() : data;
        notifyDataSetChanged();
    }

    /**
     * Callbacks raised after the list has reacted. onGroupClick carries the new expanded state
     * (true after expand, false after collapse). onChildClick carries the tapped child, which is
     * null if the indexes are out of range.
     */
    public interface OnItemClickListener {
        void onGroupClick(int groupPosition, boolean isExpand, TicketRegionInfo item);
        void onChildClick(int groupPosition, int childPosition, TicketRegionInfo item);
    }

    public RegionExpandAdapter(Context context, List<TicketRegionInfo> data) {
        this.mContext = context;
        mRegionData = data == null ? new ArrayList<TicketRegionInfo>() : data;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public int getSelectedGroup() {
        return mSelectedGroup;
    }

    public int getSelectedChild() {
        return mSelectedChild;
    }

    /**
     * Clears the highlight state but does not redraw, so notifyDataSetChanged must follow for the
     * change to show.
     */
    public void resetSelectedState() {
        mSelectedGroup = -1;
        mSelectedChild = -1;
    }

    @Override
    public int getGroupCount() {
        return mRegionData == null ? 0 : mRegionData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or a null region list counts as having no children, so such a group
        // shows as a header that expands to nothing.
        if (mRegionData != null && groupPosition < getGroupCount()
                && mRegionData.get(groupPosition) != null
                && mRegionData.get(groupPosition).getRegionList() != null) {
            return mRegionData.get(groupPosition).getRegionList().size();
        } else {
            return 0;
        }
    }

    @Override
    public TicketRegionInfo getGroup(int groupPosition) {
        // Reads mRegionData directly, relying on the constructor and setData both keeping it
        // non-null.
        return groupPosition >= mRegionData.size() ? null : mRegionData.get(groupPosition);
    }

    @Override
    public TicketRegionInfo getChild(int groupPosition, int childPosition) {
        // Going through getChildrenCount means a null group or null region list yields null here
        // rather than an exception.
        if (groupPosition < getGroupCount() && childPosition < getChildrenCount(groupPosition)) {
            return mRegionData.get(groupPosition).getRegionList().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, or -1 past the end; hasStableIds reports false accordingly.
        return groupPosition >= getGroupCount() ? -1 : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition < getGroupCount() && childPosition < getChildrenCount(groupPosition)
                ? childPosition : -1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupViewHolder {
        TextView nameView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        TicketRegionInfo info = getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_region_group, null, false);
            holder = new GroupViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        if (info == null) {
            LogUtils.w(LOG_TAG, "getGroupView:groupPosition = " + groupPosition + ",info = " + info);
        } else {
            holder.nameView.setText(mRegionData.get(groupPosition).getRegionName());
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ChildViewHolder {
        TextView nameView;
        View selectedView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        TicketRegionInfo info = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_region_child, null, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_city_name);
            holder.selectedView = convertView.findViewById(R.id.v_left_divider);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        if (info == null) {
            LogUtils.w(LOG_TAG, "getChildView:groupPosition = groupPosition, childPosition = childPosition, info = null");
        } else {
            // The highlight requires both indexes to match, so the same child position in another
            // group stays plain. Each branch sets colour, background and marker visibility, so a
            // recycled row never keeps the previous row's look.
            if (groupPosition == mSelectedGroup && childPosition == mSelectedChild) {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.green_light_2));
                holder.nameView.setBackgroundResource(R.color.white);
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.nameView.setBackgroundResource(R.color.gray_2);
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setText(mContext.getResources()
                    .getString(R.string.region_ticket_count, info.getRegionName(), info.getChildrenCount()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The selection is stored and the list redrawn before the listener runs, so the listener
        // already sees the new values from getSelectedGroup and getSelectedChild. Returning true
        // marks the click as consumed.
        mSelectedGroup = groupPosition;
        mSelectedChild = childPosition;
        notifyDataSetChanged();
        if (mClickListener != null) {
            mClickListener.onChildClick(groupPosition, childPosition,
                    getChild(groupPosition, childPosition));
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Expansion is toggled here and true is returned so the list does not also handle the
        // click. The outside listener hears of it from onGroupExpand or onGroupCollapse, which run
        // when the state actually changes.
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (mClickListener != null) {
            mClickListener.onGroupClick(groupPosition, true, getGroup(groupPosition));
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (mClickListener != null) {
            mClickListener.onGroupClick(groupPosition, false, getGroup(groupPosition));
        }
    }
}
