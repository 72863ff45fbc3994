/*
 * Loads the available group terms for a ticket. loadPlanDates() passes a TicketGroupTermInputInfo
 * to a fresh TicketPlanDateTask, which queries TICKET_PLAN_DATES without cache. The task forwards
 * the TicketGroupTerms result, or the error, to TicketGroupTermListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.TicketGroupTermInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketGroupTerms;

/**
 * 门票拼团期数加载Processor。
 */
public class TicketGroupTermProcessor extends BaseProcessorV2<TicketGroupTermProcessor.TicketGroupTermListener> {

    public TicketGroupTermProcessor(Context context) {
        super(context);
    }

    public void loadPlanDates(TicketGroupTermInputInfo inputInfo) {

        // Each call builds its own task object rather than reusing one.
        TicketPlanDateTask ticketPlanDateTask = new TicketPlanDateTask();
        ticketPlanDateTask.executeWithoutCache(inputInfo);
    }

    public interface TicketGroupTermListener {
        void onTicketGroupTermListLoaded(TicketGroupTerms groupTerms);
        void onTicketGroupTermListLoadFailed(RestRequestException e);
    }

    private class TicketPlanDateTask extends ProcessorTask<TicketGroupTermInputInfo, TicketGroupTerms> {

        @Override
        protected void requestCallback(TicketGroupTerms data, boolean isFromFileCache) {

            // There is no success or null check, so the listener gets whatever body arrived.
            mListener.onTicketGroupTermListLoaded(data);
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TICKET_PLAN_DATES;
        }

        @Override
        protected void onError(RestRequestException e) {
            // The failure reaches the listener only after the base error handling.
            super.onError(e);
            mListener.onTicketGroupTermListLoadFailed(e);
        }
    }
}
