/* Stand-in for the Alipay secure-payment glue's ResultChecker: no signature check; a result is
 * accepted when it has the resultStatus={...} form. */
package com.lorvotix.app.alipay;

public class ResultChecker {
    /** The result was not in the expected form. */
    private static final int SIGN_FAILED = 1;
    private static final int SIGN_OK = 2;

    private final String mContent;

    public ResultChecker(String content) {
        mContent = content;
    }

    /** 1 when the result lacks "resultStatus={...}", otherwise 2. */
    public int checkSign() {
        if (mContent == null) {
            return SIGN_FAILED;
        }
        int start = mContent.indexOf("resultStatus={");
        if (start < 0 || mContent.indexOf('}', start) < 0) {
            return SIGN_FAILED;
        }
        return SIGN_OK;
    }
}
