/*
 * Loads the comment data for one order. LoadOrderComment builds a request with the session id,
 * order id, product type and a fixed image size, passes the task to checkRestAsyncTask and then
 * executes it. The task forwards the response to onLoadSuccess, or forwards the exception to
 * onLoadFailed after super.onError.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderCommentInforRequest;
import com.lorvotix.app.model.entity.order.OrderCommentInforResponse;

public class OrderCommentLoadProcessor extends BaseProcessorV2<OrderCommentLoadProcessor.OrderCommentLoadListener> {
    /**
     * This value is set as both the width and the height of the request, so the size asked for is
     * 180 by 180.
     */
    private static final int IMAGE_WIDTH_HEIGHT = 180;
	public interface OrderCommentLoadListener {
		void onLoadSuccess(OrderCommentInforResponse orderCommentInforResponse);
        void onLoadFailed(RestRequestException e);
	}

    public OrderCommentLoadProcessor(Context context) {
        super(context);
    }
	
	/**
	 * The processor stores nothing between calls; every call builds a fresh request and task from
	 * its arguments.
	 */
	public void LoadOrderComment(String sessionId, int orderId, int productType) {
		OrderCommentInforRequest request = new OrderCommentInforRequest();
        request.setSessionID(sessionId);
		request.setOrderId(orderId);
		request.setProductType(productType);
        request.setWidth(IMAGE_WIDTH_HEIGHT);
        request.setHeight(IMAGE_WIDTH_HEIGHT);
		LoadTask loadTask = new LoadTask();
        checkRestAsyncTask(loadTask);
        loadTask.execute(request);
	}
	
	protected class LoadTask extends ProcessorTask<OrderCommentInforRequest, OrderCommentInforResponse> {
		@Override
		protected void requestCallback(OrderCommentInforResponse orderCommentInforResponse, boolean fromCache) {
			// onLoadSuccess receives the response whatever mSuccess holds, and fromCache is
			// ignored.
			mListener.onLoadSuccess(orderCommentInforResponse);
		}
		
		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.ORDER_COMMENT_INFOR_REQUEST;
		}
        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // The listener receives the exception itself, so it can inspect the failure details.
            mListener.onLoadFailed(e);
        }
	}
}
