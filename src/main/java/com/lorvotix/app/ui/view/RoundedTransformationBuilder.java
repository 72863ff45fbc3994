package com.lorvotix.app.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso Transformation that draws the image with rounded corners or as an oval, e.g.
 * {@code new RoundedTransformationBuilder().cornerRadiusDp(4).oval(false).build()}.
 */
public class RoundedTransformationBuilder {

    private final DisplayMetrics mDisplayMetrics;

    private float mCornerRadius = 0f;

    private boolean mOval = false;

    public RoundedTransformationBuilder() {
        mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 圆角半径(px)
     */
    public RoundedTransformationBuilder cornerRadius(float radiusPx) {
        mCornerRadius = radiusPx;
        return this;
    }

    /**
     * 圆角半径(dp)，按屏幕密度换算成px
     */
    public RoundedTransformationBuilder cornerRadiusDp(float radiusDp) {
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, mDisplayMetrics);
        return this;
    }

    /**
     * true: 画成椭圆（正方形图片为圆形），忽略圆角半径
     */
    public RoundedTransformationBuilder oval(boolean oval) {
        mOval = oval;
        return this;
    }

    public Transformation build() {
        return new RoundedTransformation(mCornerRadius, mOval);
    }

    private static class RoundedTransformation implements Transformation {

        private final float mCornerRadius;

        private final boolean mOval;

        RoundedTransformation(float cornerRadius, boolean oval) {
            mCornerRadius = cornerRadius;
            mOval = oval;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            if (!mOval && mCornerRadius <= 0) {
                return source;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            // corners become transparent, so the result needs an alpha channel
            if (config == Bitmap.Config.RGB_565) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap output = Bitmap.createBitmap(width, height, config);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(output);
            RectF rect = new RectF(0, 0, width, height);
            if (mOval) {
                canvas.drawOval(rect, paint);
            } else {
                canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint);
            }

            // Picasso requires the source to be recycled when a new bitmap is returned
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "rounded(radius=" + mCornerRadius + ", oval=" + mOval + ")";
        }
    }
}
