/* Stand-in for the Weibo SDK's WeiboAuth: holds the app key, redirect URL and scope. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final Context mContext;
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        mContext = context;
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
