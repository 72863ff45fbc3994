/*
 * Supplies the five pages of the about screen to a ViewPager. The constructor inflates every page
 * up front into mViewList, each from the same layout with its own background image, and the pager
 * afterwards only adds and removes those cached views. Every page shows a close button, and the
 * last page also shows a start button and makes its image clickable. All of these clicks go to
 * onClick, which calls startNow when the hosting activity is an AboutAppActivity. destroy drops
 * the pages and the activity reference, after which getCount reports 0.
 */
package com.lorvotix.app.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.AboutAppActivity;

import java.util.Vector;

public class AboutAppPagerAdapter extends PagerAdapter implements View.OnClickListener {
    Vector<View> mViewList = null;
    Activity mActivity = null;
	private static final int ABOUT_IMAGE_COUNT = 5;

    /**
     * With a null activity nothing is inflated, which leaves an empty list and a count of 0.
     */
    public AboutAppPagerAdapter(Activity contaxt) {
        mViewList = new Vector<View>();
        mActivity = contaxt;        
        if (mActivity != null) {        	
            for (int i = 0; i < ABOUT_IMAGE_COUNT; i++) {
            	 View view = inflateSubView(i);
            	 if (view != null) {
                     mViewList.add(view);
                 }
            }
        }
    }

    /**
     * Returns null when there is no activity. Positions outside 0 to 4 still get the layout and
     * listeners but no background or visibility changes.
     */
    View inflateSubView(int position) {
        View view = null;
        if (mActivity != null) {        	        	
            view = View.inflate(mActivity, R.layout.pager_item_about_app, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_about_page_item);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView btClose = (ImageView) view.findViewById(R.id.bt_close_now);
            btClose.setOnClickListener(this);
            ImageView bt = (ImageView) view.findViewById(R.id.iv_start_now);
            bt.setOnClickListener(this);
            
            switch (position) {
                case 0:
                    iv.setBackgroundResource(R.drawable.about_1);
                    btClose.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.GONE);
                    break;
                case 1:
                    iv.setBackgroundResource(R.drawable.about_2);
                    btClose.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.GONE);
                    break;
                case 2:
                    iv.setBackgroundResource(R.drawable.about_3);
                    btClose.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.GONE);
                    break;
                case 3:
                    iv.setBackgroundResource(R.drawable.about_4);
                    btClose.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.GONE);
                    break;
                case 4:
                    iv.setBackgroundResource(R.drawable.about_5);
                    btClose.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.VISIBLE);
                    
        			iv.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in mViewList, so instantiateItem can add the same
        // instance again when the page comes back.
        container.removeView(mViewList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position), 0);
        return mViewList.get(position);
    }

    public void destroy() {
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
        mActivity = null;
    }

	@Override
	public void onClick(View v) {
		if(mActivity != null && mActivity instanceof AboutAppActivity) {
			((AboutAppActivity)mActivity).startNow();
		}
	}
}
