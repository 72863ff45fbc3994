/* Stand-in for the QQ SDK's NetworkUnavailableException: no network (never thrown by this stand-in). */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
    private static final long serialVersionUID = 1L;
}
