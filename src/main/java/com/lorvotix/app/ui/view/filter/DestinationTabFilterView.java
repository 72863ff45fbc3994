/*
 * Lets the user drill down a destination tree of at most three levels, one ViewPager page per
 * level, with three tab titles above showing the selection on each level. setDestinationTree fills
 * the first cached page. Choosing a row with children fills the next cached page and pages
 * forward. Choosing a leaf, or any row on the third level, stores its id and name in
 * mClassificationId, mClassificationName and mFilterString and calls doFilter. The three pages are
 * built once and reused, and the pager is only ever given a leading slice of them, so its page
 * count equals the current depth; updateTabsTitle reads each shown page's selection to refresh tab
 * texts, arrows and colours after every navigation.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.destination.DestinationData;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.DestinationViewPagerAdapter;
import com.lorvotix.app.ui.adapter.FilterDestinationListAdapter;
import com.lorvotix.app.ui.view.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 目的地筛选项（自带滚动页面）
 */
public class DestinationTabFilterView extends FilterView implements ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener {

    private static final String TAG = DestinationTabFilterView.class.getSimpleName();

    /**
     * Tab i labels pager page i; arrow i is shown only while page i+1 is in the pager.
     */
    List<TextView> tabs;
    List<View> tabArrows;
    ViewPager mPager;
    List<FilterDestinationListAdapter> mPageListViewAdapters;
    DestinationViewPagerAdapter mPagerAdapter;
    List<View> mPageViewCache;

    /**
     * Replaces the pager's own scroller through reflection in initView; stays null if that fails.
     */
    private FixedSpeedScroller mScroller;

    /**
     * ⚠️：重要，当前区域的目的地id
     */
    private int mClassificationId=0;
    private String mClassificationName;

    List<DestinationData> mDestinationData;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_destination_tab_filter;
    }


    public DestinationTabFilterView(Context context) {
        super(context);
        mPageListViewAdapters = new ArrayList<>();
    }

    public DestinationTabFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageListViewAdapters = new ArrayList<>();
    }

    public DestinationTabFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPageListViewAdapters = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tabs = new ArrayList<>();
        TextView tab1 = (TextView) findViewById(R.id.tab1);
        tab1.setOnClickListener(this);
        tabs.add(tab1);
        TextView tab2 = (TextView) findViewById(R.id.tab2);
        tab2.setOnClickListener(this);
        tabs.add(tab2);
        TextView tab3 = (TextView) findViewById(R.id.tab3);
        tab3.setOnClickListener(this);
        tabs.add(tab3);

        tabArrows = new ArrayList<>();
        View arrow1 = findViewById(R.id.tab_arrow_1);
        tabArrows.add(arrow1);
        View arrow2 = findViewById(R.id.tab_arrow_2);
        tabArrows.add(arrow2);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new DestinationViewPagerAdapter(getContext());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(this);

        // ViewPager keeps its scroller in a private field named mScroller, so reflection is the
        // only way to swap in FixedSpeedScroller; any failure is printed and the pager keeps its
        // default scrolling.
        try{
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(mPager.getContext(),
                    new AccelerateInterpolator());
            mField.set(mPager, mScroller);
        }catch(Exception e){
            e.printStackTrace();
        }

        initPageViewCache();
        //tab区域为了防止mlayout焦点事件触发close事件
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 隐藏tab标题区域
     */
    public void hideTitle(){
        View tabsContainer = findViewById(R.id.tabs_container);
        tabsContainer.setVisibility(View.GONE);
    }

    public void showTitle(){
        View tabsContainer = findViewById(R.id.tabs_container);
        tabsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 不管几级目的地，最多显示三级
     */
    private void initPageViewCache() {
        // The three pages are created once; later navigation only changes their data and the slice
        // handed to the pager.
        mPageViewCache = new ArrayList<>();
        for (int i = 0; i<3; i++){
            mPageViewCache.add(createPage());
        }
    }

    /**
     * Each page has its own adapter, and this view listens to all three lists; onItemClick reads
     * the adapter back from the clicked list to tell the pages apart.
     */
    private View createPage(){
        View rootView = View.inflate(getContext(), R.layout.layout_filter_destination_listview, null);
        FilterDestinationListAdapter adapter = new FilterDestinationListAdapter(getContext());
        ListView listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * 设置第一页的目的地数据，并只显示第一页
     * @param destinationTree 目的地树
     */
    public void setDestinationTree(List<DestinationData> destinationTree){
        LogUtils.d(TAG,"setDestinationTree");
        mDestinationData = destinationTree;

        // Only page 0 is filled and its item 0 marked selected, and the pager is cut back to that
        // single page until a row with children is chosen.
        ListView view = (ListView) mPageViewCache.get(0).findViewById(R.id.listview);
        FilterDestinationListAdapter adapter = (FilterDestinationListAdapter) view.getAdapter();
        adapter.setDataList(destinationTree);
        adapter.setSeleted(0);
        mPagerAdapter.setViewList(mPageViewCache.subList(0,1));

        updateTabsTitle();
    }

    private void initPagerListView() {
    }

    public void setClassificationId(int classificationId) {
        this.mClassificationId = classificationId;
    }

    public int getClassificationId(){
        return mClassificationId;
    }

    public String getClassificationName() {
        return mClassificationName;
    }

    /**
     * Also copies the name into mFilterString, as a leaf pick does in onItemClick.
     */
    public void setClassificationName(String classifocationName) {
        this.mClassificationName = classifocationName;
        this.mFilterString = classifocationName;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        LogUtils.d(TAG,"onPageScrolled,i:"+i+",v:"+v);
    }

    @Override
    public void onPageSelected(int i) {
        // Refreshing here keeps tab texts and colours right when the user swipes instead of
        // tapping a tab.
        LogUtils.d(TAG,"onPageSelected:"+i);
        updateTabsTitle();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        LogUtils.d(TAG,"onPageScrollStateChanged:"+i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab1:
                LogUtils.d(TAG,"tab1 clicked");
                mPager.setCurrentItem(0,true);
                break;
            case R.id.tab2:
                LogUtils.d(TAG,"tab2 clicked");
                // A tab whose page is not in the pager is ignored; for example, tapping tab 3 with
                // two pages shown only refreshes the titles.
                if (mPager.getAdapter().getCount()>1){
                    mPager.setCurrentItem(1,true);
                }
                break;
            case R.id.tab3:
                LogUtils.d(TAG,"tab3 clicked");
                if (mPager.getAdapter().getCount()>2){
                    mPager.setCurrentItem(2,true);
                }
                break;
        }
        // Titles are refreshed after every tap, before the base class handles the click.
        updateTabsTitle();
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FilterDestinationListAdapter adapter = (FilterDestinationListAdapter) adapterView.getAdapter();
        if (adapter != null){
            LogUtils.d(TAG,"current destination data with id:"+ mClassificationId +";name:"+ mClassificationName);
            // The tapped row becomes that page's selection before it is read back, so the tab
            // title and the next level follow it.
            adapter.setSeleted(i);
            DestinationData destinationData = adapter.getSelectedDestination();
            if (destinationData != null){
                List<DestinationData> children = destinationData.getClassificationList();
                // A row with children opens the next level; a row without children is the final
                // choice and triggers filtering.
                if (children != null && children.size()>0){
                    handlePageNavi(destinationData);
                }else {
                    mClassificationId = destinationData.getClassificationId();
                    mClassificationName = destinationData.getClassificationName();
                    mFilterString = mClassificationName;
                    doFilter();
                }
                //tab标题更新
                updateTabsTitle();
            }
        }
    }

    /**
     * Example: a pick on page 0 fills cached page 1 and gives the pager pages 0 and 1, dropping a
     * previously opened page 2. A pick on page 2 computes nextPage 3, which equals the cache size,
     * so that row is used as the final choice even though it has children.
     */
    private void handlePageNavi(DestinationData destinationData) {
        LogUtils.d(TAG,"handlePageNavi called!!");
        int currentPage = mPager.getCurrentItem();
        LogUtils.d(TAG,"currentPage is : "+currentPage);
        int nextPage = currentPage + 1;
        if (nextPage >= mPageViewCache.size()){
            mClassificationId = destinationData.getClassificationId();
            mClassificationName = destinationData.getClassificationName();
            mFilterString = mClassificationName;
            LogUtils.d(TAG,"before doFilter called!!");
            LogUtils.d(TAG,"id:"+mClassificationId+";name:"+mClassificationName);
            doFilter();
        }else {
            ListView listView = (ListView) mPageViewCache.get(nextPage).findViewById(R.id.listview);
            FilterDestinationListAdapter adapter = (FilterDestinationListAdapter) listView.getAdapter();
            adapter.setDataList(destinationData.getClassificationList());
            mPagerAdapter.setViewList(mPageViewCache.subList(0, nextPage+1) );
            mPager.setCurrentItem(nextPage, true);
        }
    }

    private void updateTabsTitle() {
        // Clears all tab texts first so tabs for pages no longer in the pager go blank. With two
        // pages, arrow 0 is visible and arrow 1 invisible; the current page's tab is black and the
        // others gray. Indexing tabs by page relies on the pager never holding more than three
        // pages, which holds because setViewList only receives slices of the three-page cache.
        if (mPager.getAdapter() != null){
            for (TextView view : tabs) {
                view.setText("");
            }
            int pageCount = mPager.getAdapter().getCount();
            for (int i = 0; i < pageCount; i++) {
                ListView listView = (ListView) mPageViewCache.get(i).findViewById(R.id.listview);
                FilterDestinationListAdapter adapter = (FilterDestinationListAdapter) listView.getAdapter();
                DestinationData destinationData = adapter.getSelectedDestination();
                if (destinationData != null){
                    tabs.get(i).setText(destinationData.getClassificationName());
                }else {
                    tabs.get(i).setText("");
                }
            }
            for (int i=0; i<tabArrows.size(); i++) {
                if (i<pageCount-1) {
                    tabArrows.get(i).setVisibility(VISIBLE);
                }else {
                    tabArrows.get(i).setVisibility(INVISIBLE);
                }
            }

            int count = tabs.size();
            for (int i=0; i<count; i++){
                int color = i == mPager.getCurrentItem()? getResources().getColor(R.color.black)
                        :getResources().getColor(R.color.gray);
                tabs.get(i).setTextColor(color);
            }
        }
    }


}
