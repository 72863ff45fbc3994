/* Stand-in for the JPush SDK's JPushInterface: records the last tags and reported message ids in
 * memory; no network, no push service. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTER";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.extra.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.extra.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.extra.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.extra.MSG_ID";

    /** Result code passed to every TagAliasCallback: success. */
    private static final int RESULT_OK = 0;

    private static Set<String> sLastTags;
    private static final List<String> sOpenedMessageIds = new ArrayList<String>();

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(RESULT_OK, alias, null);
        }
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Set<String> copy = tags == null ? null
                : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        synchronized (JPushInterface.class) {
            sLastTags = copy;
        }
        if (callback != null) {
            callback.gotResult(RESULT_OK, null, copy);
        }
    }

    public static synchronized void reportNotificationOpened(Context context, String msgId) {
        sOpenedMessageIds.add(msgId);
    }

    // ---- test hooks ----

    /** The tags given to the last setTags call (an unmodifiable copy), or null. */
    public static synchronized Set<String> getLastTags() {
        return sLastTags;
    }

    /** Message ids passed to reportNotificationOpened, oldest first. */
    public static synchronized List<String> getOpenedMessageIds() {
        return new ArrayList<String>(sOpenedMessageIds);
    }

    /** Forgets everything recorded so far. */
    public static synchronized void reset() {
        sLastTags = null;
        sOpenedMessageIds.clear();
    }
}
