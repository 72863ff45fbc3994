/*
 * Loads scenic spots near a given place. loadNearbyScenic() creates a task, registers it with
 * checkRestAsyncTask and then runs it with plain execute(), unlike the sibling processors that use
 * the cache-aware helpers. Both a null response and an error end in onNearbyScenicLoadFailed,
 * which carries no details.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.NearbyScenic;
import com.lorvotix.app.model.entity.ticket.NearbyScenicInputInfo;

/**
 * 门票周边景点数据加载Processor。
 */
public class TicketNearbyScenicProcessor extends BaseProcessorV2<TicketNearbyScenicProcessor.TicketNearbyRequestListener> {

    public TicketNearbyScenicProcessor(Context context) {
        super(context);
    }

    public void loadNearbyScenic(NearbyScenicInputInfo nearbyScenicInputInfo) {

        loadNearbyScenicTask task = new loadNearbyScenicTask();

        // The task is passed to checkRestAsyncTask before execute(); keep that order when changing
        // this method.
        checkRestAsyncTask(task);
        task.execute(nearbyScenicInputInfo);
    }

    public interface TicketNearbyRequestListener {
        void onNearbyScenicLoaded(NearbyScenic nearbyScenic);
        void onNearbyScenicLoadFailed();
    }

    protected class loadNearbyScenicTask extends ProcessorTask<NearbyScenicInputInfo, NearbyScenic> {
        @Override
        protected void requestCallback(NearbyScenic data, boolean isFromFileCache) {
            // A null body counts as failure here, and so does the error path.
            if(data != null){
                mListener.onNearbyScenicLoaded(data);
            } else {
                mListener.onNearbyScenicLoadFailed();
            }

        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            mListener.onNearbyScenicLoadFailed();
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.NEARBY_SCENIC;
        }
    }
}
