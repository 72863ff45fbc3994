package com.lorvotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.server.AppServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test support: the replacement server on a loopback port (one per Robolectric sandbox, since the
 * app's URLs are fixed when UrlConstant loads), pointed at through the app's own server setting.
 */
public final class TestServer {

    private static AppServer sServer;

    private TestServer() {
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
        return sServer;
    }

    /** Runs the main looper until the condition holds (server calls run on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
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
}
