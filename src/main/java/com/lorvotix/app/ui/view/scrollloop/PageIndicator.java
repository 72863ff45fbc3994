/*
 * Contract for an indicator that binds to a ViewPager, follows its page changes, and can be told
 * about data changes or a new current item.
 */
package com.lorvotix.app.ui.view.scrollloop;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void notifyDataSetChanged();

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
