/*
 * Loads the information a ticket order form needs. getOrderFillRequireInfo() runs a
 * TicketFillOrderTask on the supplied TicketFillInputInfo against TICKET_ORDER_REQUIREMENT,
 * bypassing the cache. The resulting TicketFillInfo, or the RestRequestException on failure, is
 * handed to TicketFillOrderListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.TicketFillInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketFillInputInfo;

/**
 * 门票订单填写所需信息加载Processor。
 */
public class TicketFillOrderProcessor extends BaseProcessorV2<TicketFillOrderProcessor.TicketFillOrderListener> {

    public TicketFillOrderProcessor(Context context) {
        super(context);
    }

    public void getOrderFillRequireInfo(TicketFillInputInfo inputInfo) {

        TicketFillOrderTask ticketFillOrderTask = new TicketFillOrderTask();
        ticketFillOrderTask.executeWithoutCache(inputInfo);
    }

    public interface TicketFillOrderListener {
        void onOrderFillRequiredInfoLoaded(TicketFillInfo ticketFillInfo);
        void onOrderFillRequiredInfoLoadFailed(RestRequestException e);
    }

    private class TicketFillOrderTask extends ProcessorTask<TicketFillInputInfo, TicketFillInfo> {

        @Override
        protected void requestCallback(TicketFillInfo data, boolean isFromFileCache) {

            // Neither mSuccess nor null is checked, so the listener receives the data as is and
            // must handle a null or unsuccessful result itself.
            mListener.onOrderFillRequiredInfoLoaded(data);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TICKET_ORDER_REQUIREMENT;
        }

        @Override
        protected void onError(RestRequestException e) {
            // The base class handles the error first, then the listener is notified with the same
            // exception.
            super.onError(e);
            mListener.onOrderFillRequiredInfoLoadFailed(e);
        }
    }
}
