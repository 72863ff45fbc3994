/*
 * Asks the server to resend a validate code to a phone number. The number and the current session
 * ID go to the resend URL through a ResendTask. The SSOResendValidateCodeListener then gets
 * onResendSuccess with the response. It gets onResendFailed with either the request error or an
 * exception built from the reply's error code.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOResendValidateCodeRequest;
import com.lorvotix.app.model.entity.sso.SSOResendValidateCodeResponse;

public class SSOValidateCodeRequestProcessor extends BaseProcessorV2<SSOValidateCodeRequestProcessor.SSOResendValidateCodeListener> {

    public SSOValidateCodeRequestProcessor(Context context) {
        super(context);
    }

    /**
     * Each call builds a new request and a new task, so repeated calls send separate resend
     * requests.
     */
    public void resendValidateCode(int bindType, String key, String phoneNumber) {
        SSOResendValidateCodeRequest request = new SSOResendValidateCodeRequest();
        request.setSessionID(AppConfig.getSessionId());
        request.setPhoneNumber(phoneNumber);
        ResendTask task = new ResendTask();
        task.executeWithoutCache(request);
    }

    protected class ResendTask extends ProcessorTask<SSOResendValidateCodeRequest, SSOResendValidateCodeResponse> {

        @Override
        protected void requestCallback(SSOResendValidateCodeResponse data, boolean fromCache) {
            if (mSuccess) {
                mListener.onResendSuccess(data);
            } else {
                // A failed reply has only an error code, so it is wrapped in a
                // RestRequestException to match the onError path.
                RestRequestException exception = new RestRequestException(mErrorCode);
                mListener.onResendFailed(exception);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.RESEND_VALIDATE_CODE_REQUEST;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // Base error handling runs first, then onResendFailed receives the same exception.
            super.onError(exception);
            mListener.onResendFailed(exception);
        }
    }

    public interface SSOResendValidateCodeListener {

        public void onResendSuccess(SSOResendValidateCodeResponse response);

        public void onResendFailed(RestRequestException errorException);

    }


}
