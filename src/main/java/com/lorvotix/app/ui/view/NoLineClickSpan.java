/*
 * Clickable text span drawn in the app's light green without an underline, which passes clicks to
 * the ClickSpanListener given at construction.
 */
package com.lorvotix.app.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorvotix.app.ui.R;

public class NoLineClickSpan extends ClickableSpan {

    private Context mContext;

    private ClickSpanListener mClickSpanListener;

    public NoLineClickSpan(Context context,
            ClickSpanListener clickSpanListener) {
        mContext = context;
        mClickSpanListener = clickSpanListener;
    }

    /**
     * Overrides the default link color and underline when the span's text is drawn.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mContext.getResources().getColor(R.color.green_light_2));
        ds.setUnderlineText(false); // 去掉下划线
    }

    public void onClick(View widget) {
        // Called without a null check, so a listener must be supplied.
        mClickSpanListener.onClickSpan(widget);
    }

    public interface ClickSpanListener {
        public void onClickSpan(View widget);
    }

}
