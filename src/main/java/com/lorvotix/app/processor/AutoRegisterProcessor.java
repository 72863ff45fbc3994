/*
 * Sends the register-and-login request and reports only whether it worked. The caller registers a
 * listener first, then calls startAutoRegister. That runs one network task with no file cache, and
 * the result reaches the listener as a boolean.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.nearby.AutoRegisterInputInfo;

/**
 * 自动注册业务逻辑处理
 */
public class AutoRegisterProcessor extends BaseProcessorV2<AutoRegisterProcessor.AutoRegisterListener>
{

    public interface AutoRegisterListener
    {
        void onAutoRegister(boolean isSuccess);
    }

    public AutoRegisterProcessor(Context context)
    {
        super(context);
    }

    /**
     * Goes through executeWithoutCache, so the base class cancels any AutoRegisterTask still
     * running before this one starts.
     */
    public void startAutoRegister(AutoRegisterInputInfo inputInfo)
    {
    	AutoRegisterTask task = new AutoRegisterTask();
    	task.executeWithoutCache(inputInfo);
    }

    private class AutoRegisterTask extends ProcessorTask<AutoRegisterInputInfo, Object>
    {

        @Override
        protected void requestCallback(Object autoRegisterData, boolean fromCache)
        {
            // The response body is ignored. The listener gets mSuccess, which means a reply
            // without a transport error can still report false.
            mListener.onAutoRegister(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl()
        {
            return UrlConstant.REGISTER_AND_LOGIN;
        }

        @Override
        protected void onError(RestRequestException exception)
        {
            super.onError(exception);
            // The base handler runs first, dismissing the progress dialog, showing the error
            // prompt and tracking it. The listener then always gets false.
            mListener.onAutoRegister(false);
        }

    }

}
