package com.lorvotix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvotix.app.ui.TicketsCache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader{
	/**
	 * Per-instance cache of soft references, so cached bitmaps can be reclaimed under memory
	 * pressure.
	 */
	HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	Context mContext;
	TicketsCache mApp;
	
	public ImageLoader(Context context){
		mContext = context;
	}
	/**
	 * 首先从缓存中去取图片，如果缓存中不存在，从网络抓取，并放到缓存中
	 * @param imageUrl
	 * @param callBack
	 */
	public void loadImages(final String imageUrl, final ICallBack callBack){
		// Created on the calling thread, so callbacks run there and the caller needs a Looper.
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.obj == null)
					callBack.imageLoadFailed();
				else
					callBack.imageLoaded((Bitmap)msg.obj, imageUrl);
				mApp = (TicketsCache)mContext.getApplicationContext();
	            // Each delivered message lowers the shared counter that the worker raised.
	            mApp.count--;
			}
		};
		callBack.imageLoading();
		if(imageCache != null && imageCache.containsKey(imageUrl)){
			SoftReference<Bitmap> reference = imageCache.get(imageUrl);
			// If the reference has already been cleared, no message is sent and the caller only
			// gets imageLoading.
			if(reference.get() != null){
				Message msg = Message.obtain();
				msg.obj = reference.get();
				mHandler.sendMessage(msg);
			}
		}else{
			mApp = (TicketsCache) mContext.getApplicationContext();
			// With 9 or more loads counted, nothing starts and the callback gets no further call.
			if (mApp.count < 9) {
				ExecutorService executorService = Executors.newFixedThreadPool(5);
		        executorService.submit(new Runnable() {
		            @Override
		            public void run() {
		            	Bitmap bitmap = OtherHelper.getBitmap(imageUrl);
		            	// The count is raised only after the download finishes, just before the
		            	// result is posted.
		            	mApp.count++;
		            	Log.i("fwl", "当前线程数" + mApp.count);
		    			imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
		    			Message msg = Message.obtain();
		    			msg.obj = bitmap;
		    			mHandler.sendMessage(msg);
		            }
		        });
			}
		}
	}

	public interface ICallBack{
		public void imageLoaded(Bitmap bitmap, String url);
		public void imageLoadFailed();
		public void imageLoading();
	}
}
