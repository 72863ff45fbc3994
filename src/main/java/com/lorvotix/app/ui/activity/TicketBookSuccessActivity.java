/*
 * Shows the booking-success screen with two buttons. One opens MyOrderCentreActivity and the other
 * opens HomeActivity, and each closes this screen after starting the next one.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.TrackerUtil;

public class TicketBookSuccessActivity extends BaseActivity {
	private View mMyOrderButton;
	private View mBackToTicketChannel;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_ticket_book_success;
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		TrackerUtil.sendScreen(this, R.string.screen_success);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mMyOrderButton = findViewById(R.id.bt_to_my_order);
		mBackToTicketChannel = findViewById(R.id.bt_back_to_ticket_channel);
		setOnClickListener(mMyOrderButton,mBackToTicketChannel);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		ImageView operationView = (ImageView) findViewById(R.id.iv_operation);
		titleView.setText(R.string.order_submit_success);
		setViewGone(operationView);
	}
	
	public void onClick(View v){
		// The base handler runs first, then the view id picks the destination; other ids do
		// nothing here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_to_my_order:
			Intent toMyOrderIntent = new Intent(this,MyOrderCentreActivity.class);
			startActivity(toMyOrderIntent);
			// Finishing removes this screen from the back stack, so Back from the order list does
			// not return here.
			finish();
			break;
		case R.id.bt_back_to_ticket_channel:
			Intent intent = new Intent(mContext,HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

}
