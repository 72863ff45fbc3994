package com.lorvotix.app.component.pay;

import android.app.Activity;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用OrderPay中的预支付参数发送PayReq。
 * 支付结果由微信回调 ui.wxapi.WXPayEntryActivity，它根据 extData 打开对应的成功页面。
 */
public class PayClientWX {

    private static final String LOG_TAG = PayClientWX.class.getSimpleName();

    /** 服务器没给appId时使用，与WXPayEntryActivity一致 */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /** 微信App支付固定的package值 */
    private static final String DEFAULT_PACKAGE_VALUE = "Sign=WXPay";

    private PayClientWX() {
    }

    /**
     * 发起微信支付。请求发不出去（如未安装微信、参数不全）时回调 onFailed。
     *
     * @param activity 支付页面，需实现 {@link PayedCallback}
     * @param extData  随支付请求带给微信、在 PayResp.extData 中原样返回的数据，
     *                 格式 前缀_#订单id_#产品类型，前缀 all_pay 表示全额支付，graded_pay 表示分期支付
     * @param orderPay 服务器返回的支付信息
     */
    public static void doWXPay(Activity activity, String extData, OrderPay orderPay) {
        if (activity == null || orderPay == null) {
            return;
        }
        String appId = StringUtil.isNullOrEmpty(orderPay.getAppId()) ? WX_APP_ID : orderPay.getAppId();

        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = orderPay.getPartnerId();
        req.prepayId = orderPay.getPrepayId();
        req.nonceStr = orderPay.getNonceStr();
        req.timeStamp = orderPay.getTimeStamp();
        req.packageValue = StringUtil.isNullOrEmpty(orderPay.getPackageValue()) ? DEFAULT_PACKAGE_VALUE
                : orderPay.getPackageValue();
        req.sign = orderPay.getSign();
        req.extData = extData;

        if (!api.sendReq(req)) {
            LogUtils.w(LOG_TAG, "Fail to send pay request to WeChat.");
            if (activity instanceof PayedCallback) {
                ((PayedCallback) activity).onFailed(activity.getString(R.string.pay_failed));
            }
        }
    }
}
