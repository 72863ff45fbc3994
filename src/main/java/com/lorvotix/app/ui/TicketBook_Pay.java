/*
 * Loads one ticket order by the "order_id" extra and shows its coupon, paid, remaining and total
 * amounts, then lets the user pay it in one of three ways. Union pay and safety pay each post the
 * order to WebserviceManager on an AsyncTask and pass the returned string to a payment component:
 * the paymain activity for union pay, or MobileSecurePayer for safety pay. Web pay starts
 * WebPayActivity for a result. Results come back through onResume (UPOMP.getPayResult),
 * onActivityResult (request code 1) or the mPayCallback handler, and each success path calls
 * paySuccess. All pay buttons are ignored until the load task has set mOrderDetailInfo.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.alipay.MobileSecurePayHelper;
import com.lorvotix.app.alipay.MobileSecurePayer;
import com.lorvotix.app.alipay.ResultChecker;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.OrderDetailInfo;
import com.lorvotix.app.util.DialogUtil;
import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 支付过程的开启界面
 *
 */
public class TicketBook_Pay extends Activity implements View.OnClickListener {

	private Button mHomeButton;
	private Button mBackButton;
	private TextView mHeadTitleView;

	private TextView mCouponUsedView;
	private TextView mTravelCounponUsedView;
	private TextView mHasPayedView;
	private TextView mNeedPayView;
	private TextView mTotalCostView;

	private Button mUnionPayButton;
	private Button mSafetyPayButton;
	private Button mWebPayButton;

	/**
	 * Set only in LoadTicketOrderDetailAsyncTask.onPostExecute; stays null until then, or if the
	 * load returns null, and onClick skips every pay branch while it is null.
	 */
	private OrderDetailInfo mOrderDetailInfo;

	/**
	 * One dialog shared by all tasks; showProgressDialog reuses it, and dismissProgressDialog
	 * nulls it so the next show builds a new one.
	 */
	private ProgressDialog mProgressDialog;

	private LoadTicketOrderDetailAsyncTask mLoadOrderDetailTask;
	private UnionPayTask mUnionPayTask;
	private SafetyPayTask mSafetyPayTask;

	private CheckMobileSecurePayExistTask mCheckMobileSecurePayExistTask;
	/**
	 * Keeps its previous value when the check returns null, so an earlier true still lets safety
	 * pay start.
	 */
	private boolean isMobile_spExist;
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketbook_payorder);
		initView();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * 银联支付回调
	 */
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from paymain; only a result containing
		// "UpPay.Rsp" whose respCode element equals "0000" leads to paySuccess, and anything else
		// is ignored without a message.
		String str1 = UPOMP.getPayResult();
		if (null != str1) {
			if (str1.contains("UpPay.Rsp")) {
				String respCode = getResponseCode(str1);
				if ("0000".equals(respCode)) {
					paySuccess();
				}
			}
		}
	}

	/**
	 * 获取银联返回码
	 *
	 * @param str
	 * @return
	 */
	private String getResponseCode(String str) {
		// Stays "" when the XML has no respCode element or parsing fails; if several respCode tags
		// occur, the last one read wins.
		String respCode = "";
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(new ByteArrayInputStream(str.getBytes()),
					"UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				// 标签开始事件,读取respCode节点内容
				case XmlPullParser.START_TAG:
					if ("respCode".equals(nodeName)) {
						// nextText leaves the parser on the matching end tag, so the next() call
						// below moves past it.
						respCode = xmlPullParser.nextText();
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return respCode;
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background work and keeps onPostExecute from running against
		// the destroyed activity.
		if (mUnionPayTask != null && !mUnionPayTask.isCancelled()) {
			mUnionPayTask.cancel(true);
		}
		if (mSafetyPayTask != null && !mSafetyPayTask.isCancelled()) {
			mSafetyPayTask.cancel(true);
		}
		if (mLoadOrderDetailTask != null && !mLoadOrderDetailTask.isCancelled()) {
			mLoadOrderDetailTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 pairs with startWebPay; WebPayActivity reports success with the extra
		// "result" equal to "success".
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			String result = data.getStringExtra("result");
			if ("success".equals(result)) {
				paySuccess();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to the caller whether or not a payment was made.
		setResult(Activity.RESULT_OK);
		finish();
	}

	private void initView() {
		mHomeButton = (Button) findViewById(R.id.btn_home);
		mBackButton = (Button) findViewById(R.id.btn_back);
		// Hidden, so the user leaves through the system back key or the home button.
		mBackButton.setVisibility(View.INVISIBLE);
		mHeadTitleView = (TextView) findViewById(R.id.top_title);
		mHeadTitleView.setText(R.string.pay_ticket_order);

		mCouponUsedView = (TextView) findViewById(R.id.tv_coupon_used);
		mTravelCounponUsedView = (TextView) findViewById(R.id.tv_travel_coupon_used);
		mHasPayedView = (TextView) findViewById(R.id.tv_payed);
		mNeedPayView = (TextView) findViewById(R.id.tv_need_pay_amount);
		mTotalCostView = (TextView) findViewById(R.id.tv_order_cost);

		mUnionPayButton = (Button) findViewById(R.id.btn_unionpay);
		mSafetyPayButton = (Button) findViewById(R.id.btn_alipay_safety);
		mWebPayButton = (Button) findViewById(R.id.btn_alipay_web);

		setOnClickListener(mHomeButton, mUnionPayButton, mSafetyPayButton,
				mWebPayButton);
	}

	private void setOnClickListener(View... view) {
		for (int i = 0; i < view.length; i++) {
			view[i].setOnClickListener(this);
		}
	}

	/**
	 * 绑定ViewFromOrder
	 *
	 * @param order
	 */
	private void bindViewFromOrder(OrderDetailInfo order) {
		// Each amount shows 0 when the server string is empty; the paid amount also shows 0 for
		// "0.00".
		if (order != null) {
			mCouponUsedView.setText(getResources().getString(
					R.string.order_total_price_content,
					"".equals(order.couponUsed) ? 0 : order.couponUsed));
			mTravelCounponUsedView.setText(getResources().getString(
					R.string.order_total_price_content,
					"".equals(order.travelCouponUsed) ? 0
							: order.travelCouponUsed));
			mHasPayedView.setText(getResources().getString(
					R.string.order_total_price_content,
					("".equals(order.pay) || "0.00".equals(order.pay)) ? 0
							: order.pay));
			mNeedPayView.setText(getResources().getString(
					R.string.order_total_price_content,
					"".equals(order.remain) ? 0 : order.remain));
			mTotalCostView.setText(getResources().getString(
					R.string.ticketbook_order_price,
					"".equals(order.cost) ? 0 : order.cost));
			// Colours the first order.remain.length() characters of the formatted need-pay text,
			// because setSpan uses its third argument as the start offset; for example, remain
			// "120" colours characters 0 to 3.
			setSpan(mNeedPayView, order.remain, 0);
		}

	}

	/**
	 * 给TextView中的Text添加前景色
	 *
	 * @param textView
	 * @param text
	 */
	private void setSpan(TextView textView, String text, int color) {
		String couponStr = textView.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(couponStr);
		// The span runs from the given offset to offset plus text length; SPAN_EXCLUSIVE_INCLUSIVE
		// makes text inserted at the span's end take the colour as well.
		style.setSpan(new ForegroundColorSpan(0xFFFF0000), color, text.length()
				+ color,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		textView.setText(style);
	}

	private void initData() {
		Intent intent = getIntent();
		// Without "order_id" no load runs, so mOrderDetailInfo stays null and the pay buttons do
		// nothing.
		if (intent.hasExtra("order_id")) {
			String orderId = intent.getStringExtra("order_id");
			if (mLoadOrderDetailTask != null
					&& !mLoadOrderDetailTask.isCancelled()) {
				// cancel(false) lets earlier background work finish but skips its onPostExecute,
				// so only the newest load binds the views.
				mLoadOrderDetailTask.cancel(false);
			}
			mLoadOrderDetailTask = new LoadTicketOrderDetailAsyncTask();
			mLoadOrderDetailTask.execute(orderId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// CLEAR_TOP goes back to an existing HomeActivity and removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_unionpay:
			if (mOrderDetailInfo != null) {
				startUnionPay();
			}
			break;
		case R.id.btn_alipay_safety:
			if (mOrderDetailInfo != null) {
				startSafetyPay();
			}
			break;
		case R.id.btn_alipay_web:
			if (mOrderDetailInfo != null) {
				startWebPay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 银联支付
	 */
	private void startUnionPay() {
		if (mUnionPayTask != null && !mUnionPayTask.isCancelled()) {
			// Cancelling the earlier task skips its onPostExecute, so only the latest request
			// opens the payment screen.
			mUnionPayTask.cancel(false);
		}
		mUnionPayTask = new UnionPayTask();
		mUnionPayTask.execute(mOrderDetailInfo);
	}

	/**
	 * 快速支付
	 */
	private void startSafetyPay() {
		if (mCheckMobileSecurePayExistTask != null
				&& !mCheckMobileSecurePayExistTask.isCancelled()) {
			mCheckMobileSecurePayExistTask.cancel(false);
		}
		mCheckMobileSecurePayExistTask = new CheckMobileSecurePayExistTask();
		// Safety pay starts only after this background detectMobile_sp check returns true.
		mCheckMobileSecurePayExistTask.execute();
	}

	/**
	 * 网页支付
	 */
	private void startWebPay() {
		String subjectName = null;
		// Writes the fallback into the shared order, so paySuccess later passes that text as
		// ticketName.
		if (mOrderDetailInfo.name == null || "".equals(mOrderDetailInfo.name)) {
			mOrderDetailInfo.name = getResources().getString(
					R.string.unknown_route_name_and_description);
		}

		try {
			// Takes the text between the first "<" and the first ">". For example, "Park<Adult>"
			// gives "Adult". If ">" is missing or comes before "<", substring throws and the whole
			// name is used.
			subjectName = mOrderDetailInfo.name.substring(
					mOrderDetailInfo.name.indexOf("<") + 1,
					mOrderDetailInfo.name.indexOf(">"));
		} catch (Exception e) {
			subjectName = mOrderDetailInfo.name;
		}

		Intent intent = new Intent();
		intent.setClass(this, WebPayActivity.class);
		intent.putExtra("amount", String.valueOf(mOrderDetailInfo.remain));
		intent.putExtra("subject", subjectName);
		intent.putExtra("transId", String.valueOf(mOrderDetailInfo.id));
		// Request code 1 is what onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	/**
	 * 显示ProgessDialog
	 *
	 * @param resId
	 */
	private void showProgressDialog(int resId) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		// Dismissing first lets a second task replace the message shown by the first.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		mProgressDialog.setMessage(getResources().getString(resId));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	/**
	 * 关闭ProgressDialog
	 */
	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Shows the pay failed alert, used when no payment data comes back for the order.
	 */
	private void showPayFailedDialog() {
		DialogUtil.showDialog(this, getResources()
				.getString(R.string.pay_dialog_tip_title),
				getResources().getString(R.string.pay_failed),
				android.R.drawable.ic_dialog_alert);
	}

	private void paySuccess() {

		Intent intent = new Intent();
		intent.setClass(this, TicketBookComplete.class);
		// Forwards the order to TicketBookComplete and then finishes, so Back does not return to
		// this payment screen.
		intent.putExtra("scenicName", mOrderDetailInfo.placename);
		intent.putExtra("ticketName", mOrderDetailInfo.name);
		intent.putExtra("admissionWay", mOrderDetailInfo.admissionWay);
		intent.putExtra("inDate", mOrderDetailInfo.inDate);
		intent.putExtra("orderId", mOrderDetailInfo.id);
		intent.putExtra("date", mOrderDetailInfo.tourDate);
		// Per-ticket price by integer division, e.g. cost "250" with orderCount 3 gives "83".
		intent.putExtra("price",
				String.valueOf((Integer.parseInt(mOrderDetailInfo.cost)
						/ mOrderDetailInfo.orderCount)));
		intent.putExtra("ticketnum", mOrderDetailInfo.orderCount);
		startActivity(intent);
		finish();
	}

	private class LoadTicketOrderDetailAsyncTask extends
			AsyncTask<String, Void, OrderDetailInfo> {

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.get_book_detail_now);
			super.onPreExecute();
		}

		@Override
		protected OrderDetailInfo doInBackground(String... params) {
			// params[0] is the order id passed by initData.
			return UserDataAccess.getTicketDetailInfo(params[0]);
		}

		@Override
		protected void onPostExecute(OrderDetailInfo result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			mOrderDetailInfo = result;
			// bindViewFromOrder skips a null result, which leaves the amount views unchanged.
			bindViewFromOrder(result);
		}
	}

	private class UnionPayTask extends
			AsyncTask<OrderDetailInfo, Void, String> {

		@Override
		protected String doInBackground(OrderDetailInfo... params) {
			String result = null;
			try {
				if (params[0].name == null || "".equals(params[0].name)) {
					params[0].name = getResources().getString(
							R.string.unknown_route_name_and_description);
				}

				// Posts the order cost, name, an empty field, the order id, the "union_ap" channel
				// and the stored "uuid" preference; an IOException leaves result null.
				result = WebserviceManager.callHttpPostForResult(
						String.valueOf(params[0].cost), params[0].name, "",
						String.valueOf(params[0].id), "union_ap",
						SharedPreferencesManager.getSharedPreferences("uuid",
								TicketBook_Pay.this));

			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null) {
				// A response containing the upgrade text from the resources shows a prompt instead
				// of starting payment.
				if (result.contains(getResources().getString(
						R.string.please_upgrade_for_pay))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TicketBook_Pay.this);
					builder.setTitle(R.string.title_gps);
					builder.setMessage(R.string.prompt_content);
					builder.setPositiveButton(R.string.sure, null);
					builder.show();
				} else {
					// The package name is set before paymain is launched with the server XML under
					// "xml"; the outcome is read back in onResume.
					MyBaseActivity.setPackageName("com.lorvotix.app.ui");
					Intent intent = new Intent(TicketBook_Pay.this, paymain.class);
					Bundle xmlData = new Bundle();
					xmlData.putString("xml", result);
					intent.putExtras(xmlData);
					startActivity(intent);
				}
			} else {
				dismissProgressDialog();
				showPayFailedDialog();
			}
		}
	}

	private class SafetyPayTask extends
			AsyncTask<OrderDetailInfo, Void, String> {

		@Override
		protected void onPreExecute() {
			// Skips the dialog when the activity is already finishing, since a dialog can't be
			// shown for a finishing window.
			if (!TicketBook_Pay.this.isFinishing()) {
				showProgressDialog(R.string.now_open_paying);
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(OrderDetailInfo... params) {
			String result = null;
			try {
				if (params[0].name == null || "".equals(params[0].name)) {
					params[0].name = getResources().getString(
							R.string.unknown_route_name_and_description);
				}
				// Same request as union pay except for the "ap" channel.
				result = WebserviceManager.callHttpPostForResult(
						String.valueOf(params[0].cost), params[0].name,
						"", String.valueOf(params[0].id), "ap",
						SharedPreferencesManager.getSharedPreferences("uuid",
								TicketBook_Pay.this));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dismissProgressDialog();

			if (result != null) {

				if (result.contains(getResources().getString(
						R.string.please_upgrade_for_pay))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TicketBook_Pay.this);
					builder.setTitle(R.string.title_gps);
					builder.setMessage(R.string.prompt_content);
					builder.setPositiveButton(R.string.sure, null);
					builder.show();
				} else {

					MobileSecurePayer msp = new MobileSecurePayer();
					// The result later arrives on mPayCallback; when pay returns true, a "paying"
					// dialog replaces the opening one until the handler dismisses it.
					boolean bRet = msp.pay(result, mPayCallback,
							1, TicketBook_Pay.this);

					if (bRet) {
						// 显示“正在支付”进度条
						dismissProgressDialog();
						if (!TicketBook_Pay.this.isFinishing()) {
							showProgressDialog(R.string.now_paying);
						}
					}
				}
			} else {
				showPayFailedDialog();
			}
		}
	}

	/**
	 * 检测支付宝安全支付服务是否存在，存在时开始快捷支付
	 *
	 */
	private class CheckMobileSecurePayExistTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
					TicketBook_Pay.this);
			// The detection runs off the UI thread; its result decides in onPostExecute whether
			// SafetyPayTask starts.
			return mspHelper.detectMobile_sp();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result != null) {
				isMobile_spExist = result.booleanValue();
			}

			if (isMobile_spExist) {
				if (mSafetyPayTask != null && !mSafetyPayTask.isCancelled()) {
					mSafetyPayTask.cancel(false);
				}
				mSafetyPayTask = new SafetyPayTask();
				mSafetyPayTask.execute(mOrderDetailInfo);
			}
		}
	}

	/**
	 * Handler : 接收微支付MobileSecurePayer 返回消息。
	 */
	private Handler mPayCallback = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				// 微支付消息。
				String strRet = (String) msg.obj;
				Log.e("OrderDetail", strRet);

				switch (msg.what) {
				case 1: {
					dismissProgressDialog();

					try {
						// Takes the text between "resultStatus={" and "};memo=". For example,
						// "resultStatus={9000};memo={}" gives "9000". If the markers don't match,
						// substring can throw and the inner catch shows strRet itself.
						String tradeStatus = "resultStatus={";
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);

						// 解析微支付返回消息。
						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = resultChecker.checkSign();

						// A checkSign value of 1 shows the signature-failure dialog, and the
						// status is not examined.
						if (retVal == 1) {
							DialogUtil.showDialog(
									TicketBook_Pay.this,
									getResources().getString(
											R.string.pay_dialog_tip_title),
									getResources().getString(
											R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
						} else {
							// Only "9000" counts as success: the formatted success dialog is
							// shown, then paySuccess starts TicketBookComplete and finishes this
							// activity.
							if (tradeStatus.equals("9000")) {
								DialogUtil.showDialog(
										TicketBook_Pay.this,
										getResources().getString(
												R.string.pay_dialog_tip_title),
										String.format(
												getResources()
														.getString(
																R.string.pay_succeed),
												tradeStatus),
										R.drawable.infoicon);
								paySuccess();

							} else {
								// Each listed status has its own failure text; any other status
								// keeps the generic pay_failed message.
								int message = R.string.pay_failed;

								if (tradeStatus.equals("4000")) {
									message = R.string.pay_failed_4000;
								} else if (tradeStatus.equals("4001")) {
									message = R.string.pay_failed_4001;
								} else if (tradeStatus.equals("4003")) {
									message = R.string.pay_failed_4003;
								} else if (tradeStatus.equals("4004")) {
									message = R.string.pay_failed_4004;
								} else if (tradeStatus.equals("4005")) {
									message = R.string.pay_failed_4005;
								} else if (tradeStatus.equals("4006")) {
									message = R.string.pay_failed_4006;
								} else if (tradeStatus.equals("4010")) {
									message = R.string.pay_failed_4010;
								} else if (tradeStatus.equals("6000")) {
									message = R.string.pay_failed_6000;
								} else if (tradeStatus.equals("6001")) {
									message = R.string.pay_failed_6001;
								} else if (tradeStatus.equals("6002")) {
									message = R.string.pay_failed_6002;
								}

								DialogUtil
										.showDialog(
												TicketBook_Pay.this,
												getResources()
														.getString(
																R.string.pay_dialog_tip_title),
												getResources().getString(
														message),
												R.drawable.infoicon);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.showDialog(TicketBook_Pay.this, getResources()
								.getString(
										R.string.pay_dialog_tip_title), strRet,
								R.drawable.infoicon);
					}
				}
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				// Any error while handling the message is printed and swallowed, so the handler
				// never throws.
				e.printStackTrace();
			}

		}
	};
}
