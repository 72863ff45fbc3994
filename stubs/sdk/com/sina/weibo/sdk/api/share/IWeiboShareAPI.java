/* Stand-in for the Weibo SDK's IWeiboShareAPI: the share channel to the Weibo app (no implementation here; the app never creates one). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean checkEnvironment(boolean showDownloadDialog);

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
