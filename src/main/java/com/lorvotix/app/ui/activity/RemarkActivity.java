/*
 * Lists the satisfaction remarks for one product, with a header row summarising overall
 * satisfaction, and loads further pages through RemarkProcessor as the user scrolls. The product
 * id comes from the scenicId extra. loadRemarkList requests a page only while it is within the
 * known page count, and onRemarkLoaded appends the result or replaces the list on page 1. Reaching
 * the footer row while idle requests the next page. The layout's bottom bar is hidden.
 */
package com.lorvotix.app.ui.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.model.entity.remark.ProductRemark;
import com.lorvotix.app.model.entity.remark.ProductRemarkData;
import com.lorvotix.app.processor.RemarkProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ProductRemarkListAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class RemarkActivity extends BaseActivity implements RemarkProcessor.RemarkListener,
        AbsListView.OnScrollListener {

    private int mProductId;
    private int mCurrentPage = 1;
    /**
     * mTotalPageCount starts at 1, so the first request passes loadRemarkList's check before the
     * server reports the real count.
     */
    private int mTotalPageCount = 1, mLastItem = 0;
    private int isAround;
    private int mProductSource = 1;
    //data
    private List<ProductRemark> mRemarkList;
    private RemarkProcessor mRemarkProcessor;
    //view
    private ListView mRemarkListView;
    private TextView mTotalSatisfactionTextView, mTotalSatisfactionDescTextView, mBottomView;
    private ProductRemarkListAdapter mRemarkListAdapter;
    private View mFooterView;
    private RelativeLayout mBottomLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_remark;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mProductId = getIntent().getIntExtra("scenicId", 0);
        isAround = getIntent().getIntExtra("isAround", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        //头部
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);
        titleView.setText(R.string.evaluate_title);
        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        //评论List
        View remarkHeader = View.inflate(this, R.layout.list_header_remark, null);
        mTotalSatisfactionTextView = (TextView) remarkHeader.findViewById(R.id.tv_total_satisfaction);
        mTotalSatisfactionDescTextView = (TextView) remarkHeader.findViewById(R.id.tv_total_satisfaction_desc);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
        mFooterView.setVisibility(View.GONE);
        mRemarkListView = (ListView) findViewById(R.id.lv_remark);
        mRemarkListView.addHeaderView(remarkHeader);
        mRemarkListView.addFooterView(mFooterView);
        mRemarkListAdapter = new ProductRemarkListAdapter();
        mRemarkListView.setAdapter(mRemarkListAdapter);
        mRemarkListView.setOnScrollListener(this);
    }

    @Override
    protected void initFooterView() {
        super.initFooterView();
        //底部
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        mRemarkProcessor = new RemarkProcessor(this);
        mRemarkProcessor.registerListener(this);
        // A loading dialog is shown before the first page request.
        DialogUtils.showLoadingDialog(this);
        loadRemarkList(mCurrentPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_product_sub_satisfaction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The processor is only created in initData, so it can still be null here.
        if (mRemarkProcessor != null) {
            mRemarkProcessor.destroy();
        }
    }

    private void loadRemarkList(int currentPage) {
        // Nothing is requested when the count is 0 or the page is past it, for example page 4 of
        // 3; the footer is hidden instead. Otherwise the footer shows as a loading row while the
        // request runs.
        if (mTotalPageCount <= 0 || currentPage > mTotalPageCount) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
            mRemarkProcessor.loadRemarkList(mProductId,
                    4, currentPage);
        }
    }

    @Override
    public void onRemarkLoaded(ProductRemarkData remarkData) {
        DialogUtils.dismissProgressDialog(this);
        if (remarkData != null) {
            if (mRemarkList == null) {
                mRemarkList = new ArrayList<ProductRemark>();
            }
            // Page 1 replaces the list; later pages append to it.
            if (mCurrentPage == 1) {
                mRemarkList.clear();
            }
            if (remarkData.getRemarkList() != null) {
                mRemarkList.addAll(remarkData.getRemarkList());
            }
            // Each response updates the page count, which bounds later loadRemarkList calls.
            mTotalPageCount = remarkData.getPageCount();
            //set satisfaction data
            String satisfaction = getString(R.string.satisfaction_percent, remarkData.getSatisfaction());
            Spannable builder = new SpannableString(satisfaction);
            // Only the final character of the formatted satisfaction text is enlarged, to 30dp.
            builder.setSpan(new AbsoluteSizeSpan(30, true), satisfaction.length() - 1, satisfaction.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTotalSatisfactionTextView.setText(builder);
            mTotalSatisfactionDescTextView.setText(getString(R.string.satisfaction_desc, remarkData.getSatisfaction(), remarkData.getTotalNumber()));

            //set remark list data
            mRemarkListAdapter.setAdapterData(mRemarkList);
            mRemarkListAdapter.notifyDataSetChanged();

            // The footer is hidden after each successful load; loadRemarkList shows it again for
            // the next request.
            mFooterView.setVisibility(View.GONE);
        } else if (mCurrentPage > 1) {
            // A failed page is stepped back, so the next scroll requests it again.
            mCurrentPage--;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting 2 instead of 1 discounts the header row. The result is the remark index of
        // the last visible row and equals the remark count when the footer is visible. For
        // example, 10 remarks with first 5 and 7 visible gives 10.
        mLastItem = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mRemarkList != null && mRemarkList.size() > 0) {
            // When the list is idle at the footer, mCurrentPage advances first, and loadRemarkList
            // then checks it against the page count before requesting.
            if (mLastItem == mRemarkList.size()
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                ++mCurrentPage;
                loadRemarkList(mCurrentPage);
            }
        }
    }

}
