/*
 * Fetches the notification list and reports the result to the listener given to the constructor.
 * loadNotificationList creates a task, optionally turns on a file cache keyed by the input's
 * token, and sends the task with executeWithCache. The task then reports mSuccess with the data,
 * or mSuccess with null after the inherited error handling.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.usercenter.NotificationListData;
import com.lorvotix.app.model.entity.usercenter.NotificationListInputInfo;

public class NotificationListProcessor extends BaseProcessorV2<NotificationListProcessor.NotificationListListener> {

    public interface NotificationListListener {
        public void onLoadNotificationList(boolean isSuccess, NotificationListData notificationListData);
    }

    public NotificationListProcessor(Context context, NotificationListListener listener) {
        super(context);
        // The listener is assigned here, so mListener is set before this class can create any
        // task.
        this.mListener = listener;
    }

    public void loadNotificationList(NotificationListInputInfo notificationListInputInfo, boolean isOpen) {
        LoadNotificationListTask task = new LoadNotificationListTask();
        // The file cache is enabled only when isOpen is true, under the name "notification" with
        // the input's token as the key. When isOpen is false, executeWithCache still runs, but
        // this method sets up no file cache first.
        if (isOpen) {
            task.enableFileCache("notification", notificationListInputInfo.getToken(),
                    604800000L);
        }

        task.executeWithCache(notificationListInputInfo);
    }

    public class LoadNotificationListTask extends ProcessorTask<NotificationListInputInfo, NotificationListData> {
        @Override
        protected void requestCallback(NotificationListData notificationListData, boolean fromCache) {
            // The flag and the data are passed separately, so the listener sees mSuccess alongside
            // whatever data arrived.
            mListener.onLoadNotificationList(mSuccess, notificationListData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.NOTIFICATION_LIST;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // mSuccess is read after super.onError, and the list is null.
            mListener.onLoadNotificationList(mSuccess, null);
        }
    }
}
