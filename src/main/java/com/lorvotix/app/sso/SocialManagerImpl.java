/*
 * Holds one adapter per platform and dispatches each SocialManager call by its int type, matched
 * against the platform ID constants. The constructor builds all four adapters at once from the
 * same Activity. If a type matches no case, or its platform has no case for that operation, the
 * call returns without invoking the listener.
 */
package com.lorvotix.app.sso;

import android.app.Activity;
import android.content.Intent;

import com.lorvotix.app.sso.SocialInterface.SINA;
import com.lorvotix.app.sso.SocialInterface.SSOGetUserInforListener;
import com.lorvotix.app.sso.SocialInterface.SSOLoginListener;
import com.lorvotix.app.sso.SocialInterface.SocialShareListener;
import com.lorvotix.app.sso.SocialInterface.TENCENT;
import com.lorvotix.app.sso.SocialInterface.WECHAT;
import com.lorvotix.app.sso.SocialInterface.WECHAT_CIRCLE;

public class SocialManagerImpl implements SocialManager {

    SocialInterface mTencent;
    SocialInterface mSina;
    SocialInterface mWeChat;
    SocialInterface mWeChatCircle;
    public SocialManagerImpl(Activity ctx) {
        mTencent = new TecentPLT(ctx);
        mSina = new SinaPLT(ctx);
        // The two WeChat adapters differ only in this boolean flag; share() picks between them by
        // WECHAT.ID and WECHAT_CIRCLE.ID.
        mWeChat = new WeChatPLT(ctx, true);
        mWeChatCircle = new WeChatPLT(ctx, false);
    }

    @Override
    public void login(int type, SSOLoginListener listener) {
        // Only TENCENT and SINA start a login, and any other type leaves the listener uncalled.
        switch (type) {
            case TENCENT.ID:
                mTencent.login(listener);
                break;
            case SINA.ID:
                mSina.login(listener);
            case WECHAT.ID:
                break;
            default:
                break;
        }
    }

    @Override
    public void logout(int type) {
        switch (type) {
            case TENCENT.ID:
                break;
            default:
                break;
        }
    }

    @Override
    public void share(int type, String str, SocialShareListener listener, String... args) {
        // This is the only operation routed to all four adapters, and the args pass through
        // unchanged to the chosen one.
        switch (type) {
            case TENCENT.ID:
                mTencent.share(str, listener, args);
                break;
            case SINA.ID:
                mSina.share(str, listener, args);
                break;
            case WECHAT.ID:
                mWeChat.share(str, listener, args);
                break;
            case WECHAT_CIRCLE.ID:
                mWeChatCircle.share(str, listener, args);
                break;
            default:
                break;
        }
    }

    @Override
    public void resultCallBack(int type, int requestCode, int resultCode, Intent data) {
        // Only SINA receives activity results; results for any other type are dropped here.
        switch (type) {
            case SINA.ID:
                mSina.resultCallBack(requestCode, resultCode, data);
                break;
            default:
                break;
        }

    }
    
    @Override
    public void getUserInfor(int type, SSOGetUserInforListener listener) {
        // WECHAT, WECHAT_CIRCLE and unknown types reach no-op branches, so their profile listener
        // is never called.
        switch (type) {
            case TENCENT.ID:
                mTencent.getUserInfor(listener);
                break;
            case SINA.ID:
                mSina.getUserInfor(listener);
                break;
            case WECHAT.ID:
                break;
            default:
                break;
        }
    }
}
