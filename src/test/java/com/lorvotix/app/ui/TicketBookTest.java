package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.entity.order.OrderInfo;
import com.lorvotix.app.ui.activity.MyOrderCentreActivity;
import com.lorvotix.server.AppServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking with the older screens: a day of the calendar, the order form, then done (the order is in the
 * current order centre too) or on to payment.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketBookTest {

    private AppServer mServer;
    private Map<String, Object> mUser;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        mUser = TestApp.newUser("1392222" + (1000 + mServer.store.nextId() % 9000), "123456", "韩梅梅");
        Legacy.signIn(mUser);
    }

    /** The booking terms as the scenic detail hands them to the date screen. */
    private BookDetail terms(String ticketId) {
        return ScenicInfoDataAccess.getBookDetail(ticketId, String.valueOf(mUser.get("userId")), Legacy.app(), null);
    }

    @Test
    public void aTicketPaidAtTheSpotIsBookedForTheChosenDay() {
        Activity dates = TestApp.open(TicketBook_ChooseDate.class, new Intent().putExtra("bookDetail", terms("1003")));
        assertEquals(View.GONE, dates.findViewById(R.id.btn_pay_online).getVisibility());
        TestApp.bookableDays(dates.findViewById(R.id.date_widget_calendar)).get(0).performClick();
        assertEquals("¥35", text(dates, R.id.unitprice));
        Activity form = TestApp.click(dates, R.id.btn_next);
        assertEquals("韩梅梅", text(form, R.id.et_ticektman_name));
        assertEquals(View.GONE, form.findViewById(R.id.ticket_preferential_information_layout).getVisibility());
        form.findViewById(R.id.btn_commit).performClick();

        Activity done = TestApp.openNext(form);
        assertTrue(done instanceof TicketBookComplete);
        assertEquals("玄武湖公园", text(done, R.id.scenicname_content));
        assertEquals("1张", text(done, R.id.ticket_no_content));
        Map<String, Object> order = TestApp.lastOrder();
        assertEquals(mUser.get("userId"), order.get("userId"));
        assertEquals(form.getIntent().getStringExtra("date"), order.get("planDate"));
        assertEquals("已预订，景区付款", order.get("statusDesc"));
        assertEquals(35, order.get("price"));
        Activity detail = TestApp.click(done, R.id.btn_order_detail);
        TestApp.waitFor(() -> "已预订，景区付款".equals(text(detail, R.id.id_tv_ticket_order_state)));
        assertEquals(String.valueOf(order.get("orderId")), text(detail, R.id.id_tv_ticket_order_number));

        // the same user's current order centre lists it
        TestApp.logIn(mUser);
        ListView centre = (ListView) TestApp.open(MyOrderCentreActivity.class, new Intent()).findViewById(R.id.lv_my_order_list);
        TestApp.waitFor(() -> centre.getAdapter().getCount() > centre.getFooterViewsCount());
        assertEquals(order.get("orderId"), ((OrderInfo) centre.getAdapter().getItem(0)).getOrderId());
    }

    @Test
    public void anAdmissionCodeWithoutATextLeavesTheAdmissionRowOutOfTheCompletedBooking() {
        BookDetail terms = terms("1003");
        terms.enterCertificate = "7";
        Activity dates = TestApp.open(TicketBook_ChooseDate.class, new Intent().putExtra("bookDetail", terms));
        TestApp.bookableDays(dates.findViewById(R.id.date_widget_calendar)).get(0).performClick();
        Activity form = TestApp.click(dates, R.id.btn_next);
        form.findViewById(R.id.btn_commit).performClick();

        Activity done = TestApp.openNext(form);
        assertTrue(done instanceof TicketBookComplete);
        assertEquals(View.GONE, done.findViewById(R.id.addmissionway_layout).getVisibility());
    }

    @Test
    public void couponsAndAnSmsConfirmedTravelCouponLowerTheOrderThatIsThenPaid() {
        TestApp.addReward(mUser, 10, 50);
        BookDetail terms = terms("1001");
        Intent intent = new Intent().putExtra("bookDetailInfo", terms).putExtra("date", terms.toursPeriodList.get(2).date)
                .putExtra("price", "50");
        Activity form = TestApp.open(TicketBook_FillOrder.class, intent);
        form.findViewById(R.id.iv_ticket_add).performClick();
        assertEquals("可使用抵用券10元", text(form, R.id.vouchers_content));
        assertEquals("可使用旅游券40元", text(form, R.id.travelvarchar_content));
        ((CheckBox) form.findViewById(R.id.vouchers_toggle)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.ticket_toggle)).setChecked(true);
        TestApp.waitFor(() -> TestApp.lastSms((String) mUser.get("phoneNum")) != null);
        type(form, R.id.et_ticektman_authentication_name, TestApp.lastSms((String) mUser.get("phoneNum")));
        form.findViewById(R.id.bt_confirm).performClick();
        TestApp.waitForToast("验证成功");
        assertEquals("50元", text(form, R.id.tv_order_total_price_content));

        form.findViewById(R.id.btn_commit).performClick();   // the ID the ticket asks for is missing
        assertTrue(form.findViewById(R.id.et_ticektman_certificate).hasFocus());
        type(form, R.id.et_ticektman_certificate, "320102199001011234");
        Activity pay = TestApp.click(form, R.id.btn_commit);
        assertTrue(pay instanceof TicketBook_Pay);
        TestApp.waitFor(() -> "50元".equals(text(pay, R.id.tv_need_pay_amount)));
        assertEquals("10元", text(pay, R.id.tv_coupon_used));
        assertEquals("40元", text(pay, R.id.tv_travel_coupon_used));
        Map<String, Object> order = TestApp.lastOrder();
        assertEquals(mUser.get("userId"), order.get("userId"));
        assertEquals(String.valueOf(order.get("orderId")), pay.getIntent().getStringExtra("order_id"));
        assertEquals("身份证", order.get("contactPaperType"));
        assertEquals("待支付", order.get("statusDesc"));
    }

    @Test
    public void aTravellersIdTypeAndTextStayWithThemWhenTheTicketCountChanges() {
        BookDetail terms = terms("1002");
        terms.certificate = Arrays.asList("1", "2");   // the tourists may show an ID card or a passport
        Intent intent = new Intent().putExtra("bookDetailInfo", terms).putExtra("date", terms.toursPeriodList.get(2).date)
                .putExtra("price", "25");
        Activity form = TestApp.open(TicketBook_FillOrder.class, intent);
        ListView travellers = (ListView) form.findViewById(R.id.visitor_list);
        form.findViewById(R.id.iv_ticket_add).performClick();
        View second = TestApp.child(travellers, 1);
        ((TextView) second.findViewById(R.id.et_name)).setText("李雷");
        ((TextView) second.findViewById(R.id.et_certificate)).setText("G12345678");
        Spinner type = (Spinner) second.findViewById(R.id.sp_certificate);
        type.setSelection(1);
        TestApp.waitFor(() -> "护照".equals(((TextView) type.getSelectedView()).getText().toString()));   // shown

        form.findViewById(R.id.iv_ticket_add).performClick();   // the rows are bound again
        second = TestApp.child(travellers, 1);
        assertEquals("李雷", text(second, R.id.et_name));
        assertEquals("G12345678", text(second, R.id.et_certificate));
        assertEquals("护照", ((Spinner) second.findViewById(R.id.sp_certificate)).getSelectedItem());
    }
}
