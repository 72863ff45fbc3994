package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.model.entity.ticket.TicketArray;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;

import java.time.LocalDate;
import java.util.List;

/** Steps of the booking screens for the tests: the intents their openers build, the form a user fills. */
final class Booking {

    private Booking() {
    }

    /** The date screen as the detail screen opens it for a ticket of its list (TicketArray of /scenicDetail). */
    static Activity openDates(int ticketId, int payment, int scenicId, String planDate) {
        TicketArray ticket = new TicketArray();
        ticket.setTicketId(ticketId);
        ticket.setPayment(payment);
        ticket.setDrawTypeName("凭短信入园");
        ticket.setEnterCertificateName("短信验证码");
        Intent intent = new Intent().putExtra("ticket", ticket).putExtra("scenicId", scenicId).putExtra("productPlanDate", planDate);
        Activity dates = TestApp.open(TicketGroupTermChooseActivity.class, intent);
        TestApp.waitFor(() -> !bookableDays(dates).isEmpty());
        return dates;
    }

    static List<DateWidgetDayCell> bookableDays(Activity activity) {
        return TestApp.bookableDays(activity.findViewById(R.id.widget_calendar));
    }

    /** The calendar's day cells, in order. */
    static List<DateWidgetDayCell> days(Activity activity) {
        return TestApp.views(activity.findViewById(R.id.widget_calendar), DateWidgetDayCell.class);
    }

    /** The order form as the date screen opens it, once its rules have loaded. */
    static Activity openForm(int ticketId, int payment, int scenicId, String planDate) {
        Intent intent = new Intent().putExtra("ticketId", ticketId).putExtra("payment", payment)
                .putExtra("productPlanDate", planDate).putExtra("scenicId", scenicId);
        Activity form = TestApp.open(TicketFillOrderActivity.class, intent);
        TestApp.waitFor(() -> TestApp.text(form, R.id.tv_ticket_name).length() > 0);
        return form;
    }

    static String inDays(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** A guest books one ticket 1004 (paid online) as contact 李四 / phone; returns the pay screen. */
    static Activity bookToPay(String phone) {
        Activity form = openForm(1004, 2, 103, inDays(3));
        TestApp.type(form, R.id.et_customer_name, "李四");
        TestApp.type(form, R.id.et_customer_phone, phone);
        form.findViewById(R.id.iv_ticket_add).performClick();
        form.findViewById(R.id.bt_submit_order).performClick();
        return TestApp.openNext(form);
    }
}
