/*
 * Fetches the notification state. loadNotificationStateData creates a LoadNotificationStateTask,
 * passes it to checkRestAsyncTask and then calls execute with the caller's input. The task reports
 * to mListener with mSuccess and the data, or with mSuccess and null after the inherited error
 * handling.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.usercenter.NotificationStateData;
import com.lorvotix.app.model.entity.usercenter.NotificationStateInputInfo;

public class NotificationStateProcessor extends BaseProcessorV2<NotificationStateProcessor.NotificationStateListener> {

    public interface NotificationStateListener {
        public void onLoadNotificationState(boolean isSuccess, NotificationStateData stateData);
    }

    public NotificationStateProcessor(Context context) {
        super(context);
    }

    public void loadNotificationStateData(NotificationStateInputInfo inputInfo) {
        LoadNotificationStateTask task = new LoadNotificationStateTask();
        // checkRestAsyncTask receives the task before execute, the same order used by the requests
        // in MyAccountProcessor.
        checkRestAsyncTask(task);
        task.execute(inputInfo);
    }


    public class LoadNotificationStateTask extends ProcessorTask<NotificationStateInputInfo, NotificationStateData> {
        @Override
        protected void requestCallback(NotificationStateData notificationStateData, boolean fromCache) {
            // fromCache is ignored, and mSuccess and the state data go to the listener unchanged.
            mListener.onLoadNotificationState(mSuccess, notificationStateData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.NOTIFICATION_STATE;
        }

        @Override
        protected void onError(RestRequestException e) {
            // super.onError runs before mSuccess is read, so the flag passed here is the value it
            // holds after that handling.
            super.onError(e);
            mListener.onLoadNotificationState(mSuccess, null);
        }
    }
}
