/*
 * RelativeLayout that, when fading is enabled, paints a translucent white rectangle over its
 * children after they draw, so they look faded.
 */
package com.lorvotix.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 在{@link RelativeLayout}之上绘制半透明白色遮罩，对其中的View进行淡化。
 *
 */
public class FadeRelativeLayout extends RelativeLayout {

    private Paint mFadePaint;

    /**
     * Off by default; setFadeEnabled does not invalidate, so a change appears on the next redraw.
     */
    private boolean mFadeEnabled = false;

    public FadeRelativeLayout(Context context) {
        super(context);
        mFadePaint = new Paint();
    }

    public FadeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFadePaint = new Paint();
    }

    public FadeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFadePaint = new Paint();
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the overlay covers them; the rectangle stays inside the padding.
        super.dispatchDraw(canvas);
        if (mFadeEnabled) {
            // Alpha 130 of 255 gives white at about 51% opacity.
            mFadePaint.setColor(Color.argb(130, 255, 255, 255));
            canvas.drawRect(getPaddingLeft(),
                    getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), mFadePaint);
        }
    }

}
