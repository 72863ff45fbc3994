package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.model.entity.order.OrderInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shared steps of the order screens' tests: a logged-in catalogue user, the catalogue's orders, the order centre. */
final class OrderTests {

    private OrderTests() {
    }

    /** The server with the catalogue's orders as they start, and the catalogue user logged in. */
    static AppServer start() {
        AppServer server = TestApp.start();
        server.store.orders.clear();
        for (Map<String, Object> order : server.catalogue.list("orders")) {
            server.store.orders.put((Integer) order.get("orderId"), new LinkedHashMap<String, Object>(order));
        }
        TestApp.logIn(server.store.users.get("1"));
        return server;
    }

    /** The order centre as the personal centre opens it. */
    static Activity openCentre() {
        return TestApp.open(MyOrderCentreActivity.class, new Intent());
    }

    /** The order list of a tab (0 pending, 1 to travel, 2 all) the user picks, once loaded. */
    static ListView tab(Activity centre, int index) {
        ((ViewGroup) centre.findViewById(R.id.pager_indicator)).getChildAt(index).performClick();
        final ListView[] list = new ListView[1];
        TestApp.waitFor(() -> {
            Fragment fragment = ((FragmentActivity) centre).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
            list[0] = fragment == null || fragment.getView() == null ? null
                    : (ListView) fragment.getView().findViewById(R.id.lv_my_order_list);
            return list[0] != null && list[0].getAdapter().getCount() > list[0].getFooterViewsCount()
                    || centre.isFinishing();
        });
        return list[0];
    }

    static List<Integer> orderIds(ListView list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrderInfo) {
                ids.add(((OrderInfo) item).getOrderId());
            }
        }
        return ids;
    }

    /** The row of an order. */
    static View row(ListView list, int orderId) {
        return TestApp.child(list, orderIds(list).indexOf(orderId));
    }

    static Button button(ListView list, int orderId) {
        return (Button) row(list, orderId).findViewById(R.id.bt_order_action);
    }

    /** Taps a pending order's row in a tab of the order centre and opens its detail, once it shows the order. */
    static Activity openPendingDetail(int tab, int orderId) {
        Activity centre = openCentre();
        ListView list = tab(centre, tab);
        View row = row(list, orderId);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        Activity detail = TestApp.openNext(centre);
        TestApp.waitFor(() -> "待付款".equals(TestApp.text(detail, R.id.tv_order_detail_status)));
        return detail;
    }

    /** Taps the action button of a pending order in the order centre and opens the screen it starts. */
    static Activity openPendingAction(int orderId) {
        Activity centre = openCentre();
        button(tab(centre, 0), orderId).performClick();
        return TestApp.openNext(centre);
    }
}
