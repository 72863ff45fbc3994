/* Stand-in for the Alipay secure-payment glue's ResultChecker: there is no signature to check here, so
 * it passes only the result that MobileSecurePayer handed out on a test's own call (setNextResult). */
package com.lorvotix.app.alipay;

public class ResultChecker {
    /** The result was not handed out by the payer on a test's call. */
    private static final int SIGN_FAILED = 1;
    private static final int SIGN_OK = 2;

    private final String mContent;

    public ResultChecker(String content) {
        mContent = content;
    }

    /** 2 for the result the payer last handed out on a test's call, otherwise 1. */
    public int checkSign() {
        return mContent != null && mContent.equals(MobileSecurePayer.sHandedOut) ? SIGN_OK : SIGN_FAILED;
    }
}
