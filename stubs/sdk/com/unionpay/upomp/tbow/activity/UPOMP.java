/* Stand-in for the UnionPay mobile payment SDK's UPOMP: reports the last payment result; it answers
 * an unpaid result unless a test has set another. */
package com.unionpay.upomp.tbow.activity;

public class UPOMP {

    /** An answer from the payment plug-in whose response code is not "0000": nothing was paid. */
    public static final String UNPAID_RESULT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<upomp application=\"UpPay.Rsp\"><respCode>9999</respCode>"
            + "<respDesc>not paid</respDesc></upomp>";

    private static volatile String sPayResult = UNPAID_RESULT;

    public static String getPayResult() {
        return sPayResult;
    }

    // ---- test hooks ----

    /** Sets the answer of getPayResult until it is set again or reset. */
    public static void setPayResult(String result) {
        sPayResult = result;
    }

    /** Back to the unpaid answer. */
    public static void resetPayResult() {
        sPayResult = UNPAID_RESULT;
    }
}
