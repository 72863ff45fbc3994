/*
 * Sends an activation log entry and reports whether it succeeded, together with the log type of
 * the request. sendLogActivation copies the input's log type into a processor field before running
 * the task. Both the success path and the error path report that field with mSuccess.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.dot.LogActivationInputInfo;

/**
 * 发送激活日志
 */
public class LogActivationProcessor extends BaseProcessorV2<LogActivationProcessor.LogActivationListener> {
    /**
     * Shared by every task of this processor; if a second send starts before the first finishes,
     * the first task reports the newer log type.
     */
    private int logType;

    public LogActivationProcessor(Context context) {
        super(context);
    }

    public void sendLogActivation(LogActivationInputInfo inputInfo) {
        this.logType = inputInfo.getLogType();
        LogActivationTask Task = new LogActivationTask();
        Task.executeWithoutCache(inputInfo);
    }

    public interface LogActivationListener {
        void onLogActivation(boolean success, int logType);
    }

    private class LogActivationTask extends ProcessorTask<LogActivationInputInfo, Object> {

        @Override
        protected void requestCallback(Object o, boolean fromCache) {
            mListener.onLogActivation(mSuccess, logType);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.LOG_ACTIVATION;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onLogActivation(mSuccess, logType);
        }
    }
}
