/*
 * Loads home-page recommendations and delivers the result, or a bare failure signal, to the
 * listener passed to the constructor. loadHomeData starts a new HomeDataTasak without cache. Both
 * callbacks check mListener for null first, so a response that arrives after the listener has been
 * set to null is dropped.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.home.HomeRecommendInput;
import com.lorvotix.app.model.entity.home.HomeRecommendOutput;

public class HomeRecommendProcessor extends BaseProcessorV2<HomeRecommendProcessor.HomeRecommendListener> {

    public HomeRecommendProcessor(Context context, HomeRecommendListener listener) {
        super(context);
        mListener = listener;
    }

    public void loadHomeData(HomeRecommendInput homeInput) {
        HomeDataTasak dataTasak = new HomeDataTasak();
        dataTasak.executeWithoutCache(homeInput);
    }

    public interface HomeRecommendListener {
        void onHomeRecommendLoaded(HomeRecommendOutput headerAdInfo);

        void onHomeRecommendFail();
    }

    public class HomeDataTasak extends ProcessorTask<HomeRecommendInput, HomeRecommendOutput> {
        @Override
        protected void requestCallback(HomeRecommendOutput homeOutput, boolean fromCache) {
            if (mListener != null) {
                mListener.onHomeRecommendLoaded(homeOutput);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.HOME_RECOMMEND;
        }

        @Override
        protected void onError(RestRequestException exception) {
            // The listener is notified before super.onError, so the base error handling runs only
            // after onHomeRecommendFail returns.
            if (mListener != null) {
                mListener.onHomeRecommendFail();
            }
            super.onError(exception);
        }
    }
}
