/*
 * Runs an order form for buying a ticket. It loads the form's requirements from the server, binds
 * the ticket, coupon, contact, tourist and delivery sections, keeps prices and coupon amounts in
 * step with the ticket count, validates the input and submits the order. Each network call goes
 * through a processor created in initData that reports back to one of this activity's listener
 * callbacks. Prices, counts and coupon amounts are int fields shared by the bind, reset and update
 * methods, so bindTicketInfo must set price and count before any coupon or bottom-bar computation
 * reads them. On submit, the activity either logs in first and books from onLogin, or books
 * directly; onTicketPurchase then opens a success, payment or failure screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.book.BookResultInfo;
import com.lorvotix.app.model.entity.book.CheckRegisterInputPhone;
import com.lorvotix.app.model.entity.ticketpurchase.CertificateType;
import com.lorvotix.app.model.entity.ticketpurchase.ContactInfo;
import com.lorvotix.app.model.entity.ticketpurchase.CustomerInfo;
import com.lorvotix.app.model.entity.ticketpurchase.DeliveryInfo;
import com.lorvotix.app.model.entity.ticketpurchase.DrawInfo;
import com.lorvotix.app.model.entity.ticketpurchase.SendSmsCodeInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.SmsCodeConfirmInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.SubmitTicketOrderInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketBookResultInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketFillInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketFillInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TouristInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TouristListInfo;
import com.lorvotix.app.model.entity.user.CheckIsLoginInputInfo;
import com.lorvotix.app.processor.BookProcessor;
import com.lorvotix.app.processor.CheckIsLoginProcessor;
import com.lorvotix.app.processor.CheckRegisterProcessor;
import com.lorvotix.app.processor.ResetPasswordProcessor;
import com.lorvotix.app.processor.TicketConfirmSmsCodeProcessor;
import com.lorvotix.app.processor.TicketFillOrderProcessor;
import com.lorvotix.app.processor.TicketPurchaseProcessor;
import com.lorvotix.app.processor.TicketSendSmsCodeProcessor;
import com.lorvotix.app.processor.UserProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.CertificateTypeAdapter;
import com.lorvotix.app.ui.adapter.TicketTouristListAdapter;
import com.lorvotix.app.ui.customview.CustomerListView;
import com.lorvotix.app.ui.customview.TicketProccessView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each processor field has a matching listener interface here, and every processor result comes
 * back through one of the callback methods near the end of the class.
 */
public class TicketFillOrderActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener,
        TicketFillOrderProcessor.TicketFillOrderListener,
        TicketSendSmsCodeProcessor.TicketSendSmsCodeListener,
        TicketConfirmSmsCodeProcessor.TicketConfirmSmsCodeListener,
        BookProcessor.BookListener,
        ResetPasswordProcessor.ResetPasswordListener,
        TicketPurchaseProcessor.TicketPurchaseListener,
        UserProcessor.UserListener,
        CheckIsLoginProcessor.CheckIsLoginListener, CheckRegisterProcessor.CheckRegisterListener {

    /**
     * One instance is attached to each EditText. Once text is entered, it replaces the empty-field
     * highlight that setEmptyBackGround may have applied. For the contact phone and password
     * fields it also drives the registered-user login flow.
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The field this watcher belongs to. onTextChanged compares it with the activity's fields
         * using equals to decide which behaviour applies.
         */
        private EditText mEditText;

        public MyTextWatcher(EditText view) {
            mEditText = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Any non-empty text restores the normal background. The identity field uses its own
            // drawable, the same split that setEmptyBackGround makes. Setting a background
            // resource replaces the view's padding with the drawable's padding, so the 12dp left
            // and 7dp top and bottom padding is applied again afterwards.
            if (s.length() > 0) {
                if (mEditText.equals(mCustomerIdentifyEditText)) {
                    mEditText.setBackgroundResource(R.drawable.bg_two_corner_white);
                } else {
                    mEditText.setBackgroundResource(R.drawable.bg_ticket_fill_order_item);
                }
                mEditText.setPadding(ExtendUtils.dip2px(TicketFillOrderActivity.this, 12.0F),
                        ExtendUtils.dip2px(TicketFillOrderActivity.this, 7.0F),
                        0,
                        ExtendUtils.dip2px(TicketFillOrderActivity.this, 7.0F));
            }

            // The register check fires only when the contact phone holds exactly 11 characters and
            // nobody is logged in; onCheckRegisterFinished then decides whether the password panel
            // appears. For example, typing the 11th digit sends one check, and deleting a digit
            // back to 10 collapses the panel and clears the VIP state, so the button returns to a
            // plain submit.
            if (mEditText.equals(mCustomerPhoneEditText)) {
                if (s.length() == 11) {
                    if (!AppConfig.isLogin()) {
                        startCheckRegister(s.toString());
                    }
                } else {
                    // The reset runs only while the panel is shown. Clearing the password text
                    // fires that field's own watcher, so skipping it when the panel is already
                    // hidden avoids repeating that work on every keystroke.
                    if (mCustomerPasswordExpandView
                            .getVisibility() == View.VISIBLE) {
                        mCustomerPasswordExpandView.setVisibility(View.GONE);
                        mCustomerUserInfoView.setText("");
                        isVIPUser = false;
                        mCustomerPasswordEditText.setText("");
                        mSubmitOrderButton.setText(R.string.submit_order);
                    }
                }
            } else if (mEditText.equals(mCustomerPasswordEditText)) {
                // Any edit to the password hides the login error that a failed onLogin made
                // visible.
                if (mCustomerPasswordErrorView.getVisibility() == View.VISIBLE) {
                    mCustomerPasswordErrorView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * What values for the two countdowns driven by mHandler: one for the SMS resend link and one
     * for the forget-password link.
     */
    private static final int MESSAGE_SEND_SMS_CODE = 0;
    private static final int MESSAGE_SEND_PASSWORD = 1;
    /**
     * Starting value of both countdowns. Each tick is posted 1000 ms after the previous one, so a
     * countdown shows 60 down to 1 and re-enables its link about a minute later.
     */
    private static final int MAX_TIME_DELAY = 60;

    private int mTicketId;
    private int mMaxTicketNum;
    private int mMinTicketNum;
    /**
     * Current number of tickets. bindTicketInfo starts it at the minimum, and the add and sub
     * buttons move it. Every total, coupon cap and tourist row count is multiplied by or sized
     * from this value.
     */
    private int mTicketCount;
    /**
     * Unit price as an integer amount. Totals are always this value times mTicketCount.
     */
    private int mTicketPrice;
    /**
     * Per-ticket return cash. resetTicketCountAndTotalPrice multiplies it by the count for
     * display.
     */
    private int mTicketCashBackPrice;
    /**
     * The same per-ticket return cash, kept separately so startBook can send the single-ticket
     * value.
     */
    private int mSingleTicketCashBackPrice;
    private String mPlanDate;
    /**
     * The user's coupon balance reported by the server. resetCouponAndTotal caps it to get
     * mUseCoupon.
     */
    private int mUserCouponPreferential;
    /**
     * The user's travel coupon balance from the server, before the cap that keeps the amount to
     * pay above zero.
     */
    private int mTravelCouponPreferential;
    /**
     * Coupon amount actually applied, computed in resetCouponAndTotal and sent as the coupon use
     * value at submit.
     */
    private int mUseCoupon;
    /**
     * Travel coupon amount applied, computed in resetCouponAndTotal. It is sent only when the SMS
     * code was confirmed and the checkbox is checked.
     */
    private int mUseTravelCouponPreferential;
    /**
     * Set by onTicketConfirmSmsCode. Unchecking the box does not clear it, so checking again later
     * skips the SMS step.
     */
    private boolean isTravelCouponVerified;
    /**
     * Makes the SMS code go out automatically only the first time the travel coupon box is
     * checked. Later checks rely on the resend link.
     */
    private boolean isFirstVerifyTravelCoupon = true;
    private int mResendSmsTimeLeft;
    private int mResendPasswordTimeLeft;
    /**
     * Coupon amount allowed per ticket. The coupon cap is this value times mTicketCount.
     */
    private int mCouponLimitPreferential;
    /**
     * A value of 1 shows the three delivery fields, makes them required on submit, and adds
     * DeliveryInfo to the order.
     */
    private int isNeedPersonAddress;
    /**
     * Total discount taken off price times count in bindorUpdateBottomView. It stays 0 while the
     * preferential section is disabled.
     */
    private int mTotalPreferential;
    /**
     * Payment type from the intent, 1 when the extra is absent. A value of 1 disables the
     * preferential section and routes results to the pre-book screens.
     */
    private int mPayment;
    private int mScenicId;
    private List<CertificateType> mCustomerIdentifyTypes;
    /**
     * True after the register check succeeded for the entered phone. While nobody is logged in,
     * submit then logs in with the password before booking.
     */
    private boolean isVIPUser;
    /**
     * The last six-character code sent for confirmation, sent again with the order when the travel
     * coupon applies.
     */
    private String mVerifiCode;
    private TouristInfo mTouristInfo;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * activity. Each message updates its view and re-posts itself one second later until the
     * counter reaches zero, and removing any pending message of the same code first keeps at most
     * one tick queued per countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SEND_SMS_CODE:
                    // Trace from 60: this tick shows 60, queues the next tick and decrements to
                    // 59. The tick that shows 1 decrements to 0, and the following tick restores
                    // the resend text and enables the link.
                    if (mResendSmsTimeLeft == 0) {
                        mResendView.setText(R.string.resend);
                        mResendView.setEnabled(true);
                    } else {
                        mResendView.setText(getResources().getString(R.string.resend_left_time,
                                mResendSmsTimeLeft));
                        if (mHandler.hasMessages(MESSAGE_SEND_SMS_CODE)) {
                            mHandler.removeMessages(MESSAGE_SEND_SMS_CODE);
                        }
                        mHandler.sendEmptyMessageDelayed(MESSAGE_SEND_SMS_CODE, 1000);
                        mResendSmsTimeLeft--;
                    }
                    break;
                case MESSAGE_SEND_PASSWORD:
                    // Same countdown as the SMS branch, but it shows the bare number and restores
                    // the green forget-password text at zero.
                    if (mResendPasswordTimeLeft == 0) {
                        mCustomerForgetPasswordView.setText(R.string.forget_password);
                        mCustomerForgetPasswordView.setTextColor(getResources().getColor(R.color.green_light_2));
                        mCustomerForgetPasswordView.setEnabled(true);
                    } else {
                        mCustomerForgetPasswordView.setText(String.valueOf(mResendPasswordTimeLeft));
                        if (mHandler.hasMessages(MESSAGE_SEND_PASSWORD)) {
                            mHandler.removeMessages(MESSAGE_SEND_PASSWORD);
                        }
                        mHandler.sendEmptyMessageDelayed(MESSAGE_SEND_PASSWORD, 1000);
                        mResendPasswordTimeLeft--;
                    }
                    break;
            }
        }
    };

    /**
     * Created in bindTouristView only when tourists are required. When it is null, the tourist
     * list is neither validated nor sent.
     */
    private TicketTouristListAdapter mTicketTouristListAdapter;
    /**
     * Every processor below is created and registered in initData and released in onDestroy.
     */
    private TicketFillOrderProcessor mTicketFillOrderProcessor;
    private TicketSendSmsCodeProcessor mTicketSendSmsCodeProcessor;
    private TicketConfirmSmsCodeProcessor mTicketConfirmSmsCodeProcessor;
    private BookProcessor mBookProcessor;
    private CheckRegisterProcessor mCheckRegisterProcessor;
    private ResetPasswordProcessor mResetPasswordProcessor;
    private TicketPurchaseProcessor mTicketPurchaseProcessor;
    private UserProcessor mUserProcessor;

    private TicketProccessView mTicketProccessView;
    private TextView mTicketNameView;
    private TextView mTicketSinglePriceView;
    private TextView mTicketTravelDateView;
    private ImageView mTicketCountSubView;
    private ImageView mTicketCountAddView;
    private TextView mTicketCountView;
    private TextView mTicketTotalCostView;

    private View mPreferentialTitleView;

    private View mCouponPreferentialInfoView;
    private TextView mCouponNotEnoughHintView;
    private TextView mCouponView;
    private TextView mCouponDetailView;

    private View mTravelCouponExpandView;
    private EditText mSmsVerifyEditText;
    private View mSmsErrorView;
    private TextView mResendView;
    private TextView mConfirmSmsView;
    private View mTravelCouponPreferentialInfoView;
    private TextView mTravelCouponView;
    private TextView mTravelCouponDetailView;
    private CheckBox mTravelCouponCheckBox;

    private TextView mPreferentialTotalView;

    private View mCustomerNameView;
    private EditText mCustomerNameEditText;

    private View mCustomerIdentifyView;
    private Spinner mCustomerIdentifyTypeView;
    private EditText mCustomerIdentifyEditText;
    private CertificateTypeAdapter mCustomerCertificateAdapter;

    private View mCustomerEmailView;
    private EditText mCustomerEmailEditText;

    private View mCustomerPhoneView;
    private EditText mCustomerPhoneEditText;
    private View mCustomerPasswordExpandView;
    private TextView mCustomerUserInfoView;
    private EditText mCustomerPasswordEditText;
    private TextView mCustomerForgetPasswordView;
    private TextView mCustomerPasswordErrorView;

    private View mTouristInfoView;
    private CustomerListView mTouristListView;
    private View mTouristDivider;
    private TextView mTicketReturnCrash;
    private TextView mTicketReturnCashPrompt;
    private RelativeLayout mTicketReturnCashDesp;

    private TextView mTicketWayView;

    private TextView mTicketAddressView;
    private View mAddresseeNameView;
    private EditText mAddresseeNameEditText;
    private View mAddresseePhoneView;
    private EditText mAddresseePhoneEditText;
    private View mAddresseeAddressView;
    private EditText mAddresseeAddressEditText;

    private TextView mNeedPayView;
    private Button mSubmitOrderButton;

    private View mPreferentialDivider;

    private View mCustomerTitleView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_fill_order;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_order_fill);
        TrackerUtil.markDot(this, 4, 0, 0, 0);
    }

    /**
     * Releases every processor created in initData. The null checks cover an activity destroyed
     * before initData ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTicketFillOrderProcessor != null) {
            mTicketFillOrderProcessor.destroy();
        }

        if (mTicketSendSmsCodeProcessor != null) {
            mTicketSendSmsCodeProcessor.destroy();
        }

        if (mTicketConfirmSmsCodeProcessor != null) {
            mTicketConfirmSmsCodeProcessor.destroy();
        }

        if (mBookProcessor != null) {
            mBookProcessor.destroy();
        }

        if (mResetPasswordProcessor != null) {
            mResetPasswordProcessor.destroy();
        }

        if (mTicketPurchaseProcessor != null) {
            mTicketPurchaseProcessor.destroy();
        }
        if (mUserProcessor != null) {
            mUserProcessor.destroy();
        }
        if (mCheckRegisterProcessor != null) {
            mCheckRegisterProcessor.destroy();
        }
        // Drops pending countdown ticks so the Handler no longer updates views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the launch extras. Missing values fall back to ticket id 0, payment 1 and scenic id 0,
     * and the plan date stays null.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        mTicketId = intent.getIntExtra("ticketId", 0);
        mPayment = intent.getIntExtra("payment", 1);
        mPlanDate = intent.getStringExtra("productPlanDate");
        mScenicId = intent.getIntExtra("scenicId", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);

        titleView.setText(R.string.fill_order);
        setViewGone(operationView);
    }

    /**
     * Finds and wires every section's views; the binding of data waits for the server response in
     * onOrderFillRequiredInfoLoaded. initProcessView reads mPayment, so it relies on getIntentData
     * having run first.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        initProcessView();
        initTicketInfoView();
        initPreferentialView();
        initCustomerInfoView();
        initTouristInfoView();
        initAddresseeView();
        initBottomView();
    }

    private void initProcessView() {
        mTicketProccessView = (TicketProccessView) findViewById(R.id.ticket_process_view);
        mTicketProccessView.setOptionByPaymentType(mPayment);
        mTicketProccessView.setProcessByType(1);
    }

    private void initTicketInfoView() {
        mTicketNameView = (TextView) findViewById(R.id.tv_ticket_name);
        mTicketSinglePriceView = (TextView) findViewById(R.id.tv_ticket_single_price);
        mTicketTravelDateView = (TextView) findViewById(R.id.tv_ticket_travel_date);
        mTicketCountSubView = (ImageView) findViewById(R.id.iv_ticket_sub);
        mTicketCountAddView = (ImageView) findViewById(R.id.iv_ticket_add);
        mTicketCountView = (TextView) findViewById(R.id.tv_ticket_no_content);
        mTicketTotalCostView = (TextView) findViewById(R.id.tv_ticket_cost);
        mTicketReturnCrash = (TextView) findViewById(R.id.tv_return_cash);
        mTicketReturnCashPrompt = (TextView) findViewById(R.id.tv_return_cash_prompt);
        mTicketReturnCashDesp = (RelativeLayout) findViewById(R.id.rl_returncash_desp);
        setOnClickListener(mTicketCountSubView, mTicketCountAddView);
    }

    /**
     * Registering this activity on the checkbox routes every toggle to onCheckedChanged. The
     * resend and confirm links go through onClick.
     */
    private void initPreferentialView() {
        mPreferentialTitleView = findViewById(R.id.layout_preferential_title);

        mCouponPreferentialInfoView = findViewById(R.id.layout_coupon);
        mTravelCouponPreferentialInfoView = findViewById(R.id.layout_travel_coupon);
        mCouponNotEnoughHintView = (TextView) findViewById(R.id.tv_hint_coupon_not_enough);
        mCouponView = (TextView) findViewById(R.id.tv_coupon_info);
        mCouponDetailView = (TextView) findViewById(R.id.tv_coupon_info_detail);
        mTravelCouponView = (TextView) findViewById(R.id.tv_travel_coupon_info);
        mTravelCouponDetailView = (TextView) findViewById(R.id.tv_travel_coupon_info_detail);

        mTravelCouponCheckBox = (CheckBox) findViewById(R.id.cb_travel_coupon);
        mPreferentialTotalView = (TextView) findViewById(R.id.tv_ticket_preferential_total);

        mTravelCouponExpandView = findViewById(R.id.layout_travel_coupon_expand);
        mSmsVerifyEditText = (EditText) findViewById(R.id.et_sms_verify);
        mSmsErrorView = findViewById(R.id.tv_sms_error);
        mResendView = (TextView) findViewById(R.id.tv_resend_sms);
        mConfirmSmsView = (TextView) findViewById(R.id.tv_confirm_sms);

        mPreferentialDivider = findViewById(R.id.divider_preferential);

        mTravelCouponCheckBox.setOnCheckedChangeListener(this);
        setOnClickListener(mResendView, mConfirmSmsView);
    }

    /**
     * Each EditText gets its own watcher, so the watcher can tell which field changed. The
     * forget-password link is wired to onClick.
     */
    private void initCustomerInfoView() {
        mCustomerTitleView = findViewById(R.id.tv_ticket_customer_info);

        mCustomerNameView = findViewById(R.id.layout_customer_name);
        mCustomerNameEditText = (EditText) findViewById(R.id.et_customer_name);
        mCustomerNameEditText.addTextChangedListener(new MyTextWatcher(mCustomerNameEditText));

        mCustomerIdentifyView = findViewById(R.id.layout_customer_identify);
        mCustomerIdentifyTypeView = (Spinner) findViewById(R.id.sp_customer_identify_title);
        mCustomerIdentifyEditText = (EditText) findViewById(R.id.et_customer_identify);
        mCustomerIdentifyEditText.addTextChangedListener(new MyTextWatcher(mCustomerIdentifyEditText));

        mCustomerEmailView = findViewById(R.id.layout_customer_email);
        mCustomerEmailEditText = (EditText) findViewById(R.id.et_customer_email);
        mCustomerEmailEditText.addTextChangedListener(new MyTextWatcher(mCustomerEmailEditText));

        mCustomerPhoneView = findViewById(R.id.layout_customer_phone);
        mCustomerPhoneEditText = (EditText) findViewById(R.id.et_customer_phone);
        mCustomerPhoneEditText.addTextChangedListener(new MyTextWatcher(mCustomerPhoneEditText));
        mCustomerPasswordExpandView = findViewById(R.id.layout_customer_password_expand);
        mCustomerUserInfoView = (TextView) findViewById(R.id.tv_customer_user_info);
        mCustomerPasswordEditText = (EditText) findViewById(R.id.et_passwod);
        mCustomerPasswordEditText.addTextChangedListener(new MyTextWatcher(mCustomerPasswordEditText));
        mCustomerForgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        mCustomerPasswordErrorView = (TextView) findViewById(R.id.tv_password_error);
        setOnClickListener(mCustomerForgetPasswordView);
    }

    private void initTouristInfoView() {
        mTouristInfoView = findViewById(R.id.tv_ticket_tourist_info);
        mTouristListView = (CustomerListView) findViewById(R.id.lv_ticket_tourist_info);
        mTouristDivider = findViewById(R.id.divider_tourist);
    }

    private void initAddresseeView() {
        mTicketWayView = (TextView) findViewById(R.id.tv_tickets_fetch_way);
        mTicketAddressView = (TextView) findViewById(R.id.tv_tickets_address);
        mAddresseeNameView = findViewById(R.id.layout_express_name);
        mAddresseeNameEditText = (EditText) findViewById(R.id.et_express_name);
        mAddresseeNameEditText.addTextChangedListener(new MyTextWatcher(mAddresseeNameEditText));
        mAddresseePhoneView = findViewById(R.id.layout_express_phone);
        mAddresseePhoneEditText = (EditText) findViewById(R.id.et_express_phone);
        mAddresseePhoneEditText.addTextChangedListener(new MyTextWatcher(mAddresseePhoneEditText));
        mAddresseeAddressView = findViewById(R.id.layout_express_address);
        mAddresseeAddressEditText = (EditText) findViewById(R.id.et_express_address);
        mAddresseeAddressEditText.addTextChangedListener(new MyTextWatcher(mAddresseeAddressEditText));
    }

    private void initBottomView() {
        mNeedPayView = (TextView) findViewById(R.id.tv_price_need_pay);
        mSubmitOrderButton = (Button) findViewById(R.id.bt_submit_order);
        setOnClickListener(mSubmitOrderButton);
    }

    /**
     * The order matters: bindTicketInfo sets price, count and limits, and the preferential,
     * tourist and bottom steps then read them.
     */
    private void bindView(TicketFillInfo fillInfo) {
        bindTicketInfo(fillInfo);
        bindPreferentialInfo(fillInfo);
        bindCustomerView(fillInfo);
        bindTouristView(fillInfo);
        bindAddresseeView(fillInfo);
        bindorUpdateBottomView();
    }

    /**
     * bindView is reached only with a non-null fillInfo from onOrderFillRequiredInfoLoaded, and
     * this method also checks for null itself.
     */
    private void bindTicketInfo(TicketFillInfo fillInfo) {
        if (fillInfo != null) {
            mMaxTicketNum = fillInfo.getMaxBuyNum();
            mMinTicketNum = fillInfo.getMinBuyNum();

            String ticketName = fillInfo.getName();
            mTicketNameView.setText(ticketName == null ? "" : ticketName);

            mTicketPrice = fillInfo.getPrice();
            mTicketCashBackPrice = fillInfo.getReturnCash();
            //单张门票的返现
            mSingleTicketCashBackPrice = fillInfo.getReturnCash();
            mTicketSinglePriceView.setText(getResources()
                    .getString(R.string.ticket_single_price, mTicketPrice));
            // Colours the characters from index 5 to the price's digit count plus 6. For example,
            // a price of 120 colours indexes 5 to 9.
            ExtendUtils.setSpan(mTicketSinglePriceView,
                    5,
                    String.valueOf(mTicketPrice).length() + 6,
                    getResources().getColor(R.color.orange));

            String travellDate = fillInfo.getPlanDate();
            mTicketTravelDateView.setText(getResources().getString(R.string.start_travel_date,
                    travellDate));
            ExtendUtils.setSpan(mTicketTravelDateView,
                    5,
                    travellDate.length() + 5,
                    getResources().getColor(R.color.black));

            // The count starts at the minimum, so the sub button starts disabled. The add button
            // is disabled when the maximum is not above the minimum; for example, min 2 and max 2
            // allow exactly two tickets.
            mTicketCount = mMinTicketNum;
            mTicketCountView.setText(String.valueOf(mTicketCount));
            mTicketCountSubView.setEnabled(false);
            if (mMaxTicketNum <= mTicketCount) {
                mTicketCountAddView.setEnabled(false);
            } else {
                mTicketCountAddView.setEnabled(true);
            }
            // A value of 0 still shows the return-cash line; only negative values hide it.
            if (mTicketCashBackPrice >= 0) {
                mTicketReturnCrash.setVisibility(View.VISIBLE);
                mTicketReturnCrash.setText(getResources().getString(R.string.tickets_return_cash,
                        mTicketCashBackPrice));
            } else {
                mTicketReturnCrash.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullOrEmpty(fillInfo.getCheckReturnCashDesc())) {
                mTicketReturnCashDesp.setVisibility(View.VISIBLE);
                mTicketReturnCashPrompt.setText(fillInfo.getCheckReturnCashDesc());
            } else {
                mTicketReturnCashDesp.setVisibility(View.GONE);
            }
            // Initial total before discounts. For example, price 120 times a minimum of 2 gives
            // 240.
            int totalPrice = mTicketPrice * mTicketCount;
            mTicketTotalCostView.setText(getResources()
                    .getString(R.string.ticket_total_cost, totalPrice));
            ExtendUtils.setSpan(mTicketTotalCostView,
                    5,
                    String.valueOf(totalPrice).length() + 6,
                    getResources().getColor(R.color.black));
        }
    }

    /**
     * Because && binds tighter than ||, the section is disabled when payment is 1, or when the
     * travel balance is 0 and either the coupon limit is 0 or a logged-in user has no coupon
     * balance. For example, with payment 2, limit 5, no login and travel balance 0, the section
     * stays shown.
     */
    private void bindPreferentialInfo(TicketFillInfo fillInfo) {
        mUserCouponPreferential = fillInfo.getUserCoupon();
        mTravelCouponPreferential = fillInfo.getUserTravelCoupon();
        mCouponLimitPreferential = fillInfo.getTicketCouponLimit();

        if (mPayment == 1 ||
                (mCouponLimitPreferential == 0 || (AppConfig.isLogin() && mUserCouponPreferential == 0))
                && mTravelCouponPreferential == 0) {
            disablePreferential();
            return;
        }

        setCouponEnoughVisibility();
        resetCouponAndTotal();
    }

    /**
     * Setting the title to GONE also acts as the flag that updatePreferentialIfShown checks before
     * recomputing coupons on count changes.
     */
    private void disablePreferential() {
        mPreferentialTitleView.setVisibility(View.GONE);
        mTravelCouponPreferentialInfoView.setVisibility(View.GONE);
        mCouponPreferentialInfoView.setVisibility(View.GONE);
        mPreferentialTotalView.setVisibility(View.GONE);
        mPreferentialDivider.setVisibility(View.GONE);
    }

    /**
     * Name and phone are prefilled for a logged-in user whatever the server asks for. Rows are
     * only ever switched to VISIBLE here, and the submit checks key off visibility, so a row shown
     * here becomes required.
     */
    private void bindCustomerView(TicketFillInfo fillInfo) {
        CustomerInfo customerInfo = fillInfo.getCustomerInfo();
        if (customerInfo != null) {
            if (AppConfig.isLogin()) {
                mCustomerNameEditText.setText(AppConfig.getRealName());
                mCustomerPhoneEditText.setText(AppConfig.getPhoneNumber());
            }

            //联系人信息
            if (customerInfo.getIsNeed() == 1) {
                mCustomerTitleView.setVisibility(View.VISIBLE);

                //姓名
                if (customerInfo.getIsCustomerName() == 1) {
                    mCustomerNameView.setVisibility(View.VISIBLE);
                }

                //手机号
                if (customerInfo.getIsCustomerPhone() == 1) {
                    mCustomerPhoneView.setVisibility(View.VISIBLE);
                }

                //邮箱
                if (customerInfo.getIsCustomerEmail() == 1) {
                    mCustomerEmailView.setVisibility(View.VISIBLE);
                }

                //证件信息
                mCustomerIdentifyTypes = customerInfo.getCustomerCertificateType();
                // The type list is kept so submit can look up the selected type's id. The
                // spinner's adapter is built from the same list, so spinner positions match list
                // indexes.
                if ((mCustomerIdentifyTypes != null) && !mCustomerIdentifyTypes.isEmpty()) {
                    mCustomerIdentifyView.setVisibility(View.VISIBLE);
                    mCustomerCertificateAdapter = new CertificateTypeAdapter(this,
                            mCustomerIdentifyTypes);
                    mCustomerIdentifyTypeView.setAdapter(mCustomerCertificateAdapter);
                }
            }
        }
    }

    /**
     * When tourists are required, the adapter is sized from mTicketCount, which bindTicketInfo has
     * already set. A null tourist info leaves the adapter null, and checkTouristInfo then passes
     * without checks.
     */
    private void bindTouristView(TicketFillInfo fillInfo) {
        mTouristInfo = fillInfo.getTouristInfo();
        if (mTouristInfo != null) {
            if (mTouristInfo.getIsNeed() == 0) {
                mTouristInfoView.setVisibility(View.GONE);
                mTouristListView.setVisibility(View.GONE);
                mTouristDivider.setVisibility(View.GONE);
            } else {
                mTouristListView.setVisibility(View.VISIBLE);
                mTicketTouristListAdapter = new TicketTouristListAdapter(this,
                        mTouristInfo.getIsTouristName(),
                        mTouristInfo.getIsTouristPhone(),
                        mTouristInfo.getTouristCertificateType());
                mTicketTouristListAdapter.setTicketCount(mTicketCount);
                mTouristListView.setAdapter(mTicketTouristListAdapter);
            }
        }
    }

    /**
     * A draw info without the personal-address flag shows a fixed pickup address instead of the
     * three delivery inputs.
     */
    private void bindAddresseeView(TicketFillInfo fillInfo) {
        DrawInfo drawInfo = fillInfo.getDrawInfo();
        if (drawInfo != null) {
            mTicketWayView.setText(getResources().getString(R.string.tickets_fetch_way,
                    drawInfo.getDrawTypeName()));
            isNeedPersonAddress = drawInfo.getIsNeedPersonAddress();
            if (isNeedPersonAddress == 1) {
                mTicketAddressView.setVisibility(View.GONE);
                mAddresseeNameView.setVisibility(View.VISIBLE);
                mAddresseePhoneView.setVisibility(View.VISIBLE);
                mAddresseeAddressView.setVisibility(View.VISIBLE);
            } else {
                mTicketAddressView.setVisibility(View.VISIBLE);
                mAddresseeNameView.setVisibility(View.GONE);
                mAddresseePhoneView.setVisibility(View.GONE);
                mAddresseeAddressView.setVisibility(View.GONE);
                mTicketAddressView.setText(getResources().
                        getString(R.string.tickets_fetch_address, drawInfo.getDrawAddress()));
            }
        }
    }

    /**
     * Amount to pay is price times count minus the total discount. For example, 120 × 2 − 30 =
     * 210, and the span colours indexes 5 to 9 for those three digits.
     */
    private void bindorUpdateBottomView() {
        int needPayCount = (mTicketPrice * mTicketCount) - mTotalPreferential;
        mNeedPayView.setText(getResources().getString(R.string.price_need_pay, needPayCount));
        ExtendUtils.setSpan(mNeedPayView,
                5,
                String.valueOf(needPayCount).length() + 6,
                getResources().getColor(R.color.orange));
    }

    /**
     * Shown only for a logged-in user whose balance is below the per-ticket limit times the count.
     * For example, limit 10 and 3 tickets need 30, so a balance of 25 shows the hint. INVISIBLE
     * keeps the hint's space in the layout.
     */
    private void setCouponEnoughVisibility() {
        //优惠券不足提示
        if (mUserCouponPreferential < mCouponLimitPreferential * mTicketCount && AppConfig.isLogin()) {
            mCouponNotEnoughHintView.setVisibility(View.VISIBLE);
        } else {
            mCouponNotEnoughHintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The return cash is multiplied by the count here. For example, 5 per ticket and 3 tickets
     * shows 15.
     */
    private void resetTicketCountAndTotalPrice() {
        mTicketCountView.setText(String.valueOf(mTicketCount));
        int totalPrice = mTicketPrice * mTicketCount;
        int totalCashBackPrice = mTicketCashBackPrice * mTicketCount;
        mTicketTotalCostView.setText(getResources()
                .getString(R.string.ticket_total_cost, totalPrice));
        mTicketReturnCrash.setText(getResources().getString(R.string.tickets_return_cash,
                totalCashBackPrice));
        ExtendUtils.setSpan(mTicketTotalCostView,
                5,
                String.valueOf(totalPrice).length() + 6,
                getResources().getColor(R.color.black));
    }

    /**
     * Recomputes both coupon amounts and the total discount from the current count, login state
     * and checkbox. It is called from binding, count changes and checkbox toggles, and callers
     * refresh the bottom bar afterwards.
     */
    private void resetCouponAndTotal() {
        if (AppConfig.isLogin()) {
            if (mTravelCouponPreferential <= 0) {
                mTravelCouponPreferentialInfoView.setVisibility(View.GONE);
            } else {
                mTravelCouponPreferentialInfoView.setVisibility(View.VISIBLE);
            }
            // The coupon applied is the smaller of the balance and the cap. For example, balance
            // 25 with limit 10 and 3 tickets gives min(25, 30) = 25.
            mUseCoupon = Math.min(mUserCouponPreferential, mCouponLimitPreferential * mTicketCount);
            mCouponDetailView
                    .setText(getResources().getString(R.string.coupon_preferential_detail,
                                    mCouponLimitPreferential,
                                    mTicketCount
                            )
                    );

            // Caps the travel coupon so that coupon plus travel coupon stays one below the total.
            // For example, price 100, 1 ticket, coupon 10 and travel balance 200 give (100 − 10) −
            // 1 = 89, and the detail line shows 200 − 89 = 111 left over.
            if (mTravelCouponPreferential + mUseCoupon >= mTicketCount * mTicketPrice) {
                mUseTravelCouponPreferential = (mTicketCount * mTicketPrice - mUseCoupon) - 1;
            } else {
                mUseTravelCouponPreferential = mTravelCouponPreferential;
            }
            mTravelCouponView.setText(getResources()
                    .getString(R.string.can_use_travel_coupon, mUseTravelCouponPreferential));
            ExtendUtils.setSpan(mTravelCouponView,
                    6,
                    String.valueOf(mUseTravelCouponPreferential).length() + 6,
                    getResources().getColor(R.color.orange));
            mTravelCouponDetailView.setText(getResources()
                    .getString(R.string.travel_coupon_preferential_detail, (mTravelCouponPreferential - mUseTravelCouponPreferential)));
        } else {
            // Without a login there is no balance to check, so the full cap of limit times count
            // is shown, and the travel coupon is hidden and set to 0.
            mUseCoupon = mCouponLimitPreferential * mTicketCount;
            mCouponDetailView
                    .setText(getResources().getString(R.string.coupon_preferential_not_login));
            mTravelCouponPreferentialInfoView.setVisibility(View.GONE);
            mUseTravelCouponPreferential = 0;
        }

        // Both branches can yield 0, for example a logged-in user with no coupon balance, and the
        // coupon row is then hidden.
        if (mUseCoupon <= 0) {
            mCouponPreferentialInfoView.setVisibility(View.GONE);
        } else {
            mCouponPreferentialInfoView.setVisibility(View.VISIBLE);
        }

        mCouponView.setText(getResources().getString(R.string.can_use_coupon, mUseCoupon));
        ExtendUtils.setSpan(mCouponView,
                6,
                String.valueOf(mUseCoupon).length() + 6,
                getResources().getColor(R.color.orange));
        // The travel amount counts toward the total only while the checkbox is checked, whether or
        // not the SMS code has been confirmed yet.
        if (mTravelCouponCheckBox.isChecked()) {
            mTotalPreferential = mUseTravelCouponPreferential + mUseCoupon;
        } else {
            mTotalPreferential = mUseCoupon;
        }
        mPreferentialTotalView.setText(getResources()
                .getString(R.string.preferential_total, mTotalPreferential));
        ExtendUtils.setSpan(mPreferentialTotalView,
                4,
                String.valueOf(mTotalPreferential).length() + 4,
                getResources().getColor(R.color.orange));
    }

    /**
     * Keeps the number of tourist rows equal to the ticket count after each add or sub.
     */
    private void updateTouristAdapter() {
        if (mTicketTouristListAdapter != null) {
            mTicketTouristListAdapter.setTicketCount(mTicketCount);
            mTicketTouristListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates and registers all processors before any request starts, so every response has a
     * listener. The login check and the form load are both sent here, and isLogin and
     * bindCustomerView each prefill name and phone when AppConfig reports a login.
     */
    @Override
    protected void initData() {
        super.initData();
        mTicketFillOrderProcessor = new TicketFillOrderProcessor(this);
        mTicketFillOrderProcessor.registerListener(this);

        mTicketConfirmSmsCodeProcessor = new TicketConfirmSmsCodeProcessor(this);
        mTicketConfirmSmsCodeProcessor.registerListener(this);

        mTicketSendSmsCodeProcessor = new TicketSendSmsCodeProcessor(this);
        mTicketSendSmsCodeProcessor.registerListener(this);

        mBookProcessor = new BookProcessor(this);
        mBookProcessor.registerListener(this);

        mResetPasswordProcessor = new ResetPasswordProcessor(this);
        mResetPasswordProcessor.registerListener(this);

        mTicketPurchaseProcessor = new TicketPurchaseProcessor(this);
        mTicketPurchaseProcessor.registerListener(this);

        mUserProcessor = new UserProcessor(this);
        mUserProcessor.registerListener(this);

        mCheckRegisterProcessor = new CheckRegisterProcessor(this);
        mCheckRegisterProcessor.registerListener(this);

        checkLoginState(AppConfig.getSessionId());
        loadTicketFillInfo();
    }

    /**
     * This processor lives only in a local variable and reports back through isLogin.
     */
    private void checkLoginState(String sessionId) {
        CheckIsLoginProcessor checkIsLoginProcessor = new CheckIsLoginProcessor(this);
        checkIsLoginProcessor.registerListener(this);
        checkIsLoginProcessor.CheckIsLogin(new CheckIsLoginInputInfo(sessionId));
    }

    /**
     * The progress dialog shown here is dismissed by both the loaded and the failed callback.
     */
    private void loadTicketFillInfo() {
        DialogUtils.showProgressDialog(this, R.string.loading);
        TicketFillInputInfo inputInfo = new TicketFillInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setTicketId(mTicketId);
        inputInfo.setPlanDate(mPlanDate);
        mTicketFillOrderProcessor.getOrderFillRequireInfo(inputInfo);
    }

    /**
     * Only the session id is sent. The result arrives in onTicketSendSmsCode or
     * onTicketSendSmsCodeError, and both dismiss the dialog.
     */
    private void sendSmsCode() {
        DialogUtils.showProgressDialog(this, R.string.loading);
        SendSmsCodeInputInfo inputInfo = new SendSmsCodeInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        mTicketSendSmsCodeProcessor.sendSmsCode(inputInfo);
    }

    /**
     * Sends the entered code with the session. onTicketConfirmSmsCode sets isTravelCouponVerified
     * from the result.
     */
    private void confirmSmsCode(String smsCode) {
        DialogUtils.showProgressDialog(this, R.string.loading);
        SmsCodeConfirmInputInfo inputInfo = new SmsCodeConfirmInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setTravelCouponValidCode(smsCode);
        mTicketConfirmSmsCodeProcessor.confirmSmsCode(inputInfo);
    }

    /**
     * Disables the resend link and shows 60 at once. The immediate message then starts the
     * one-second tick chain in mHandler.
     */
    private void waitForResendSmsCode() {
        mResendSmsTimeLeft = MAX_TIME_DELAY;
        mResendView.setEnabled(false);
        mResendView
                .setText(getResources().getString(R.string.resend_left_time, mResendSmsTimeLeft));
        mHandler.sendEmptyMessage(MESSAGE_SEND_SMS_CODE);
    }

    /**
     * Same countdown for the forget-password link, greyed while it runs. The handler restores the
     * green colour at zero.
     */
    private void waitForResendPassword() {
        mResendPasswordTimeLeft = MAX_TIME_DELAY;
        mCustomerForgetPasswordView.setEnabled(false);
        mCustomerForgetPasswordView.setText(String.valueOf(mResendPasswordTimeLeft));
        mCustomerForgetPasswordView.setTextColor(getResources().getColor(R.color.dark_gray));
        mHandler.sendEmptyMessage(MESSAGE_SEND_PASSWORD);
    }

    /**
     * Every branch ends at super.onClick, except the submit validation failures, which return
     * early.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ticket_sub:
                subTicketCount();
                break;

            case R.id.iv_ticket_add:
                addTicketCount();
                break;

            // A resend both requests a new code and restarts the 60-step countdown that keeps the
            // link disabled.
            case R.id.tv_resend_sms:
                sendSmsCode();
                waitForResendSmsCode();
                break;

            // Clears any earlier error first. The trimmed code must be exactly six characters; for
            // example, "12345" only shows the length toast and sends nothing.
            case R.id.tv_confirm_sms:
                if (mSmsErrorView.getVisibility() == View.VISIBLE) {
                    mSmsErrorView.setVisibility(View.INVISIBLE);
                }
                String smsCode = mSmsVerifyEditText.getText().toString().trim();
                if (smsCode != null && !"".equals(smsCode)) {
                    if (smsCode.length() != 6) {
                        Toast.makeText(this, R.string.please_enter_authcode_length_is_six,
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    mVerifiCode = smsCode;
                    confirmSmsCode(smsCode);
                } else {
                    Toast.makeText(this, R.string.please_input_sms_code,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Requests a password reset for the phone as typed, with the outcome toasted in
            // onReset. The link stays disabled for the countdown whatever the outcome.
            case R.id.tv_forget_password:
                String phone = mCustomerPhoneEditText.getText().toString();
                mResetPasswordProcessor.resetPassword(phone);
                waitForResendPassword();
                break;

            // Submit first highlights every empty visible field at once through initEmptyCheck.
            // The checks then run in screen order and stop at the first failure with a toast. Only
            // rows that are visible are checked.
            case R.id.bt_submit_order:
                initEmptyCheck();
                if (mCustomerNameView.getVisibility() == View.VISIBLE
                        && StringUtil
                        .isNullOrEmpty(mCustomerNameEditText.getText().toString().trim())) {
                    DialogUtils.showShortPromptToast(this, R.string.customer_name_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                String identifyNumer = mCustomerIdentifyEditText.getText().toString().trim();
                if (mCustomerIdentifyView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(identifyNumer)) {
                    DialogUtils.showShortPromptToast(this, R.string.customer_identify_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                // Type id 1 requires exactly 18 characters. For example, a 15-character number
                // with that type stops here.
                if (mCustomerIdentifyView.getVisibility() == View.VISIBLE
                        && mCustomerIdentifyTypes != null
                        && (mCustomerIdentifyTypes
                        .get(mCustomerIdentifyTypeView.getSelectedItemPosition())).getTypeId()
                        == 1) {
                    if (identifyNumer.length() != 18) {
                        DialogUtils.showShortPromptToast(this, R.string.customer_identify_length_not_right);
                        return;
                    }
                }

                String email = mCustomerEmailEditText.getText().toString().trim();
                if (mCustomerEmailView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(email)) {
                    DialogUtils.showShortPromptToast(this, R.string.customer_email_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                if (mCustomerEmailView.getVisibility() == View.VISIBLE
                        && !ExtendUtils.isNameAdressFormat(email)) {
                    DialogUtils.showShortPromptToast(this, R.string.customer_email_error);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                String phoneNumber = mCustomerPhoneEditText.getText().toString().trim();
                if (mCustomerPhoneView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(phoneNumber)) {
                    DialogUtils.showShortPromptToast(this, R.string.customer_phone_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                if (mCustomerPhoneView.getVisibility() == View.VISIBLE && (!ExtendUtils.isPhoneNumber(phoneNumber))) {
                    DialogUtils.showShortPromptToast(this, R.string.wrong_phone_number_toast);
                    return;
                }

                // The password is required only while the registered-user panel is shown.
                if (mCustomerPasswordExpandView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(mCustomerPasswordEditText.getText().toString().trim())) {
                    DialogUtils.showShortPromptToast(this, R.string.user_password_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                if (!checkTouristInfo()) {
                    return;
                }

                if (mAddresseeNameView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(mAddresseeNameEditText.getText().toString().trim())) {
                    DialogUtils.showShortPromptToast(this, R.string.express_name_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                String addressPhoneNum = mAddresseePhoneEditText.getText().toString().trim();
                if (mAddresseePhoneView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(addressPhoneNum)) {
                    DialogUtils.showShortPromptToast(this, R.string.express_phone_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                if (mAddresseePhoneView.getVisibility() == View.VISIBLE && (!ExtendUtils.isPhoneNumber(addressPhoneNum))) {
                    DialogUtils.showShortPromptToast(this, R.string.wrong_phone_number_toast);
                    return;
                }

                if (mAddresseeAddressView.getVisibility() == View.VISIBLE
                        && StringUtil.isNullOrEmpty(mAddresseeAddressEditText.getText().toString().trim())) {
                    DialogUtils.showShortPromptToast(this, R.string.express_address_hint);
                    TrackerUtil.markDot(this, 5, 0, 1, 0);
                    return;
                }

                String password = mCustomerPasswordEditText.getText().toString().trim();
                // Disabling the button blocks a second submit. onTicketPurchase,
                // onTicketPurchaseFailed and a failed onLogin enable it again.
                mSubmitOrderButton.setEnabled(false);

                //如果是VIP用户且没有登录,先进行登录
                if (isVIPUser && !AppConfig.isLogin()) {
                    TrackerUtil.markDot(this, 5, 0, 3, 0);
                    startLogin(phoneNumber, password);
                } else {
                    if (!AppConfig.isLogin()) {
                        TrackerUtil.markDot(this, 5, 0, 2, 0);
                    } else {
                        TrackerUtil.markDot(this, 5, 0, 4, 0);
                    }
                    startBook();
                }
                break;
        }
        super.onClick(v);
    }

    /**
     * The two arrays are paired by index, each row's container with its input. The tourist adapter
     * is told to mark its own empty fields too.
     */
    private void initEmptyCheck() {
        View[] views = {mCustomerNameView, mCustomerIdentifyView, mCustomerEmailView, mCustomerPhoneView, mCustomerPasswordExpandView, mAddresseeNameView, mAddresseePhoneView, mAddresseeAddressView};
        EditText[] editTexts = {mCustomerNameEditText, mCustomerIdentifyEditText, mCustomerEmailEditText, mCustomerPhoneEditText, mCustomerPasswordEditText, mAddresseeNameEditText, mAddresseePhoneEditText, mAddresseeAddressEditText};
        setEmptyBackGround(views, editTexts);
        if (mTicketTouristListAdapter != null) {
            mTicketTouristListAdapter.setSubmitCheck(true);
            mTicketTouristListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each pair whose container is visible and whose trimmed text is empty, applies the
     * empty-field background and restores the same padding that MyTextWatcher uses. The identity
     * field gets its own drawable.
     */
    private void setEmptyBackGround(View[] visibileView, EditText[] editText) {
        for (int i = 0; i < visibileView.length; i++) {
            if (visibileView[i].getVisibility() == View.VISIBLE && StringUtil.isNullOrEmpty(editText[i].getText().toString().trim())) {
                if (visibileView[i].equals(mCustomerIdentifyView)) {
                    editText[i].setBackgroundResource(R.drawable.bg_two_corner_pink);
                } else {
                    editText[i].setBackgroundResource(R.drawable.bg_ticket_fill_order_item_empty);
                }
                editText[i].setPadding(ExtendUtils.dip2px(this, 12.0F),
                        ExtendUtils.dip2px(this, 7.0F),
                        0,
                        ExtendUtils.dip2px(this, 7.0F));
            }
        }
    }

    /**
     * The result comes back in onLogin, which books on success.
     */
    private void startLogin(String loginId, String password) {
        mUserProcessor.login(loginId, password);
    }

    /**
     * Builds the order request from the current fields. The progress dialog opened here is
     * dismissed by onTicketPurchase or onTicketPurchaseFailed.
     */
    private void startBook() {
        DialogUtils.showProgressDialog(this, R.string.loading);
        SubmitTicketOrderInputInfo inputInfo = new SubmitTicketOrderInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setTicketId(mTicketId);
        inputInfo.setPlanDate(mPlanDate);
        inputInfo.setAdultCount(mTicketCount);
        inputInfo.setSingleReturnCash(mSingleTicketCashBackPrice);
        inputInfo.setContactInfo(getContactInfo());

        // SparseArray keeps its keys sorted, so valueAt walks the tourist entries in ascending row
        // order. Only rows the adapter stored appear in the list.
        List<TouristListInfo> arrayList = new ArrayList<>();
        if (mTicketTouristListAdapter != null) {
            SparseArray<TouristListInfo> sparseArrays = mTicketTouristListAdapter.getTouristListInfos();
            if (sparseArrays != null) {
                for (int i = 0; i < sparseArrays.size(); i++) {
                    arrayList.add(sparseArrays.valueAt(i));
                }
            }
            inputInfo.setTouristList(arrayList);
        }
        if (isNeedPersonAddress == 1) {
            inputInfo.setDelivery(getDeliveryInfo());
        }
        inputInfo.setCouponUseValue(mUseCoupon);
        // The travel coupon amount and code are sent only after a confirmed SMS code and with the
        // box still checked. Otherwise only the coupon value goes out.
        if (isTravelCouponVerified && mTravelCouponCheckBox.isChecked()) {
            inputInfo.setTravelCouponUseValue(mUseTravelCouponPreferential);
            inputInfo.setTravelCouponValidCode(mVerifiCode);
        }
        inputInfo.setToken(AppConfig.getToken());
        try {
            // The screen name is URL-encoded twice. For example, a space becomes "+" and then
            // "%2B". UTF-8 is a charset every Java platform must support, so the empty catch does
            // not run in practice and the URL is simply left unset if it ever did.
            String fromUrl = URLEncoder.encode(URLEncoder.encode(TrackerUtil.getCurrentScreenName(this), "utf-8"), "utf-8");
            inputInfo.setFromUrl(fromUrl);
        } catch (UnsupportedEncodingException e) {
        }
        mTicketPurchaseProcessor.startTicketBook(inputInfo);
    }

    /**
     * Every field is read even when its row is hidden, so hidden rows contribute their current,
     * usually empty, text. The certificate type is set only when an identity adapter was built,
     * using the selected item's id cast to int.
     */
    private ContactInfo getContactInfo() {
        ContactInfo info = new ContactInfo();
        info.setName(mCustomerNameEditText.getText().toString().trim());
        info.setEmail(mCustomerEmailEditText.getText().toString().trim());
        if (mCustomerCertificateAdapter != null) {
            info.setPsptType((int) mCustomerCertificateAdapter
                    .getItemId(mCustomerIdentifyTypeView.getSelectedItemPosition()));
        }
        info.setPsptId(mCustomerIdentifyEditText.getText().toString().trim());
        info.setTel(mCustomerPhoneEditText.getText().toString().trim());

        return info;
    }

    /**
     * Called only when isNeedPersonAddress is 1, after submit has validated the three delivery
     * fields.
     */
    private DeliveryInfo getDeliveryInfo() {
        DeliveryInfo info = new DeliveryInfo();
        info.setAddress(mAddresseeAddressEditText.getText().toString().trim());
        info.setName(mAddresseeNameEditText.getText().toString().trim());
        info.setTel(mAddresseePhoneEditText.getText().toString().trim());
        return info;
    }

    /**
     * Reads the keys of every tourist row (0 to count-1) and substitutes an empty entry for a
     * missing key, so a missing tourist fails any required-field check. Returns true when no
     * tourist adapter exists.
     */
    private boolean checkTouristInfo() {
        if (mTicketTouristListAdapter != null && mTouristInfo != null) {
            SparseArray<TouristListInfo> touristListInfos = mTicketTouristListAdapter
                    .getTouristListInfos();

            // For each row the checks run in a fixed order: name, phone present, phone format, ID
            // present, then ID length. The first failure returns false. For example, with phone
            // required, a second row with no phone stops at the phone toast.
            for (int i = 0; i < mTicketTouristListAdapter.getCount(); i++) {
                TouristListInfo info = touristListInfos.get(i, new TouristListInfo());

                if (mTouristInfo.getIsTouristName() == 1 && StringUtil
                        .isNullOrEmpty(info.getName())) {
                    DialogUtils.showShortPromptToast(this, R.string.tourist_name_hint);
                    return false;
                }
                String phoneNumber = info.getTel();
                if (mTouristInfo.getIsTouristPhone() == 1 && StringUtil.isNullOrEmpty(phoneNumber)) {
                    DialogUtils.showShortPromptToast(this, R.string.tourist_phone_hint);
                    return false;
                }

                if (mTouristInfo.getIsTouristPhone() == 1 && !ExtendUtils.isPhoneNumber(phoneNumber)) {
                    DialogUtils.showShortPromptToast(this, R.string.wrong_phone_number_toast);
                    return false;
                }

                List<CertificateType> certificateTypes = mTouristInfo
                        .getTouristCertificateType();
                String identifyNumer = info.getPsptId();
                if (certificateTypes != null && !certificateTypes.isEmpty() && StringUtil
                        .isNullOrEmpty(identifyNumer)) {
                    DialogUtils.showShortPromptToast(this, R.string.tourist_identify_hint);
                    return false;
                }
                // As for the contact, certificate type 1 requires exactly 18 characters.
                if (certificateTypes != null && !certificateTypes.isEmpty()) {
                    if (info.getPsptType() == 1) {
                        if (identifyNumer.length() != 18) {
                            DialogUtils.showShortPromptToast(this, R.string.customer_identify_length_not_right);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Decrements and then updates the buttons. For example, with min 1 and max 5, going from 2 to
     * 1 disables sub and enables add.
     */
    private void subTicketCount() {
        mTicketCount--;
        if (mTicketCount <= mMinTicketNum) {
            mTicketCountSubView.setEnabled(false);
        }

        if (mTicketCount < mMaxTicketNum) {
            mTicketCountAddView.setEnabled(true);
        }
        // Order matters here. Totals use the new count. While the preferential section is shown,
        // the coupon hint and resetCouponAndTotal recompute coupon limits from the count; while it
        // is hidden mTotalPreferential keeps its value. The bottom view reads mTotalPreferential.
        // The decrement has no bound check of its own and relies on the sub button being disabled
        // at the minimum.
        resetTicketCountAndTotalPrice();
        updatePreferentialIfShown();
        bindorUpdateBottomView();
        updateTouristAdapter();
    }

    /**
     * Increments with no bound check of its own and relies on the add button being disabled at the
     * maximum. For example, with max 5, going from 4 to 5 disables add. The refresh steps run in
     * the same order as in subTicketCount.
     */
    private void addTicketCount() {
        mTicketCount++;
        if (mTicketCount > mMinTicketNum) {
            mTicketCountSubView.setEnabled(true);
        }

        if (mTicketCount >= mMaxTicketNum) {
            mTicketCountAddView.setEnabled(false);
        }
        resetTicketCountAndTotalPrice();
        updatePreferentialIfShown();
        bindorUpdateBottomView();
        updateTouristAdapter();
    }

    /**
     * The title's visibility records whether bindPreferentialInfo disabled the section, since only
     * disablePreferential sets it to GONE.
     */
    private void updatePreferentialIfShown() {
        if (mPreferentialTitleView.getVisibility() != View.GONE) {
            setCouponEnoughVisibility();
            resetCouponAndTotal();
        }
    }

    /**
     * The answer arrives in onCheckRegisterFinished.
     */
    private void startCheckRegister(String phoneNumber) {
        CheckRegisterInputPhone inputInfo = new CheckRegisterInputPhone();
        inputInfo.setPhoneNum(phoneNumber);
        mCheckRegisterProcessor.startCheckRegister(inputInfo);
    }

    /**
     * All three branches recompute the discount and then the bottom bar. The shown total includes
     * the travel amount as soon as the box is checked, while startBook sends it only once
     * isTravelCouponVerified is true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (isTravelCouponVerified) {
                resetCouponAndTotal();
                bindorUpdateBottomView();
            } else {
                // An unverified check opens the SMS panel. Only the first such check sends a code
                // automatically; later ones wait for the resend link.
                mTravelCouponExpandView.setVisibility(View.VISIBLE);
                if (isFirstVerifyTravelCoupon) {
                    sendSmsCode();
                    waitForResendSmsCode();
                    isFirstVerifyTravelCoupon = false;
                }
                resetCouponAndTotal();
                bindorUpdateBottomView();
            }
        } else {
            // Unchecking hides the panel and clears the code and its error. isTravelCouponVerified
            // is left as it is, so a confirmed code still counts if the box is checked again.
            mTravelCouponExpandView.setVisibility(View.GONE);
            mUseTravelCouponPreferential = 0;
            resetCouponAndTotal();
            bindorUpdateBottomView();
            mSmsVerifyEditText.setText("");
            mSmsErrorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null result only closes the dialog and leaves the form unbound.
     */
    @Override
    public void onOrderFillRequiredInfoLoaded(TicketFillInfo fillInfo) {
        DialogUtils.dismissProgressDialog(this);
        if (fillInfo != null) {
            bindView(fillInfo);
        }
    }

    @Override
    public void onOrderFillRequiredInfoLoadFailed(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
    }

    /**
     * Success marks the travel coupon verified and collapses the panel. Failure shows the error
     * and keeps the panel open for another try.
     */
    @Override
    public void onTicketConfirmSmsCode(boolean success) {
        DialogUtils.dismissProgressDialog(this);
        if (success) {
            DialogUtils.showShortPromptToast(this, R.string.authentication_success);
            isTravelCouponVerified = true;
            mTravelCouponExpandView.setVisibility(View.GONE);
        } else {
            mSmsErrorView.setVisibility(View.VISIBLE);
            isTravelCouponVerified = false;
            mTravelCouponExpandView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A request error shows the same error view but leaves isTravelCouponVerified unchanged.
     */
    @Override
    public void onTicketConfirmSmsCodeError(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
        mSmsErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * No toast on a failed send; the countdown started by the caller keeps running either way.
     */
    @Override
    public void onTicketSendSmsCode(boolean success) {
        DialogUtils.dismissProgressDialog(this);
        if (success) {
            DialogUtils.showShortPromptToast(this, R.string.message_sent);
        }
    }

    @Override
    public void onTicketSendSmsCodeError(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
    }

    /**
     * Success shows the password panel with the entered number, sets the VIP flag, moves focus to
     * the password and relabels the button for login-then-submit. Failure hides the panel and
     * restores the plain submit label.
     */
    @Override
    public void onCheckRegisterFinished(boolean success) {
        if (success) {
            mCustomerPasswordExpandView.setVisibility(View.VISIBLE);
            isVIPUser = true;
            mCustomerUserInfoView.setText(getResources().getString(R.string.user_id, mCustomerPhoneEditText.getText().toString()));
            mCustomerPasswordEditText.requestFocus();
            mSubmitOrderButton.setText(R.string.submit_order_login);
        } else {
            mCustomerPasswordExpandView.setVisibility(View.GONE);
            isVIPUser = false;
            mSubmitOrderButton.setText(R.string.submit_order);
        }
    }

    @Override
    public void onBookFinished(boolean success,
                               BookResultInfo bookResultInfo, int errorCode, String msg) {

    }

    /**
     * Only shows a toast; the forget-password countdown runs on regardless of the result.
     */
    @Override
    public void onReset(boolean success) {
        if (success) {
            DialogUtils.showShortPromptToast(this, R.string.reset_password_success);
        } else {
            DialogUtils.showShortPromptToast(this, R.string.reset_password_fail);
        }
    }

    /**
     * Routing: an order id above 0 stores the login with the typed phone and name. Payment 1 then
     * opens pre-book success; otherwise a canPay value of 1 opens the pay screen with the order
     * id, and any other value opens book success.
     */
    @Override
    public void onTicketPurchase(TicketBookResultInfo resultInfo, int errorCode) {
        DialogUtils.dismissProgressDialog(this);
        mSubmitOrderButton.setEnabled(true);
        if (resultInfo != null) {
            int orderId = resultInfo.getOrderId();
            if (resultInfo.getOrderId() > 0) {
                SharedPreferenceUtils
                        .setIsLogin(
                                this,
                                true,
                                mCustomerPhoneEditText.getText().toString(),
                                mCustomerNameEditText.getText().toString()
                        );
                if (mPayment == 1) {
                    startPreBookSuccessActivity();
                } else {
                    if (resultInfo.getCanPay() == 1) {
                        startBookToPayActivity(orderId);
                    } else {
                        startBookSuccessActivity();
                    }
                }
            } else {
                if (errorCode != GlobalConstant.HttpConstant.ERROR_CODE_REGISTER_FAILED
                        && errorCode != GlobalConstant.HttpConstant.ERROR_CODE_PAREMETER_ERROR
                        && errorCode != GlobalConstant.HttpConstant.ERROR_CODE_PRODUCT_NOT_EXIST
                        && errorCode != GlobalConstant.HttpConstant.ERROR_CODE_GROUP_TERM_NOT_EXIST) {
                    SharedPreferenceUtils.setIsLogin(this, true, mCustomerPhoneEditText
                                    .getText().toString(),
                            mCustomerNameEditText.getText().toString()
                    );
                }
                if (mPayment == 1) {
                    startPreBookFailedActivity();
                } else {
                    startBookFailedActivity();
                }
            }
        } else {
            startBookFailedActivity();
        }
    }

    /**
     * Any request error goes to the regular failure screen, even for payment type 1.
     */
    @Override
    public void onTicketPurchaseFailed(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
        mSubmitOrderButton.setEnabled(true);
        startBookFailedActivity();
    }

    /**
     * Passes the scenic id, which getIntentData read from the launch intent, on to the failure
     * screen.
     */
    private void startBookFailedActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TicketBookFailedActivity.class);
        intent.putExtra("scenicId", mScenicId);
        startActivity(intent);
    }

    private void startBookSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TicketBookSuccessActivity.class);
        startActivity(intent);
    }

    private void startPreBookSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TicketPreBookSuccessActivity.class);
        startActivity(intent);
    }

    private void startPreBookFailedActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TicketPreBookFailedActivity.class);
        startActivity(intent);
    }

    /**
     * The pay screen receives the new order's id under the key "order_id".
     */
    private void startBookToPayActivity(int orderId) {
        Intent intent = new Intent();
        intent.setClass(this, TicketPayActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    /**
     * On success, stores the login and books straight away; startBook opens its own progress
     * dialog. The password panel is then cleared. On failure, closes the dialog, enables submit
     * again and shows the error, which the password watcher hides on the next edit.
     */
    @Override
    public void onLogin(boolean success, String phoneNumber, String realName) {
        if (success) {
            SharedPreferenceUtils.setIsLogin(this, success, phoneNumber, realName);
            startBook();
            mCustomerPasswordExpandView.setVisibility(View.GONE);
            mCustomerPasswordEditText.setText("");
            mCustomerPasswordErrorView.setVisibility(View.INVISIBLE);
        } else {
            DialogUtils.dismissProgressDialog(this);
            mSubmitOrderButton.setEnabled(true);
            mCustomerPasswordErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreRegister(boolean success, int errorCode) {

    }

    @Override
    public void onRegister(boolean success, int errorCode) {

    }

    @Override
    public void logout(boolean success) {

    }

    /**
     * Stores the reported state with no phone or name. When AppConfig then reports a login, name
     * and phone are prefilled; the phone watcher skips the register check for a logged-in user, so
     * this prefill sends no check.
     */
    @Override
    public void isLogin(boolean isLogin) {
        SharedPreferenceUtils.setIsLogin(this, isLogin, null, null);
        if (AppConfig.isLogin()) {
            mCustomerNameEditText.setText(AppConfig.getRealName());
            mCustomerPhoneEditText.setText(AppConfig.getPhoneNumber());
        }
    }
}
