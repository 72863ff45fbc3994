/* Stand-in for Google Analytics v3's EasyTracker: keeps the hits it is asked to send in memory; no network. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EasyTracker {

    /**
     * Every hit passed to send, oldest first, with the fields given to set merged in (the hit's own
     * values win). Each map is an unmodifiable copy. Tests may read and clear it.
     */
    public static final List<Map<String, String>> SENT_HITS = new CopyOnWriteArrayList<Map<String, String>>();

    private static EasyTracker sInstance;

    private final Map<String, String> mFields = new HashMap<String, String>();

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    /** Remembers a field that is added to every later hit. */
    public synchronized void set(String key, String value) {
        mFields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (this) {
            hit = new HashMap<String, String>(mFields);
        }
        if (params != null) {
            hit.putAll(params);
        }
        SENT_HITS.add(Collections.unmodifiableMap(hit));
    }
}
