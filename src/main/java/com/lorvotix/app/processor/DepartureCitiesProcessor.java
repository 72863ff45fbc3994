/*
 * Loads the list of departure cities through a file-cached request and passes the data or the
 * failure to mListener. loadDepartureCities enables a cache under the "book_city" names and then
 * calls executeWithCache with null input, since LoadTask takes Void.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.city.DepartureCitiesData;

/**
 * 加载出发城市
 */
public class DepartureCitiesProcessor extends BaseProcessorV2<DepartureCitiesProcessor.BookCityListener> {

    public DepartureCitiesProcessor(Context context) {
        super(context);
    }

    public void loadDepartureCities() {
        LoadTask task = new LoadTask();

        // The third argument works out to 7 * 24 * 60 * 60 * 1000 = 604,800,000, the number of
        // milliseconds in seven days.
        task.enableFileCache("book_city", "book_city", 7 * 24 * 60 * 60 * 1000L, true);
        task.executeWithCache(null);
    }

    public interface BookCityListener {
        void onCityLoaded(DepartureCitiesData citiesData);

        void onCityLoadFailed(RestRequestException exception);
    }

    private class LoadTask extends ProcessorTask<Void, DepartureCitiesData> {
        @Override
        protected void requestCallback(DepartureCitiesData citiesData, boolean fromCache) {
            mListener.onCityLoaded(citiesData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ALL_BOOK_CITIES;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onCityLoadFailed(exception);
        }
    }
}
