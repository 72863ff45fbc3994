/*
 * Wraps four favorite-related server calls: loading the favorites list, removing favorites, adding
 * one, and checking whether an item is a favorite. Each public method builds a new private task
 * and runs it through executeWithoutCache. Each task reports through one method of the shared
 * CollectListener in mListener. The add and remove tasks pass mSuccess with the String payload as
 * the error message, while the favorite check passes only mSuccess.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.collect.CancelCollectInputInfo;
import com.lorvotix.app.model.entity.collect.CollectInputInfo;
import com.lorvotix.app.model.entity.collect.CollectListInfo;
import com.lorvotix.app.model.entity.collect.CollectListInputInfo;

/**
 * 收藏Processor
 */
public class CollectProcessor extends BaseProcessorV2<CollectProcessor.CollectListener> {

    public CollectProcessor(Context context) {
        super(context);
    }

    public void getCollectList(CollectListInputInfo indputInfo) {
        CollectListTask collectListTask = new CollectListTask();
        collectListTask.executeWithoutCache(indputInfo);
    }

    public void startCancelCollect(CancelCollectInputInfo cancelCollectInputInfo) {
        // A null input or a null product id list ends the call here: no request is sent and no
        // listener method is called, so the caller receives no onCancelCollect callback at all.
        if (cancelCollectInputInfo == null || cancelCollectInputInfo.getProductIds() == null) {
            return;
        }
        CancelCollectTask cancelCollectTask = new CancelCollectTask();
        cancelCollectTask.executeWithoutCache(cancelCollectInputInfo);
    }


    public void startCollect(CollectInputInfo collectInputInfo) {
        CollectTask collectTask = new CollectTask();
        collectTask.executeWithoutCache(collectInputInfo);
    }

    public void isFavorite(CollectInputInfo collectInputInfo) {
        IsFavoriteTask isFavoriteTask = new IsFavoriteTask();
        isFavoriteTask.executeWithoutCache(collectInputInfo);
    }


    public interface CollectListener {

        void onCollectListLoaded(CollectListInfo collectListInfo);

        void onCollectListLoadFailed();

        void onCancelCollect(boolean success, String errMsg);

        void onCollect(boolean success, String errMsg);

        void isFavorite(boolean success);
    }

    /**
     * Of the four tasks, only this one overrides onError, so the list load is the only call here
     * whose failure gets its own listener method, onCollectListLoadFailed.
     */
    private class CollectListTask extends ProcessorTask<CollectListInputInfo, CollectListInfo> {
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.FAVORITE_LIST;
        }

        @Override
        protected void requestCallback(CollectListInfo collectListInfo, boolean fromCache) {
            mListener.onCollectListLoaded(collectListInfo);
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onCollectListLoadFailed();
        }
    }

    private class CancelCollectTask extends ProcessorTask<CancelCollectInputInfo, String> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.REMOVE_FAVORITE;
        }

        @Override
        protected void requestCallback(String errMsg, boolean fromCache) {
            // The String payload of the response is handed over as errMsg next to mSuccess, so the
            // message comes from the response data itself.
            mListener.onCancelCollect(mSuccess, errMsg);
        }
    }

    private class CollectTask extends ProcessorTask<CollectInputInfo, String> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ADD_FAVORITE_V330;
        }

        @Override
        protected void requestCallback(String errMsg, boolean fromCache) {
            mListener.onCollect(mSuccess, errMsg);
        }
    }

    private class IsFavoriteTask extends ProcessorTask<CollectInputInfo, Object> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.IS_FAVORITE;
        }

        @Override
        protected void requestCallback(Object data, boolean fromCache) {
            mListener.isFavorite(mSuccess);
        }

        /**
         * Overridden with an empty body and no super call, so the base class's not-logged-in
         * handling is skipped for this check; no listener method is called in that case.
         */
        @Override
        protected void onNotLogin() {
            // do nothing
        }
    }
}
