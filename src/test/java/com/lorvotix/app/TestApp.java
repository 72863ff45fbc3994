package com.lorvotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.google.analytics.tracking.android.EasyTracker;
import com.lorvotix.app.alipay.MobileSecurePayer;
import com.lorvotix.app.component.wallet.samsung.SamsungWalletUtil;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.server.AppServer;
import com.lorvotix.server.Store;
import com.lorvotix.server.LegacyApi;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.upomp.tbow.activity.UPOMP;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support: the replacement server on a loopback port (one per Robolectric sandbox, since the
 * app's URLs are fixed when UrlConstant loads), pointed at through the app's own server settings; the
 * app as newly installed for each test; and what a user does on the screens: opening them as the host
 * does, following the screens they start, typing, reading, waiting for the answers.
 */
public final class TestApp {

    private static AppServer sServer;

    private TestApp() {
    }

    /**
     * Starts the server once and points the app's settings at it; call before the first request. It
     * then undoes what earlier tests left in the process (the app's static settings, the stand-ins'
     * records): the app is a guest with no start city and no located city, the plain build (no partner,
     * the wallet not yet checked), the server holds no reports, and the stand-ins have nothing recorded
     * or queued (the payment ones answer unpaid, the location one reports its default position).
     */
    public static synchronized AppServer start() {
        if (sServer == null) {
            try {
                sServer = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        AppConfig.setAppServerDynamic(sServer.address());
        AppConfig.setAppServerStatic(sServer.address());
        // the older version's transport has its own settings: the server, and the key of its replies
        SharedPreferencesManager.setSharedPreferences("app_server", sServer.address(), RuntimeEnvironment.getApplication());
        SharedPreferencesManager.setSharedPreferences("aes_key", LegacyApi.AES_KEY, RuntimeEnvironment.getApplication());

        guest();
        AppConfig.setDefaultStartCityName("");
        AppConfig.setDefaultStartCityCode("");
        AppConfig.setCurrentCityCode(null);
        AppConfig.setPartner(0);
        ReflectionHelpers.setStaticField(SamsungWalletUtil.class, "isWalletCompatibleChecked", false);
        sServer.store.reports.clear();
        JPushInterface.reset();
        MobclickAgent.CALLS.clear();
        EasyTracker.SENT_HITS.clear();
        WXAPIFactory.clearQueuedResponses();
        while (WXAPIFactory.pollSentRequest() != null) {
            // dropped
        }
        MobileSecurePayer.setNextResult(null);
        UPOMP.resetPayResult();
        LocationClient.setFixedLocation(LocationClient.DEFAULT_LATITUDE, LocationClient.DEFAULT_LONGITUDE);
        return sServer;
    }

    /** The app as newly installed: no session ("0", which the server then holds for nobody), nobody logged in. */
    public static void guest() {
        sServer.store.sessions.remove(AppConfig.SESSION_NONE);
        AppConfig.setSessionId(AppConfig.SESSION_NONE);
        SharedPreferenceUtils.setIsLogin(RuntimeEnvironment.getApplication(), false, "", "");
    }

    /** A new user of the server with a phone number, a password (kept as the app hashes it) and a name. */
    public static Map<String, Object> newUser(String phone, String password, String name) {
        Map<String, Object> user = sServer.store.newUser(phone, null, ExtendUtils.MD5(password));
        user.put("realName", name);
        return user;
    }

    /** The user of the server with this phone number or e-mail, or null. */
    public static Map<String, Object> userOf(String loginId) {
        return sServer.store.findUser(loginId);
    }

    /** The app as after a login of a user of the server: a session of the server for the user, logged in as the user (phone, name). */
    public static void logIn(Map<String, Object> user) {
        String session = sServer.store.newSession();
        sServer.store.sessions.put(session, Store.idOf(user));
        AppConfig.setSessionId(session);
        SharedPreferenceUtils.setIsLogin(RuntimeEnvironment.getApplication(), true, (String) user.get("phoneNum"), (String) user.get("realName"));
    }

    /** Gives a user of the server coupon and travel-coupon amounts: a reward among the remarks, which the server adds to the user's balances. */
    public static void addReward(Map<String, Object> user, int couponAmount, int travelCouponAmount) {
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("userId", user.get("userId"));
        reward.put("couponAmount", couponAmount);
        reward.put("travelCouponAmount", travelCouponAmount);
        sServer.store.remarks.add(reward);
    }

    /** The order the server took last, or null. */
    public static Map<String, Object> lastOrder() {
        Map<String, Object> last = null;
        for (Map<String, Object> order : sServer.store.orders.values()) {
            last = order;
        }
        return last;
    }

    /** The last code (or password) the server sent by SMS to a number, or null. */
    public static String lastSms(String to) {
        Map<String, Object> sms = sServer.store.lastSent("sms", to, null);
        return sms == null ? null : (String) sms.get("code");
    }

    /** The last trade (a payment begun) of an order of the server. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> lastTrade(Map<String, Object> order) {
        List<Map<String, Object>> trades = (List<Map<String, Object>>) order.get("trades");
        return trades.get(trades.size() - 1);
    }

    /** What the payment provider does once the user has paid an order's last trade: it tells the server. */
    public static void notifyPaid(Map<String, Object> order) throws IOException {
        try (InputStream in = new URL(sServer.url("/pay/notify?tradeNo=" + lastTrade(order).get("tradeNo"))).openStream()) {
            in.read();
        }
    }

    /** Opens the screen an intent names, as the host does (created, started, resumed, visible). */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a screen of the app with an intent built by the caller (extras as the app puts them). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().visible().get();
    }

    /** The intent of the screen an activity started last, waiting for it (with the server answering). */
    public static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that an activity started last (waiting for it, with the server answering). */
    public static Activity openNext(Activity from) {
        return open(nextStarted(from));
    }

    /** Taps a view of a screen and opens the screen that the tap starts. */
    public static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return openNext(activity);
    }

    /** Types a text into a field of a screen. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text a view under a parent (a screen's view, a list's row) shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text a view of a screen shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The views of a type under a view (itself included), in layout order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The view of a list position, once the list, scrolled to it, shows it. */
    public static View child(ListView list, int position) {
        list.setSelection(position);
        waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The days of a calendar that can be booked (they show a price), in order. */
    public static List<DateWidgetDayCell> bookableDays(View calendar) {
        List<DateWidgetDayCell> cells = views(calendar, DateWidgetDayCell.class);
        cells.removeIf(cell -> cell.getPrice() == null);
        return cells;
    }

    /** A leftward swipe across a view, as a finger makes it. */
    public static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, x = view.getWidth() * 0.8f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? x : x - 200, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for a toast with the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the alert that answers a request (the latest alert, once it is not the progress dialog) and returns it. */
    public static AlertDialog waitForAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Runs the main looper until the condition holds (server calls run on background threads), for
     * 30 seconds at most (a loaded machine answers slowly); a condition that throws, e.g. on a view not shown yet, counts as not holding.
     * The looper's clock moves on with the time waited, so what the app posts with a delay runs as on a device.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                condition.getAsBoolean();
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
