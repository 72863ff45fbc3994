/*
 * Loads the booking notes for a scenic spot. getScenicBookInfo() passes a ScenicDetailInputInfo to
 * a ScenicBookInfoTask run through the cache-enabled path. The task unwraps the BookInfoList into
 * a plain list for the listener. Errors go to onTicketBookInfoLoadFailed, while an empty response
 * is reported as a loaded null list.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.BookInfo;
import com.lorvotix.app.model.entity.ticket.BookInfoList;
import com.lorvotix.app.model.entity.ticket.ScenicDetailInputInfo;

import java.util.List;

/**
 * 门票订购须知信息加载Processor。
 */
public class TicketBookNoticeProcessor extends BaseProcessorV2<TicketBookNoticeProcessor.TicketBookNoticeListener> {

    public TicketBookNoticeProcessor(Context context) {
        super(context);
    }

    public void getScenicBookInfo(ScenicDetailInputInfo scenicDetailInputInfo) {

        ScenicBookInfoTask scenicBookInfoTask = new ScenicBookInfoTask();
        // executeWithCache is used here, unlike most processors in this package, and no
        // enableFileCache call comes before it.
        scenicBookInfoTask.executeWithCache(scenicDetailInputInfo);
    }

    public interface TicketBookNoticeListener {
        void onTicketBookInfoLoaded(List<BookInfo> bookInfo);
        void onTicketBookInfoLoadFailed(RestRequestException e);
    }

    private class ScenicBookInfoTask extends ProcessorTask<ScenicDetailInputInfo, BookInfoList> {

        @Override
        protected void requestCallback(BookInfoList data, boolean isFromFileCache) {

            // A null body is not treated as failure: listeners get onTicketBookInfoLoaded(null)
            // and must check for it.
            if (data != null) {
                mListener.onTicketBookInfoLoaded(data.getBookInfo());
            } else {
                mListener.onTicketBookInfoLoaded(null);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.BOOK_INFO;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            mListener.onTicketBookInfoLoadFailed(e);
        }
    }
}
