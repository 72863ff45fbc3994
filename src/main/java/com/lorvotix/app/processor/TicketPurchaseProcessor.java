/*
 * Submits a ticket order to TICKET_ADD_ORDER and reports the outcome to a TicketPurchaseListener.
 * startTicketBook runs a fresh BookTicketTask through executeWithoutCache, with no file cache
 * enabled. A completed request passes the booking result with the task's mErrorCode; a failed one
 * forwards the RestRequestException after the base handler runs.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticketpurchase.SubmitTicketOrderInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketBookResultInfo;

public class TicketPurchaseProcessor extends
		BaseProcessorV2<TicketPurchaseProcessor.TicketPurchaseListener> {

	public interface TicketPurchaseListener {
		void onTicketPurchase(TicketBookResultInfo result, int errorCode);

		void onTicketPurchaseFailed(RestRequestException e);
	}

	public TicketPurchaseProcessor(Context context) {
		super(context);
	}

	private class BookTicketTask extends
			ProcessorTask<SubmitTicketOrderInputInfo, TicketBookResultInfo> {

		@Override
		protected void requestCallback(TicketBookResultInfo response, boolean fromCache) {
			// The listener gets mErrorCode alongside the result, even when response is null, so it
			// has to inspect both.
			mListener.onTicketPurchase(response, mErrorCode);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.TICKET_ADD_ORDER;
		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			mListener.onTicketPurchaseFailed(e);
		}
	}

	public void startTicketBook(SubmitTicketOrderInputInfo inputInfo) {
		BookTicketTask task = new BookTicketTask();
		task.executeWithoutCache(inputInfo);
	}

}
