/*
 * Resolves the current bookable city from GPS input and hands the result, or the failure, to the
 * listener passed to the constructor. loadCurrentCity passes each new LoadTask to
 * checkRestAsyncTask and then runs it. The task forwards its data on success, and on error it
 * forwards the exception after the base onError has run.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.CurrentCityData;
import com.lorvotix.app.model.GPSInputInfo;

/**
 * 定位当前城市
 */
public class CurrentCityProcessor extends BaseProcessorV2<CurrentCityProcessor.CurrentCityListener> {

    public CurrentCityProcessor(Context context, CurrentCityListener listener) {
        super(context);
        // The listener is fixed at construction, so loadCurrentCity can be called straight away
        // without a separate listener setup.
        mListener = listener;
    }

    public void loadCurrentCity(GPSInputInfo inputInfo) {
        LoadTask task = new LoadTask();
        checkRestAsyncTask(task);
        task.execute(inputInfo);
    }

    public interface CurrentCityListener {
        void onCurrentCityLoaded(CurrentCityData currentCityData);

        void onCurrentCityLoadFailed(RestRequestException exception);
    }

    private class LoadTask extends ProcessorTask<GPSInputInfo, CurrentCityData> {
        @Override
        protected void requestCallback(CurrentCityData currentCityData, boolean fromCache) {
            mListener.onCurrentCityLoaded(currentCityData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.CURRENT_BOOKABLE_CITY;
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onCurrentCityLoadFailed(exception);
        }
    }
}
