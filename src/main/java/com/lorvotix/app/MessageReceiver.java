/*
 * Receives JPush broadcasts and acts on them by action. Registration, unregistration, arrival and
 * rich-push callbacks are only logged. A custom message whose extra has type 2 is shown as a
 * custom notification through CustomNotificationControl. An opened notification has its extra JSON
 * decoded, and its jpUrl string is parsed by getPushProductInfoType. A statistic is then sent
 * through PushStatisticsProcessor, the product detail, H5 or home page is started, and the open is
 * reported back to JPush.
 */
package com.lorvotix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.JPushExtra;
import com.lorvotix.app.model.entity.jpush.BaseNotificationInfo;
import com.lorvotix.app.model.entity.jpush.NotificationStyleOneInfo;
import com.lorvotix.app.model.entity.jpush.NotificationStyleTwoInfo;
import com.lorvotix.app.model.entity.productdetail.PushProductInfo;
import com.lorvotix.app.model.entity.productdetail.PushStatisticsInputInfo;
import com.lorvotix.app.model.entity.productdetail.PushTypeInfo;
import com.lorvotix.app.processor.PushStatisticsProcessor;
import com.lorvotix.app.ui.activity.AdvertiseH5Activity;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.view.CustomNotificationControl;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义接收器
 */
public class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";

    /**
     * Info-type codes set by getPushProductInfoType and switched on in onReceive. LASTMINUTE and
     * NONE both lead to the home page.
     */
    public static final int NONE = 0;//OTHERS

    public static final int H5 = 1;

    public static final int LASTMINUTE = 2;

    public static final int PRODUCTDETAIL = 3;

    /**
     * Each sendPushInfo call makes a new processor, and this field keeps only the latest one.
     */
    private PushStatisticsProcessor mPushStatisticsProcessor;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // printBundle walks every extra to build this log line.
        LogUtils.d(TAG, "onReceive - {}, extras: {}", intent.getAction(), printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "Receive registration Id : {}", regId);

        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "Receive unRegistration Id : {}", regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //receiving message
            LogUtils.d(TAG, "Receive customized message : {}", bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            LogUtils.d(TAG, "Receive notification : {}", notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d(TAG, "Notification is opened");

            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtils.d(TAG, "extra is {}", extra);
            PushProductInfo pushProductInfo = null;
            try {
                // If decoding fails, pushProductInfo stays null, so no page opens and nothing is
                // reported.
                pushProductInfo = JsonUtils.decode(extra, PushProductInfo.class);
            } catch (IOException e1) {
                LogUtils.w(TAG, "Unable to parse product info.", e1);
            }

            if (pushProductInfo != null) {
                // jpUrl is parsed before the branches, because both the product-id and the push-id
                // paths read the result.
                final PushTypeInfo info = getPushProductInfoType(pushProductInfo.getJpUrl());
                // The route depends on which id is nonzero. A product id alone opens the product
                // detail page, and its statistic is sent with push id 0. A push id alone routes by
                // the jpUrl type. Both zero or both nonzero go to the home page.
                if (pushProductInfo.getProductId() != 0 && pushProductInfo.getPushId() == 0) {
                    sendPushInfo(context, AppConfig.getToken(),
                            pushProductInfo.getPushId(), pushProductInfo.getProductId());
                    // The product id from the push overrides any id parsed from jpUrl.
                    info.setpId(pushProductInfo.getProductId());
                    if (info.getpType() == -1) {
                        // The push names no type: its product is a ticket (type 4).
                        info.setpType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);
                    }
                    openProductDetailPage(context, info);
                } else if (pushProductInfo.getProductId() == 0 && pushProductInfo.getPushId() != 0) {

                    // H5 and PRODUCTDETAIL send a statistic with product id 0 before opening.
                    // LASTMINUTE is parsed, but it goes home with no statistic sent.
                    switch (info.getInfoType()){
                        case H5:
                            sendPushInfo(context, AppConfig.getToken(),
                                    pushProductInfo.getPushId(), 0);
                            try {
                                openH5Page(context, info);
                            } catch (UnsupportedEncodingException e) {
                                // The statistic has already been sent when the encoding fails, and
                                // only a log line follows.
                                LogUtils.e(TAG, "Encoding push rul error");
                            }
                            break;
                        case PRODUCTDETAIL:
                            sendPushInfo(context, AppConfig.getToken(),
                                    pushProductInfo.getPushId(), 0);
                            openProductDetailPage(context, info);
                            break;
                        case LASTMINUTE:
                        case NONE:
                        default:
                            openHomePage(context);
                            break;
                    }
                } else {
                    openHomePage(context);
                }
                // Reached on every branch once the extra has decoded.
                JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.d(TAG, "Receive RICH PUSH CALLBACK: {}", bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else {
            LogUtils.d(TAG, "Unhandled intent - {}", intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The notification id is stored as an int, so it is read with getInt. Other keys use
        // getString, which gives null for a value that is not a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append("\nkey:").append(key).append(", value:");
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append(bundle.getInt(key));
            } else {
                sb.append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理自定义推送消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JPushExtra info = JsonUtils.decode(jsonStr, JPushExtra.class);
            if (info != null) {
                // Only type 2 is handled. The whole extra JSON is passed on and decoded again as
                // notification info.
                switch (info.getT()) {
                    case 2:
                        handleCustomNotification(context, jsonStr);
                        break;
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "decode extra error");
        }
    }

    /**
     *
     *@param jpUrl example :
     *                   jpUrl== H:t=优惠返程###&lt;url&gt;
     *                   jpUrl== L:id=3023061
     * */
    public static final PushTypeInfo getPushProductInfoType(String jpUrl) {
        String h5_prefix = "H";
        String pType_prefix = "P";
        // matches() needs the whole second part to fit the pattern: a scheme of http, https, ftp
        // or file, and a last character that is not punctuation such as a period.
        Pattern h5_pattern = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

        PushTypeInfo info = new PushTypeInfo();
        if (!StringUtil.isNullOrEmpty(jpUrl)) {
            try {
                if (jpUrl.startsWith(h5_prefix)) {
                    // Only the first two pieces are read, so a url that itself contains "###" is
                    // cut at that point.
                    String[] tmp = jpUrl.split("###");
                    if (tmp.length >= 2) {
                        if (!StringUtil.isNullOrEmpty(tmp[0]) && !StringUtil.isNullOrEmpty(tmp[1])) {
                            Matcher matcher = h5_pattern.matcher(tmp[1]);
                            if (matcher.matches()) {
                                info.setUrl(tmp[1]);

                                tmp = tmp[0].split("H:t=");
                                if ((tmp.length >= 2) && (!StringUtil.isNullOrEmpty(tmp[1]))) {
                                    info.setTitle(tmp[1]);
                                }

                                info.setInfoType(H5);
                                return info;
                            }
                        }
                    }
                } else if (jpUrl.startsWith(pType_prefix)) {
                    String[] tmp = jpUrl.split("###t=");
                    if (tmp.length >= 2) {
                        if (!StringUtil.isNullOrEmpty(tmp[0]) && !StringUtil.isNullOrEmpty(tmp[1])) {
                            String[] ids = tmp[0].split("P:id=");
                            if (ids.length >= 2 && !StringUtil.isNullOrEmpty(ids[1])) {
                                // pType is set before pId, so a non-numeric id leaves pType filled
                                // but infoType unset when the exception is caught.
                                info.setpType(Integer.valueOf(tmp[1]));
                                info.setpId(Integer.valueOf(ids[1]));
                                info.setInfoType(PRODUCTDETAIL);
                                return info;
                            }
                        }
                    }
                } else if (jpUrl.startsWith("L")) {
                    String[] tmp = jpUrl.split("L:id=");
                    if (tmp.length >= 2) {
                        if (!StringUtil.isNullOrEmpty(tmp[1])) {
                            info.setpId(Integer.valueOf(tmp[1]));
                            info.setInfoType(LASTMINUTE);
                            return info;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "get push info NumberFormatException");
            }
            LogUtils.e(TAG, "get push info error");
        }
        return info;
    }

    public static void openProductDetailPage(Context context, PushTypeInfo info) {

        Intent intent1 = new Intent();
        // NEW_TASK is required to start an activity from a receiver's non-Activity context.
        // CLEAR_TOP finishes any activities above the target if it is already in the task.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("productdetailfromnotification", true);
        ExtendUtils.startProductDetailActivity(context, intent1, info.getpId(), info.getpType());

    }

    /**
     * The url is rewritten through createH5PageUrl. The title is null when jpUrl carried no "H:t="
     * text.
     */
    public static void openH5Page(Context context, PushTypeInfo info) throws UnsupportedEncodingException {

        Intent intent2 = new Intent(context, AdvertiseH5Activity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = createH5PageUrl(info.getUrl());
        intent2.putExtra("h5_url", url);
        intent2.putExtra("h5_title", info.getTitle());
        intent2.putExtra("h5fromnotification", true);
        context.startActivity(intent2);

    }

    public static void openHomePage(Context context) {

        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * productId is 0 when the push carries only a push id.
     */
    private void sendPushInfo(Context context, String token, int pushId, int productId) {
        final PushStatisticsInputInfo info = new PushStatisticsInputInfo();
        info.setPushId(pushId);
        info.setToken(token);
        info.setProductId(productId);
        mPushStatisticsProcessor = new PushStatisticsProcessor(context);
        mPushStatisticsProcessor.sendPushStatistics(info);
    }

    /*
    * {} 为占位符
    * */
    public static String createH5PageUrl(String originalUrl) throws UnsupportedEncodingException {
        String url = "http://dynamic.m.travel.example/sso/app/sid/{}/url/";
        return url + URLEncoder.encode(URLEncoder.encode(originalUrl, "UTF-8"), "UTF-8");
    }

    /**
     * The JSON is decoded once as BaseNotificationInfo to read the style, then again as the class
     * for style 1 or 2. Other styles and a null decode show nothing. The info is set on the shared
     * control before show is called.
     */
    private void handleCustomNotification(Context context, String message) {

        BaseNotificationInfo baseNotificationInfo = null;
        try {
            baseNotificationInfo = JsonUtils.decode(message, BaseNotificationInfo.class);
            if (baseNotificationInfo == null) {
                return;
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "Unable to Notificationt info.", e);
            return;
        }
        CustomNotificationControl control = CustomNotificationControl.getInstance();

        switch (baseNotificationInfo.getStyle()) {
            case 1:
                try {
                    NotificationStyleOneInfo info = JsonUtils.decode(message, NotificationStyleOneInfo.class);
                    control.setBaseNotificationInfo(context, info);
                    control.show();
                } catch (IOException e) {
                    LogUtils.w(TAG, "Unable to NotificationStyleOneInfo info.");
                }
                break;
            case 2:
                try {
                    NotificationStyleTwoInfo info = JsonUtils.decode(message, NotificationStyleTwoInfo.class);
                    control.setBaseNotificationInfo(context, info);
                    control.show();
                } catch (IOException e) {
                    LogUtils.w(TAG, "Unable to NotificationStyleTwoInfo info.");
                }
                break;
        }
    }

}
