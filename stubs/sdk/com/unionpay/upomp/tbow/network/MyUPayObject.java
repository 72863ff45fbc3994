/* Stand-in for the UnionPay mobile payment SDK's request object, as the project's HttpsUtils uses it:
 * the message to post, where to post it, and how to read the answer. */
package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.io.InputStream;

public abstract class MyUPayObject {

    /** Sent as the SessionID header. */
    public static String sessionID;

    /** Read and connect timeout in milliseconds; 0 means the caller's default. */
    public static int serverTimeout;

    public abstract String encodeMessage();

    public abstract String getHttpsUrl();

    public abstract void decodeMessage(InputStream in) throws IOException;
}
