/* Stand-in for the Weibo SDK's WeiboShareException (unchecked): a share-API failure (never thrown by this stand-in). */
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {
    private static final long serialVersionUID = 1L;
}
