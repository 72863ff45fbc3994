/* Stand-in for the WeChat SDK's BaseReq: a request from WeChat (never produced by this stand-in). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
