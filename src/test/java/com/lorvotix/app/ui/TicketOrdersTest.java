package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.server.AppServer;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older order screens: the user's ticket orders and what can be done with each (pay, cancel, comment, refund or change). */
@RunWith(RobolectricTestRunner.class)
public class TicketOrdersTest {

    private AppServer mServer;
    private Map<String, Object> mToPay;
    private Map<String, Object> mToComment;
    private Map<String, Object> mToTravel;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        Map<String, Object> user = TestApp.newUser("13922240001", "123456", "李雷");
        Legacy.signIn(user);
        mToComment = Legacy.addOrder(mServer, user, 3002, "singleReturnCash", 3);
        mToPay = Legacy.addOrder(mServer, user, 3001);
        mToTravel = Legacy.addOrder(mServer, user, 3003, "adultCount", 2, "price", 120, "paid", 120,
                "planDate", LocalDate.now().plusDays(5).toString());
    }

    /** The list as the account screen opens it, once loaded: newest order first. */
    private static ListView list(Activity orders, int count) {
        ListView list = (ListView) orders.findViewById(R.id.ticket_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() >= Math.min(count, 2));
        return list;
    }

    private static Activity open(int type) {
        return TestApp.open(TicketListActivity.class, new Intent().putExtra("type", type));
    }

    @Test
    public void theListShowsEachOrdersActionsAndACancelledOrderLeavesThePayingList() {
        Activity orders = open(1);
        assertEquals("待支付订单", text(orders, R.id.top_title));
        View row = list(orders, 1).getChildAt(0);
        assertEquals("中山陵成人票", text(row, R.id.ticket_title));
        assertEquals("订单状态：待付款", text(row, R.id.order_status));
        assertEquals(View.GONE, row.findViewById(R.id.btn_comment).getVisibility());
        row.findViewById(R.id.btn_pay).performClick();
        assertEquals(String.valueOf(mToPay.get("orderId")), TestApp.openNext(orders).getIntent().getStringExtra("order_id"));
        row.performClick();
        assertTrue(TestApp.openNext(orders) instanceof TicketOrderDetailActivity);

        row.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForToast("订单已取消");
        assertEquals(6, mToPay.get("status"));
        TestApp.waitFor(() -> ((ListView) orders.findViewById(R.id.ticket_list)).getAdapter().getCount() == 0);

        Activity all = open(0);
        assertEquals("订单状态：已取消", text(list(all, 3).getChildAt(1), R.id.order_status));
        assertEquals(View.GONE, list(all, 3).getChildAt(1).findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void aListThatCannotBeLoadedClosesItsLoadingDialogAndSaysSo() throws Exception {
        int port;
        try (ServerSocket nobody = new ServerSocket(0)) {   // the network is down: nothing answers
            port = nobody.getLocalPort();
        }
        SharedPreferencesManager.setSharedPreferences("app_server", "127.0.0.1:" + port, Legacy.app());
        Activity orders = open(0);
        TestApp.waitForToast(orders.getString(R.string.getmsgfailedunkown));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCommentRatesTheSpotAndTheBookingAndEarnsTheCashBack() {
        Activity orders = open(2);
        list(orders, 1).getChildAt(0).findViewById(R.id.btn_comment).performClick();
        Activity comment = TestApp.openNext(orders);
        TestApp.waitFor(() -> "玄武湖游船票".equals(text(comment, R.id.tv_ticket_name_content)));
        assertEquals("点评可获返现6元（2张 × 3元）", text(comment, R.id.tv_return_cash_content));
        comment.findViewById(R.id.btn_scenic_general).performClick();
        type(comment, R.id.et_comment_input, "湖面开阔，游船排队稍久");
        comment.findViewById(R.id.btn_submit_comment).performClick();
        TestApp.waitForToast("点评成功，返现6元已存入现金账户");
        assertTrue(comment.isFinishing());
        Map<String, Object> remark = mServer.store.remarks.get(mServer.store.remarks.size() - 1);
        assertEquals("湖面开阔，游船排队稍久", remark.get("content"));
        assertEquals(80, remark.get("satisfaction"));
        assertEquals(6, remark.get("moneyAmount"));
        assertEquals(0, (Integer) mToComment.get("action") & 2);
    }

    @Test
    public void aRefundAndAChangeToAnotherDayAreAppliedForOnce() {
        Activity orders = open(3);
        View row = list(orders, 1).getChildAt(0);
        assertEquals("改签", text(row, R.id.btn_meal_or_return));
        row.findViewById(R.id.btn_meal_or_return).performClick();
        Activity apply = TestApp.openNext(orders);
        assertEquals("2张", text(apply, R.id.tv_refund_count));
        apply.findViewById(R.id.iv_refund_sub).performClick();
        apply.findViewById(R.id.cb_change_order).performClick();
        apply.findViewById(R.id.iv_change_order_add).performClick();
        assertEquals("1张", text(apply, R.id.tv_change_order_count));
        assertTrue(!apply.findViewById(R.id.iv_change_order_add).isEnabled());

        Activity dates = TestApp.click(apply, R.id.tv_calendar_choose);
        TestApp.bookableDays(dates.findViewById(R.id.date_widget_calendar)).get(2).performClick();
        dates.findViewById(R.id.btn_change_order).performClick();
        String day = shadowOf(dates).getResultIntent().getStringExtra("select_date");
        shadowOf(apply).receiveResult(dates.getIntent(), shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        assertEquals(day, text(apply, R.id.tv_calendar_choose));
        type(apply, R.id.et_extend_comment, "一人临时有事");
        apply.findViewById(R.id.btn_submit_apply).performClick();
        TestApp.waitFor(apply::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Object> application = (Map<String, Object>) mToTravel.get("changeApplication");
        assertEquals(1, application.get("refundNum"));
        assertEquals(day, application.get("tourDate"));
        assertEquals("退改申请中", mToTravel.get("statusDesc"));

        ShadowToast.reset();
        Activity again = TestApp.open(RefundOrChangeOrderActivity.class, apply.getIntent());
        again.findViewById(R.id.btn_submit_apply).performClick();
        TestApp.waitForToast("申请提交失败，请稍后重试");
    }

    @Test
    public void aSecondTapOnSubmitWhileTheApplicationIsSentSendsNoOther() {
        Activity orders = open(3);
        list(orders, 1).getChildAt(0).findViewById(R.id.btn_meal_or_return).performClick();
        Activity apply = TestApp.openNext(orders);
        apply.findViewById(R.id.btn_submit_apply).performClick();
        apply.findViewById(R.id.btn_submit_apply).performClick();
        TestApp.waitFor(apply::isFinishing);
        assertEquals("退改申请中", mToTravel.get("statusDesc"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
