/*
 * Loads the user's order list from the QUERY_MY_ORDERS endpoint and reports either the decoded
 * OrderListInfo or a bare failure signal to the OrderListener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderInputInfo;
import com.lorvotix.app.model.entity.order.OrderListInfo;

/**
 * Order的Processor，订单列表
 * 
 */
public class OrderProcessor extends BaseProcessorV2<OrderProcessor.OrderListener> {

	private class OrderListTask extends ProcessorTask<OrderInputInfo, OrderListInfo> {
		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.QUERY_MY_ORDERS;
		}

		@Override
		protected void requestCallback(OrderListInfo data, boolean fromCache) {
			mListener.onOrderListLoaded(data);
		}

		@Override
		protected void onError(RestRequestException error) {
			// The base error handling runs first, and then the listener is told the load failed;
			// no error details are passed on.
			super.onError(error);
			mListener.onOrderListLoadedFailed();
		}
	}

	public interface OrderListener {
		void onOrderListLoaded(OrderListInfo data);

		void onOrderListLoadedFailed();
	}

	public OrderProcessor(Context context) {
		super(context);
	}

	public void getOrderList(OrderInputInfo orderInputInfo) {
		OrderListTask task = new OrderListTask();
		// The new task goes through checkRestAsyncTask before it starts, and it is then run with
		// execute rather than executeWithoutCache.
		checkRestAsyncTask(task);
		
		task.execute(orderInputInfo);
	}

}
