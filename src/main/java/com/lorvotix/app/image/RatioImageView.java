/*
 * An ImageView that keeps the measured width from normal measuring and replaces the height so the
 * view keeps a fixed aspect ratio. An explicit height-to-width ratio wins. Otherwise, if enabled,
 * the current drawable's bounds set the ratio. Without either, the normal measurement stands.
 */
package com.lorvotix.app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvotix.app.log.LogUtils;

public class RatioImageView extends ImageView {
	private static final String LOG_TAG = RatioImageView.class.getSimpleName();

	/**
	 * Height divided by width; zero or negative disables ratio sizing.
	 */
	private float mRatio;
	private boolean mKeepDrawableRatio = false;

	public RatioImageView(Context context) {
		super(context);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRatio(int width, int height) {
		// Example: 400 by 300 gives 0.75. Non-positive sizes are ignored and keep the previous
		// ratio.
		if (width > 0 && height > 0)
			mRatio = (float) ((double) height / width);
	}

	public void setRatio(float ratio) {
		this.mRatio = ratio;
	}

	public void setKeepDrawableRatio(boolean keep) {
		this.mKeepDrawableRatio = keep;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super.onMeasure so getMeasuredWidth is already set; only the height is
		// changed.
		reMeasureViewByRatio();
	}

	/**
	 * Set measured width and height according to width and ratio
	 */
	private void reMeasureViewByRatio() {
		int width;
		int height;

		if (mRatio > 0) {
			width = getMeasuredWidth();
			// Example: measured width 800 with ratio 0.75 gives height 600, truncated toward zero.
			height = (int) (width * mRatio);
			if (width > 0 && height > 0) {
				setMeasuredDimension(width, height);
			}
		} else if (mKeepDrawableRatio) {
			Drawable drawable = getDrawable();
			if (drawable != null) {
				int daw = drawable.getBounds().width();
				int dah = drawable.getBounds().height();
				width = getMeasuredWidth();
				if (daw > 0 && dah > 0 && width > 0) {
					LogUtils.d(LOG_TAG, "Drawable width-{}, height-{}", daw,
							dah);
					// wd / daw = ht / dah
					height = (int) ((double) (width * dah) / daw);
					setMeasuredDimension(width, height);
				}
			}
		}
	}
}
