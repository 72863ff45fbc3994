/* Stand-in for the QQ SDK's Tencent entry point: no QQ app, no network. login/reAuth sign in a fixed
 * test identity, requestAsync answers a fixed user profile, shareToQQ reports success. Listeners are
 * called at once, on the calling thread. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String TEST_OPEN_ID = "qq-test-openid";
    public static final String TEST_ACCESS_TOKEN = "qq-test-access-token";
    /** Seconds the test token lasts (90 days). */
    public static final long TEST_EXPIRES_IN = 7776000L;
    public static final String TEST_NICKNAME = "qq-test-user";
    public static final String TEST_AVATAR_URL = "http://qq.example/qq-test-user.png";

    private String mOpenId;
    private String mAccessToken;
    private long mExpiresIn;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Signs in the test identity and calls listener.onComplete with openid, access_token and expires_in. */
    public void login(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
    }

    /** Same as login. */
    public void reAuth(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
    }

    /** True once signed in. */
    public boolean ready(Context context) {
        return mOpenId != null && mAccessToken != null;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** Seconds the token lasts, 0 before sign-in. */
    public long getExpiresIn() {
        return mExpiresIn;
    }

    /** Answers any graph path with {"ret":0,"nickname":...,"figureurl_qq_2":...}. */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener,
            Object state) {
        if (listener == null) {
            return;
        }
        JSONObject profile = new JSONObject();
        put(profile, "ret", 0);
        put(profile, "msg", "");
        put(profile, "nickname", TEST_NICKNAME);
        put(profile, "figureurl_qq_2", TEST_AVATAR_URL);
        listener.onComplete(profile, state);
    }

    /** Shares nothing and calls listener.onComplete with {"ret":0}. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject response = new JSONObject();
        put(response, "ret", 0);
        listener.onComplete(response);
    }

    private void signIn(IUiListener listener) {
        mOpenId = TEST_OPEN_ID;
        mAccessToken = TEST_ACCESS_TOKEN;
        mExpiresIn = TEST_EXPIRES_IN;
        if (listener == null) {
            return;
        }
        JSONObject response = new JSONObject();
        put(response, "ret", 0);
        put(response, "openid", mOpenId);
        put(response, "access_token", mAccessToken);
        put(response, "expires_in", mExpiresIn);
        listener.onComplete(response);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
