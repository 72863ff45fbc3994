package com.lorvotix.app.component.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvotix.app.alipay.MobileSecurePayer;
import com.lorvotix.app.alipay.ResultChecker;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 支付宝安全支付。
 * <ul>
 * <li>getHandler：每个支付页面一个Handler，接收MobileSecurePayer回传的结果串</li>
 * <li>doAliPay：用OrderPay生成订单串并调起支付</li>
 * </ul>
 * 结果串形如 resultStatus={9000};memo={...};result={...}：9000 成功，6001 用户取消，
 * 其他为失败（提示memo，memo为空时按状态码取提示文字）。结果交给页面的 {@link PayedCallback}。
 */
public class PayClientAli {

    private static final String LOG_TAG = PayClientAli.class.getSimpleName();

    /** MobileSecurePayer 回传消息的 what */
    public static final int MSG_ALI_PAY_RESULT = 1;

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCEL = "6001";

    /** ResultChecker.checkSign 的签名失败返回值 */
    private static final int SIGN_FAILED = 1;

    private PayClientAli() {
    }

    /**
     * 生成接收支付宝结果的Handler。绑定主线程Looper，可以在Activity构造时调用；
     * 只弱引用Activity，Activity已结束时结果被丢弃。
     *
     * @param activity 支付页面，需实现 {@link PayedCallback}
     */
    public static Handler getHandler(Activity activity) {
        return new AliPayHandler(activity);
    }

    /**
     * 调起支付宝支付。调起失败时直接回调 onFailed。
     *
     * @param activity 支付页面
     * @param orderPay 服务器返回的支付信息
     * @param handler  getHandler 得到的Handler
     */
    public static void doAliPay(Activity activity, OrderPay orderPay, Handler handler) {
        if (activity == null || orderPay == null) {
            return;
        }
        String orderInfo = getOrderInfo(orderPay);
        if (StringUtil.isNullOrEmpty(orderInfo)) {
            LogUtils.w(LOG_TAG, "No order info for alipay.");
            notifyFailed(activity, activity.getString(R.string.pay_failed));
            return;
        }
        if (handler == null) {
            handler = getHandler(activity);
        }
        MobileSecurePayer payer = new MobileSecurePayer();
        boolean started = payer.pay(orderInfo, handler, MSG_ALI_PAY_RESULT, activity);
        if (!started) {
            LogUtils.w(LOG_TAG, "Fail to start alipay.");
            notifyFailed(activity, activity.getString(R.string.pay_failed));
        }
    }

    /**
     * 订单串：服务器给了签好名的订单串(payInfo)就直接用，否则用OrderPay各字段拼出
     * partner、out_trade_no、subject、body、total_fee、notify_url，有签名时再加上 sign 和 sign_type。
     */
    private static String getOrderInfo(OrderPay orderPay) {
        if (!StringUtil.isNullOrEmpty(orderPay.getPayInfo())) {
            return orderPay.getPayInfo();
        }
        if (StringUtil.isNullOrEmpty(orderPay.getTradeNo())) {
            return null;
        }
        String subject = orderPay.getProductName();
        String body = StringUtil.isNullOrEmpty(orderPay.getProductDesc()) ? subject : orderPay.getProductDesc();

        StringBuilder builder = new StringBuilder();
        appendParam(builder, "partner", orderPay.getPartnerId());
        appendParam(builder, "out_trade_no", orderPay.getTradeNo());
        appendParam(builder, "subject", subject);
        appendParam(builder, "body", body);
        // price 是整数元
        appendParam(builder, "total_fee", String.format(Locale.US, "%d.00", orderPay.getPrice()));
        appendParam(builder, "notify_url", orderPay.getNotifyUrl());
        String sign = orderPay.getSign();
        if (!StringUtil.isNullOrEmpty(sign)) {
            try {
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.w(LOG_TAG, "Fail to encode sign.", e);
            }
            appendParam(builder, "sign", sign);
            appendParam(builder, "sign_type", "RSA");
        }
        return builder.toString();
    }

    /** 追加 key="value"，值为空时跳过 */
    private static void appendParam(StringBuilder builder, String key, String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(key).append("=\"").append(value).append('"');
    }

    /**
     * 取结果串中 key={...} 的内容，没有时返回null。
     * 例：getResultValue("resultStatus={9000};memo={}", "resultStatus") 为 "9000"。
     */
    static String getResultValue(String result, String key) {
        if (result == null) {
            return null;
        }
        String prefix = key + "={";
        int start = result.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = result.indexOf('}', start);
        if (end < 0) {
            return null;
        }
        return result.substring(start, end);
    }

    /** 状态码对应的失败提示 */
    private static int getFailedMessage(String status) {
        if ("4000".equals(status)) {
            return R.string.pay_failed_4000;
        } else if ("4001".equals(status)) {
            return R.string.pay_failed_4001;
        } else if ("4003".equals(status)) {
            return R.string.pay_failed_4003;
        } else if ("4004".equals(status)) {
            return R.string.pay_failed_4004;
        } else if ("4005".equals(status)) {
            return R.string.pay_failed_4005;
        } else if ("4006".equals(status)) {
            return R.string.pay_failed_4006;
        } else if ("4010".equals(status)) {
            return R.string.pay_failed_4010;
        } else if ("6000".equals(status)) {
            return R.string.pay_failed_6000;
        } else if ("6002".equals(status)) {
            return R.string.pay_failed_6002;
        }
        return R.string.pay_failed;
    }

    private static void notifyFailed(Activity activity, String msg) {
        if (activity instanceof PayedCallback) {
            ((PayedCallback) activity).onFailed(msg);
        }
    }

    /**
     * 接收 MobileSecurePayer 的结果并交给页面。
     */
    private static class AliPayHandler extends Handler {

        private final WeakReference<Activity> mActivityRef;

        AliPayHandler(Activity activity) {
            super(Looper.getMainLooper());
            mActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_ALI_PAY_RESULT) {
                super.handleMessage(msg);
                return;
            }
            Activity activity = mActivityRef.get();
            if (activity == null || activity.isFinishing() || !(activity instanceof PayedCallback)) {
                return;
            }
            PayedCallback callback = (PayedCallback) activity;
            String result = msg.obj == null ? null : msg.obj.toString();
            LogUtils.d(LOG_TAG, "Alipay result: " + result);

            String status = getResultValue(result, "resultStatus");
            if (status == null) {
                callback.onFailed(activity.getString(R.string.pay_failed));
                return;
            }
            status = status.trim();
            if (STATUS_SUCCESS.equals(status)) {
                if (new ResultChecker(result).checkSign() == SIGN_FAILED) {
                    callback.onFailed(activity.getString(R.string.check_sign_failed));
                } else {
                    callback.onSuccess();
                }
            } else if (STATUS_CANCEL.equals(status)) {
                callback.onCanceled();
            } else {
                String memo = getResultValue(result, "memo");
                if (StringUtil.isNullOrEmpty(memo)) {
                    memo = activity.getString(getFailedMessage(status));
                }
                callback.onFailed(memo);
            }
        }
    }
}
