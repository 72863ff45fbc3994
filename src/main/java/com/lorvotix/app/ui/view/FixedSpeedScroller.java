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

    /** 默认滚动时长(ms) */
    public static final int DEFAULT_DURATION = 300;

    private int mDuration = DEFAULT_DURATION;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // the requested duration is ignored
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getFixedDuration() {
        return mDuration;
    }
}
