/*
 * Abstract drop-down filter panel that inflates the layout a subclass names, can put a styled
 * background on it, and closes itself when a choice is made or cancelled. Each constructor runs
 * the same setup, which ends by calling the subclass's initView, so subclasses must not depend on
 * their own field initializers there, because those run after the superclass constructor returns.
 * Subclasses keep the chosen label in mFilterString and call doFilter after a pick. The panel
 * hides itself and then reports done or cancel to the single registered OnActionListener.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvotix.app.ui.R;

public abstract class FilterView extends RelativeLayout implements View.OnClickListener {
    protected View mLayout;
    protected String mFilterString;
    private OnActionListener mOnActionListener;

    public FilterView(Context context) {
        super(context);
        onCreate(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate(context, attrs);
    }

    private void onCreate(Context context, AttributeSet attrs) {
        // Inflating with a null parent means layout params on the layout's root element are not
        // used; addView then gives it default params.
        mLayout = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterView);
            // Attribute index 0 of the styleable is read with -1 as the fallback, and only a
            // positive resource id gets applied.
            int backgroundResId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
            View subLayout = mLayout;
            if (backgroundResId > 0 && subLayout != null) {
                // Setting a background can replace a view's padding with the drawable's own
                // padding, so the original padding is saved here and put back afterwards.
                int pl = subLayout.getPaddingLeft();
                int pr = subLayout.getPaddingRight();
                int pt = subLayout.getPaddingTop();
                int pb = subLayout.getPaddingBottom();
                subLayout.setBackgroundResource(backgroundResId);
                subLayout.setPadding(pl, pt, pr, pb);
            }
        }

        // The outer view gets the filter background colour behind the inflated layout.
        setBackgroundResource(R.color.filter_background);
        addView(mLayout);
        // Clicks on the outer area, outside children that handle their own clicks, close the panel
        // as a cancel.
        setOnClickListener(this);
        initView();
    }

    private void setBottomPadding(Context context) {
        if(context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int overlayHeight = dm.heightPixels / 6;
            setPadding(getPaddingLeft(), getPaddingTop(), getRight(), overlayHeight);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    /**
     * By default a panel cannot be reset; subclasses that support resetFilter override this to
     * return true.
     */
    public boolean resettable() {
        return false;
    }

    public boolean resetGroup() {
        return false;
    }

    public void resetFilter() {

    }

    public String getFilterString() {
        return mFilterString;
    }

    public void toggle() {
        int visibility = getVisibility();
        if (visibility == View.VISIBLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the panel before notifying, so the listener sees it already closed and can read the
     * new selection from the subclass.
     */
    protected void doFilter() {
        setVisibility(GONE);
        if (mOnActionListener != null) {
            mOnActionListener.onFilterActionDone();
        }
    }

    protected void cancelFilter() {
        setVisibility(GONE);
        if(mOnActionListener != null) {
            mOnActionListener.onFilterActionCancel();
        }
    }

    public void setOnActionListener(OnActionListener onFilterListener) {
        this.mOnActionListener = onFilterListener;
    }

    @Override
    public void onClick(View v) {
        // Only a click delivered to this view itself counts, not one passed in from another view.
        if (equals(v)) {
            cancelFilter();
        }
    }

    public interface OnActionListener {
        void onFilterActionDone();
        void onFilterActionCancel();
    }
}
