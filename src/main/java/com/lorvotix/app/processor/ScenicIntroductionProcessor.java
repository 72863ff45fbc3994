/*
 * Loads a scenic spot's introduction through a task with a file cache under "ticket_summary",
 * keyed by the scenic ID from the input. On success, onScenicIntroductionLoaded receives the data.
 * onScenicIntroductionLoadFailed, which carries no error detail, fires on a non-success reply or a
 * request error.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.ScenicIntroduction;
import com.lorvotix.app.model.entity.ticket.SummaryInputInfo;

public class ScenicIntroductionProcessor extends BaseProcessorV2<ScenicIntroductionProcessor.ScenicIntroductionListener> {

    public ScenicIntroductionProcessor(Context context) {
        super(context);
    }

    /**
     * Each scenic ID, as a string, names its own cache entry in the shared directory. The lifetime
     * of 604800000 ms is 7 × 24 × 3600 × 1000. inputInfo must not be null, because getScenicId is
     * called on it.
     */
    public void loadScenicIntroduction(SummaryInputInfo inputInfo) {

        ScenicIntroductionTask task = new ScenicIntroductionTask();
        // cache for one week
        task.enableFileCache("ticket_summary", String.valueOf(inputInfo.getScenicId()), 604800000L);
        task.executeWithCache(inputInfo);
    }

    protected class ScenicIntroductionTask extends ProcessorTask<SummaryInputInfo, ScenicIntroduction> {

        @Override
        protected void requestCallback(ScenicIntroduction data, boolean fromCache) {
            // fromCache is not read, so cached and fresh data reach the listener the same way.
            if (mSuccess) {
                mListener.onScenicIntroductionLoaded(data);
            } else {
                mListener.onScenicIntroductionLoadFailed();
            }
        }

        /**
         * A request that failed is reported to the listener after the base error handling.
         */
        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onScenicIntroductionLoadFailed();
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SCENIC_INTRODUCTION;
        }

    }

    public interface ScenicIntroductionListener {

        public void onScenicIntroductionLoaded(ScenicIntroduction introduction);

        public void onScenicIntroductionLoadFailed();

    }
}
