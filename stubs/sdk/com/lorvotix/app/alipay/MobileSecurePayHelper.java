/* Stand-in for the Alipay secure-payment glue's MobileSecurePayHelper: reports the payment service as present. */
package com.lorvotix.app.alipay;

import android.app.Activity;

public class MobileSecurePayHelper {
    private final Activity mActivity;

    public MobileSecurePayHelper(Activity activity) {
        mActivity = activity;
    }

    /** Always true: MobileSecurePayer is always available here. */
    public boolean detectMobile_sp() {
        return true;
    }
}
