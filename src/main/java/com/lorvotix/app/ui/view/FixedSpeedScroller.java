package com.lorvotix.app.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls always take the same time, whatever distance ViewPager asks for. It is
 * put into a ViewPager by reflection (field "mScroller") to make page changes run at a fixed
 * speed.
 */
public class FixedSpeedScroller extends Scroller {

    /** 滚动时长(ms) */
    private static final int DURATION = 300;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // the requested duration is ignored
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
