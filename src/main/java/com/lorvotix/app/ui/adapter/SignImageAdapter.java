package com.lorvotix.app.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvotix.app.ui.customview.LoadablePhotoView;
import com.lorvotix.app.utils.StringUtil;

/**
 * 合同图片Adapter：一页，显示可缩放的合同图片。没有合同地址时没有页面。
 */
public class SignImageAdapter extends PagerAdapter {

    private Activity mActivity;

    private String mContractUrl;

    public SignImageAdapter(Activity activity, String contractUrl) {
        mActivity = activity;
        mContractUrl = contractUrl;
    }

    @Override
    public int getCount() {
        return StringUtil.isNullOrEmpty(mContractUrl) ? 0 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LoadablePhotoView photoView = new LoadablePhotoView(mActivity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.loadImage(mContractUrl, position);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
