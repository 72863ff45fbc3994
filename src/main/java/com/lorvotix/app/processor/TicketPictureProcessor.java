/*
 * Fetches a scenic spot's ticket pictures for a TicketPictureListener. loadTickPicture builds a
 * LoadTicketPictureTask, enables a file cache under "ticket_picture" keyed by the scenic id, and
 * runs it against SCENIC_PICS with executeWithCache. requestCallback reports a non-null
 * PictureData as loaded and a null one as a failed load.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.PictureData;
import com.lorvotix.app.model.entity.ticket.PictureInputInfo;

public class TicketPictureProcessor extends
		BaseProcessorV2<TicketPictureProcessor.TicketPictureListener> {

	public interface TicketPictureListener {
		void onTicketPictureLoaded(PictureData pictureData);

		void onTicketPictureLoadFailed();
	}

	public TicketPictureProcessor(Context context) {
		super(context);
	}

	public void loadTickPicture(PictureInputInfo inputInfo) {
		LoadTicketPictureTask task = new LoadTicketPictureTask();
		// 604800000 is 7 × 24 × 3600 × 1000, seven days if read as milliseconds.
		task.enableFileCache("ticket_picture", String.valueOf(inputInfo.getScenicId()), 604800000L);
		task.executeWithCache(inputInfo);
	}

	protected class LoadTicketPictureTask
			extends ProcessorTask<PictureInputInfo, PictureData> {

		@Override
		protected void requestCallback(PictureData response, boolean fromCache) {
			if (response != null) {
				mListener.onTicketPictureLoaded(response);
			} else {
				mListener.onTicketPictureLoadFailed();
			}

		}

		@Override
		protected void onError(RestRequestException e) {
			// Only the base handling runs, so neither listener method is called from this path.
			super.onError(e);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.SCENIC_PICS;
		}
	}

}
