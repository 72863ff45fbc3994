/*
 * Shows the order centre as three swipeable pages, each an OrderCentreFragment given a different
 * order type, with a TitleIndicator tab strip kept in step with the pager. initContentView builds
 * the tab list before the pager, because the adapter's page count and the offscreen limit both
 * read that list. Pager callbacks pass the indicator a pixel offset and the selected index, and
 * mCurrentTab records the selection that gestureTouchEvent checks. Screen tracking is pushed on
 * start and paired on pause and resume under one key.
 */
package com.lorvotix.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.TabInfo;
import com.lorvotix.app.ui.customview.TitleIndicator;
import com.lorvotix.app.ui.customview.ViewPagerCompat;
import com.lorvotix.app.ui.fragment.BaseFragment;
import com.lorvotix.app.ui.fragment.OrderCentreFragment;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * @description：订单中心
 */
public class MyOrderCentreActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Filled once in bindTabList; its size is the pager's page count and offscreen limit, so its
     * three entries must stay in step with the cases in getItem.
     */
    private List<TabInfo> mTabInfoList = new ArrayList<TabInfo>();

    private TitleIndicator mTitleIndicator;
    private ViewPagerCompat mViewPager;
    private MyAdapter mAdapter;

    /**
     * Index of the selected page; it starts at 0, so both the indicator and the pager open on the
     * first tab.
     */
    private int mCurrentTab = 0;

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_my_order_centre;
    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
    }

    @Override
    protected void initHeaderView()
    {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.my_order);
        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView()
    {
        super.initContentView();
        mViewPager = (ViewPagerCompat) findViewById(R.id.pager);
        mTitleIndicator = (TitleIndicator) findViewById(R.id.pager_indicator);

        bindTabList();
        bindViewPager();
    }

    private void bindTabList()
    {
        mTabInfoList.add(new TabInfo(0, mContext.getResources().getString(R.string.order_deal_tab), OrderCentreFragment.class));
        mTabInfoList.add(new TabInfo(1, mContext.getResources().getString(R.string.order_travel_tab), OrderCentreFragment.class));
        mTabInfoList.add(new TabInfo(2, mContext.getResources().getString(R.string.order_all_tab), OrderCentreFragment.class));

        // The indicator gets the same list and pager, so indicator positions 0 to 2 match pager
        // pages 0 to 2.
        mTitleIndicator.init(mCurrentTab, mTabInfoList, mViewPager);
    }

    private void bindViewPager()
    {
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // recreate their fragments.
        mViewPager.setOffscreenPageLimit(mTabInfoList.size());
        mViewPager.setCurrentItem(mCurrentTab);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Clearing before the push leaves this screen as the only entry in the tracked path each
        // time the activity starts.
        TrackerUtil.clearScreenPath();
        TrackerUtil.pushScreenPath(R.string.screen_order_center);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        TrackerUtil.leftUMScreen(this, "order_center");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        TrackerUtil.sendUMScreen(this, "order_center");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * @description： ViewPager滚动时调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Converts the pager position into an absolute pixel offset, where each page step is the
        // pager width plus the page margin: width 1080, margin 0, position 1 and 540 pixels into
        // the swipe give 1620.
        mTitleIndicator.onScrolled((mViewPager.getWidth() + mViewPager.getPageMargin()) * position + positionOffsetPixels);
    }
    
    /**
     * @description： ViewPager 状态改变时调用 
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    /**
     * @description： ViewPager 选中状态改变时调用
     */
    @Override
    public void onPageSelected(int position)
    {
        mTitleIndicator.onSwitched(position);
        // Stored after the indicator switches, so gestureTouchEvent sees the page now on screen.
        mCurrentTab = position;
    }

    public class MyAdapter extends FragmentPagerAdapter
    {
        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE tells the pager that every existing item is gone whenever the adapter
            // is notified, so pages are instantiated again instead of kept.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount()
        {
            return mTabInfoList.size();
        }

        @Override
        public Fragment getItem(int pos)
        {
            // Tab order and order type differ: page 0 uses type 1, page 1 uses type 2 and page 2
            // uses type 0. A position outside 0 to 2 returns null.
            BaseFragment fragment = null;
            
            switch(pos)
            {
            case 0:
                fragment = new OrderCentreFragment();
                ((OrderCentreFragment) fragment).setOrderType(1);
                break;
            case 1:
                fragment = new OrderCentreFragment();
                ((OrderCentreFragment) fragment).setOrderType(2);
                break;
            case 2:
                fragment = new OrderCentreFragment();
                ((OrderCentreFragment) fragment).setOrderType(0);
                break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for this
            // position and calls getItem only when there is none; the cast holds because every
            // case builds an OrderCentreFragment.
            BaseFragment fragment = (OrderCentreFragment) super.instantiateItem(container, position);
            return fragment;
        }
    }

    @Override
    protected void gestureTouchEvent(MotionEvent ev)
    {
        // Touch gestures reach the base handling only while the first tab is selected; on other
        // tabs this override drops them.
        if (mCurrentTab == 0)
            super.gestureTouchEvent(ev);
    }
}
