/*
 * Shows where an order stands after a partial payment: total price, amount paid and amount still
 * owed. The screen starts in a loading state with spinners and a disabled pay button.
 * GradedPayProcessor then loads OrderPaidData, and bindView fills the figures and enables the
 * button. Refresh returns to the loading state and requests the data again with a fresh processor.
 * The pay button reopens GradedOrderPayActivity for the same order, and the other two buttons go
 * to the order list or simply close this screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidData;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidInputInfo;
import com.lorvotix.app.processor.GradedPayProcessor;
import com.lorvotix.app.ui.R;

public class GradedPaySuccessActivity extends BaseActivity implements
		GradedPayProcessor.OnGradedPayListener {

	private int mOrderId;

	private int mProductType;

	private GradedPayProcessor mGradedPayProcessor;

	private TextView mTotalPriceView;
	private TextView mPayedPriceView;
	private TextView mNeedPayPriceView;
	private TextView mPayButton;
	private TextView mRefreshView;
	private ProgressBar mPayedPriceProgressBar;
	private ProgressBar mNeedPayPriceProgressBar;
	private TextView mToOrderButton;
	private TextView mBackToHomePageButton;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_graded_pay_success;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		mOrderId = intent.getIntExtra("order_id", 0);
		mProductType = intent.getIntExtra("productType", 1);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText(R.string.order_pay_status);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mTotalPriceView = (TextView) findViewById(R.id.tv_total_price);
		mPayedPriceView = (TextView) findViewById(R.id.tv_payed_price);
		mNeedPayPriceView = (TextView) findViewById(R.id.tv_need_pay_price);
		mPayButton = (TextView) findViewById(R.id.bt_pay_order);
		mPayedPriceProgressBar = (ProgressBar) findViewById(R.id.progress_one);
		mNeedPayPriceProgressBar = (ProgressBar) findViewById(R.id.progress_two);
		mRefreshView = (TextView) findViewById(R.id.tv_refresh);
		mToOrderButton = (TextView) findViewById(R.id.bt_to_my_order);
		mBackToHomePageButton = (TextView) findViewById(R.id.bt_back_to_homepage);

		// Other view ids that reach onClick fall through to BaseActivity's onClick.
		setOnClickListener(mPayButton, mRefreshView, mToOrderButton,
				mBackToHomePageButton);

		setLoadPriceView();
		// Paying stays impossible until the remaining amount has been shown.
		mPayButton.setEnabled(false);
	}

	@Override
	protected void initData() {
		super.initData();
		loadPriceData();
	}

	@Override
	public void onGradedPayInfoLoaded(OrderPaidData orderPaidData) {
		// A null result leaves the loading state and the disabled button in place; the refresh
		// button is the way to try again.
		if (orderPaidData != null)
			bindView(orderPaidData);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_refresh:
			setLoadPriceView();
			mPayButton.setEnabled(false);
			loadPriceData();
			break;

		case R.id.bt_pay_order:
			intent = new Intent(this, GradedOrderPayActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP makes an existing GradedOrderPayActivity in this task come
			// to the front and clears the activities above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("order_id", mOrderId);
			intent.putExtra("productType", mProductType);
			startActivity(intent);
			break;

		case R.id.bt_to_my_order:
			Intent toMyOrderIntent = new Intent(this,
					MyOrderCentreActivity.class);
			startActivity(toMyOrderIntent);
			// This screen is closed after opening the order list, so back from the list does not
			// return here.
			finish();
			break;

		case R.id.bt_back_to_homepage:
			finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGradedPayProcessor.destroy();
	}

	private void loadPriceData() {
		// The previous processor is destroyed before a new one is made, so each refresh leaves
		// only one processor registered.
		if (mGradedPayProcessor != null)
			mGradedPayProcessor.destroy();
		mGradedPayProcessor = new GradedPayProcessor(this);
		mGradedPayProcessor.registerListener(this);
		OrderPaidInputInfo mOrderPaidInputInfo = new OrderPaidInputInfo();
		mOrderPaidInputInfo.setSessionID(AppConfig.getSessionId());
		mOrderPaidInputInfo.setOrderId(mOrderId);
		mOrderPaidInputInfo.setProductType(mProductType);
		mGradedPayProcessor.loadOrderPayInfo(mOrderPaidInputInfo);
	}

	private void bindView(OrderPaidData orderPaidData) {
		mTotalPriceView.setText(getResources().getString(R.string.yuan,
				orderPaidData.getPrice()));
		mPayedPriceProgressBar.setVisibility(View.GONE);
		mNeedPayPriceProgressBar.setVisibility(View.GONE);
		mPayedPriceView.setText(getResources().getString(R.string.yuan,
				orderPaidData.getPaid()));
		// Loaded figures switch from the 12sp gray loading style to 15sp black for the paid amount
		// and 20sp orange for the amount owed; setLoadPriceView switches them back.
		mPayedPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		mPayedPriceView.setTextColor(getResources().getColor(R.color.black));
		mNeedPayPriceView.setText(getResources().getString(R.string.yuan,
				orderPaidData.getRest()));
		mNeedPayPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		mNeedPayPriceView.setTextColor(getResources().getColor(R.color.orange));
		mPayButton.setEnabled(true);
	}

	/**
	 * The total price view is not reset here, so a refresh keeps showing the last loaded total
	 * while the other two figures reload.
	 */
	private void setLoadPriceView() {
		mPayedPriceProgressBar.setVisibility(View.VISIBLE);
		mNeedPayPriceProgressBar.setVisibility(View.VISIBLE);
		mPayedPriceView.setText(R.string.loading_without_dot);
		mPayedPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		mPayedPriceView.setTextColor(getResources().getColor(R.color.gray));
		mNeedPayPriceView.setText(R.string.loading_without_dot);
		mNeedPayPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		mNeedPayPriceView.setTextColor(getResources().getColor(R.color.gray));
	}
}
