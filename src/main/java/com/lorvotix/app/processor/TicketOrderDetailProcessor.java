/*
 * Loads the detail of one ticket order, with a file cache keyed by order id. Both overloads build
 * an OrderDetailInputInfo with the current session id and hand it to a LoadTicketOrderDetailTask.
 * The result, and whether it came from the file cache, is passed to TicketOrderDetailListener.
 * There is no onError override here, so failure handling is left to the base class.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;
import com.lorvotix.app.model.entity.orderdetail.TicketOrderDetailData;

public class TicketOrderDetailProcessor extends BaseProcessorV2<TicketOrderDetailProcessor.TicketOrderDetailListener> {

    public TicketOrderDetailProcessor(Context context) {
        super(context);
    }

    public void loadTicketOrderDetail(int orderId) {
        // Passing 0 as partnerId means no partner id is set on the request.
        loadTicketOrderDetail(orderId, 0);
    }

    public void loadTicketOrderDetail(int orderId, int partnerId) {

        OrderDetailInputInfo inputInfo = new OrderDetailInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setOrderId(orderId);
        // Only positive partner ids are sent; 0 or a negative value leaves the field unset.
        if (partnerId > 0) {
            inputInfo.setPartnerId(partnerId);
        }

        // The product type is always the ticket type for requests from this processor.
        inputInfo.setProductType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);

        LoadTicketOrderDetailTask task = new LoadTicketOrderDetailTask();
        // The cache lives in the order_detail directory, keyed by order id; for example, order
        // 1234 is stored under "1234". 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days.
        task.enableFileCache("order_detail", String.valueOf(inputInfo.getOrderId()), 604800000L);
        task.executeWithCache(inputInfo);
    }

    public class LoadTicketOrderDetailTask extends ProcessorTask<OrderDetailInputInfo,TicketOrderDetailData>{

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TICKET_ORDER_DETAIL;
        }

        @Override
        protected void requestCallback(TicketOrderDetailData orderDetailData, boolean isFromFileCache) {
            // The data is forwarded without a check, so listeners must handle a null result.
            mListener.onTicketOrderDetailLoad(orderDetailData, isFromFileCache);
        }
    }

    public interface TicketOrderDetailListener {
        void onTicketOrderDetailLoad(TicketOrderDetailData orderDetailData, boolean isFromFileCache);
    }
}
