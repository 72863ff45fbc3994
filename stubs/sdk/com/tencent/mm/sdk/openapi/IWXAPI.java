/* Stand-in for the WeChat SDK's IWXAPI: the app's handle to WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Passes a pending response to handler.onResp; returns whether there was one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
