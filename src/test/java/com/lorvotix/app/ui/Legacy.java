package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.server.AppServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test support for the older version's account, booking and order screens. */
final class Legacy {

    private Legacy() {
    }

    /** A new user of the server (password "123456", as the apps hash it). */
    static Map<String, Object> newUser(AppServer server, String phone, String name) {
        Map<String, Object> user = server.store.newUser(phone, null, "e10adc3949ba59abbe56e057f20f883e");
        user.put("realName", name);
        return user;
    }

    /** A copy for the user of an order of the catalogue (a new order id), with changed fields. */
    static Map<String, Object> addOrder(AppServer server, Map<String, Object> user, int catalogueOrder, Object... fields) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        for (Map<String, Object> record : server.catalogue.list("orders")) {
            if (record.get("orderId").equals(catalogueOrder)) {
                order.putAll(record);
            }
        }
        order.put("orderId", server.store.nextId());
        order.put("userId", user.get("userId"));
        for (int i = 0; i < fields.length; i += 2) {
            order.put((String) fields[i], fields[i + 1]);
        }
        server.store.orders.put((Integer) order.get("orderId"), order);
        return order;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String name) {
        return SharedPreferencesManager.getSharedPreferences(name, app());
    }

    /** The app as after the older login of a user of the server (its preferences and flag). */
    static void signIn(Map<String, Object> user) {
        String[][] prefs = {{"uuid", String.valueOf(user.get("userId"))}, {"isLogin", "1"},
                {"realName", String.valueOf(user.get("realName"))}, {"tel", String.valueOf(user.get("phoneNum"))}};
        for (String[] pref : prefs) {
            SharedPreferencesManager.setSharedPreferences(pref[0], pref[1], app());
        }
        ((TicketsCache) app()).isLogin = 1;
    }

    /** Nobody logged in with the older screens. */
    static void signOut() {
        for (String name : new String[] {"uuid", "isLogin", "realName", "tel"}) {
            SharedPreferencesManager.setSharedPreferences(name, "", app());
        }
        ((TicketsCache) app()).isLogin = 0;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void waitForToast(String text) {
        TestApp.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The last code the server sent by SMS to a number. */
    static String lastSms(AppServer server, String to) {
        Map<String, Object> sent = server.store.lastSent("sms", to, null);
        return sent == null ? null : (String) sent.get("code");
    }

    /** The days of a calendar that can be booked, in order. */
    static List<DateWidgetDayCell> bookableDays(View view) {
        List<DateWidgetDayCell> cells = new ArrayList<DateWidgetDayCell>();
        if (view instanceof DateWidgetDayCell && ((DateWidgetDayCell) view).isBookable()) {
            cells.add((DateWidgetDayCell) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells.addAll(bookableDays(((ViewGroup) view).getChildAt(i)));
        }
        return cells;
    }
}
