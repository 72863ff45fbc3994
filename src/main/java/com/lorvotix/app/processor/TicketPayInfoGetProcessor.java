/*
 * Loads the price information for the ticket payment page. getOrderPriceInfo() hands the
 * TicketOrderPriceInputInfo to a fresh TicketOrderPriceTask, which queries TICKET_ORDER_PRICE_INFO
 * without cache. The TicketOrderPriceInfo result, or a RestRequestException on failure, goes to
 * TicketOrderPriceListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.TicketOrderPriceInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketOrderPriceInputInfo;

/**
 * 门票订单支付页信息加载Processor。
 */
public class TicketPayInfoGetProcessor extends BaseProcessorV2<TicketPayInfoGetProcessor.TicketOrderPriceListener> {

    public TicketPayInfoGetProcessor(Context context) {
        super(context);
    }

    public void getOrderPriceInfo(TicketOrderPriceInputInfo inputInfo) {

        TicketOrderPriceTask ticketOrderPriceTask = new TicketOrderPriceTask();
        ticketOrderPriceTask.executeWithoutCache(inputInfo);
    }

    public interface TicketOrderPriceListener {
        void onTicketOrderPriceLoaded(TicketOrderPriceInfo orderPriceInfo);
        void onTicketOrderPriceLoadFailed(RestRequestException e);
    }

    private class TicketOrderPriceTask extends ProcessorTask<TicketOrderPriceInputInfo, TicketOrderPriceInfo> {

        @Override
        protected void requestCallback(TicketOrderPriceInfo data, boolean isFromFileCache) {

            // The body is passed on without checking mSuccess or null, so the listener may receive
            // a null result.
            mListener.onTicketOrderPriceLoaded(data);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TICKET_ORDER_PRICE_INFO;
        }

        @Override
        protected void onError(RestRequestException e) {
            // Base error handling runs first, then the listener receives the exception unchanged.
            super.onError(e);
            mListener.onTicketOrderPriceLoadFailed(e);
        }
    }
}
