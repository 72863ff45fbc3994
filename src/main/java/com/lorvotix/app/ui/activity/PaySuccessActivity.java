/*
 * Screen shown after an order is paid. It reads three intent extras: whether payment used a travel
 * coupon, the product type and the order id. The coupon case swaps the hint and home-button texts.
 * A recommendation view loads only for a positive order id and a product type that ExtendUtils
 * accepts. The two buttons either open the order centre or just close this screen, and the
 * recommendation view is destroyed with the activity.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.OrderRecommendView;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * 订单支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {

    private TextView mPaySuccessMessageView;
    private OrderRecommendView mOrderRecommendView;
    private TextView mBackToHomeButton;
    private View mMyOrderButton;
    /**
     * Set from the "pay_from_travel_coupon" extra, which defaults to false. It only changes the
     * two texts in initContentView.
     */
    private boolean mPayFromTravelCoupon;
    private int mOrderId;
    private int mProductType;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_success);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mPayFromTravelCoupon = intent.getBooleanExtra("pay_from_travel_coupon", false);
        // Missing extras default to product type 1 and order id 0. An id of 0 later stops the
        // recommendation load in initData.
        mProductType = intent.getIntExtra("productType", 1);
        mOrderId = intent.getIntExtra("order_id", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.pay_success);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mPaySuccessMessageView = (TextView) findViewById(R.id.tv_pay_finish_hint);
        mMyOrderButton = findViewById(R.id.bt_to_my_order);
        mBackToHomeButton = (TextView) findViewById(R.id.bt_back_to_homepage);
        // Without the coupon flag, the texts stay as the layout defines them.
        if (mPayFromTravelCoupon) {
            mPaySuccessMessageView.setText(R.string.travel_coupon_pay_success);
            mBackToHomeButton.setText(R.string.back_to_homepage);
        }
        setOnClickListener(mMyOrderButton, mBackToHomeButton);

        mOrderRecommendView = (OrderRecommendView) findViewById(R.id.layout_order_recommend);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both conditions must hold. For example, order_id 0 skips the load whatever the product
        // type is, so the view keeps whatever the layout shows.
        if (mOrderId > 0 && ExtendUtils.isRecommendProductType(mProductType)) {
            mOrderRecommendView.initData(mOrderId, mProductType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called whether or not initData loaded anything, so mOrderRecommendView must have been
        // bound in initContentView before the activity is destroyed.
        mOrderRecommendView.destroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_to_my_order:
            Intent goMyorder = new Intent(this, MyOrderCentreActivity.class);
            startActivity(goMyorder);
            // Finishing after starting the order centre takes this screen off the back stack, so
            // Back from the order list does not return to the success page.
            finish();
            break;

        case R.id.bt_back_to_homepage:
            finish();
            break;

        default:
            break;
        }
    }
}
