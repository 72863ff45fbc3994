package com.lorvotix.app.ui.view;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lorvotix.app.image.RoundCornerTransformation;
import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso Transformation that draws the image with rounded corners or as an oval, e.g.
 * {@code new RoundedTransformationBuilder().cornerRadiusDp(4).oval(false).build()}.
 */
public class RoundedTransformationBuilder {

    private float mCornerRadius = 0f;

    private boolean mOval = false;

    /**
     * 圆角半径(dp)，按屏幕密度换算成px
     */
    public RoundedTransformationBuilder cornerRadiusDp(float radiusDp) {
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                Resources.getSystem().getDisplayMetrics());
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
        return new RoundCornerTransformation(mCornerRadius, 0, mOval);
    }
}
