/*
 * Loads a ranking of at most RANKING_COUNT ticket products into a pull-to-refresh list. The image
 * size is sized to the screen. The first load comes from initData, and each pull repeats the same
 * request, with replies handled in onRankingLoaded. Tapping a row opens TicketDetailActivity for
 * that product's scenicId.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.home.RankingInput;
import com.lorvotix.app.model.entity.home.RankingOutput;
import com.lorvotix.app.model.entity.home.RankingProductInfo;
import com.lorvotix.app.processor.RankingProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.RankingAdapter;

public class TicketRankingActivity extends BaseActivity implements RankingProcessor.RankingListener,
        ListView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private final String LOG_TAG = TicketRankingActivity.class.getSimpleName();
    /**
     * Sent as the request limit on how many ranked products to load.
     */
    private final int RANKING_COUNT = 20;
    private PullToRefreshListView mPTRView;
    private ListView mListView;
    private RankingProcessor mRankingProcessor;
    private RankingAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);

        titleView.setText(R.string.ranking_header_title);
        setViewGone(operationView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mPTRView = (PullToRefreshListView) findViewById(R.id.lv_product_list);
        mListView = mPTRView.getRefreshableView();
        mPTRView.setOnRefreshListener(this);
        // The adapter starts with null data and is filled by onRankingLoaded.
        mAdapter = new RankingAdapter(mContext, null);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mRankingProcessor = new RankingProcessor(mContext);
        mRankingProcessor.registerListener(this);
        loadRankingData();
    }

    private void loadRankingData() {
        RankingInput input = new RankingInput();
        input.setLimit(RANKING_COUNT);
        input.setImageWidth(AppConfig.getScreenWidth());
        // Images are requested at screen width with a 4:3 shape; a 1080-pixel screen asks for 1080
        // × 810.
        input.setImageHeight(3 * AppConfig.getScreenWidth() / 4);
        mRankingProcessor.loadRankingData(input);
    }

    @Override
    public void onRankingLoaded(RankingOutput output) {
        // Ending the refresh first stops the pull indicator even when the result is empty.
        mPTRView.onRefreshComplete();
        // A null, missing or empty list keeps whatever the adapter already shows.
        if (output == null || output.getList() == null || output.getList().size() == 0) {
            return;
        }

        LogUtils.e(LOG_TAG, "count = " + output.getList().size());
        mAdapter.setData(output.getList());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolving the item through the list's own adapter keeps positions right when header rows
        // are counted. A null item is skipped.
        RankingProductInfo info = (RankingProductInfo) parent.getItemAtPosition(position);
        if (info != null) {
            Intent intent = new Intent(mContext, TicketDetailActivity.class);
            intent.putExtra("scenicId", info.getScenicId());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull re-sends the same request, and the reply replaces the adapter data through
        // onRankingLoaded.
        loadRankingData();
    }
}
