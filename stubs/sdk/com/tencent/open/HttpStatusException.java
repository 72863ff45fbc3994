/* Stand-in for the QQ SDK's HttpStatusException: an HTTP status failure (never thrown by this stand-in). */
package com.tencent.open;

public class HttpStatusException extends Exception {
    private static final long serialVersionUID = 1L;
}
