/*
 * A ListView that is never focusable and measures its full content height instead of scrolling
 * inside itself.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomerListView extends ListView
{

	public CustomerListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setFocusable(false);
	}

	public CustomerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFocusable(false);
	}

	public CustomerListView(Context context)
	{
		super(context);
		setFocusable(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An AT_MOST spec with a very large size lets every row be measured. The value is shifted
		// by 2 because a MeasureSpec keeps its mode in the top two bits.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
