package com.lorvotix.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.PictureInfo;
import com.lorvotix.app.ui.customview.LoadablePhotoView;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览Adapter：每页一张可缩放的图片，底部显示标题和页码（如“景点名 2/5”）。
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Activity mActivity;

    private List<PictureInfo> mData = new ArrayList<PictureInfo>();

    public ImagePagerAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only keeps the list (null counts as empty); the caller calls notifyDataSetChanged.
     */
    public void setData(List<PictureInfo> data) {
        mData = data == null ? new ArrayList<PictureInfo>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(mActivity);

        LoadablePhotoView photoView = new LoadablePhotoView(mActivity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView titleView = new TextView(mActivity);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        int padding = ExtendUtils.dip2px(mActivity, 10);
        titleView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        page.addView(titleView, titleParams);

        PictureInfo picture = mData.get(position);
        String index = (position + 1) + "/" + getCount();
        String title = picture == null ? null : picture.getTitle();
        titleView.setText(StringUtil.isNullOrEmpty(title) ? index : title + "  " + index);

        photoView.loadImage(picture == null ? null : picture.getPicUrl(), position);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after notifyDataSetChanged, so a new list is shown at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
