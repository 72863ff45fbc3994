/*
 * Shows the booking-failed page: it sets up the progress view, titles the header, hides the
 * operation icon and offers two buttons. Rebook finishes this activity so the screen below shows
 * again. Back-to-channel opens HomeActivity and then finishes.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.TicketProccessView;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * 预定游玩失败
 */
public class TicketPreBookFailedActivity extends BaseActivity {

    private TicketProccessView mTicketProccessView;

    private View mPreBookButton, mBackToTicketChannel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_prebook_failed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_failure);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mTicketProccessView = (TicketProccessView) findViewById(R.id.ticket_process_view);
        mTicketProccessView.setOptionByPaymentType(1);
        mTicketProccessView.setProcessByType(3);

        mPreBookButton = findViewById(R.id.bt_rebook);
        mBackToTicketChannel = findViewById(R.id.bt_back_to_ticket_channel);
        setOnClickListener(mPreBookButton, mBackToTicketChannel);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);

        titleView.setText(R.string.book_failed);
        setViewGone(operationView);
    }

    @Override
    protected void gestureTouchEvent(MotionEvent event) {
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and ids not matched below get no extra action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_rebook:
                // Finishing alone returns to whichever screen started this one.
                finish();
                break;
            case R.id.bt_back_to_ticket_channel:
                Intent intent = new Intent(mContext, HomeActivity.class);
                // HomeActivity is started before finishing, so this page is not kept behind it.
                startActivity(intent);
                finish();
                break;
        }
    }
}
