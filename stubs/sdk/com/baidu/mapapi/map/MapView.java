/* Stand-in for the Baidu map SDK's MapView: a FrameLayout that draws no map; it keeps its overlays in
 * a list, a centre and a zoom level. Spans follow the zoom level: longitude 360/2^zoom degrees,
 * latitude half of that. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final float DEFAULT_ZOOM = 12f;

    private final MapController mController = new MapController(this);
    private final List<Object> mOverlays = new ArrayList<Object>();
    private GeoPoint mCenter = new GeoPoint(0, 0);
    private float mZoomLevel = DEFAULT_ZOOM;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return mController;
    }

    /** There are no zoom controls to show. */
    public void setBuiltInZoomControls(boolean on) {
    }

    /** This stand-in never moves or animates, so the listener is not called. */
    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
    }

    /** The live overlay list (ItemizedOverlay, PopupOverlay, ...). */
    public List<Object> getOverlays() {
        return mOverlays;
    }

    public void refresh() {
        invalidate();
    }

    public GeoPoint getMapCenter() {
        return mCenter;
    }

    /** Visible longitude span in millionths of a degree. */
    public int getLongitudeSpan() {
        return (int) (360000000d / Math.pow(2, mZoomLevel));
    }

    /** Visible latitude span in millionths of a degree. */
    public int getLatitudeSpan() {
        return getLongitudeSpan() / 2;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        mOverlays.clear();
    }

    void setZoomLevel(float zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    void setCenter(GeoPoint center) {
        if (center != null) {
            mCenter = center;
        }
    }
}
