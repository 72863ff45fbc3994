/*
 * Loads the signing notice for an order. load() builds a SignNoticeRequest with the current
 * session id, order id and order type, and a fresh LoadTask posts it to the TO_SIGN_CONTRACT
 * endpoint without cache. The listener then receives either onLoadSuccess with the response or
 * onLoadFailed with an exception.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.SignNoticeRequest;
import com.lorvotix.app.model.entity.order.SignNoticeResponse;

public class SignNoticeRequestProcessor extends BaseProcessorV2<SignNoticeRequestProcessor.SignNoticeRequestListener> {

    public interface SignNoticeRequestListener {
        void onLoadSuccess(SignNoticeResponse response);
        void onLoadFailed(RestRequestException e);
    }

    public SignNoticeRequestProcessor(Context context) {
        super(context);
    }

    public void load(int orderId, int orderType){
        SignNoticeRequest request = new SignNoticeRequest();
        request.setSessionID(AppConfig.getSessionId());
        request.setOrderId(orderId);
        request.setOrderType(orderType);
        LoadTask task = new LoadTask();
        task.executeWithoutCache(request);

    }

    protected class LoadTask extends ProcessorTask<SignNoticeRequest, SignNoticeResponse>{

        @Override
        protected void requestCallback(SignNoticeResponse data, boolean isFromFileCache) {
            // Success needs both a non-null body and the inherited mSuccess flag. Otherwise an
            // exception is built from mErrorCode, so onLoadFailed always gets an exception object
            // to inspect.
            if(data != null && mSuccess ){
                mListener.onLoadSuccess(data);
            }else {
                RestRequestException e = new RestRequestException(mErrorCode);
                mListener.onLoadFailed(e);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TO_SIGN_CONTRACT ;
        }

        @Override
        protected void onError(RestRequestException e) {
            // The base error handling runs first, then the listener is told of the failure with
            // the original exception.
            super.onError(e);
            mListener.onLoadFailed(e);
        }
    }


}
