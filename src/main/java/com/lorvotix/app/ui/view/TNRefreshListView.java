/*
 * Drives a paged pull-to-refresh list. A pull resets to page one and calls the agent's onRefresh,
 * and reaching the last row advances mCurrentPage and calls its onLoadMore. The caller answers
 * each request with onLoadFinish or onLoadFailed, which clear mIsLoading, end the refresh
 * animation and hand rows to the lazily created TNListAdapter. mCurrentPage, mTotalPageCount and
 * mIsLoading are shared across these calls, so a later page is requested only after onLoadFinish
 * has supplied a page total above the current page.
 */
package com.lorvotix.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.List;

public class TNRefreshListView<ITEM> extends PullToRefreshListView implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Receives refresh and load-more requests; onLastItemVisible and onRefresh call it directly,
     * so setListAgent has to be called before the user can scroll or pull.
     */
    private TNRefreshListAgent<ITEM> mListAgent;
    /**
     * One-based number of the most recently requested page; reset returns it to 1 and onLoadFailed
     * steps it back by one.
     */
    private int mCurrentPage = 1;
    private int mTotalPageCount;
    /**
     * Rows shown so far; after page one it is the caller's list object itself, so later pages are
     * appended into that same list.
     */
    private List<ITEM> mList;
    private View mLoadMoreFooterView;
    private TNListAdapter<ITEM> mListAdapter;

    /**
     * Set when the last row becomes visible and cleared only by onLoadFinish or onLoadFailed, so
     * at most one load-more request is in flight.
     */
    private boolean mIsLoading = false;

    public TNRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public TNRefreshListView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public TNRefreshListView(Context context, Mode mode){
        super(context,mode);
        init(context);
    }

    public TNRefreshListView(Context context, Mode mode, AnimationStyle style){
        super(context,mode,style);
        init(context);
    }

    public void setListAgent(TNRefreshListAgent<ITEM> listAgent){
        mListAgent = listAgent;
        checkListAdapter();
        mListAdapter.setListAgent(listAgent);
    }

    public void setList(List<ITEM> list){
        checkListAdapter();
        mListAdapter.setAdapterData(list);
    }

    public void setHeaderCount(int headerCount){
        checkListAdapter();
        mListAdapter.setHeaderCount(headerCount);
    }

    public void reset(){
        mCurrentPage = 1;
        getRefreshableView().setSelection(0);
        hideLoadMoreView();
    }

    public int getCurrentPage(){
        return mCurrentPage;
    }

    /**
     * Takes the rows for mCurrentPage and the total page count; mListAdapter must already exist
     * through setListAgent, setList or setHeaderCount. Example: with totalPageCount 3, finishing
     * page 2 appends and shows the footer, while finishing page 3 leaves it hidden.
     */
    public void onLoadFinish(List<ITEM> list, int totalPageCount){
        mIsLoading = false;
        onRefreshComplete();
        mTotalPageCount = totalPageCount;
        // Only an empty first page clears the list; an empty later page takes the else branch and
        // appends nothing.
        if(((list == null) || (list.isEmpty())) && mCurrentPage == 1){
            mList = null;
            mListAdapter.setAdapterData(null);
            mListAdapter.notifyDataSetChanged();

            ExtendUtils.resetListBackground(this, getContext());
        }
        else {
            getRefreshableView().setEmptyView(null);
            getRefreshableView().bringToFront();
            hideLoadMoreView();
            // Page one replaces the rows; any later page is appended to the rows already held.
            if(mList == null || mCurrentPage == 1){
                mList = list;
            }
            else {
                mList.addAll(list);
            }
            if(totalPageCount > mCurrentPage){
                showLoadMoreView();
            }
            mListAdapter.setAdapterData(mList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadFailed(){
        hideLoadMoreView();
        mIsLoading = false;
        onRefreshComplete();
        // A failed later page keeps the rows already shown and steps mCurrentPage back, so the next
        // scroll asks for that page again; only a failed first page empties the list.
        if(mCurrentPage == 1){
            mListAdapter.setAdapterData(null);
            mListAdapter.notifyDataSetChanged();
        }
        else {
            mCurrentPage -- ;
        }

        ExtendUtils.resetListBackground(this, getContext(), true);
    }

    @Override
    public void onLastItemVisible() {
        // The page is advanced before the agent is asked, so getCurrentPage inside onLoadMore
        // already returns the page to fetch.
        if(!mIsLoading){
            if(mCurrentPage < mTotalPageCount){
                showLoadMoreView();
                mCurrentPage ++ ;
                mListAgent.onLoadMore();
            }
            else {
                hideLoadMoreView();
            }
            // Set in both branches, so once the last page is reached further scroll events do
            // nothing until the next onLoadFinish or onLoadFailed.
            mIsLoading = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reset();
        mListAgent.onRefresh();
    }

    /**
     * The footer is inflated and added once, before checkListAdapter attaches the adapter;
     * afterwards only its two child views change visibility.
     */
    private void init(Context context){
        setScrollingWhileRefreshingEnabled(false);
        setPullToRefreshOverScrollEnabled(false);
        setOnRefreshListener(this);
        setOnLastItemVisibleListener(this);

        mLoadMoreFooterView = LayoutInflater.from(context).inflate(R.layout.list_footer_load_more, null);
        getRefreshableView().addFooterView(mLoadMoreFooterView);
    }

    /**
     * Creates the adapter on first use and also makes it the item click listener; every public
     * setter calls this, so they can be called in any order.
     */
    private void checkListAdapter(){
        if(mListAdapter == null){
            mListAdapter = new TNListAdapter<ITEM>();
            setAdapter(mListAdapter);
            setOnItemClickListener(mListAdapter);
        }
    }

    private void showLoadMoreView(){
        mLoadMoreFooterView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        mLoadMoreFooterView.findViewById(R.id.tv_loading).setVisibility(View.VISIBLE);
    }

    /**
     * The text goes INVISIBLE rather than GONE, so it keeps its space and the footer keeps its
     * height while the spinner is removed.
     */
    private void hideLoadMoreView(){
        mLoadMoreFooterView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        mLoadMoreFooterView.findViewById(R.id.tv_loading).setVisibility(View.INVISIBLE);
    }

}
