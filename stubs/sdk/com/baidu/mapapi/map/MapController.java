/* Stand-in for the Baidu map SDK's MapController: stores zoom and centre on its MapView. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mMapView;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    /** Taps are never dispatched here. */
    public void enableClick(boolean enabled) {
    }

    public void setZoom(float zoomLevel) {
        mMapView.setZoomLevel(zoomLevel);
    }

    public void setCenter(GeoPoint point) {
        mMapView.setCenter(point);
    }
}
