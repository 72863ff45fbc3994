/*
 * Shows the booking-success page with the progress view, a titled header without its operation
 * icon, and two buttons. Each button starts its target activity and then finishes this one, so
 * back never returns to the success page.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.TicketProccessView;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * 门票预定成功界面
 */
public class TicketPreBookSuccessActivity extends BaseActivity {

    private TicketProccessView mTicketProccessView;

    private View mMyOrderButton, mBackToTicketChannel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_prebook_success;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_success);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mTicketProccessView = (TicketProccessView) findViewById(R.id.ticket_process_view);
        mTicketProccessView.setOptionByPaymentType(1);
        mTicketProccessView.setProcessByType(3);

        mMyOrderButton = findViewById(R.id.bt_to_my_order);
        mBackToTicketChannel = findViewById(R.id.bt_back_to_ticket_channel);
        setOnClickListener(mMyOrderButton, mBackToTicketChannel);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);

        titleView.setText(R.string.book_success);
        setViewGone(operationView);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and ids not matched below get no extra action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_to_my_order:
                Intent toMyOrderIntent = new Intent(this, MyOrderCentreActivity.class);
                // Opens MyOrderCentreActivity; finishing afterwards drops this page from the back
                // stack.
                startActivity(toMyOrderIntent);
                finish();
                break;
            case R.id.bt_back_to_ticket_channel:
                Intent intent = new Intent(mContext, HomeActivity.class);
                // Same pattern with HomeActivity: it is started first and then this page finishes.
                startActivity(intent);
                finish();
                break;
        }
    }
}
