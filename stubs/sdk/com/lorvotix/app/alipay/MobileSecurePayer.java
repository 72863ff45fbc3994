/* Stand-in for the Alipay secure-payment glue's MobileSecurePayer: takes no payment, no network. pay()
 * posts the result string to the caller's Handler; the result is unpaid (cancelled) unless a test set
 * the next result. */
package com.lorvotix.app.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

    /** Status 6001: the user left the payment; nothing was paid. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={unpaid};result={}";

    private static volatile String sNextResult;

    /** The result a test set that the last pay() handed out (null after an unpaid one): ResultChecker passes it alone. */
    static volatile String sHandedOut;

    /**
     * Posts a message with the given what and, as obj, the result string to callback; returns true
     * when it was posted.
     */
    public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
        if (callback == null) {
            return false;
        }
        String result;
        synchronized (MobileSecurePayer.class) {
            result = sNextResult != null ? sNextResult : UNPAID_RESULT;
            sHandedOut = sNextResult;
            sNextResult = null;
        }
        Message message = callback.obtainMessage(what, result);
        return callback.sendMessage(message);
    }

    // ---- test hooks ----

    /**
     * The result string the next pay() call posts (used once), e.g.
     * "resultStatus={9000};memo={paid};result={}". Null goes back to the unpaid answer.
     */
    public static synchronized void setNextResult(String result) {
        sNextResult = result;
    }
}
