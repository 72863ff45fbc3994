package com.lorvotix.app;

import android.util.DisplayMetrics;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.TicketsCache;
import com.lorvotix.app.utils.StringUtil;

/**
 * 应用的Application：继承旧版本的TicketsCache，新旧两版的页面共用这一个实例。
 * getInstance在onCreate执行前返回null。
 */
public class TuniuApplication extends TicketsCache {

    public static TuniuApplication getInstance() {
        return (TuniuApplication) TicketsCache.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 未设置服务器地址时使用资源中的默认地址
        if (StringUtil.isNullOrEmpty(AppConfig.getAppServerDynamic())) {
            AppConfig.setAppServerDynamic(getString(R.string.app_server_dynamic));
        }
        if (StringUtil.isNullOrEmpty(AppConfig.getAppServerStatic())) {
            AppConfig.setAppServerStatic(getString(R.string.app_server_static));
        }

        // 屏幕尺寸：首页等按屏幕宽度计算图片和布局大小
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.setScreenWidth(metrics.widthPixels);
        AppConfig.setScreenHeight(metrics.heightPixels);
        AppConfig.setDensity(metrics.density);
        AppConfig.setScreenSize((float) Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2)
                + Math.pow(metrics.heightPixels / metrics.ydpi, 2)));

        JPushManager.getInstance(this).initMainJpush();
    }
}
