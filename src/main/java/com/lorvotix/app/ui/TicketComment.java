/*
 * Shows a ticket review screen with a header, three ticket-info text views and two sets of
 * satisfied, general and dissatisfied rating buttons (one for the scenic spot, one for the
 * ticket), plus a submit button. initView registers this activity as the click listener for every
 * button. onClick acts only on the home and back ids; all other ids fall through to the default
 * branch.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;

/**
 * 评论票界面
 *
 */
public class TicketComment extends Activity implements View.OnClickListener {

	// 返回按钮
	Button btnBack = null;

	// 主页按钮
	Button btnHome = null;

	// 景区评分
	Button btnScenicSat = null;
	/**
	 * General and dissatisfied ratings for the scenic spot, next to the satisfied button above.
	 */
	Button btnScenicGen = null;
	Button btnScenicHat = null;

	// 门票评分
	Button btnBookSat = null;

	/**
	 * General and dissatisfied ratings for the ticket.
	 */
	Button btnBookGen = null;
	Button btnBookHat = null;

	// 提交评论按钮
	Button btnSubmit = null;

	// ticket name；
	TextView tvTicketName = null;
	// ticket Date
	TextView tvTicketDate = null;
	/**
	 * Bound to tv_return_cash_content in initView.
	 */
	TextView tvTicketbackMon = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_comment);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session that onStop ends, so each visible period is counted once.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// CLEAR_TOP goes back to an existing HomeActivity and removes the activities above it
			// before this one finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	private void initView() {
		// 初始化headView
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnHome = (Button) findViewById(R.id.btn_home);
		btnHome.setOnClickListener(this);

		// 初始化门票信息
		tvTicketName =(TextView)findViewById(R.id.tv_ticket_name_content);
		tvTicketDate =(TextView)findViewById(R.id.tv_travel_date_content);
		tvTicketbackMon =(TextView)findViewById(R.id.tv_return_cash_content);

		// 初始化评分按钮
		btnScenicSat = (Button) findViewById(R.id.btn_scenic_satisfied);
		btnScenicSat.setOnClickListener(this);
		btnScenicGen = (Button) findViewById(R.id.btn_scenic_general);
		btnScenicGen.setOnClickListener(this);
		btnScenicHat = (Button) findViewById(R.id.btn_scenic_dissatisfied);
		btnScenicHat.setOnClickListener(this);
		btnBookSat = (Button) findViewById(R.id.btn_ticket_satisfied);
		btnBookSat.setOnClickListener(this);
		btnBookGen = (Button) findViewById(R.id.btn_ticket_general);
		btnBookGen.setOnClickListener(this);
		btnBookHat = (Button) findViewById(R.id.btn_ticket_dissatisfied);
		btnBookHat.setOnClickListener(this);

		// submit评论
		btnSubmit = (Button) findViewById(R.id.btn_submit_comment);
		btnSubmit.setOnClickListener(this);
	}
}
