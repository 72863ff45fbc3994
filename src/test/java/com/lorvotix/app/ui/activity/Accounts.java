package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.server.AppServer;

import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/** Test support for the account screens: users and sessions of the server, typing, clicks and texts. */
final class Accounts {

    private Accounts() {
    }

    /** A user of the server with a phone number and a password (kept as the app hashes it). */
    static Map<String, Object> newUser(AppServer server, String phone, String password) {
        return server.store.newUser(phone, null, ExtendUtils.MD5(password));
    }

    /** The app as after a login of the user: a session of the server and the app's login state. */
    static void logIn(AppServer server, Map<String, Object> user) {
        String session = server.store.newSession();
        server.store.sessions.put(session, String.valueOf(user.get("userId")));
        AppConfig.setSessionId(session);
        AppConfig.setLogin(true);
    }

    /** The app as newly installed: no session ("0", which nobody holds on the server), not logged in. */
    static void newApp(AppServer server) {
        server.store.sessions.remove("0");
        AppConfig.setSessionId("0");
        AppConfig.setLogin(false);
    }

    /** Clicks a view and opens the screen it started. */
    static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return TestApp.openNext(activity);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with the text of a string resource. */
    static void waitForToast(Activity activity, int resId) {
        waitForToast(activity.getString(resId));
    }

    static void waitForToast(String text) {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code (or password) the server sent to a phone ("sms") or an e-mail address ("mail"). */
    static String lastSent(AppServer server, String channel, String to) {
        Map<String, Object> sent = server.store.lastSent(channel, to, null);
        return sent == null ? null : (String) sent.get("code");
    }
}
