package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.alipay.MobileSecurePayer;
import com.lorvotix.server.AppServer;
import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.paymain;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Paying an order with the older pay screen: the billing stand-ins answer unpaid unless a test makes them pay. */
@RunWith(RobolectricTestRunner.class)
public class TicketBookPayTest {

    private AppServer mServer;
    private Map<String, Object> mOrder;
    private ActivityController<TicketBook_Pay> mPay;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        Map<String, Object> user = TestApp.newUser("13922230001", "123456", "李雷");
        Legacy.signIn(user);
        mOrder = Legacy.addOrder(mServer, user, 3001);   // 3 tickets of 50, nothing paid
        Intent intent = new Intent(Legacy.app(), TicketBook_Pay.class).putExtra("order_id", String.valueOf(mOrder.get("orderId")));
        mPay = Robolectric.buildActivity(TicketBook_Pay.class, intent).setup().visible();
        TestApp.waitFor(() -> "150元".equals(text(mPay.get(), R.id.tv_need_pay_amount)));
    }

    /** The provider's return page of the order's last trade, as the web page meets it (no redirect followed). */
    private HttpURLConnection returnPage() throws Exception {
        String path = "/pay/return?tradeNo=" + TestApp.lastTrade(mOrder).get("tradeNo");
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.url(path)).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private void assertCompleted(Activity pay) throws Exception {
        Activity done = TestApp.openNext(pay);
        assertTrue(done instanceof TicketBookComplete);
        assertEquals("中山陵", text(done, R.id.scenicname_content));
        assertEquals("¥50", text(done, R.id.ticket_single_price_content));
        assertEquals("3张", text(done, R.id.ticket_no_content));
        TestApp.notifyPaid(mOrder);
        assertEquals(150, mOrder.get("paid"));
        assertEquals("已支付", mOrder.get("statusDesc"));
    }

    @Test
    public void alipayAnswersUnpaidUnlessThePaymentIsMade() throws Exception {
        TicketBook_Pay pay = mPay.get();
        pay.findViewById(R.id.btn_alipay_safety).performClick();
        // the unpaid answer was not handed out on the test's call: its signature check refuses it
        assertEquals(pay.getString(R.string.check_sign_failed), shadowOf(TestApp.waitForAlert()).getMessage().toString());
        assertEquals(150, TestApp.lastTrade(mOrder).get("amount"));
        assertEquals(0, mOrder.get("paid"));
        assertNull(shadowOf(pay).getNextStartedActivity());

        MobileSecurePayer.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.btn_alipay_safety).performClick();
        assertCompleted(pay);
    }

    @Test
    public void unionPayOpensItsScreenWithTheOrderAndCompletesWhenItReportsPaid() throws Exception {
        TicketBook_Pay pay = mPay.get();
        Activity union = TestApp.click(pay, R.id.btn_unionpay);
        assertTrue(union instanceof paymain);
        assertTrue(union.getIntent().getStringExtra("xml").contains("<merchantOrderAmt>15000</merchantOrderAmt>"));
        mPay.pause().resume();
        assertNull(shadowOf(pay).getNextStartedActivity());

        UPOMP.setPayResult("<upomp application=\"UpPay.Rsp\"><respCode>0000</respCode></upomp>");
        mPay.pause().resume();
        assertCompleted(pay);
    }

    @Test
    public void theWebPaymentPageReturnsSuccessOnlyOnceTheOrderIsPaid() throws Exception {
        TicketBook_Pay pay = mPay.get();
        Activity web = TestApp.click(pay, R.id.btn_alipay_web);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        TestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("应付金额：150元"));
        assertEquals(200, returnPage().getResponseCode());

        TestApp.notifyPaid(mOrder);
        String success = returnPage().getHeaderField("Location");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, success));
        assertTrue(web.isFinishing());
        shadowOf(pay).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertCompleted(pay);
    }
}
