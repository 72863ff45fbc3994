/* Stand-in for the Weibo SDK's SsoHandler: no Weibo app, no network; authorize signs in a fixed test
 * identity at once, on the calling thread. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    /** Numeric, so callers may parse it as a long. */
    public static final String TEST_UID = "2000000001";
    public static final String TEST_ACCESS_TOKEN = "weibo-test-access-token";
    /** Seconds the test token lasts (90 days). */
    public static final String TEST_EXPIRES_IN = "7776000";

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    /** Calls listener.onComplete with a Bundle holding "uid", "access_token" and "expires_in" (strings). */
    public void authorize(WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", TEST_UID);
        values.putString("access_token", TEST_ACCESS_TOKEN);
        values.putString("expires_in", TEST_EXPIRES_IN);
        listener.onComplete(values);
    }

    /** authorize never starts another activity, so there is no result to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
