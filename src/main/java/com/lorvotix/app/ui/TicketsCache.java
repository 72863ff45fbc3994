/*
 * An Application subclass that stores itself in a static field during onCreate, so other code can
 * reach shared state such as coordinates, login flag and counters through getInstance.
 * initEngineManager creates the Baidu map manager on its first call and initialises it with the
 * key only once, guarded by isMapInited. Its listener only writes the network and permission error
 * codes to the log.
 */
package com.lorvotix.app.ui;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class TicketsCache extends Application {

	public double lng;
	public double lat;
	public boolean isDownload=false;
	public int isLogin=0;
	public int count =0;
	
	private static TicketsCache mInstance = null;
	public boolean isMapInited = false;

	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs; the system calls onCreate before it
		// creates any activity.
		mInstance = this;
	}

	public static TicketsCache getInstance() {
		return mInstance;
	}

	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	BMapManager mBMapManager = null;

	/**
	 * 初始化地图/定位/搜索 BMapManager。
	 * @param context
	 */
	public void initEngineManager(Context context) {
		if (getInstance().mBMapManager == null) {
			getInstance().mBMapManager = new BMapManager(context);
		}

		// isMapInited keeps init from running again when initEngineManager is called several
		// times.
		if (!isMapInited) {
			getInstance().mBMapManager.init(strKey,
					new MyGeneralListener());
			isMapInited = true;
		}

	}

	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Log.w(this.getClass().getSimpleName(),
					"onGetNetworkState, error is " + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				// 授权Key错误：
				Log.w(this.getClass().getSimpleName(),
						"onGetPermissionState, error is " + iError);
			}

		}

	}

	
}
