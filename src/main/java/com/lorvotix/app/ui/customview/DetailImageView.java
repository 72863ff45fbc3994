package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 可缩放的大图ImageView，由DetialGallery驱动（双指缩放、双击缩放、松手回弹）。
 *
 * The image is drawn through a matrix. getScale() is the absolute scale of the image (1.0 = one
 * image pixel per screen pixel) and getScaleRate() the scale at which the whole image just fits
 * the screen, which is also the scale a newly set image starts at, centred.
 */
public class DetailImageView extends ImageView {

    /** 屏幕宽度(px) */
    public int screenWidth;

    /** 屏幕高度(px) */
    public int screenHeight;

    /** Largest zoom, as a multiple of max(fit scale, 1). */
    private static final float MAX_ZOOM_FACTOR = 4f;

    /**
     * Not final: ImageView's constructor may call the overridden setters before field
     * initialisers run, so resetImage checks it for null.
     */
    private Matrix mMatrix = new Matrix();
    private float[] mMatrixValues = new float[9];

    /** Scale at which the whole image fits the screen. */
    private float mScaleRate = 1f;

    private int mImageWidth;
    private int mImageHeight;

    public DetailImageView(Context context) {
        super(context);
        init(context);
    }

    public DetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initScreenSize();
        setScaleType(ScaleType.MATRIX);
        // an image set from XML during super() is fitted now
        resetImage();
    }

    /**
     * Also called from resetImage, because ImageView's constructor may set an image from XML
     * before init runs.
     */
    private void initScreenSize() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetImage();
    }

    /**
     * Fits the new image to the screen and centres it.
     */
    private void resetImage() {
        if (mMatrix == null) {
            return;
        }
        initScreenSize();
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            mImageWidth = 0;
            mImageHeight = 0;
            mScaleRate = 1f;
            mMatrix.reset();
            setImageMatrix(mMatrix);
            return;
        }
        setScaleType(ScaleType.MATRIX);
        mImageWidth = drawable.getIntrinsicWidth();
        mImageHeight = drawable.getIntrinsicHeight();
        mScaleRate = Math.min((float) screenWidth / mImageWidth, (float) screenHeight / mImageHeight);

        mMatrix.reset();
        mMatrix.postScale(mScaleRate, mScaleRate);
        center();
        setImageMatrix(mMatrix);
    }

    /** 图片原始宽度(px) */
    public int getImageWidth() {
        return mImageWidth;
    }

    /** 图片原始高度(px) */
    public int getImageHeight() {
        return mImageHeight;
    }

    /** 图片正好完整显示在屏幕内时的缩放比例 */
    public float getScaleRate() {
        return mScaleRate;
    }

    /** 当前缩放比例 */
    public float getScale() {
        mMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private float getMinScale() {
        return mScaleRate;
    }

    private float getMaxScale() {
        return Math.max(mScaleRate, 1f) * MAX_ZOOM_FACTOR;
    }

    /**
     * Zooms at once to the given absolute scale around (centerX, centerY), kept within the
     * allowed range, then keeps the image in view.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        float target = Math.max(getMinScale(), Math.min(scale, getMaxScale()));
        float current = getScale();
        if (current <= 0) {
            return;
        }
        float delta = target / current;
        mMatrix.postScale(delta, delta, centerX, centerY);
        center();
        setImageMatrix(mMatrix);
    }

    /**
     * Zooms to the given scale around (centerX, centerY), animated over durationMs.
     */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        if (durationMs <= 0) {
            zoomTo(scale, centerX, centerY);
            return;
        }
        final float startScale = getScale();
        final float target = Math.max(getMinScale(), Math.min(scale, getMaxScale()));
        final float incrementPerMs = (target - startScale) / durationMs;
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(startScale + incrementPerMs * elapsed, centerX, centerY);
                if (elapsed < durationMs) {
                    post(this);
                }
            }
        });
    }

    /**
     * Moves the image vertically by dy px, animated over durationMs.
     */
    public void postTranslateDur(final float dy, final float durationMs) {
        if (durationMs <= 0) {
            mMatrix.postTranslate(0, dy);
            setImageMatrix(mMatrix);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            private float mMoved = 0f;

            @Override
            public void run() {
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                float target = dy * elapsed / durationMs;
                mMatrix.postTranslate(0, target - mMoved);
                mMoved = target;
                setImageMatrix(mMatrix);
                if (elapsed < durationMs) {
                    post(this);
                }
            }
        });
    }

    /**
     * Centres a side that is smaller than the screen; a larger side is pushed back so that no
     * gap shows at its edges.
     */
    private void center() {
        RectF rect = new RectF(0, 0, mImageWidth, mImageHeight);
        mMatrix.mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;

        if (rect.height() <= screenHeight) {
            deltaY = (screenHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < screenHeight) {
            deltaY = screenHeight - rect.bottom;
        }

        if (rect.width() <= screenWidth) {
            deltaX = (screenWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < screenWidth) {
            deltaX = screenWidth - rect.right;
        }
        mMatrix.postTranslate(deltaX, deltaY);
    }
}
