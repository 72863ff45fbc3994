/* Stand-in for the WeChat SDK's IWXAPI: the app's handle to WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Passes a pending response to handler.onResp; returns whether there was one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Hands a request (share, payment) to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
