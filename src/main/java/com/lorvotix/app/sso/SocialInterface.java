/*
 * Declares the contract each social platform adapter implements: login, logout, share, profile
 * fetch and forwarding of activity results, with login, share and profile outcomes reported
 * through the three nested listener interfaces. The other nested interfaces hold each platform's
 * constants: a numeric ID, app credentials, and the JSON keys for reading a nickname and an avatar
 * URL from a profile response. SocialManager callers pass these IDs as the type that selects a
 * platform.
 */
package com.lorvotix.app.sso;

import android.content.Intent;

import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;

public interface SocialInterface {

    //accesstoken profile and identity key
    public final static String USER_SOCIAL_IDENTITY = "user_social_identity";
    public final static String USER_SOCIAL_PHONENUM = "user_social_pohonenum";
    public final static String USER_SOCIAL_PROFILE = "user_social_profile";
    public final static String SOCIAL_PLT_ID = "social_plt_id";

    public static interface TENCENT {

        /**
         * Must stay a distinct compile-time constant because SocialManagerImpl uses it as a case
         * label beside SINA.ID, WECHAT.ID and WECHAT_CIRCLE.ID.
         */
        public static final int ID = 0;
        public final static String APP_ID = "YOUR_TENCENT_APP_ID";
        public final static String KEY_USER_PROFILE_URL = "figureurl_qq_2";
        public final static String KEY_USER_PROFILE_NAME = "nickname";
    }

    public static interface SINA {

        public static final String APP_KEY = "YOUR_SINA_APP_KEY";
        public static final String REDIRECT_URL = "http://www.travel.example";
        // 授权范围
        public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
        public final static int REQUEST_CODE_SSO_AUTH = 32973;
        public final static int ID = 1;
        public final static String KEY_USER_PROFILE_URL = "profile_image_url";
        public final static String KEY_USER_PROFILE_NAME = "screen_name";
    }

    public static interface WECHAT {
        public static final int ID = 3;
        public final static String APP_ID = "YOUR_WECHAT_APP_ID";
        /**
         * These values match TENCENT's keys, and WECHAT_CIRCLE repeats them along with the same
         * APP_ID.
         */
        public final static String KEY_USER_PROFILE_URL = "figureurl_qq_2";
        public final static String KEY_USER_PROFILE_NAME = "nickname";
    }

    public static interface WECHAT_CIRCLE {
        /**
         * Has its own ID even though its credentials match WECHAT, so SocialManagerImpl can route
         * shares to its second WeChatPLT instance.
         */
        public static final int ID = 4;
        public final static String APP_ID = "YOUR_WECHAT_APP_ID";
        public final static String KEY_USER_PROFILE_URL = "figureurl_qq_2";
        public final static String KEY_USER_PROFILE_NAME = "nickname";
    }

    public static interface SSOLoginListener {

        public void onLoginSuccess();

        public void onLoginFailed();

    }

    public static interface SSOGetUserInforListener {

        public void onGetUserInforSuccess(SSOUserSocialProfile profile);

        public void onGetUserInforFailed();

    }

    public static interface SocialShareListener {

        public void onShareSuccess();

        public void onShareFailed();
    }

    /**
     * TecentPLT stores the listener in a shared field before it starts the SDK login.
     */
    public void login(SSOLoginListener listener);

    public void logout();

    /**
     * 第一参数 ：分享文本内容
     * 第二参数 ：分享事件回调监听
     * 第三参数 ：第一项：ShareTitle 第二项：ShareUrl 第三项：ShareImageUrl
     */
    public void share(String str, SocialShareListener listener, String... args);

    public void getUserInfor(SSOGetUserInforListener listener);

    /**
     * SocialManagerImpl forwards these arguments only to the SINA adapter.
     */
    public void resultCallBack(int requestCode, int resultCode, Intent data);

}
