/*
 * Base for social platform bridges. Platform callbacks post message codes to a handler bound to
 * the main looper, and handleMsg turns each code into a call on the matching listener. Subclasses
 * store the login, user-info and share listeners in these fields before starting an operation. A
 * listener that is null is skipped silently.
 */
package com.lorvotix.app.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;

public abstract class AbsSocialPLT {
    public static final int MSG_LOGIN_SUCCESS = 1;
    public static final int MSG_LOGIN_FAILED = 2;
    public static final int MSG_GET_USER_INFOR_SUCCESS = 3;
    public static final int MSG_GET_USER_INFOR_FAILED = 4;
    public static final int MSG_SHARE_SUCCESS = 5;
    public static final int MSG_SHARE_FAILED = 6;
    public static final int MSG_SHARE_CANCEL = 7;

    /**
     * Bound to the main looper, so listener calls run on the main thread whichever thread posts
     * the message.
     */
    protected SocialMessageHandler mHandler = new SocialMessageHandler(Looper.getMainLooper());
    SocialInterface.SSOLoginListener mLoginListener = null;
    SocialInterface.SSOGetUserInforListener mGetInforListener = null;
    SocialInterface.SocialShareListener mShareListener = null;
    public Activity mCtx;

    void handleMsg(Message msg){
        switch (msg.what) {
            case MSG_LOGIN_SUCCESS:
                if(mLoginListener != null){
                    mLoginListener.onLoginSuccess();
                }
                break;
            case MSG_LOGIN_FAILED:
                if(mLoginListener != null){
                    mLoginListener.onLoginFailed();
                }
                break;
            case MSG_GET_USER_INFOR_SUCCESS:
                if(mGetInforListener != null){
                    // msg.obj must hold an SSOUserSocialProfile or be null; any other object fails
                    // this cast.
                    mGetInforListener.onGetUserInforSuccess((SSOUserSocialProfile)msg.obj);
                }
                break;
            case MSG_GET_USER_INFOR_FAILED:
                if(mGetInforListener != null){
                    mGetInforListener.onGetUserInforFailed();
                }
                break;
            case MSG_SHARE_SUCCESS:
                if(mShareListener != null){
                    mShareListener.onShareSuccess();
                }
                break;
            case MSG_SHARE_FAILED:
                if(mShareListener != null){
                    mShareListener.onShareFailed();
                }
                break;
            default:
                break;
        }
    }

    class SocialMessageHandler extends Handler {
        public SocialMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                AbsSocialPLT.this.handleMsg(msg);
            }
        }
    }
}
