package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.ui.activity.Booking.bookableDays;
import static com.lorvotix.app.ui.activity.Booking.inDays;
import static com.lorvotix.app.ui.activity.Booking.openDates;
import static com.lorvotix.app.ui.activity.Booking.openForm;
import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.server.AppServer;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking a ticket: date, order form (guest, registered phone, travel coupon), the outcome screens. */
@RunWith(RobolectricTestRunner.class)
public class TicketBookingTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void pickedDateShowsItsPriceGoesToTheFormAndBackToTheDetail() {
        Activity dates = openDates(1001, 2, 101, null);
        View next = dates.findViewById(R.id.bt_next);
        assertEquals(View.GONE, next.getVisibility());
        DateWidgetDayCell day = bookableDays(dates).get(1);
        day.performClick();
        assertEquals("单价：50元", text(dates, R.id.tv_single_price));
        assertEquals("已选出游日期：" + inDays(2), text(dates, R.id.tv_has_selected_date));
        assertTrue(day.isSelected());

        next.performClick();
        Intent form = shadowOf(dates).getNextStartedActivity();
        assertEquals(TicketFillOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1001, form.getIntExtra("ticketId", 0));
        assertEquals(2, form.getIntExtra("payment", 0));
        assertEquals(101, form.getIntExtra("scenicId", 0));
        assertEquals(inDays(2), form.getStringExtra("productPlanDate"));
        dates.finish();
        assertEquals(inDays(2), shadowOf(dates).getResultIntent().getStringExtra("productPlanDate"));
    }

    @Test
    public void calendarOpenedAtTheLastPlanDateShowsItsWholeMonthAndPagesBack() {
        Activity dates = openDates(1001, 2, 101, inDays(30));
        List<DateWidgetDayCell> bookable = bookableDays(dates);
        DateWidgetDayCell last = bookable.get(bookable.size() - 1);
        assertTrue(last.isSelected());
        // the grid reaches the last day of the month shown
        Calendar monthEnd = last.getDate();
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        List<DateWidgetDayCell> grid = Booking.days(dates);
        assertTrue(grid.get(grid.size() - 1).getDate().compareTo(monthEnd) >= 0);

        View previous = dates.findViewById(R.id.btn_minusMonth);
        boolean earlierMonth = !inDays(1).substring(0, 7).equals(inDays(30).substring(0, 7));
        assertEquals(earlierMonth, previous.isEnabled());
        assertFalse(dates.findViewById(R.id.btn_plusMonth).isEnabled());
        if (earlierMonth) {
            previous.performClick();
            assertEquals(inDays(1), bookableDays(dates).get(0).getPlanDate());
            assertTrue(dates.findViewById(R.id.btn_plusMonth).isEnabled());
        }
    }

    @Test
    public void guestFormCreatesTheOrderAndTheAccountThenOpensPayment() {
        Activity form = openForm(1001, 2, 101, inDays(2));
        assertEquals("门票单价：50元", text(form, R.id.tv_ticket_single_price));
        form.findViewById(R.id.iv_ticket_add).performClick();
        assertEquals("2", text(form, R.id.tv_ticket_no_content));
        assertEquals("门票总价：100元", text(form, R.id.tv_ticket_cost));
        type(form, R.id.et_customer_name, "王五");
        type(form, R.id.et_customer_phone, "13900139001");
        type(form, R.id.et_customer_identify, "110101199003071234");
        form.findViewById(R.id.bt_submit_order).performClick();

        Activity pay = TestApp.openNext(form);
        assertTrue(pay instanceof TicketPayActivity);
        int orderId = pay.getIntent().getIntExtra("order_id", 0);
        Map<String, Object> order = mServer.store.orders.get(orderId);
        assertEquals(inDays(2), order.get("planDate"));
        assertEquals(2, order.get("adultCount"));
        assertEquals(100, order.get("price"));
        assertEquals("身份证", order.get("contactPaperType"));
        assertEquals("待支付", order.get("statusDesc"));
        Map<String, Object> user = mServer.store.users.get(String.valueOf(order.get("userId")));
        assertEquals("13900139001", user.get("phoneNum"));
        assertTrue(AppConfig.isLogin());
        TestApp.waitFor(() -> text(pay, R.id.tv_price_need_pay).length() > 0);
        assertEquals("扣除优惠后需支付：100元", text(pay, R.id.tv_price_need_pay));
    }

    @Test
    public void formRefusesAMissingRequiredField() {
        int orders = mServer.store.orders.size();
        Activity form = openForm(1013, 2, 301, inDays(2));
        form.findViewById(R.id.iv_ticket_add).performClick();
        type(form, R.id.et_customer_name, "王五");
        type(form, R.id.et_customer_phone, "13900139002");
        ListView tourists = (ListView) form.findViewById(R.id.lv_ticket_tourist_info);
        TestApp.waitFor(() -> tourists.getChildCount() == 2);
        ((TextView) tourists.getChildAt(0).findViewById(R.id.et_tourist_name)).setText("王小五");
        ((TextView) tourists.getChildAt(0).findViewById(R.id.et_tourist_phone)).setText("13900139012");
        form.findViewById(R.id.bt_submit_order).performClick();
        assertEquals("请输入游客姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) tourists.getChildAt(1).findViewById(R.id.et_tourist_name)).setText("王小六");
        ((TextView) tourists.getChildAt(1).findViewById(R.id.et_tourist_phone)).setText("13900139013");
        form.findViewById(R.id.bt_submit_order).performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_customer_name, "");
        form.findViewById(R.id.bt_submit_order).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(orders, mServer.store.orders.size());
    }

    @Test
    public void touristRowsKeepTheChosenTypeAndTheTextWhenTheTicketCountChanges() {
        Activity form = openForm(1002, 2, 101, inDays(2));
        type(form, R.id.et_customer_name, "王五");
        type(form, R.id.et_customer_phone, "13900139007");
        ListView tourists = (ListView) form.findViewById(R.id.lv_ticket_tourist_info);
        TestApp.waitFor(() -> tourists.getChildCount() == 1);
        ((Spinner) tourists.getChildAt(0).findViewById(R.id.sp_tourist_identify_title)).setSelection(1);
        ((TextView) tourists.getChildAt(0).findViewById(R.id.et_tourist_name)).setText("王小五");
        ((TextView) tourists.getChildAt(0).findViewById(R.id.et_tourist_identify)).setText("E12345678");
        form.findViewById(R.id.iv_ticket_add).performClick();
        TestApp.waitFor(() -> tourists.getChildCount() == 2);
        assertEquals(1, ((Spinner) tourists.getChildAt(0).findViewById(R.id.sp_tourist_identify_title)).getSelectedItemPosition());
        ((TextView) tourists.getChildAt(1).findViewById(R.id.et_tourist_name)).setText("王小六");
        ((TextView) tourists.getChildAt(1).findViewById(R.id.et_tourist_identify)).setText("110101199003071234");
        // the second row goes and comes back on another row view: it shows what was entered for it
        form.findViewById(R.id.iv_ticket_sub).performClick();
        TestApp.waitFor(() -> tourists.getChildCount() == 1);
        form.findViewById(R.id.iv_ticket_add).performClick();
        TestApp.waitFor(() -> tourists.getChildCount() == 2);
        assertEquals("王小六", text(tourists.getChildAt(1), R.id.et_tourist_name));
        assertEquals("110101199003071234", text(tourists.getChildAt(1), R.id.et_tourist_identify));
        form.findViewById(R.id.bt_submit_order).performClick();

        assertTrue(TestApp.openNext(form) instanceof TicketPayActivity);
        assertEquals("[{name=王小五, cellPhone=null, paperType=护照, paperId=E12345678}, "
                + "{name=王小六, cellPhone=null, paperType=身份证, paperId=110101199003071234}]",
                String.valueOf(TestApp.lastOrder().get("tourists")));
    }

    @Test
    public void formAsksTheServerWhetherTheSessionIsLoggedIn() {
        // the app takes itself for logged in on a session the server holds for nobody: the answer logs
        // it out, and the guest stays on the form
        AppConfig.setLogin(true);
        Activity guestForm = openForm(1004, 2, 103, inDays(2));
        TestApp.waitFor(() -> !AppConfig.isLogin());
        assertFalse(guestForm.isFinishing());

        // the app restarted with its logged-in session: the server says so, and the contact is filled in
        TestApp.logIn(mServer.store.users.get("1"));
        SharedPreferenceUtils.setIsLogin(RuntimeEnvironment.getApplication(), false, "13800138000", "张三");
        Activity form = openForm(1004, 2, 103, inDays(2));
        TestApp.waitFor(() -> "13800138000".equals(text(form, R.id.et_customer_phone)));
        assertTrue(AppConfig.isLogin());
        assertEquals("张三", text(form, R.id.et_customer_name));
    }

    @Test
    public void registeredPhoneLogsInWithItsPasswordAndBooksPaidAtTheSpot() {
        Activity form = openForm(1003, 1, 102, inDays(4));
        type(form, R.id.et_customer_name, "张三");
        type(form, R.id.et_customer_phone, "13800138000");
        TestApp.waitFor(() -> form.findViewById(R.id.layout_customer_password_expand).getVisibility() == View.VISIBLE);
        assertEquals("登录并提交订单", text(form, R.id.bt_submit_order));
        type(form, R.id.et_passwod, "654321");
        form.findViewById(R.id.bt_submit_order).performClick();
        TestApp.waitFor(() -> form.findViewById(R.id.tv_password_error).getVisibility() == View.VISIBLE);
        assertTrue(form.findViewById(R.id.bt_submit_order).isEnabled());

        type(form, R.id.et_passwod, "123456");
        Activity done = TestApp.click(form, R.id.bt_submit_order);
        assertTrue(done instanceof TicketPreBookSuccessActivity);
        assertEquals("1", mServer.store.sessions.get(AppConfig.getSessionId()));
        Map<String, Object> order = TestApp.lastOrder();
        assertEquals(1, order.get("userId"));
        assertEquals("已预订，景区付款", order.get("statusDesc"));

        done.findViewById(R.id.bt_to_my_order).performClick();
        assertEquals(MyOrderCentreActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void travelCouponIsUsedOnlyWithTheSmsCode() {
        Map<String, Object> user = TestApp.newUser("13900139106", "123456", "张三");
        TestApp.logIn(user);
        TestApp.addReward(user, 20, 100);

        Activity form = openForm(1001, 2, 101, inDays(5));
        TestApp.waitFor(() -> "13900139106".equals(text(form, R.id.et_customer_phone)));
        assertEquals("可使用抵用券5元", text(form, R.id.tv_coupon_info));
        assertEquals("可使用旅游券44元", text(form, R.id.tv_travel_coupon_info));
        form.findViewById(R.id.cb_travel_coupon).performClick();
        TestApp.waitFor(() -> TestApp.lastSms("13900139106") != null);
        String code = TestApp.lastSms("13900139106");

        type(form, R.id.et_sms_verify, code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.tv_confirm_sms).performClick();
        TestApp.waitFor(() -> form.findViewById(R.id.tv_sms_error).getVisibility() == View.VISIBLE);
        type(form, R.id.et_sms_verify, code);
        form.findViewById(R.id.tv_confirm_sms).performClick();
        TestApp.waitFor(() -> form.findViewById(R.id.layout_travel_coupon_expand).getVisibility() == View.GONE);
        assertEquals("应付金额：1元", text(form, R.id.tv_price_need_pay));
        type(form, R.id.et_customer_identify, "110101199003071234");
        form.findViewById(R.id.bt_submit_order).performClick();

        assertTrue(TestApp.openNext(form) instanceof TicketPayActivity);
        Map<String, Object> order = TestApp.lastOrder();
        assertEquals(5, order.get("couponUseValue"));
        assertEquals(44, order.get("travelCouponUseValue"));
    }

    @Test
    public void outcomeScreensLeadToOrdersHomeAndTheScenicSpot() {
        // a day that can no longer be booked, paid at the spot: the pre-booking failed screen
        Activity form = openForm(1018, 1, 402, inDays(-1));
        Activity failed = submit(form, "13900139003");
        assertTrue(failed instanceof TicketPreBookFailedActivity);
        assertTrue(AppConfig.isLogin());
        failed.findViewById(R.id.bt_back_to_ticket_channel).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // a day beyond the plan dates, paid at the spot: refused (711022), the pre-booking failed screen
        TestApp.guest();
        assertTrue(submit(openForm(1018, 1, 402, inDays(40)), "13900139006") instanceof TicketPreBookFailedActivity);

        // a day beyond the plan dates, paid online: the booking failed screen, on to the scenic spot
        TestApp.guest();
        failed = submit(openForm(1001, 2, 101, inDays(40)), "13900139004");
        assertTrue(failed instanceof TicketBookFailedActivity);
        failed.findViewById(R.id.bt_see_route).performClick();
        Intent detail = shadowOf(failed).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("scenicId", 0));
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a ticket the spot confirms first: submitted, nothing to pay yet
        TestApp.guest();
        Activity done = submit(openForm(1009, 2, 106, inDays(2)), "13900139005");
        assertTrue(done instanceof TicketBookSuccessActivity);
        assertEquals("待景区确认", TestApp.lastOrder().get("statusDesc"));
        done.findViewById(R.id.bt_to_my_order).performClick();
        assertEquals(MyOrderCentreActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity submit(Activity form, String phone) {
        type(form, R.id.et_customer_name, "赵六");
        type(form, R.id.et_customer_phone, phone);
        type(form, R.id.et_customer_identify, "110101199003071234");
        type(form, R.id.et_customer_email, "zhao@mail.example");
        form.findViewById(R.id.bt_submit_order).performClick();
        return TestApp.openNext(form);
    }
}
