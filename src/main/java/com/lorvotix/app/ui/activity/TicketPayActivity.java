/*
 * Runs the pay step for one ticket order, whose id comes from the "order_id" extra. initData
 * creates and registers the two processors, then requests the order's price breakdown and its
 * valid pay types; the results arrive in onTicketOrderPriceLoaded and onOrderPayTypesLoad. The
 * prices are bound to four text views, and the pay types go to PayView. When PayView calls back
 * through queryOrderInfo, the pay parameters are fetched and onOrderPay hands them to the Union,
 * Alipay or WeChat client. Outcomes come back through the PayedCallback methods, either directly
 * or via onActivityResult, and the processors are destroyed in onDestroy.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.component.pay.OrderPayType;
import com.lorvotix.app.component.pay.PayClientAli;
import com.lorvotix.app.component.pay.PayClientUnion;
import com.lorvotix.app.component.pay.PayClientWX;
import com.lorvotix.app.component.pay.PayContent;
import com.lorvotix.app.component.pay.PayedCallback;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.model.entity.ticketpurchase.TicketOrderPriceInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketOrderPriceInputInfo;
import com.lorvotix.app.processor.OrderPayProcessor;
import com.lorvotix.app.processor.TicketPayInfoGetProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.PayTypeListAdapter;
import com.lorvotix.app.ui.customview.PayView;
import com.lorvotix.app.ui.customview.TicketProccessView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

/**
 * 门票支付Activity
 */
public class TicketPayActivity extends BaseActivity implements
        OrderPayProcessor.OrderPayListener, PayedCallback,
        PayTypeListAdapter.OrderInfoListener, TicketPayInfoGetProcessor.TicketOrderPriceListener {

    /**
     * Order being paid, or 0 when the extra is missing. It keys the price request, both pay
     * queries, the WeChat tag and the success screen.
     */
    private int mOrderId;

    private TicketProccessView mTicketProccessView;

    private TextView mTotalPriceView, mCouponPreferentialView, mTravelCouponPreferentialView, mNeedPayView;

    private PayView mPayView;

    private OrderPayProcessor mOrderPayProcessor;

    /**
     * Handler from PayClientAli, built with this activity when the field is initialised. It is
     * handed to doAliPay on each Alipay payment.
     */
    private Handler mAliPayHander = PayClientAli.getHandler(this);

    private TicketPayInfoGetProcessor mTicketPayInfoGetProcessor;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_pay;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_order_pay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A payment screen reports back through the "pay_result" extra, which is matched
        // case-insensitively. Any requestCode and resultCode are accepted, and null data or an
        // unknown value does nothing. Results go to the same PayedCallback methods this activity
        // implements.
        if (data != null) {
            String result = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(result)) {
                // 支付成功
                onSuccess();
            } else if ("fail".equalsIgnoreCase(result)) {
                // 支付失败
                onFailed(getString(R.string.pay_not_finish));
            } else if ("cancel".equalsIgnoreCase(result)) {
                // 支付取消
                onCanceled();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both processors were created and registered in initData, and both are destroyed with the
        // activity.
        mOrderPayProcessor.destroy();
        mTicketPayInfoGetProcessor.destroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mOrderId = getIntent().getIntExtra("order_id", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);

        titleView.setText(R.string.pay_order);
        setViewGone(operationView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mTicketProccessView = (TicketProccessView) findViewById(R.id.ticket_process_view);
        mTicketProccessView.setOptionByPaymentType(2);
        mTicketProccessView.setProcessByType(2);

        mTotalPriceView = (TextView) findViewById(R.id.tv_total_price);
        mCouponPreferentialView = (TextView) findViewById(R.id.tv_coupon_preferential);
        mTravelCouponPreferentialView = (TextView) findViewById(R.id.tv_travel_coupon_preferential);
        mNeedPayView = (TextView) findViewById(R.id.tv_price_need_pay);

        mPayView = (PayView) findViewById(R.id.pay_view);
        // This activity is passed to PayView as the listener, and queryOrderInfo is its
        // OrderInfoListener callback.
        mPayView.initPayTypeAdater(this);
    }

    /**
     * Writes the four amounts into their views and colours each number. The span start is a fixed
     * offset into the formatted resource string, and the end adds the number's digit count. A
     * coupon price of 35 has 2 digits, so characters 12 to 15 turn black; a need-pay of 120
     * colours 9 to 13 orange.
     */
    private void bindView(TicketOrderPriceInfo info) {
        int totalPrice = info.getGroupCost();
        mTotalPriceView.setText(getResources().getString(R.string.total_ticket_price, totalPrice));
        int couponPreferential = info.getCouponPrice();
        mCouponPreferentialView.setText(getResources().getString(R.string.coupon_preferential, couponPreferential));
        ExtendUtils.setSpan(mCouponPreferentialView, 12, String.valueOf(couponPreferential).length() + 13,
                getResources().getColor(R.color.black));
        int travelCouponPreferential = info.getTravelCouponPrice();
        mTravelCouponPreferentialView.setText(getResources().getString(R.string.travel_coupon_preferential, travelCouponPreferential));
        ExtendUtils.setSpan(mTravelCouponPreferentialView, 12, String.valueOf(travelCouponPreferential).length() + 13,
                getResources().getColor(R.color.black));
        int needPay = info.getToPayPrice();
        mNeedPayView.setText(getResources().getString(R.string.you_need_pay, needPay));
        ExtendUtils.setSpan(mNeedPayView, 9, String.valueOf(needPay).length() + 10,
                getResources().getColor(R.color.orange));
    }

    @Override
    protected void initData() {
        super.initData();

        // Both processors are created and registered before either request below is made, so their
        // callbacks reach this activity.
        mOrderPayProcessor = new OrderPayProcessor(this);
        mOrderPayProcessor.registerListener(this);
        mTicketPayInfoGetProcessor = new TicketPayInfoGetProcessor(this);
        mTicketPayInfoGetProcessor.registerListener(this);

        // Both requests start here. The progress dialog shown by loadOrderPriceInfo is dismissed
        // by whichever of onTicketOrderPriceLoaded and onOrderPayTypesLoad is called.
        loadOrderPriceInfo();
        mOrderPayProcessor.getValidPayTypes(mOrderId, 4);
    }

    private void loadOrderPriceInfo() {
        DialogUtils.showProgressDialog(this, R.string.loading);

        TicketOrderPriceInputInfo input = new TicketOrderPriceInputInfo();
        input.setSessionID(AppConfig.getSessionId());
        input.setOrderId(mOrderId);
        mTicketPayInfoGetProcessor.getOrderPriceInfo(input);
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("productType", 4);
        intent.putExtra("order_id", mOrderId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailed(String failedMsg) {
        // A failure only shows a toast, and the page stays open so another pay type can be chosen.
        Toast.makeText(this, failedMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCanceled() {
        DialogUtils.showShortPromptToast(this, R.string.pay_not_finish);
    }

    @Override
    public void onOrderPayTypesLoad(List<Integer> validPayTypes) {
        DialogUtils.dismissProgressDialog(this);

        // Pay types reach PayView only when the list is non-empty. A null or empty list leaves
        // PayView untouched and shows a toast instead.
        if (validPayTypes != null && validPayTypes.size() > 0) {
            mPayView.setValidPayTypes(validPayTypes);
        } else {
            DialogUtils.showShortPromptToast(this, R.string.pay_type_load_fail);
        }

    }

    @Override
    public void onOrderPay(OrderPay orderPay, OrderPayType type) {
        DialogUtils.dismissProgressDialog(this);

        // With a non-null orderPay, the chosen type picks the client that starts the payment.
        if (orderPay == null) {
            DialogUtils.showShortPromptToast(this, R.string.service_unavailable);
        } else {
            switch (type) {
                case UNION:
                    PayClientUnion.doUnionPay(this, orderPay);
                    break;
                case ALI:
                    PayClientAli.doAliPay(this, orderPay, mAliPayHander);
                    break;
                case WEIXIN:
                    // WeChat also gets a tag built from the order id; for order 1234 it is
                    // "all_pay_#1234_#4".
                    PayClientWX.doWXPay(this,
                            "all_pay_#" + mOrderId + "_#4",
                            orderPay);
                    break;
            }
        }

    }

    @Override
    public void queryOrderInfo(PayContent content) {
        // Asks for the pay parameters of the chosen type. The answer comes to onOrderPay, which
        // dismisses the dialog shown next.
        mOrderPayProcessor.queryOrderPayInfo(mOrderId, 4, content.getPayType());
        DialogUtils.showProgressDialog(this, R.string.loading);
    }

    @Override
    public void onTicketOrderPriceLoaded(TicketOrderPriceInfo info) {
        DialogUtils.dismissProgressDialog(this);
        // With null info, the price fields keep their layout defaults and the user is told.
        if (info != null) {
            bindView(info);
        } else {
            DialogUtils.showShortPromptToast(this, R.string.service_unavailable);
        }
    }

    @Override
    public void onTicketOrderPriceLoadFailed(RestRequestException exception) {

    }
}
