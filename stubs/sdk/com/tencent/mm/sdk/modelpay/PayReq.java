/* Stand-in for the WeChat SDK's PayReq: a payment request built from the merchant's prepay order;
 * extData comes back in PayResp.extData. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    /** Payment command type. */
    private static final int TYPE_PAY = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return TYPE_PAY;
    }

    /** False when any of appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign is empty. */
    @Override
    public boolean checkArgs() {
        return !isEmpty(appId) && !isEmpty(partnerId) && !isEmpty(prepayId) && !isEmpty(nonceStr)
                && !isEmpty(timeStamp) && !isEmpty(packageValue) && !isEmpty(sign);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
