/*
 * Fetches final payment data by sending the caller's pay-type query without cache through
 * OrderFinalPaymentTask, which forwards the result to onOrderFinalPaymentLoad. No onError is
 * overridden, so this class makes no listener call on failure.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.order.OrderFinalPaymentData;
import com.lorvotix.app.model.entity.pay.OrderPayTypeQuery;

public class OrderFinalPaymentProcessor extends BaseProcessorV2<OrderFinalPaymentProcessor.OrderFinalPaymentListener> {
    public OrderFinalPaymentProcessor(Context context) {
        super(context);
    }


    public interface OrderFinalPaymentListener {
        void onOrderFinalPaymentLoad(OrderFinalPaymentData orderFinalPaymentData);
    }

    public void getFinalPayment(OrderPayTypeQuery input) {
        OrderFinalPaymentTask task = new OrderFinalPaymentTask();
        // No checkRestAsyncTask call comes before this send.
        task.executeWithoutCache(input);
    }


    private class OrderFinalPaymentTask extends ProcessorTask<OrderPayTypeQuery, OrderFinalPaymentData> {
        @Override
        protected void requestCallback(OrderFinalPaymentData orderFinalPaymentData, boolean fromCache) {
            // mListener is checked for null first, so a reply that arrives while no listener is
            // set is dropped instead of throwing.
            if (mListener != null)
                mListener.onOrderFinalPaymentLoad(orderFinalPaymentData);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ORDER_FINAL_PAYMENT;
        }
    }
}
