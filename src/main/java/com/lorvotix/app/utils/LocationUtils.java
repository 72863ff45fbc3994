package com.lorvotix.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 百度定位工具类。
 * <p>
 * getBDLocation 在 LocationClient 上注册一个监听并开始定位；拿到第一个位置后，
 * 成功时把经纬度写入 AppConfig.sLat / AppConfig.sLng，再在主线程回调
 * {@link LocationListener#onLocationed(boolean)}（每次 getBDLocation 只回调一次）。
 * 调用方在回调里或页面销毁时用 unRegisterLocationListener 注销监听并 stop 客户端。
 * 定位超时由调用方自己处理。
 */
public class LocationUtils {

    private static final String LOG_TAG = LocationUtils.class.getSimpleName();

    /** 百度经纬度坐标 */
    private static final String COOR_TYPE_BD09LL = "bd09ll";

    /** LocationClientOption 的网络优先 */
    private static final int PRIORITY_NETWORK_FIRST = 2;

    /** 每个 LocationClient 上由本类注册的监听 */
    private static final Map<LocationClient, BDLocationListener> sListeners =
            new WeakHashMap<LocationClient, BDLocationListener>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 定位结果回调
     */
    public interface LocationListener {
        /**
         * @param success 是否定位成功，成功时 AppConfig.sLat / sLng 已是新位置
         */
        public void onLocationed(boolean success);
    }

    private LocationUtils() {
    }

    /**
     * 开始一次定位。同一个 LocationClient 上之前注册的监听会先被注销。
     *
     * @param context        上下文
     * @param listener       结果回调
     * @param locationClient 百度定位客户端
     * @param openGps        是否打开GPS定位（否则只用网络定位）
     */
    public static void getBDLocation(Context context, LocationListener listener,
            LocationClient locationClient, boolean openGps) {
        if (locationClient == null) {
            LogUtils.w(LOG_TAG, "No location client.");
            notifyListener(new WeakReference<LocationListener>(listener), false);
            return;
        }
        unRegisterLocationListener(locationClient);

        BDLocationListener bdListener = new OnceLocationListener(listener);
        synchronized (sListeners) {
            sListeners.put(locationClient, bdListener);
        }
        locationClient.registerLocationListener(bdListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(openGps);
        option.setCoorType(COOR_TYPE_BD09LL);
        option.setPriority(PRIORITY_NETWORK_FIRST);
        locationClient.setLocOption(option);

        // 先启动客户端，再请求定位
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        locationClient.requestLocation();
    }

    /**
     * 注销 getBDLocation 在该客户端上注册的监听。不会 stop 客户端。
     *
     * @param locationClient 百度定位客户端
     */
    public static void unRegisterLocationListener(LocationClient locationClient) {
        if (locationClient == null) {
            return;
        }
        BDLocationListener bdListener;
        synchronized (sListeners) {
            bdListener = sListeners.remove(locationClient);
        }
        if (bdListener != null) {
            locationClient.unRegisterLocationListener(bdListener);
        }
    }

    /**
     * 百度定位失败时经纬度为 Double.MIN_VALUE(4.9E-324) 或 0，这两种都算失败。
     */
    private static boolean isValidLocation(BDLocation location) {
        return location != null
                && (Math.abs(location.getLatitude()) > Double.MIN_VALUE
                        || Math.abs(location.getLongitude()) > Double.MIN_VALUE);
    }

    /** 在主线程回调 */
    private static void notifyListener(final WeakReference<LocationListener> listenerRef, final boolean success) {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                LocationListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onLocationed(success);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            sMainHandler.post(notify);
        }
    }

    /**
     * 只处理第一个位置的监听。只弱引用调用方（Activity/View），避免定位客户端拖住页面。
     */
    private static class OnceLocationListener implements BDLocationListener {

        private final WeakReference<LocationListener> mListenerRef;
        private boolean mDone;

        OnceLocationListener(LocationListener listener) {
            mListenerRef = new WeakReference<LocationListener>(listener);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean success;
            synchronized (this) {
                if (mDone) {
                    return;
                }
                mDone = true;
                success = isValidLocation(location);
                if (success) {
                    AppConfig.sLat = location.getLatitude();
                    AppConfig.sLng = location.getLongitude();
                }
            }
            LogUtils.d(LOG_TAG, "onReceiveLocation success = " + success
                    + (success ? ", lat = " + AppConfig.sLat + ", lng = " + AppConfig.sLng : ""));
            notifyListener(mListenerRef, success);
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }
    }
}
