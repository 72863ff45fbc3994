/*
 * Lists the traffic directions for the scenic id given in the launching intent. initData attaches
 * an empty TrafficAdapter to the list view, creates one TicketTrafficInfoProcessor with this
 * activity as its listener, and then calls loadData. loadData shows a progress dialog and requests
 * the data wrapped in a ScenicDetailInputInfo. When onTicketTrafficInfoLoaded fires, the dialog is
 * dismissed and the returned list becomes the adapter's data. The processor is kept for the
 * activity's life and released in onDestroy.
 */
package com.lorvotix.app.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.ScenicDetailInputInfo;
import com.lorvotix.app.model.entity.ticket.TrafficInfo;
import com.lorvotix.app.processor.TicketTrafficInfoProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.TrafficAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

/**
 * 景区交通指南
 */
public class TicketTrafficInfoActivity extends BaseActivity implements TicketTrafficInfoProcessor.TicketTrafficInfoListener {
    /**
     * Read from the "scenicId" extra, with 0 as the fallback when the extra is missing.
     */
    private int mScenicId;
    private ListView mTrafficInfoListView;
    private TrafficAdapter mTrafficInfoAdapter;
    private TicketTrafficInfoProcessor mTicketTrafficInfoProcessor;

    public void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_product_sub_traffic);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mScenicId = getIntent().getIntExtra("scenicId", 0);
    }
	
    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_traffic;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.traffic_info);
        setViewGone(subTitleView, operationImageView, operationTextView);

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTrafficInfoListView = (ListView) findViewById(R.id.clv_traffic);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is attached while still empty, so the list shows nothing until the callback
        // hands it data.
        mTrafficInfoAdapter = new TrafficAdapter(this);
        mTrafficInfoListView.setAdapter(mTrafficInfoAdapter);
        // The processor is created and the listener registered before loadData, which calls the
        // processor directly and needs this field set.
        mTicketTrafficInfoProcessor = new TicketTrafficInfoProcessor(this);
        mTicketTrafficInfoProcessor.registerListener(this);
        
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTicketTrafficInfoProcessor != null) {
            mTicketTrafficInfoProcessor.destroy();
        }
    }

    private void loadData() {
        DialogUtils.showProgressDialog(this, R.string.loading);

        ScenicDetailInputInfo inputInfo = new ScenicDetailInputInfo(mScenicId);
        mTicketTrafficInfoProcessor.loadTrafficInfo(inputInfo);
    }

    @Override
    public void onTicketTrafficInfoLoaded(List<TrafficInfo> trafficInfo) {
        DialogUtils.dismissProgressDialog(this);

        // A null list keeps whatever the adapter already showed; a non-null one replaces it and
        // the list is told to redraw.
        if (trafficInfo != null) {
            mTrafficInfoAdapter.setData(trafficInfo);
            mTrafficInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTicketTrafficInfoLoadFailed(RestRequestException ex) {
    }
}
