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
	
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(5);
	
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
	            // Each delivered download result is cached and lowers the shared counter raised when it started.
	            if (msg.arg1 == 1) {
	            	imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap)msg.obj));
	            	mApp.count--;
	            }
			}
		};
		callBack.imageLoading();
		SoftReference<Bitmap> reference = imageCache.get(imageUrl);
		Bitmap cached = reference == null ? null : reference.get();
		// Missing entries, and entries whose reference has been cleared, are downloaded again by
		// the branch below.
		if(cached != null){
			Message msg = Message.obtain();
			msg.obj = cached;
			mHandler.sendMessage(msg);
		}else{
			mApp = (TicketsCache) mContext.getApplicationContext();
			// With 9 or more loads counted, nothing starts and the callback is told the load failed,
			// so the caller can ask again later.
			if (mApp.count < 9) {
				mApp.count++;
				Log.i("fwl", "当前线程数" + mApp.count);
		        sExecutor.submit(new Runnable() {
		            @Override
		            public void run() {
		            	Bitmap bitmap = OtherHelper.getBitmap(imageUrl);
		            	// The count was raised when the load started; the result is cached on the
		            	// handler's thread.
		    			Message msg = Message.obtain();
		    			msg.obj = bitmap;
		    			msg.arg1 = 1;
		    			mHandler.sendMessage(msg);
		            }
		        });
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	public interface ICallBack{
		public void imageLoaded(Bitmap bitmap, String url);
		public void imageLoadFailed();
		public void imageLoading();
	}
}
