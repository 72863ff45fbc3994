/*
 * Base for a horizontal bar of filter tabs, each bound by bindFilterView to a FilterView panel at
 * the same index in mFilterGroupTitleViewList and mBindFilterViewList, with that index stored as
 * the tab's tag. Tab clicks go through mFilterTriggerListener, which opens the tapped panel,
 * closes the previously open one and records the open panel in mOpenedFilterIndex. Panels report
 * back through the OnActionListener callbacks. A finished filter copies the panel's filter string
 * onto its tab, may reset the other panels, clears the open index and notifies OnFilterListener,
 * while a cancel hides the open panel. onCreate is an empty hook called from every constructor.
 */
package com.lorvotix.app.ui.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有多个筛选项，逻辑应该说不一样的就弄个类
 * 
 *
 * @param <T> 返回的filter query 类型
 */
public abstract class FilterGroupView<T> extends LinearLayout implements FilterView.OnActionListener{

    private final static String TAG = FilterGroupView.class.getSimpleName();

    /** 筛选项title区域  */
    protected List<TextView> mFilterGroupTitleViewList = new ArrayList<TextView>();

    /** 当前被展开的筛选项的index */
    protected int mOpenedFilterIndex = NONE_FILTER_SELECTED;
    /**
     * -1 means no panel is open; passed to resetFilter it means no panel is spared.
     */
    private final static int NONE_FILTER_SELECTED = -1;

    /** 筛选项area  */
    protected List<FilterView> mBindFilterViewList = new ArrayList<FilterView>();

    private final static int TITLE_BG_NORMAL = R.drawable.filter_title_normal;

    private final static int TITLE_BG_SELECTED = R.drawable.filter_title_selected;

    /** filter done后的监听(一次筛选可能筛选过多个筛选项) */
    private OnFilterListener mOnFilterListener;


    public FilterGroupView(Context context) {
        super(context);
        onCreate();
    }

    public FilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    @SuppressLint("NewApi")
    public FilterGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate();
    }

    /**
     * Runs from every constructor, after the LinearLayout has been created.
     */
    protected void onCreate(){}

    protected View.OnClickListener mFilterTriggerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Example: with nothing open, tapping tab 1 records index 1, calls onFilterOpen and
            // toggles panel 1. Tapping tab 2 next toggles panel 2, toggles panel 1 and records 2.
            // Tapping tab 2 again toggles it once more, and if that leaves it GONE the tap counts
            // as a cancel, which clears the open index.
            int selectedIndex = (Integer)v.getTag();
            FilterView selectedFilterView = mBindFilterViewList.get(selectedIndex);

            if( mOpenedFilterIndex == NONE_FILTER_SELECTED){
                mOpenedFilterIndex = selectedIndex;//select first
                onFilterOpen();
            }

            selectedFilterView.toggle();//default open
            if (mOpenedFilterIndex != selectedIndex){
                mBindFilterViewList.get(mOpenedFilterIndex).toggle();//close
                mOpenedFilterIndex = selectedIndex;
            }

            if(selectedFilterView.getVisibility() == View.GONE){//by user cancel
                onFilterActionCancel();
            }
            setTitleBgState();
        }
    };

    public void onFilterOpen(){
        LogUtils.d(TAG, "onFilterOpen");
        setTitleBgState();

    }

    /**
     * Only the open tab gets the selected background; with index -1 every tab gets the normal one.
     */
    private void setTitleBgState(){
        if(mFilterGroupTitleViewList == null || mFilterGroupTitleViewList.isEmpty()){
            return;
        }

        for(int i = 0; i < mFilterGroupTitleViewList.size(); i++){
            TextView title = mFilterGroupTitleViewList.get(i);
            if(mOpenedFilterIndex == i){
                title.setBackgroundResource(TITLE_BG_SELECTED);
            }
            else {
                title.setBackgroundResource(TITLE_BG_NORMAL);
            }
        }
    }

    /**
     * 当前打开的筛选项完成筛选后回调，
     * 需要将筛选内容同步到title上
     */
    @Override
    public void onFilterActionDone() {
        LogUtils.d(TAG, "onFilterActionDone");
        // set filter title
        TextView filterTitleView = mFilterGroupTitleViewList.get(mOpenedFilterIndex);
        // Relies on mOpenedFilterIndex naming the panel that reported done, because it indexes
        // both lists directly.
        FilterView filterView = mBindFilterViewList.get(mOpenedFilterIndex);
        filterTitleView.setText(filterView.getFilterString());

        // A panel may ask for the other panels to be reset; the finishing panel is the one spared,
        // so its new value and title stay.
        if (filterView.resetGroup()) {
            resetFilter(mOpenedFilterIndex);
        }

        // Cleared before the listener runs, so isFilterOpened already returns false inside
        // onFilterDone.
        mOpenedFilterIndex = NONE_FILTER_SELECTED;

        if (mOnFilterListener != null){
            mOnFilterListener.onFilterDone();
        }

        setTitleBgState();
    }

    /**
     * 手动调用reset(外面控制)
     */
    public void resetFilter()
    {
        // Passing -1 spares no index, so every resettable panel is reset and any open one is
        // hidden.
        resetFilter(NONE_FILTER_SELECTED);
    }

    /**
     * user cancel filter
     */
    @Override
    public void onFilterActionCancel() {
        LogUtils.d(TAG, "onFilterActionCancel");
        // Does nothing when no panel is open; otherwise it hides the open panel and clears the
        // index.
        if (mOpenedFilterIndex != NONE_FILTER_SELECTED){
            FilterView openedView = mBindFilterViewList.get(mOpenedFilterIndex);
            if (openedView.getVisibility() != GONE) {
                openedView.setVisibility(View.GONE);
            }

            mOpenedFilterIndex = NONE_FILTER_SELECTED;
            setTitleBgState();
        }
    }

    /**
     *
     * @return 当前有筛选项被打开返回true
     */
    public boolean isFilterOpened(){
        return mOpenedFilterIndex != NONE_FILTER_SELECTED;
    }

    /**
     * 获取该筛选项的筛选的对象
     */
    public abstract T getFilterQuery(int filterIndex);

    /**
     * The tag is the new panel's position, so tag, panel list and title list stay aligned when
     * panels are bound through these methods.
     */
    protected FilterView bindFilterView(View parent, TextView tabView, int filterViewResId){
        FilterView filterView = (FilterView) parent.findViewById(filterViewResId);
        filterView.setOnActionListener(this);
        mBindFilterViewList.add(filterView);
        tabView.setTag(mBindFilterViewList.size() - 1);
        mFilterGroupTitleViewList.add(tabView);
        addView(tabView);
        tabView.setOnClickListener(mFilterTriggerListener);

        return filterView;
    }

    /**
     * Variant for a composite tab: tabView is the clickable view added to the bar, while
     * tabTextView is the one that receives the filter text and background.
     */
    protected FilterView bindFilterView(View parent, View tabView, TextView tabTextView ,int filterViewResId){
        FilterView filterView = (FilterView) parent.findViewById(filterViewResId);
        filterView.setOnActionListener(this);
        mBindFilterViewList.add(filterView);
        tabView.setTag(mBindFilterViewList.size() - 1);
        mFilterGroupTitleViewList.add(tabTextView);
        addView(tabView);
        tabView.setOnClickListener(mFilterTriggerListener);

        return filterView;
    }

    protected TextView createTab(){
        Context context = getContext();
        TextView tab = new TextView(context);
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1f);
        tab.setLayoutParams(layoutParams);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        tab.setCompoundDrawablePadding(ExtendUtils.dip2px(context, 3));
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setMaxLines(1);
        tab.setPadding(ExtendUtils.dip2px(context, 5), 0, ExtendUtils.dip2px(context, 10), 0);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(context.getResources().getColor(R.color.dark_gray));
        tab.setTextSize(14);
        tab.setBackgroundResource(R.drawable.filter_title_normal);

        return tab;
    }

    protected View createSingleTab(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.filter_tab_view, null);
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    protected View createDivider(){
        Context context = getContext();
        View divider = new View(context);
        // A thin vertical line, 0.5 dp wide and 38 dp tall, converted to pixels for the current
        // screen.
        int width = ExtendUtils.dip2px(context, 0.5f);
        int height = ExtendUtils.dip2px(context, 38);
        LayoutParams layoutParams = new LayoutParams(width, height);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundResource(R.color.header_divider);
        return divider;
    }

    protected void resetFilter(int currentFilterIndex){
        // Resets every panel except currentFilterIndex; if the loop reaches the open panel, that
        // panel is hidden and the open index cleared. Only panels whose resettable returns true
        // get resetFilter and a refreshed tab text.
        for(int i = 0; i < mBindFilterViewList.size(); i++){
            if(i != currentFilterIndex){
                FilterView filter = mBindFilterViewList.get(i);
                if(i == mOpenedFilterIndex){
                    mOpenedFilterIndex = NONE_FILTER_SELECTED;
                    filter.setVisibility(View.GONE);
                }
                if(filter.resettable()){
                    filter.resetFilter();
                    mFilterGroupTitleViewList.get(i).setText(filter.getFilterString());
                }
            }
        }

        setTitleBgState();
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.mOnFilterListener = onFilterListener;
    }


    public static interface OnFilterListener{
        void onFilterDone();
    }
}
