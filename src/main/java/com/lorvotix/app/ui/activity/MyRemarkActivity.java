/*
 * Lists the user's remarks page by page: initData asks MyRemarkProcessor for page 1, and
 * onRemarkLoaded adds each result to mRemarkList and hands the whole list to the adapter. A footer
 * row after the remarks is shown while more pages remain, and reaching it with the scroll stopped
 * requests the next page. mLoading blocks a second request until a result arrives, and
 * mCurrentPage is moved back after a null result so that page can be asked for again.
 */
package com.lorvotix.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.remark.MyRemark;
import com.lorvotix.app.model.entity.remark.MyRemarkData;
import com.lorvotix.app.processor.MyRemarkProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.MyRemarkListAdapter;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * 名称：我的点评Activity
 */
public class MyRemarkActivity extends BaseActivity implements MyRemarkProcessor.RemarkListener, AbsListView.OnScrollListener
{
    /** 用于控制page切换 **/
    private int mCurrentPage = 1;
    /** 总页数 **/
    private int mTotalPageCount = 0;
    /** 保存点评列表 **/
    private List<MyRemark> mRemarkList;
    /** 点评列表 **/
    private ListView mRemarkListView;
    /** 点评Adapter **/
    private MyRemarkListAdapter mRemarkListAdapter;
    /** 加载更多 **/
    private View mFooterView;

    /** 业务处理类 **/
    private MyRemarkProcessor mMyRemarkProcessor;

    /**
     * Adapter index of the last visible row, kept by onScroll; with no header rows, index
     * mRemarkList.size() is the footer row.
     */
    private int mLastItem = 0;

    /** 是否正在加载下一页 **/
    private boolean mLoading = false;

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_my_remark;
    }

    @Override
    protected void initHeaderView()
    {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_header_title);

        titleView.setText(R.string.my_tuniu_center_comment);
    }

    @Override
    protected void initContentView()
    {
        super.initContentView();
        // Inflated with no parent; the footer is added to the list before setAdapter, which older
        // ListView versions require.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);

        mRemarkListView = (ListView) findViewById(R.id.lv_remark);
        addFooterView(mFooterView);
        mRemarkListAdapter = new MyRemarkListAdapter();
        mRemarkListView.setAdapter(mRemarkListAdapter);
        mRemarkListView.setOnScrollListener(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_order_remark);
    }

    @Override
    protected void initData()
    {
        super.initData();

        mMyRemarkProcessor = new MyRemarkProcessor(this);
        mMyRemarkProcessor.registerListener(this);
        mMyRemarkProcessor.loadMyRemarkList(mCurrentPage);
    }

    private void refreshFooterView()
    {
        if (mFooterView != null)
        {
            // The footer is removed when nothing is loaded or the last page is reached, as on page
            // 2 of 2; on page 1 of 3 it is added back if absent and made visible.
            if (mRemarkList == null || mRemarkList.isEmpty() || mCurrentPage >= mTotalPageCount)
            {
                mRemarkListView.removeFooterView(mFooterView);
            }
            else
            {
                if (mRemarkListView.getFooterViewsCount() == 0)
                {
                    addFooterView(mFooterView);
                }
                mFooterView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addFooterView(View view)
    {
        // Does nothing until the list view exists; otherwise the view also becomes the stored
        // footer.
        if (mRemarkListView == null || view == null)
        {
            return;
        }
        mFooterView = view;
        mRemarkListView.addFooterView(mFooterView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        /**最后一项的索引**/
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (mRemarkList != null && mRemarkList.size() > 0)
        {
            // The next page loads only when the footer is the last visible row, scrolling has
            // stopped and no next page is already loading. The page number is advanced before the
            // request.
            if (!mLoading && mLastItem == mRemarkList.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                mLoading = true;
                mCurrentPage++;
                mMyRemarkProcessor.loadMyRemarkList(mCurrentPage);
                mFooterView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRemarkLoaded(MyRemarkData remarkData)
    {
        // Cleared first, so a failed or empty result still lets the next idle scroll try again.
        mLoading = false;
        // A null result keeps the current list, steps the page back and updates the footer.
        if (remarkData == null)
        {
            // The page never drops below 1, so a failed first load retries page 1; a failure on
            // page 3 goes back to 2, and the next scroll asks for page 3 again.
            if (mCurrentPage > 1)
            {
                mCurrentPage--;
            }
            refreshFooterView();
        }
        else
        {
            if (mRemarkList == null)
                mRemarkList = new ArrayList<MyRemark>();

            // A page-1 result replaces the list; later pages are appended after what is already
            // shown.
            if (mCurrentPage == 1)
            {
                mRemarkList.clear();
            }

            if (remarkData.getRemarkList() != null)
            {
                mRemarkList.addAll(remarkData.getRemarkList());
            }

            // The total from each result decides, in refreshFooterView, whether the footer stays.
            mTotalPageCount = remarkData.getPageCount();

            mRemarkListAdapter.setAdapterData(mRemarkList);
            mRemarkListAdapter.notifyDataSetChanged();
            refreshFooterView();
        }
    }
}
