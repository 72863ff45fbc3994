package com.lorvotix.app.component.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * 银联手机支付：以 startActivityForResult 打开银联支付插件的支付页。
 * 结果由支付页面在 onActivityResult 中读取（extra "pay_result"：success / fail / cancel）。
 */
public class PayClientUnion {

    private static final String LOG_TAG = PayClientUnion.class.getSimpleName();

    /** 打开银联支付页的 requestCode */
    public static final int REQUEST_CODE_UNION_PAY = 10;

    /** 支付插件读取支付数据的 extra 名 */
    private static final String EXTRA_PAY_DATA = "xml";

    private PayClientUnion() {
    }

    /**
     * 调起银联支付。没有支付数据或支付页打不开时回调 onFailed。
     *
     * @param activity 支付页面，需实现 {@link PayedCallback}
     * @param orderPay 服务器返回的支付信息，payInfo 为交给银联插件的支付数据
     */
    public static void doUnionPay(Activity activity, OrderPay orderPay) {
        if (activity == null || orderPay == null) {
            return;
        }
        String payData = orderPay.getPayInfo();
        if (StringUtil.isNullOrEmpty(payData)) {
            LogUtils.w(LOG_TAG, "No pay data for union pay.");
            notifyFailed(activity);
            return;
        }
        // 插件支付完成后回到本应用
        MyBaseActivity.setPackageName(activity.getPackageName());

        Intent intent = new Intent(activity, paymain.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAY_DATA, payData);
        intent.putExtras(bundle);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_UNION_PAY);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(LOG_TAG, "Union pay plugin not found.", e);
            notifyFailed(activity);
        }
    }

    private static void notifyFailed(Activity activity) {
        if (activity instanceof PayedCallback) {
            ((PayedCallback) activity).onFailed(activity.getString(R.string.pay_failed));
        }
    }
}
