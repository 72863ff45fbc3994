/*
 * Shows a two-level region picker. A region tree fetched by TicketRegionTreeProcessor fills an
 * expandable list, and picking a child shows that child's own region list in a second list.
 * RegionExpandAdapter receives the expandable list's click, expand and collapse events and reports
 * them back through onGroupClick and onChildClick. The second list is hidden again when its
 * selected group collapses or the user starts dragging the region list. Picks in the second list
 * are handled by RegionAdapter, which is that list's item click listener.
 */
package com.lorvotix.app.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.home.TicketRegionInfo;
import com.lorvotix.app.model.entity.home.TicketRegionOutput;
import com.lorvotix.app.processor.TicketRegionTreeProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.RegionAdapter;
import com.lorvotix.app.ui.adapter.RegionExpandAdapter;

public class RegionActivity extends BaseActivity
        implements RegionExpandAdapter.OnItemClickListener,
                   TicketRegionTreeProcessor.TicketRegionRequestListener {

    private final String LOG_TAG = RegionActivity.class.getSimpleName();
    private ExpandableListView mRegionListView;
    private ListView mCityListView;
    private RegionExpandAdapter mRegionAdapter;
    private RegionAdapter mCityAdapter;
    private TicketRegionTreeProcessor mTicketRegionProcessor;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_region;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView menuImageView = (ImageView) findViewById(R.id.iv_operation);
        titleView.setText(R.string.region_header_title);
        menuImageView.setVisibility(View.GONE);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mRegionListView = (ExpandableListView) findViewById(R.id.lv_region);
        mCityListView = (ListView) findViewById(R.id.lv_city);

        mRegionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 1) {
                    mCityListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The adapter starts with no data and is filled in onScenicRegionRequestSuccess. It serves
        // as the list's child, group, expand and collapse listener and calls back into this
        // activity through setOnClickListener.
        mRegionAdapter = new RegionExpandAdapter(mContext, null);
        mRegionAdapter.setOnClickListener(this);
        mRegionListView.setAdapter(mRegionAdapter);
        mRegionListView.setOnChildClickListener(mRegionAdapter);
        mRegionListView.setOnGroupClickListener(mRegionAdapter);
        mRegionListView.setOnGroupExpandListener(mRegionAdapter);
        mRegionListView.setOnGroupCollapseListener(mRegionAdapter);

        // The city adapter also starts empty and handles its own item clicks; it gets data only
        // from onChildClick.
        mCityAdapter = new RegionAdapter(mContext, null);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnItemClickListener(mCityAdapter);

        // State 1 is SCROLL_STATE_TOUCH_SCROLL. As soon as the user drags the region list, the
        // city list is hidden and the adapter's selection is cleared, so no group stays marked for
        // a hidden list.
        mRegionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 1) {
                    mCityListView.setVisibility(View.GONE);
                    mRegionAdapter.resetSelectedState();
                    mRegionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The listener is registered before loadData so that the response reaches
        // onScenicRegionRequestSuccess.
        mTicketRegionProcessor = new TicketRegionTreeProcessor(mContext);
        mTicketRegionProcessor.registerListener(this);
        loadData();
    }

    private void loadData() {
        mTicketRegionProcessor.loadTicketRegionTree();
    }

    @Override
    public void onGroupClick(int position, boolean shouldExpand, TicketRegionInfo data) {
        // The city list closes only when the currently selected group is collapsing; collapsing
        // any other group leaves it open.
        if ((mRegionAdapter.getSelectedGroup() == position) && !shouldExpand) {
            mCityListView.setVisibility(View.GONE);
            mRegionAdapter.resetSelectedState();
        }
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition, TicketRegionInfo data) {
        // A child without a sub-region list leaves the city list as it was, whether shown or
        // hidden.
        if (data != null && data.getRegionList() != null) {
            mCityAdapter.setData(data.getRegionList());
            mCityListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScenicRegionRequestSuccess(TicketRegionOutput data) {
        // Every group is expanded after the data is set, so all children are shown at once. A null
        // response or a null list is passed to the failure callback with a null exception.
        if (data != null && data.getRegionList() != null) {
            mRegionAdapter.setData(data.getRegionList());
            for (int i = 0; i < mRegionAdapter.getGroupCount(); i++) {
                mRegionListView.expandGroup(i);
            }
        } else {
            onScenicRegionRequestFailed(null);
        }
    }

    @Override
    public void onScenicRegionRequestFailed(RestRequestException exception) {

    }
}
