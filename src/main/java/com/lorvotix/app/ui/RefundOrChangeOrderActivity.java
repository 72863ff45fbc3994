/*
 * Lets the user split an order's tickets between a refund request and a date-change request and
 * send both in one submission. onCreate reads the OrderInfo extra, and initView starts with every
 * ticket counted as a refund. The two checkboxes and four plus/minus buttons then enable and
 * disable each other so that mCurrentRefundCount plus mCurrentChangeCount stays within ticketNum.
 * Tapping the date runs FetchValidateDayTask, which opens ChangeOrderChooseDateActivity with
 * request code 1, and onActivityResult stores the picked date. Submitting runs
 * RefundOrChangeApplyTask with the counts, the stored uuid, the date and the comment, and the page
 * then closes.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.dal.OrdersInfoDataAccess;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.ChangeOrderResult;
import com.lorvotix.app.model.OrderInfo;

/**
 * @Description 退换票申请页面
 */
public class RefundOrChangeOrderActivity extends Activity implements OnClickListener, OnCheckedChangeListener {
	private Button backBtn = null; // 返回
	private Button homeBtn = null; // 主页
	private TextView titleView = null; // 页面标题
	private TextView mPromptView = null; //提示信息
	private ImageView mRefundSubView = null; // 申请退票减少按钮
	private ImageView mRefundAddView = null; // 申请退票增加按钮
	private TextView mRefundCountView = null; // 当前申请退票的票数
	private ImageView mChangeOrderSubView = null; // 申请改签减少按钮
	private ImageView mChangeOrderAddView = null; // 申请改签增加按钮
	private TextView mChangeOrderCountView = null; // 当前申请改签的票数
	private TextView mCalendarChangeDate = null; // 改签日期
	private CheckBox mRefundCheckBox = null; // 退票复选框
	private CheckBox mChangeOrderCheckBox = null; // 改签复选框
	private EditText mExtendCommentEditText = null; // 备注
	private Button mSubmitApplyButton = null; // 提交申请
	private OrderInfo mOrderInfo = null; // 票信息对象
	/**
	 * Set to the order's ticketNum in initView, so every ticket starts as a refund; the add
	 * buttons are disabled once this plus mCurrentChangeCount reaches ticketNum.
	 */
	private int mCurrentRefundCount = 0; // 当前的退票数
	private int mCurrentChangeCount = 0; // 当前的改签票数
	/**
	 * Defaults to the order's travelTime and is replaced by the date returned from the picker; it
	 * is sent with every submission, even when the change count is 0.
	 */
	private String mSelectDate = null; // 改签日期
	/**
	 * Kept so that onDestroy can cancel it and a new date tap can cancel the previous lookup.
	 */
	private FetchValidateDayTask mFetchValidateDayTask = null; // 查询改签日期网络请求
	/**
	 * Kept so that onDestroy can cancel it and a second submit tap is ignored while it runs.
	 */
	private RefundOrChangeApplyTask mRefundOrChangeApplyTask = null; //退换票申请异步
	/**
	 * Built lazily by showProgressDialog and reset to null by dismissProgressDialog, so both tasks
	 * share one dialog.
	 */
	private ProgressDialog mProgressDialog = null; // 加载等待框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.refund_or_change_order);
		Intent intent = getIntent();
		// initView reads mOrderInfo.ticketNum, so the launching intent must carry a non-null
		// order_info extra.
		if(intent.hasExtra("order_info") && intent.getSerializableExtra("order_info") != null) {
			mOrderInfo = (OrderInfo) intent.getSerializableExtra("order_info");
		}
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one analytics session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so neither request can
		// open the picker or call finish() after the activity is destroyed.
		if (mFetchValidateDayTask != null && !mFetchValidateDayTask.isCancelled()) {
			mFetchValidateDayTask.cancel(true);
		}
		if(mRefundOrChangeApplyTask != null && !mRefundOrChangeApplyTask.isCancelled()) {
			mRefundOrChangeApplyTask.cancel(true);
		}
		// Closes a dialog left open by a pending task so it does not outlive the activity window.
		dismissProgressDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one FetchValidateDayTask uses to open the picker; a cancelled
		// pick, or a null select_date, keeps the previous date.
		if (resultCode == RESULT_OK && requestCode == 1) {
			mSelectDate = data.getStringExtra("select_date");
			if (mSelectDate != null) {
				mCalendarChangeDate.setText(mSelectDate);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {
		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		homeBtn = (Button) findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.refund_or_change_order_apply);
		mPromptView = (TextView) findViewById(R.id.tv_prompt_one);
		SpannableStringBuilder style = new SpannableStringBuilder(mPromptView.getText().toString());
        // Colors characters 30 through 33 of the layout's prompt text orange; the span end is
        // exclusive, and setSpan throws if the text is shorter than 34 characters.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 30, 34, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPromptView.setText(style);
		mRefundCheckBox = (CheckBox) findViewById(R.id.cb_refund);
		mRefundCheckBox.setOnCheckedChangeListener(this);
		mRefundSubView = (ImageView) findViewById(R.id.iv_refund_sub);
		// Both refund buttons start disabled; setChecked(true) at the end of initView fires
		// onCheckedChanged when the box was unchecked, and that callback sets their real state.
		mRefundSubView.setEnabled(false);
		mRefundSubView.setOnClickListener(this);
		mRefundAddView = (ImageView) findViewById(R.id.iv_refund_add);
		mRefundAddView.setEnabled(false);
		mRefundAddView.setOnClickListener(this);
		mRefundCountView = (TextView) findViewById(R.id.tv_refund_count);
		mRefundCountView.setText(getResources().getString(R.string.ticket_order_count, mOrderInfo.ticketNum)); //显示出票数
		mChangeOrderCheckBox = (CheckBox) findViewById(R.id.cb_change_order);
		mChangeOrderCheckBox.setOnCheckedChangeListener(this);
		// Starts disabled because every ticket begins as a refund, leaving none to change;
		// removing a refund re-enables it.
		mChangeOrderCheckBox.setEnabled(false);
		mChangeOrderSubView = (ImageView) findViewById(R.id.iv_change_order_sub);
		mChangeOrderSubView.setEnabled(false);
		mChangeOrderSubView.setOnClickListener(this);
		mChangeOrderAddView = (ImageView) findViewById(R.id.iv_change_order_add);
		mChangeOrderAddView.setEnabled(false);
		mChangeOrderAddView.setOnClickListener(this);
		mChangeOrderCountView = (TextView) findViewById(R.id.tv_change_order_count);
		mChangeOrderCountView.setText(getResources().getString(R.string.ticket_order_count, 0));
		mCalendarChangeDate = (TextView) findViewById(R.id.tv_calendar_choose);
		mCalendarChangeDate.setOnClickListener(this);
		mExtendCommentEditText = (EditText) findViewById(R.id.et_extend_comment);
		mSubmitApplyButton = (Button) findViewById(R.id.btn_submit_apply);
		mSubmitApplyButton.setOnClickListener(this);
		//初始化变量
		mCurrentRefundCount = mOrderInfo.ticketNum; //当前退票数
		mCurrentChangeCount = 0; //当前改签票数
		mSelectDate = mOrderInfo.travelTime; //改签日期
		//初始化界面
		mCalendarChangeDate.setText(mSelectDate);
		// The date can only be chosen while the change checkbox is checked.
		mCalendarChangeDate.setEnabled(false);
		// Continuing the example, onCheckedChanged enables refund minus (3 > 0) and disables
		// refund plus (3 >= 3).
		mRefundCheckBox.setChecked(true); //选中了退票
	}
	
	/**
	 * 显示加载框
	 * @param stringId 加载框文字
	 * @param context 上下文
	 */
	private void showProgressDialog(int stringId, Context context) {
		// One dialog is reused; a showing dialog is dismissed before it gets its new message and
		// is shown again.
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		if(mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog.setMessage(context.getResources().getString(stringId));
		mProgressDialog.setIndeterminate(false);
		// The back key can close the dialog, but that does not cancel the running task.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	/**
	 * 销毁加载框
	 */
	private void dismissProgressDialog() {
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Set to null so the next showProgressDialog builds a fresh dialog.
			mProgressDialog = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_home:
			Intent homeIntent = new Intent();
			homeIntent.setClass(RefundOrChangeOrderActivity.this, HomeActivity.class);
			// CLEAR_TOP removes the activities above an existing HomeActivity instead of stacking
			// a new one.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_refund_add://退票数目增加一张
			mCurrentRefundCount++;
			mRefundCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentRefundCount));
			if(mCurrentRefundCount > 0) { //达到允许范围
				mRefundSubView.setEnabled(true);
			}
			if(mChangeOrderCheckBox.isChecked()) { //改签选中了
				// Example: 5 tickets with 2 marked for change; raising refunds to 3 gives 3 >= 5 -
				// 2, so both plus buttons are disabled.
				if(mCurrentRefundCount >= mOrderInfo.ticketNum - mCurrentChangeCount) { //达到订单可退票上限
					mRefundAddView.setEnabled(false);
					mChangeOrderAddView.setEnabled(false);
				}
			} else { //改签没有选中时，只看退票数
				// With change unchecked, reaching ticketNum also disables the change checkbox,
				// since no ticket is left to change.
				if(mCurrentRefundCount >= mOrderInfo.ticketNum) {
					mRefundAddView.setEnabled(false);
					mChangeOrderCheckBox.setEnabled(false);
				}
			}
			break;
		case R.id.iv_refund_sub://退票数目减少一张
			// Minus is disabled once the count reaches 0, so taps stop there.
			mCurrentRefundCount--;
			mRefundCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentRefundCount));
			if(mCurrentRefundCount <= 0) { //达到允许范围
				mRefundSubView.setEnabled(false);
			}
			if(mChangeOrderCheckBox.isChecked()) { //改签选中了
				// Example: 5 tickets, 2 changes, refunds drop from 3 to 2; 2 < 3 frees a ticket,
				// so both plus buttons come back.
				if(mCurrentRefundCount < mOrderInfo.ticketNum - mCurrentChangeCount) { //低于订单可退票上限
					mRefundAddView.setEnabled(true);
					mChangeOrderAddView.setEnabled(true);
				}
			} else { //改签没有选中时，只看退票数
				if(mCurrentRefundCount < mOrderInfo.ticketNum) {
					mRefundAddView.setEnabled(true);
					// At least one ticket is now free, so the change option can be checked again.
					mChangeOrderCheckBox.setEnabled(true);
				}
			}
			break;
		case R.id.iv_change_order_add://改签数目增加一张
			mCurrentChangeCount++;
			mChangeOrderCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentChangeCount));
			if(mCurrentChangeCount > 0) { //达到允许范围
				mChangeOrderSubView.setEnabled(true); 
			}
			if(mRefundCheckBox.isChecked()) { //退票选中了
				// Same rule as refunds: the changes may use only the tickets not already marked
				// for refund.
				if(mCurrentChangeCount >= mOrderInfo.ticketNum - mCurrentRefundCount) { //达到订单可改签上限
					mChangeOrderAddView.setEnabled(false);
					mRefundAddView.setEnabled(false);
				}
			} else { //退票没有选中时，只看改签数
				if(mCurrentChangeCount >= mOrderInfo.ticketNum) {
					mChangeOrderAddView.setEnabled(false);
					// When every ticket is a change, the refund option is disabled.
					mRefundCheckBox.setEnabled(false);
				}
			}
			break;
		case R.id.iv_change_order_sub://改签数目减少一张
			mCurrentChangeCount--;
			mChangeOrderCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentChangeCount));
			if(mCurrentChangeCount <= 0) { //达到允许范围
				mChangeOrderSubView.setEnabled(false);
			}
			if(mRefundCheckBox.isChecked()) { //退票选中了
				if(mCurrentChangeCount < mOrderInfo.ticketNum - mCurrentRefundCount) { //低于订单可改签上限
					mRefundAddView.setEnabled(true);
					mChangeOrderAddView.setEnabled(true);
				}
			} else { //退票没有选中时，只看改签数
				if(mCurrentChangeCount < mOrderInfo.ticketNum) {
					mChangeOrderAddView.setEnabled(true);
					mRefundCheckBox.setEnabled(true);
				}
			}
			break;
		case R.id.tv_calendar_choose://改签日期选择
			// The earlier lookup is cancelled without interruption, so only the newest result can
			// open the picker.
			if(mFetchValidateDayTask != null && !mFetchValidateDayTask.isCancelled()) {
				mFetchValidateDayTask.cancel(false);
			}
			mFetchValidateDayTask = new FetchValidateDayTask();
			// Parameters are ticket id, then the stored uuid, in the order doInBackground reads
			// them.
			mFetchValidateDayTask.execute(mOrderInfo.ticketId, SharedPreferencesManager.getSharedPreferences("uuid", this));
			break;
		case R.id.btn_submit_apply://提交申请
			// Taps during a running submission are ignored; a finished task is replaced by a new
			// one.
			if(mRefundOrChangeApplyTask != null && mRefundOrChangeApplyTask.getStatus() == AsyncTask.Status.RUNNING) {
				break;
			}
			mRefundOrChangeApplyTask = new RefundOrChangeApplyTask(mOrderInfo.orderId, mCurrentRefundCount, mCurrentChangeCount);
			// Parameters are uuid, date and comment; the counts go in through the constructor.
			mRefundOrChangeApplyTask.execute(SharedPreferencesManager.getSharedPreferences("uuid", this), mSelectDate, mExtendCommentEditText.getText().toString());
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.equals(mRefundCheckBox)) { //退票选项
			if(isChecked) {
				//1.初始化退票加减按钮
				mRefundSubView.setEnabled(true);
				mRefundAddView.setEnabled(true);
				// A refund count of 0 leaves only plus active.
				if(mCurrentRefundCount <= 0) {
					mRefundSubView.setEnabled(false);
				}
				//2.初始化改签加减按钮
				if(!mChangeOrderCheckBox.isChecked()) {//2.1改签按钮未选中
					// With change unchecked, refunds alone may reach ticketNum.
					if(mCurrentRefundCount >= mOrderInfo.ticketNum) {
						mRefundAddView.setEnabled(false);
					}
					//不对改签按钮进行操作
				} else {//2.2改签按钮已选中，改签加减按钮控制
					// With change checked, refunds are capped at the tickets left after the
					// changes.
					if(mCurrentRefundCount >= mOrderInfo.ticketNum - mCurrentChangeCount) {
						mRefundAddView.setEnabled(false);
						mChangeOrderAddView.setEnabled(false);
					}
				}
			} else {
				// Unchecking refund resets its count to 0, which frees every ticket, so the change
				// checkbox and, if it is checked, change plus are enabled again.
				mChangeOrderCheckBox.setEnabled(true);
				mRefundSubView.setEnabled(false);
				mRefundAddView.setEnabled(false);
				mCurrentRefundCount = 0;
				mRefundCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentRefundCount));
				if(mChangeOrderCheckBox.isChecked()){
					if(mCurrentChangeCount < mOrderInfo.ticketNum) {
						mChangeOrderAddView.setEnabled(true);
					}
				}
			}
		} else if(buttonView.equals(mChangeOrderCheckBox)) { //改签选项
			if(isChecked) {
				//1.初始化改签加减按钮
				mChangeOrderSubView.setEnabled(true);
				mChangeOrderAddView.setEnabled(true);
				// The date picker opens only while change is checked.
				mCalendarChangeDate.setEnabled(true);
				if(mCurrentChangeCount <= 0) {
					mChangeOrderSubView.setEnabled(false);
				}
				//2.初始化退票加减按钮
				if(!mRefundCheckBox.isChecked()) {//2.1退票按钮未选中
					if(mCurrentChangeCount >= mOrderInfo.ticketNum) {
						mChangeOrderAddView.setEnabled(false);
					}
					//不对退票按钮进行操作
				} else {//2.2退票按钮已选中，退票加减按钮控制
					if(mCurrentChangeCount >= mOrderInfo.ticketNum - mCurrentRefundCount) {
						mChangeOrderAddView.setEnabled(false);
						mRefundAddView.setEnabled(false);
					}
				}
			} else {
				// Unchecking change resets its count to 0 and disables the date, but mSelectDate
				// keeps the last picked value.
				mRefundCheckBox.setEnabled(true);
				mChangeOrderSubView.setEnabled(false);
				mChangeOrderAddView.setEnabled(false);
				mCalendarChangeDate.setEnabled(false);
				mCurrentChangeCount = 0;
				mChangeOrderCountView.setText(getResources().getString(R.string.ticket_order_count, mCurrentChangeCount));
				if(mRefundCheckBox.isChecked()){
					if(mCurrentRefundCount < mOrderInfo.ticketNum) {
						mRefundAddView.setEnabled(true);
					}
				}
			}
		}
	}
	
	/**
	 * 获取改签日期
	 */
	private class FetchValidateDayTask extends AsyncTask<String, Void, BookDetail> {
		/**
		 * getBookDetail runs on a worker thread with the ticket id and uuid; the result is a
		 * BookDetail, or null.
		 */
		@Override
		protected BookDetail doInBackground(String... params) {
			// params[0]票ID，params[1] 用户id
			return ScenicInfoDataAccess.getBookDetail(params[0], params[1], RefundOrChangeOrderActivity.this, null);
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before the background call, so the dialog is
			// shown first.
			showProgressDialog(R.string.now_get_change_order_date, RefundOrChangeOrderActivity.this);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BookDetail result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// The picker opens only when there is at least one bookable period; otherwise a
			// ticket_no_date toast is shown.
			if (result != null && result.toursPeriodList != null && !result.toursPeriodList.isEmpty()) {
				Intent intent = new Intent();
				intent.setClass(RefundOrChangeOrderActivity.this, ChangeOrderChooseDateActivity.class);
				intent.putExtra("bookDetail", result);
				// Request code 1 ties the picked date back to onActivityResult.
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(RefundOrChangeOrderActivity.this, getResources().getString(R.string.ticket_no_date), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 退换票申请异步
	 */
	private class RefundOrChangeApplyTask extends AsyncTask<String, Void, ChangeOrderResult> {
		/**
		 * The counts are copied when the task is built, so changes made on screen after the tap
		 * are not sent.
		 */
		private int orderId = 0; //订单ID
		private int refundNum = 0; //退票数量
		private int changeNum = 0; //改签数量

		/**
		 * 构造函数
		 * @param orderId 订单ID
		 * @param refundNum 退票数量
		 * @param changeNum 改签数量
		 */
		public RefundOrChangeApplyTask(int orderId, int refundNum, int changeNum) {
			super();
			this.orderId = orderId;
			this.refundNum = refundNum;
			this.changeNum = changeNum;
		}
		
		@Override
		protected ChangeOrderResult doInBackground(String... params) {
			// params[0] UUid用户id，params[1] 改签日期，params[2] 备注
			return OrdersInfoDataAccess.changeTicketOrder(orderId, params[0], refundNum, changeNum, params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.now_submit_apply, RefundOrChangeOrderActivity.this);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ChangeOrderResult result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if(result == null || !result.success) {
				// Uses the application context, which stays valid after the finish() below; the
				// page closes on success and on failure.
				Toast.makeText(RefundOrChangeOrderActivity.this.getApplicationContext(), getResources().getString(R.string.apply_failed), Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	}
}
