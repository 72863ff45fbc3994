/*
 * Runs a search overlay around an EditText supplied by the caller. When the text is empty it shows
 * a history list, headed by up to five hot keywords and footed by a clear row; otherwise it shows
 * an expandable list of keyword associations. setEditTextView must run first: it inflates the
 * layout, creates the processors and wires the listeners, and most public setters do nothing until
 * it has set mSearchEditText. Association and hot-search results arrive later through
 * KeywordRelatedProcessor callbacks, and id lookups through SearchByIdProcessor. Each selection is
 * recorded in history and reported to the ActionListener as a keyword, id or POI search, while
 * startSearch and cancelSearch slide the content in and out and report the animation ends to the
 * AnimationListener.
 */
package com.lorvotix.app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.search.KeywordRelatedOutput;
import com.lorvotix.app.model.entity.search.KeywordRelatedPoiInfo;
import com.lorvotix.app.model.entity.search.KeywordRelatedTypeInfo;
import com.lorvotix.app.model.entity.search.SearchByIdData;
import com.lorvotix.app.model.entity.search.SearchHistoryInfo;
import com.lorvotix.app.processor.KeywordRelatedProcessor;
import com.lorvotix.app.processor.SearchByIdProcessor;
import com.lorvotix.app.provider.SearchHistoryDataProvider;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.HotSearchAdapter;
import com.lorvotix.app.ui.adapter.KeywordRelatedAdapter;
import com.lorvotix.app.ui.adapter.SearchHistoryAdapter;
import com.lorvotix.app.ui.customview.CustomerGridView;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The view handles its own editor actions, history-row clicks, clicks on itself, processor
 * callbacks and association group and child clicks, so every one of these listeners is registered
 * as this.
 */
public class SearchView extends RelativeLayout implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, View.OnClickListener, SearchByIdProcessor.SearchByIdListener,
        KeywordRelatedProcessor.KeywordRelatedListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private final String LOG_TAG = SearchView.class.getSimpleName();
    /**
     * Supplied through setEditTextView rather than inflated here; while it is null, most methods
     * return without doing anything.
     */
    protected EditText mSearchEditText;

    /**
     * 历史记录
     */
    ListView mHistoryListView = null;

    /**
     * 当前已经选择的搜索词
     */
    String mCurrentSearchWords = null;

    protected ActionListener mActionListener;
    protected KeywordRelatedProcessor mKeywordRelatedProcessor;

    protected SearchByIdProcessor mSearchByIdProcessor;

    private CustomerGridView mHotKeywordView;
    private ExpandableListView mKeywordRelatedView;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private KeywordRelatedAdapter mKeywordRelatedAdapter;
    private HotSearchAdapter mHotSearchAdapter;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private View mContentView;
    private Context mContext;
    private View mHotSearchLayout;
    private View mHistoryLayout;
    private View mHistoryBottomView;
    private View mHotSearchBottomView;
    private View mSearchBottomDivider;

    /**
     * Passed to the history adapter and to association requests; keyword searches send any value
     * of 0 or below as 0.
     */
    private int mProductType;

    /**
     * Remembered when an all-digit keyword starts an id lookup, so onSearchLoad can fall back to a
     * keyword search with the same values.
     */
    private String mIdSearchKeyword;
    private int mIdSearchProductType;

    /**
     * The hot-search header is added to the history list only if this flag is true when
     * setEditTextView runs; later calls to setHotSearchEnable only change loading and header
     * visibility.
     */
    private boolean mIsHotSearchEnable = true;
    private boolean mIsHistoryEnable = true;
    private boolean mIsRelatedEnable = true;

    public SearchView(Context context) {
        super(context);
        mContext = context;
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * A non-null tv replaces the current edit text. The caller's watcher is called after this
     * view's own handling, and each call inflates the layout into this view and creates new
     * processors.
     */
    public void setEditTextView(EditText tv, final TextWatcher txwatcher) {
        if (tv != null) {
            this.mSearchEditText = tv;
        }

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mCurrentSearchWords in step with the field, because onKeywordRelatedLoaded
                // tags incoming results with it.
                mCurrentSearchWords = s.toString();
                // Moves the cursor to the end, for example after setKeyword or a clear replaces
                // the text.
                mSearchEditText.setSelection(s.toString().length());

                // The adapter gets the new text with a null list at once; the matching list
                // arrives later through onKeywordRelatedLoaded.
                mKeywordRelatedAdapter.updateData(mCurrentSearchWords, null);
                // Empty text shows the history panel, and non-empty text shows the association
                // list.
                setHistoryVisibility();
                setKeywordRelatedVisibility();

                // Empty text sends no request, and neither does a disabled association list.
                if (!StringUtil.isNullOrEmpty(s.toString())) {
                    // 加载关键字联想信息
                    if (mIsRelatedEnable) {
                        loadKeywordRelatedInfo(s.toString());
                    }
                }

                if (txwatcher != null) {
                    txwatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (txwatcher != null) {
                    txwatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (txwatcher != null) {
                    txwatcher.afterTextChanged(s);
                }
            }
        });

        // Order matters: while initContentView runs, the processor is still null, so the
        // hot-search request made through setHistoryVisibility is skipped, and initProcessor sends
        // it.
        initContentView(mContext);
        initProcessor();
    }

    public void setExitListener(AnimationListener exitListener) {
        this.mExitListener = exitListener;
    }

    /**
     * Ignored until setEditTextView has run; after that the history adapter is given the type and
     * redrawn.
     */
    public void setProductType(int producttype) {

        if (mSearchEditText != null) {
            mProductType = producttype;
            if (mSearchHistoryAdapter != null) {
                mSearchHistoryAdapter.setProductType(mProductType);
                mSearchHistoryAdapter.notifyDataSetChanged();
            }

            setHistoryFootVisibility();
        }

    }

    public void setHistroyEnable(boolean value) {
        if (mSearchEditText != null) {
            mIsHistoryEnable = value;
            setHistoryVisibility();
        }
    }

    public void setRelatedEnable(boolean value) {
        if (mSearchEditText != null) {
            mIsRelatedEnable = value;
            setKeywordRelatedVisibility();
        }
    }

    /**
     * Turning the flag on while no hot keywords are loaded starts a load. The header then follows
     * whatever data is already present.
     */
    public void setHotSearchEnable(boolean value) {
        if (mSearchEditText != null) {
            mIsHotSearchEnable = value;
            if (mHotSearchAdapter.getCount() == 0 && mIsHotSearchEnable) {
                loadHotSearchInfo();
            }

            setHistoryHeadVisibility();
        }
    }

    /**
     * A null keyword becomes "". setText fires the watcher, which updates visibility and may
     * request associations.
     */
    public void setKeyword(String keyword) {
        if (mSearchEditText != null) {
            mCurrentSearchWords = keyword != null ? keyword : "";
            mSearchEditText.setText(mCurrentSearchWords);
        }
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    private void initContentView(Context context) {
        if (mSearchEditText != null) {
            // With attachToRoot true, inflate returns this SearchView, so the animations and the
            // GONE set at exit act on the whole view.
            mContentView = LayoutInflater.from(context).inflate(R.layout.view_search, this, true);

            mSearchBottomDivider = mContentView.findViewById(R.id.v_search_bottom_divider);

            // Inflated without a parent, because it is attached below as a list header.
            mHotSearchLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_search, null);
            mHotKeywordView = (CustomerGridView) mHotSearchLayout.findViewById(R.id.gv_hot_keyword);
            mHotSearchBottomView = mHotSearchLayout.findViewById(R.id.v_hot_search_bottom_divider);
            mHotSearchAdapter = new HotSearchAdapter(mContext);
            mHotKeywordView.setAdapter(mHotSearchAdapter);

            mHotKeywordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The grid has no header, so the position indexes the adapter directly.
                    KeywordRelatedPoiInfo keyword = mHotSearchAdapter.getItem(position);
                    if (keyword != null) {
                        String keywordstring = keyword.getSearchKeyName();
                        if (!StringUtil.isNullOrEmpty(keywordstring)) {
                            addKeywordHistory(keyword.getSearchKeyName());
                            // A product type of 0 or below is sent as 0: -1 gives 0, and 3 stays
                            // 3.
                            if (mProductType <= 0) {
                                doSearch(keywordstring, 0);
                            } else {
                                doSearch(keywordstring, mProductType);
                            }

                        } else {
                            LogUtils.w(LOG_TAG, "hot search:keyword = null");
                        }

                    }
                }
            });

            mHistoryLayout = mContentView.findViewById(R.id.layout_search_history);
            mHistoryListView = (ListView) mContentView.findViewById(R.id.lv_search_history);

            mSearchHistoryAdapter = new SearchHistoryAdapter(mContext);

            if (mIsHotSearchEnable) {
                // The header is added before setAdapter, as older Android versions require, and is
                // not selectable. With it in place, list position 0 is the header, rows 1 to n are
                // history entries and n+1 is the clear footer, which is the layout onItemClick
                // expects.
                mHistoryListView.addHeaderView(mHotSearchLayout, null, false);
            }
            mHistoryBottomView = View.inflate(mContext, R.layout.list_item_search_history_bottom, null);
            mHistoryListView.addFooterView(mHistoryBottomView, null, true);
            mHistoryListView.setAdapter(mSearchHistoryAdapter);
            mHistoryListView.setOnItemClickListener(this);

            mKeywordRelatedView = (ExpandableListView) mContentView.findViewById(R.id.lv_keyword_related);
            // A null indicator removes the default expand arrow from group rows.
            mKeywordRelatedView.setGroupIndicator(null);
            mKeywordRelatedAdapter = new KeywordRelatedAdapter(mContext, "", null);
            mKeywordRelatedView.setAdapter(mKeywordRelatedAdapter);
            mKeywordRelatedView.setOnChildClickListener(this);
            mKeywordRelatedView.setOnGroupClickListener(this);

            // 设置历史和关键字联想view的显示或隐藏
            setHistoryVisibility();

            setKeywordRelatedVisibility();

            initActions();

            mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
            mOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_bottom);

            // On slide-in end, the exit listener hears onEnterEnd.
            mInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mExitListener != null) {
                        mExitListener.onEnterEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // On slide-out end, the view is hidden and the exit listener hears onExitEnd;
            // startSearch sets it visible again.
            mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContentView.setVisibility(View.GONE);

                    if (mExitListener != null) {
                        mExitListener.onExitEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void setSearchHint(int stringId) {

        if (mSearchEditText != null) {

            if (mSearchEditText != null) {

                mSearchEditText.setHint(stringId);
            }
        }
    }

    /**
     * One KeywordRelatedProcessor delivers both association and hot-search results to this view.
     */
    private void initProcessor() {
        if (mSearchEditText != null) {
            mKeywordRelatedProcessor = new KeywordRelatedProcessor(mContext);
            mKeywordRelatedProcessor.registerListener(this);

            mSearchByIdProcessor = new SearchByIdProcessor(mContext, this);

            if (mIsHotSearchEnable) {
                loadHotSearchInfo();
            }
        }
    }

    private void initActions() {
        if (mSearchEditText != null) {
            mSearchEditText.setOnEditorActionListener(this);

            // Gaining focus shows the soft keyboard, including the focus request that startSearch
            // posts.
            mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        SearchView.this.showSoftInput();
                    }
                }
            });

            mHistoryListView.setOnItemClickListener(this);

            // Clicks on this view itself reach onClick, which cancels the search when the clicked
            // id is search_view.
            setOnClickListener(this);
        }
    }

    /**
     * Reloads the history adapter's data and recomputes panel visibility, for callers whose
     * history changed elsewhere.
     */
    public void updateHistory() {
        if (mSearchEditText != null) {
            mSearchHistoryAdapter.updateData();
            setHistoryVisibility();
        }
    }

    private void loadKeywordRelatedInfo(String keyword) {
        if (!StringUtil.isNullOrEmpty(keyword)) {
            mKeywordRelatedProcessor.loadKeywordRelatedInfo(keyword, mProductType);
        } else {
            LogUtils.v(LOG_TAG, "loadKeywordRelatedInfo:keyword = null or ''");
        }
    }

    /**
     * 加载热门搜索信息
     */
    private void loadHotSearchInfo() {
        if (mKeywordRelatedProcessor != null) {
            mKeywordRelatedProcessor.loadHotSearchInfo(true);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        if (mSearchEditText != null) {
            this.mActionListener = actionListener;
        }
    }

    /**
     * The listener is told first, then the view is made visible and slides in.
     */
    public void startSearch() {
        if (mActionListener != null) {
            mActionListener.onSearchStart(this);
        }

        setVisibility(View.VISIBLE);
        mContentView.startAnimation(mInAnimation);

        // Posted so focus is requested on a later pass of the UI message queue, after the
        // visibility change.
        mSearchEditText.post(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();

            }
        });
        showSoftInput();
    }

    /**
     * Clearing the text fires the watcher, which switches back to the history panel before the POI
     * search is reported.
     */
    public void doSearch(int poiid, int producttype, int searchtype, String words) {
        hideSoftInput();

        mSearchEditText.setText("");
        if (mActionListener != null) {
            mActionListener.onPoiSearchDone(this, poiid, producttype, searchtype, words);
        }
    }

    /**
     * The keyboard is hidden even for an empty keyword, but nothing is reported in that case.
     * Unlike the POI overload, this one leaves the text as it is.
     */
    public void doSearch(final String keyword, final int productType) {

        hideSoftInput();

        if (!StringUtil.isNullOrEmpty(keyword)) {

            TrackerUtil.sendEvent(mContext, "header", "search", null, "");

            // The decision runs 100 ms later on this view's handler.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 如果是纯数字，且产品类型不是6，就调搜索按id跳转接口
                    Pattern pattern = Pattern.compile("[0-9]+");
                    // matches() needs the whole string to be digits: "12345" starts an id lookup,
                    // while "123a" is searched as a keyword.
                    boolean isId = pattern.matcher(keyword).matches();

                    if (isId && productType != 6) {
                        // Saved for the fallback in onSearchLoad; the listener is not called here.
                        mIdSearchKeyword = keyword;
                        mIdSearchProductType = productType;
                        mSearchByIdProcessor.searchById(keyword);
                        return;
                    }
                    if (mActionListener != null) {
                        mActionListener.onSearchDone(SearchView.this, keyword, productType);
                    }
                }
            }, 100);
        }
    }

    /**
     * The keyboard is hidden and the slide-out starts at once. The text is cleared on the next
     * queue pass, and onSearchCanceled follows 100 ms after that.
     */
    public void cancelSearch() {
        if (mSearchEditText != null) {
            hideSoftInput();

            mSearchEditText.post(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.setText("");

                    SearchView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mActionListener != null) {
                                mActionListener.onSearchCanceled(SearchView.this);
                            }
                        }
                    }, 100);
                }
            });
            mContentView.startAnimation(mOutAnimation);
        }
    }

    private void addKeywordHistory(String words) {

        if (mSearchHistoryAdapter != null) {
            SearchHistoryDataProvider histroyProvider = mSearchHistoryAdapter.getSearchHistoryDataProvider();
            if (histroyProvider != null) {
                // Saved with search type 1 and id 0, the form that onItemClick later replays as a
                // keyword search.
                histroyProvider.setSearchedWords(1, words, 0, mProductType);

                mSearchHistoryAdapter.notifyDataSetChanged();
                setHistoryFootVisibility();

            }
        }
    }

    private void addPoiHistory(String words, int poiid, int producttype, int searchType) {

        if (mSearchHistoryAdapter != null) {
            SearchHistoryDataProvider histroyProvider = mSearchHistoryAdapter.getSearchHistoryDataProvider();
            if (histroyProvider != null) {

                // The list is redrawn only when the provider returns true, but the footer
                // visibility is recomputed either way.
                boolean value = histroyProvider.setSearchedWords(searchType, words, poiid, producttype);

                if (value) {
                    mSearchHistoryAdapter.notifyDataSetChanged();
                }
                setHistoryFootVisibility();
            }
        }
    }

    private void showSoftInput() {

        if (mSearchEditText != null) {

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    private void hideSoftInput() {

        if (mSearchEditText != null) {

            InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses this view's window token, so it works whichever view currently has focus.
            m.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers Enter from a hardware keyboard, which newer systems report as the search
        // action; its key up comes too and is skipped. Empty text does nothing, and true is
        // returned for every action so the editor never handles one itself.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Reads the field directly, so the searched text is exactly what is shown.
            mCurrentSearchWords = mSearchEditText.getText().toString();

            if (!StringUtil.isNullOrEmpty(mCurrentSearchWords)) {
                // 由于是根据关键字搜索，所以该方法中不用添加poi历史
                addKeywordHistory(mCurrentSearchWords);

                // A product type of 0 or below is sent as 0.
                if (mProductType <= 0) {
                    doSearch(mCurrentSearchWords, 0);
                } else {
                    doSearch(mCurrentSearchWords, mProductType);
                }

            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Only a click whose view id is search_view cancels; any other id is ignored.
        switch (v.getId()) {
            case R.id.search_view:
                cancelSearch();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a click does nothing, including a click on the clear row.
        if (mSearchHistoryAdapter == null || mActionListener == null) {
            return;
        }

        // The header sits at position 0. With 3 entries, position 2 maps to entry 1 and position 4
        // is the clear footer.
        if (position > 0 && position <= mSearchHistoryAdapter.getCount()) {

            SearchHistoryInfo info = mSearchHistoryAdapter.getItem(position - 1);
            // A type 1 entry is searched again as a keyword and recorded once more.
            if (info.getSearchType() == 1) {

                if (mProductType <= 0) {
                    doSearch(info.getKeyword(), 0);
                } else {
                    doSearch(info.getKeyword(), mProductType);
                }
                addKeywordHistory(info.getKeyword());

            } else if (info.getSearchType() == 2
                    || info.getSearchType() == 3) {

                // Types 2 and 3 replay as POI searches using the stored classification id and
                // product type.
                doSearch(info.getClassificationId(), info.getProductyType(), info.getSearchType(), info.getKeyword());
                addPoiHistory(info.getKeyword(), info.getClassificationId(), info.getProductyType(),
                        info.getSearchType());
            }
        }

        // The position one past the last entry is the clear footer.
        if (position == mSearchHistoryAdapter.getCount() + 1) {
            // 点击清除
            mSearchHistoryAdapter.getSearchHistoryDataProvider().clearSearchHistroy();
            mSearchHistoryAdapter.notifyDataSetChanged();
            setHistoryVisibility();
        }
    }

    private void setHistoryVisibility() {

        if (mSearchEditText != null) {
            // The history panel is shown only for empty text with history enabled; otherwise the
            // whole panel is hidden.
            if (StringUtil.isNullOrEmpty(mSearchEditText.getText().toString()) && mIsHistoryEnable) {
                mHistoryLayout.setVisibility(View.VISIBLE);

                // The list is hidden only when there is neither history nor a hot-search header to
                // show.
                if (mSearchHistoryAdapter.getCount() == 0 && !mIsHotSearchEnable) {
                    mHistoryListView.setVisibility(View.GONE);
                } else {
                    mHistoryListView.setVisibility(View.VISIBLE);
                }

                // Every time the panel is shown with no hot keywords loaded, another load is
                // requested.
                if (mHotSearchAdapter.getCount() == 0 && mIsHotSearchEnable) {
                    loadHotSearchInfo();
                }

                setHistoryHeadVisibility();

                setHistoryFootVisibility();
            } else {
                mHistoryLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setHistoryHeadVisibility() {

        // The header is shown only when hot keywords have loaded and the feature is enabled.
        if (mHotSearchAdapter.getCount() > 0 && mIsHotSearchEnable) {
            mHotSearchLayout.setVisibility(View.VISIBLE);
            mHotKeywordView.setVisibility(View.VISIBLE);
        } else {
            mHotSearchLayout.setVisibility(View.GONE);
            mHotKeywordView.setVisibility(View.GONE);
        }
    }

    private void setHistoryFootVisibility() {

        // The footer and both dividers are shown only when at least one history entry exists.
        if (mSearchHistoryAdapter.getCount() > 0) {

            mHistoryBottomView.setVisibility(View.VISIBLE);
            mHotSearchBottomView.setVisibility(View.VISIBLE);
            mSearchBottomDivider.setVisibility(View.VISIBLE);
        } else {

            mHistoryBottomView.setVisibility(View.GONE);
            mHotSearchBottomView.setVisibility(View.GONE);
            mSearchBottomDivider.setVisibility(View.GONE);
        }

    }

    /**
     * 设置 关键字联想view的隐藏或显示
     */
    private void setKeywordRelatedVisibility() {
        // The association list is shown for non-empty text while the feature is enabled.
        if (!StringUtil.isNullOrEmpty(mSearchEditText.getText().toString()) && mIsRelatedEnable
                ) {
            mKeywordRelatedView.setVisibility(View.VISIBLE);
        } else {

            // Data is reset only when the list goes from visible to hidden, so repeated hides do
            // not update the adapter again.
            if (mKeywordRelatedView.getVisibility() == View.VISIBLE) {
                mKeywordRelatedAdapter.updateData("", new ArrayList<>());
            }

            mKeywordRelatedView.setVisibility(View.GONE);
        }
    }

    /**
     * Releases both processors. The null checks cover a view whose setEditTextView never ran.
     */
    public void destory() {
        if (mKeywordRelatedProcessor != null) {
            mKeywordRelatedProcessor.destroy();
        }

        if (mSearchByIdProcessor != null) {
            mSearchByIdProcessor.destroy();
        }
    }

    @Override
    public void onKeywordRelatedLoaded(KeywordRelatedOutput data) {
        if (mKeywordRelatedAdapter != null) {
            if (data != null && data.getList() != null) {
                // The results are paired with the text at arrival time, which may differ from the
                // text that was requested.
                mKeywordRelatedAdapter.updateData(mCurrentSearchWords, data.getList());
            } else {
                // A null result or null list is shown as an empty list.
                mKeywordRelatedAdapter.updateData(mCurrentSearchWords, new ArrayList<>());
            }

        }
    }

    @Override
    public void onHotSearchLoaded(KeywordRelatedOutput data) {
        // An empty or missing result keeps the hot keywords already shown.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            return;
        }

        // Capped at five items: a result of 8 shows its first 5 through a subList view of the
        // returned list.
        if (data.getList().size() > 5) {
            mHotSearchAdapter.setData(data.getList().subList(0, 5));
        } else {
            mHotSearchAdapter.setData(data.getList());
        }

        setHistoryHeadVisibility();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the click as handled. A child row uses its own product type, unlike
        // a group row.
        if (childPosition >= 0 && childPosition < mKeywordRelatedAdapter.getChildrenCount(groupPosition)
                && mActionListener != null) {
            KeywordRelatedTypeInfo info = mKeywordRelatedAdapter.getChild(groupPosition, childPosition);

            addPoiHistory(info.getSearchKeyName(), info.getSearchKeyId(), info.getProductType(), info.getSearchKeyType());

            doSearch(info.getSearchKeyId(), info.getProductType(), info.getSearchKeyType(), info.getSearchKeyName());

        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning true also stops the group from expanding or collapsing. A group row is
        // searched with mProductType.
        if (groupPosition >= 0 && groupPosition < mKeywordRelatedAdapter.getGroupCount() && mActionListener != null) {

            KeywordRelatedPoiInfo info = mKeywordRelatedAdapter.getGroup(groupPosition);
            addPoiHistory(info.getSearchKeyName(), info.getSearchKeyId(), mProductType, info.getSearchKeyType());

            doSearch(info.getSearchKeyId(), mProductType, info.getSearchKeyType(), info.getSearchKeyName());

        }
        return true;
    }

    /**
     * Set through setExitListener; notified when the slide-in and slide-out animations end.
     */
    AnimationListener mExitListener;

    public interface AnimationListener {

        void onEnterEnd();

        void onExitEnd();
    }

    /**
     * onSearchDone has two overloads: one for keyword searches and one for product ids found by an
     * id lookup.
     */
    public interface ActionListener {
        /**
         * 搜索词或联想关键字搜索
         *
         * @param keyword
         * @param producttype
         */
        void onSearchDone(SearchView view, String keyword, int producttype);

        /**
         * 通过id进行搜索
         *
         * @param producttype
         */
        void onSearchDone(SearchView view, int productId, int producttype);

        /**
         * 搜索框开始获取焦点
         */
        void onSearchStart(SearchView view);

        /**
         * 取消搜索触发搜索框消失
         */
        void onSearchCanceled(SearchView view);

        /**
         * poi搜索
         *
         * @param classificationId
         * @param producttype
         * @param searchtype
         * @param words
         */
        void onPoiSearchDone(SearchView view, int classificationId, int producttype, int searchtype, String words);
    }

    @Override
    public void onSearchLoad(boolean success, SearchByIdData data) {
        // The search navigates by id only when the lookup succeeded with a productId above 0.
        // Otherwise it falls back to a keyword search on the keyword and product type that started
        // the lookup.
        if (success && data != null && mActionListener != null && data.getProductId() > 0) {
            mActionListener.onSearchDone(SearchView.this, data.getProductId(), data.getProductType());
        } else if (mActionListener != null) {
            mActionListener.onSearchDone(SearchView.this, mIdSearchKeyword, mIdSearchProductType);
        }
    }
}
