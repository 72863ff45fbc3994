/* Stand-in for the Weibo SDK's WeiboMultiMessage: a share message with a text part. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
