/* Stand-in for the Weibo SDK's LogUtil: debug logging through android.util.Log. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
