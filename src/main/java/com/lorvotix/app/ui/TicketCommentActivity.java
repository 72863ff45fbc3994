/*
 * Shows one ticket order's details and collects a two-part rating plus a free-text review of it.
 * onCreate reads the order id from the launching intent, wires the header and rating buttons, then
 * starts a background load whose result fills the name, tour date and cash-back rows and resets
 * both ratings. The scenic and booking ratings are each kept as a tag from 0 to 2 and mirrored by
 * which of three buttons is selected. Submitting sends the comment, order id, stored uuid and both
 * tags to a background review call, shows any returned message and closes the screen; onDestroy
 * cancels whichever tasks are still pending.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.R;
import com.lorvotix.app.dal.OrdersInfoDataAccess;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.OrderDetailInfo;
import com.lorvotix.app.ui.activity.HomeActivity;

public class TicketCommentActivity extends Activity implements View.OnClickListener{
	/**
	 * These tags are both the switch keys for each button group and, turned into decimal strings,
	 * the rating values sent with a review.
	 */
	private static final int TAG_SATISFY_SELECTED = 0;
	private static final int TAG_PASSABLE_SELECTED = 1;
	private static final int TAG_DISCONTENT_SELECTED = 2;
	
	private Button mHomeButton;

	private Button mBackButton;

	private TextView mTitleView;

	private View mTourismDateLayout;
	private View mCashBackLayout;
	private TextView mOrderNameView;
	private TextView mTourismDateView;
	private TextView mCashBackView;
	private Button mScenicSatisfyButton;
	private Button mScenicPassableButton;
	private Button mScenicDiscontentButton;
	private Button mBookSatisfyButton;
	private Button mBookPassableButton;
	private Button mBookDiscontentButton;
	private EditText mCommentEditView;
	
	private Button mSubmitButton;
	/**
	 * Stays 0 when the intent has no "orderId" extra, and that 0 is still used for both loading
	 * and submitting.
	 */
	private int mOrderId;
	private LoadTicketOrderDetailAsyncTask mLoadTask;
	private ReviewOrderTask mReviewOrderTask;
	/**
	 * Matches the state bindCommentView sets, so a submit made before the load finishes still
	 * sends 0 for both ratings.
	 */
	private int mScenicSatisfactionTag = TAG_SATISFY_SELECTED;
	private int mBookSatisfactionTag = TAG_SATISFY_SELECTED;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_comment);
		// Order matters: mOrderId must be read before initData uses it, and initView must find the
		// views before the load task's onPostExecute binds them.
		initOrderId();
		initHead();
		initView();
		initData();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of the screen is one
		// analytics session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so neither task touches
		// views or calls finish after the activity is gone.
		if(mLoadTask!=null&&!mLoadTask.isCancelled()){
			mLoadTask.cancel(true);
		}
		if(mReviewOrderTask!=null&&!mReviewOrderTask.isCancelled()){
			mReviewOrderTask.cancel(true);
		}
		super.onDestroy();
	}
	
	private void initOrderId(){
		Intent intent = getIntent();
		if(intent.hasExtra("orderId")){
			mOrderId = intent.getIntExtra("orderId", 0);
		}
		
	}
	
	private void initData(){
		if(mLoadTask!=null&&!mLoadTask.isCancelled()){
			// Cancelling with false lets a running fetch complete, but its onPostExecute is
			// skipped, so only the newest task binds the views.
			mLoadTask.cancel(false);
		}
		mLoadTask = new LoadTicketOrderDetailAsyncTask();
		mLoadTask.execute(String.valueOf(mOrderId));
	}
	private void initHead(){
		mHomeButton = (Button) findViewById(R.id.btn_home);
		mBackButton = (Button) findViewById(R.id.btn_back);
		mTitleView = (TextView) findViewById(R.id.top_title);
		mTitleView.setText(R.string.ticket_comment);
		
		setOnClickListener(mHomeButton, mBackButton);
	}
	private void initView(){
		mTourismDateLayout = findViewById(R.id.travel_date_relativelayout);
		mCashBackLayout = findViewById(R.id.return_cash_relativelayout);
		mOrderNameView = (TextView) findViewById(R.id.tv_ticket_name_content);
		mTourismDateView = (TextView)findViewById(R.id.tv_travel_date_content);
		mCashBackView = (TextView)findViewById(R.id.tv_return_cash_content);
		mScenicSatisfyButton = (Button) findViewById(R.id.btn_scenic_satisfied);
		mScenicPassableButton = (Button) findViewById(R.id.btn_scenic_general);
		mScenicDiscontentButton = (Button) findViewById(R.id.btn_scenic_dissatisfied);
		mBookSatisfyButton = (Button) findViewById(R.id.btn_ticket_satisfied);
		mBookPassableButton = (Button) findViewById(R.id.btn_ticket_general);
		mBookDiscontentButton = (Button) findViewById(R.id.btn_ticket_dissatisfied);
		mCommentEditView= (EditText) findViewById(R.id.et_comment_input);
		mSubmitButton = (Button) findViewById(R.id.btn_submit_comment);
		
		setOnClickListener(mScenicSatisfyButton,mScenicPassableButton,mScenicDiscontentButton,mBookSatisfyButton,mBookPassableButton,mBookDiscontentButton,mSubmitButton);

	}
	/**
	 * Null views are skipped, so a layout lacking one of the looked-up ids does not crash here.
	 */
	private void setOnClickListener(View... views){
		for(int i=0;i<views.length;i++){
			View view = views[i];
			if(view!=null)
				view.setOnClickListener(this);
		}
	}
	private class LoadTicketOrderDetailAsyncTask extends AsyncTask<String, Void, OrderDetailInfo>{

		@Override
		protected OrderDetailInfo doInBackground(String... params) {
			// Runs off the main thread; the order id arrives as the string built in initData, and
			// the result is handed to onPostExecute on the UI thread.
			return UserDataAccess.getTicketDetailInfo(params[0]);
		}

		@Override
		protected void onPostExecute(OrderDetailInfo result) {
			
			bindCommentView(result);
			super.onPostExecute(result);
		}
		
	}
	
	
	private class ReviewOrderTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			//评论内容，orderId, userUuid,scenSatisfyTag,bookSatisfyTag
			return OrdersInfoDataAccess.reviewOrder(params[0], params[1], params[2],params[3],params[4]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result shows no toast, but the screen still closes after every completed
			// review attempt.
			if(result!=null)
				Toast.makeText(TicketCommentActivity.this, result, Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	private void bindCommentView(OrderDetailInfo info){
		if(info.name!=null)
		mOrderNameView.setText(info.name);
		if(info.tourDate!=null)
		mTourismDateView.setText(info.tourDate);
		int cash =0;
		try{
			cash = Integer.parseInt(info.cashBack);
		}catch(NumberFormatException e){
			// a missing or non-numeric cash back counts as none
		}
		int count = info.orderCount;
		// The cash-back row is hidden when either the amount or the order count is 0. With
		// cashBack "5" and orderCount 3, the row shows the string formatted with 15, 3 and 5, and
		// the date row gets the middle background because another row now follows it.
		if(cash==0||count==0){
			mCashBackLayout.setVisibility(View.GONE);
		}else{
			mCashBackLayout.setVisibility(View.VISIBLE);
			mTourismDateLayout.setBackgroundResource(R.drawable.moresetting_content_middle);
			mCashBackView.setText(getResources().getString(R.string.return_cash_content, cash*count,count,cash));
		}
		// Resetting here overwrites any rating the user picked while the order was still loading.
		setScenicSatisfaction(TAG_SATISFY_SELECTED);
		setBookSatisfaction(TAG_SATISFY_SELECTED);
		
		
	}
	private void setScenicSatisfaction(int tag){
		mScenicSatisfactionTag = tag;
		// A tag outside 0 to 2 is still stored but changes no button's selected state.
		switch(tag){
			case TAG_SATISFY_SELECTED:
				mScenicSatisfyButton.setSelected(true);
				mScenicPassableButton.setSelected(false);
				mScenicDiscontentButton.setSelected(false);
				break;
			case TAG_PASSABLE_SELECTED:
				mScenicSatisfyButton.setSelected(false);
				mScenicPassableButton.setSelected(true);
				mScenicDiscontentButton.setSelected(false);
				break;
			case TAG_DISCONTENT_SELECTED:
				mScenicSatisfyButton.setSelected(false);
				mScenicPassableButton.setSelected(false);
				mScenicDiscontentButton.setSelected(true);
				break;
		}
	}
 
	private void setBookSatisfaction(int tag){
		mBookSatisfactionTag = tag;
		switch(tag){
			case TAG_SATISFY_SELECTED:
				mBookSatisfyButton.setSelected(true);
				mBookPassableButton.setSelected(false);
				mBookDiscontentButton.setSelected(false);
				break;
			case TAG_PASSABLE_SELECTED:
				mBookSatisfyButton.setSelected(false);
				mBookPassableButton.setSelected(true);
				mBookDiscontentButton.setSelected(false);
				break;
			case TAG_DISCONTENT_SELECTED:
				mBookSatisfyButton.setSelected(false);
				mBookPassableButton.setSelected(false);
				mBookDiscontentButton.setSelected(true);
				break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_home:
				Intent intent = new Intent();
				intent.setClass(this,HomeActivity.class);
				// CLEAR_TOP removes the activities above an existing HomeActivity in the task;
				// finish then also closes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_scenic_satisfied:
				setScenicSatisfaction(TAG_SATISFY_SELECTED);
				break;
			case R.id.btn_scenic_general:
				setScenicSatisfaction(TAG_PASSABLE_SELECTED);
				break;
			case R.id.btn_scenic_dissatisfied:
				setScenicSatisfaction(TAG_DISCONTENT_SELECTED);
				break;
			case R.id.btn_ticket_satisfied:
				setBookSatisfaction(TAG_SATISFY_SELECTED);
				break;
			case R.id.btn_ticket_general:
				setBookSatisfaction(TAG_PASSABLE_SELECTED);
				break;
			case R.id.btn_ticket_dissatisfied:
				setBookSatisfaction(TAG_DISCONTENT_SELECTED);
				break;
			case R.id.btn_submit_comment:
				//评论内容，orderId, userUuid,scenSatisfyTag,bookSatisfyTag
				String strComment = mCommentEditView.getText().toString();
				// The user uuid comes from shared preferences under "uuid"; whatever is stored
				// there is sent unchanged.
				String userId = SharedPreferencesManager.getSharedPreferences("uuid", TicketCommentActivity.this);
				// An earlier submit cancelled with false will not run its onPostExecute, so only
				// the newest submit shows a toast and finishes the screen.
				if(mReviewOrderTask!=null&&!mReviewOrderTask.isCancelled()){
					mReviewOrderTask.cancel(false);
				}
				mReviewOrderTask = new ReviewOrderTask();
				// Argument order must match the indexes read in ReviewOrderTask.doInBackground:
				// comment, order id, uuid, scenic tag, booking tag.
				mReviewOrderTask.execute(strComment, String.valueOf(mOrderId),userId,String.valueOf(mScenicSatisfactionTag),String.valueOf(mBookSatisfactionTag));
				break;
		}
	}
		

}
