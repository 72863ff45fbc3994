/* Stand-in for the Flurry analytics SDK's FlurryAgent: records session starts and ends in memory; no network. */
package com.flurry.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlurryAgent {

    /**
     * Every call, oldest first: "start:<context class name>:<api key>" or "end:<context class name>".
     * Tests may read and clear it.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        CALLS.add("start:" + nameOf(context) + ":" + apiKey);
    }

    public static void onEndSession(Context context) {
        CALLS.add("end:" + nameOf(context));
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
