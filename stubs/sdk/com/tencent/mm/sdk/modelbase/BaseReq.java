/* Stand-in for the WeChat SDK's BaseReq: a request, sent to WeChat through IWXAPI.sendReq or
 * received from it in IWXAPIEventHandler.onReq (never produced by this stand-in). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Set by the sender to match the answer to the request. */
    public String transaction;

    /** The kind of request (2 is a message to share, 5 a payment). */
    public abstract int getType();

    /** Whether the request carries what it must; sendReq refuses it otherwise. */
    public boolean checkArgs() {
        return true;
    }
}
