/*
 * Shows one of three tabs in an expandable list, handing every count, type and view request to the
 * sub-adapter selected by mCurrentCheckedTab. The route and remark sub-adapters report a data
 * status, and status 1 replaces that tab's content with a single load-fail group. Clicking that
 * group calls the listener's reLoadViewOnclick. Group and child view types from different tabs are
 * shifted by the type counts of the visible earlier tabs, so they stay distinct within the fixed
 * pool of 20 types. Callers set the tab, the visibility flags and the statuses before the list
 * asks for counts, because every query reads them.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotix.app.model.entity.remark.ProductRemarkData;
import com.lorvotix.app.ui.R;

public class ProductDetailAdapter extends ProductDetailBaseAdapter {

    /**
     * Group type 0 is reserved for the load-fail row, so each delegated group type is shifted up
     * by one and can never equal it.
     */
    private static final int VIEW_TYPE_LOAD_FAIL = 0;
    /**
     * Valid tab indices are 0 to 2; setCurrentCheckedTab checks against this bound.
     */
    private static final int MAX_TAB_COUNT = 3;
    /**
     * This is reported as both the group and the child type count, so every shifted type a tab
     * produces must stay below it.
     */
    private static final int MAX_VIEW_TYPE_COUNT = 20;
    
    /**
     * These are the values mCurrentCheckedTab takes, and the values stored as the tag of a
     * load-fail view.
     */
    public interface TabElementPosition {
        int TAB_PRODUCT_SUMMARY = 0;
        int TAB_PRODUCT_ROUTE = 1;
        int TAB_PRODUCT_EVALUATE = 2;
    }

    private ProductSummaryViewListener mSummaryViewListener;
    /**
     * The same listener object is also passed to the summary sub-adapter, so it receives that
     * adapter's loaded callbacks as well as load-fail clicks.
     */
    public interface ProductSummaryViewListener extends ProductSummaryDetailAdapter.ProductSummaryViewLoadedListener {
        void reLoadViewOnclick(View view);
    }
    
    private ProductSummaryDetailAdapter mSummaryDetailAdapter;
    private ProductDetailBaseAdapter mRouteDetailAdapter;
    private ProductRemarkAdapter mRemarkDetailAdapter;
    
    /**
     * Every count, type and view method switches on this value, so changing it switches the whole
     * list to another sub-adapter.
     */
    private int mCurrentCheckedTab = 0;
    /**
     * Besides gating the counts, these flags decide which type offsets getGroupType and
     * getChildType add.
     */
    private boolean isSummaryVisible = true;
    private boolean isRouteVisible = true;
    private boolean isEvaluateVisible = true;
    
    /**
     * All three sub-adapters are created here, so the route, remark and summary delegates are
     * never null. The route adapter is a plain base adapter until setRouteDetailAdapter replaces
     * it.
     */
    public ProductDetailAdapter(Context ctx, ProductSummaryViewListener summaryListener) {
        super(ctx);
        mContext = ctx;
        mSummaryViewListener = summaryListener;
        mSummaryDetailAdapter = new ProductSummaryDetailAdapter(mContext);
        mSummaryDetailAdapter.setSummaryViewLoadListener(summaryListener);
        mRouteDetailAdapter = new ProductDetailBaseAdapter(mContext);
        mRemarkDetailAdapter = new ProductRemarkAdapter(mContext);
    }

    public void setSummaryAdapterMode(boolean isVisible) {
        mSummaryDetailAdapter.setSummaryAdapterMode(isVisible);
    }
    
    public void setTicketSummaryAdapter(ProductDetailBaseAdapter adapter) {
        mSummaryDetailAdapter.setTicketSummaryAdapter(adapter);
    }
    
    /**
     * After a replacement, route status reads and writes go to the new adapter, so any status set
     * on the previous one no longer applies.
     */
    public void setRouteDetailAdapter(ProductDetailBaseAdapter adapter) {
        mRouteDetailAdapter = adapter;
    }

    /**
     * Status 1 makes the route tab show only the load-fail group, in both getGroupCount and
     * getGroupView.
     */
    public void setRouteDataStatus(int status) {
        mRouteDetailAdapter.setDataStatus(status);
    }

    public int getRouteDataStatus() {
        return mRouteDetailAdapter.getDataStatus();
    }
    
    public boolean hasMoreRemarkPage() {
        return mRemarkDetailAdapter.hasMoreRemarkPage();
    }
    
    public int getLoadedPageCount() {
        return mRemarkDetailAdapter.getLoadedPageCount();
    }
    
    public void addRemarkAdapterData(ProductRemarkData remarkData) {
        mRemarkDetailAdapter.addAdapterData(remarkData);
    }
    
    public void addRemarkDataPageCount() {
        mRemarkDetailAdapter.addDataPageCount();
    }
    
    public void clearRemarkAdapterData() {
        mRemarkDetailAdapter.clearAdapterData();
    }
    
    public void setRemarkDataStatus(int status) {
        mRemarkDetailAdapter.setDataStatus(status);
    }
    
    public int getRemarkDataStatus() {
        return mRemarkDetailAdapter.getDataStatus();
    }

    public int getCurrentCheckedTab() {
        return mCurrentCheckedTab;
    }

    public void setCurrentCheckedTab(int currentCheckedTab) {
        // Out-of-range input such as 3 or -1 falls back to the summary tab rather than leaving a
        // stale index.
        if (currentCheckedTab >= 0 && currentCheckedTab < MAX_TAB_COUNT) {
            mCurrentCheckedTab = currentCheckedTab;
        } else {
            //error input
            mCurrentCheckedTab = 0;
        }
    }

    public void setTabVisible(int tabPos, boolean isVisible) {
        // Positions other than the three tab constants are ignored and leave all flags unchanged.
        switch (tabPos) {
            case TabElementPosition.TAB_PRODUCT_SUMMARY:
                isSummaryVisible = isVisible;
                break;
            case TabElementPosition.TAB_PRODUCT_ROUTE:
                isRouteVisible = isVisible;
                break;
            case TabElementPosition.TAB_PRODUCT_EVALUATE:
                isEvaluateVisible = isVisible;
                break;
        }
    }
    
    @Override
    public int getGroupCount() {
        int iCount = 0;
        // A hidden summary tab still reports one group, while a hidden route or evaluate tab
        // reports none. A status of 1 collapses either of those tabs to the single load-fail
        // group.
        switch (mCurrentCheckedTab) {
            case TabElementPosition.TAB_PRODUCT_SUMMARY:
            	if (!isSummaryVisible) {
                    iCount = 1;
                } else {
                    iCount = mSummaryDetailAdapter.getGroupCount();
                }
                break;

            case TabElementPosition.TAB_PRODUCT_ROUTE:
                if (!isRouteVisible) {
                    iCount = 0;
                } else if (mRouteDetailAdapter.getDataStatus() != 1) {
                    iCount = mRouteDetailAdapter.getGroupCount();
                } else {
                    // data status 1 shows a single load-fail group
                    iCount = 1;
                }
                break;

            case TabElementPosition.TAB_PRODUCT_EVALUATE:
                if (!isEvaluateVisible) {
                    iCount = 0;
                } else if (mRemarkDetailAdapter.getDataStatus() != 1) {
                    iCount = mRemarkDetailAdapter.getGroupCount();
                } else {
                    iCount = 1;
                } 
                break;
        }
        return iCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int iCount = 0;

        // Children are delegated whatever the visibility or load status, so a load-fail group gets
        // whatever child count the sub-adapter returns for position 0.
        switch (mCurrentCheckedTab) {
        case TabElementPosition.TAB_PRODUCT_SUMMARY:
            iCount = mSummaryDetailAdapter.getChildrenCount(groupPosition);
            break;

        case TabElementPosition.TAB_PRODUCT_ROUTE:
        	iCount = mRouteDetailAdapter.getChildrenCount(groupPosition);
            break;
            
        case TabElementPosition.TAB_PRODUCT_EVALUATE:
            iCount = mRemarkDetailAdapter.getChildrenCount(groupPosition);
            break;
        }

        return iCount;
    }

    @Override
    public int getGroupTypeCount() {
        return MAX_VIEW_TYPE_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        int iType = VIEW_TYPE_LOAD_FAIL;

        // Route types are offset past the summary range, and remark types past both. For example,
        // if the summary adapter has 3 group types and the route adapter returns type 0, the route
        // group gets 0 + 1 + 3 = 4.
        switch (mCurrentCheckedTab) {
        case TabElementPosition.TAB_PRODUCT_SUMMARY:
            // The summary tab never yields type 0, even when hidden, so it never takes the
            // load-fail branch in getGroupView.
            iType = mSummaryDetailAdapter.getGroupType(groupPosition) + 1;
            break;

        case TabElementPosition.TAB_PRODUCT_ROUTE:
            if (mRouteDetailAdapter.getDataStatus() == 1) {
                iType = VIEW_TYPE_LOAD_FAIL;
            } else {
                iType = mRouteDetailAdapter.getGroupType(groupPosition) + 1;

                if (isSummaryVisible) {
                    iType += mSummaryDetailAdapter.getGroupTypeCount();
                }
            }
            break;

        case TabElementPosition.TAB_PRODUCT_EVALUATE:
            if (mRemarkDetailAdapter.getDataStatus() == 1) {
                iType = VIEW_TYPE_LOAD_FAIL;
            } else {
                iType = mRemarkDetailAdapter.getGroupType(groupPosition) + 1;

                if (isSummaryVisible) {
                    iType += mSummaryDetailAdapter.getGroupTypeCount();
                }
                if (isRouteVisible) {
                    iType += mRouteDetailAdapter.getGroupTypeCount();
                }
            }
            break;
        }
        
        return iType;
    }

    @Override
    public int getChildTypeCount() {
        return MAX_VIEW_TYPE_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int iType = VIEW_TYPE_LOAD_FAIL;

        // Child types get no +1 shift, since no child load-fail type exists. Route and remark
        // child types are only offset by the child type counts of the visible earlier tabs.
        switch (mCurrentCheckedTab) {
        case TabElementPosition.TAB_PRODUCT_SUMMARY:
            iType = mSummaryDetailAdapter.getChildType(groupPosition, childPosition);
            break;

        case TabElementPosition.TAB_PRODUCT_ROUTE:
            iType = mRouteDetailAdapter.getChildType(groupPosition, childPosition);

            if (isSummaryVisible) {
                iType += mSummaryDetailAdapter.getChildTypeCount();
            }
            break;

        case TabElementPosition.TAB_PRODUCT_EVALUATE:
        	iType = mRemarkDetailAdapter.getChildType(groupPosition, childPosition);
            
            if (isSummaryVisible) {
                iType += mSummaryDetailAdapter.getChildTypeCount();

            }
            if (isRouteVisible) {
                iType += mRouteDetailAdapter.getChildTypeCount();
            }
            break;
        }

        return iType;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh load-fail view is built here only when the computed type is 0. For other types
        // convertView stays null, and the sub-adapter inflates its own view.
        if (convertView == null) {
            int type = getGroupType(groupPosition);
            if (type == VIEW_TYPE_LOAD_FAIL) {
                // The list recycles views by group type, so a non-null convertView arriving with
                // type 0 is an earlier load-fail view and skips this branch.
                convertView =  LayoutInflater.from(mContext).inflate(R.layout.data_load_fail_view, null);
                convertView.setTag(mCurrentCheckedTab);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSummaryViewListener != null) {
                        	mSummaryViewListener.reLoadViewOnclick(view);
                        }
                    }
                });
            }
        }

        // On a load failure the fail view is reused as is, but its tag is refreshed so that the
        // view handed to reLoadViewOnclick carries the current tab index.
        switch(mCurrentCheckedTab) {
        case TabElementPosition.TAB_PRODUCT_SUMMARY:
            convertView = mSummaryDetailAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
            break;
        case TabElementPosition.TAB_PRODUCT_ROUTE:
            if (mRouteDetailAdapter.getDataStatus() == 1) {
                convertView.setTag(mCurrentCheckedTab);
            } else {
                convertView = mRouteDetailAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
            }
            break;
        case TabElementPosition.TAB_PRODUCT_EVALUATE:
            if (mRemarkDetailAdapter.getDataStatus() == 1) {
                convertView.setTag(mCurrentCheckedTab);
            } else {
                convertView = mRemarkDetailAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
            }
        }

        // A sub-adapter that returns null surfaces here at once as a RuntimeException naming the
        // group position.
        if (convertView == null) {
            throw new RuntimeException("getGroupView(): groupPosition =" + groupPosition + ", convertView==null");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child views are delegated with no load-fail handling. A null result throws with both
        // positions in the message.
        switch(mCurrentCheckedTab) {
        case TabElementPosition.TAB_PRODUCT_SUMMARY:
            convertView = mSummaryDetailAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            break;
        case TabElementPosition.TAB_PRODUCT_ROUTE:
            convertView = mRouteDetailAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            break;
        case TabElementPosition.TAB_PRODUCT_EVALUATE:
            convertView = mRemarkDetailAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            break;
        }

        if (convertView == null) {
            throw new RuntimeException("getChildView(): groupPosition =" + groupPosition + ", childPosition ="
                    + childPosition + ", convertView==null");
        }

        return convertView;
    }
}
