/*
 * Checks with the server whether a phone number is registered and reports one boolean to
 * mListener. startCheckRegister passes each new CheckRegisterTask to checkRestAsyncTask before
 * executing it. The task reports mSuccess rather than its untyped payload.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.book.CheckRegisterInputPhone;

/**
 * 检测用户是否注册
 */
public class CheckRegisterProcessor extends BaseProcessorV2<CheckRegisterProcessor.CheckRegisterListener> {

    /**
     * No listener is taken here, and the callback calls mListener without a null check, so it has
     * to be assigned before a check completes.
     */
    public CheckRegisterProcessor(Context context) {
        super(context);
    }

    public void startCheckRegister(CheckRegisterInputPhone inputPhone) {
        CheckRegisterTask registerTask = new CheckRegisterTask();
        checkRestAsyncTask(registerTask);
        registerTask.execute(inputPhone);
    }

    public interface CheckRegisterListener {

        void onCheckRegisterFinished(boolean ifRegistered);
    }

    private class CheckRegisterTask extends ProcessorTask<CheckRegisterInputPhone, Object> {
        @Override
        protected void requestCallback(Object data, boolean fromCache) {
            mListener.onCheckRegisterFinished(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.IS_USER_REGISTERED;
        }
    }

}
