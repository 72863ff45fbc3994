/*
 * Runs two kinds of search for one ISearchListener. The first fetches hot keywords for a start
 * city, cached for three days under "hot_words". The second runs product searches, optionally
 * cached by start city, product type and classification. Keywords go to onHotKeywords, search
 * results to onSearch, and search request errors to onSearchFailed. HotKeywordsTask does not
 * override onError, so keyword failures are not passed to the listener.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.search.HotKeywords;
import com.lorvotix.app.model.entity.search.SearchInputInfo;
import com.lorvotix.app.model.entity.search.SearchKeywordsInputInfo;
import com.lorvotix.app.model.entity.search.SearchResult;

import java.util.List;

public class SearchProcessor extends BaseProcessorV2<SearchProcessor.ISearchListener> {

    /**
     * These hold the cache file and directory of the last cached search. They are set only when
     * search is called with fromCache true, and are left unchanged otherwise.
     */
    private String mCacheFile;
    private String mCacheDir;

    public SearchProcessor(Context context) {
        super(context);
    }

    public void hotSearchKeywords(String startCity) {
        SearchKeywordsInputInfo inputInfo = new SearchKeywordsInputInfo();
        inputInfo.setStartCity(startCity);

        // Each start city gets its own cache file. 259200000 ms is 3 × 24 × 3600 × 1000, or three
        // days.
        HotKeywordsTask keywordsTask = new HotKeywordsTask();
        // cache for three days
        keywordsTask.enableFileCache(
                "hot_words",
                startCity,
                259200000L);
        keywordsTask.executeWithCache(inputInfo);
    }

    public void search(SearchInputInfo searchInputInfo, boolean fromCache) {
        SearchTask searchTask = new SearchTask();
        if (fromCache) {
            mCacheFile = searchInputInfo.getStartCity();
            // For example, product type 2 and classification 15 give "destination/t2/15", with the
            // start city as the file name. So each city has its own file within a type and
            // classification.
            mCacheDir = "destination" + "/" + "t" + searchInputInfo.getProductType() + "/" + searchInputInfo.getClassificationId();
            // cache for one week
            searchTask.enableFileCache(
                    mCacheDir,
                    mCacheFile,
                    604800000L);
        }
        // executeWithCache runs in both branches. When fromCache is false, no file cache is
        // enabled on this task.
        searchTask.executeWithCache(searchInputInfo);
    }

    public interface ISearchListener {
        void onHotKeywords(List<HotKeywords> keywordsList);

        void onSearch(SearchResult searchResult);

        void onSearchFailed(RestRequestException exception);
    }

    private class HotKeywordsTask extends BaseProcessorV2<ISearchListener>.ProcessorTask<SearchKeywordsInputInfo, List<HotKeywords>> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SEARCH_HOT_KEYWORDS;
        }

        @Override
        protected void requestCallback(List<HotKeywords> hotKeywordses, boolean fromCache) {
            mListener.onHotKeywords(hotKeywordses);
        }
    }

    private class SearchTask extends BaseProcessorV2<ISearchListener>.ProcessorTask<SearchInputInfo, SearchResult> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SEARCH;
        }

        @Override
        protected void requestCallback(SearchResult searchResult, boolean fromCache) {
            // mSuccess is not read here; failed requests reach the listener through onError below.
            mListener.onSearch(searchResult);
        }

        @Override
        protected void onError(RestRequestException exception) {
            super.onError(exception);
            mListener.onSearchFailed(exception);
        }
    }
}
