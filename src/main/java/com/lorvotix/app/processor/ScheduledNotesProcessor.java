/*
 * Loads scheduled notes for a product through a task with a file cache under "scheduled_notes",
 * one entry per product ID. The result goes to ScheduledNotesListener.onScheduledNotesLoad. The
 * listener has no failure callback, and the task does not override onError.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.schedulednotes.ScheduledNotesData;
import com.lorvotix.app.model.entity.schedulednotes.ScheduledNotesInputInfo;

public class ScheduledNotesProcessor extends BaseProcessorV2<ScheduledNotesProcessor.ScheduledNotesListener>{

    public ScheduledNotesProcessor(Context context){
        super(context);
    }

    /**
     * inputInfo must be non-null, since its product ID names the cache entry. The one-week
     * lifetime is 604800000 ms, or 7 × 24 × 3600 × 1000.
     */
    public void loadScheduledNotesData(ScheduledNotesInputInfo inputInfo){
        LoadScheduledNotesTask loadScheduledNotesTask=new LoadScheduledNotesTask();
        // cache for one week
        loadScheduledNotesTask.enableFileCache("scheduled_notes", String.valueOf(inputInfo.getProductId()), 604800000L);
        loadScheduledNotesTask.executeWithCache(inputInfo);
    }

    public interface ScheduledNotesListener{

        public void onScheduledNotesLoad(ScheduledNotesData scheduledNotesData);

    }

    public class LoadScheduledNotesTask extends BaseProcessorV2<ScheduledNotesListener>.ProcessorTask<ScheduledNotesInputInfo,ScheduledNotesData>{

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SCHEDULED_NOTES;
        }

        @Override
        protected void requestCallback(ScheduledNotesData scheduledNotesData, boolean fromCache) {
            // Neither mSuccess nor fromCache is read, so every requestCallback is passed straight
            // to the listener.
            mListener.onScheduledNotesLoad(scheduledNotesData);
        }

    }

}
