/*
 * Lets the user pay the remaining balance of an order. initData starts two requests together: one
 * for the pay types this order accepts and one for the remaining amount. The pay view stays
 * disabled until a remaining amount above zero arrives. Choosing a type in the pay view calls
 * queryOrderInfo, and its reply in onOrderPay is handed to the UnionPay, Alipay or WeChat client.
 * The result comes back either through onActivityResult or through the PayedCallback methods, and
 * success opens the success screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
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
import com.lorvotix.app.model.entity.order.OrderFinalPaymentData;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.model.entity.pay.OrderPayTypeQuery;
import com.lorvotix.app.processor.OrderFinalPaymentProcessor;
import com.lorvotix.app.processor.OrderPayProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.PayTypeListAdapter;
import com.lorvotix.app.ui.customview.PayView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

public class OrderPayActivity extends BaseActivity implements OrderPayProcessor.OrderPayListener, PayedCallback,
        PayTypeListAdapter.OrderInfoListener, OrderFinalPaymentProcessor.OrderFinalPaymentListener {

    private final String TAG = OrderPayActivity.class.getSimpleName();

    private String mProductName;
    private int mProductType;
    private int mOrderId; // 订单ID
    private int mOrderPrice;

    private TextView mProductNameView;
    private TextView mOrderPriceView;
    private PayView mPayView;
    private OrderPayProcessor mOrderPayProcessor;
    private OrderFinalPaymentProcessor mOrderFinalPaymentProcessor;

    // 支付宝句柄回调
    private Handler mAliPayHander = PayClientAli.getHandler(this);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_pay;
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
        mProductName = intent.getStringExtra("productName");
        mOrderId = intent.getIntExtra("order_id", 0);
        mProductType = intent.getIntExtra("productType", 1);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView mHeaderTitleView = (TextView) findViewById(R.id.tv_header_title);
        mHeaderTitleView.setText(R.string.order_pay);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mPayView = (PayView) findViewById(R.id.pay_view);
        // Stays disabled until onOrderFinalPaymentLoad receives a remaining amount above zero.
        mPayView.setEnabled(false);
        // Registers this activity as the OrderInfoListener, so choosing a pay type calls
        // queryOrderInfo.
        mPayView.initPayTypeAdater(this);
        mProductNameView = (TextView) findViewById(R.id.tv_product_name);
        mProductNameView.setText(mProductName);
        mOrderPriceView = (TextView) findViewById(R.id.tv_order_price);
    }

    @Override
    protected void initData() {
        super.initData();
        mOrderPayProcessor = new OrderPayProcessor(this);
        mOrderPayProcessor.registerListener(this);
        mOrderPayProcessor.getValidPayTypes(mOrderId, mProductType);

        mOrderFinalPaymentProcessor = new OrderFinalPaymentProcessor(this);
        mOrderFinalPaymentProcessor.registerListener(this);
        loadFinalPaymentData();
        // One progress dialog covers both requests, and whichever callback arrives first dismisses
        // it.
        DialogUtils.showProgressDialog(this, R.string.loading);
    }

    private void loadFinalPaymentData() {
        OrderPayTypeQuery query = new OrderPayTypeQuery();
        query.setOrderId(mOrderId);
        query.setProductType(mProductType);
        query.setSessionID(AppConfig.getSessionId());
        mOrderFinalPaymentProcessor.getFinalPayment(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrderPayProcessor.destroy();
        mOrderFinalPaymentProcessor.destroy();
    }

    @Override
    public void queryOrderInfo(PayContent payContent) {
        // Requests payment parameters for the chosen type. The reply arrives in onOrderPay
        // together with the same type.
        mOrderPayProcessor.queryOrderPayInfo(mOrderId, mProductType, payContent.getPayType());
        DialogUtils.showProgressDialog(this, R.string.loading);
    }

    @Override
    public void onOrderPayTypesLoad(List<Integer> payTypes) {
        DialogUtils.dismissProgressDialog(this);

        // A null or empty list leaves the pay view with no valid types and only shows a toast.
        if (payTypes == null || payTypes.size() <= 0) {
            DialogUtils.showShortPromptToast(this, R.string.pay_type_load_fail);
        } else {
            mPayView.setValidPayTypes(payTypes);
        }
    }

    @Override
    public void onOrderPay(OrderPay orderPay, OrderPayType payType) {
        DialogUtils.dismissProgressDialog(this);

        // When the reply is null, no payment client is started.
        if (orderPay == null) {
            DialogUtils.showShortPromptToast(this, R.string.service_unavailable);
        } else {
            switch (payType) {
                case UNION:
                    PayClientUnion.doUnionPay(this, orderPay);
                    break;
                case ALI:
                    // Alipay results come back through the handler created for this activity when
                    // its fields were set up.
                    PayClientAli.doAliPay(this, orderPay, mAliPayHander);
                    break;
                case WEIXIN:
                    // For example, order 1024 of type 2 gives "all_pay_#1024_#2".
                    String productDesc = "all_pay_#" + mOrderId + "_#" + mProductType;
                    PayClientWX.doWXPay(this, productDesc, orderPay);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    /**支付回调函数*/
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on "success", "fail" or "cancel" in the pay_result extra, in any letter case.
        // A missing intent or any other value is ignored.
        if (data != null) {
            String resultStr = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(resultStr)) {
                onSuccess();
            } else if ("fail".equalsIgnoreCase(resultStr)) {
                onFailed(getString(R.string.pay_not_finish));
            } else if ("cancel".equalsIgnoreCase(resultStr)) {
                onCanceled();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Calling finish() removes this screen, so Back from the success screen does not return to
        // payment.
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("productType", mProductType);
        intent.putExtra("order_id", mOrderId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCanceled() {
        // Shows the same message that onActivityResult passes to onFailed when a payment fails.
        DialogUtils.showShortPromptToast(this, R.string.pay_not_finish);
    }

    @Override
    public void onOrderFinalPaymentLoad(OrderFinalPaymentData data) {
        DialogUtils.dismissProgressDialog(this);
        // When there is no data, or the remaining amount is 0 or less, the pay view stays disabled
        // and only a warning is logged.
        if (data != null && data.getRestPayment() > 0) {
            mOrderPrice = data.getRestPayment();
            // Formats the integer amount with the china_yuan string resource.
            mOrderPriceView.setText(getString(R.string.china_yuan, mOrderPrice));
            mPayView.setEnabled(true);
        } else {
            LogUtils.w(TAG, "data == null or final payment <= 0");
        }
    }

}
