/*
 * Base class for paged product lists shown in a pull-to-refresh list. The constructor adds a
 * footer and wires two listeners: pulling down resets to page one, and reaching the last item
 * advances mPageCount and asks the load controller for the next page. Loaded rows return through
 * refreshListView, which keeps them in mProductInfoList and shows or hides the footer by comparing
 * the page count with mTotalPageCount. Subclasses supply the processor and initResultListener. The
 * isLoading flag gates paging and must be cleared with setLoading(false) before another page is
 * requested.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.model.entity.productlist.ProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseProductListView<Processor> {

	public static final int PAGE_LIMIT = 10;
	public static final int PAGE_LIMIT_FOR_MONTH = -1;

	protected Processor mProductListProcessor;

	IProductLoadController mLoadController = null;

	/**
	 * 1-based number of the last page requested, compared with mTotalPageCount to decide whether
	 * more pages exist.
	 */
	int mPageCount = 1;

	int mLastItem;
	int mTotalPageCount;

	IProductListListener mProductListListener = null;

	List<ProductInfo> mProductInfoList;
	protected ProductListAdapter mProductListAdapter;

	Activity mContext;
	View mFooterView = null;

	public ListView mProductListView;
	public PullToRefreshListView mPullRefreshListView;

	int mFirstItem = -1;

	private boolean isLoading = false;

	public interface IProductListListener {
		public void onProductListLoaded(Object hotelList, boolean hasPrefer);

		public void onProductListNeedLoading();
	}

	public interface IProductLoadController {
		public void loadProduct(boolean clearList);
	}

	public BaseProductListView(Activity context, IProductListListener listener, int orderType, View view) {
		mContext = context;
		mProductListListener = listener;
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_product_list);
		mProductListView = mPullRefreshListView.getRefreshableView();
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_view, null);
		mProductListView.addFooterView(mFooterView);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Returning to page one makes refreshListView clear the old rows when the new
				// results arrive.
				resetListView();
				if (mLoadController != null)
					mLoadController.loadProduct(false);
			}
		});

		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// A new page is requested only while mPageCount is below mTotalPageCount, and
				// otherwise the footer's inner view is hidden. In both cases isLoading is set, so
				// later end-of-list events are ignored until it is reset.
				if (!isLoading()) {
					if (mPageCount < mTotalPageCount) {
						addFooterView();
						mPageCount++;
						mPullRefreshListView.setScrollEnabled(false);
						if (mLoadController != null) {
							mLoadController.loadProduct(false);
						}
					} else {
						mFooterView.findViewById(R.id.footer).setVisibility(View.GONE);
					}
					setLoading(true);
				}
			}
		});
		
		// initResultListener runs inside the base constructor, so any subclass field initializers
		// have not yet run when it executes.
		initProductListView(orderType);

		initResultListener();
	}
	

	void initProductListView(int orderType) {
		mProductListAdapter = new ProductListAdapter(mContext, orderType);
		mProductListView.setAdapter(mProductListAdapter);
	}

	public int getHeaderViewCount() {
		return mProductListView.getHeaderViewsCount();
	}
	
	public void addHeaderView(View headView) {
		mProductListView.addHeaderView(headView);
	}

	/**
	 * Shows both the inner footer view and the outer footer view, while removeFooterView hides
	 * only the outer one.
	 */
	public void addFooterView() {
		mFooterView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
		mFooterView.setVisibility(View.VISIBLE);
	}

	public void removeFooterView() {
		mFooterView.setVisibility(View.GONE);
	}

	public void resetListView() {
		mPageCount = 1;
		mProductListView.setSelection(0);
		removeFooterView();
	}

	public Processor getProductListProcessor() {
		return mProductListProcessor;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public List<ProductInfo> getProductListInfo() {
		return mProductInfoList;
	}

	public void setEnabled(boolean enabled) {
		if (mProductListView != null)
			mProductListView.setEnabled(enabled);
	}

	public int getFirstItem() {
		return mFirstItem;
	}

	abstract void initResultListener();

	/**
	 * On page 1 the stored rows are replaced, and on later pages they are appended. A null
	 * newProductList adds nothing, and the adapter is notified here only on page 1. With
	 * mTotalPageCount 3, the footer stays visible after page 2 and is hidden after page 3.
	 */
	public void refreshListView(List<ProductInfo> newProductList) {
		if (mProductInfoList == null)
			mProductInfoList = new ArrayList<ProductInfo>();

		if (mPageCount == 1)
			mProductInfoList.clear();
		if (newProductList != null) {
			mProductInfoList.addAll(newProductList);
		}

		mProductListAdapter.setAdapterData(mProductInfoList);

		if (mPageCount == 1) {
			mProductListAdapter.notifyDataSetChanged();
		}

		if (mFooterView != null) {
			// An empty result always hides the footer, whatever the page counts are.
			if (!mProductInfoList.isEmpty()) {
				if (mPageCount < mTotalPageCount)
					addFooterView();
				else
					removeFooterView();
			} else {
				removeFooterView();
			}
		}
	}

	public IProductLoadController getmLoadController() {
		return mLoadController;
	}

	public void setmLoadController(IProductLoadController mLoadController) {
		this.mLoadController = mLoadController;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
}
