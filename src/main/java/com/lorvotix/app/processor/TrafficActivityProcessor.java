/*
 * Loads traffic activity data from TRAFFIC_ACTIVITY with no input and through executeWithoutCache.
 * The listener has one method for both outcomes: a finished request passes the response, and an
 * error passes null after the base handling. A null argument is therefore how failure shows up.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.activity.TeleTrafficData;

/**
 * 
 * 流量活动请求
 * */
public class TrafficActivityProcessor extends
		BaseProcessorV2<TrafficActivityProcessor.OnTrafficActivityListener> {

	public TrafficActivityProcessor(Context context) {
		super(context);

	}

	public interface OnTrafficActivityListener {
		void onTrafficLoaded(TeleTrafficData t);

	}

	public class LoadTask extends ProcessorTask<Void, TeleTrafficData> {

		@Override
		protected void requestCallback(TeleTrafficData response, boolean fromCache) {
			mListener.onTrafficLoaded(response);

		}

		@Override
		protected void onError(RestRequestException e) {
			super.onError(e);
			mListener.onTrafficLoaded(null);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.TRAFFIC_ACTIVITY;
		}

	}

	public void loadTeleTrafficeActivity() {
		LoadTask task = new LoadTask();
		task.executeWithoutCache(null);
	}

}
