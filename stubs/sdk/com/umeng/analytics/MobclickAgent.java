/* Stand-in for the Umeng analytics SDK's MobclickAgent: records what it is given in memory; no network. */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {

    /**
     * Every call, oldest first: "onResume:<context class name>", "onPause:<context class name>",
     * "onEvent:<event id>", "onPageStart:<page>" or "onPageEnd:<page>". Tests may read and clear it.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        CALLS.add("onResume:" + nameOf(context));
    }

    public static void onPause(Context context) {
        CALLS.add("onPause:" + nameOf(context));
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent:" + eventId);
    }

    public static void onPageStart(String pageName) {
        CALLS.add("onPageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        CALLS.add("onPageEnd:" + pageName);
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
