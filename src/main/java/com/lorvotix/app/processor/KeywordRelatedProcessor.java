/*
 * Fetches search suggestions from one keyword endpoint in two modes: related keywords for a typed
 * keyword, and a hot-search list requested with the keyword "*". Both modes build a
 * KeywordRelatedInput with the default start city from AppConfig. Each mode uses its own task
 * type, so the reply reaches either onKeywordRelatedLoaded or onHotSearchLoaded. Neither task
 * overrides onError, and both skip the listener when it is null.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.search.KeywordRelatedInput;
import com.lorvotix.app.model.entity.search.KeywordRelatedOutput;

public class KeywordRelatedProcessor extends BaseProcessorV2<KeywordRelatedProcessor.KeywordRelatedListener> {


    public KeywordRelatedProcessor(final Context context) {
        super(context);
    }

    public interface KeywordRelatedListener {

        void onHotSearchLoaded(KeywordRelatedOutput data);

        void onKeywordRelatedLoaded(KeywordRelatedOutput data);
    }

    public void loadKeywordRelatedInfo(final String keyword) {
        // Passes 0 as the product type.
        loadKeywordRelatedInfo(keyword, 0);
    }

    public void loadKeywordRelatedInfo(final String keyword, int bizType) {
        KeywordRelatedInput input = new KeywordRelatedInput();
        input.setKeyWord(keyword);
        input.setProductType(bizType);
        input.setStartCity(AppConfig.getDefaultStartCityCode());


        final KeywordRelatedTask relatedTask = new KeywordRelatedTask();
        // Each related-keyword call goes through checkRestAsyncTask before execute; the hot-search
        // path does neither.
        checkRestAsyncTask(relatedTask);
        relatedTask.execute(input);
    }

    public void loadHotSearchInfo(boolean useFileCache) {
        KeywordRelatedInput input = new KeywordRelatedInput();
        input.setKeyWord("*");
        input.setStartCity(AppConfig.getDefaultStartCityCode());

        final HotSearchTask loadTask = new HotSearchTask();
        // With useFileCache the result is cached under the "hot_search" names, and the third
        // argument is 24 * 60 * 60 * 1000 = 86,400,000, the number of milliseconds in one day.
        // Without the flag, executeWithCache still runs but no file cache is enabled first.
        if (useFileCache) {
            loadTask.enableFileCache("hot_search", "hot_search_keyword", 24 * 60 * 60 * 1000L, true);
        }
        loadTask.executeWithCache(input);
    }

    protected class HotSearchTask extends ProcessorTask<KeywordRelatedInput, KeywordRelatedOutput> {
        @Override
        protected void requestCallback(final KeywordRelatedOutput keywordRelatedOutput, final boolean fromCache) {
            if (mListener != null) {
                mListener.onHotSearchLoaded(keywordRelatedOutput);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.KEYWORD_RELATED;
        }
    }

    protected class KeywordRelatedTask extends ProcessorTask<KeywordRelatedInput, KeywordRelatedOutput> {
        @Override
        protected void requestCallback(final KeywordRelatedOutput keywordRelatedOutput, final boolean fromCache) {
            if (mListener != null) {
                mListener.onKeywordRelatedLoaded(keywordRelatedOutput);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.KEYWORD_RELATED;
        }
    }
}
