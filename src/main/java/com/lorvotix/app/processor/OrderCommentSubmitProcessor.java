/*
 * Submits an order comment request built by the caller. SubmitOrderComment passes a new SubmitTask
 * to checkRestAsyncTask and then executes it. After a reply the listener gets a status string;
 * after a request error it gets the exception.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.OrderCommentSubmitRequest;

public class OrderCommentSubmitProcessor extends BaseProcessorV2<OrderCommentSubmitProcessor.OrderCommentSubmitListener> {

	public interface OrderCommentSubmitListener {
		public void onSubmitSuccess(Object response);
        public void onSubmitFailed(RestRequestException e);
	}

    public OrderCommentSubmitProcessor(Context context) {
        super(context);
    }
	
	public void SubmitOrderComment(OrderCommentSubmitRequest request) {
		SubmitTask loadTask = new SubmitTask();
        checkRestAsyncTask(loadTask);
        loadTask.execute(request);
	}
	
	protected class SubmitTask extends ProcessorTask<OrderCommentSubmitRequest, Object> {
		@Override
		protected void requestCallback(Object  response, boolean fromCache) {
			// The response body is dropped. onSubmitSuccess receives mSuccess, mErrorMsg and
			// mErrorCode joined by semicolons, for example "false;msg;code". Its name alone
			// therefore does not mean the submit worked; the first field carries mSuccess.
			mListener.onSubmitSuccess(mSuccess+";"+mErrorMsg+";"+mErrorCode);
		}
		
		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.ORDER_COMMENT_SUBMIT_REQUEST;
		}
        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            // This is called after super.onError has run.
            mListener.onSubmitFailed(e);
        }
	}
}
