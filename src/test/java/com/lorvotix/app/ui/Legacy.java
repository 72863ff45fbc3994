package com.lorvotix.app.ui;

import android.content.Context;

import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.server.AppServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Test support for the older version's account, booking and order screens. */
final class Legacy {

    private Legacy() {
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
}
