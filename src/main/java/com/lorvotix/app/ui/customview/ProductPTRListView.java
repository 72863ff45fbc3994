/*
 * Pages a product list inside a pull-to-refresh ListView, passing the widget's gestures to a
 * caller-supplied IProductPTRListView. Pulling to refresh resets to page 1 and asks the callback
 * to reload. Reaching the last item shows a footer and requests the next page, until the total set
 * by setTotalPageCount is reached. The caller answers either request with loadFinish, which clears
 * the isLoading lock, hides the footer, and replaces (page 1) or appends (later pages) the data in
 * the list shared with the adapter.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.BaseProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductPTRListView<T> implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private final String LOG_TAG = ProductPTRListView.class.getSimpleName();

	public interface IProductPTRListView<T> {
		public void onItemClick(int postion, T productItem);

		public void onLastItemVisible(int currentPage);

		public void onRefresh(PullToRefreshBase<ListView> refreshView);
	}

	private Context mContext;

	private IProductPTRListView mCallBack;

	private View mFooterView;

	private ListView mListView;

	private BaseProductAdapter<T> mAdapter;

	private int mCurrentPage = 1;

	private int mTotalPageCount = 1;

	private boolean isLoading = false;

	private List<T> mData = new ArrayList<T>();

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * A non-null data list becomes the backing store itself, so loadFinish clears and appends to
	 * the caller's own list.
	 */
	public ProductPTRListView(Context context, PullToRefreshListView ptrListView, List<T> data, IProductPTRListView iProductPTRListView) {
		mContext = context;
		mPullRefreshListView = ptrListView;
		if (data != null) {
			mData = data;
		}
		mCallBack = iProductPTRListView;
		mFooterView = LayoutInflater.from(context).inflate(R.layout.list_footer_view, null);
		mListView = mPullRefreshListView.getRefreshableView();
		// The footer is added once, before setAdapter, and afterwards is only shown or hidden,
		// never removed.
		mListView.addFooterView(mFooterView);
		mAdapter = new BaseProductAdapter<T>(mContext, mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_list, null, false);
		mListView.setEmptyView(emptyView);

		// Blocks scrolling while a refresh is in progress.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		mPullRefreshListView.setOnRefreshListener(this);

		mPullRefreshListView.setOnLastItemVisibleListener(this);
	}

	/**
	 * Answers each onRefresh or onLastItemVisible request. Null data still ends the refresh and,
	 * on page 1, leaves the list empty. Example: with mCurrentPage 3, the new items are appended
	 * after pages 1 and 2.
	 */
	public void loadFinish(List<T> data) {

		mPullRefreshListView.onRefreshComplete();
		removeFooterView();

		isLoading = false;
		if (mCurrentPage == 1) {
			mData.clear();
		}

		if (data != null) {
			mData.addAll(data);
		}
		mAdapter.setData(mData);
	}

	private void addFooterView() {
		mFooterView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
		mFooterView.setVisibility(View.VISIBLE);
	}

	private void removeFooterView() {
		mFooterView.findViewById(R.id.footer).setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	public void setTotalPageCount(int totalPageCount) {
		mTotalPageCount = totalPageCount;
	}
	
	/**
	 * Resets only the counters; the data and the isLoading flag are left untouched.
	 */
	public void reset(){
		mCurrentPage = 1;
		mTotalPageCount = 1;
	}

	// //////////////////////////////////////////////////////////
	// ////////////// INTERFACE IMPLEMENTS //////////////////////
	// //////////////////////////////////////////////////////////

	@Override
	public void onLastItemVisible() {
		/** load more when last item is visible. */
		if (!isLoading) {
			// Example: with 3 pages in total, page 3 only hides the footer, while page 2 moves to
			// 3 and asks for it. The default total of 1 disables loading more until
			// setTotalPageCount raises it.
			if (mCurrentPage >= mTotalPageCount) {
				removeFooterView();
			} else {
				mCurrentPage++;
				isLoading = true;
				addFooterView();
				if (mCallBack != null) {
					mCallBack.onLastItemVisible(mCurrentPage);
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Setting page 1 here makes the following loadFinish replace the data rather than append
		// to it.
		mCurrentPage = 1;
		isLoading = true;
		if (mCallBack != null) {
			mCallBack.onRefresh(refreshView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mCallBack != null) {
			// ListView positions include header rows, so subtracting them turns the click position
			// into an adapter index.
			position -= mListView.getHeaderViewsCount();
			mCallBack.onItemClick(position, mAdapter.getItem(position));
		}
	}
}
