/*
 * Scroll listener for an AbsListView with two separate jobs. On every scroll it shows or hides a
 * suspend view according to where a base view sits in the window. When scrolling stops at the end
 * of the list, it calls a ScrollStateChanged callback, but only on the second idle stop at the
 * same bottom position. The views and the threshold come from the three-argument constructor or
 * from setView and setSuspendLocationY, and onScroll does nothing until setView has run.
 */
package com.lorvotix.app.ui.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滑动过程中固定显示View.
 *
 * 根据依赖View在window中的位置, 在AbsListView滑动时动态显示或隐藏固定View.
 */
public class ViewSuspendListener implements AbsListView.OnScrollListener {
    private View mView; // 依赖的View, 根据其位置决定mSuspendView是否显示
    private View mSuspendView; // 固定展示到屏幕上边的View
    private int mSuspendLocationY; // 固定展示View的坐标Y, 相对于window

    private ScrollStateChanged mScrollStateChangedListener;
    /**
     * Last item position and its on-screen Y recorded at the previous idle stop at the bottom; 0
     * for both means nothing is recorded.
     */
    private int mLastVisibleItemPosition = 0;
    private int mLastVisiblePositionY = 0;

    public ViewSuspendListener() {
    }

    /**
     * 滑动过程中显示suspendView
     *
     * @param baseView 依赖的View
     * @param suspendView 固定展示的View
     * @param suspendLocationY baseView的坐标Y小于此值时展示suspendView, 相对于window
     */
    public ViewSuspendListener(View baseView, View suspendView, int suspendLocationY) {
        setView(baseView, suspendView);
        setSuspendLocationY(suspendLocationY);
    }

    public void setView(View baseView, View suspendView) {
        if (baseView == null || suspendView == null) {
            throw new IllegalArgumentException("Both view and coverView can't be null.");
        }
        this.mView = baseView;
        this.mSuspendView = suspendView;
    }

    public void setSuspendLocationY(int suspendLocationY) {
        this.mSuspendLocationY = suspendLocationY;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollStateChangedListener == null
                || scrollState != SCROLL_STATE_IDLE) {
            return;
        }

        // Acts only when the adapter's last position is visible; any other idle stop falls through
        // to the reset and clears the recorded stop.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            View lastView = view.getChildAt(view.getChildCount() - 1);
            int[] location = new int[2];
            lastView.getLocationOnScreen(location);
            int lastViewY = location[1];

            if (view.getLastVisiblePosition() != mLastVisibleItemPosition
                    && mLastVisiblePositionY != lastViewY) {

                // 第一次停在底部时只记录位置, 再次停在同一位置才回调
                mLastVisibleItemPosition = view.getLastVisiblePosition();
                mLastVisiblePositionY = lastViewY;
                return;

            } else if (view.getLastVisiblePosition() == mLastVisibleItemPosition
                    && mLastVisiblePositionY == lastViewY) {

                // Trace: with nothing recorded, stopping at item 19 with its top at y=1700 records
                // (19, 1700); stopping there again matches and calls back, and the reset below
                // makes a third stop only record again.
                mScrollStateChangedListener.scrollToTheEnd(view, scrollState);
            }
        }
        mLastVisibleItemPosition = 0;
        mLastVisiblePositionY = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (mView == null || mSuspendView == null) {
            return;
        }

        int[] location = new int[2];
        mView.getLocationInWindow(location);

        // Example: with a threshold of 200, a base view at window y 150 shows the suspend view,
        // while at y 250 the suspend view becomes GONE and takes no layout space.
        mSuspendView.setVisibility(location[1] < mSuspendLocationY ? View.VISIBLE : View.GONE);
    }

    public void setScrollStateChangedListener(ScrollStateChanged listener) {
        this.mScrollStateChangedListener = listener;
    }

    /**
     * ListView滚动的回调
     */
    public interface ScrollStateChanged {
        /**
         * 滚动到最后
         *
         * @param view 触发事件的AbsListView实例
         * @param scrollState 改变状态, 目前有<br/>
         * {@link AbsListView.OnScrollListener#SCROLL_STATE_FLING}<br/>
         * {@link AbsListView.OnScrollListener#SCROLL_STATE_IDLE}<br/>
         * {@link AbsListView.OnScrollListener#SCROLL_STATE_TOUCH_SCROLL}
         *
         */
        public void scrollToTheEnd(AbsListView view, int scrollState);
    }
}
