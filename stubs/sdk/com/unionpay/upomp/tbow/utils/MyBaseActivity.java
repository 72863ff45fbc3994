/* Stand-in for the UnionPay mobile payment SDK's MyBaseActivity: base of the payment screens; keeps
 * the calling app's package name. */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;

public class MyBaseActivity extends Activity {

    private static volatile String sCallerPackageName;

    /** The package the payment screens return to. */
    public static void setPackageName(String packageName) {
        sCallerPackageName = packageName;
    }
}
