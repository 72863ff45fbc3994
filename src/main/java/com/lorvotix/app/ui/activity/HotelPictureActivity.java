/*
 * Shows a product's images as a swipeable gallery. onCreate binds the pager and the back button,
 * then initData turns the intent's "productImage" list into PictureInfo pages, each titled with
 * the "productName" extra, and gives them to an ImagePagerAdapter. JPush is paused and resumed
 * along with the activity.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.model.Image;
import com.lorvotix.app.model.entity.ticket.PictureInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ImagePagerAdapter;
import com.lorvotix.app.ui.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HotelPictureActivity extends Activity implements View.OnClickListener {

	private HackyViewPager mPictureView;

	private View mBackView;
	
	private List<Image> mImageList;
	
	private List<PictureInfo> data;

	private String mProductName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		mPictureView = (HackyViewPager) findViewById(R.id.hvp_picture);
		mBackView=findViewById(R.id.tv_back);
		mBackView.setOnClickListener(this);
		initData();
	}

	private void initData() {
		mProductName = getIntent().getStringExtra("productName");
		// The extra must be present, because a null list makes the for-each below throw. Each
		// Image adds one page built from its getBimage() URL, so three images give three pages
		// with the same title.
		mImageList=(List<Image>)getIntent().getSerializableExtra("productImage");
		data = new ArrayList<PictureInfo>();
		for(Image image :mImageList){
			PictureInfo pictureInfo = new PictureInfo();
			pictureInfo.setPicUrl(image.getBimage());
			pictureInfo.setTitle(mProductName);
			data.add(pictureInfo);
		}
		ImagePagerAdapter imageAdapter = new ImagePagerAdapter(this);
		imageAdapter.setData(data);
		mPictureView.setAdapter(imageAdapter);
		mPictureView.setVerticalFadingEdgeEnabled(false);
		mPictureView.setHorizontalFadingEdgeEnabled(false);
		// The pager always opens on the first image.
		mPictureView.setCurrentItem(0); 
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, and a tap on it closes the gallery.
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush is told about every pause and resume so it can follow this screen's lifecycle.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
