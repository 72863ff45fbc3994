/*
 * Fetches cross-sell recommendations for an order from the CROSS_RECOMMEND endpoint and hands the
 * resulting list to the OnProductRecommendListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderRecommendData;
import com.lorvotix.app.model.entity.order.OrderRecommendInputInfo;

import java.util.List;

public class OrderRecommendProcessor extends BaseProcessorV2<OrderRecommendProcessor.OnProductRecommendListener> {  
	
	public interface OnProductRecommendListener {
		void onProductRecommended(List<OrderRecommendData> data);
	}
	
	public OrderRecommendProcessor(Context context) {
		super(context);
	}
	
	public void loadOrderRecommendList(OrderRecommendInputInfo param) {
		LoadTask task = new LoadTask();
		// No cache is used for this request, so each call goes to the server.
		task.executeWithoutCache(param);
	}
	
	private class LoadTask extends ProcessorTask<OrderRecommendInputInfo, List<OrderRecommendData>> {
		@Override
		protected void onError(RestRequestException error) {
			super.onError(error);
			// Errors are reported through the same callback as success, with a null list, so the
			// listener must treat null as a failed load.
			mListener.onProductRecommended(null);
		}

		@Override
		protected void requestCallback(List<OrderRecommendData> orderRecommendDataList, boolean fromCache) {
			mListener.onProductRecommended(orderRecommendDataList);
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.CROSS_RECOMMEND;
		}
	}

}
