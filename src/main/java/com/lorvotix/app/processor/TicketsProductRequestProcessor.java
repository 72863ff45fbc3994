/*
 * Requests ticket products for a region from TICKETS_PRODUCT_REQUEST. loadTickets optionally
 * enables a file cache and then always runs the task with executeWithCache. The response, null or
 * not, goes straight to onTicketsProductRequestSuccess, and errors go to
 * onTicketsProductRequestFailed after the base handling.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.TicketsProductRequest;
import com.lorvotix.app.model.entity.ticket.TicketsProductResponse;

public class TicketsProductRequestProcessor extends BaseProcessorV2<TicketsProductRequestProcessor.TicketsRequestListener> {

	public interface TicketsRequestListener {
		void onTicketsProductRequestSuccess(TicketsProductResponse response);
		void onTicketsProductRequestFailed(RestRequestException e);
	}
	
	public TicketsProductRequestProcessor(Context context) {
		super(context);
	}
	
	protected class LoadTask extends ProcessorTask<TicketsProductRequest, TicketsProductResponse> {

		@Override
		protected void requestCallback(TicketsProductResponse response, boolean fromCache) {
			mListener.onTicketsProductRequestSuccess(response);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.TICKETS_PRODUCT_REQUEST;
		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			mListener.onTicketsProductRequestFailed(e);
		}
	}
	
	
	public void loadTickets(TicketsProductRequest request, boolean cache) {
		LoadTask task = new LoadTask();
		if(cache) {
			// The region id forms both the directory suffix and the key, so each region is cached
			// separately; for example, region "12" uses "ticket_product/12" with key "12". When
			// cache is false, no file cache is set.
			task.enableFileCache("ticket_product/"+request.getRegionId(), request.getRegionId(), 604800000L);
		}
		task.executeWithCache(request);
	}

}
