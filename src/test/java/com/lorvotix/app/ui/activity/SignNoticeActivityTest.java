package com.lorvotix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing an order's notice: the page's options, the e-mail and the consent, then on to payment. */
@RunWith(RobolectricTestRunner.class)
public class SignNoticeActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    @Test
    public void theNoticesOptionsAreSignedWithTheMailAndConsentThenTheOrderIsPaid() {
        Activity notice = OrderTests.openPendingAction(3006);
        assertTrue(notice instanceof SignNoticeActivity);
        assertEquals("苏州园林2日自助游", TestApp.text(notice, R.id.ordername));
        TestApp.waitFor(() -> notice.findViewById(R.id.submit).isEnabled());
        WebView page = (WebView) notice.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/sign/notice/3006"));

        // the page reports its options through the "signnotice" object; other pages are not heard
        SignNoticeActivity.WebAppInterface signnotice = (SignNoticeActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("signnotice");
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://elsewhere.example/page", null);
        signnotice.onItemClicked("passport", 1);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        signnotice.onItemClicked("insurance", 1);

        // no request without a mail, nor without the consent
        notice.findViewById(R.id.submit).performClick();
        ((EditText) notice.findViewById(R.id.email)).setText("zhangsan@mail.example");
        notice.findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> true);
        Map<String, Object> order = mServer.store.orders.get(3006);
        assertEquals(4, order.get("action"));
        ((CheckBox) notice.findViewById(R.id.checked)).setChecked(true);
        notice.findViewById(R.id.submit).performClick();

        Intent pay = TestApp.nextStarted(notice);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3006, pay.getIntExtra("order_id", 0));
        assertEquals(1380, pay.getIntExtra("order_price", 0));
        assertEquals(List.of("insurance:1"), order.get("signOptions"));
        assertEquals(1, order.get("action"));
    }
}
