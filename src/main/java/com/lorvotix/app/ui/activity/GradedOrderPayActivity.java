/*
 * Lets the user pay all or part of an order's remaining balance. Two processors load in parallel:
 * OrderPayProcessor fetches the allowed payment types for the PayView, and GradedPayProcessor
 * fetches the unpaid rest, which fills mOrderPrice and unlocks the amount field and the confirm
 * button. Confirming checks the typed amount against that rest, stores it as mGradedOrderPrice and
 * opens a bottom popup with the PayView. Picking a payment type comes back through queryOrderInfo,
 * which asks the server for pay data for that amount; onOrderPay then hands the result to the
 * UnionPay, Alipay or WeChat client. The outcome arrives through PayedCallback or
 * onActivityResult, and full versus partial payment selects the success screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.component.pay.OrderPayType;
import com.lorvotix.app.component.pay.PayClientAli;
import com.lorvotix.app.component.pay.PayClientUnion;
import com.lorvotix.app.component.pay.PayClientWX;
import com.lorvotix.app.component.pay.PayContent;
import com.lorvotix.app.component.pay.PayedCallback;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidData;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidInputInfo;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.processor.GradedPayProcessor;
import com.lorvotix.app.processor.OrderPayProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.PayTypeListAdapter;
import com.lorvotix.app.ui.customview.PayView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

public class GradedOrderPayActivity extends BaseActivity implements
		OrderPayProcessor.OrderPayListener, PayedCallback,
		PayTypeListAdapter.OrderInfoListener,
		GradedPayProcessor.OnGradedPayListener {
	private final String TAG = OrderPayActivity.class.getSimpleName();

	private Context mContext;

	private OrderPayProcessor mOrderPayProcessor;
	/**
	 * Built in the constructor so it exists before any payment starts; it is only passed to
	 * PayClientAli.doAliPay.
	 */
	private Handler mAliPayHander;

	private int mOrderId;
	private int mProductType;

	private RelativeLayout mBackground;
	private TextView mOrderPriceView;
	private EditText mOrderPricePayInput;
	private TextView mPrompt;
	private Button mConfirmButton;

	private GradedPayProcessor mGradedPayProcessor;
	private PayView mPayView;
	private PopupWindow mPopWindow;

	/**
	 * Unpaid rest of the order as loaded from the server; stays 0 until onGradedPayInfoLoaded gets
	 * a positive rest.
	 */
	private int mOrderPrice = 0;
	/**
	 * Amount the user confirmed to pay now; 0 until the confirm button accepts an amount, and
	 * compared with mOrderPrice to tell full from partial payment.
	 */
	private int mGradedOrderPrice = 0;

	public GradedOrderPayActivity() {
		mAliPayHander = PayClientAli.getHandler(this);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_graded_order_pay;
	}

	@Override
	protected void onStart() {
		super.onStart();
		TrackerUtil.sendScreen(this, R.string.screen_order_pay);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// Missing extras fall back to order id 0 and product type 1.
		mOrderId = intent.getIntExtra("order_id", 0);
		mProductType = intent.getIntExtra("productType", 1);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
		TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

		titleView.setText(R.string.order_pay);
		setViewGone(operationImageView, operationTextView);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		// Must be set before initPayViewPopupWindow, which inflates through mContext.
		mContext = this;
		mBackground = (RelativeLayout) findViewById(R.id.graded_bg);
		mOrderPriceView = (TextView) findViewById(R.id.tv_order_price);
		mOrderPricePayInput = (EditText) findViewById(R.id.tv_order_pay_price);
		// Input and confirm stay disabled until onGradedPayInfoLoaded gets a positive rest, so no
		// amount can be confirmed against a rest of 0.
		mOrderPricePayInput.setEnabled(false);
		mPrompt = (TextView) findViewById(R.id.tv_prompt);
		mConfirmButton = (Button) findViewById(R.id.bt_order_pay_ok);
		mConfirmButton.setOnClickListener(new MyConfirmListener());
		mConfirmButton.setEnabled(false);

		initPayViewPopupWindow();
	}

	@Override
	protected void initData() {
		super.initData();

		mOrderPayProcessor = new OrderPayProcessor(this);
		mOrderPayProcessor.registerListener(this);
		// Both requests run at once under a single progress dialog, and each of their callbacks
		// dismisses it, so whichever returns first closes it.
		mOrderPayProcessor.getValidPayTypes(mOrderId, mProductType);

		loadPriceData();
		DialogUtils.showProgressDialog(this, R.string.loading);
	}

	private void loadPriceData() {
		mGradedPayProcessor = new GradedPayProcessor(this);
		mGradedPayProcessor.registerListener(this);

		OrderPaidInputInfo inputInfo = new OrderPaidInputInfo();
		inputInfo.setSessionID(AppConfig.getSessionId());
		inputInfo.setOrderId(mOrderId);
		inputInfo.setProductType(mProductType);

		mGradedPayProcessor.loadOrderPayInfo(inputInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mOrderPayProcessor.destroy();
		mGradedPayProcessor.destroy();
	}

	@Override
	public void queryOrderInfo(PayContent payContent) {

		// Called when a payment type is picked in the PayView; it sends the confirmed partial
		// amount, not the full order price, to the server.
		mOrderPayProcessor.queryOrderPayInfo(mOrderId, mProductType,
				mGradedOrderPrice, payContent.getPayType());
		DialogUtils.showProgressDialog(this, R.string.loading);
	}

	@Override
	public void onOrderPayTypesLoad(List<Integer> payTypes) {
		DialogUtils.dismissProgressDialog(GradedOrderPayActivity.this);
		// A null or empty list leaves the PayView without payment types and only shows a toast.
		if (payTypes != null && payTypes.size() > 0) {
			mPayView.setValidPayTypes(payTypes);
		} else {
			DialogUtils.showShortPromptToast(this, R.string.pay_type_load_fail);
		}
	}

	@Override
	public void onOrderPay(OrderPay orderPay, OrderPayType payType) {
		DialogUtils.dismissProgressDialog(GradedOrderPayActivity.this);
		if (orderPay == null) {
			DialogUtils.showShortPromptToast(this, R.string.service_unavailable);
			return;
		}

		// Guards against a pay request with no confirmed amount; for example, if mGradedOrderPrice
		// is still 0, nothing is paid.
		if (mGradedOrderPrice < 1) {
			return;
		}

		// The price in the server's reply is replaced by the amount the user chose, so each client
		// charges that amount.
		orderPay.setPrice(mGradedOrderPrice);
		switch (payType) {
		case UNION:
			PayClientUnion.doUnionPay(this, orderPay);
			break;
		case ALI:
			PayClientAli.doAliPay(this, orderPay, mAliPayHander);
			break;
		case WEIXIN:
			// The WeChat call gets a label made of full or partial marker, order id and product
			// type, e.g. order 42 of type 1 paid in full gives "all_pay_#42_#1".
			if (mGradedOrderPrice == mOrderPrice) {
				PayClientWX.doWXPay(this, "all_pay_#" + mOrderId + "_#"
						+ mProductType, orderPay);
			} else {
				PayClientWX.doWXPay(this, "graded_pay_#" + mOrderId + "_#"
						+ mProductType, orderPay);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results delivered as a pay_result extra are matched case-insensitively to the same three
		// callbacks; a null intent or any other value is ignored.
		if (data != null) {
			String str = data.getStringExtra("pay_result");
			if ("success".equalsIgnoreCase(str)) {
				onSuccess();
			} else if ("fail".equalsIgnoreCase(str)) {
				onFailed(getString(R.string.pay_not_finish));
			} else if ("cancel".equalsIgnoreCase(str)) {
				onCanceled();
			}
		}
	}

	@Override
	public void onSuccess() {
		Intent intent = new Intent();
		// Paying the whole rest, e.g. 300 of 300, opens the normal success screen; any smaller
		// amount opens GradedPaySuccessActivity, which shows what is still owed.
		if (mGradedOrderPrice == mOrderPrice) {
			intent.setClass(this, OrderPaySuccessActivity.class);
		} else {
			intent.setClass(this, GradedPaySuccessActivity.class);
		}
		intent.putExtra("productType", mProductType);
		intent.putExtra("order_id", mOrderId);
		startActivity(intent);
		finish();
	}

	@Override
	public void onFailed(String msg) {
		Toast.makeText(GradedOrderPayActivity.this, msg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCanceled() {
		DialogUtils.showShortPromptToast(this, R.string.pay_not_finish);
	}

	@Override
	public void onGradedPayInfoLoaded(OrderPaidData data) {
		DialogUtils.dismissProgressDialog(this);
		// A rest of 0 or less leaves the screen locked and is only logged.
		if (data != null && data.getRest() > 0) {
			mOrderPrice = data.getRest();
			mOrderPriceView.setText(String.valueOf(mOrderPrice));
			mOrderPricePayInput.setText(String.valueOf(mOrderPrice));
			// Puts the cursor after the prefilled amount, e.g. at position 3 for "300", so the
			// user can edit it from the end.
			mOrderPricePayInput.setSelection(String.valueOf(mOrderPrice)
					.length());
			mOrderPricePayInput.setEnabled(true);
			mPayView.setEnabled(true);
			mConfirmButton.setEnabled(true);
		} else {
			LogUtils.w(TAG, "data == null or rest <= 0");
		}
	}

	private void initPayViewPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowContainer = inflater.inflate(
				R.layout.graded_order_pay_popupmenu, null);
		mPayView = (PayView) popupWindowContainer.findViewById(R.id.pay_view);
		// Kept disabled until the rest is known; onGradedPayInfoLoaded enables it.
		mPayView.setEnabled(false);
		mPayView.initPayTypeAdater(this);
		mPopWindow = new PopupWindow(popupWindowContainer);
		mPopWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		// Focusable and outside-touchable with a background drawable, so touching outside the
		// popup dismisses it.
		mPopWindow.setFocusable(true);
		mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.group_container));
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every dismissal, including the cancel button and outside touches, hides the
				// overlay that showPayMenu made visible.
				mBackground.setVisibility(View.GONE);
			}
		});
		popupWindowContainer.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mPopWindow != null && mPopWindow.isShowing())
							mPopWindow.dismiss();
					}
				});
	}

	public void showPayMenu(View achor) {
		// Skips when already showing, so the overlay and popup are not shown twice; the anchor
		// only supplies the window for a bottom-aligned popup.
		if (mPopWindow != null && !mPopWindow.isShowing()) {
			mPopWindow.showAtLocation(achor, Gravity.BOTTOM, 0, 0);
			mBackground.setVisibility(View.VISIBLE);
		}
	}

	private void showSoftInput() {
		if (mOrderPricePayInput != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(mOrderPricePayInput,
					InputMethodManager.SHOW_FORCED);
		}
	}

	private void hideSoftInput() {
		if (mOrderPricePayInput != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					mOrderPricePayInput.getWindowToken(), 0);
		}
	}

	private class MyConfirmListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Empty or unparsable input returns silently with no prompt.
			String str = mOrderPricePayInput.getText().toString();
			if (StringUtil.isNullOrEmpty(str)) {
				return;
			}

			double orderPayPrice;
			try {
				orderPayPrice = Double.valueOf(str);
			} catch (NumberFormatException e) {
				return;
			}
			Drawable img;
			// Amounts above the rest are refused with a prompt naming the rest, e.g. typing 350
			// when 300 is owed.
			if (orderPayPrice > mOrderPrice && orderPayPrice > 0) {
				hideSoftInput();

				mPrompt.setText(mContext.getResources().getString(
						R.string.order_graded_pay_prompt_more, mOrderPrice));
				mPrompt.setTextColor(mContext.getResources().getColor(
						R.color.home_black));
				img = mContext.getResources().getDrawable(R.drawable.icon_alert);
				img.setBounds(0, 0, img.getMinimumWidth(),
						img.getMinimumHeight());
				mPrompt.setCompoundDrawables(img, null, null, null);
			} else if ((int) orderPayPrice == 0) {
				hideSoftInput();

				mPrompt.setText(mContext.getResources().getString(
						R.string.order_graded_pay_prompt_zero));
				mPrompt.setTextColor(mContext.getResources().getColor(
						R.color.home_black));
				img = mContext.getResources().getDrawable(R.drawable.icon_alert);
				img.setBounds(0, 0, img.getMinimumWidth(),
						img.getMinimumHeight());
				mPrompt.setCompoundDrawables(img, null, null, null);
			} else { 
				// Accepted amounts reset the prompt to its gray hint and clear the alert icon
				// before the pay menu opens.
				hideSoftInput();

				// The cast truncates, so 12.7 becomes 12. Amounts that truncate to 0 are
				// handled above.
				mGradedOrderPrice = (int) orderPayPrice;
				mPrompt.setText(mContext.getResources().getString(
						R.string.order_graded_pay_prompt));
				mPrompt.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				mPrompt.setCompoundDrawables(null, null, null, null);
				showPayMenu(v);
			}
		}
	}
}
