package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签指示条：每个TabInfo一个等宽的标签，下方的指示线跟随ViewPager滚动。点击标签切换到对应页。
 *
 * The host passes the pager's scroll offset to onScrolled and the selected page to onSwitched.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {

    private static final int TAB_TEXT_SIZE_SP = 15;
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int DIVIDER_HEIGHT_PX = 1;

    private final List<TextView> mTabViews = new ArrayList<TextView>();

    private ViewPager mViewPager;

    private int mCurrentTab = 0;

    /** Pager scroll offset in px, as passed to onScrolled; < 0 until the first scroll. */
    private int mScrollX = -1;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();

    private int mSelectedColor;
    private int mNormalColor;

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        setOrientation(HORIZONTAL);
        mSelectedColor = context.getResources().getColor(R.color.green_light_2);
        mNormalColor = context.getResources().getColor(R.color.home_black);
        mIndicatorPaint.setColor(mSelectedColor);
        mDividerPaint.setColor(context.getResources().getColor(R.color.header_divider));
    }

    /**
     * 初始化标签
     *
     * @param startPos 初始选中的标签
     * @param tabs     标签列表，顺序即ViewPager页的顺序
     * @param pager    点击标签时切换的ViewPager
     */
    public void init(int startPos, List<TabInfo> tabs, ViewPager pager) {
        removeAllViews();
        mTabViews.clear();
        mViewPager = pager;
        mScrollX = -1;

        Context context = getContext();
        int padding = ExtendUtils.dip2px(context, 12);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                TabInfo tab = tabs.get(i);
                TextView tabView = new TextView(context);
                tabView.setText(tab == null ? "" : tab.getName());
                tabView.setGravity(Gravity.CENTER);
                tabView.setSingleLine(true);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
                tabView.setPadding(0, padding, 0, padding);
                tabView.setTag(i);
                tabView.setOnClickListener(this);
                addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
                mTabViews.add(tabView);
            }
        }
        onSwitched(startPos);
    }

    /**
     * @param scrollX ViewPager的滚动偏移：(页宽 + 页间距) * 页码 + 页内偏移
     */
    public void onScrolled(int scrollX) {
        mScrollX = scrollX;
        invalidate();
    }

    /**
     * 选中标签改变
     */
    public void onSwitched(int position) {
        if (mTabViews.isEmpty()) {
            mCurrentTab = 0;
            return;
        }
        mCurrentTab = Math.max(0, Math.min(position, mTabViews.size() - 1));
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView tabView = mTabViews.get(i);
            boolean selected = i == mCurrentTab;
            tabView.setSelected(selected);
            tabView.setTextColor(selected ? mSelectedColor : mNormalColor);
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int position = (Integer) tag;
            if (mViewPager != null) {
                // the pager's page change listener calls onSwitched
                mViewPager.setCurrentItem(position);
            } else {
                onSwitched(position);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, height - DIVIDER_HEIGHT_PX, width, height, mDividerPaint);

        int count = mTabViews.size();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) width / count;
        float left = mCurrentTab * tabWidth;
        if (mScrollX >= 0 && mViewPager != null) {
            int pageWidth = mViewPager.getWidth() + mViewPager.getPageMargin();
            if (pageWidth > 0) {
                // one page of pager scrolling moves the line by one tab
                left = mScrollX * tabWidth / pageWidth;
            }
        }
        left = Math.max(0, Math.min(left, width - tabWidth));
        int indicatorHeight = ExtendUtils.dip2px(getContext(), INDICATOR_HEIGHT_DP);
        canvas.drawRect(left, height - indicatorHeight, left + tabWidth, height, mIndicatorPaint);
    }
}
