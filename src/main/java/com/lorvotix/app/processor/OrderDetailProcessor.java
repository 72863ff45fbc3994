/*
 * Loads one order's detail with a file cache keyed by order id, sends it through executeWithCache,
 * and passes the result to onOrderDetailLoad. The task overrides no onError, so this class makes
 * no listener call when a request fails.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailData;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;

public class OrderDetailProcessor extends BaseProcessorV2<OrderDetailProcessor.OrderDetailListener> {

    public interface OrderDetailListener {
        public void onOrderDetailLoad(OrderDetailData orderDetailData);
    }

    public OrderDetailProcessor(Context context) {
        super(context);
    }

    public void loadOrderDetailData(OrderDetailInputInfo inputInfo) {
        loadOrderDetailTask detailTask = new loadOrderDetailTask();
        // String.valueOf turns the order id into the key, so order 1001 passes "1001". The cache
        // name order_detail differs from the name OrderContractProcessor uses for the same order.
        detailTask.enableFileCache("order_detail", String.valueOf(inputInfo.getOrderId()),
                604800000L);
        detailTask.executeWithCache(inputInfo);
    }


    public class loadOrderDetailTask extends ProcessorTask<OrderDetailInputInfo, OrderDetailData> {
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ORDER_DETAIL;
        }

        @Override
        protected void requestCallback(OrderDetailData orderDetailData, boolean fromCache) {
            mListener.onOrderDetailLoad(orderDetailData);
        }
    }

}
