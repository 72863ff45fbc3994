/*
 * Checks a mobile number with the server. validateMobile wraps the number and the current session
 * ID in a request, and a ValidateTask posts it to the validate-mobile URL. The SSOValidateListener
 * gets onValidateSuccess for a successful response. It gets onValidateFailed for a non-success
 * reply or a request error.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOValidateMobileRequest;
import com.lorvotix.app.model.entity.sso.SSOValidateMobileResponse;

public class SSOValidateMobileProcessor extends BaseProcessorV2<SSOValidateMobileProcessor.SSOValidateListener> {

    public SSOValidateMobileProcessor(Context context) {
        super(context);
    }

    /**
     * The session ID is read from AppConfig at call time, and a fresh task is created for every
     * call.
     */
    public void validateMobile(String phoneNumber) {
        SSOValidateMobileRequest request = new SSOValidateMobileRequest();
        request.setSessionID(AppConfig.getSessionId());
        request.setPhoneNumber(phoneNumber);
        ValidateTask task = new ValidateTask();
        task.executeWithoutCache(request);
    }

    protected class ValidateTask extends ProcessorTask<SSOValidateMobileRequest, SSOValidateMobileResponse> {

        @Override
        protected void requestCallback(SSOValidateMobileResponse data, boolean fromCache) {
            if (mSuccess) {
                mListener.onValidateSuccess(data);
            } else {
                // A non-success reply is turned into a RestRequestException from mErrorCode, so
                // both failure paths pass an exception.
                RestRequestException exception = new RestRequestException(mErrorCode);
                mListener.onValidateFailed(exception);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.VALIDATE_MOBILE_REQUEST;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // The listener is called after the base class handles the error.
            super.onError(exception);
            mListener.onValidateFailed(exception);
        }
    }

    public interface SSOValidateListener {

        public void onValidateSuccess(SSOValidateMobileResponse response);

        public void onValidateFailed(RestRequestException errorException);

    }

}
