/*
 * Loads push tag information for the given input and hands it, or the request failure, to the
 * listener passed to the constructor. LoadPushTag runs a new LoadTask on the no-cache path. On
 * success the payload is forwarded unchecked, so a null PushTagInfo can reach onPushTagLoaded.
 * Errors go to onPushTagLoadFailed after the base onError runs.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.jpush.PushTagInfo;
import com.lorvotix.app.model.entity.jpush.PushTagInputInfo;

/**
 * 获取推送Tag
 */
public class GetPushTagProcessor extends BaseProcessorV2<GetPushTagProcessor.PushTagListener> {

    public GetPushTagProcessor(Context context, PushTagListener listener) {
        super(context);
        // Stored before any load, so both callbacks can call mListener directly.
        mListener = listener;
    }

    public void LoadPushTag(PushTagInputInfo inputInfo) {
        LoadTask task = new LoadTask();
        task.executeWithoutCache(inputInfo);
    }

    public interface PushTagListener {

        void onPushTagLoaded(PushTagInfo pushTagInfo);

        void onPushTagLoadFailed(RestRequestException exception);
    }

    private class LoadTask extends ProcessorTask<PushTagInputInfo, PushTagInfo> {

        @Override
        protected void requestCallback(PushTagInfo pushTagInfo, boolean fromCache) {
            mListener.onPushTagLoaded(pushTagInfo);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.PUSH_TAG;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onPushTagLoadFailed(exception);
        }
    }
}
