/* Stand-in for the WeChat SDK's PayResp: the answer to a payment, carrying the app's extData back. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** Payment command type. */
    private static final int TYPE_PAY = 5;

    public String extData;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
