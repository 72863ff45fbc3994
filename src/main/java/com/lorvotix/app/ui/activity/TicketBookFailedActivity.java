/*
 * Shows the booking-failed screen with two actions. Rebook just closes this screen, while viewing
 * the scenic route opens TicketDetailActivity for the scenic id passed in and then closes this
 * screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.TrackerUtil;

public class TicketBookFailedActivity extends BaseActivity {
	private View mRebookButton; 
	private View mSeeRouteButton;
	/**
	 * Scenic id from the intent, 0 when absent, which is handed on to TicketDetailActivity.
	 */
	private int mScenicId;
	@Override
	protected int getContentLayout() {
		return R.layout.activity_ticket_book_failed;
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		TrackerUtil.sendScreen(this, R.string.screen_failure);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent dataIntent = getIntent();
		mScenicId = dataIntent.getIntExtra("scenicId", 0);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		mRebookButton = findViewById(R.id.bt_rebook);
		mSeeRouteButton = findViewById(R.id.bt_see_route);
		setOnClickListener(mRebookButton,mSeeRouteButton);
	}
	
	/**
	 * Does nothing, replacing whatever the base class does with touch gestures on this screen.
	 */
	@Override
	protected void gestureTouchEvent(MotionEvent ev) {
		return;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		ImageView operationView = (ImageView) findViewById(R.id.iv_operation);
		titleView.setText(R.string.order_submit_failed);
		setViewGone(operationView);
	}
	
	public void onClick(View v){
		// The base handler runs first, then the view id picks the action; other ids do nothing
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_rebook:
			/*
			 * 重新预定
			 */
			finish();
			break;
		case R.id.bt_see_route:
			/*
			 * 查看景区行程安排
			 */
			Intent seeRouteIntent = new Intent();
			seeRouteIntent.setClass(this, TicketDetailActivity.class);
			// CLEAR_TOP closes the activities above an existing TicketDetailActivity in the task
			// instead of stacking another copy on top.
			seeRouteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			seeRouteIntent.putExtra("scenicId", mScenicId);
			startActivity(seeRouteIntent);
			finish();
			break;
		}
	}


}
