/* Stand-in for the Alipay secure-payment glue's MobileSecurePayHelper: reports the payment service as present. */
package com.lorvotix.app.alipay;

import android.app.Activity;

public class MobileSecurePayHelper {
    public MobileSecurePayHelper(Activity activity) {
    }

    /** Always true: MobileSecurePayer is always available here. */
    public boolean detectMobile_sp() {
        return true;
    }
}
