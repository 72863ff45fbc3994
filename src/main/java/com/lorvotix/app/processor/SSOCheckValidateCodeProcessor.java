/*
 * Checks a phone number and validate code with the server. The request also carries the bind type,
 * key, access token and expiry that SSOBindRequestProcessor sends. A CheckTask posts it to the
 * validate-code check URL. Success goes to onCheckSuccess, and a non-success reply or a request
 * error goes to onCheckFailed with a RestRequestException. The session ID is read from AppConfig
 * each time checkValidateCode runs.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOCheckValidateCodeRequest;
import com.lorvotix.app.model.entity.sso.SSOCheckValidateCodeResponse;
import com.lorvotix.app.utils.TimeUtils;

public class SSOCheckValidateCodeProcessor extends BaseProcessorV2<SSOCheckValidateCodeProcessor.SSOCheckValidateCodeListener> {

    public SSOCheckValidateCodeProcessor(Context context) {
        super(context);
    }

    /**
     * TimeUtils.getAllFormatStr formats expireTime into a string before sending. The other
     * arguments are copied into the request as given.
     */
    public void checkValidateCode(String phoneNumber, String validateCode, int bindType, String key, String accessToken, long expireTime) {
        SSOCheckValidateCodeRequest request = new SSOCheckValidateCodeRequest();
        request.setPhoneNumber(phoneNumber);
        request.setValidateCode(validateCode);
        request.setSessionID(AppConfig.getSessionId());
        request.setAccessToken(accessToken);
        request.setExpireTime(TimeUtils.getAllFormatStr(expireTime));
        request.setKey(key);
        request.setBindType(bindType);

        CheckTask task = new CheckTask();
        task.executeWithoutCache(request);
    }

    protected class CheckTask extends ProcessorTask<SSOCheckValidateCodeRequest, SSOCheckValidateCodeResponse> {

        @Override
        protected void requestCallback(SSOCheckValidateCodeResponse data, boolean fromCache) {
            if (mSuccess) {
                mListener.onCheckSuccess(data);
            } else {
                // A reply that is not a success carries only mErrorCode, which is wrapped so the
                // listener always receives an exception.
                RestRequestException exception = new RestRequestException(mErrorCode);
                mListener.onCheckFailed(exception);
            }

        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.CHECK_VALIDATE_CODE_REQUEST;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // super.onError runs before the listener is told, as in the other processors here.
            super.onError(exception);
            mListener.onCheckFailed(exception);
        }
    }

    public interface SSOCheckValidateCodeListener {

        public void onCheckSuccess(SSOCheckValidateCodeResponse response);

        public void onCheckFailed(RestRequestException errorException);

    }

}
