/*
 * Sends an SSO bind request built from the caller's bind type, key, access token and expiry, plus
 * the session ID read from AppConfig. A BindTask posts it to the SSO bind URL. The registered
 * SSOBindRequestListener then gets onBindRequestSuccess with the response. It gets
 * onBindRequestFailed with a RestRequestException when the reply is not a success or the request
 * itself errors.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOBindRequest;
import com.lorvotix.app.model.entity.sso.SSOBindResponse;
import com.lorvotix.app.utils.TimeUtils;

public class SSOBindRequestProcessor extends BaseProcessorV2<SSOBindRequestProcessor.SSOBindRequestListener> {

    public SSOBindRequestProcessor(Context context) {
        super(context);
    }

    /**
     * TimeUtils.getAllFormatStr turns expireTime from a long into the string form the request
     * carries. Each call creates its own request and task, so repeated calls send separate
     * requests.
     */
    public void doSSOBind(int bindType, String key, String accessToken, long expireTime) {
        SSOBindRequest request = new SSOBindRequest();
        request.setBindType(bindType);
        request.setKey(key);
        request.setSessionID(AppConfig.getSessionId());
        request.setAccessToken(accessToken);
        request.setExpireTime(TimeUtils.getAllFormatStr(expireTime));

        BindTask task = new BindTask();
        task.executeWithoutCache(request);

    }

    protected class BindTask extends ProcessorTask<SSOBindRequest, SSOBindResponse> {

        @Override
        protected void requestCallback(SSOBindResponse data, boolean fromCache) {
            if (mSuccess) {
                mListener.onBindRequestSuccess(data);
            } else {
                // A non-success reply arrives without an exception, so one is built from
                // mErrorCode. This lets both failure paths use the same listener method.
                RestRequestException exception = new RestRequestException(mErrorCode);
                mListener.onBindRequestFailed(exception);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SSO_BIND_REQUEST;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // The base error handling runs first, then the listener hears of the failure.
            super.onError(exception);
            mListener.onBindRequestFailed(exception);
        }
    }

    public interface SSOBindRequestListener {

        public void onBindRequestSuccess(SSOBindResponse response);

        public void onBindRequestFailed(RestRequestException errorException);

    }

}
