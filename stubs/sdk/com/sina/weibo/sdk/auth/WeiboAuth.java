/* Stand-in for the Weibo SDK's WeiboAuth: what SsoHandler is made with; the stand-in needs none of
 * its settings. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
