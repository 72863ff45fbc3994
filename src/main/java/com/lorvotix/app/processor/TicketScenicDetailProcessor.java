/*
 * Loads a scenic spot's detail from SCENIC_DETAIL for a TicketScenicDetailListener, caching it per
 * scenic id under "ticket_detail". A non-null ScenicDetail is reported as loaded and a null one as
 * a failed load. onError only runs the base handling and sends nothing to the listener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.ScenicDetail;
import com.lorvotix.app.model.entity.ticket.ScenicDetailInputInfo;

public class TicketScenicDetailProcessor extends
		BaseProcessorV2<TicketScenicDetailProcessor.TicketScenicDetailListener> {

	public interface TicketScenicDetailListener {
		void onScenicDetailLoaded(ScenicDetail scenicDetail);

		void onScenicDetailLoadFailed();
	}

	public TicketScenicDetailProcessor(Context context) {
		super(context);
	}

	protected class loadScenicDetailTask
			extends ProcessorTask<ScenicDetailInputInfo, ScenicDetail> {

		@Override
		protected void requestCallback(ScenicDetail response, boolean fromCache) {
			if (response != null) {
				mListener.onScenicDetailLoaded(response);
			} else {
				mListener.onScenicDetailLoadFailed();
			}

		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.SCENIC_DETAIL;
		}
	}

	public void loadScenicDetail(ScenicDetailInputInfo input) {
		loadScenicDetailTask task = new loadScenicDetailTask();
		// The key is the scenic id as text, so inputs with the same id share one cache entry.
		// 604800000 equals seven days if read as milliseconds.
		task.enableFileCache("ticket_detail",
				String.valueOf(input.getScenicId()),
				604800000L);
		task.executeWithCache(input);
	}

}
