/*
 * Shows either a single summary view supplied by a listener or, in adapter mode, the groups and
 * children of a delegated ticket summary adapter. In adapter mode every group type is shifted up
 * by one, so type 0 stays reserved for the summary view and getGroupView always delegates. Adapter
 * mode needs setTicketSummaryAdapter to have been given a non-null adapter, because every
 * adapter-mode call goes straight to it.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 产品摘要详情的Adapter，继承ProductDetailBaseAdapter
 */
public class ProductSummaryDetailAdapter extends ProductDetailBaseAdapter {
    private static final int VIEW_TYPE_SUMMARY_VIEW = 0;

    /** 是否启用mTicketSummaryAdapter **/
    private boolean isEnableAdapterMode = false;

    /**
     * 提供摘要View
     */
    public static interface ProductSummaryViewLoadedListener {
        View getProductSummaryView();
    }

    private ProductSummaryViewLoadedListener mSummaryViewListener;

    private ProductDetailBaseAdapter mTicketSummaryAdapter;

    public ProductSummaryDetailAdapter(Context context) {
        super(context);
    }

    public void setSummaryAdapterMode(boolean value) {
        isEnableAdapterMode = value;
    }

    public void setSummaryViewLoadListener(ProductSummaryViewLoadedListener listener) {
        this.mSummaryViewListener = listener;
    }

    public void setTicketSummaryAdapter(ProductDetailBaseAdapter ticketAdapter) {
        mTicketSummaryAdapter = ticketAdapter;
    }

    @Override
    public int getGroupTypeCount() {
        // One extra type for the summary view on top of the delegate's types.
        return isEnableAdapterMode ? mTicketSummaryAdapter.getGroupTypeCount() + 1 : 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // E.g. delegate type 0 becomes 1, so no delegated group reaches the summary branch.
        return isEnableAdapterMode ? mTicketSummaryAdapter.getGroupType(groupPosition) + 1 : VIEW_TYPE_SUMMARY_VIEW;
    }

    @Override
    public int getGroupCount() {
        return isEnableAdapterMode ? mTicketSummaryAdapter.getGroupCount() : 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        if (type == VIEW_TYPE_SUMMARY_VIEW) {
            // Without a listener the summary view can't be created, so this fails with an
            // exception.
            if (mSummaryViewListener == null) {
                throw new IllegalArgumentException(
                        "ProductSummaryDetailAdapter: Page has summary view.But can't create summary view");
            }

            // The listener is asked for a view only when nothing is recycled.
            return convertView == null ? mSummaryViewListener.getProductSummaryView() : convertView;
        } else {
            return mTicketSummaryAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }
    }

    @Override
    public int getChildTypeCount() {
        return isEnableAdapterMode ? mTicketSummaryAdapter.getChildTypeCount() : super.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return isEnableAdapterMode ? mTicketSummaryAdapter.getChildType(groupPosition, childPosition) : super
                .getChildTypeCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return isEnableAdapterMode ? mTicketSummaryAdapter.getChildrenCount(groupPosition) : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Delegates in every mode; outside adapter mode getChildrenCount is 0, so the list has no
        // children to ask for.
        return mTicketSummaryAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}
