/*
 * Shows an introduction pager and closes it once the user swipes past the last page. The pager
 * reports that overscroll through onScrollOverLastPage, which calls startNow. startNow reads an
 * intent extra and a stored first-launch flag to decide whether to open HomeActivity before
 * finishing. JPush is told of each resume and pause.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.AboutAppPagerAdapter;
import com.lorvotix.app.ui.customview.CustomViewPager;
import com.lorvotix.app.utils.SharedPreferenceUtils;

/**
 * 关于应用
 */
public class AboutAppActivity extends Activity implements CustomViewPager.ICustomViewPagerListener {

    CustomViewPager mViewPager = null;
    AboutAppPagerAdapter mAboutAppPagerAdapter = null;
    
    private boolean isUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        this.isUpgrade = getIntent().getBooleanExtra("upGrade", false);
        initContentView();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager = null;
        if (mAboutAppPagerAdapter != null) {
            mAboutAppPagerAdapter.destroy();
            mAboutAppPagerAdapter = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
    
    /**
     * Must run after setContentView, because the pager is looked up in the inflated layout.
     * Registering this activity as the pager's listener is what lets the last-page overscroll end
     * the screen.
     */
    protected void initContentView() {
        mAboutAppPagerAdapter = new AboutAppPagerAdapter(this);
        mViewPager = (CustomViewPager) findViewById(R.id.vp_about_app);
        mViewPager.setAdapter(mAboutAppPagerAdapter);
        mViewPager.setCustomViewPagerListener(this);
    }

    public void startNow() {
        boolean mIsSettingToAbout = false;
        //如果是从设置界面进入
        if (getIntent() != null) {
            mIsSettingToAbout = getIntent().getBooleanExtra("is_setting_to_about", false);
        }

        // When opened from settings the screen only finishes and returns to the caller; the
        // first-launch flag is neither read nor changed.
        if (!mIsSettingToAbout) {
            // The stored flag defaults to true when it has never been written, so the very first
            // run opens HomeActivity. It is then saved as false, so later runs only finish.
            boolean mIsFirstLaunch = SharedPreferenceUtils.getSharedPreferences(
                    "is_first_launch", this, true);
            // 如果是首次启动，则进入主页
            if (mIsFirstLaunch) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                SharedPreferenceUtils.setSharedPreferences("is_first_launch", false, this);
            }
            AppConfig.setIsFirstLaunch(false);
        }
        finish();
    }

    @Override
    public void onScrollOverLastPage() {
        startNow();
    }
}
