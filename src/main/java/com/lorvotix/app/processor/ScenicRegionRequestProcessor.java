/*
 * Fetches the ticket scenic region list from the destination URL with no input, using a LoadTask,
 * and reports it to a ScenicRegionRequestListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.ScenicRegionResponse;

public class ScenicRegionRequestProcessor extends BaseProcessorV2<ScenicRegionRequestProcessor.ScenicRegionRequestListener> {

    public ScenicRegionRequestProcessor(Context context) {
        super(context);
    }

    public void loadRegions() {
        LoadTask task = new LoadTask();
        // The input type is Void, so null is the only argument. executeWithCache is used, but this
        // method enables no file cache.
        task.executeWithCache(null);
    }

    protected class LoadTask extends ProcessorTask<Void, ScenicRegionResponse> {

        @Override
        protected void requestCallback(ScenicRegionResponse data, boolean fromCache) {
            // Data goes to the success callback without reading mSuccess.
            // onScenicRegionRequestFailed is called only from onError below.
            mListener.onScenicRegionRequestSuccess(data);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TICKETS_DESTINATION_REQUEST;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // Base error handling runs before the listener is told.
            super.onError(exception);
            mListener.onScenicRegionRequestFailed(exception);
        }
    }

    public interface ScenicRegionRequestListener {

        public void onScenicRegionRequestSuccess(ScenicRegionResponse response);

        public void onScenicRegionRequestFailed(RestRequestException errorException);

    }

}
