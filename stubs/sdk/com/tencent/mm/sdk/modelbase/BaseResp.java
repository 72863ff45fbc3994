/* Stand-in for the WeChat SDK's BaseResp: a response handed to IWXAPIEventHandler.onResp. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Result codes for errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The kind of request this answers (5 is a payment). */
    public abstract int getType();
}
