/* Stand-in for the WeChat SDK's WXAPIFactory: makes IWXAPI objects that talk to no WeChat app;
 * handleIntent reads nothing from the intent and hands over the responses a test has queued;
 * sendReq keeps each well-formed request for a test to read and reports it sent. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WXAPIFactory {

    private static final Queue<BaseResp> sQueuedResponses = new ConcurrentLinkedQueue<BaseResp>();
    /** Only the latest requests are kept. */
    private static final int MAX_SENT_REQUESTS = 16;
    private static final Queue<BaseReq> sSentRequests = new ConcurrentLinkedQueue<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    // ---- test hooks ----

    /** Queues a response; the next handleIntent call (of any IWXAPI) passes it to onResp. */
    public static void queueResponse(BaseResp resp) {
        if (resp != null) {
            sQueuedResponses.add(resp);
        }
    }

    /** Drops every queued response. */
    public static void clearQueuedResponses() {
        sQueuedResponses.clear();
    }

    /** The oldest kept request that sendReq accepted and no test has read yet, or null. */
    public static BaseReq pollSentRequest() {
        return sSentRequests.poll();
    }

    private static final class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (handler == null) {
                return false;
            }
            BaseResp resp = sQueuedResponses.poll();
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        /** Keeps the request and answers true; a null request or one failing checkArgs gives false. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            while (sSentRequests.size() >= MAX_SENT_REQUESTS) {
                sSentRequests.poll();
            }
            sSentRequests.add(req);
            return true;
        }
    }
}
