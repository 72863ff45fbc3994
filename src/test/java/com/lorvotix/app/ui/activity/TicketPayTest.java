package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.ui.activity.Booking.bookToPay;
import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.alipay.MobileSecurePayer;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.wxapi.WXPayEntryActivity;
import com.lorvotix.server.AppServer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.paymain;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying orders: the billing stand-ins answer unpaid unless a test makes one answer paid. */
@RunWith(RobolectricTestRunner.class)
public class TicketPayTest {

    private static final String PAID = "resultStatus={9000};memo={};result={success=\"true\"}";

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void unpaidAnswerKeepsTheOrderUnpaid() {
        Activity pay = bookToPay("13900139101");
        Map<String, Object> order = order(pay);
        TestApp.waitFor(() -> payTypes(pay).getAdapter().getCount() == 3);
        assertEquals("订单总额：56元", text(pay, R.id.tv_total_price));
        choose(pay, 0);   // 支付宝支付
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals(0, order.get("paid"));
        assertEquals(1, ((List<?>) order.get("trades")).size());
    }

    @Test
    public void paidAnswerReachesTheSuccessScreenAndTheProviderPaysTheOrder() throws Exception {
        Activity pay = bookToPay("13900139102");
        Map<String, Object> order = order(pay);
        TestApp.waitFor(() -> payTypes(pay).getAdapter().getCount() == 3);
        MobileSecurePayer.setNextResult(PAID);
        choose(pay, 0);
        Activity success = TestApp.openNext(pay);
        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(pay.isFinishing());
        // the provider tells the server
        TestApp.notifyPaid(order);
        assertEquals(56, order.get("paid"));
        assertEquals("已支付", order.get("statusDesc"));
        // other spots of the city are recommended
        ListView recommended = (ListView) success.findViewById(R.id.clv_product_recommend);
        TestApp.waitFor(() -> recommended.getAdapter().getCount() == 3);
        success.findViewById(R.id.bt_to_my_order).performClick();
        assertEquals(MyOrderCentreActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partialPaymentLeavesTheRestToPay() throws Exception {
        Activity ticketPay = bookToPay("13900139103");
        int orderId = ticketPay.getIntent().getIntExtra("order_id", 0);
        Map<String, Object> order = order(ticketPay);
        // from the order centre
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("productType", 4);
        Activity info = TestApp.open(OrderPayInfoActivity.class, intent);
        TestApp.waitFor(() -> text(info, R.id.tv_need_pay_price).equals("56元"));
        Activity graded = TestApp.click(info, R.id.bt_pay_order);
        TestApp.waitFor(() -> text(graded, R.id.tv_order_pay_price).equals("56"));

        type(graded, R.id.tv_order_pay_price, "60");
        graded.findViewById(R.id.bt_order_pay_ok).performClick();
        assertEquals("本次支付金额不能超过56元", text(graded, R.id.tv_prompt));
        Activity part = payByWeChat(graded, "20", order);
        assertTrue(part instanceof GradedPaySuccessActivity);
        TestApp.waitFor(() -> text(part, R.id.tv_need_pay_price).equals("36元"));
        assertEquals("20元", text(part, R.id.tv_payed_price));
        assertEquals("部分支付", order.get("statusDesc"));

        // the rest, in full
        Activity rest = TestApp.click(part, R.id.bt_pay_order);
        TestApp.waitFor(() -> text(rest, R.id.tv_order_pay_price).equals("36"));
        assertTrue(payByWeChat(rest, "36", order) instanceof OrderPaySuccessActivity);
        assertEquals("已支付", order.get("statusDesc"));
    }

    @Test
    public void anAmountThatIsNoNumberOrUnderOneYuanOpensNoPayment() {
        Activity ticketPay = bookToPay("13900139105");
        Intent intent = new Intent().putExtra("order_id", ticketPay.getIntent().getIntExtra("order_id", 0)).putExtra("productType", 4);
        Activity graded = TestApp.open(GradedOrderPayActivity.class, intent);
        TestApp.waitFor(() -> text(graded, R.id.tv_order_pay_price).equals("56"));
        type(graded, R.id.tv_order_pay_price, ".");
        graded.findViewById(R.id.bt_order_pay_ok).performClick();
        type(graded, R.id.tv_order_pay_price, "0.5");
        graded.findViewById(R.id.bt_order_pay_ok).performClick();
        assertEquals("本次支付金额不能为0", text(graded, R.id.tv_prompt));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void restOfAnOrderIsPaidThroughUnionPay() {
        Activity ticketPay = bookToPay("13900139104");
        int orderId = ticketPay.getIntent().getIntExtra("order_id", 0);
        // as the contract signing screen opens it
        Intent intent = new Intent().putExtra("productName", "南京博物院 特展门票").putExtra("order_id", orderId).putExtra("productType", 4);
        Activity pay = TestApp.open(OrderPayActivity.class, intent);
        TestApp.waitFor(() -> text(pay, R.id.tv_order_price).equals("¥56") && payTypes(pay).getAdapter().getCount() == 3);
        choose(pay, 2);   // 银联支付
        Intent plugin = TestApp.nextStarted(pay);
        assertEquals(paymain.class.getName(), plugin.getComponent().getClassName());
        assertEquals(TestApp.lastTrade(order(ticketPay)).get("tradeNo"), plugin.getStringExtra("xml"));

        // the plugin answers unpaid unless the test makes it report paid
        Activity union = TestApp.open(plugin);
        shadowOf(pay).receiveResult(plugin, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        UPOMP.setPayResult("<upomp application=\"UpPay.Rsp\"><respCode>0000</respCode></upomp>");
        union = TestApp.open(plugin);
        shadowOf(pay).receiveResult(plugin, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderId, success.getIntExtra("order_id", 0));
    }

    /** Enters an amount, picks WeChat pay; the provider tells the server, WeChat (the test) answers paid. */
    private Activity payByWeChat(Activity graded, String amount, Map<String, Object> order) throws Exception {
        type(graded, R.id.tv_order_pay_price, amount);
        graded.findViewById(R.id.bt_order_pay_ok).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pay_type);
        types.performItemClick(null, 1, 1);   // 微信支付
        PayReq[] request = new PayReq[1];
        TestApp.waitFor(() -> (request[0] = (PayReq) WXAPIFactory.pollSentRequest()) != null);
        TestApp.notifyPaid(order);
        PayResp answer = new PayResp();
        answer.errCode = 0;
        answer.extData = request[0].extData;
        WXAPIFactory.queueResponse(answer);
        return TestApp.openNext(TestApp.open(WXPayEntryActivity.class, new Intent()));
    }

    private static ListView payTypes(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_pay_type);
    }

    private static void choose(Activity activity, int position) {
        ListView list = payTypes(activity);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private Map<String, Object> order(Activity pay) {
        return mServer.store.orders.get(pay.getIntent().getIntExtra("order_id", 0));
    }
}
