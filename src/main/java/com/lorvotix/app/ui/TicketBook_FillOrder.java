/*
 * Shows the order form for the ticket passed in through the launching intent, and submits the
 * order. The user picks a ticket count, applies a ticket voucher and an SMS-authorised travel
 * coupon, and enters contact, delivery and traveller details. onCreate reads the extras, builds
 * the views, parses the ticket's numeric fields into int state, then runs resetCouponView followed
 * by resetCouponTotalView; each count or checkbox change repeats that pair, so discounts and
 * totals stay derived from mCurrentTicketNum, mCurrentTicketPrice and the coupon balances. Network
 * calls run in AsyncTasks that share one progress dialog: a successful code check sets
 * isAuthChecked, and submitting validates the form in getBookDetailInfo, posts it in BookTask and,
 * for ticket types that need payment, chains GetOrderDetailTask to pick the next screen. A Handler
 * drives the one-second resend countdown, and a keyboard listener scrolls the focused input into
 * view.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.dal.OrdersInfoDataAccess;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.BookContactInfo;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.BookDetailInfo;
import com.lorvotix.app.model.BookOrderInfo;
import com.lorvotix.app.model.BookOrderResult;
import com.lorvotix.app.model.CodeMessageResult;
import com.lorvotix.app.model.DeliveryInfo;
import com.lorvotix.app.model.DiscountInfo;
import com.lorvotix.app.model.OrderDetailInfo;
import com.lorvotix.app.model.TouristInfo;
import com.lorvotix.app.ui.KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener;
import com.lorvotix.app.util.ExpandAnimation;
import com.lorvotix.app.util.OtherHelper;
import com.lorvotix.app.util.TicketsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the keyboard-state listener of the root
 * KeyboardListenRelativeLayout, so onClick and onKeyboardStateChanged are the two entry points for
 * user input.
 */
public class TicketBook_FillOrder extends Activity implements OnClickListener,
		IOnKeyboardStateChangedListener {
	private Button backBtn = null;
	private Button homeBtn = null;
	private TextView titleView = null;
	private TextView totalPriceView = null;
	private Button submmitOrderBtn = null;
	private TextView orderNameView = null;
	private TextView orderUnitPriceView = null;
	private TextView timeView = null;

	private TextView ticketsCountView = null;
	private ImageView ticketSubView = null;
	private ImageView ticketAddView = null;

	private EditText ticketmanName = null;
	private EditText ticketmanPhone = null;
	private EditText ticketmanCertificate = null;
	private EditText ticketmanEmail = null;

	private TextView visitorsTitle = null;
	private TextView expressView = null;

	private EditText receiptmanNameET = null;
	private EditText receiptmanPhoneET = null;
	private EditText receiptmanAddrET = null;
	private EditText receiptmanZipcodeET = null;

	private Button mPayonLineButton;
	private Button mCompleteButton;

	private View ticketmanNameLayout;
	private View ticketmanPhoneLayout;
	private View ticketmanEmailLayout;
	private View ticketmanCertificateLayout;
	private View receiptmanNameLayout;
	private View receiptmanPhoneLayout;
	private View receiptmanAddrLayout;
	private View receiptmanZipcodeLayout;

	private Spinner mTicketGetterIdSpinner;
	private TextView mTicketGetterIdTextView;
	private TextView mAuthenticationHintView;

	private String mAuthCode;

	private Button mAuthenticationConfirmButton;
	private Button mSendSmsButton;
	private ImageView mCloseAuthenticationView;
	private View mAuthenticationView;
	private EditText mAuthenticationCodeView;
	private View mDivider;

	private ListView visitorsInfoLayout;

	private CheckAuthCodeTask mCheckAuthCodeTask;
	private SendAuthCodeTask mSendAuthCodeTask;
	private BookTask mBookTask;
	private GetOrderDetailTask mGetOrderDetailTask;

	private ScrollView mScrollView;
	private View mSaveCashLayout;
	private TextView mSaveCashTextView;
	/**
	 * Discount shown as savings, rebuilt by resetCouponTotalView from whichever coupon checkboxes
	 * are checked and subtracted from the gross price.
	 */
	private int mSaveCashValue;
	/**
	 * Unit price as an integer, parsed from the "price" extra in initData; it stays 0 if that
	 * string is not a whole number.
	 */
	private int mCurrentTicketPrice;
	/**
	 * Ticket count, kept between 1 and MAX_TICKET_COUNT by the minus and plus buttons; it also
	 * sets how many traveller rows the adapter shows.
	 */
	private int mCurrentTicketNum;
	private View mPreferentialView;
	private View mCouponDivider;
	/** 总优惠券的值,与已使用的区分 */
	private int mUserCoupon;
	/** 单张优惠券的值 */
	private int mCoupon;
	/** 当前可使用的优惠券的值 */
	private int mCurrentCouponValue;
	private View mTicketCouponRelatedLayout;

	/** 门票优惠券布局 */
	private View mCouponLayout;

	private TextView mCouponCountView;
	private TextView mTravelCouponCountView;
	private TextView mCouponDetailView;
	private TextView mTotalPriceAllView;
	/** 旅游券剩余 */
	private int mTravelCoupon;
	/**
	 * Travel coupon amount applied to this order, computed in resetCouponView and set to 0
	 * whenever the travel coupon row is hidden.
	 */
	private int mCurrentTravelCouponValue;
	private TextView mTravelCouponRemainView;

	/** 是否已自动发送过一次授权短信 */
	private boolean isAuthenticationOnce = false;

	/** 选中门票优惠券的CheckBox */
	private CheckBox mCouponCheckBox;
	/** 选中旅游券（需短信授权）的CheckBox */
	private CheckBox mAuthenticationCheckBox;

	/** 短信验证码是否已验证通过 */
	private boolean isAuthChecked = false;

	private ProgressDialog mProgressDialog;
	/** 当前选中的联系人的证件类型 */
	private String mCurrentContactCertificateType;
	/** 门票预订成功后是否需要立即支付 */
	private boolean isNeedPayAfterBook;
	/** 允许重发授权验证码的时间，用于计算重发按钮的状态 */
	private long mTargetResendTime;
	
	/**
	 * Backs the traveller ListView; the values of its traveller map become the order's touristList
	 * on submit.
	 */
	private TravellerInfoAdapter mTravellerInfoAdapter;

	/** 监听软键盘状态变化的布局 */
	private KeyboardListenRelativeLayout mKeyboardLayout;

	/** 最大的订票限制数 */
	private static final int MAX_TICKET_COUNT = 200;

	/**
	 * Message codes 1 and 2 show or hide the delivery fields, 4 and 5 hide or show the traveller
	 * section, and 6 is one tick of the SMS resend countdown, which reposts itself until
	 * mTargetResendTime has passed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 显示快递取票
				expressView.setVisibility(View.VISIBLE);
				receiptmanNameLayout.setVisibility(View.VISIBLE);
				receiptmanPhoneLayout.setVisibility(View.VISIBLE);
				receiptmanAddrLayout.setVisibility(View.VISIBLE);
				receiptmanZipcodeLayout.setVisibility(View.VISIBLE);
				break;

			case 2:
				// 隐藏快递取票
				expressView.setVisibility(View.GONE);
				receiptmanNameLayout.setVisibility(View.GONE);
				receiptmanPhoneLayout.setVisibility(View.GONE);
				receiptmanAddrLayout.setVisibility(View.GONE);
				receiptmanZipcodeLayout.setVisibility(View.GONE);
				break;

			case 4:
				// 隐藏出游人信息
				visitorsTitle.setVisibility(View.GONE);
				visitorsInfoLayout.setVisibility(View.GONE);
				break;

			case 5:
				// 显示出游人信息
				visitorsTitle.setVisibility(View.VISIBLE);
				visitorsInfoLayout.setVisibility(View.VISIBLE);
				break;

			case 6:
				// Once the deadline set by waitForResend has passed, the button is re-enabled as a
				// blue "resend" button and no further tick is posted, which ends the countdown.
				long current = System.currentTimeMillis();
				if (current > mTargetResendTime) {
					// 没有倒计时的状态
					mSendSmsButton.setEnabled(true);
					setViewBackground(mSendSmsButton, R.drawable.bg_button_blue,
							getResources().getDimensionPixelSize(
									R.dimen.padding_five));
					mSendSmsButton.setText(R.string.resend);
				} else {
					// 正在倒数中状态
					int remain = (int) ((mTargetResendTime - current) / 1000 + 1);
					mSendSmsButton.setEnabled(false);
					setViewBackground(
							mSendSmsButton,
							R.drawable.bg_button_gray,
							getResources().getDimensionPixelSize(
									R.dimen.padding_five));
					mSendSmsButton.setText(getResources().getString(
							R.string.resend_time, remain));
					// Schedules the next tick; onDestroy removes pending code-6 messages so this
					// chain stops with the activity.
					mHandler.sendEmptyMessageDelayed(6, 1000);
				}
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Ticket details passed as a Serializable extra; many of its numeric fields are strings and
	 * are parsed in the initViewBy methods and initData.
	 */
	private BookDetail bookDetailInfo;
	/**
	 * Travel date from the "date" extra; it is shown on screen, sent as the order's startDate and
	 * forwarded to the completion screen.
	 */
	private String mBookDate;
	/**
	 * Unit price string from the "price" extra, shown as-is and parsed into mCurrentTicketPrice.
	 */
	private String mBookPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ticketbook_fillorder);

		// The extras must be read before initView and initData run, because both use
		// bookDetailInfo, mBookDate and mBookPrice.
		Intent intent = getIntent();
		bookDetailInfo = (BookDetail) intent
				.getSerializableExtra("bookDetailInfo");
		mBookDate = intent.getStringExtra("date");
		mBookPrice = intent.getStringExtra("price");

		// Order matters: initView binds the views that initData writes to, and resetCouponView
		// must run before resetCouponTotalView because the totals use mCurrentCouponValue and
		// mCurrentTravelCouponValue, which resetCouponView computes.
		initView();
		initData();
		resetCouponView();
		resetCouponTotalView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session is opened in onStart and closed in onStop, so it matches the time
		// the screen is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Restores the default input background to every given field, undoing the red highlight that
	 * validation applies to a missing field.
	 */
	private void resetAllEditBackGround(EditText... editText) {
		for (int i = 0; i < editText.length; i++) {
			setViewBackground(
					editText[i],
					R.drawable.bg_edit_default,
					(int) getResources().getDimension(
							R.dimen.scenic_order_tag_padding_middle));
		}
	}

	/**
	 * Wires a group of fields so that clicking one clears that field's highlight, and typing into
	 * any of them clears the highlight on the whole group passed in.
	 */
	private void setOnClickListener(final EditText... editText) {
		for (int i = 0; i < editText.length; i++) {
			editText[i]
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setViewBackground(
									v,
									R.drawable.bg_edit_default,
									(int) getResources()
											.getDimension(
													R.dimen.scenic_order_tag_padding_middle));
						}
					});
			
			editText[i].addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Only non-empty text clears the highlights, so deleting a field's content
					// does not highlight anything again; the next submit check does that.
					if(s.toString().length()>0){
						resetAllEditBackGround(editText);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels every running task with interruption, so no onPostExecute reaches views or
		// starts activities after the screen is gone.
		if (mBookTask != null && !mBookTask.isCancelled()) {
			mBookTask.cancel(true);
		}

		if (mSendAuthCodeTask != null && !mSendAuthCodeTask.isCancelled()) {
			mSendAuthCodeTask.cancel(true);
		}

		if (mCheckAuthCodeTask != null && !mCheckAuthCodeTask.isCancelled()) {
			mCheckAuthCodeTask.cancel(true);
		}

		if (mGetOrderDetailTask != null && !mGetOrderDetailTask.isCancelled()) {
			mGetOrderDetailTask.cancel(true);
		}
		// Drops a pending countdown tick so the handler does not keep updating the resend button
		// after destruction.
		mHandler.removeMessages(6);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_commit:
			// getBookDetailInfo returns null when a check fails, after it has already highlighted
			// the field or shown a toast, so nothing is sent in that case.
			BookDetailInfo fill = getBookDetailInfo();
			if (fill != null) {
				// Calls cancel(false) on a running booking task without interrupting it, then
				// starts a new one with the freshly validated form.
				if (mBookTask != null && !mBookTask.isCancelled()) {
					mBookTask.cancel(false);
				}
				mBookTask = new BookTask();
				mBookTask.execute(fill);
			}

			break;
		case R.id.iv_ticket_sub:
			// The count never goes below 1: at 2, a tap gives 1 and disables the minus button; the
			// plus button is re-enabled in case it was disabled at the maximum.
			if (mCurrentTicketNum > 1) {
				mCurrentTicketNum--;
				if (!ticketAddView.isEnabled()) {
					ticketAddView.setEnabled(true);
				}
				if (mCurrentTicketNum <= 1) {
					ticketSubView.setEnabled(false);
				}
			}
			// Recomputes the coupon values for the new count first, then the totals, then
			// refreshes the count and the gross price (count × unit price, e.g. 3 × 100 = 300,
			// with the number at offset 0 in red).
			resetCouponView();
			resetCouponTotalView();
			ticketsCountView.setText(String.valueOf(mCurrentTicketNum));
			mTotalPriceAllView.setText(getResources().getString(
					R.string.order_total_price_content,
					String.valueOf(mCurrentTicketNum * mCurrentTicketPrice)));
			// 红色高亮
			setSpan(mTotalPriceAllView,
					String.valueOf(mCurrentTicketNum * mCurrentTicketPrice), 0);

			break;
		case R.id.iv_ticket_add:
			// The count is capped at MAX_TICKET_COUNT: reaching 200 disables the plus button, and
			// the minus button is re-enabled once the count rises above 1.
			if (mCurrentTicketNum < MAX_TICKET_COUNT) {
				mCurrentTicketNum++;
				if (!ticketSubView.isEnabled()) {
					ticketSubView.setEnabled(true);
				}
				if (mCurrentTicketNum >= MAX_TICKET_COUNT) {
					ticketAddView.setEnabled(false);
				}
			}
			resetCouponView();
			resetCouponTotalView();
			ticketsCountView.setText(String.valueOf(mCurrentTicketNum));
			mTotalPriceAllView.setText(getResources().getString(
					R.string.order_total_price_content,
					String.valueOf(mCurrentTicketNum * mCurrentTicketPrice)));
			setSpan(mTotalPriceAllView,
					String.valueOf(mCurrentTicketNum * mCurrentTicketPrice), 0);
			break;
		// The button is greyed out and shows a 60-second countdown before the request goes out, so
		// it cannot be tapped again while the code is being sent.
		case R.id.bt_send_sms:
			mSendSmsButton.setEnabled(false);
			setViewBackground(mSendSmsButton, R.drawable.bg_button_gray,
					getResources().getDimensionPixelSize(R.dimen.padding_five));
			mSendSmsButton.setText(getResources().getString(
					R.string.resend_time, "60"));
			waitForResend();
			sendSms();
			break;
		case R.id.bt_confirm:
			// The code must be non-empty and exactly 6 characters before it is sent for checking;
			// an empty field is highlighted instead of showing a toast.
			mAuthCode = mAuthenticationCodeView.getText().toString();
			if (mAuthCode != null && !"".equals(mAuthCode)) {
				if (mAuthCode.length() != 6) {
					Toast.makeText(this,
							R.string.please_enter_authcode_length_is_six,
							Toast.LENGTH_SHORT).show();
				} else {
					checkAuthCode(mAuthCode);
				}
			} else {
				setViewBackground(mAuthenticationCodeView,
						R.drawable.bg_edit_pressed, getResources()
								.getDimensionPixelSize(
										R.dimen.scenic_order_tag_padding_middle));
			}
			break;
		// Tapping the whole travel coupon row flips its checkbox, which runs that checkbox's
		// listener (animation, SMS on first use, totals).
		case R.id.travelvarchar_relativelayout:
			mAuthenticationCheckBox.setChecked(!mAuthenticationCheckBox
					.isChecked());
			break;
		case R.id.ticket_authentication_off:
			// Runs the expand animation on the SMS panel, unchecks the travel coupon and shows the
			// divider that the checked state hides.
			ExpandAnimation ea = new ExpandAnimation(mAuthenticationView, 200);
			mAuthenticationView.clearAnimation();
			mAuthenticationView.startAnimation(ea);
			mAuthenticationCheckBox.setChecked(false);
			mDivider.setVisibility(View.VISIBLE);
			break;
		case R.id.vouchers_relativelayout:
			mCouponCheckBox.setChecked(!mCouponCheckBox.isChecked());
			break;
		default:
			break;
		}
	}

	/**
	 * Colours red the part of the TextView's current text that starts at start and has the length
	 * of content; callers pass the number they formatted and the offset where the string resource
	 * puts it.
	 */
	private void setSpan(TextView textview, String content, int start) {
		// 获得完整内容
		String contentString = textview.getText().toString();
		// 将指定字段的字体颜色设置为红色
		SpannableStringBuilder builder = new SpannableStringBuilder(
				contentString);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// For example, with content "300" and start 0 the red span covers characters 0 to 3; if
		// the resource put the number elsewhere, the wrong characters would be coloured.
		builder.setSpan(redSpan, start, start + content.length(),
				SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		textview.setText(builder);
	}

	/**
	 * The SMS goes to the phone number stored under the "tel" preference, not to the number typed
	 * in the contact field.
	 */
	private void sendSms() {
		if (mSendAuthCodeTask != null && !mSendAuthCodeTask.isCancelled()) {
			mSendAuthCodeTask.cancel(false);
		}
		mSendAuthCodeTask = new SendAuthCodeTask();
		String tel = SharedPreferencesManager.getSharedPreferences("tel", this);
		mSendAuthCodeTask.execute(tel);
	}

	/**
	 * The code is checked against the same "tel" preference number that sendSms used, and any
	 * check still running is cancelled without interruption first.
	 */
	private void checkAuthCode(String code) {
		if (mCheckAuthCodeTask != null && !mCheckAuthCodeTask.isCancelled()) {
			mCheckAuthCodeTask.cancel(false);
		}
		mCheckAuthCodeTask = new CheckAuthCodeTask();
		String tel = SharedPreferencesManager.getSharedPreferences("tel", this);
		mCheckAuthCodeTask.execute(tel, code);
	}

	/**
	 * Sets the resend deadline to 60,000 ms from now and posts the first code-6 tick one second
	 * later; the handler reposts it until the deadline passes.
	 */
	private void waitForResend() {
		long current = System.currentTimeMillis();
		mTargetResendTime = current + 60000;
		mHandler.sendEmptyMessageDelayed(6, 1000);
	}

	/**
	 * 所有信息有效性判断
	 */
	private BookDetailInfo getBookDetailInfo() {
		// Builds the order request and validates it in a fixed order: coupon authorisation,
		// contact name, phone, certificate, email, the four delivery fields, then each traveller.
		// It returns null at the first failure, leaving the problem field highlighted and focused
		// or a toast shown.
		BookDetailInfo bookDetail = new BookDetailInfo();
		BookOrderInfo bookOrderInfo = new BookOrderInfo();
		DiscountInfo discountInfo = new DiscountInfo();
		BookContactInfo bookContactL = new BookContactInfo();
		DeliveryInfo delivery = new DeliveryInfo();
			// Order header: partner id, the stored "uuid" as user id, travel date, ticket resource
			// id (only when ticketsId is non-empty) and the count as a string.
			bookOrderInfo.partnerId = TicketsConstants.PARTNERID;
			bookOrderInfo.userId = SharedPreferencesManager
					.getSharedPreferences("uuid", this);
			bookOrderInfo.startDate = mBookDate;
			if (bookDetailInfo.ticketsId != null
					&& !"".equals(bookDetailInfo.ticketsId)) {
				bookOrderInfo.resourceId = Integer
						.parseInt(bookDetailInfo.ticketsId);
			}
			bookOrderInfo.bookNumber = String.valueOf(mCurrentTicketNum);
			bookDetail.orderInfo = bookOrderInfo;

			// The travel coupon is used only when a non-zero amount is available and its box is
			// checked, and then only after the SMS code has been verified; otherwise the whole
			// submit is refused.
			if (mCurrentTravelCouponValue > 0
					&& mAuthenticationCheckBox.isChecked()) {
				if (!isAuthChecked) {
					// 支持授权 并且 用户选中状态
					Toast.makeText(getApplicationContext(),
							R.string.please_authenticate_sms,
							Toast.LENGTH_SHORT).show();
					return null;
				} else {
					discountInfo.couponUsed = mCurrentTravelCouponValue;
				}
			}
			// The voucher amount is sent whenever its box is checked, even if the balance is below
			// count × per-ticket voucher; resetCouponView has already capped it at the balance.
			if (mCouponCheckBox.isChecked()) {
				discountInfo.voucherUsed = mCurrentCouponValue;
			}
			bookDetail.discountInfo = discountInfo;

			// Contact name and phone are always required; the certificate and email below are
			// required only while their rows are visible, since initViewByTicketLimit and
			// initViewByAdmission hide them for some ticket types.
			String ticketmanNameString = ticketmanName.getText().toString();
			if (!"".equals(ticketmanNameString)) {
				bookContactL.contactName = ticketmanNameString;
			} else {
				setViewBackground(ticketmanName, R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				ticketmanName.requestFocus();
				return null;
			}
			String ticketmanPhoneString = ticketmanPhone.getText().toString();
			if (!"".equals(ticketmanPhoneString)) {
				bookContactL.tel = ticketmanPhoneString;
			} else {
				setViewBackground(ticketmanPhone, R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				ticketmanPhone.requestFocus();
				return null;
			}
			// The certificate type is the code chosen in setCertificateView or its spinner; it is
			// left unset when no certificate row was set up.
			if (mCurrentContactCertificateType != null
					&& !"".equals(mCurrentContactCertificateType)) {
				bookContactL.psptType = Integer
						.parseInt(mCurrentContactCertificateType);
			}

			String ticketmanCertificateString = ticketmanCertificate.getText()
					.toString();
			if (!"".equals(ticketmanCertificateString)) {
				bookContactL.psptId = ticketmanCertificateString;
			} else if (ticketmanCertificateLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						ticketmanCertificate,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				ticketmanCertificate.requestFocus();
				return null;
			}

			String ticketmanEmailString = ticketmanEmail.getText().toString();
			if (!"".equals(ticketmanEmailString)) {
				bookContactL.email = ticketmanEmailString;
			} else if (ticketmanEmailLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						ticketmanEmail,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				ticketmanEmail.requestFocus();
				return null;
			}

			bookDetail.contactList = bookContactL;

			// Delivery fields follow the same rule: a blank field fails only while its row is
			// visible, which initViewByTicketType enables for ticket methods 1 and 10.
			String deliverNameString = receiptmanNameET.getText().toString();
			if (!"".equals(deliverNameString)) {
				delivery.receiverName = deliverNameString;
			} else if (receiptmanNameLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						receiptmanNameET,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				receiptmanNameET.requestFocus();
				return null;
			}

			String receiptmanPhoneString = receiptmanPhoneET.getText()
					.toString();
			if (!"".equals(receiptmanPhoneString)) {
				delivery.telNum = receiptmanPhoneString;
			} else if (receiptmanPhoneLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						receiptmanPhoneET,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				receiptmanPhoneET.requestFocus();
				return null;
			}

			String receiptmanAddrString = receiptmanAddrET.getText().toString();
			if (!"".equals(receiptmanAddrString)) {
				delivery.address = receiptmanAddrString;
			} else if (receiptmanAddrLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						receiptmanAddrET,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				receiptmanAddrET.requestFocus();
				return null;
			}

			String receiptmanZipcodeString = receiptmanZipcodeET.getText()
					.toString();
			if (!"".equals(receiptmanZipcodeString)) {
				delivery.zipCode = receiptmanZipcodeString;
			} else if (receiptmanZipcodeLayout.getVisibility() == View.VISIBLE) {
				setViewBackground(
						receiptmanZipcodeET,
						R.drawable.bg_edit_pressed,
						(int) getResources().getDimension(
								R.dimen.scenic_order_tag_padding_middle));
				receiptmanZipcodeET.requestFocus();
				return null;
			}

			bookDetail.delivery = delivery;

			// Travellers come from the adapter's map values, so their order follows that map's
			// iteration order rather than the row order on screen.
			List<TouristInfo> touristData = new ArrayList<TouristInfo>(
					mTravellerInfoAdapter.getTravellerInfoMap().values());
			if (touristData != null) {
				for (TouristInfo touristInfo : touristData) {
					// 出游人姓名不能为空
					if (touristInfo.name == null
							|| "".equals(touristInfo.name)) {
						// The row number in the message is 1-based: the first empty name found at
						// index 0 is reported as traveller 1.
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.visitors_name_hint,
										touristData.indexOf(touristInfo) + 1),
								Toast.LENGTH_SHORT).show();
						return null;
					}
					// 出游人证件号码不能为空
					if (touristInfo.psptId == null
							|| "".equals(touristInfo.psptId)) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.certificate_name_hint,
										touristData.indexOf(touristInfo) + 1),
								Toast.LENGTH_SHORT).show();
						return null;
					}
				}
			}
			bookDetail.touristList = touristData;
		return bookDetail;
	}

	/**
	 * Sets a background drawable and then re-applies equal padding on all four sides, because a
	 * new background drawable can replace the view's existing padding.
	 */
	private void setViewBackground(View view, int blueAlert, int padding) {
		 view.setBackgroundResource(blueAlert);
		 view.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Binds every view and listener; it must run before initData and the reset methods, which
	 * dereference these fields.
	 */
	private void initView() {
		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		homeBtn = (Button) findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.fill_order);

		totalPriceView = (TextView) findViewById(R.id.tv_order_total_price_content);
		mTotalPriceAllView = (TextView) findViewById(R.id.tv_travel_total_price_content);
		submmitOrderBtn = (Button) findViewById(R.id.btn_commit);
		submmitOrderBtn.setOnClickListener(this);

		orderNameView = (TextView) findViewById(R.id.tv_ticket_name_content);
		orderUnitPriceView = (TextView) findViewById(R.id.tv_ticket_price_content);
		timeView = (TextView) findViewById(R.id.tv_travel_date_content);

		ticketsCountView = (TextView) findViewById(R.id.tv_ticket_no_content);
		ticketSubView = (ImageView) findViewById(R.id.iv_ticket_sub);
		ticketAddView = (ImageView) findViewById(R.id.iv_ticket_add);
		ticketSubView.setOnClickListener(this);
		ticketAddView.setOnClickListener(this);

		ticketmanName = (EditText) findViewById(R.id.et_ticektman_name);
		ticketmanPhone = (EditText) findViewById(R.id.et_ticektman_cellphone);
		ticketmanCertificate = (EditText) findViewById(R.id.et_ticektman_certificate);
		ticketmanEmail = (EditText) findViewById(R.id.et_ticektman_email);

		visitorsTitle = (TextView) findViewById(R.id.tv_vistors_info_information);
		visitorsInfoLayout = (ListView) findViewById(R.id.visitor_list);
		mTravellerInfoAdapter = new TravellerInfoAdapter(this);
		visitorsInfoLayout.setAdapter(mTravellerInfoAdapter);

		expressView = (TextView) findViewById(R.id.express_title);
		receiptmanNameLayout = findViewById(R.id.receiptman_name_relativelayout);
		receiptmanPhoneLayout = findViewById(R.id.receiptman_phone_relativelayout);
		receiptmanAddrLayout = findViewById(R.id.receiptman_address_relativelayout);
		receiptmanZipcodeLayout = findViewById(R.id.receiptman_zipcode_relativelayout);

		receiptmanNameET = (EditText) findViewById(R.id.et_receiptman_name);
		receiptmanPhoneET = (EditText) findViewById(R.id.et_receiptman_phone);
		receiptmanAddrET = (EditText) findViewById(R.id.et_receiptman_address);
		receiptmanZipcodeET = (EditText) findViewById(R.id.et_receiptman_zipcode);

		mPayonLineButton = (Button) findViewById(R.id.btn_pay_online);
		mCompleteButton = (Button) findViewById(R.id.btn_complete);
		ticketmanNameLayout = findViewById(R.id.ticketman_name_relativelayout);
		ticketmanPhoneLayout = findViewById(R.id.ticektman_cellphone_relativelayout);
		ticketmanEmailLayout = findViewById(R.id.ticektman_email_relativelayout);
		ticketmanCertificateLayout = findViewById(R.id.ticektman_certificate_relativelayout);

		mTicketGetterIdSpinner = (Spinner) findViewById(R.id.sp_ticektman_certificate);
		mTicketGetterIdTextView = (TextView) findViewById(R.id.tv_ticektman_certificate);

		mDivider = findViewById(R.id.ticket_divider_one);
		mAuthenticationView = findViewById(R.id.layout_ticket_authentication);
		mAuthenticationCodeView = (EditText) findViewById(R.id.et_ticektman_authentication_name);
		mAuthenticationHintView = (TextView) findViewById(R.id.tv_safe_prompt);
		// 提示文字的首字以红色标识
		SpannableStringBuilder builder = new SpannableStringBuilder(
				mAuthenticationHintView.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(redSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		mAuthenticationHintView.setText(builder);
		mSendSmsButton = (Button) findViewById(R.id.bt_send_sms);
		mSendSmsButton.setOnClickListener(this);
		mAuthenticationConfirmButton = (Button) findViewById(R.id.bt_confirm);
		mAuthenticationConfirmButton.setOnClickListener(this);
		mCouponCheckBox = (CheckBox) findViewById(R.id.vouchers_toggle);
		// Toggling the voucher only changes which amounts are subtracted, so only the totals need
		// recomputing.
		mCouponCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						resetCouponTotalView();
					}
				});

		mAuthenticationCheckBox = (CheckBox) findViewById(R.id.ticket_toggle);
		mAuthenticationCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The first change of the travel coupon box, checked or unchecked, sends
						// one SMS code and starts the countdown automatically; later changes rely
						// on the resend button.
						if (!isAuthenticationOnce) {
							isAuthenticationOnce = true;
							mSendSmsButton.setEnabled(false);
							setViewBackground(mSendSmsButton,
									R.drawable.bg_button_gray,
									getResources().getDimensionPixelSize(
											R.dimen.padding_five));
							mSendSmsButton.setText(getResources().getString(
									R.string.resend_time, "60"));
							waitForResend();
							sendSms();
						}

						// The remaining travel coupon balance is visible only while the coupon is
						// selected; INVISIBLE keeps its space in the layout.
						if (isChecked) {
							mTravelCouponRemainView.setVisibility(View.VISIBLE);
						} else {
							mTravelCouponRemainView
									.setVisibility(View.INVISIBLE);
						}
						// Each change restarts the expand animation on the SMS panel, and the
						// divider is hidden while the box is checked.
						ExpandAnimation ea = new ExpandAnimation(
								mAuthenticationView, 200);
						mAuthenticationView.clearAnimation();
						mAuthenticationView.startAnimation(ea);
						if (isChecked) {
							mDivider.setVisibility(View.GONE);
						} else {
							mDivider.setVisibility(View.VISIBLE);
						}
						resetCouponTotalView();
					}
				});

		mCloseAuthenticationView = (ImageView) findViewById(R.id.ticket_authentication_off);
		mCloseAuthenticationView.setOnClickListener(this);
		mTicketCouponRelatedLayout = findViewById(R.id.ticket_relativelayout);
		// 门票优惠券的相关界面
		mCouponLayout = findViewById(R.id.vouchers_relativelayout);
		mCouponLayout.setOnClickListener(this);
		mTravelCouponLayout = findViewById(R.id.travelvarchar_relativelayout);
		mTravelCouponLayout.setOnClickListener(this);
		mSaveCashLayout = findViewById(R.id.travel_save_cash_layout);
		mCouponDivider = findViewById(R.id.ticket_divider);

		mCouponCountView = (TextView) findViewById(R.id.vouchers_content);
		mTravelCouponCountView = (TextView) findViewById(R.id.travelvarchar_content);
		mCouponDetailView = (TextView) findViewById(R.id.vouchers_content_detail);
		mTravelCouponRemainView = (TextView) findViewById(R.id.tv_travel_coupon_remian);
		mPreferentialView = findViewById(R.id.ticket_preferential_information_layout);
		mProgressDialog = new ProgressDialog(this);
		mSaveCashTextView = (TextView) findViewById(R.id.tv_save_cash_content);
		mCouponNotEnoughView = findViewById(R.id.tv_vourchers_not_enough);
		mKeyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_layout);
		mKeyboardLayout.setOnKeyboardStateChangedListener(this);

		mScrollView = (ScrollView) findViewById(R.id.fill_order_middle_scrollview);
		// These fields share one highlight group: typing into any of them clears the validation
		// highlight on all of them.
		setOnClickListener(ticketmanName, ticketmanPhone, ticketmanCertificate, ticketmanEmail,
						   receiptmanNameET, receiptmanAddrET, receiptmanPhoneET, receiptmanZipcodeET,
						   mAuthenticationCodeView);
		initUserNameAndPhone();
	}
	
	/**
	 * Pre-fills the contact name and phone from stored preferences, skipping keys that are missing
	 * or empty.
	 */
	private void initUserNameAndPhone() {
		// 初始化用户名和电话
		String realname = SharedPreferencesManager.getSharedPreferences("realName", this);
		if(realname!=null&&!"".equals(realname)){
			ticketmanName.setText(realname);
		}
		String tel = SharedPreferencesManager.getSharedPreferences("tel", this);
		if(tel!=null&&!"".equals(tel)){
			ticketmanPhone.setText(tel);
		}
	}

	/** 不可用提示布局 */
	private View mCouponNotEnoughView;
	/** 旅游券布局 */
	private View mTravelCouponLayout;

	/** 刷新整体优惠券情况 */
	private void resetCouponTotalView() {
		// When the voucher is checked, the not-enough hint appears if the balance is below count ×
		// per-ticket voucher: with a balance of 12, 3 tickets and 5 per ticket, 12 < 15 shows it.
		if (mCouponCheckBox.isChecked()) {
			if (mUserCoupon < mCurrentTicketNum * mCoupon) {
				mCouponNotEnoughView.setVisibility(View.VISIBLE);
			} else {
				mCouponNotEnoughView.setVisibility(View.GONE);
			}
			if (mAuthenticationCheckBox.isChecked()) {
				// The savings are the sum of the checked coupons only, using the values
				// resetCouponView last computed; for example 12 + 50 = 62 with both checked, 12
				// with only the voucher.
				mSaveCashValue = mCurrentCouponValue + mCurrentTravelCouponValue;
			} else {
				mSaveCashValue = mCurrentCouponValue;
			}
		} else if (mAuthenticationCheckBox.isChecked()) {
			mSaveCashValue = mCurrentTravelCouponValue;
		} else {
			mSaveCashValue = 0;
		}

		mSaveCashTextView.setText(getResources().getString(
				R.string.order_total_price_content, mSaveCashValue));
		// Net price = unit price × count − savings: 100 × 3 − 62 = 238.
		totalPriceView.setText(getResources().getString(
				R.string.order_total_price_content,
				String.valueOf(mCurrentTicketPrice * mCurrentTicketNum - mSaveCashValue)));
	}

	/**
	 * Recomputes the coupon amounts for the current count and shows or hides the voucher, travel
	 * coupon and discount sections, then resizes the traveller list to one row per ticket.
	 */
	private void resetCouponView() {
		// The voucher applies only when both the per-ticket value and the user's balance are
		// non-zero, and it is capped at the balance: 5 per ticket × 3 tickets = 15, limited by a
		// balance of 12, gives 12.
		if (mCoupon != 0 && mUserCoupon != 0) {
			// 优惠券允许，显示优惠券布局
			mCouponLayout.setVisibility(View.VISIBLE);
			// 计算方式为：min(门票张数*单张优惠券, 用户剩余优惠券)
			mCurrentCouponValue = Math.min(mCoupon * mCurrentTicketNum,
					mUserCoupon);
			// The amount is formatted into the resource string and highlighted from offset 6,
			// where that string is expected to place the number.
			mCouponCountView.setText(getResources().getString(
					R.string.vourcher_content, mCurrentCouponValue));
			// 数字高亮
			setSpan(mCouponCountView,
					String.valueOf(mCurrentCouponValue), 6);
			mCouponDetailView.setText(getResources().getString(
					R.string.vourcher_content_detail, mCoupon,
					mCurrentTicketNum));
		} else {
			// 隐藏优惠券的可用和所在布局的分割分界线mCouponDivider
			mCouponLayout.setVisibility(View.GONE);
			mCouponDivider.setVisibility(View.GONE);
		}
		// 旅游券的值取决于单张门票价格减去优惠券之后还剩下多少
		if (mTravelCoupon != 0 && mCurrentTicketPrice - mCurrentCouponValue > 0) {
			// The travel coupon covers what is left of one unit price after the voucher, capped by
			// its balance: with price 100 and voucher 12, 100 − 12 = 88, and a balance of 50 gives
			// 50 with 0 remaining.
			mTravelCouponLayout.setVisibility(View.VISIBLE);
			mCurrentTravelCouponValue = Math.min(mCurrentTicketPrice
					- mCurrentCouponValue, mTravelCoupon);
			mTravelCouponCountView.setText(getResources().getString(
					R.string.travel_coupon_content, mCurrentTravelCouponValue));
			// 数字高亮
			setSpan(mTravelCouponCountView,
					String.valueOf(mCurrentTravelCouponValue), 6);
			mTravelCouponRemainView.setText(getResources().getString(
					R.string.travel_coupon_remain,
					(mTravelCoupon - mCurrentTravelCouponValue)));
			if (mAuthenticationCheckBox.isChecked()) {
				mTravelCouponRemainView.setVisibility(View.VISIBLE);
			} else {
				mTravelCouponRemainView.setVisibility(View.INVISIBLE);
			}
		} else {
			// When the travel coupon does not apply its amount becomes 0, so resetCouponTotalView
			// cannot subtract a stale value, and the SMS panel is hidden with it.
			mCurrentTravelCouponValue = 0;
			mTravelCouponLayout.setVisibility(View.GONE);
			// 隐藏短信认证的布局
			mAuthenticationView.setVisibility(View.GONE);
			// 隐藏优惠券的可用和所在布局的分割分界线mCouponDivider
			mCouponDivider.setVisibility(View.GONE);
		}
		// If neither coupon row is visible, the whole discount area and the savings line are
		// hidden.
		if (mCouponLayout.getVisibility() != View.VISIBLE
				&& mTravelCouponLayout.getVisibility() != View.VISIBLE) {
			mPreferentialView.setVisibility(View.GONE);
			mTicketCouponRelatedLayout.setVisibility(View.GONE);
			mSaveCashLayout.setVisibility(View.GONE);
		}
		// The adapter shows one traveller row per ticket, and the ListView height is recomputed
		// because it sits inside a ScrollView and is sized by hand.
		mTravellerInfoAdapter.setTravellerCount(mCurrentTicketNum);
		mTravellerInfoAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(visitorsInfoLayout);
	}

	/**
	 * Parses the ticket's numeric strings into int state and fills the header views; any value
	 * that fails to parse stays at 0, and a 0 voucher or travel balance hides that coupon in
	 * resetCouponView.
	 */
	private void initData() {
		try {
			mCoupon = Integer.parseInt(bookDetailInfo.coupon);
		} catch (NumberFormatException e) {
		}
		try {
			mUserCoupon = Integer.parseInt(bookDetailInfo.userCouponValue);
		} catch (NumberFormatException e) {

		}
		try {
			mTravelCoupon = Integer.parseInt(bookDetailInfo.userTravelValue);
		} catch (NumberFormatException e) {
		}

		orderNameView.setText(bookDetailInfo.ticketsName);
		orderUnitPriceView.setText(mBookPrice);
		timeView.setText(mBookDate);
		ticketsCountView.setText(bookDetailInfo.defaultNum);
		// Both values share one try block: if defaultNum fails, the price is not parsed either and
		// both stay 0; if only the price fails, the count is kept and the price is 0.
		try {
			mCurrentTicketNum = Integer.parseInt(bookDetailInfo.defaultNum);
			mCurrentTicketPrice = Integer.parseInt(mBookPrice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTotalPriceAllView.setText(getResources().getString(
				R.string.order_total_price_content,
				String.valueOf(mCurrentTicketPrice * mCurrentTicketNum)));
		setSpan(mTotalPriceAllView, String.valueOf(mCurrentTicketNum
				* mCurrentTicketPrice), 0);
		// initViewByAdmission must run after initViewByTicketLimit, because it reads the
		// certificate row's visibility that initViewByTicketLimit sets.
		initViewByTicketType();
		initViewByTicketLimit();
		initViewByAdmission();
	}

	/**
	 * For enterCertificate 4, shows the email row; if the certificate row is hidden, email becomes
	 * the bottom block and phone the middle block of the contact group.
	 */
	private void initViewByAdmission() {
		int enterCertificate = 0;
		try {
			enterCertificate = Integer.parseInt(bookDetailInfo.enterCertificate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (enterCertificate) {
		case 4:
			// 显示出票人的邮箱
			ticketmanEmailLayout.setVisibility(View.VISIBLE);
			if (ticketmanCertificateLayout.getVisibility() != View.VISIBLE) {
				setViewBackground(ticketmanEmailLayout,
						R.drawable.moresetting_content_down, getResources()
								.getDimensionPixelSize(R.dimen.padding_five));
				setViewBackground(ticketmanPhoneLayout,
						R.drawable.moresetting_content_middle, getResources()
								.getDimensionPixelSize(R.dimen.padding_five));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adjusts the form by getTicketMethod: 1 and 10 show delivery fields and need payment after
	 * booking, 8 only needs payment, 9 hides the discount area, and any other or unparsable value
	 * changes nothing.
	 */
	private void initViewByTicketType() {
		int getTicketMethod = 0;
		try {
			getTicketMethod = Integer.parseInt(bookDetailInfo.getTicketMethod);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (getTicketMethod) {
		case 1:
		case 10:
			// 有快递取票
			expressView.setVisibility(View.VISIBLE);
			receiptmanNameLayout.setVisibility(View.VISIBLE);
			receiptmanPhoneLayout.setVisibility(View.VISIBLE);
			receiptmanAddrLayout.setVisibility(View.VISIBLE);
			receiptmanZipcodeLayout.setVisibility(View.VISIBLE);
			mPayonLineButton.setVisibility(View.VISIBLE);
			mCompleteButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.virtual_triangle, 0, 0, 0);
			// This flag makes BookTask fetch the order detail after a successful booking instead
			// of going straight to the completion screen.
			isNeedPayAfterBook = true;
			break;
		case 8:
			mPayonLineButton.setVisibility(View.VISIBLE);
			mCompleteButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.virtual_triangle, 0, 0, 0);
			isNeedPayAfterBook = true;
			break;
		case 9:
			mPreferentialView.setVisibility(View.GONE);
			mTicketCouponRelatedLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Adjusts the contact and traveller sections by custInfoLimit; values without a case,
	 * including an unparsable one that becomes 0, leave the layout as inflated.
	 */
	private void initViewByTicketLimit() {
		int custInfoLimit = 0;
		try {
			custInfoLimit = Integer.parseInt(bookDetailInfo.custInfoLimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (custInfoLimit) {
		case 0:
			break;
		// Only name and phone are collected, so phone is restyled as the bottom block of the
		// contact group.
		case 1:
			// 隐藏出票人证件
			ticketmanEmailLayout.setVisibility(View.GONE);
			ticketmanCertificateLayout.setVisibility(View.GONE);
			setViewBackground(ticketmanPhoneLayout,
					R.drawable.moresetting_content_down, getResources()
							.getDimensionPixelSize(R.dimen.padding_five));
			break;
		case 2:
			// 显示出游人信息
			visitorsTitle.setVisibility(View.VISIBLE);
			visitorsInfoLayout.setVisibility(View.VISIBLE);
			break;
		// Shows the traveller list with the allowed certificate types, and shows the contact
		// certificate row only when that list is non-null and non-empty.
		case 3:
			// 显示出游人信息
			visitorsInfoLayout.setVisibility(View.VISIBLE);
			visitorsTitle.setVisibility(View.VISIBLE);
			mTravellerInfoAdapter
					.setCertificateTypeList(bookDetailInfo.certificate);
			mTravellerInfoAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(visitorsInfoLayout);
			if (bookDetailInfo.certificate != null) {
				// 显示出票人证件
				if (!bookDetailInfo.certificate.isEmpty()) {
					ticketmanCertificateLayout.setVisibility(View.VISIBLE);
					setCertificateView();
				} else {
					ticketmanCertificateLayout.setVisibility(View.GONE);
				}
			} else {
				// 隐藏出票人证件
				ticketmanCertificateLayout.setVisibility(View.GONE);
			}
			break;
		// Hides the email row; the certificate row follows the same non-null, non-empty rule as
		// case 3.
		case 4:
			// 隐藏出票人的邮箱
			ticketmanEmailLayout.setVisibility(View.GONE);

			if (bookDetailInfo.certificate != null) {
				// 显示出票人证件
				if (!bookDetailInfo.certificate.isEmpty()) {
					ticketmanCertificateLayout.setVisibility(View.VISIBLE);
					setCertificateView();
				} else {
					ticketmanCertificateLayout.setVisibility(View.GONE);
				}
			} else {
				// 隐藏出票人证件
				ticketmanCertificateLayout.setVisibility(View.GONE);
			}

			break;
		}
	}

	/**
	 * Must be called only with a non-null, non-empty certificate list, since both branches read
	 * element 0. Several types get a spinner, defaulting to the first; exactly one is shown as
	 * plain text.
	 */
	private void setCertificateView() {
		if (bookDetailInfo.certificate.size() != 1) {
			mTicketGetterIdSpinner.setVisibility(View.VISIBLE);
			mTicketGetterIdTextView.setVisibility(View.GONE);
			mCurrentContactCertificateType = bookDetailInfo.certificate.get(0);
			List<String> ticketGetterIdData = new ArrayList<String>();
			for (String id : bookDetailInfo.certificate) {
				ticketGetterIdData.add(getCertificate(id));
			}
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
					this, R.layout.spinner_item, ticketGetterIdData);
			mTicketGetterIdSpinner.setAdapter(spinnerAdapter);
			mTicketGetterIdSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// The spinner labels are built in the same order as the certificate
							// list, so the selected position indexes the matching type code.
							mCurrentContactCertificateType = bookDetailInfo.certificate
									.get(arg2);
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		} else {
			mTicketGetterIdSpinner.setVisibility(View.GONE);
			mTicketGetterIdTextView.setVisibility(View.VISIBLE);
			mCurrentContactCertificateType = bookDetailInfo.certificate.get(0);
			mTicketGetterIdTextView
					.setText(getCertificate(mCurrentContactCertificateType));
		}
	}

	/**
	 * A ListView inside a ScrollView is given its full content height: each row is measured
	 * unconstrained and the heights are summed with the dividers. For example, 3 rows of 100 px
	 * with a 2 px divider give 300 + 2 × 2 + 5 = 309 px.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getView(i, null, listView)得到每一个列表项
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		// listView.getDividerHeight()获取子项之间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = listView.getDividerHeight()
				* Math.max(0, listAdapter.getCount() - 1) + totalHeight;
		params.height = params.height + 5;
		listView.setLayoutParams(params);
	}

	/**
	 * Maps a certificate type code (1, 2, 3, 4 or 7) to its label string resource; a non-numeric
	 * or unlisted code gives an empty label.
	 */
	private String getCertificate(String certificate) {
		String result = "";
		int certificateType = 0;
		try {
			certificateType = Integer.parseInt(certificate);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch (certificateType) {
		case 1:
			result = getResources().getString(R.string.certificate_name);
			break;
		case 2:
			result = getResources().getString(R.string.private_passport_name);
			break;
		case 3:
			result = getResources().getString(
					R.string.certificate_officer_name);
			break;
		case 4:
			result = getResources()
					.getString(R.string.ticketman_certificate);
			break;
		case 7:
			result = getResources().getString(R.string.certificate_efficiency_name);
			break;
		default:
			break;
		}
		return result;
	}

	class FillOrderThread extends Thread {

		public FillOrderThread() {

		}

		@Override
		public void run() {
		}
	}

	/**
	 * Every screen started from here uses request code 2; whatever it returns, this screen reports
	 * RESULT_OK to its caller and closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * State -3 scrolls the focused input into view after a short delay; state -2 does so only for
	 * inputs inside the traveller list. Other states are ignored.
	 */
	@Override
	public void onKeyboardStateChanged(int state) {
		switch (state) {
		case -3:
			// Runs 100 ms later through the handler, so the scroll happens after the layout has
			// adjusted to the keyboard.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The auth code field is scrolled by its grandparent with the special top and
					// bottom margins; contact and delivery fields below are scrolled by their
					// direct parent.
					if (getCurrentFocus() == mAuthenticationCodeView) {
						mScrollView.requestChildRectangleOnScreen(
								(View) getCurrentFocus().getParent()
										.getParent(),
								new Rect(
										0,
										getResources()
												.getDimensionPixelSize(
														R.dimen.scroll_top_speical),
										getResources()
												.getDimensionPixelSize(
														R.dimen.scroll_right),
										getResources()
												.getDimensionPixelSize(
														R.dimen.scroll_bottom_speical)),
								false);
					} else if (getCurrentFocus() == ticketmanCertificate
							|| getCurrentFocus() == ticketmanPhone
							|| getCurrentFocus() == ticketmanEmail
							|| getCurrentFocus() == ticketmanName
							|| getCurrentFocus() == receiptmanAddrET
							|| getCurrentFocus() == receiptmanNameET
							|| getCurrentFocus() == receiptmanPhoneET
							|| getCurrentFocus() == receiptmanZipcodeET) {
						mScrollView
								.requestChildRectangleOnScreen(
										(View) getCurrentFocus().getParent(),
										new Rect(
												0,
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_top),
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_right),
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_bottom)),
										false);
					} else {
						// 出游人列表中的输入框，按其位置偏移滚动区域
						int tag = 0;
						// Traveller fields carry their row index as a tag; the scroll rectangle
						// moves down by scroll_extend per row, and a non-numeric tag falls back to
						// row 0.
						try {
							tag = Integer.parseInt(getCurrentFocus().getTag()
									.toString());
						} catch (NumberFormatException e) {
						}
						mScrollView
								.requestChildRectangleOnScreen(
										(View) getCurrentFocus().getParent()
												.getParent().getParent(),
										new Rect(
												0,
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_list_top)
														+ getResources()
																.getDimensionPixelSize(
																		R.dimen.scroll_extend)
														* tag,
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_right),
												getResources()
														.getDimensionPixelSize(
																R.dimen.scroll_list_bottom)
														+ getResources()
																.getDimensionPixelSize(
																		R.dimen.scroll_extend)
														* tag), false);
					}
				}
			}, 100);
			break;

		case -2:
			if (getCurrentFocus() != null) {
				// A traveller field is recognised by its great-grandparent being a ListView; other
				// focused views are left alone in this state.
				if (getCurrentFocus().getParent().getParent().getParent() == null) {

				} else if (getCurrentFocus().getParent().getParent().getParent() instanceof ListView) {
					int tag = 0;
					try {
						tag = Integer.parseInt(getCurrentFocus().getTag()
								.toString());
					} catch (NumberFormatException e) {
					}
					mScrollView
							.requestChildRectangleOnScreen(
									(View) getCurrentFocus().getParent()
											.getParent().getParent(),
									new Rect(
											0,
											getResources()
													.getDimensionPixelSize(
															R.dimen.scroll_list_top)
													+ getResources()
															.getDimensionPixelSize(
																	R.dimen.scroll_extend)
													* tag,
											getResources()
													.getDimensionPixelSize(
															R.dimen.scroll_right),
											getResources()
													.getDimensionPixelSize(
															R.dimen.scroll_list_bottom)
													+ getResources()
															.getDimensionPixelSize(
																	R.dimen.scroll_extend)
													* tag), false);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the validated order. The progress dialog opened in onPreExecute is dismissed here,
	 * except on the pay path, where GetOrderDetailTask dismisses it.
	 */
	private class BookTask extends AsyncTask<BookDetailInfo, Void, BookOrderResult> {

		@Override
		protected BookOrderResult doInBackground(BookDetailInfo... params) {
			return OrdersInfoDataAccess.addTicketOrder(params[0]);
		}

		@Override
		protected void onPostExecute(BookOrderResult result) {
			super.onPostExecute(result);
			if (result == null) {
				OtherHelper.dismissProgressDialog(mProgressDialog);
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.book_failed), Toast.LENGTH_SHORT)
						.show();
			} else {
				String orderId = result.orderId;
				// An order counts as booked only when the returned id is non-empty and not "0";
				// otherwise the server's message is shown, or a generic failure when that is
				// empty.
				if (orderId != null && !"".equals(orderId) && !"0".equals(orderId)) {
					Intent intent = new Intent();
					// For ticket types that need payment, the order detail decides whether to open
					// the payment screen; otherwise the completion screen gets the ticket, order
					// and count details.
					if (isNeedPayAfterBook) {
						if (mGetOrderDetailTask != null
								&& !mGetOrderDetailTask.isCancelled()) {
							mGetOrderDetailTask.cancel(false);
						}
						mGetOrderDetailTask = new GetOrderDetailTask();
						mGetOrderDetailTask.execute(orderId);
					} else {
						OtherHelper.dismissProgressDialog(mProgressDialog);
						intent.setClass(TicketBook_FillOrder.this,
								TicketBookComplete.class);
						intent.putExtra("scenicName",
								bookDetailInfo.scenic_name);
						intent.putExtra("ticketName",
								bookDetailInfo.ticketsName);
						intent.putExtra("enterCertificate",
								bookDetailInfo.enterCertificate);
						intent.putExtra("inDate", bookDetailInfo.inDate);
						intent.putExtra("orderId", orderId);
						intent.putExtra("date", mBookDate);
						intent.putExtra("price", mBookPrice);
						intent.putExtra("ticketnum", mCurrentTicketNum);
						startActivityForResult(intent, 2);
					}
				} else {
					OtherHelper.dismissProgressDialog(mProgressDialog);
					String toastMsg = result.message;
					if (toastMsg != null && !"".equals(toastMsg)) {
						Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.book_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			OtherHelper.showProgressDialog(
					getResources().getString(R.string.waiting),
					mProgressDialog, TicketBook_FillOrder.this);
			super.onPreExecute();
		}
	}

	/**
	 * Loads the new order and picks the next screen: pay_flag "1" opens payment with the order id,
	 * and anything else, including a null result, opens the booked-awaiting-payment screen.
	 */
	private class GetOrderDetailTask extends AsyncTask<String, Void, OrderDetailInfo> {
		@Override
		protected OrderDetailInfo doInBackground(String... params) {
			return UserDataAccess.getTicketDetailInfo(params[0]);
		}

		@Override
		protected void onPostExecute(OrderDetailInfo result) {
			super.onPostExecute(result);
			OtherHelper.dismissProgressDialog(mProgressDialog);
			if (result != null && "1".equals(result.pay_flag)) {
				// 去支付
				Intent intent = new Intent();
				intent.setClass(TicketBook_FillOrder.this, TicketBook_Pay.class);
				intent.putExtra("order_id", result.id);
				startActivityForResult(intent, 2);
			} else {
				// 不需要立即支付
				Intent intent = new Intent();
				intent.setClass(TicketBook_FillOrder.this, TicketBookSuccessToPay.class);
				startActivityForResult(intent, 2);
			}
		}
	}

	/**
	 * Verifies the SMS code; an empty phone or code skips the request and is reported like a
	 * failed call.
	 */
	private class CheckAuthCodeTask extends AsyncTask<String, Void, CodeMessageResult> {
		@Override
		protected CodeMessageResult doInBackground(String... params) {
			if (!"".equals(params[0]) && !"".equals(params[1])) {
				return OrdersInfoDataAccess.checkTelAuthCode(params[0],
						params[1]);
			} else {
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			OtherHelper.showProgressDialog(
					getResources().getString(R.string.waiting),
					mProgressDialog, TicketBook_FillOrder.this);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(CodeMessageResult result) {
			OtherHelper.dismissProgressDialog(mProgressDialog);
			super.onPostExecute(result);
			if (result != null) {
				// Result code 1 marks the coupon as authorised; nothing in this class sets
				// isAuthChecked back to false, so one success covers later submits too.
				if (result.code == 1) {
					isAuthChecked = true;
					Toast.makeText(getApplicationContext(),
							R.string.authentication_success,
							Toast.LENGTH_SHORT).show();
				} else {
					String info = result.message;
					Toast.makeText(getApplicationContext(), info,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.registerfailed_11, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Requests an SMS code for the given number; a negative result means the sending limit was
	 * reached, 1 or more means sent, and 0 means it failed.
	 */
	private class SendAuthCodeTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return OrdersInfoDataAccess.sendTelAuthCode(params[0]);
		}

		@Override
		protected void onPreExecute() {
			OtherHelper.showProgressDialog(
					getResources().getString(R.string.waiting),
					mProgressDialog, TicketBook_FillOrder.this);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			OtherHelper.dismissProgressDialog(mProgressDialog);
			super.onPostExecute(result);
			if (result < 0) {
				Toast.makeText(getApplicationContext(),
						R.string.message_count_reached_the_limit,
						Toast.LENGTH_SHORT).show();
			} else if (result >= 1) {
				Toast.makeText(getApplicationContext(), R.string.message_sent,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), R.string.getfail_1,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
