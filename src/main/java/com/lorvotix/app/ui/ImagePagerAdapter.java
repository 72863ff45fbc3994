package com.lorvotix.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvotix.app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 景点图片浏览：每页一张图片（地址列表），翻到一页时向Handler发消息10，arg1为第几张（从1起），arg2为总张数；
 * 没有图片时不发。
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Activity mActivity;
	private Handler mHandler;
	private ArrayList<String> mImageUrls = null;
	private ImageLoader mImageLoader;
	private int mShownPosition = -1;

	public ImagePagerAdapter(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
		mImageLoader = new ImageLoader(activity);
	}

	public void setAdapterData(ArrayList<String> imageUrls) {
		mImageUrls = imageUrls;
		mShownPosition = -1;
	}

	@Override
	public int getCount() {
		return mImageUrls == null ? 0 : mImageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView imageView = new ImageView(mActivity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.order_kuang_bg);
		mImageLoader.loadImages(mImageUrls.get(position), new ImageLoader.ICallBack() {
			public void imageLoaded(Bitmap bitmap, String url) {
				imageView.setImageBitmap(bitmap);
			}

			public void imageLoadFailed() {
			}

			public void imageLoading() {
			}
		});
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position != mShownPosition && getCount() > 0) {
			mShownPosition = position;
			Message msg = mHandler.obtainMessage(10, position + 1, getCount());
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
