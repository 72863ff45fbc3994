/*
 * Shows the signed-in user's account screen: cash, travel-coupon and voucher balances, order
 * counts by state, two fold-out recharge panels and a sign-out button. The account fetch in
 * initData and the two recharge threads do their network calls off the main thread and post
 * Messages to mhandler, whose what code picks the screen update to run on the main thread. The
 * hide and couponHide flags track which panel is open, and the handler's show and hide methods
 * flip them while chaining fade, expand and rotate animations. The volatile enable flag, set by
 * the background fetch, gates panel toggles and order-list taps. onCreate builds the views before
 * the first fetch, and onResume fetches again without a dialog.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.CouponDataAccess;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.CouponInfo;
import com.lorvotix.app.model.MyTicketInfo;
import com.lorvotix.app.model.TravelCouponInfo;
import com.lorvotix.app.util.ExpandAnimation;

/**
 * One onClick serves every view registered in initView, choosing the action by view id.
 */
public class MyTickets extends Activity implements OnClickListener {

	/**
	 * Created lazily by showProgressDialog and set back to null by dismissProgressDialog when the
	 * account-info message arrives.
	 */
	private ProgressDialog mProgressDialog;
	// 旅游券充值区域是否隐藏
	private boolean hide = true;
	// 代金券充值区域是否隐藏
	private boolean couponHide = true;

	private View mVouchersNameLayout;
	private RelativeLayout mVouchersLayout;
	private RelativeLayout mVouchersHiddenLayout;
	private RelativeLayout cashLayout = null;
	private RelativeLayout tourismCouponBalance = null;
	private RelativeLayout tourismCouponBalance_hide = null;
	private RelativeLayout ordersForPayingLayout = null;
	private RelativeLayout ordersForTravelingLayout = null;
	private RelativeLayout ordersForCommentingLayout = null;
	private RelativeLayout ordersForAllLayout = null;
	private Button unRegiestButton = null;
	private Button backButton = null;
	// 充值旅游券按钮
	private Button rechargeButton = null;
	// 充值代金券按钮
	private Button couPonRechargeButton = null;
	// 增加代金券按钮
	private ImageView addCouponButton = null;
	// 增加旅游券按钮
	private ImageView addRechargeButton = null;
	// 代金券号
	private EditText couponSerialNumber = null;
	// 旅游券号
	private EditText serialNumber = null;
	// 旅游券密码
	private EditText rechargePassword = null;
	// 旅游券号
	private View mTourismCouponNameView;
	// 旅游券密码
	private View mTourismCouponPasswordView;
	/**
	 * Holds only toasts shown through showToast, so each new one cancels the last; toasts built
	 * directly with Toast.makeText are not tracked here.
	 */
	private Toast mToast = null;
	/**
	 * Application object cast to TicketsCache; its isLogin field is read in onCreate and set to 0
	 * on sign-out.
	 */
	private TicketsCache mApp = null;

	private TextView tv_coupon = null;
	private TextView tv_cash = null;
	private TextView tv_tourism = null;
	private TextView tv_orderForPaying = null;
	private TextView tv_orderForCommenting = null;
	private TextView tv_orderForTraveling = null;
	private TextView tv_allOrder = null;

	// 控制界面是否可操作
	private volatile boolean enable = true;

	// what: 1 切换旅游券充值区域, 2 注销, 3 代金券充值结果, 4 账户信息, 5 切换代金券充值区域, 6 旅游券充值结果
	Handler mhandler = new Handler() {

		// The handler is created during field initialisation with the no-argument constructor, so
		// it binds to the main thread's looper, and every branch here may touch views.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Both travel-coupon taps send what 1, and the current hide flag decides whether the
			// panel opens or closes.
			if (msg.what == 1) {

				if (hide) {
					showTouristRecharge();
				} else {
					hideTouristRecharge();
				}
			} else if (msg.what == 2) {

				// Sign-out clears the stored credentials and uuid and stores isLogin as "0", so on
				// the next open the login check in onCreate passes only if mApp.isLogin is still
				// 1.
				SharedPreferencesManager.setSharedPreferences(
						"username", "", MyTickets.this);
				SharedPreferencesManager.setSharedPreferences(
						"password", "", MyTickets.this);
				SharedPreferencesManager.setSharedPreferences(
						"uuid", "", MyTickets.this);
				SharedPreferencesManager
						.setSharedPreferences("isLogin", ""
								+ 0, MyTickets.this);

				finish();
			} else if (msg.what == 3) {

				// arg1 carries errorno as parsed by CouponRechargeThread; zero or any positive
				// value takes the success branch.
				CouponInfo couponInfo = (CouponInfo) msg.obj;
				if (msg.arg1 >= 0) {
					if (couponInfo != null) {
						hideCouponRecharge();
						// An empty errormsg shows the generic success text; otherwise the server's
						// own message is shown instead.
						if (couponInfo.errormsg.length() == 0) {
							showToast(R.string.recharge_success);
						} else {
							Toast.makeText(MyTickets.this,
									couponInfo.errormsg, Toast.LENGTH_SHORT)
									.show();
						}
						// The voucher balance label is refreshed only on success, from the
						// response's coupon field.
						tv_coupon.setText(getResources().getString(
								R.string.couponBalance, couponInfo.coupon));
					}

				} else {
					if (couponInfo != null) {
						if (couponInfo.errormsg.length() == 0) {
							showToast(R.string.recharge_failed);
						} else {
							Toast.makeText(MyTickets.this,
									couponInfo.errormsg, Toast.LENGTH_SHORT)
									.show();
						}
						// On failure the panel stays open and only the number field is cleared, so
						// the user can type another code.
						couponSerialNumber.setText("");
					}

				}

			} else if (msg.what == 4) {
				MyTicketInfo info = (MyTicketInfo) msg.obj;
				// arg1 is -1 only when initData's fetch returned null; info then holds "0" values,
				// so the labels below are still filled.
				if (msg.arg1 == -1) {
					Toast.makeText(MyTickets.this,
							R.string.get_my_tickets_info_failed,
							Toast.LENGTH_LONG).show();
				}
				// Runs for every account message, including fetches from onResume that showed no
				// dialog; dismissProgressDialog does nothing when no dialog exists.
				dismissProgressDialog();
				if (info != null) {

					tv_cash.setText(getResources().getString(
							R.string.cashAccountBalance, info.cashStr));
					tv_tourism.setText(getResources().getString(
							R.string.tourismCouponBalance, info.tourismStr));
					tv_coupon.setText(getResources().getString(
							R.string.couponBalance, info.couponBalance));

					// Order counts are shown in brackets and coloured by value, for example "3"
					// becomes "(3)" in orange and "0" becomes "(0)" in gray.
					tv_orderForPaying
							.setText(getTextViewContent(info.orderForPayingCount));
					tv_orderForPaying
							.setTextColor(getTextViewColor(info.orderForPayingCount));
					tv_orderForCommenting
							.setText(getTextViewContent(info.orderForCommentingCount));
					tv_orderForCommenting
							.setTextColor(getTextViewColor(info.orderForCommentingCount));
					tv_orderForTraveling
							.setText(getTextViewContent(info.orderFortravlingCount));
					tv_orderForTraveling
							.setTextColor(getTextViewColor(info.orderFortravlingCount));
					tv_allOrder.setText(getTextViewContent(info.allOrdersCount));
					tv_allOrder.setTextColor(getTextViewColor(info.allOrdersCount));
				}
			} else if (msg.what == 5) {
				// Both voucher taps send what 5; couponHide decides the direction.
				if (couponHide) {
					showCouponRecharge();

				} else {
					hideCouponRecharge();
				}

			} else if (msg.what == 6) {
				// Works like the what 3 branch, but for the travel coupon: success updates the
				// label from travelcoupon, and failure clears both the number and password fields.
				TravelCouponInfo couponInfo = (TravelCouponInfo) msg.obj;
				if (msg.arg1 >= 0) {
					if (couponInfo != null) {
						hideTouristRecharge();
						if (couponInfo.errormsg.length() == 0) {
							showToast(R.string.recharge_success);
						} else {
							Toast.makeText(MyTickets.this,
									couponInfo.errormsg, Toast.LENGTH_SHORT)
									.show();
						}
						tv_tourism.setText(getResources().getString(
								R.string.tourismCouponBalance, couponInfo.travelcoupon));
					}
				} else {
					if (couponInfo != null) {
						if (couponInfo.errormsg.length() == 0) {
							showToast(R.string.recharge_failed);
						} else {
							Toast.makeText(MyTickets.this,
									couponInfo.errormsg, Toast.LENGTH_SHORT)
									.show();
						}
						serialNumber.setText("");
						rechargePassword.setText("");
					}
				}
			}

		}

		// Closes in the reverse order of showCouponRecharge: the input row and button fade out
		// first, and only when the fade ends does the same ExpandAnimation call run on the hidden
		// layout. couponHide is set at once, not when the animations finish, so a tap
		// mid-animation picks showCouponRecharge.
		private void hideCouponRecharge() {
			Animation alphaAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_alpha_off);

			// Fill-after keeps the faded look once the animation ends; the views' visibility is
			// not changed. One animation object drives both views.
			alphaAnimation.setFillEnabled(true);
			alphaAnimation.setFillAfter(true);

			mVouchersNameLayout.startAnimation(alphaAnimation);
			couPonRechargeButton.startAnimation(alphaAnimation);

			alphaAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The field is cleared here, after the fade, so its text stays visible while
					// it fades out.
					ExpandAnimation expandAni = new ExpandAnimation(
							mVouchersHiddenLayout, 300);
					mVouchersHiddenLayout.clearAnimation();
					mVouchersHiddenLayout.startAnimation(expandAni);
					couponSerialNumber.clearComposingText();
					couponSerialNumber.clearFocus();

					couponSerialNumber.setText("");
				}
			});

			Animation rotateAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_rotate);
			rotateAnimation.setFillEnabled(true);
			rotateAnimation.setFillAfter(true);
			// The icon changes to img_cancel_adding1 when hiding and to img_add_ticket1 when
			// showing, and rotates the same way in both cases.
			addCouponButton
					.setBackgroundResource(R.drawable.img_cancel_adding1);
			addCouponButton.startAnimation(rotateAnimation);

			couponHide = true;
		}

		// Expands the hidden layout first and makes it visible when that animation starts; the
		// inputs fade in only after the expand ends. couponHide becomes false straight away.
		private void showCouponRecharge() {

			ExpandAnimation expandAni = new ExpandAnimation(
					mVouchersHiddenLayout, 300);
			mVouchersHiddenLayout.clearAnimation();
			mVouchersHiddenLayout.startAnimation(expandAni);
			couponSerialNumber.clearFocus();

			expandAni.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					mVouchersHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation alphaAnimation = AnimationUtils.loadAnimation(
							MyTickets.this, R.anim.recharge_alpha_on);

					alphaAnimation.setFillEnabled(true);
					alphaAnimation.setFillAfter(true);

					mVouchersNameLayout.startAnimation(alphaAnimation);
					couPonRechargeButton.startAnimation(alphaAnimation);
				}
			});

			Animation rotateAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_rotate);
			rotateAnimation.setFillEnabled(true);
			rotateAnimation.setFillAfter(true);
			addCouponButton.setBackgroundResource(R.drawable.img_add_ticket1);
			addCouponButton.startAnimation(rotateAnimation);

			couponHide = false;
		}

		// Mirrors hideCouponRecharge for the travel-coupon panel, which has three fading views and
		// also switches the header background to moresetting_content_down once the fade ends.
		private void hideTouristRecharge() {

			Animation alphaAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_alpha_off);

			alphaAnimation.setFillEnabled(true);
			alphaAnimation.setFillAfter(true);

			mTourismCouponNameView.startAnimation(alphaAnimation);
			mTourismCouponPasswordView.startAnimation(alphaAnimation);
			rechargeButton.startAnimation(alphaAnimation);

			alphaAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The hidden layout is set visible before the expand runs, as in
					// showTouristRecharge.
					tourismCouponBalance_hide.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ExpandAnimation expandAni = new ExpandAnimation(
							tourismCouponBalance_hide, 300);
					tourismCouponBalance_hide.clearAnimation();
					tourismCouponBalance_hide.startAnimation(expandAni);
					tourismCouponBalance
							.setBackgroundResource(R.drawable.moresetting_content_down);
					serialNumber.clearComposingText();
					serialNumber.clearFocus();
					rechargePassword.clearComposingText();
					rechargePassword.clearFocus();

					serialNumber.setText("");
					rechargePassword.setText("");
				}
			});

			Animation rotateAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_rotate);
			rotateAnimation.setFillEnabled(true);
			rotateAnimation.setFillAfter(true);
			addRechargeButton
					.setBackgroundResource(R.drawable.img_cancel_adding1);
			addRechargeButton.startAnimation(rotateAnimation);

			hide = true;
		}

		// Mirrors showCouponRecharge; the header background switches to moresetting_content_middle
		// at once instead of after the animation.
		private void showTouristRecharge() {

			ExpandAnimation expandAni = new ExpandAnimation(
					tourismCouponBalance_hide, 300);
			tourismCouponBalance_hide.clearAnimation();
			tourismCouponBalance_hide.startAnimation(expandAni);
			tourismCouponBalance
					.setBackgroundResource(R.drawable.moresetting_content_middle);

			expandAni.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					tourismCouponBalance_hide.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation alphaAnimation = AnimationUtils.loadAnimation(
							MyTickets.this, R.anim.recharge_alpha_on);

					alphaAnimation.setFillEnabled(true);
					alphaAnimation.setFillAfter(true);

					mTourismCouponNameView.startAnimation(alphaAnimation);
					mTourismCouponPasswordView.startAnimation(alphaAnimation);
					rechargeButton.startAnimation(alphaAnimation);
				}
			});

			Animation rotateAnimation = AnimationUtils.loadAnimation(
					MyTickets.this, R.anim.recharge_rotate);
			rotateAnimation.setFillEnabled(true);
			rotateAnimation.setFillAfter(true);
			addRechargeButton.setBackgroundResource(R.drawable.img_add_ticket1);
			addRechargeButton.startAnimation(rotateAnimation);

			hide = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mytickets);
		mApp = (TicketsCache) getApplication();
		// The user counts as logged in if either the application flag is 1 or the stored isLogin
		// string is "1". Otherwise the login screen opens with startTo "mytickets", but this
		// activity is not finished and goes on to build views and fetch with whatever uuid is
		// stored.
		if (1 != mApp.isLogin && !String.valueOf(1).equals(SharedPreferencesManager.getSharedPreferences("isLogin",this))) {
			this.showToast(R.string.loginfirst);
			Intent intent = new Intent();
			intent.setClass(this, Login.class);
			intent.putExtra("startTo","mytickets"); 
			this.startActivity(intent);
		}
		initView();
		initData(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session that is ended in onStop.
		FlurryAgent.onStartSession(this , "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes balances each time the screen returns, with no dialog. On first launch
		// onCreate and onResume both run, so two fetch threads start and two what 4 messages
		// arrive; the later one sets the labels.
		initData(false);
	}

	/**
	 * Looks up every view and sets this activity as the click listener on the tappable ones;
	 * cashLayout gets no listener. Balance labels start at "0" until the fetch replies.
	 */
	private void initView() {
		cashLayout = (RelativeLayout) findViewById(R.id.cashAccount_relativelayout);
		
		mVouchersLayout = (RelativeLayout) findViewById(R.id.vouchers_relativelayout);
		mVouchersLayout.setOnClickListener(this);
		
		mVouchersHiddenLayout = (RelativeLayout) findViewById(R.id.vouchers_hide_relativelayout);
		
		mVouchersNameLayout = findViewById(R.id.vouchers_inputNoLine);
		
		tourismCouponBalance = (RelativeLayout) findViewById(R.id.tourismCoupon_relativelayout);
		tourismCouponBalance.setOnClickListener(this);
		
		tourismCouponBalance_hide = (RelativeLayout) findViewById(R.id.tourismCoupon_hide_relativelayout);
		
		mTourismCouponNameView = findViewById(R.id.tourismCoupon_inputNoLine);
		mTourismCouponPasswordView = findViewById(R.id.tourismCoupon_inputPWDLine);
		
		ordersForPayingLayout = (RelativeLayout) findViewById(R.id.ordersForPaying_relativelayout);
		ordersForPayingLayout.setOnClickListener(this);
		
		ordersForTravelingLayout = (RelativeLayout) findViewById(R.id.ordersForTravelling_relativelayout);
		ordersForTravelingLayout.setOnClickListener(this);
		
		ordersForCommentingLayout = (RelativeLayout) findViewById(R.id.ordersForCommenting_relativelayout);
		ordersForCommentingLayout.setOnClickListener(this);
		
		ordersForAllLayout = (RelativeLayout) findViewById(R.id.allOrders_relativelayout);
		ordersForAllLayout.setOnClickListener(this);
		
		unRegiestButton = (Button) findViewById(R.id.btn_cancalAccount);
		unRegiestButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.btn_home);
		backButton.setOnClickListener(this);
		
		rechargeButton = (Button) findViewById(R.id.tourismCoupon_btn_recharge);
		rechargeButton.setOnClickListener(this);

		couPonRechargeButton = (Button) findViewById(R.id.vouchers_btn_recharge);
		couPonRechargeButton.setOnClickListener(this);
		
		addRechargeButton = (ImageView) findViewById(R.id.img_tourismCoupon_right);
		addRechargeButton.setOnClickListener(this);
		
		addCouponButton = (ImageView) findViewById(R.id.img_vouchers_right);
		addCouponButton.setOnClickListener(this);
		
		couponSerialNumber = (EditText) findViewById(R.id.vouchers_noInput);
		
		serialNumber = (EditText) findViewById(R.id.tourismCoupon_noInput);

		rechargePassword = (EditText) findViewById(R.id.tourismCoupon_pwdInput);

		tv_cash = (TextView) findViewById(R.id.tv_cashAccountBalance);
		tv_tourism = (TextView) findViewById(R.id.tv_tourismCouponBalance);
		tv_coupon = (TextView) findViewById(R.id.tv_vouchersBalance);
		tv_cash.setText(getResources().getString(R.string.cashAccountBalance,
				"0"));
		tv_tourism.setText(getResources().getString(
				R.string.tourismCouponBalance, "0"));
		tv_coupon.setText(getResources().getString(R.string.couponBalance, "0"));

		tv_orderForPaying = (TextView) findViewById(R.id.tv_ordersForPaying_count);
		tv_orderForCommenting = (TextView) findViewById(R.id.tv_ordersForCommenting_count);
		tv_orderForTraveling = (TextView) findViewById(R.id.tv_ordersFortravling_count);
		tv_allOrder = (TextView) findViewById(R.id.tv_allOrders_count);
	}

	/**
	 * Reads the uuid on the calling thread, then calls getMyTicketInfo on a new thread and always
	 * posts one what 4 message. A null result is swapped for an all-"0" MyTicketInfo with arg1 -1.
	 */
	private void initData(final boolean showDialog) {
		final String userUUID = SharedPreferencesManager.getSharedPreferences(
				"uuid", MyTickets.this);
		if (showDialog) {
			showProgressDialog(R.string.get_my_order_infos);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				MyTicketInfo myTicketInfo = UserDataAccess.getMyTicketInfo(userUUID, mhandler, MyTickets.this);
				Message msg = new Message();
				if (myTicketInfo == null) {
					myTicketInfo = new MyTicketInfo();
					myTicketInfo.cashStr = "0";
					myTicketInfo.tourismStr = "0";
					myTicketInfo.couponBalance = "0";

					myTicketInfo.orderForPayingCount = "0";
					myTicketInfo.orderForCommentingCount = "0";
					myTicketInfo.orderFortravlingCount = "0";
					myTicketInfo.allOrdersCount = "0";

					// A failed fetch ignores panel toggles and order-list taps until a later
					// fetch succeeds and enables them again.
					setLayoutDisable(false);
					msg.arg1 = -1;
				} else {
					// enable is volatile because it is written here on the worker thread and read
					// in onClick on the main thread.
					setLayoutDisable(true);
					msg.arg1 = 0;
				}

				msg.obj = myTicketInfo;
				msg.what = 4;
				mhandler.sendMessage(msg);
				
			}
		}).start();
	}

	/**
	 * Stores the argument directly in enable, so passing true turns the guarded taps on.
	 */
	private void setLayoutDisable(boolean able) {
		enable = able;
	}

	@Override
	public void onClick(View v) {
		// Each toggle case removes any queued message with the same what before sending, so rapid
		// taps leave at most one pending toggle per panel.
		int id = v.getId();
		switch (id) {

		case R.id.btn_home:

			finish();

			break;

		case R.id.vouchers_relativelayout:
			if (enable) {
				if (mhandler.hasMessages(5)) {
					mhandler.removeMessages(5);
				}
				mhandler.sendEmptyMessage(5);
			}
			break;
		case R.id.img_vouchers_right:
			if (enable) {
				if (mhandler.hasMessages(5)) {
					mhandler.removeMessages(5);
				}
				mhandler.sendEmptyMessage(5);
			}
			break;
		case R.id.vouchers_btn_recharge:

			// Neither recharge button checks enable; they only validate input and start a thread.
			couponRecharge();

			break;
		case R.id.tourismCoupon_relativelayout:
			if (enable) {
				if (mhandler.hasMessages(1)) {
					mhandler.removeMessages(1);
				}
				mhandler.sendEmptyMessage(1);
			}
			break;

		case R.id.img_tourismCoupon_right:
			if (enable) {
				if (mhandler.hasMessages(1)) {
					mhandler.removeMessages(1);
				}
				mhandler.sendEmptyMessage(1);
			}

			break;

		case R.id.tourismCoupon_btn_recharge:

			recharge();

			break;
		case R.id.ordersForPaying_relativelayout:
			if (enable) {
				// Type codes passed as the "type" extra: 1 for paying, 3 for travelling, 2 for
				// commenting and 0 for all orders.
				startOrdersListActivity(1);
			}
			break;

		case R.id.ordersForTravelling_relativelayout:
			if (enable) {
				startOrdersListActivity(3);
			}
			break;

		case R.id.ordersForCommenting_relativelayout:
			if (enable) {
				startOrdersListActivity(2);
			}
			break;

		case R.id.allOrders_relativelayout:
			if (enable) {
				startOrdersListActivity(0);
			}
			break;

		case R.id.btn_cancalAccount:
			// The application flag is cleared here, right away; the handler then clears the stored
			// values and finishes the screen.
			mApp.isLogin = 0;
			mhandler.sendEmptyMessage(2);
			break;

		}

	}

	private int getTextViewColor(String count) {

		// A null or empty count is treated as 0; otherwise the string is parsed as an int. For
		// example "5" gives orange and "0" gives gray.
		int i = Integer.parseInt((count == null || "".equals(count)) ? "0" : count);
		return i > 0 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.gray);
	}

	private String getTextViewContent(String i) {

		// Only wraps the value in brackets, for example "7" becomes "(7)".
		return "(" + i + ")";
	}

	/**
	 * An empty field shows a toast; otherwise CouponRechargeThread sends the code with the stored
	 * uuid.
	 */
	private void couponRecharge() {
		String couponId = couponSerialNumber.getText().toString();
		if (couponId == null || "".equals(couponId)) {

			showToast(R.string.couponidcannotnull);

		} else {
			// 充值

			new CouponRechargeThread(couponId).start();
		}
	}

	
	
	/**
	 * The serial number is checked before the password, so if both are empty only the
	 * missing-number toast appears.
	 */
	private void recharge() {
		String serialNumberString = serialNumber.getText().toString();
		String password = rechargePassword.getText().toString();
		if (serialNumberString == null || "".equals(serialNumberString)) {

			showToast(R.string.nocantnull);

		} else if (password == null || "".equals(password)) {

			showToast(R.string.pswcantnull);

		} else {
			// 充值

			 new RechargeThread(serialNumberString, password).start();

		}
	}

	/**
	 * Cancelling the previous toast makes a new message replace the one on screen rather than
	 * queue behind it.
	 */
	private void showToast(int id) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(MyTickets.this, id, Toast.LENGTH_LONG);
		mToast.show();

	}

	private void startOrdersListActivity(int type) {

		Intent intent = new Intent();
		intent.setClass(MyTickets.this, TicketListActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * Opens VoucherListActivity with the given value in the "type" extra.
	 */
	private void startVoucherListActivity(int type) {
		Intent intent = new Intent();
		intent.setClass(MyTickets.this, VoucherListActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void startConsulting() {
		Intent intent = new Intent();
		intent.setClass(MyTickets.this, Consult.class);
		startActivity(intent);
	}

	/**
	 * Reuses the existing dialog or builds one, and dismisses it first if it is showing. It is
	 * cancelable, so the user can close it while the fetch thread keeps running.
	 */
	private void showProgressDialog(int resId) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		if(mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		mProgressDialog.setMessage(getResources().getString(resId));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	/**
	 * Setting the field to null after dismissing makes the next showProgressDialog build a fresh
	 * dialog.
	 */
	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * Sends the travel-coupon serial and password with the stored uuid, read through the
	 * application context, and posts what 6. A null result posts nothing.
	 */
	class RechargeThread extends Thread{
		String serialNumber;
		String password;
		
		public RechargeThread(String serialNumber, String password){
			this.serialNumber = serialNumber;
			this.password = password;
		}
		public void run(){
			super.run();
			TravelCouponInfo couponInfo = CouponDataAccess.rechargeTravelCoupon(
					SharedPreferencesManager.getSharedPreferences(
							"uuid",
							MyTickets.this.getApplicationContext()),
							serialNumber, password,
					MyTickets.this.getApplicationContext());

			if (couponInfo != null) {
				Message msg = Message.obtain();
				// errorno arrives as a string and is parsed into arg1; a negative value sends the
				// handler down its failure branch.
				msg.arg1 = Integer.parseInt(couponInfo.errorno);
				msg.obj = couponInfo;
				msg.what = 6;
				mhandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Voucher counterpart of RechargeThread: it sends only the code and posts what 3, and a null
	 * result posts nothing.
	 */
	class CouponRechargeThread extends Thread{
		private String couponId;
		
        public CouponRechargeThread(String couponId){
        	this.couponId = couponId;
		}
        
		public void run() {
			super.run();
			CouponInfo couponInfo = CouponDataAccess.rechargeCoupon(
					SharedPreferencesManager.getSharedPreferences(
							"uuid",
							MyTickets.this.getApplicationContext()),
					couponId,
					MyTickets.this.getApplicationContext());
			if (couponInfo != null) {
				Message msg = Message.obtain();
				msg.arg1 = Integer.parseInt(couponInfo.errorno);
				msg.obj = couponInfo;
				msg.what = 3;
				mhandler.sendMessage(msg);
			}
		}	
	}

}
