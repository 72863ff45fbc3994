package com.lorvotix.app.sso;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.BitmapUtil;
import com.lorvotix.app.utils.StringUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信平台，只支持分享（网页链接）。构造参数决定分享到好友会话（true，WECHAT）
 * 还是朋友圈（false，WECHAT_CIRCLE）。
 * <p>
 * 分享在后台线程下载缩略图后发给微信；请求交给微信后发 MSG_SHARE_SUCCESS，
 * 发不出去（如未安装微信）时发 MSG_SHARE_FAILED，都经 mHandler 回到主线程。
 * 微信之后的结果由 ui.activity.WXEntryActivity 接收。
 */
public class WeChatPLT extends AbsSocialPLT implements SocialInterface {

    private static final String LOG_TAG = WeChatPLT.class.getSimpleName();

    /** 未给分享链接时使用 */
    private static final String DEFAULT_SHARE_URL = "http://m.travel.example";

    /** 缩略图边长(px) */
    private static final int THUMB_SIZE = 120;

    /** 微信缩略图数据上限 32KB */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private IWXAPI mWXApi;

    /** true：好友会话；false：朋友圈 */
    private boolean mIsSession;

    /**
     * @param ctx       activity
     * @param isSession true 分享给微信好友，false 分享到朋友圈
     */
    public WeChatPLT(Activity ctx, boolean isSession) {
        mCtx = ctx;
        mIsSession = isSession;
        init();
    }

    public void init() {
        // 两个目标共用一个 APP_ID
        mWXApi = WXAPIFactory.createWXAPI(mCtx, WECHAT.APP_ID, false);
        mWXApi.registerApp(WECHAT.APP_ID);
    }

    /**
     * 不支持微信登录，直接通知登录失败。
     */
    @Override
    public void login(SSOLoginListener listener) {
        mLoginListener = listener;
        mHandler.sendEmptyMessage(MSG_LOGIN_FAILED);
    }

    @Override
    public void logout() {
    }

    /**
     * 分享网页链接。
     *
     * @param str      描述文字
     * @param listener 分享结果
     * @param args     第一项：缩略图地址；第二项：标题；第三项：链接。都可为空
     */
    @Override
    public void share(final String str, SocialShareListener listener, String... args) {
        mShareListener = listener;
        final String thumbUrl = getArg(args, 0);
        String title = getArg(args, 1);
        if (StringUtil.isNullOrEmpty(title)) {
            title = mCtx.getResources().getString(R.string.my_tuniu_share);
        }
        String url = getArg(args, 2);
        if (StringUtil.isNullOrEmpty(url)) {
            url = DEFAULT_SHARE_URL;
        }
        final String shareTitle = title;
        final String shareUrl = url;

        // 缩略图要下载，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject(shareUrl);
                WXMediaMessage message = new WXMediaMessage(webpage);
                // 朋友圈只显示标题，有描述时用描述作标题
                if (!mIsSession && !StringUtil.isNullOrEmpty(str)) {
                    message.title = str;
                } else {
                    message.title = shareTitle;
                }
                message.description = str;
                message.thumbData = getThumbData(thumbUrl);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = message;
                req.scene = mIsSession ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;

                boolean sent = mWXApi.sendReq(req);
                LogUtils.d(LOG_TAG, "send share request to WeChat: " + sent);
                mHandler.sendEmptyMessage(sent ? MSG_SHARE_SUCCESS : MSG_SHARE_FAILED);
            }
        }, "WeChatShare").start();
    }

    /**
     * 不支持获取微信用户信息，直接通知失败。
     */
    @Override
    public void getUserInfor(SSOGetUserInforListener listener) {
        mGetInforListener = listener;
        mHandler.sendEmptyMessage(MSG_GET_USER_INFOR_FAILED);
    }

    @Override
    public void resultCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static String getArg(String[] args, int index) {
        return (args != null && args.length > index) ? args[index] : null;
    }

    /**
     * 缩略图数据：下载图片（失败时用应用图标），缩放到 THUMB_SIZE，压成不超过 32KB 的 JPEG。
     * 都失败时返回null。
     */
    private byte[] getThumbData(String thumbUrl) {
        Bitmap source = null;
        if (!StringUtil.isNullOrEmpty(thumbUrl)) {
            source = BitmapUtil.getBitmapFromUrl(thumbUrl);
        }
        if (source == null) {
            try {
                source = BitmapFactory.decodeResource(mCtx.getResources(), mCtx.getApplicationInfo().icon);
            } catch (RuntimeException e) {
                LogUtils.w(LOG_TAG, "Fail to decode app icon.", e);
            }
        }
        if (source == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
        try {
            int quality = 90;
            byte[] data;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
                data = out.toByteArray();
                quality -= 20;
            } while (data.length > THUMB_MAX_BYTES && quality > 0);
            return data.length > THUMB_MAX_BYTES ? null : data;
        } finally {
            if (thumb != source) {
                thumb.recycle();
            }
        }
    }
}
