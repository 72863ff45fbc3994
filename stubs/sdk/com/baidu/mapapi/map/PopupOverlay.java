/* Stand-in for the Baidu map SDK's PopupOverlay: remembers the popup shown and whether it is showing;
 * draws nothing. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private final MapView mMapView;
    private final PopupClickListener mListener;
    private Bitmap mBitmap;
    private GeoPoint mPoint;
    private int mYOffset;
    private boolean mShowing;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        mMapView = mapView;
        mListener = listener;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        mBitmap = bitmap;
        mPoint = point;
        mYOffset = yOffset;
        mShowing = true;
    }

    public void hidePop() {
        mShowing = false;
    }
}
