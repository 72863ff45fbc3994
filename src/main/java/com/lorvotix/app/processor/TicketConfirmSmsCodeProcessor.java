/*
 * Checks an SMS verification code. confirmSmsCode() sends the given SmsCodeConfirmInputInfo to
 * CHECK_VALID_CODE without cache. The result is reported to TicketConfirmSmsCodeListener as a
 * boolean, and errors are passed on separately.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.SmsCodeConfirmInputInfo;

public class TicketConfirmSmsCodeProcessor extends BaseProcessorV2<TicketConfirmSmsCodeProcessor.TicketConfirmSmsCodeListener> {

    public TicketConfirmSmsCodeProcessor(Context context) {
        super(context);
    }

    public void confirmSmsCode(SmsCodeConfirmInputInfo inputInfo) {

        ConfirmSmsCodeTask confirmSmsCodeTask = new ConfirmSmsCodeTask();
        confirmSmsCodeTask.executeWithoutCache(inputInfo);
    }

    public interface TicketConfirmSmsCodeListener {
        void onTicketConfirmSmsCode(boolean isSuccess);

        void onTicketConfirmSmsCodeError(RestRequestException e);
    }

    private class ConfirmSmsCodeTask extends ProcessorTask<SmsCodeConfirmInputInfo, String> {

        @Override
        protected void requestCallback(String data, boolean isFromFileCache) {

            // The String body is ignored and the verdict is just the inherited mSuccess flag. A
            // false therefore arrives through this callback, separately from the exception path in
            // onError.
            mListener.onTicketConfirmSmsCode(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.CHECK_VALID_CODE;
        }

        @Override
        protected void onError(RestRequestException e) {
            // Base handling runs before the listener gets the exception.
            super.onError(e);
            mListener.onTicketConfirmSmsCodeError(e);
        }
    }
}
