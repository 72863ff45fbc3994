package com.lorvotix.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso圆角变换：图片四边各留出margin像素透明边距，内容区域画成半径为radius像素的圆角矩形
 * （oval时画成椭圆）。边距内的图片内容被裁掉，图片不缩放、不变形。
 */
public class RoundCornerTransformation implements Transformation {

    /** 圆角半径(px) */
    private final float mRadius;

    /** 四边的透明边距(px) */
    private final int mMargin;

    /** 画成椭圆 */
    private final boolean mOval;

    /**
     * @param radius 圆角半径(px)，调用方通常用ExtendUtils.dip2px换算
     * @param margin 四边的透明边距(px)
     */
    public RoundCornerTransformation(float radius, int margin) {
        this(radius, margin, false);
    }

    /**
     * @param oval true时画成椭圆，忽略radius
     */
    public RoundCornerTransformation(float radius, int margin, boolean oval) {
        mRadius = Math.max(radius, 0);
        mMargin = Math.max(margin, 0);
        mOval = oval;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // 图片太小时缩小边距，保证至少留下1像素内容
        float margin = Math.min(mMargin, (Math.min(width, height) - 1) / 2f);
        if (margin < 0) {
            margin = 0;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        if (mOval) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        }

        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "round_corner(radius=" + mRadius + ", margin=" + mMargin + ", oval=" + mOval + ")";
    }
}
