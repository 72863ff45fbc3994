package com.lorvotix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders: the tabs of the logged-in user's orders, each row's action, cancelling an order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderCentreActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    @Test
    public void tabsListTheUsersOrdersAndARowsCancelChangesTheOrderOnTheServer() {
        Activity centre = OrderTests.openCentre();
        assertEquals("我的订单", TestApp.text(centre, R.id.tv_title));
        ListView pending = OrderTests.tab(centre, 0);
        assertEquals(List.of(3005, 3004, 3006, 3001, 3002, 3007), OrderTests.orderIds(pending));
        assertEquals(List.of(3003), OrderTests.orderIds(OrderTests.tab(centre, 1)));
        assertEquals(8, OrderTests.orderIds(OrderTests.tab(centre, 2)).size());

        // each row offers the first action its flags allow
        assertEquals("取消订单", OrderTests.button(pending, 3005).getText().toString());
        assertEquals("立即支付", OrderTests.button(pending, 3001).getText().toString());
        assertEquals("立即签约", OrderTests.button(pending, 3006).getText().toString());
        assertEquals("立即点评", OrderTests.button(pending, 3002).getText().toString());
        View cancelled = OrderTests.row(OrderTests.tab(centre, 2), 3008);
        assertEquals(View.GONE, cancelled.findViewById(R.id.bt_order_action).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_price).getVisibility());

        OrderTests.button(pending, 3005).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> order = mServer.store.orders.get(3005);
        TestApp.waitForToast("订单已取消");
        assertEquals(6, order.get("status"));
        assertEquals(0, order.get("action"));
    }

    @Test
    public void withoutALoginTheCentreSendsTheUserToLogIn() {
        mServer.store.sessions.put(AppConfig.getSessionId(), "");
        Activity centre = OrderTests.openCentre();
        TestApp.waitFor(() -> centre.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
