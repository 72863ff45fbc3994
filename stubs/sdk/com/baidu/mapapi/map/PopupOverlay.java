/* Stand-in for the Baidu map SDK's PopupOverlay: draws nothing and keeps nothing. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    public PopupOverlay(MapView mapView, PopupClickListener listener) {
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
    }

    public void hidePop() {
    }
}
