/*
 * Asks the server whether the user is logged in and reports the answer as one boolean to
 * mListener. CheckIsLogin starts a new CheckIsLoginTask on the no-cache path each time. The task
 * reports the base task's mSuccess flag on a normal callback and false on error.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.user.CheckIsLoginInputInfo;

/**
 * 检测用户是否登录
 */
public class CheckIsLoginProcessor extends BaseProcessorV2<CheckIsLoginProcessor.CheckIsLoginListener> {

    public CheckIsLoginProcessor(Context context) {
        super(context);
    }

    public void CheckIsLogin(CheckIsLoginInputInfo checkIsLoginInputInfo) {
        CheckIsLoginTask loginTask = new CheckIsLoginTask();
        loginTask.executeWithoutCache(checkIsLoginInputInfo);
    }

    public interface CheckIsLoginListener {
        void isLogin(boolean isLogin);
    }

    public class CheckIsLoginTask extends ProcessorTask<CheckIsLoginInputInfo, Boolean> {

        @Override
        protected void requestCallback(Boolean data, boolean fromCache) {
            // The Boolean payload is not read; the reported value is mSuccess.
            mListener.isLogin(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.IS_LOGIN;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.isLogin(false);
        }
    }

}
