/*
 * Loads ranking data through RankingTask using executeWithCache and passes the RankingOutput to
 * the RankingListener, with null standing for a failed request.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.home.RankingInput;
import com.lorvotix.app.model.entity.home.RankingOutput;

public class RankingProcessor extends BaseProcessorV2<RankingProcessor.RankingListener> {

    public interface RankingListener {
        void onRankingLoaded(RankingOutput data);
    }

    public RankingProcessor(Context context) {
        super(context);
    }

    public void loadRankingData(RankingInput input) {
        RankingTask task = new RankingTask();
        task.executeWithCache(input);
    }

    public class RankingTask extends ProcessorTask<RankingInput, RankingOutput> {

        @Override
        protected void requestCallback(RankingOutput rankingOutput, boolean fromCache) {
            // The listener may be unset, so each callback checks it for null and drops the result
            // when it is missing.
            if (null != mListener) {
                mListener.onRankingLoaded(rankingOutput);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.RANKING_DATA;
        }

        @Override
        protected void onError(RestRequestException error) {
            super.onError(error);
            if (null != mListener) {
                // Failure reuses the success callback with null, so receivers must handle a null
                // RankingOutput.
                mListener.onRankingLoaded(null);
            }
        }
    }
}
