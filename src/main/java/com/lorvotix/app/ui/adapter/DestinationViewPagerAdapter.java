package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地筛选的分页Adapter：每一页是一个已经创建好的View（目的地列表）。
 *
 * The views are owned by the caller and reused; setViewList only changes which of them are pages.
 */
public class DestinationViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<View>();

    public DestinationViewPagerAdapter(Context context) {
    }

    /**
     * Replaces the pages and refreshes the pager. The list is copied, so a subList view passed in
     * stays valid even when the backing list changes later.
     */
    public void setViewList(List<View> viewList) {
        mViewList = viewList == null ? new ArrayList<View>() : new ArrayList<View>(viewList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A cached page may still hang in the pager when it is shown again, detach it first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position may be past the end after the list shrank, so the object itself is removed.
        container.removeView((View) object);
    }

    /**
     * Pages still in the list keep their index; dropped pages are removed from the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mViewList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
