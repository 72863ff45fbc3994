/*
 * Loads ticket home page data with a file cache. getTicketHomeData() sets up a per-city cache for
 * the LoadTask and runs it through the cache path. Results go to TicketHomeDataListener together
 * with a flag saying whether they came from the file cache. A failure is reported as a null result
 * rather than as an exception.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.TicketHomeData;
import com.lorvotix.app.model.entity.ticket.TicketHomeInputInfo;

/**
 * 门票首页数据加载Processor。
 */
public class TicketHomeDataProcessor extends BaseProcessorV2<TicketHomeDataProcessor.TicketHomeDataListener> {

    public TicketHomeDataProcessor(Context context) {
        super(context);
    }

    public void getTicketHomeData(TicketHomeInputInfo ticketHomeInputInfo) {

        // ticketHomeInputInfo must not be null, because its city code is read to key the cache
        // before the request starts.
        LoadTask task = new LoadTask();

        // 设置文件缓存目录为ticket_home_data，以cityCode区分，缓存保存时间为7天。
        task.enableFileCache("ticket_home_data",
                ticketHomeInputInfo.getCityCode(),
                604800000L);

        // The listener may be called with isFromFileCache set to true for cached data; the flag
        // lets it tell cached results from fresh ones.
        task.executeWithCache(ticketHomeInputInfo);
    }

    public interface TicketHomeDataListener {
        void onTicketHomeDataLoaded(TicketHomeData data, boolean isFromFileCache);
    }

    private class LoadTask extends ProcessorTask<TicketHomeInputInfo, TicketHomeData> {

        @Override
        protected void requestCallback(TicketHomeData data, boolean isFromFileCache) {

            mListener.onTicketHomeDataLoaded(data, isFromFileCache);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.GET_TICKET_HOMEDATA;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // Errors become onTicketHomeDataLoaded(null, false), so listeners must treat a null
            // data argument as a failed load.
            mListener.onTicketHomeDataLoaded(null, false);
        }
    }
}
