/* Stand-in for the Umeng analytics SDK's MobclickAgent: records the events it is given in memory; no network. */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {

    /** Every event, oldest first: "onEvent:<event id>". Tests may read and clear it. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent:" + eventId);
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
