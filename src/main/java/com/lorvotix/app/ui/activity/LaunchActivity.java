/*
 * Runs the splash screen at app start. onCreate first shows the cached splash image or the bundled
 * default. It then stores the status bar height and runs the version check, which clears caches
 * after a version change. Finally it opens AboutAppActivity on first launch, or posts
 * startHomePage on mHandler to open HomeActivity after a delay. onDestroy removes that pending
 * callback, so HomeActivity is not started after the splash has been destroyed.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.upgrade.Splash;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.BitmapUtil;
import com.lorvotix.app.utils.CacheFile;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TimeUtils;

import java.io.File;
import java.io.IOException;

/**
 * 闪屏页
 */
public class LaunchActivity extends Activity 
{
	private static final String LOG_TAG = LaunchActivity.class.getSimpleName();

	private Context mContext;
	
	private boolean mIsFirstLaunch = false;
	
	private final Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		mContext = this;
		
		initContentView();
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top edge of the window's visible frame is saved as the status bar height for other
		// screens to use.
		AppConfig.setStatusBarHeight(frame.top);
		
		isUpgrade();
		
		// The guide screen replaces the home page only while the "is_first_launch" preference
		// reads true, and this method does not clear it.
		mIsFirstLaunch = initIsFirstLaunch();
		if(mIsFirstLaunch)
		{
			Intent intent = new Intent(mContext, AboutAppActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			// The 360 partner keeps the splash for 1500 ms, every other partner for 1300 ms, before
			// HomeActivity opens.
			if(AppConfig.getPartner() == GlobalConstant.PartnerConstant.PARTNER_360)
			{
				mHandler.postDelayed(startHomePage, 1500);
			}
			else
			{
				mHandler.postDelayed(startHomePage, 1300);
			}
		}
	}
	
	/**
	 * 显示缓存的闪屏图片，无有效图片时使用默认背景
	 */
	private void initContentView()
	{
		ImageView splashView = (ImageView) findViewById(R.id.iv_splash);
		Splash splash = null;
		// The splash record is cached JSON. A parse failure only logs a warning and leaves splash
		// null, which selects the default image below.
		CacheFile splashResult = FileUtils.getStringCache("splash", "splash", this);
		if (splashResult != null) {
			try {
				splash = JsonUtils.decode(splashResult.getFile_content(),
						Splash.class);
			} catch (IOException igore) {
				LogUtils.w(LOG_TAG,
						"Something wrong when parse cached data.", igore);
			}
		}
		long curTime = System.currentTimeMillis();
		// The default drawable is used when any check fails: no record, an empty URL, an empty
		// splash folder, or a current time outside startDate..endDate. For example, with a window
		// of 10:00 to 12:00 and a current time of 09:59, startDate is later than now, so the
		// default is shown.
		if(splash == null 
				|| StringUtil.isNullOrEmpty(splash.getSplashUrl())
				|| FileUtils.getSplashFolderSize() <= 0
				|| TimeUtils.getTime(splash.getStartDate()) > curTime
				|| TimeUtils.getTime(splash.getEndDate()) < curTime)
		{
			splashView.setBackgroundResource(R.drawable.splash);
		}
		else
		{
			splashView.setImageBitmap(BitmapUtil.getSplashBitmap(splash.getSplashUrl()));
		}
		 
	}
	
	/**
	 * Compares the stored "version_code" with the installed version. A missing or non-numeric
	 * stored value clears every cache, stores the current version and returns false. Any other
	 * difference clears the caches but keeps the default start city. The result is false only on a
	 * downgrade: stored 12 with installed 11 gives false, and stored 11 with installed 12 gives
	 * true.
	 */
	private boolean isUpgrade()
    {
		boolean result = true;
        int preVersionCode = -1;
        int lastVersionCode = -1;
        String versionCode = SharedPreferenceUtils.getSharedPreferences("version_code", this);
        try
        {
        	
        	preVersionCode = Integer.parseInt(versionCode);
        	
        }
        catch (Exception e)
        {
        	LogUtils.e(LOG_TAG, "version code is not an integer number", e);
        	clearCache();
        	SharedPreferenceUtils.setSharedPreferences("version_code", String.valueOf(ExtendUtils.getCurrentVersionCode(this)), this);
        	return false;
        }
        lastVersionCode = ExtendUtils.getCurrentVersionCode(this);
        if(lastVersionCode != preVersionCode)
        {
        	String defaultStartCityCodeValue = "";
            String defaultStartCityNameValue = "";
            
        	// The start city is read before clearCache wipes the shared preferences, then written
        	// back afterwards.
        	defaultStartCityCodeValue = AppConfig.getDefaultStartCityCode();
            defaultStartCityNameValue = AppConfig.getDefaultStartCityName();
            
        	clearCache();
        	
        	AppConfig.setDefaultStartCityCode(defaultStartCityCodeValue);
            AppConfig.setDefaultStartCityName(defaultStartCityNameValue);
            SharedPreferenceUtils.setSharedPreferences("version_code", String.valueOf(ExtendUtils.getCurrentVersionCode(this)), this);
        }
        
        if(lastVersionCode < preVersionCode)
        {
        	result = false;
        }
        
        return result;
    }
	
	private boolean initIsFirstLaunch()
    {
        // The preference defaults to true when unset. The home-screen shortcut is created at most
        // once, guarded by the "shortcut_created" flag in the "shortcut" preferences.
        boolean isFirstLaunch = SharedPreferenceUtils.getSharedPreferences("is_first_launch", this, true);
        if(isFirstLaunch == true && !SharedPreferenceUtils.getSharedPreferences("shortcut", "shortcut_created", this, false))
        {
            ExtendUtils.createShortCut(this, R.drawable.ic_launcher, R.string.app_name);
            SharedPreferenceUtils.setSharedPreferences("shortcut", "shortcut_created", true, this);
        }
        return isFirstLaunch;
    }
	
	private void clearCache()
	{
		// Deletes the internal files directory's cache files, all shared preferences handled by
		// FileUtils, and Picasso's disk cache.
		FileUtils.deleteAllFileCache(new File(getFilesDir().toString()));
        FileUtils.deleteAllSharedCache(this);
        PicassoUtilDelegate.clearDiskCache(this);
	}
	
	private Runnable startHomePage = new Runnable()
	{
		@Override
		public void run()
		{
			//进入HomeActivity
			Intent intent = new Intent(mContext, HomeActivity.class);
			startActivity(intent);
			// The splash finishes itself so that Back from HomeActivity does not return to it.
			finish();
		}
	};
	
	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy()
	{
		// The delayed start is removed before teardown, so leaving the splash early does not open
		// HomeActivity later.
		mHandler.removeCallbacks(startHomePage);
		super.onDestroy();
	}
}
