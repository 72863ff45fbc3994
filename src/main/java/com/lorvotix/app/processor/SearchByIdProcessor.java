/*
 * Looks up a product by its ID. searchById wraps the ID in a SearchByIdInputInfo, and a
 * SearchByIdTask posts it to the search-by-ID URL without cache. Both outcomes use the single
 * onSearchLoad callback, whose boolean is the task's mSuccess.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.search.SearchByIdData;
import com.lorvotix.app.model.entity.search.SearchByIdInputInfo;

public class SearchByIdProcessor extends BaseProcessorV2<SearchByIdProcessor.SearchByIdListener>{

    /**
     * The listener is set here in the constructor, so it is in place before any search starts.
     */
    public SearchByIdProcessor(Context context, SearchByIdListener listener){
        super(context);
        mListener=listener;
    }

    public void searchById(String productId){
        SearchByIdTask task=new SearchByIdTask();
        SearchByIdInputInfo inputInfo=new SearchByIdInputInfo();
        inputInfo.setProductId(productId);
        task.executeWithoutCache(inputInfo);
    }

    public interface SearchByIdListener {

        public void onSearchLoad(boolean success,SearchByIdData data);

    }

    public class SearchByIdTask extends BaseProcessorV2<SearchByIdListener>.ProcessorTask<SearchByIdInputInfo,SearchByIdData>{

        @Override
        protected void requestCallback(SearchByIdData searchByIdData, boolean fromCache) {
            // Passes mSuccess with the data, leaving the listener to tell success from failure.
            mListener.onSearchLoad(mSuccess,searchByIdData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SEARCH_BY_ID;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            // On a request error the data is null, and the flag is whatever mSuccess holds after
            // super.onError.
            mListener.onSearchLoad(mSuccess,null);
        }

    }

}
