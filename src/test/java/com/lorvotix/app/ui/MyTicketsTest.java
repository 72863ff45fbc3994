package com.lorvotix.app.ui;

import static com.lorvotix.app.ui.Legacy.pref;
import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older account screen: balances, order counts, coupon recharge, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        java.util.Map<String, Object> user = TestApp.newUser("13922220001", "123456", "李雷");
        Legacy.addOrder(mServer, user, 3001);
        Legacy.addOrder(mServer, user, 3002);
        Legacy.signIn(user);
    }

    @Test
    public void theAccountShowsItsOrdersAndBalancesAndRechargesCoupons() {
        Activity account = TestApp.open(MyTickets.class, new Intent());
        TestApp.waitFor(() -> "(2)".equals(text(account, R.id.tv_allOrders_count)));
        assertEquals("(1)", text(account, R.id.tv_ordersForPaying_count));
        assertEquals("(1)", text(account, R.id.tv_ordersForCommenting_count));
        assertEquals("(0)", text(account, R.id.tv_ordersFortravling_count));
        assertEquals("现金账户余额：0元", text(account, R.id.tv_cashAccountBalance));

        account.findViewById(R.id.vouchers_relativelayout).performClick();
        type(account, R.id.vouchers_noInput, "8800000003");
        account.findViewById(R.id.vouchers_btn_recharge).performClick();
        TestApp.waitForToast("充值成功");
        assertEquals("抵用券余额：10元", text(account, R.id.tv_vouchersBalance));
        type(account, R.id.vouchers_noInput, "8800000003");
        account.findViewById(R.id.vouchers_btn_recharge).performClick();
        TestApp.waitForToast("该抵用券已使用");

        account.findViewById(R.id.tourismCoupon_relativelayout).performClick();
        type(account, R.id.tourismCoupon_noInput, "6600000002");
        type(account, R.id.tourismCoupon_pwdInput, "000000");
        account.findViewById(R.id.tourismCoupon_btn_recharge).performClick();
        TestApp.waitForToast("旅游券卡号或密码错误");
        assertEquals("", text(account, R.id.tourismCoupon_noInput));

        Activity list = TestApp.click(account, R.id.ordersForPaying_relativelayout);
        assertTrue(list instanceof TicketListActivity);
        assertEquals(1, list.getIntent().getIntExtra("type", -1));
        TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.ticket_list)).getAdapter().getCount() == 1);
    }

    @Test
    public void logoutForgetsTheUserAndTheScreenThenAsksForALogin() {
        Activity account = TestApp.open(MyTickets.class, new Intent());
        account.findViewById(R.id.btn_cancalAccount).performClick();
        TestApp.waitFor(account::isFinishing);
        assertEquals("", pref("uuid"));
        assertEquals("0", pref("isLogin"));

        Activity again = TestApp.open(MyTickets.class, new Intent());
        Activity login = TestApp.openNext(again);
        assertTrue(login instanceof Login);
        assertEquals("mytickets", login.getIntent().getStringExtra("startTo"));
    }
}
