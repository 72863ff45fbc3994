/*
 * Fetches traffic information for a scenic spot from TRAFFIC_INFO, reusing ScenicDetailInputInfo
 * as the request parameters. The task's TrafficInfoList response is unwrapped into a list before
 * it reaches the listener. Errors are forwarded with the exception after the base handling.
 * loadTrafficInfo calls executeWithCache without first enabling a file cache.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.ScenicDetailInputInfo;
import com.lorvotix.app.model.entity.ticket.TrafficInfo;
import com.lorvotix.app.model.entity.ticket.TrafficInfoList;

import java.util.List;

public class TicketTrafficInfoProcessor extends
        BaseProcessorV2<TicketTrafficInfoProcessor.TicketTrafficInfoListener> {

    public interface TicketTrafficInfoListener {

        void onTicketTrafficInfoLoaded(List<TrafficInfo> trafficInfos);

        void onTicketTrafficInfoLoadFailed(RestRequestException e);
    }

    public TicketTrafficInfoProcessor(Context context) {
        super(context);
    }

    private class TrafficInfoTask
            extends ProcessorTask<ScenicDetailInputInfo, TrafficInfoList> {

        @Override
        protected void requestCallback(TrafficInfoList response, boolean fromCache) {
            // A null response yields a null list rather than a failure callback, so
            // onTicketTrafficInfoLoaded must accept null.
            mListener.onTicketTrafficInfoLoaded(response == null ? null : response.getTrafficInfo());
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.TRAFFIC_INFO;
        }

        @Override
        protected void onError(RestRequestException e) {
            super.onError(e);
            mListener.onTicketTrafficInfoLoadFailed(e);
        }

    }

    public void loadTrafficInfo(ScenicDetailInputInfo params) {
        TrafficInfoTask task = new TrafficInfoTask();
        task.executeWithCache(params);
    }

}
