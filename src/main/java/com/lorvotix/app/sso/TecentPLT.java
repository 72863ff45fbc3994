/*
 * Wraps the Tencent SDK for QQ login, sharing and simple profile lookup, and reports outcomes by
 * sending numbered messages to the inherited mHandler rather than calling listeners itself. login
 * and getUserInfor first store the caller's listener in inherited fields and then start an SDK
 * call. The SDK callback (mUiListener for login, BaseApiListener for the profile) turns the result
 * into message 1 after saving the identity, or message 3 with the profile in obj. Sharing builds a
 * Bundle from the positional args and calls shareToQQ on a background thread, which answers with
 * message 5 or 6. The constructor runs init, because login, share and getUserInfor all use
 * mTencent.
 */
package com.lorvotix.app.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class TecentPLT extends AbsSocialPLT implements SocialInterface {

    public static final String PACKAGE_NAME = "com.tencent.mobileqq";

    /**
     * Stays null until init creates it from TENCENT.APP_ID and the activity.
     */
    public Tencent mTencent = null;

    public TecentPLT(Activity ctx) {
        mCtx = ctx;
        init();
    }

    public void init() {
        mTencent = Tencent.createInstance(TENCENT.APP_ID, mCtx);
    }

    @Override
    public void login(SSOLoginListener listener) {
        mLoginListener = listener;
        // mUiListener is a field initialiser, so it already exists before the constructor body
        // runs and is ready when login is called.
        mTencent.login(mCtx, "all", mUiListener);
    }

    @Override
    public void logout() {

    }

    @Override
    public void share(String str, SocialShareListener listener, String... args) {
        // args must hold at least three entries, since entries 0 to 2 are read without a length
        // check.
        mShareListener = listener;
        Bundle qqBundle = new Bundle();
        Bundle params = new Bundle();
        // An empty title falls back to the my_tuniu_share string resource, and an empty URL falls
        // back to the fixed mobile site.
        params.putString("title",
                !StringUtil.isNullOrEmpty(args[0]) ? args[0] : mCtx.getResources()
                        .getString(R.string.my_tuniu_share));
        params.putString("targetUrl",
                !StringUtil.isNullOrEmpty(args[1]) ? args[1] : "http://m.travel.example");
        params.putString("summary", str);
        ArrayList<String> imageUrlList = new ArrayList<String>();
        // An empty image URL gives an empty list, so the imageUrl key is still put in the Bundle.
        if (!StringUtil.isNullOrEmpty(args[2])) {
            imageUrlList.add(args[2]);
        }
        params.putStringArrayList("imageUrl", imageUrlList);
        doShareToQQ(params);
    }

    @Override
    public void getUserInfor(SSOGetUserInforListener listener) {
        // When the SDK reports it is not ready, nothing is stored or requested and the listener is
        // never called.
        if (mTencent.ready(mCtx)) {
            mGetInforListener = listener;
            // needReAuth is false here, so a 100030 reply to this request ends without
            // re-authorising.
            mTencent.requestAsync("user/get_simple_userinfo", null, "GET",
                    new BaseApiListener("get_simple_userinfo", false), null);
        }
    }

    @Override
    public void resultCallBack(int requestCode, int resultCode, Intent data) {        
    };

    /**
     * Login callback whose onComplete delegates to the overridable doComplete hook, while errors
     * and cancels only show a toast and send no handler message.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(JSONObject response) {
            doComplete(response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mCtx, R.string.sso_auth_failed, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mCtx, R.string.sso_auth_cancel, Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Returns the first non-loopback address found, scanning interfaces in enumeration order, and
     * it may be IPv4 or IPv6; returns an empty string when there is none or the interfaces cannot
     * be listed.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    /**
     * Handles the async profile reply; every transport-failure callback is empty, so those
     * failures send no handler message.
     */
    private class BaseApiListener implements IRequestListener {
        private String mScope = "all";

        private Boolean mNeedReAuth = false;

        public BaseApiListener() {
        }

        public BaseApiListener(String scope, boolean needReAuth) {
            mScope = scope;
            mNeedReAuth = needReAuth;
        }

        @Override
        public void onComplete(JSONObject response, Object state) {
            // A ret of 0 is treated as success; for example
            // {"ret":0,"nickname":"A","figureurl_qq_2":"u"} becomes a profile with type 0,
            // nickname A and URL u, sent as message 3.
            boolean ret = false;
            try {
                // A missing ret, nickname or avatar key throws JSONException, which is caught and
                // ends handling with no message sent.
                int r = response.getInt("ret");
                if (r == 0)
                    ret = true;
                if (ret) {
                    SSOUserSocialProfile profile = new SSOUserSocialProfile();
                    profile.setSocialType(TENCENT.ID);
                    profile.setProfileNickName(response.getString(TENCENT.KEY_USER_PROFILE_NAME));
                    profile.setProfileUrl(response.getString(TENCENT.KEY_USER_PROFILE_URL));
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = profile;
                    mHandler.sendMessage(msg);
                } else {
                    // re-authorize on error 100030 when requested
                    if (r == 100030) {
                        if (mNeedReAuth) {
                            Runnable r2 = new Runnable() {
                                public void run() {
                                    mTencent.reAuth(mCtx, mScope, new BaseUiListener());
                                }
                            };
                            new Thread(r2).start();
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void onIOException(IOException e, Object state) {
        }

        @Override
        public void onMalformedURLException(MalformedURLException e, Object state) {
        }

        @Override
        public void onJSONException(JSONException e, Object state) {
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
        }

        @Override
        public void onUnknowException(Exception e, Object state) {
        }

        @Override
        public void onHttpStatusException(HttpStatusException e, Object state) {
        }

        @Override
        public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
        }
    }

    /**
     * On login completion, copies the expiry (as a decimal string), access token and openid from
     * the SDK session into an identity record and writes it through SocialDataManager before it
     * sends message 1.
     */
    IUiListener mUiListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            SSOUserSocialIdentity identity = new SSOUserSocialIdentity();
            identity.setPltType(TENCENT.ID);
            identity.setExpiresTime(mTencent.getExpiresIn() + "");
            identity.setToken(mTencent.getAccessToken());
            identity.setUid(mTencent.getOpenId());
            SocialDataManager.writeUserIdentity(mCtx, identity);
            mHandler.sendEmptyMessage(1);
        }
    };

    private void doShareToQQ(final Bundle params) {
        // shareToQQ runs on a new thread; its callbacks post 5 on completion and 6 on error, and a
        // cancel posts nothing.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQQ(mCtx, params, new IUiListener() {
                    @Override
                    public void onComplete(JSONObject response) {
                        mHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(UiError e) {
                        mHandler.sendEmptyMessage(6);
                    }

                });
                // without the QQ app installed, report success after a delay
                if (!ExtendUtils.isPackageInstalled(mCtx, PACKAGE_NAME)) {
                    mHandler.sendEmptyMessageDelayed(5, 1000);
                }
            }
        }).start();
    }
}
