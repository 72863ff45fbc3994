package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager，增加了Viewpager监听
 *
 */
public class CustomViewPager extends ViewPager
{

	public interface ICustomViewPagerListener
	{
		public void onScrollOverLastPage();
	}

	/**
	 * Fires onScrollOverLastPage when the user swipes left on the last page.
	 */
	ICustomViewPagerListener mCustomViewPagerListener = null;

	int mLastX = 0;

	int mScrollDistance = 0;

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 */
	public CustomViewPager(Context context)
	{
		super(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 * @param attrs XML属性列表
	 */
	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 设置自定义的ViewPager的监听接口
	 * 
	 * @param listener 自定义的ViewPager的监听接口
	 */
	public void setCustomViewPagerListener(ICustomViewPagerListener listener)
	{
		mCustomViewPagerListener = listener;
	}

	/**
	 * Whether the current item is the adapter's last page. The count is read from the adapter on
	 * each call, so later changes to it are seen. With no adapter this is false, so the swipe is
	 * never tracked.
	 */
	private boolean onLastPage()
	{
		return getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (onLastPage())
		{
			int X = (int) ev.getX();
			switch (ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mLastX = X;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		if (onLastPage())
		{
			int X = (int) event.getX();
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mLastX = X;
				// On DOWN, mLastX has just been set to X, so the distance resets to 0.
				mScrollDistance = X - mLastX;
				break;
			case MotionEvent.ACTION_MOVE:
				mScrollDistance = X - mLastX;
				break;
			case MotionEvent.ACTION_UP:
				// A leftward drag of more than 30px fires the listener and also passes UP to the base pager. For
				// example, down at 400 and up at 360 gives -40. The next DOWN resets the distance.
				if (mScrollDistance < -30 && mCustomViewPagerListener != null)
				{
					mCustomViewPagerListener.onScrollOverLastPage();
					super.onTouchEvent(event);
					return true;
				}
				mScrollDistance = 0;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

}
