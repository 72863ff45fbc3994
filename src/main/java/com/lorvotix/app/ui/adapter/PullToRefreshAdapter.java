/*
 * Wires a pull-to-refresh ListView to paged loading. It finds the list in the given root view,
 * adds a footer that is shown while more pages exist, and installs an AbstractListAdapter built
 * from the AdapterViewIF. A pull calls resetListView and then PullToRefreshIF.onRefresh; reaching
 * the last item advances mCurrentPage and calls onLoadMore while pages remain. The owner then
 * reports each load through onLoadFinish or onLoadError, which end the refresh animation and clear
 * the loading flag. Rows come from mList, the caller's own list, which onLoadFinish clears on page
 * 1 and appends to on later pages.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.List;

/**
 * @ClassName: PullToRefreshAdapter
 * @Description: 封装pulltoRefrshListview
 */
public class PullToRefreshAdapter<T> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    // 当前页
    private int mCurrentPage = 1;
    // 最大页码
    private int mTotalPageCount;
    // 是否在加载
    private boolean isLoading = false;

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;

    private Context mContext;
    private View mFooterView;
    private AbstractListAdapter<T> mAbstractListAdapter;
    private PullToRefreshIF mPullToRefreshIF;
    /**
     * The caller's list object itself. onLoadFinish clears and fills it in place, so the changes
     * also show through the caller's reference.
     */
    private List<T> mList;

    /**
     * @Title: PullToRefreshAdapter
     * @Description: 下拉刷新实现listview的构造
     * @param context context
     * @param rootView 根View
     * @param list List<T></>集合
     * @param pullToRefreshIF 下拉刷新实现接口
     * @param adapterViewIF 子类实现接口
     */
    public PullToRefreshAdapter(Context context, View rootView, List<T> list, PullToRefreshIF pullToRefreshIF, AdapterViewIF adapterViewIF) {
        mContext = context;
        mPullToRefreshIF = pullToRefreshIF;
        mList = list;
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_product_list);
        mListView = mPullRefreshListView.getRefreshableView();
        mFooterView = LayoutInflater.from(context).inflate(R.layout.list_footer_view, null);
        // The footer is added once here. After that it is only shown or hidden by addFooterView
        // and removeFooterView, never detached.
        mListView.addFooterView(mFooterView);
        mListView.setOnItemClickListener(this);
        mAbstractListAdapter = new AbstractListAdapter<T>(adapterViewIF);
        mListView.setAdapter(mAbstractListAdapter);
        mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnLastItemVisibleListener(this);
    }

    /**
     * @Description: 重置页码的方法
     */
    public void resetCurrentPage() {
        mCurrentPage = 1;
    }

    /**
     * @Description: 获取当前页码
     * @return int 当前页
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * @Description: 重置页码并将ListView回到最上
     */
    public void resetListView() {
        mCurrentPage = 1;

        // 回到顶部
        mListView.setSelection(0);

        // 移除Footer
        removeFooterView();
    }

    /**
     * Toggles both the inner footer view and the footer root. removeFooterView sets both to GONE,
     * so the hidden footer takes no space.
     */
    private void addFooterView() {
        mFooterView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void removeFooterView() {
        mFooterView.findViewById(R.id.footer).setVisibility(View.GONE);
        mFooterView.setVisibility(View.GONE);
    }

    private boolean isLoading() {
        return isLoading;
    }

    private void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * @Description: 通知adapter数据加载完成的方法
     * @param isInvalidateData 数据是否无效（无效时不更新列表）
     * @param dataList       刷新数据
     * @param pageCount      最大页数
     */
    public void onLoadFinish(boolean isInvalidateData, List<T> dataList,
                             int pageCount) {
        // The pull animation is completed and the loading flag cleared before the validity check,
        // so both also happen on invalid data.
        mPullRefreshListView.onRefreshComplete();
        setLoading(false);

        // On invalid data the list, the footer and mTotalPageCount stay as they were. mCurrentPage
        // steps back from a page that onLastItemVisible advanced, so the page is requested again.
        if (isInvalidateData) {
            if (mCurrentPage > 1) {
                mCurrentPage -= 1;
            }
            return;
        }

        removeFooterView();

        // 刷新或初始加载时要清除原有列表
        if (mCurrentPage == 1) {
            // On page 1 the new data replaces the old rows; on any later page it is appended.
            mList.clear();
        }

        if (null != dataList) {
            mList.addAll(dataList);
        }

        // 重新设置并刷新
        mAbstractListAdapter.setAdapterData(mList);
        mAbstractListAdapter.notifyDataSetChanged();

        // 若有跟多则显示
        if (pageCount > mCurrentPage) {
            // Example: when page 2 arrives with pageCount 3, 3 > 2 shows the footer; when page 3
            // arrives, 3 > 3 is false and the footer stays hidden.
            addFooterView();
        }

        // 赋值最大页面数量
        mTotalPageCount = pageCount;

        ExtendUtils.resetListBackground(mPullRefreshListView, mContext);
    }

    /**
     * @Description: 通知数据加载失败
     */
    public void onLoadError() {
        // The list and mCurrentPage are left as they were; only the refresh state, the loading
        // flag and the footer are reset.
        mPullRefreshListView.onRefreshComplete();
        setLoading(false);
        removeFooterView();

        ExtendUtils.resetListBackground(mPullRefreshListView, mContext, true);
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while mList is empty. The header count is subtracted so that the
        // index passed to onEnterDetail counts data rows only.
        if (null != mList && mList.size() >= 1) {
            if (null != mPullToRefreshIF) {
                mPullToRefreshIF.onEnterDetail(position - mListView.getHeaderViewsCount());
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // 滚动到ListView底部且不是加载中
        if (!isLoading()) {
            // 是否还有数据
            if (mCurrentPage < mTotalPageCount) {
                // mTotalPageCount stays 0 until the first onLoadFinish, so no next page is
                // requested before the first load returns. Example: on page 1 of 3 the footer
                // shows, the page becomes 2, and onLoadMore runs.
                addFooterView();
                mCurrentPage += 1;

                if (null != mPullToRefreshIF) {
                    // 加载下一页
                    mPullToRefreshIF.onLoadMore();
                }
            } else {
                removeFooterView();
            }
            // The flag is set in both branches and cleared only by onLoadFinish or onLoadError, so
            // further last-item events are ignored until one of those runs.
            setLoading(true);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新重置
        resetListView();
        // resetListView runs first so mCurrentPage is already 1 when the owner reloads, and
        // onLoadFinish then replaces mList instead of appending to it.
        if (null != mPullToRefreshIF) {
            mPullToRefreshIF.onRefresh();
        }
    }

    /**
     * @ClassName PullToRefreshIF
     * @Description: 子类实现更多、刷新和点区Item的接口
     */
    public interface PullToRefreshIF {
        /**
         * @Description: 上拉加载更多方法
         */
        void onLoadMore();

        /**
         * @Description: 跳转至详情页面的方法
         * @param position 当前列表所处位置
         */
        void onEnterDetail(int position);

        /**
         * @Description: 下拉刷新方法
         */
        void onRefresh();
    }


    /**
     * @ClassName AdapterViewIF
     * @Description: adapter中绑定view的接口
     */
    public interface AdapterViewIF<T> {
        /**
         * @Description: 绑定数据方法
         * @param convertView Adapter的ConvertView
         * @param position Adapter的position
         * @param item 绑定实体数据
         * @return 绑定数据后的View
         */
        View getBindView(View convertView, int position, T item);
    }
}
