/* Stand-in for the Weibo SDK's WeiboException (unchecked): a Weibo failure (never thrown by this stand-in). */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
