/*
 * Loads one page of remarks for the session id read from AppConfig, asking for ten items per page.
 * It builds a MyRemarkRequest and sends it through a new LoadRemarkTask without cache. Both a
 * reply and a request error end in RemarkListener.onRemarkLoaded.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.remark.MyRemarkData;
import com.lorvotix.app.model.entity.remark.MyRemarkRequest;

//我的点评
public class MyRemarkProcessor extends BaseProcessorV2<MyRemarkProcessor.RemarkListener> {


    public interface RemarkListener {
        void onRemarkLoaded(MyRemarkData remarkData);
    }

    public MyRemarkProcessor(Context context) {
        super(context);
    }

    public void loadMyRemarkList(int page) {
        MyRemarkRequest request = new MyRemarkRequest();
        request.setSessionID(AppConfig.getSessionId());
        request.setPage(page);
        // page is sent unchanged with no range check, while the limit is fixed. For example, page
        // 3 asks for page 3 with limit 10.
        request.setLimit(10);

        LoadRemarkTask remarkTask = new LoadRemarkTask();
        // No checkRestAsyncTask call comes before this send.
        remarkTask.executeWithoutCache(request);
    }


    /**
     * A failed request calls onRemarkLoaded with null, as an empty answer does.
     */
    private class LoadRemarkTask extends ProcessorTask<MyRemarkRequest, MyRemarkData>  {
        /**
         * fromCache is not read, and the remark data goes to the listener unchanged.
         */
        @Override
        protected void requestCallback(MyRemarkData remarkData, boolean fromCache) {
            mListener.onRemarkLoaded(remarkData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.USER_REMARK_INFO;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            mListener.onRemarkLoaded(null);
        }
    }
}
