/*
 * Loads question-and-answer data for a product from the ASK endpoint and maps each outcome onto
 * two listener calls: loaded with non-null data, or failed.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.qaonline.QAData;
import com.lorvotix.app.model.entity.qaonline.QAInputInfo;

/**
 * 提问
 */
public class QAOnlineProcessor extends BaseProcessorV2<QAOnlineProcessor.QAOnlineListener> {
	
	public interface QAOnlineListener {
		void OnQALoaded(QAData data);
		void OnQALoadFailed();
	}
	
	public QAOnlineProcessor(Context context) {
		super(context);
	}
	
	public void loadQAData(QAInputInfo request, boolean usecache) {
		LoadQATask task = new LoadQATask();
		
		// File caching is opt-in and keyed by product id in the "departure" group. It expires
		// after 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is seven days. executeWithCache is
		// called in both cases.
		if (usecache) {
			// 设置缓存7天
			task.enableFileCache("departure", String.valueOf(request.getProductId()), 7 * 24 * 60 * 60 * 1000L);
		}
		task.executeWithCache(request);
	}

	private class LoadQATask extends ProcessorTask<QAInputInfo, QAData> {

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.ASK;
		}

		@Override
		protected void onError(RestRequestException error) {
			super.onError(error);
			mListener.OnQALoadFailed();
		}

		@Override
		protected void requestCallback(QAData data, boolean fromCache) {
			// A null result also counts as failure, so OnQALoaded never receives null.
			if (data != null) {
				mListener.OnQALoaded(data);
			} else {
				mListener.OnQALoadFailed();
			}
		}
	}
}
