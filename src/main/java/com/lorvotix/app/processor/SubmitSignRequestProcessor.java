/*
 * Submits a contract signing for an order. submit() packs the session id, the checked flag, a mail
 * address, an option list and the order id into a SubmitSignRequest, and a LoadTask posts it to
 * SIGN_CONTRACT without cache. The outcome goes to SubmitSignRequestListener as onSubmitSuccess or
 * onSubmitFailed.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.SubmitSignRequest;
import com.lorvotix.app.model.entity.order.SubmitSignResponse;

import java.util.List;

public class SubmitSignRequestProcessor extends BaseProcessorV2<SubmitSignRequestProcessor.SubmitSignRequestListener> {

    public interface SubmitSignRequestListener {
        void onSubmitSuccess(SubmitSignResponse response);

        void onSubmitFailed(RestRequestException e);
    }

    public SubmitSignRequestProcessor(Context context) {
        super(context);
    }

    public void submit(int orderId, boolean isCheck, String address, List<String> addrOptionList) {
        SubmitSignRequest request = new SubmitSignRequest();
        request.setSessionID(AppConfig.getSessionId());
        request.setChecked(isCheck);
        // The address argument is stored as the request's mail field, and addrOptionList as its
        // option field.
        request.setMail(address);
        request.setOption(addrOptionList);
        request.setOrderId(orderId);
        LoadTask task = new LoadTask();
        task.executeWithoutCache(request);
    }

    protected class LoadTask extends ProcessorTask<SubmitSignRequest, SubmitSignResponse> {

        @Override
        protected void requestCallback(SubmitSignResponse data, boolean isFromFileCache) {
            // Only mSuccess is checked here, not the body, so onSubmitSuccess may receive a null
            // response.
            if (mSuccess) {
                mListener.onSubmitSuccess(data);
            } else {
                RestRequestException e = new RestRequestException(mErrorCode);
                mListener.onSubmitFailed(e);
            }
        }


        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SIGN_CONTRACT;
        }

        @Override
        protected void onError(RestRequestException e) {
            // Errors routed to onError reach onSubmitFailed with the exception unchanged, after
            // the base handling.
            super.onError(e);
            mListener.onSubmitFailed(e);
        }
    }

}
