/*
 * Shows paged questions and answers for one scenic product, with a grid of type tabs above the
 * list. loadData requests page mPageCount of type mTypeId while pages remain. OnQALoaded replaces
 * the list on page 1 and appends on later pages, and it also refreshes the tabs and the page
 * total. Scrolling the footer into view loads the next page, and a tab tap resets paging to the
 * tapped type. The footer's visibility doubles as the in-flight flag shared by loadData, the
 * scroll listener and both callbacks.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.model.entity.qaonline.QAContent;
import com.lorvotix.app.model.entity.qaonline.QAData;
import com.lorvotix.app.model.entity.qaonline.QAInputInfo;
import com.lorvotix.app.model.entity.qaonline.QATypes;
import com.lorvotix.app.processor.QAOnlineProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.QAListAdapter;
import com.lorvotix.app.ui.adapter.QATypeAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票问答Activity
 *
 */
public class TicketQAActivity extends BaseActivity implements
        QAOnlineProcessor.QAOnlineListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private QAOnlineProcessor qAOnlineProcessor;
    private GridView mTabGridView;
    private ListView mQAListView;
    /**
     * Loading row under the list. While it is visible, a request is in flight and no further
     * scroll load starts.
     */
    private View mFooterView;
    private int mTypeId;
    private List<QATypes> mQATypesList;
    private List<QAContent> mQAContentList;
    private QATypeAdapter mQATypeAdapter;
    private QAListAdapter mQAListAdapter;
    /**
     * Product id from the "scenicId" extra, or 0 when the extra is missing.
     */
    private int mScenicId;
    /**
     * Adapter index of the last visible row, footer included, kept up to date by onScroll.
     */
    private int mLastItem;
    /**
     * 1-based page to request. It is raised before a scroll load and lowered again if that load
     * fails.
     */
    private int mPageCount = 1;
    /**
     * Page count from the last response. Starting at 1 lets the first request pass loadData's
     * check.
     */
    private int mTotalPageCount = 1;

    private static final int PAGE_SIZE = 10;
    private static final int TYPE_ALL = 0;

    @Override
    public void onStart(){
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_product_sub_ask);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mScenicId = getIntent().getIntExtra("scenicId", 0);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_qa;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.ask);
        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTabGridView = (GridView) findViewById(R.id.gv_qa);
        mQAListView = (ListView) findViewById(R.id.lv_qa);
        mQATypeAdapter = new QATypeAdapter(this);
        mTabGridView.setAdapter(mQATypeAdapter);
        mTabGridView.setOnItemClickListener(this);

        mFooterView=((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
        mFooterView.setVisibility(View.GONE);
        mQAListView.addFooterView(mFooterView);
        mQAListAdapter = new QAListAdapter(this);
        mQAListView.setAdapter(mQAListAdapter);
        mQAListView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // This dialog is dismissed when OnQALoaded or OnQALoadFailed arrives.
        DialogUtils.showProgressDialog(this, R.string.loading);
        mQAContentList = new ArrayList<QAContent>();
        mTypeId = TYPE_ALL;
        qAOnlineProcessor = new QAOnlineProcessor(this);
        qAOnlineProcessor.registerListener(this);
        mLastItem = 0;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the processor.
        if (qAOnlineProcessor != null){
            qAOnlineProcessor.destroy();
        }
    }

    protected void loadData() {
        // Pages beyond the known total are not requested. With 3 pages, a scroll that raises
        // mPageCount to 4 only hides the footer, and mPageCount stays at 4.
        if (mPageCount <= mTotalPageCount) {
            mFooterView.setVisibility(View.VISIBLE);
            QAInputInfo input=new QAInputInfo();
            input.setLimit(PAGE_SIZE);
            input.setPage(mPageCount);
            input.setProductId(mScenicId);
            input.setProductType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);
            input.setTypeId(mTypeId);
            // Only the first page of all types comes from the cache; a cached page shown for a
            // later page or another type would repeat or mix in the questions already listed.
            qAOnlineProcessor.loadQAData(input, mPageCount == 1 && mTypeId == TYPE_ALL);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // For example, rows 5 through 10 visible gives 5 + 6 - 1 = 10.
        mLastItem= firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer sits at index mQAContentList.size(). With 10 answers, mLastItem == 10 means
        // the footer row is on screen, so the next page is requested once scrolling stops and the
        // footer view is hidden: loadData shows it for each request, and OnQALoaded and
        // OnQALoadFailed hide it again.
        if (mQAContentList.size() > 0 && mLastItem == mQAContentList.size()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mFooterView.getVisibility() != View.VISIBLE) {
                //加载更多
                mPageCount++;
                loadData();
            }
        }
    }

    @Override
    public void OnQALoaded(QAData qaData) {
        DialogUtils.dismissProgressDialog(this);
        mFooterView.setVisibility(View.GONE);
        if (qaData != null){
            // The total is refreshed from each response, so later loadData checks use the latest
            // page count.
            mTotalPageCount = qaData.getPageCount();
            if (qaData.getTypes() != null){
                mQATypesList = qaData.getTypes();
                mQATypeAdapter.setData(mQATypesList);
                // One column per type keeps all tabs in a single row.
                mTabGridView.setNumColumns(mQATypesList.size());
                mQATypeAdapter.notifyDataSetChanged();
            }
            // Page 1 means a first load or a tab switch, so the old questions are replaced rather
            // than added to.
            if (mPageCount == 1){
                mQAContentList.clear();
            }
            if (qaData.getAsks() != null){
                mQAContentList.addAll(qaData.getAsks());
            }
            mQAListAdapter.setAdapterData(mQAContentList);
            mQAListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnQALoadFailed() {
        DialogUtils.dismissProgressDialog(this);
        mFooterView.setVisibility(View.GONE);
        if (mPageCount > 1) {
            // This undoes the scroll increment, so the next scroll retries the same page; page 1
            // is never lowered.
            mPageCount--;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Paging is reset so loadData passes its check and OnQALoaded clears the list. The old
        // questions stay on screen until that response arrives.
        mPageCount = 1;
        mTotalPageCount = 1;
        mQATypeAdapter.setSelectedItem(position);
        mQATypeAdapter.notifyDataSetChanged();
        mTypeId = ((QATypes) mQATypeAdapter.getItem(position)).getTypeId();
        loadData();
    }
}
