/* Stand-in for the Baidu location SDK's LocationClient: no device or network; start() and
 * requestLocation() deliver a fixed position (a setting, see setFixedLocation) to the registered
 * listeners on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** Default position: central Nanjing. */
    public static final double DEFAULT_LATITUDE = 32.04;
    public static final double DEFAULT_LONGITUDE = 118.78;

    private static volatile double sLatitude = DEFAULT_LATITUDE;
    private static volatile double sLongitude = DEFAULT_LONGITUDE;

    /** Sets the position every client reports from now on (degrees). */
    public static void setFixedLocation(double latitude, double longitude) {
        sLatitude = latitude;
        sLongitude = longitude;
    }

    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mStarted;
    /** A delivery is posted and not run yet; start() followed by requestLocation() gives one delivery. */
    private boolean mDeliveryPending;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            synchronized (LocationClient.this) {
                mDeliveryPending = false;
                if (!mStarted) {
                    return;
                }
            }
            BDLocation location = new BDLocation(sLatitude, sLongitude);
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The options change nothing here: the position is the fixed one. */
    public void setLocOption(LocationClientOption option) {
    }

    /** Starts the client and posts one delivery of the fixed position. */
    public void start() {
        synchronized (this) {
            mStarted = true;
        }
        scheduleDelivery();
    }

    /** Posts a delivery of the fixed position; does nothing while the client is stopped. */
    public void requestLocation() {
        if (mStarted) {
            scheduleDelivery();
        }
    }

    /** Stops the client; a delivery not yet run is dropped. */
    public void stop() {
        synchronized (this) {
            mStarted = false;
            mDeliveryPending = false;
        }
        mMainHandler.removeCallbacks(mDeliver);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void scheduleDelivery() {
        synchronized (this) {
            if (mDeliveryPending) {
                return;
            }
            mDeliveryPending = true;
        }
        mMainHandler.post(mDeliver);
    }
}
