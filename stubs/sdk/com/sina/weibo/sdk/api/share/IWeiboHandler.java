/* Stand-in for the Weibo SDK's IWeiboHandler: holds the callback for answers from the Weibo app. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
