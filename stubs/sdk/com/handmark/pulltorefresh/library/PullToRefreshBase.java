/* Stand-in for the pull-to-refresh library's PullToRefreshBase: a small LinearLayout that holds one
 * refreshable view; refreshing is started by setRefreshing (no pull gesture, no header, no resources). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull direction. This stand-in has no pull gesture, so there is a single mode. */
    public static enum Mode {
        PULL_FROM_START
    }

    /** Look of the (absent) loading header. This stand-in draws none, so there is a single style. */
    public static enum AnimationStyle {
        ROTATE
    }

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mScrollingWhileRefreshingEnabled = true;
    private boolean mScrollEnabled = true;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Children declared inside this view in a layout go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && child != mRefreshableView) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** Adds a view to this wrapper itself, beside the wrapped view. */
    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /** Builds the view that is wrapped; called once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Enters the refreshing state and calls the refresh listener, unless a refresh is already
     * running. doScroll is accepted for the library's signature; there is no header to scroll to.
     */
    public void setRefreshing(boolean doScroll) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Leaves the refreshing state; the listener is not called. */
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    /** When false, touches are held back from the refreshable view while a refresh runs. */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /** This stand-in has no over-scroll pull. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** When false, touches are held back from the refreshable view until it is enabled again. */
    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    /** Largest distance in pixels a pull may move the content: half the view's height here. */
    protected int getMaximumPullScroll() {
        return Math.round(getHeight() / 2f);
    }

    private boolean isTouchBlocked() {
        return !mScrollEnabled || (mRefreshing && !mScrollingWhileRefreshingEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isTouchBlocked()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchBlocked()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
