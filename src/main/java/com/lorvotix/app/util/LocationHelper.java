/*
 * Starts a Baidu location client and reports the outcome through a Handler, storing the
 * coordinates on the TicketsCache application object.
 */
package com.lorvotix.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvotix.app.ui.TicketsCache;

/**
 * @Name 位置信息工具类
 * @Description 获取当前位置
 */
public class LocationHelper {
	private static TicketsCache mApp;
	
	public static void getLocation(Context context, Handler handler, LocationClient locationClient) {
		// Set before the listener is registered, since the callback writes into it.
		mApp = (TicketsCache)context.getApplicationContext();
		getBDLocation(context, handler, locationClient);
	}
	
	private static void getBDLocation(final Context context, final Handler handler, LocationClient locClient) {
		locClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceivePoi(BDLocation location) {
				
			}
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					mApp.lat = location.getLatitude();
					mApp.lng = location.getLongitude();
					
					Message msg = handler.obtainMessage();
					// Double.MIN_VALUE is the smallest positive double, so what is 12 when either
					// coordinate is positive and 11 when both are zero or negative; a null
					// location sends nothing.
					if (mApp.lat > Double.MIN_VALUE || mApp.lng > Double.MIN_VALUE) {
						msg.what = 12;
					} else {
						msg.what = 11;
					}
					handler.sendMessage(msg);
				}
			}
		});
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setCoorType("bd09ll");     // 设置坐标类型
		option.setPriority(2);
		
		locClient.setLocOption(option);
		locClient.start();
		locClient.requestLocation();
	}
}
