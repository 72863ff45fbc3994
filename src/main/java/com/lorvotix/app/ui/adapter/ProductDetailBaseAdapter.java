package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.lorvotix.app.ui.R;

/**
 * 产品详情各Tab（摘要、行程/介绍、点评）Adapter的基类。
 *
 * Holds the context and the load status of the tab's data. Used on its own it is an empty tab: no
 * groups and no children, which is what the route tab shows until the real adapter is set.
 * Subclasses override the counts, types and views.
 */
public class ProductDetailBaseAdapter extends BaseExpandableListAdapter {

    protected Context mContext;

    /**
     * 数据状态：0 未加载/加载中（初始值），1 加载失败（显示重新加载），2 加载完成。
     */
    private int mDataStatus;

    public ProductDetailBaseAdapter(Context context) {
        mContext = context;
    }

    public int getDataStatus() {
        return mDataStatus;
    }

    public void setDataStatus(int dataStatus) {
        mDataStatus = dataStatus;
    }

    /**
     * Layout params for the "no data" prompt row: full width, and as high as the screen below the
     * header and the tab bar, so the prompt fills the rest of the page.
     */
    protected ViewGroup.LayoutParams getEmptyLayoutParams() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int headerHeight = (int) mContext.getResources().getDimension(R.dimen.h_header);
        // header + tab bar, both about one header high
        int height = dm.heightPixels - headerHeight * 2;
        if (height <= 0) {
            height = AbsListView.LayoutParams.WRAP_CONTENT;
        }
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Never returns null: without own content an empty layout is given.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new LinearLayout(mContext);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = new LinearLayout(mContext);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
