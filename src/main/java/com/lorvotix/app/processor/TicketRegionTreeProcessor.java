/*
 * Loads the ticket destination region tree from TICKETS_DESTINATION_REQUEST. loadTicketRegionTree
 * takes no input and runs the task through executeWithCache without enabling a file cache. Success
 * reaches the listener only if one is registered, while the error path calls the listener after
 * the base handler with no such check.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.home.TicketRegionOutput;

public class TicketRegionTreeProcessor extends BaseProcessorV2<TicketRegionTreeProcessor.TicketRegionRequestListener> {

	
	public interface TicketRegionRequestListener {
		void onScenicRegionRequestSuccess(TicketRegionOutput result);
		void onScenicRegionRequestFailed(RestRequestException e);
		
	}
	
	public TicketRegionTreeProcessor(Context context) {
		super(context);
	}

	public void loadTicketRegionTree() {
		TicketRegionTreeTask task = new TicketRegionTreeTask();
		// The task's input type is Void, so null is the only argument it can take.
		task.executeWithCache(null);
	}

	protected class TicketRegionTreeTask extends
			ProcessorTask<Void, TicketRegionOutput> {

		@Override
		protected void requestCallback(TicketRegionOutput regionOutput, boolean fromCache) {
			if (mListener != null) {
				mListener.onScenicRegionRequestSuccess(regionOutput);
			}
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.TICKETS_DESTINATION_REQUEST;
		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			mListener.onScenicRegionRequestFailed(e);
		}
	}

}
