/*
 * Specializes BaseProductListView for search results. It registers itself with the hosting
 * SearchResultActivity's SearchProcessor and turns each onSearch callback into a list refresh. A
 * non-null result sets the page total, fills the list, re-enables scrolling, hides the footer, and
 * releases the loading lock. A failure only releases the lock, stops the refresh animation, and
 * resets the background.
 */
package com.lorvotix.app.ui.customview;

import android.app.Activity;
import android.view.View;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.search.HotKeywords;
import com.lorvotix.app.model.entity.search.SearchResult;
import com.lorvotix.app.processor.SearchProcessor;
import com.lorvotix.app.ui.activity.SearchResultActivity;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.List;

public class SearchResultListView extends BaseProductListView implements SearchProcessor.ISearchListener {

	public SearchResultListView(Activity context, BaseProductListView.IProductListListener productListListener,
			int productType, View rootLayout) {
		super(context, productListListener, productType, rootLayout);
	}

	/**
	 * mContext must be a SearchResultActivity, or this cast throws.
	 */
	@Override
	void initResultListener() {
		/** register the listener of search result. */
		((SearchResultActivity) mContext).getSearchProcessor().registerListener(this);
	}

	@Override
	public void onHotKeywords(List<HotKeywords> hotKeywordsList) {
		// nothing to do here.
	}

	@Override
	public void onSearch(SearchResult searchResult) {
		/** stop loading animation of list header. */
		mPullRefreshListView.onRefreshComplete();
		// The listener is notified before the list changes, including when searchResult is null.
		if (mProductListListener != null) {
			mProductListListener.onProductListLoaded(searchResult, false);
		}

		if (null == searchResult) {
			refreshListView(null);
		} else {
			// A null page count is treated as 0 pages.
			mTotalPageCount = (searchResult.getPageCount() == null) ? 0 : searchResult.getPageCount().intValue();
			refreshListView(searchResult.getList());

			/** enable scroll. */
			mPullRefreshListView.setScrollEnabled(true);

			/** remove bottom layout. */
			removeFooterView();

			/** release the lock to load next page. */
			setLoading(false);

			ExtendUtils.resetListBackground(mPullRefreshListView, mContext);
		}
	}

	/**
	 * Only drops the Activity reference; the listener stays registered with the processor.
	 */
	public void destroy() {
		mContext = null;
	}

	@Override
	public void onSearchFailed(RestRequestException exception) {
		setLoading(false);

		/** stop loading animation of list header. */
		mPullRefreshListView.onRefreshComplete();

		ExtendUtils.resetListBackground(mPullRefreshListView, mContext, true);
	}

}
