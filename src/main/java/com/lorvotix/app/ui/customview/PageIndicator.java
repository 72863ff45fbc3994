/*
 * Contract for an indicator that follows a ViewPager: it receives page changes itself and can
 * forward them to another listener.
 */
package com.lorvotix.app.ui.customview;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);
    /**
     * Binds as above, starting at the given page.
     */
    public void setViewPager(ViewPager view, int initialPosition);
    
    public void setCurrentItem(int item);

    public void notifyDataSetChanged();

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
