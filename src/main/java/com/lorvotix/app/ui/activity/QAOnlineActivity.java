/*
 * Shows the questions and answers for one product, filtered by a row of type tabs, with a bottom
 * bar for booking or calling about it. The order arrives in the intent. getInitialInputInfo
 * combines it with the current type and page into a request for QAOnlineProcessor, whose callbacks
 * fill both the tab grid and the paged question list. Scrolling to the footer row raises
 * mPageCount and fetches the next page, while picking a tab resets it to 1. The bottom bar opens
 * an order or consultation screen for a result, and finish always hands the possibly updated order
 * back to the caller.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.model.entity.qaonline.QAContent;
import com.lorvotix.app.model.entity.qaonline.QAData;
import com.lorvotix.app.model.entity.qaonline.QAInputInfo;
import com.lorvotix.app.model.entity.qaonline.QATypes;
import com.lorvotix.app.processor.QAOnlineProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.QAGridAdapter;
import com.lorvotix.app.ui.adapter.QAListAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class QAOnlineActivity extends BaseActivity implements QAOnlineProcessor.QAOnlineListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final int PAGE_SIZE = 10;
    /**
     * mTypeId stays 0 until a tab is picked, which matches the type used by the first load.
     * mPageCount is the 1-based page of the latest request. mLastItem is the adapter position of
     * the last visible row; a position equal to the question count is the footer.
     */
    private int mTypeId, mPageCount = 1, mTotalPageCount, mLastItem;
    private int isAround;
    private int mProductSource = 1;
    /**
     * Set while a scroll-triggered page request is in flight, so further idle scrolls do not
     * request again; both load callbacks clear it.
     */
    private boolean mIsLoadingMore;
    //data
    private ProductOrder mProductOrder;
    private List<QATypes> mQATypesList;
    private List<QAContent> mQAContentList;
    //controller
    private QAOnlineProcessor mQAOnlineProcessor;
    private QAGridAdapter mQAGridAdapter;
    private QAListAdapter mQAListAdapter;
    //view
    private TextView mHeaderTitleView, mBottomView;
    private RelativeLayout mBottomLayout;
    private GridView mTabGridView;
    private ListView mQAListView;
    private View mFooterView;

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_product_sub_ask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The processor is created in initData, which must have run before this point.
        mQAOnlineProcessor.destroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_qa_online;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mProductOrder = (ProductOrder) getIntent().getSerializableExtra(
                "productOrder");
        // isAround is only forwarded to the screens opened from the bottom bar; product_source
        // defaults to 1, which leads to the purchase branches in onClick.
        isAround = getIntent().getIntExtra("isAround", 0);
        mProductSource = getIntent().getIntExtra("product_source", 1);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mHeaderTitleView = (TextView) findViewById(R.id.tv_header_title);
        mHeaderTitleView.setText(R.string.ask);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        //footer view
        mFooterView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
        // Hidden until a load shows that more pages remain.
        mFooterView.setVisibility(View.GONE);
        //Tab grid view
        mTabGridView = (GridView) findViewById(R.id.gv_qa_type);
        mQAGridAdapter = new QAGridAdapter(this);
        mTabGridView.setAdapter(mQAGridAdapter);
        mTabGridView.setOnItemClickListener(this);
        //ques list view
        mQAListView = (ListView) findViewById(R.id.lv_qa_list);
        // The list has no header and the footer sits right after the last question, so its adapter
        // position equals the question count, which onScrollStateChanged uses to detect the end.
        mQAListView.addFooterView(mFooterView);
        mQAListAdapter = new QAListAdapter(this);
        mQAListView.setAdapter(mQAListAdapter);
        mQAListView.setOnScrollListener(this);
    }

    /**
     * 层级
     */
    protected void setGridLayer(int size) {
        // One column per type, so all tabs sit in a single row; it is called with the type count
        // from each load.
        mTabGridView.setNumColumns(size);
    }

    @Override
    protected void initFooterView() {
        super.initFooterView();
        mBottomView = (TextView) findViewById(R.id.tv_bottom);
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        // This dereferences mProductOrder, so the intent must carry a productOrder extra. The
        // label follows the order's own source: 1 gives book now, 2 gives rush purchase, and any
        // other value keeps the layout's text.
        if (mProductOrder.getmProductSource() == 1) {
            mBottomView.setText(R.string.book_now);
        }
        if (mProductOrder.getmProductSource() == 2) {
            mBottomView.setText(R.string.rush_purchase_confirm);
        }
        if (mProductOrder.isCanPurchase()) {
            mBottomLayout.setVisibility(View.VISIBLE);
            setOnClickListener(mBottomLayout);
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }

        // A product_source extra of 2 overrides the label set above with the call-for-book text
        // and a phone icon. It does not change visibility, which depends only on isCanPurchase.
        if (mProductSource == 2) {
            mBottomView.setText(R.string.call_for_book);
            mBottomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_phone_call_white, 0, 0, 0);

        }
    }

    private QAInputInfo getInitialInputInfo(int typeId) {
        QAInputInfo inputInfo = new QAInputInfo();
        int productId;
        // Source 2 orders are identified to the server by route id, all others by product id. The
        // page comes from mPageCount, so callers set it first; for example, after two scroll loads
        // the request is page 3 with limit 10.
        if (mProductOrder.getmProductSource() == 2) {
            productId = mProductOrder.getmRouteId();
        } else {
            productId = mProductOrder.getmProductId();
        }
        inputInfo.setProductId(productId);
        inputInfo.setProductType(mProductOrder.getmProductType());
        inputInfo.setTypeId(typeId);
        inputInfo.setPage(mPageCount);
        inputInfo.setLimit(PAGE_SIZE);
        return inputInfo;
    }

    @Override
    protected void initData() {
        super.initData();
        DialogUtils.showProgressDialog(this, R.string.loading);
        mQAOnlineProcessor = new QAOnlineProcessor(this);
        mQAOnlineProcessor.registerListener(this);
        // The first load uses type 0. The progress dialog shown above is dismissed in OnQALoaded
        // or OnQALoadFailed.
        mQAOnlineProcessor.loadQAData(getInitialInputInfo(0), true);
    }

    @Override
    public void OnQALoadFailed() {
        // This undoes the increment made by onScrollStateChanged, so the same page is requested
        // next time; page 1 is never stepped below.
        mIsLoadingMore = false;
        DialogUtils.dismissProgressDialog(this);
        if (mPageCount > 1) {
            mPageCount--;
        }
    }

    @Override
    public void OnQALoaded(QAData qaData) {
        mIsLoadingMore = false;
        DialogUtils.dismissProgressDialog(this);
        if (qaData != null) {
            // The server's page count drives the footer decision below.
            mTotalPageCount = qaData.getPageCount();
            //init grid view
            if (qaData.getTypes() != null && mQAGridAdapter != null) {
                mQAGridAdapter.setAdapterData(qaData.getTypes());
                mQATypesList = qaData.getTypes();
                setGridLayer(qaData.getTypes().size());
                mQAGridAdapter.notifyDataSetChanged();
            }

            //init list view
            if (mQAContentList == null) {
                mQAContentList = new ArrayList<QAContent>();
            }
            // Page 1 means either the first load or a new tab, so earlier questions are dropped;
            // later pages append.
            if (mPageCount == 1) {
                mQAContentList.clear();
            }
            if (qaData.getAsks() != null) {
                mQAContentList.addAll(qaData.getAsks());
            }
            mQAListAdapter.setAdapterData(mQAContentList);
            mQAListAdapter.notifyDataSetChanged();

            if (mFooterView != null) {
                // The footer is removed when nothing is listed or the last page is shown, for
                // example page 3 of 3. Without it, no row sits at position size, so scroll loading
                // stops. Otherwise it is re-added if an earlier load removed it.
                if (mQAContentList.isEmpty() || mPageCount >= mTotalPageCount) {
                    mQAListView.removeFooterView(mFooterView);
                } else {
                    if (mQAListView.getFooterViewsCount() == 0) {
                        mQAListView.addFooterView(mFooterView);
                    }
                    mFooterView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tab switch starts again from page 1, so OnQALoaded clears the old questions when the
        // response arrives.
        mPageCount = 1;
        mTypeId = mQATypesList.get(position).getTypeId();
        mQAOnlineProcessor.loadQAData(getInitialInputInfo(mTypeId), false);
        mQAGridAdapter.setSelectedPosition(position);
        mQAGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Gives the adapter position of the last visible row; for example, first 5 with 6 visible
        // gives 10.
        mLastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mQAContentList != null && mQAContentList.size() > 0) {
            // This fires only when the list is idle with the footer visible. With 10 questions the
            // footer sits at position 10, so mLastItem 10 requests page 2. mPageCount rises before
            // the call because getInitialInputInfo reads it.
            if (!mIsLoadingMore && mLastItem == mQAContentList.size()
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mIsLoadingMore = true;
                mPageCount++;
                mQAOnlineProcessor.loadQAData(getInitialInputInfo(mTypeId), false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is used by every screen started from onClick. An OK result carries back a
        // replacement order, which finish later returns to this screen's caller.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    mProductOrder = (ProductOrder) intent
                            .getSerializableExtra("productOrder");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_bottom:
                // A product_source extra of 2 takes priority: it opens the consultation screen and
                // skips both purchase branches below.
                if (mProductSource == 2) {
                    Intent intentCallBook = new Intent();
                    intentCallBook.setClass(this, ConsultationActivity.class);
                    // The order goes out with its own source: the consultation screen hands it
                    // back on finish, and it replaces the stored order in onActivityResult.
                    intentCallBook.putExtra("productOrder", mProductOrder);
                    intentCallBook.putExtra("isAround", isAround);
                    intentCallBook.putExtra("mobile_preferential", false);
                    startActivityForResult(intentCallBook,
                            1);
                    //需要统计对应的东西
                    TrackerUtil.markDot(this, 1, 1, 0, 0);
                    break;
                }
                // Otherwise the order's own source picks the screen. The group term intent may be
                // null, in which case nothing starts.
                if (mProductOrder.getmProductSource() == 1) {
                    Intent intent = mProductOrder.getGroupTermChooseActivityIntent(this);
                    if (intent != null) {
                        intent.putExtra("isAround", isAround);
                        intent.putExtra("bookHelpUrl", mProductOrder.getmBookHelpUrl());
                        startActivityForResult(intent, 1);
                    }
                }
                if (mProductOrder.getmProductSource() == 2) {
                    startActivityForResult(
                            mProductOrder.getFillLastMinuteOrderActivityIntent(this),
                            1);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit returns RESULT_OK with the current order, including any replacement received
        // in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("productOrder", mProductOrder);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
