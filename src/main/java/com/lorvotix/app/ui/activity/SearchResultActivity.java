/*
 * Runs a product search and shows its results under a filter bar, with the keyword in a header
 * search box. Search parameters come from intent extras when the intent has no action, and
 * otherwise from the search_type and key_id query parameters of its data URI. getIntentData reads
 * them for the first launch and onNewIntent for later intents. loadData merges these fields into
 * the query built by the filter group and passes it to the SearchProcessor. The list view and the
 * filter view call back into loadData when they need rows or a filter is applied.
 * onProductListLoaded feeds the returned scenic types back into the filter and updates the tracked
 * screen when the product type changes.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvotix.app.model.entity.productlist.ProductCountInfo;
import com.lorvotix.app.model.entity.search.SearchInputInfo;
import com.lorvotix.app.model.entity.search.SearchResult;
import com.lorvotix.app.processor.SearchProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.BaseProductListView;
import com.lorvotix.app.ui.customview.SearchResultListView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.ui.view.filter.FilterGroupView;
import com.lorvotix.app.ui.view.filter.SearchFilterGroupView;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements
        BaseProductListView.IProductListListener,
        BaseProductListView.IProductLoadController, FilterGroupView.OnFilterListener {
    /**
     * 显示搜索结果的listview
     */
    SearchResultListView mSearchResultListView = null;
    /**
     * 搜索结果的商品类型
     */
    int mProductType = 1;
    /**
     * 搜索输入关键字
     */
    String mKeyWord = null;
    /**
     * 搜索管理器
     */
    SearchProcessor mSearchProcessor = null;
    /**
     * While true, the next loadData leaves oldProductType at -1, so the first result is always
     * treated as a product type change.
     */
    private boolean firstTimeLoad = true;
    /**
     * Holds the product type of the previous load, so onProductListLoaded can compare it with the
     * current one.
     */
    private int oldProductType = -1;
    /**
     * Classification id, added to the query only when mSearchType is 2 or 3.
     */
    private int mKeyId;
    /**
     * A search type of 1 keeps the typed keyword, and any other value sends an empty keyword.
     */
    private int mSearchType;

    private EditText mActivityEtSearch;
    private View mListSwitchView;
    private SearchFilterGroupView mFilterGroupView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();

        // The screen path is cleared before this screen is pushed, so tracking starts a fresh path
        // here.
        TrackerUtil.clearScreenPath();
        TrackerUtil.pushScreenPath(R.string.screen_search);

        // loadData calls mSearchProcessor.search without a null check, so the processor has to
        // exist before the first load.
        initSearchProcessorIfNeeded();
        DialogUtils.showProgressDialog(this, R.string.loading);
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Activity 已存在时收到新的意图，重新读取搜索参数并加载
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike getIntentData, this path keeps the existing list view and only resets it, and it
        // also pushes a new keyword into the search box and the filter. Any extra that is missing
        // leaves its field at the value from the previous search.
        String action = intent.getAction();
        Uri uri = intent.getData();
        // 没有 action 时从 extra 读取参数，否则从 uri 读取
        if (StringUtil.isNullOrEmpty(action)) {
            if (intent.hasExtra("productType")) {
                // 获得商品类型
                mProductType = intent.getIntExtra("productType", 1);
            }
            if (intent.hasExtra("searchKeyWord")) {
                mKeyWord = intent.getStringExtra("searchKeyWord");
                mActivityEtSearch.setText(mKeyWord);
                mFilterGroupView.setKeyWord(mKeyWord);
            }
            if (intent.hasExtra("classificationId")) {
                mKeyId = intent.getIntExtra("classificationId", 0);
            }
            if (intent.hasExtra("search_type")) {
                mSearchType = intent.getIntExtra("search_type", 1);
            }
        } else {
            if (uri != null
                    && !StringUtil.isNullOrEmpty(uri
                    .getQueryParameter("search_type"))
                    && !StringUtil.isNullOrEmpty(uri
                    .getQueryParameter("key_id"))) {
                // A URI that carries both parameters forces product type 0 and leaves the keyword
                // untouched. Integer.valueOf throws NumberFormatException if either value is not
                // numeric.
                mProductType = 0;
                mSearchType = Integer.valueOf(uri
                        .getQueryParameter("search_type"));
                mKeyId = Integer.valueOf(uri
                        .getQueryParameter("key_id"));
            }
        }
        if (mSearchResultListView != null) {
            mSearchResultListView.resetListView();
        }
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackerUtil.leftUMScreen(this, "search_result");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerUtil.sendUMScreen(this, "search_result");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mSearchResultListView != null) {
            this.mSearchResultListView.destroy();
            this.mSearchResultListView = null;
        }
        this.mSearchProcessor.destroy();
        this.mListSwitchView = null;

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();

        // 没有 action 时从 extra 读取参数，否则从 uri 读取
        if (StringUtil.isNullOrEmpty(action)) {
            if (intent.hasExtra("productType")) {
                // 获得商品类型
                mProductType = intent.getIntExtra("productType", 1);
            }
            if (intent.hasExtra("searchKeyWord")) {
                mKeyWord = intent.getStringExtra("searchKeyWord");
            }
            if (intent.hasExtra("classificationId")) {
                mKeyId = intent.getIntExtra("classificationId", 0);
            }
            if (intent.hasExtra("search_type")) {
                mSearchType = intent.getIntExtra("search_type", 1);
            }
        } else {
            if (uri != null
                    && !StringUtil.isNullOrEmpty(uri
                    .getQueryParameter("search_type"))
                    && !StringUtil.isNullOrEmpty(uri
                    .getQueryParameter("key_id"))) {
                mProductType = 0;
                mSearchType = Integer.valueOf(uri
                        .getQueryParameter("search_type"));
                mKeyId = Integer.valueOf(uri.getQueryParameter("key_id"));
            }

        }
        // The list view is built here with the mProductType just read, so it is created only after
        // the intent has been parsed.
        initListView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // loadData dereferences mFilterGroupView without a null check, so it must not run before
        // this lookup.
        this.mFilterGroupView = (SearchFilterGroupView) mRootLayout.findViewById(R.id.v_filter_group);
        this.mFilterGroupView.bindFilterView(mRootLayout, R.id.v_scenic_type_filter, R.id.v_order_by_filter);
        this.mFilterGroupView.setKeyWord(mKeyWord);
        this.mFilterGroupView.setOnFilterListener(this);

        this.setOnClickListener(this.mListSwitchView);

        this.setSearchBoxText();

    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The header box only reacts to clicks, which onClick turns into a launch of
        // GlobalSearchActivity.
        this.mActivityEtSearch = (EditText) mRootLayout.findViewById(R.id.header_search_view);
        this.mActivityEtSearch.setOnClickListener(this);
    }

    /**
     * 在搜索栏显示搜索关键字
     */
    public void setSearchBoxText() {
        // Both checks are needed because loadData calls this method even when no keyword was
        // passed in.
        if (mActivityEtSearch != null && mKeyWord != null) {
            mActivityEtSearch.setText(mKeyWord);
            mActivityEtSearch.clearFocus();
        }
    }

    /**
     * Creates the processor on first use, so callers never get null.
     */
    public SearchProcessor getSearchProcessor() {
        initSearchProcessorIfNeeded();
        return mSearchProcessor;
    }

    /**
     * 初始化searchprocessor
     */
    void initSearchProcessorIfNeeded() {
        if (mSearchProcessor == null) {
            mSearchProcessor = new SearchProcessor(this);
        }
    }

    /**
     * 初始化搜索结果的listview
     */
    void initListView() {
        // The activity is registered as the load controller, so the list view's loadProduct
        // requests come back to loadData.
        mSearchResultListView = new SearchResultListView(this, this,
                mProductType, this.mRootLayout);
        mSearchResultListView.setmLoadController(this);

    }

    void loadData() {
        this.mFilterGroupView.toggleCompositeFilterView();

        // Passes the list view's page count as the page, or 0 while no list view exists yet.
        SearchInputInfo input = this.mFilterGroupView.getFilterQuery(mSearchResultListView == null ? 0 : mSearchResultListView.getPageCount());

        /**
         * 判断是否第一次
         */
        if (firstTimeLoad) {
            // Example: on the first load oldProductType stays -1; if the filter then reports type
            // 1, the result differs from -1 and triggers screen tracking. On the next load
            // oldProductType becomes 1, and tracking fires again only if the filter reports
            // another type.
            firstTimeLoad = false;
        } else {
            oldProductType = mProductType;
        }

        input.setSearchType(mSearchType);
        // Example: with search type 2 the keyword is blanked and mKeyId is sent as the
        // classification id. With type 1 the keyword is kept and no classification id is set.
        if (mSearchType != 1) {
            input.setKeyword("");
        }

        // The filter's product type overrides whatever value came from the intent.
        mProductType = input.getProductType();

        if (mSearchType == 2
                || mSearchType == 3) {
            input.setClassificationId(mKeyId);
        }

        mSearchProcessor.search(input, false);
        this.setSearchBoxText();
    }


    @Override
    public void onProductListLoaded(Object info, boolean local) {
        DialogUtils.dismissProgressDialog(this);

        // The callback delivers an Object, and a null result skips the filter and tracking
        // updates.
        SearchResult searchResult = (SearchResult) info;

        if (mFilterGroupView != null && searchResult != null) {
            this.mFilterGroupView.setScenicTypeList(searchResult.getScenicTypes());
            this.mFilterGroupView.setKeyWord(mKeyWord);

            // Pops the previous type's list screen and sends the new one, so the tracked path
            // follows the product type.
            if (mProductType != oldProductType) {
                TrackerUtil.popScreenPath(TrackerUtil.getListScreenResByProductType(oldProductType));
                TrackerUtil.sendScreen(this, TrackerUtil.getListScreenResByProductType(mProductType));
            }
        }
    }

    @Override
    public void onProductListNeedLoading() {
        // Reloads with the current filter query and the list's current page count.
        loadData();
    }

    @Override
    public void onFilterDone() {
        // The list is reset and re-enabled before reloading, and the progress dialog shown here is
        // dismissed in onProductListLoaded.
        if (mSearchResultListView != null) {
            mSearchResultListView.resetListView();
            mSearchResultListView.setEnabled(true);
        }

        DialogUtils.showProgressDialog(this, R.string.loading);
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and re-enables the list, and leaves the screen
        // only when no filter is open.
        if (this.mFilterGroupView != null && this.mFilterGroupView.isFilterOpened()) {
            this.mFilterGroupView.onFilterActionCancel();
            this.mSearchResultListView.setEnabled(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadProduct(boolean fromCache) {
        loadData();
    }

    /**
     * 获得搜索的包报价数目信息
     */
    private List<ProductCountInfo> getSearchProductCountInfos(int packageCount,
                                                              int diyCount) {
        // Adds an entry only for a nonzero count: type 1 for package count, type 2 for DIY count.
        // Example: (3, 0) gives one entry, type 1 with count 3, and (0, 0) gives an empty list.
        List<ProductCountInfo> countList = new ArrayList<ProductCountInfo>();

        if (packageCount != 0) {
            ProductCountInfo packageCountInfo = new ProductCountInfo();
            packageCountInfo.setProductType(1);
            packageCountInfo.setProductTypeName(getResources().getString(
                    R.string.group_travel));
            packageCountInfo.setProductCount(packageCount);
            countList.add(packageCountInfo);
        }
        if (diyCount != 0) {
            ProductCountInfo diyCountInfo = new ProductCountInfo();
            diyCountInfo.setProductType(2);
            diyCountInfo.setProductTypeName(getResources().getString(
                    R.string.selfhelp_travel));
            diyCountInfo.setProductCount(diyCount);
            countList.add(diyCountInfo);
        }
        return countList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from a started activity is handled exactly like applying the filter.
        if (resultCode == 1) {
            this.onFilterDone();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the header search box opens the global search screen.
            case R.id.header_search_view:
                Intent intent = new Intent(mContext, GlobalSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
