package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorvotix.app.ui.R;

/**
 * 开关控件：圆角轨道加圆形滑块，打开时轨道为绿色、滑块在右，关闭时轨道为灰色、滑块在左。
 *
 * A tap toggles the switch; the thumb can also be dragged and the side it is released on decides
 * the state. Only changes made by the user are reported to the listener; setStatus is silent.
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

    private boolean mIsOn = false;

    /** Thumb position while dragging: 0 = left (off) to 1 = right (on); < 0 when not dragging. */
    private float mDragFraction = -1f;

    private float mDownX;
    private float mDownFraction;
    private boolean mIsDragging;
    private int mTouchSlop;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mOnColor;
    private int mOffColor;
    private int mBorderColor;

    public SlideSwitch(Context context) {
        super(context);
        init(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOnColor = context.getResources().getColor(R.color.green_light_2);
        mOffColor = context.getResources().getColor(R.color.gray_2);
        mBorderColor = context.getResources().getColor(R.color.light_gray);
        setClickable(true);
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        mOnSwitchChangedListener = listener;
    }

    /**
     * Sets the state without notifying the listener.
     */
    public void setStatus(boolean isOn) {
        mIsOn = isOn;
        mDragFraction = -1f;
        invalidate();
    }

    public boolean getStatus() {
        return mIsOn;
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
        float fraction = currentFraction();

        // 轨道：颜色随滑块位置在关闭色和打开色之间过渡
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(mOffColor, mOnColor, fraction));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块
        float inset = Math.max(1f, height / 16);
        float thumbRadius = radius - inset;
        float thumbCx = left + radius + (width - height) * fraction;
        float thumbCy = top + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbCx, thumbCy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mBorderColor);
        canvas.drawCircle(thumbCx, thumbCy, thumbRadius, mPaint);
    }

    private float currentFraction() {
        if (mDragFraction >= 0) {
            return mDragFraction;
        }
        return mIsOn ? 1f : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float travel = getWidth() - getPaddingLeft() - getPaddingRight()
                - (getHeight() - getPaddingTop() - getPaddingBottom());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownFraction = currentFraction();
                mIsDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mIsDragging && Math.abs(dx) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging && travel > 0) {
                    mDragFraction = Math.max(0f, Math.min(1f, mDownFraction + dx / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    boolean newState = mDragFraction >= 0.5f;
                    mIsDragging = false;
                    mDragFraction = -1f;
                    changeStatus(newState);
                } else {
                    // a tap toggles, through performClick
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                mDragFraction = -1f;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Taps, keyboard and accessibility clicks toggle the switch. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        changeStatus(!mIsOn);
        return handled;
    }

    private void changeStatus(boolean isOn) {
        boolean changed = isOn != mIsOn;
        mIsOn = isOn;
        invalidate();
        if (changed && mOnSwitchChangedListener != null) {
            mOnSwitchChangedListener.onSwitchChanged(this, mIsOn ? SWITCH_ON : SWITCH_OFF);
        }
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
