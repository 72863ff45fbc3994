/*
 * Handles an order's contract through two independent calls. loadOrderContractInfo fetches the
 * contract data with a file cache keyed by order id. submitContract sends the caller's submit
 * input without cache. Each call uses its own task and listener method, and after the inherited
 * error handling a failure becomes null contract data or a false submit result.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderContactData;
import com.lorvotix.app.model.entity.order.OrderContractSubmitInputInfo;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;

public class OrderContractProcessor extends BaseProcessorV2<OrderContractProcessor.OrderContractListener> {

    public interface OrderContractListener {
        public void onContractInfoLoaded(OrderContactData contactDatas);
        public void onContractSubmit(boolean isSuccess);
    }

    public OrderContractProcessor(Context context) {
        super(context);
    }

    public void loadOrderContractInfo(OrderDetailInputInfo inputInfo) {
        OrderContractInfoTask task = new OrderContractInfoTask();
        // The int order id is turned into its decimal string for the key, so order 42 passes "42"
        // under the name order_contract_detail.
        task.enableFileCache("order_contract_detail", String.valueOf(inputInfo.getOrderId()),
                604800000L);
        task.executeWithCache(inputInfo);
    }

    public void submitContract(OrderContractSubmitInputInfo inputInfo) {
        SubmitTask task = new SubmitTask();
        task.executeWithoutCache(inputInfo);
    }



    private class OrderContractInfoTask extends ProcessorTask<OrderDetailInputInfo, OrderContactData> {
        @Override
        protected void requestCallback(OrderContactData contactDatas, boolean fromCache) {
            mListener.onContractInfoLoaded(contactDatas);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ORDER_CONTRACT_INFO;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // null is passed here, the same value a reply with no data would give.
            mListener.onContractInfoLoaded(null);
        }
    }

    private class SubmitTask extends ProcessorTask<OrderContractSubmitInputInfo, Object> {
        @Override
        protected void requestCallback(Object o, boolean fromCache) {
            // Only mSuccess is passed on; the reply object is not read.
            mListener.onContractSubmit(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.ORDER_CONTRACT_SUBMIT;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // A request error always reports false.
            mListener.onContractSubmit(false);
        }
    }
}
