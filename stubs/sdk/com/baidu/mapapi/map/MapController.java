/* Stand-in for the Baidu map SDK's MapController: stores zoom, centre and click setting on its MapView. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mMapView;
    private boolean mClickEnabled;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    public void enableClick(boolean enabled) {
        mClickEnabled = enabled;
    }

    public void setZoom(float zoomLevel) {
        mMapView.setZoomLevel(zoomLevel);
    }

    public void setCenter(GeoPoint point) {
        mMapView.setCenter(point);
    }
}
