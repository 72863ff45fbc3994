/*
 * Shows an order's total, paid and outstanding amounts and opens the graded payment screen.
 * initData registers this activity with a GradedPayProcessor and requests the paid info for the
 * order ID and type from the intent; onGradedPayInfoLoaded then fills the views. The pay button
 * works before the data loads, because it only forwards those two intent values.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidData;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidInputInfo;
import com.lorvotix.app.processor.GradedPayProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;

/**
 * 订单支付信息页面
 */
public class OrderPayInfoActivity extends BaseActivity implements GradedPayProcessor.OnGradedPayListener {

    private GradedPayProcessor mGradedPayProcessor;

    private int mOrderId;
    private int mProductType;

    private TextView mProductTitleView;
    private TextView mTotalPriceView;
    private TextView mPayedPriceView;
    private TextView mNeedPayPriceView;
    private TextView mPayButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_pay_info;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        // Missing extras default to order 0 and product type 1, and are sent in the request as
        // they are.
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
        // Hides the shared header's operation icon and text, because this screen has no header
        // action.
        setViewGone(operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mProductTitleView = (TextView) findViewById(R.id.tv_product_title);
        mTotalPriceView = (TextView) findViewById(R.id.tv_total_price);
        mPayedPriceView = (TextView) findViewById(R.id.tv_payed_price);
        mNeedPayPriceView = (TextView) findViewById(R.id.tv_need_pay_price);

        mPayButton = (TextView) findViewById(R.id.bt_pay_order);
        // Sends button taps to this activity's onClick.
        setOnClickListener(mPayButton);
    }

    @Override
    protected void initData() {
        super.initData();
        
        mGradedPayProcessor = new GradedPayProcessor(this);
        // The listener is registered before the request is sent, so the result always has a
        // target.
        mGradedPayProcessor.registerListener(this);

        OrderPaidInputInfo dataInfo = new OrderPaidInputInfo();
        dataInfo.setSessionID(AppConfig.getSessionId());
        dataInfo.setOrderId(mOrderId);
        dataInfo.setProductType(mProductType);
        mGradedPayProcessor.loadOrderPayInfo(dataInfo);

        DialogUtils.showProgressDialog(this, R.string.loading);
    }

    /**
     * Each amount is formatted with the yuan string resource.
     */
    private void bindView(OrderPaidData data) {
        mProductTitleView.setText(data.getProductName());
        mTotalPriceView.setText(getResources().getString(R.string.yuan, data.getPrice()));
        mPayedPriceView.setText(getResources().getString(R.string.yuan, data.getPaid()));
        mNeedPayPriceView.setText(getResources().getString(R.string.yuan, data.getRest()));
    }

    @Override
    public void onGradedPayInfoLoaded(OrderPaidData data) {
        DialogUtils.dismissProgressDialog(this);

        // Null data only dismisses the dialog and leaves the views as the layout defines them.
        if (data != null) {
            bindView(data);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every tap, before the pay-button case is checked.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_pay_order:
                Intent intent = new Intent(this, GradedOrderPayActivity.class);
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("productType", mProductType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the processor that initData created.
        mGradedPayProcessor.destroy();
    }
}
