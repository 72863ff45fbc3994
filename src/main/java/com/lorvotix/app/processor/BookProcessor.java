/*
 * Submits a booking and passes the outcome to the listener. That outcome is the success flag, the
 * result object, and the error code and message.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.book.BookInputInfo;
import com.lorvotix.app.model.entity.book.BookResultInfo;

/**
 * 提交预定业务逻辑处理
 */
public class BookProcessor extends BaseProcessorV2<BookProcessor.BookListener>
{

    public interface BookListener
    {
        void onBookFinished(boolean isSuccess, BookResultInfo resultInfo, int errorCode, String errorMsg);
    }

    public BookProcessor(Context context)
    {
        super(context);
    }

    public void startBook(BookInputInfo inputInfo)
    {
        BookTask task = new BookTask();
        // Does the same as executeWithoutCache: any earlier BookTask is cancelled before this one
        // runs.
        this.checkRestAsyncTask(task);
        task.execute(inputInfo);
    }

    private class BookTask extends ProcessorTask<BookInputInfo, BookResultInfo>
    {

        @Override
        protected void requestCallback(BookResultInfo responseData, boolean fromCache)
        {
            // This is reached for any reply that is neither a transport error nor not-logged-in,
            // so mSuccess may be false here. The error code and message are passed on for the
            // listener to judge.
            mListener.onBookFinished(mSuccess, responseData, mErrorCode, mErrorMsg);
        }

        @Override
        protected UrlConstant getRequestUrl()
        {
            // With type fixed at 1 the switch takes the default branch and returns ADD_ORDER.
            // Values 3 and 7 would select the cruise-ship and last-minute order URLs.
            int type = 1;
            switch (type) {
            case 3:
                return UrlConstant.ADD_CRUISE_SHIP_ORDER;

			case 7:
				return UrlConstant.ADD_LAST_MINUTE_ORDER;
			default:
                return UrlConstant.ADD_ORDER;
            }
        }

        @Override
        protected void onError(RestRequestException exception)
        {
            super.onError(exception);
            // After the base error handling, reports with a null result but the current flag, code
            // and message.
            mListener.onBookFinished(mSuccess, null, mErrorCode, mErrorMsg);
        }

    }

}
