/* Stand-in for the UnionPay mobile payment SDK's MyBaseActivity: base of the payment screens. */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;

public class MyBaseActivity extends Activity {

    /** The package the payment screens return to; the stand-in's screens return to their caller. */
    public static void setPackageName(String packageName) {
    }
}
