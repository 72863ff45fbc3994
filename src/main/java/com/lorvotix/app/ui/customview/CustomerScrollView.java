package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its vertical scroll offset, with the direction of the
 * move, to an OnScrollVerticalChangedListener.
 */
public class CustomerScrollView extends ScrollView {

    /** 内容向上移动（手指上滑，滚动偏移变大） */
    public static final int DIRECTION_UP = 1;

    /** 内容向下移动（手指下滑，滚动偏移变小） */
    public static final int DIRECTION_DOWN = 2;

    /** 垂直偏移未变（只有水平滚动） */
    public static final int DIRECTION_NONE = 0;

    private OnScrollVerticalChangedListener mOnScrollVerticalChangedListener;

    public interface OnScrollVerticalChangedListener {
        /**
         * @param currentVertical 当前垂直滚动偏移（px）
         * @param direction       DIRECTION_UP, DIRECTION_DOWN or DIRECTION_NONE
         */
        void onScrollVerticalChanged(int currentVertical, int direction);
    }

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollVerticalChangedListener(OnScrollVerticalChangedListener listener) {
        mOnScrollVerticalChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollVerticalChangedListener != null) {
            int direction = t > oldt ? DIRECTION_UP : (t < oldt ? DIRECTION_DOWN : DIRECTION_NONE);
            mOnScrollVerticalChangedListener.onScrollVerticalChanged(t, direction);
        }
    }
}
