/*
 * Wraps a pull-to-refresh scroll view so that a CustomerScrollView with a fixed id is used as the
 * scrolling content. It also lets callers set the pull limit that the base class reads through
 * getMaximumPullScroll, and it forwards this layout's vertical scroll offset to an optional
 * listener after the base class has handled each change.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.CustomerScrollView;

public class PullToRefreshScrollView2 extends PullToRefreshScrollView {
    /**
     * Returned by getMaximumPullScroll and starts at 0 until setMaximumPullScroll is called. What
     * the base class does with 0 is decided there.
     */
    private int mMaximumPullScroll = 0;
    /**
     * Optional. While it is null, scroll changes reach only the superclass.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public interface OnScrollChangedListener {
        /**
         * t is the new vertical scroll position of the pull-to-refresh layout itself, as passed to
         * View.onScrollChanged, not the position of the inner scroll view.
         */
        public void onScrollChanged(int t);
    }

    public PullToRefreshScrollView2(Context context) {
        super(context);
    }

    public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView2(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView2(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setMaximumPullScroll(int maximumPullScroll) {
        mMaximumPullScroll = maximumPullScroll;
    }
    @Override
    protected int getMaximumPullScroll() {
        return mMaximumPullScroll;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        CustomerScrollView scrollView = new CustomerScrollView(context, attrs);
        // A fixed id is needed for Android to save and restore the inner view's state, such as its
        // scroll position.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, so the listener sees the offset after the base
        // class has processed it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(t);
        }
    }

    /**
     * computeVerticalScrollRange is protected in View, and this method makes it public. The value
     * is measured on this layout, not on the inner scroll view.
     */
    public int getTotalVerticalScrollRange() {
        return computeVerticalScrollRange();
    }
}
