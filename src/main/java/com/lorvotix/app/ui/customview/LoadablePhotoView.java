/*
 * A zoomable PhotoView that gets its image through ImageLoader callbacks. loadImage records the
 * position and asks the shared loader, which calls onImageStartLoad to show a spinning
 * placeholder, then onImageLoaded or onImageLoadFailed. getPosition reports the recorded position
 * back to the loader.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.imageloader.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class LoadablePhotoView extends PhotoView implements ImageLoader.ImageCallBack{
	private static final String LOG_TAG = LoadablePhotoView.class.getSimpleName();
	private int position = 0;
	private Context mContext;
	/**
	 * Largest width or height, in pixels, allowed for a bitmap shown here.
	 */
	private static final int REQUIRED_MAX_BITMAP_SIZE = 4096;
	
	public LoadablePhotoView(Context context) {
		super(context);
		mContext = context;
	}

	public LoadablePhotoView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
	}

	public LoadablePhotoView(Context context, AttributeSet attr,
			int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
	}

	public void loadImage(String uri, int position){
		setPosition(position);
		ImageLoader.getInstance(mContext).loadImages(uri, this, position);
	}

	@Override
	public void loadDefault() {
		setImageResource(R.drawable.loading);
	}

	@Override
	public int getPosition() {
		return this.position;
	}
	
	public void setPosition(int position){
		this.position = position;
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		// Stops the rotation that onImageStartLoad started.
		this.clearAnimation();
		if(imageBitmap!=null){
			try{
				// halve the size until both sides fit the maximum bitmap size
				int width = imageBitmap.getWidth();
				int height = imageBitmap.getHeight();
				int scale = 0;
		        // Example: a 10000x3000 image needs scale 2, since 5000 is still over 4096, and
		        // ends up as 2500x750.
		        while (((width>>scale) > REQUIRED_MAX_BITMAP_SIZE) ||  ((height>>scale) > REQUIRED_MAX_BITMAP_SIZE)){
		        	scale++;
		        }
		        width >>= scale;
	            height >>= scale;
	            Bitmap bitmapScaled = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
	            
				setImageBitmap(bitmapScaled);
				// Switches from the CENTER_INSIDE placeholder scaling to fitting the loaded image.
				setScaleType(ImageView.ScaleType.FIT_CENTER);
			}catch(IllegalStateException e){
				
			}
		}
	}

	@Override
	public void onImageStartLoad() {
		try{
			setImageResource(R.drawable.loading);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate);
			startAnimation(anim);
			setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}catch(IllegalStateException e){
			
		}
	}

	@Override
	public void onImageLoadFailed() {
		// Stops the spinning and leaves the loading image in place, shown without rotation.
		this.clearAnimation();
		try{
			setImageResource(R.drawable.loading);
			setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}catch(IllegalArgumentException e){
			LogUtils.w(LOG_TAG,"Fail to set image resource.", e);
		}
	}

	
	
	
}
