/*
 * Limits arrow-key paging to the left and right focus directions. Any other direction returns
 * false without paging.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        if ((direction == android.view.View.FOCUS_LEFT) || (direction == android.view.View.FOCUS_RIGHT))
            return super.arrowScroll(direction);
        return false;
    }

}
