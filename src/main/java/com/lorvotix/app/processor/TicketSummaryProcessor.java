/*
 * Loads a scenic spot's introduction from SCENIC_INTRODUCTION for a TicketSummaryListener.
 * loadTickSummary enables a file cache under "ticket_summary" keyed by scenic id, then runs the
 * task with executeWithCache. requestCallback splits on null: data goes to onTicketSummaryLoaded,
 * and null goes to onTicketSummaryLoadFailed.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.SummaryData;
import com.lorvotix.app.model.entity.ticket.SummaryInputInfo;

public class TicketSummaryProcessor extends
		BaseProcessorV2<TicketSummaryProcessor.TicketSummaryListener> {

	public interface TicketSummaryListener {
		void onTicketSummaryLoaded(SummaryData summaryData);

		void onTicketSummaryLoadFailed();
	}

	public TicketSummaryProcessor(Context context) {
		super(context);
	}

	protected class LoadTicketSummaryTask
			extends ProcessorTask<SummaryInputInfo, SummaryData> {

		@Override
		protected void requestCallback(SummaryData response, boolean fromCache) {
			if (response != null) {
				mListener.onTicketSummaryLoaded(response);
			} else {
				mListener.onTicketSummaryLoadFailed();
			}

		}

		@Override
		protected void onError(RestRequestException e) {
			// Only the base handling runs, so a request error reaches neither listener method from
			// here.
			super.onError(e);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.SCENIC_INTRODUCTION;
		}
	}

	public void loadTickSummary(SummaryInputInfo inputInfo) {
		LoadTicketSummaryTask task = new LoadTicketSummaryTask();

		task.enableFileCache("ticket_summary",
				String.valueOf(inputInfo.getScenicId()),
				604800000L);
		task.executeWithCache(inputInfo);
	}
}
