/*
 * Connects the Weibo SDK for login, profile lookup and sharing, and delivers results to the
 * listeners held by AbsSocialPLT. Login runs SSO authorization through AuthListener, which saves
 * the token with SocialDataManager and posts a login message. getUserInfor and share rebuild a
 * token from the saved identity. share sends text or image content when that token is valid;
 * otherwise it authorizes first through AuthShareListener, which saves the new token and then
 * sends. Network listeners post message codes to mHandler, and resultCallBack must receive the
 * activity result for SSO to finish.
 */
package com.lorvotix.app.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.ShareAPI;
import com.sina.weibo.sdk.openapi.ShareRichContentAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;
import com.lorvotix.app.ui.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * Sina platform
 * <li>RequestListener 通过mHandler发消息，回到主线程处理</li>
 * </ul>
 * 
 */
public class SinaPLT extends AbsSocialPLT implements SocialInterface, IWeiboHandler.Response {
    private WeiboAuth mWeiboAuth; // 新浪微博对象
    /**
     * Set by either auth listener from the SDK result bundle; share and getUserInfor build their
     * own token from storage instead of reading this field.
     */
    private Oauth2AccessToken mAccessToken;// AccessToken信息
    private SsoHandler mSsoHandler; // SSO登陆授权
    private IWeiboShareAPI mWeiboShareAPI = null; // 新浪微博对象

    /**
     * @param activity activity 用于启动跳转sso的界面
     */
    public SinaPLT(Activity activity) {
        // The activity launches SSO authorization, opens the stored preferences and shows the
        // toasts, and init must run before mSsoHandler is used.
        mCtx = activity;
        init();
    }

    public void init() {
        mWeiboAuth = new WeiboAuth(mCtx, "YOUR_WEIBO_APP_KEY", "http://www.travel-app.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(mCtx, mWeiboAuth);
    }

    @Override
    public void login(SSOLoginListener listener) {
        // handleMsg later reads this listener, but only a valid session in AuthListener posts a
        // login result; a cancel, an SDK error or an invalid result shows a toast instead.
        mLoginListener = listener;
        mSsoHandler.authorize(new AuthListener());
    }

    @Override
    public void logout() {

    }

    @Override
    public void share(final String content, SocialShareListener listener, String... imgUrls) {
        mShareListener = listener;

        // 从本地读取授权信息，判断授权是否过期
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        // When nothing is saved the identity has an empty uid and token and an expiry of "0",
        // which Long.valueOf turns into 0, so a device that never logged in starts with an empty
        // token.
        SSOUserSocialIdentity identity = SocialDataManager.readUserIdentity(mCtx, SINA.ID);
        accessToken.setUid(identity.getUid());
        accessToken.setToken(identity.getToken());
        accessToken.setExpiresTime(Long.valueOf(identity.getExpiresTime()));

        // The token was just constructed, so only the session check decides. When it is not valid,
        // authorization runs first, and the share is sent after authorizing.
        if (accessToken == null || !accessToken.isSessionValid()) {
            // 先授权，授权成功后再分享
            AuthShareListener authShareListener = new AuthShareListener(content);
            // The image URLs ride on the listener so that the share sent after authorization picks
            // the same text or image path.
            authShareListener.imgUrls = imgUrls;
            mSsoHandler.authorize(authShareListener);
        } else {
            // A non-empty first URL selects an image share with that URL alone and any further
            // URLs are ignored; no URLs, or an empty first one, give a text-only share.
            if(imgUrls.length > 0 && !"".equals(imgUrls[0])){
                ShareRichContentAPI shareAPI = new ShareRichContentAPI(accessToken);

                shareAPI.shareRichContentToWeiBO(content, imgUrls[0], mShareRequestListener);
            }else {
                ShareAPI shareAPI = new ShareAPI(accessToken);
                // 发送新浪微博
                shareAPI.shareToWeiBO(content, mShareRequestListener);
            }
        }
    }

    /**
     * Both completion callbacks count as success and both error callbacks as failure; the response
     * body is not inspected.
     */
    private RequestListener mShareRequestListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            mHandler.sendEmptyMessage(MSG_SHARE_SUCCESS);
        }

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
            mHandler.sendEmptyMessage(MSG_SHARE_SUCCESS);
        }

        @Override
        public void onIOException(IOException e) {
            mHandler.sendEmptyMessage(MSG_SHARE_FAILED);
        }

        @Override
        public void onError(WeiboException e) {
            mHandler.sendEmptyMessage(MSG_SHARE_FAILED);
        }
    };

    @Override
    public void getUserInfor(SSOGetUserInforListener listener) {
        mGetInforListener = listener;

        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SSOUserSocialIdentity identity = SocialDataManager.readUserIdentity(mCtx, SINA.ID);
        accessToken.setUid(identity.getUid());
        accessToken.setToken(identity.getToken());
        accessToken.setExpiresTime(Long.valueOf(identity.getExpiresTime()));

        // An empty saved uid means nobody has logged in, so failure is posted at once and no
        // request is sent.
        if (TextUtils.isEmpty(accessToken.getUid())) {
            mHandler.sendEmptyMessage(AbsSocialPLT.MSG_GET_USER_INFOR_FAILED);
            return;
        }

        // The saved uid string is parsed into the numeric id that show expects, and the profile
        // reply arrives through mWeiboRequestListener.
        UsersAPI userapi = new UsersAPI(accessToken);

        // 用户id
        userapi.show(Long.valueOf(accessToken.getUid()).longValue(), mWeiboRequestListener);
    }

    private RequestListener mWeiboRequestListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            Log.d("LoginActivity", response);

            // On a JSON error a failure is posted.
            try {
                JSONObject json = new JSONObject(response);

                SSOUserSocialProfile profile = new SSOUserSocialProfile();
                profile.setSocialType(1);
                // getString throws JSONException when a key is missing, so both screen_name and
                // profile_image_url must be present in the reply.
                profile.setProfileNickName(json.getString("screen_name"));
                profile.setProfileUrl(json.getString("profile_image_url"));

                // The profile travels in msg.obj, which handleMsg casts back to
                // SSOUserSocialProfile for the listener.
                Message msg = mHandler.obtainMessage();
                msg.what = AbsSocialPLT.MSG_GET_USER_INFOR_SUCCESS;
                msg.obj = profile;
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(AbsSocialPLT.MSG_GET_USER_INFOR_FAILED);
            }
        }

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
            // This empty message carries no profile, so the success listener receives null in
            // handleMsg.
            mHandler.sendEmptyMessage(AbsSocialPLT.MSG_GET_USER_INFOR_SUCCESS);
        }

        @Override
        public void onIOException(IOException e) {
            mHandler.sendEmptyMessage(AbsSocialPLT.MSG_GET_USER_INFOR_FAILED);
        }

        @Override
        public void onError(WeiboException e) {
            mHandler.sendEmptyMessage(AbsSocialPLT.MSG_GET_USER_INFOR_FAILED);
        }

    };

    @Override
    public void resultCallBack(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (mSsoHandler != null
                && SINA.REQUEST_CODE_SSO_AUTH == requestCode) {
            // Only the SSO request code is forwarded; the hosting activity must pass its
            // activity-result arguments here for SSO authorization to report back to the auth
            // listeners.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博客户端分享结果回调
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0 and 1 both call onShareSuccess and code 2 calls onShareFailed; other codes are
        // ignored. These calls go straight to the listener, not through mHandler.
        switch (baseResponse.errCode) {
        case 0:
            if (mShareListener != null) {
                mShareListener.onShareSuccess();
            }
            break;
        case 1:
            // 用户取消
            if (mShareListener != null) {
                mShareListener.onShareSuccess();
            }
            break;
        case 2:
            if (mShareListener != null) {
                mShareListener.onShareFailed();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 登录授权回调
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // With a valid session the identity is saved for later share and profile calls before
            // login success is posted.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                SSOUserSocialIdentity identity = new SSOUserSocialIdentity();
                identity.setPltType(SINA.ID);
                identity.setExpiresTime("" + mAccessToken.getExpiresTime());
                identity.setToken(mAccessToken.getToken());
                identity.setUid(mAccessToken.getUid());
                SocialDataManager.writeUserIdentity(mCtx, identity);

                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            } else {
                // An invalid session may still carry an authorization code, which is added to the
                // toast text; the login listener gets no message in this case.
                String code = values.getString("code");
                String message = "auth failed: ";
                if (!TextUtils.isEmpty(code)) {
                    message += "\nObtained the code: " + code;
                }
                Toast.makeText(mCtx, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            // Cancel and SDK errors only show a toast, so the login listener never hears of them.
            Toast.makeText(mCtx, R.string.sso_auth_cancel,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mCtx, R.string.sso_auth_failed,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the share text and image URLs until authorization finishes, then sends the share with
     * the new token.
     */
    class AuthShareListener implements WeiboAuthListener {
        String content;
        String[] imgUrls;

        public AuthShareListener(String share) {
            content = share;
        }

        @Override
        public void onComplete(Bundle values) {
            // On success this re-authorization both saves the identity and sends the share.
            // The share result arrives through mShareRequestListener.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                SSOUserSocialIdentity identity = new SSOUserSocialIdentity();
                identity.setPltType(SINA.ID);
                identity.setExpiresTime("" + mAccessToken.getExpiresTime());
                identity.setToken(mAccessToken.getToken());
                identity.setUid(mAccessToken.getUid());
                SocialDataManager.writeUserIdentity(mCtx, identity);

                // imgUrls is checked for null here because it is assigned after construction.
                if (imgUrls != null && imgUrls.length > 0 && !"".equals(imgUrls[0])) {
                    ShareRichContentAPI shareAPI = new ShareRichContentAPI(mAccessToken);
                    shareAPI.shareRichContentToWeiBO(content, imgUrls[0], mShareRequestListener);
                } else {
                    ShareAPI shareAPI = new ShareAPI(mAccessToken);
                    shareAPI.shareToWeiBO(content, mShareRequestListener);
                }
            } else {
                // An invalid session only shows a toast, so the share listener gets no result in
                // this case.
                String code = values.getString("code");
                String message = "auth failed: ";
                if (!TextUtils.isEmpty(code)) {
                    message += "\nObtained the code: " + code;
                }
                Toast.makeText(mCtx, message, Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Cancel and exception report a share failure through mHandler.
         */
        @Override
        public void onCancel() {
            mHandler.sendEmptyMessage(MSG_SHARE_FAILED);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            mHandler.sendEmptyMessage(MSG_SHARE_FAILED);
        }
    }

    /**
     * 注册应用到微博客户端
     */
    private void registerApp() {
        try {
            if (mWeiboShareAPI.checkEnvironment(true)) {
                mWeiboShareAPI.registerApp();
            }
        } catch (WeiboShareException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * send single message
     */
    private void sendSingleMessage(String shareContent) {
        try {
            // 判断是否安装新浪微博客户端
            if (mWeiboShareAPI.checkEnvironment(true)) {
                mWeiboShareAPI.registerApp();

                // 创建微博消息体
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                // 设置文本
                TextObject textObject = new TextObject();
                textObject.text = shareContent;
                weiboMessage.textObject = textObject;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System
                        .currentTimeMillis());
                request.multiMessage = weiboMessage;

                // 发送请求
                mWeiboShareAPI.sendRequest(request);
            }
        } catch (WeiboShareException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
