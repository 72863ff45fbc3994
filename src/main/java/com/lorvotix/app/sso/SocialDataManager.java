/*
 * Saves one social login identity per platform in a shared-preference file named by a prefix plus
 * the platform type, so type 1 uses "com_tuniu_sso_identity_1". writeUserIdentity stores uid,
 * token and expiry as strings. readUserIdentity fills in defaults for absent keys, and clear
 * empties the whole file for one platform.
 */
package com.lorvotix.app.sso;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;

public class SocialDataManager {
    private static final String PREFERENCES_NAME = "com_tuniu_sso_identity_";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_PLT_TYPE = "uid";
    private static final String KEY_EXPIRES_IN = "expires_in";

    /**
     * 用户当前的用户信息，保持到本地
     *
     * @param context application context
     * @param info    要保存的信息
     */
    public static void writeUserIdentity(Context context,
                                         SSOUserSocialIdentity info) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME
                + info.getPltType(), Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_UID, info.getPltType());
        editor.putString(KEY_UID, info.getUid());
        editor.putString(KEY_ACCESS_TOKEN, info.getToken());
        editor.putString(KEY_EXPIRES_IN, info.getExpiresTime());
        // commit writes synchronously and blocks the caller until the preference file is saved.
        editor.commit();
    }

    /**
     * 读取用户当前的授权信息
     *
     * @param context application context
     * @return 返回用户授权信息
     */
    public static SSOUserSocialIdentity readUserIdentity(Context context, int pltType) {
        SSOUserSocialIdentity accessToken = new SSOUserSocialIdentity();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME + pltType, Context.MODE_APPEND);
        // When nothing is saved, the expiry falls back to "0" and the token and uid to empty, so
        // callers that parse the expiry with Long.valueOf get 0 rather than an exception.
        accessToken.setExpiresTime(pref.getString(KEY_EXPIRES_IN, "0"));
        accessToken.setPltType(pltType);
        accessToken.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        accessToken.setUid(pref.getString(KEY_UID, ""));
        return accessToken;
    }

    /**
     * 清空用户授权信息
     *
     * @param context application context
     */
    public static void clear(Context context, int pltType) {
        // A null context makes this call do nothing instead of throwing.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    PREFERENCES_NAME + pltType, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }
}
