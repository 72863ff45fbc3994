/*
 * Sends an order cancellation without cache through OrderCancelTask. The input holds the order id,
 * the product type and the session id read from AppConfig. The reply body is never read: the
 * listener gets mSuccess after a reply, or false after a request error.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderCancelInputInfo;

/**
 * 取消订单
 */
public class OrderCancelProcessor extends BaseProcessorV2<OrderCancelProcessor.OrderCancelListener> {

    public OrderCancelProcessor(Context context) {
        super(context);
    }

    public interface OrderCancelListener {
        void onOrderCancel(boolean success);
    }

    public void cancelOrder(int orderId,int productType) {
        OrderCancelInputInfo inputInfo=new OrderCancelInputInfo();
        inputInfo.setOrderId(orderId);
        inputInfo.setProductType(productType);
        // The session id is taken from AppConfig at call time, not from the caller.
        inputInfo.setSessionID(AppConfig.getSessionId());
        OrderCancelTask task = new OrderCancelTask();
        task.executeWithoutCache(inputInfo);
    }



    private class OrderCancelTask extends ProcessorTask<OrderCancelInputInfo, Object> {
        @Override
        protected void requestCallback(Object o, boolean fromCache) {
            // The response object o is not read, so only mSuccess decides what onOrderCancel
            // receives.
            mListener.onOrderCancel(mSuccess);
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // A request error always reports false, after the inherited error handling has run.
            mListener.onOrderCancel(false);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ORDER_CANCEL;
        }
    }


}
