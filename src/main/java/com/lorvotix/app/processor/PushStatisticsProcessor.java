/*
 * Sends a statistics record for a tapped push notification to the PUSH_STATISTICS endpoint without
 * using the cache. It forwards the server's reply, or the request exception, to the
 * PushStatisticsListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.productdetail.PushStatisticsInputInfo;
import com.lorvotix.app.model.entity.productdetail.PushStatisticsResponseInfo;

/**
 * 点击推送的bi统计
 */
public class PushStatisticsProcessor extends BaseProcessorV2<PushStatisticsProcessor.PushStatisticsListener> {
	/**
	 * Tag for the log line that records the success flag in requestCallback.
	 */
	private static final String LOG_TAG = PushStatisticsProcessor.class
			.getSimpleName();

	public interface PushStatisticsListener {
		void onPushStatisticsLoaded(PushStatisticsResponseInfo data);

		void onPushStatisticsLoadFailed(RestRequestException error);
	}

	public PushStatisticsProcessor(Context context) {
		super(context);
	}
	
	public void sendPushStatistics(PushStatisticsInputInfo pushStatisticsInputInfo){
		SendPushStatisticsTask task = new SendPushStatisticsTask();
		task.executeWithoutCache(pushStatisticsInputInfo);
	}

	private class SendPushStatisticsTask extends
			ProcessorTask<PushStatisticsInputInfo, PushStatisticsResponseInfo> {

		@Override
		protected void requestCallback(PushStatisticsResponseInfo data,
				boolean fromCache) {
			// The listener is called even when the reply is null; the success flag is logged only
			// when a reply object exists.
			mListener.onPushStatisticsLoaded(data);
			if (null != data) {
				LogUtils.e(LOG_TAG, "send push statistics is======="
						+ data.isSuccess());
			}
		}

		@Override
		protected void onError(RestRequestException error) {
			super.onError(error);
			// Unlike most processors here, the exception itself is passed to the listener, after
			// the base handling in super.onError.
			mListener.onPushStatisticsLoadFailed(error);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.PUSH_STATISTICS;
		}
	}
}
