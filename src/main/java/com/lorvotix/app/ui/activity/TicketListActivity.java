/*
 * Lists ticket products in a paged, pull-to-refresh list narrowed by a filter bar for destination,
 * scenic type and sort order. Intent extras set the first filter selection and the title, with the
 * region falling back to the configured start city. Each load builds its query from the filter bar
 * for the list's current page, adds location and group-theme fields, and sends it to
 * TicketsProductRequestProcessor. The success callback feeds the rows to the list and scenic types
 * back to the filter bar. A second processor loads the destination regions for the filter
 * independently.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.ticket.ScenicRegionResponse;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.model.entity.ticket.TicketsProductRequest;
import com.lorvotix.app.model.entity.ticket.TicketsProductResponse;
import com.lorvotix.app.processor.ScenicRegionRequestProcessor;
import com.lorvotix.app.processor.TicketsProductRequestProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ListViewTicketProxy;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.ui.view.TNRefreshListAgent;
import com.lorvotix.app.ui.view.TNRefreshListView;
import com.lorvotix.app.ui.view.filter.FilterGroupView;
import com.lorvotix.app.ui.view.filter.TicketListFilterGroupView;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

public class TicketListActivity extends BaseActivity implements TNRefreshListAgent<TicketsProductInfo>,
        TicketsProductRequestProcessor.TicketsRequestListener,
        FilterGroupView.OnFilterListener,
        ScenicRegionRequestProcessor.ScenicRegionRequestListener,
        TicketListFilterGroupView.OnScenicTypeFilterListener {

    private static final String LOG_TAG = TicketListActivity.class.getSimpleName();

    public static final String INTENT_KEY_SCENICID = "scenic_id";
    public static final String INTENT_KEY_SCENICNAME = "scenic_name";
    public static final String INTENT_KEY_GROUP_THEME_ID = "group_theme_id";
    public static final String INTENT_KEY_GROUP_THEME_NAME = "group_theme_name";
    public static final String INTENT_KEY_REGIONID = "region_id";
    public static final String INTENT_KEY_REGIONNAME = "region_name";

    private int mScenicId;
    private String mScenicName;
    private int mGroupThemeId;
    private String mGroupThemeName;
    private int mRegionId;
    private String mRegionName;

    /**
     * Set by the filter bar's callback and read on each load to decide between group-theme and
     * normal search.
     */
    private boolean mHasScenicTypeFiltered;

    private TicketListFilterGroupView mFilterGroupView;
    private TextView mHeaderTextView;

    private TNRefreshListView<TicketsProductInfo> mTicketListView;
    /**
     * Builds each row view for the list through getView.
     */
    private ListViewTicketProxy mListViewTicketWifiProxy;
    TicketsProductRequestProcessor mTicketsProcessor;
    private ScenicRegionRequestProcessor mScenicRegionProcessor;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_tickte_list;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mScenicId = intent.getIntExtra(INTENT_KEY_SCENICID, 0);
        mScenicName = intent.getStringExtra(INTENT_KEY_SCENICNAME);
        mGroupThemeId = intent.getIntExtra(INTENT_KEY_GROUP_THEME_ID, 0);
        mGroupThemeName = intent.getStringExtra(INTENT_KEY_GROUP_THEME_NAME);
        mRegionId = intent.getIntExtra(INTENT_KEY_REGIONID, 0);
        // A missing region id falls back to the configured start city code. A null or non-numeric
        // code makes Integer.valueOf throw NumberFormatException, so Shanghai's code is used.
        if (mRegionId == 0) {
            try {
                mRegionId = Integer.valueOf(AppConfig.getDefaultStartCityCode());
            } catch (NumberFormatException e) {
                mRegionId = GlobalConstant.CITY_CODE_SHANGHAI;
            }
        }

        mRegionName = intent.getStringExtra(INTENT_KEY_REGIONNAME);
        if (StringUtil.isNullOrEmpty(mRegionName)) {
            // Only the name falls back here; a caller-supplied id may therefore be paired with the
            // configured city's name.
            mRegionName = AppConfig.getDefaultStartCityName();
        }
        LogUtils.d(LOG_TAG, "ScenicTypeId {}, ScenicTypeName {}, RegionId {}, RegionName {}",
                mScenicId, mScenicName, mRegionId, mRegionName);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mHeaderTextView = (TextView) mRootLayout.findViewById(R.id.tv_title);
        // The theme name is used as the title only when both a theme id and a non-empty name were
        // given.
        if (mGroupThemeId != 0 && !StringUtil.isNullOrEmpty(mGroupThemeName)) {
            mHeaderTextView.setText(mGroupThemeName);
        } else {
            mHeaderTextView.setText(R.string.tickets_header);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mFilterGroupView = (TicketListFilterGroupView) mRootLayout.findViewById(R.id.v_filter_group);
        mFilterGroupView.bindFilterView(mRootLayout, R.id.v_destination_tree_filter,
                R.id.v_scenic_type_filter, R.id.v_order_by_filter);
        mFilterGroupView.setOnFilterListener(this);
        mFilterGroupView.setOnScenicTypeFilterListener(this);
        mFilterGroupView.setBackgroundResource(R.drawable.bg_bottom_line_for_filter);
        mTicketListView = (TNRefreshListView<TicketsProductInfo>) mRootLayout.findViewById(R.id.lv_product_list);
        mTicketListView.setListAgent(this);
        mListViewTicketWifiProxy = new ListViewTicketProxy(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // An explicit scenic type wins; otherwise a group-theme entry starts with "all" (id 0)
        // selected.
        if (mScenicId != 0 && !StringUtil.isNullOrEmpty(mScenicName)) {
            mFilterGroupView.setScenicType(mScenicId, mScenicName);
        } else if (mGroupThemeId != 0) {
            mFilterGroupView.setScenicType(0, getString(R.string.scenic_type_all));
        }

        // getIntentData keeps the id non-zero, so this is skipped only when the region name is
        // still empty after its fallback.
        if (mRegionId != 0 && !StringUtil.isNullOrEmpty(mRegionName)) {
            mFilterGroupView.setRegion(mRegionId, mRegionName);
        }

        mScenicRegionProcessor = new ScenicRegionRequestProcessor(this);
        mScenicRegionProcessor.registerListener(this);

        mTicketsProcessor = new TicketsProductRequestProcessor(getApplicationContext());
        mTicketsProcessor.registerListener(this);

        // Only the ticket callbacks dismiss this dialog; the region request below does not affect
        // it.
        DialogUtils.showProgressDialog(this, R.string.loading);
        loadTicketList(true);
        mScenicRegionProcessor.loadRegions();
    }

    @Override
    public void onStart(){
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_list_ticket);
    }
    @Override
    public void onTicketsProductRequestSuccess(TicketsProductResponse data) {
        DialogUtils.dismissProgressDialog(this);
        // With no data the list ends loading with no rows and zero pages, and the filter's scenic
        // types stay unchanged.
        if (data == null) {
            mTicketListView.onLoadFinish(null, 0);
        } else {
            mTicketListView.onLoadFinish(data.getList(), data.getPageCount());
            mFilterGroupView.setScenicTypeList(data.getScenicTypes());
        }
    }

    @Override
    public void onTicketsProductRequestFailed(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
        mTicketListView.onLoadFailed();
    }

    /**
     * A true argument resets the list before the page number is read, so the query asks for the
     * page the list reports after reset. Initial and post-filter loads pass true; refresh and
     * load-more pass false. The argument is also handed to loadTickets.
     */
    private void loadTicketList(boolean fromCache) {
        if (mTicketsProcessor != null && mFilterGroupView != null) {
            if (fromCache) {
                mTicketListView.reset();
            }

            TicketsProductRequest request = mFilterGroupView.getFilterQuery(mTicketListView.getCurrentPage());
            request.setLat(String.valueOf(AppConfig.sLat));
            request.setLng(String.valueOf(AppConfig.sLng));
            // Group-theme search applies only when the screen came from a theme and the user has
            // not picked a specific scenic type; otherwise the request is a plain list search.
            if (mGroupThemeId != 0 && !mHasScenicTypeFiltered) {
                request.setIsFromGroupTheme(true);
                request.setGroupThemeId(mGroupThemeId);
            } else {
                request.setIsFromGroupTheme(false);
            }

            mTicketsProcessor.loadTickets(request, fromCache);
        }
    }

    @Override
    public void onRefresh() {
        loadTicketList(false);
    }

    @Override
    public void onLoadMore() {
        loadTicketList(false);
    }

    @Override
    public void onDestroy() {
        // Both processors are released before the base class teardown.
        mTicketsProcessor.destroy();
        mScenicRegionProcessor.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_global_menu:
                // Tapping the global menu first cancels an open filter panel, then the base class
                // handles the click.
                if (mFilterGroupView != null && mFilterGroupView.isFilterOpened()) {
                    mFilterGroupView.onFilterActionCancel();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onFilterDone() {
        // Starts from the reset list with the new filter, and the title switches to the generic
        // header even if a theme name was shown.
        DialogUtils.showLoadingDialog(this);
        loadTicketList(true);

        mHeaderTextView.setText(R.string.tickets_header);
    }

    @Override
    public void onScenicRegionRequestSuccess(ScenicRegionResponse data) {
        mFilterGroupView.setDestinationList(data.getRegionList());
    }

    @Override
    public void onScenicRegionRequestFailed(RestRequestException error) {
        // A failed region request still passes null to the filter bar.
        mFilterGroupView.setDestinationList(null);
    }

    @Override
    public void onScenicTypeFiltered(boolean isFiltered) {
        // 若筛选了其它的类型，则按照正常的列表搜索，
        // 若筛选了全部，则按照Theme的方式进行搜索
        mHasScenicTypeFiltered = isFiltered;
    }

    @Override
    public View getView(TicketsProductInfo data, int position, View convertView, ViewGroup parent) {
        // Delegates to the proxy, which receives convertView.
        return mListViewTicketWifiProxy.getBindView(convertView, position, data);
    }

    @Override
    public void onItemClick(TicketsProductInfo data) {
        // Opens the product detail for the tapped item's scenic id.
        ExtendUtils.startProductDetailActivity(this, data.getScenicId(), 4);
    }

}
