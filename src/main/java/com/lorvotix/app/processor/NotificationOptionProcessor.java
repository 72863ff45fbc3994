/*
 * Sends the caller's option input to the OPEN_NOTIFICATION endpoint and reports the outcome to the
 * listener passed into the constructor. loadNotificationOptionData sends the input through a new
 * LoadNotificationOptionTask without cache. The task reports mSuccess with the returned data, or
 * mSuccess with null after the inherited error handling.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.usercenter.NotificationOptionData;
import com.lorvotix.app.model.entity.usercenter.OptionNotificationInputInfo;

// 推送开关设置
public class NotificationOptionProcessor extends BaseProcessorV2<NotificationOptionProcessor.NotificationOptionListener> {

    public interface NotificationOptionListener {
        public void onLoadNotificationOption(boolean isSuccess, NotificationOptionData optionData);
    }

    public NotificationOptionProcessor(Context context, NotificationOptionListener listener) {
        super(context);
        // The listener is assigned at construction, before any task of this class exists.
        this.mListener = listener;
    }

    public void loadNotificationOptionData(OptionNotificationInputInfo inputInfo) {
        LoadNotificationOptionTask task = new LoadNotificationOptionTask();
        // The caller's input object is sent as is. No file cache is enabled and no
        // checkRestAsyncTask call is made.
        task.executeWithoutCache(inputInfo);
    }


    public class LoadNotificationOptionTask extends ProcessorTask<OptionNotificationInputInfo, NotificationOptionData> {
        @Override
        protected void requestCallback(NotificationOptionData notificationStateData, boolean fromCache) {
            // The flag and the data reach the listener separately, so it receives mSuccess
            // whatever the data holds.
            mListener.onLoadNotificationOption(mSuccess, notificationStateData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.OPEN_NOTIFICATION;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // On error the flag is still read from mSuccess, after super.onError has run, and the
            // data is null.
            mListener.onLoadNotificationOption(mSuccess, null);
        }
    }
}
