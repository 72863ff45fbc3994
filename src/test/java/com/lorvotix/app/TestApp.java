package com.lorvotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.server.AppServer;
import com.lorvotix.server.LegacyApi;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;

/**
 * Test support: the replacement server on a loopback port (one per Robolectric sandbox, since the
 * app's URLs are fixed when UrlConstant loads), pointed at through the app's own server settings; and
 * opening screens as the host does, following the screens they start.
 */
public final class TestApp {

    private static AppServer sServer;

    private TestApp() {
    }

    /** Starts the server once and points the app's setting at it; call before the first request. */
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
        return sServer;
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

    /** Opens the screen that an activity started last (waiting for it, with the server answering). */
    public static Activity openNext(Activity from) {
        return open(next(from));
    }

    /** The screen an activity started last (waiting for it), as an intent. */
    public static Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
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

    /**
     * Runs the main looper until the condition holds (server calls run on background threads); a
     * condition that throws, e.g. on a view not shown yet, counts as not holding.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                condition.getAsBoolean();
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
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
