/*
 * Loads the paid-amount information of an order and passes it to mListener through one callback.
 * loadOrderPayInfo runs a new LoadTask without cache. The listener has no failure method, so an
 * error is reported as onGradedPayInfoLoaded(null) after the base onError runs.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidData;
import com.lorvotix.app.model.entity.gradedpay.OrderPaidInputInfo;

public class GradedPayProcessor extends BaseProcessorV2<GradedPayProcessor.OnGradedPayListener> {

    public GradedPayProcessor(Context context) {
        super(context);
    }

    public void loadOrderPayInfo(final OrderPaidInputInfo inputInfo) {
        LoadTask loadTask = new LoadTask();
        loadTask.executeWithoutCache(inputInfo);
    }

    public interface OnGradedPayListener {

        void onGradedPayInfoLoaded(OrderPaidData orderPaidData);
    }

    private class LoadTask extends ProcessorTask<OrderPaidInputInfo, OrderPaidData> {

        @Override
        protected void requestCallback(final OrderPaidData data, final boolean fromCache) {
            mListener.onGradedPayInfoLoaded(data);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.GET_ORDER_PAID_INFO;
        }

        @Override
        protected void onError(final RestRequestException exception) {
            super.onError(exception);
            // Listeners must treat a null OrderPaidData as a failed load; a success response that
            // carries null data looks the same.
            mListener.onGradedPayInfoLoaded(null);
        }
    }
}
