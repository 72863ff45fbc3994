package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvotix.app.ui.R;

/**
 * 开关控件：圆角轨道加圆形滑块，打开时轨道为绿色、滑块在右，关闭时轨道为灰色、滑块在左。
 *
 * A tap toggles the switch. Only changes made by the user are reported to the listener; setStatus is
 * silent.
 */
public class SlideSwitch extends View {

    /** 关闭 */
    public static final int SWITCH_OFF = 0;

    /** 打开 */
    public static final int SWITCH_ON = 1;

    /** wrap_content size in dp */
    private static final int DEFAULT_WIDTH_DP = 52;
    private static final int DEFAULT_HEIGHT_DP = 32;

    public interface OnSwitchChangedListener {
        /**
         * @param slideSwitch 开关本身
         * @param status      SWITCH_ON or SWITCH_OFF
         */
        void onSwitchChanged(SlideSwitch slideSwitch, int status);
    }

    private OnSwitchChangedListener mOnSwitchChangedListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mOnColor;
    private int mOffColor;
    private int mBorderColor;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnColor = context.getResources().getColor(R.color.green_light_2);
        mOffColor = context.getResources().getColor(R.color.gray_2);
        mBorderColor = context.getResources().getColor(R.color.light_gray);
        setClickable(true);
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        mOnSwitchChangedListener = listener;
    }

    /**
     * Sets the state (the view's activated state) without notifying the listener.
     */
    public void setStatus(boolean isOn) {
        setActivated(isOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float width = right - left;
        if (height <= 0 || width <= 0) {
            return;
        }
        float radius = height / 2;

        // 轨道
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isActivated() ? mOnColor : mOffColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块
        float inset = Math.max(1f, height / 16);
        float thumbRadius = radius - inset;
        float thumbCx = left + radius + (isActivated() ? width - height : 0);
        float thumbCy = top + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbCx, thumbCy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mBorderColor);
        canvas.drawCircle(thumbCx, thumbCy, thumbRadius, mPaint);
    }

    /** Taps, keyboard and accessibility clicks toggle the switch. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        setActivated(!isActivated());
        if (mOnSwitchChangedListener != null) {
            mOnSwitchChangedListener.onSwitchChanged(this, isActivated() ? SWITCH_ON : SWITCH_OFF);
        }
        return handled;
    }
}
