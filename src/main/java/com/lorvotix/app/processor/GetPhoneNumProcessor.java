/*
 * Fetches the service phone number and reports it to the listener given at construction.
 * getPhoneNum runs a new LoadTask each time. A null payload on the success path is turned into a
 * failure, so the listener gets onPhoneLoadFailed both for request errors and for empty data.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.phone.PhoneData;
import com.lorvotix.app.model.entity.phone.PhoneInputInfo;

/**
 * 服务电话获取
 */
public class GetPhoneNumProcessor extends BaseProcessorV2<GetPhoneNumProcessor.PhoneNumListener> {
    public GetPhoneNumProcessor(Context context, PhoneNumListener listener) {
        super(context);
        mListener = listener;
    }

    public void getPhoneNum(PhoneInputInfo phoneInputInfo) {
        LoadTask task = new LoadTask();
        task.execute(phoneInputInfo);
    }


    public interface PhoneNumListener {
        void onPhoneLoaded(PhoneData phoneData);

        void onPhoneLoadFailed(RestRequestException exception);
    }

    private class LoadTask extends ProcessorTask<PhoneInputInfo, PhoneData> {
        @Override
        protected void requestCallback(PhoneData data, boolean fromCache) {
            if (data == null) {
                // A RestRequestException with code -1 is built here, so the failure callback
                // receives an exception object for empty data as well as for request errors.
                mListener.onPhoneLoadFailed(new RestRequestException(-1));
            } else {
                mListener.onPhoneLoaded(data);
            }

        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.PHONE_NUM;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onPhoneLoadFailed(exception);
        }
    }
}
