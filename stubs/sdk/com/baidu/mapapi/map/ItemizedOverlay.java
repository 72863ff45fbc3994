/* Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its marker items in a list; taps are never
 * dispatched by this stand-in, subclasses override onTap. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {
    private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public synchronized void addItem(OverlayItem item) {
        mItems.add(item);
    }

    public synchronized void removeAll() {
        mItems.clear();
    }

    /** A copy of the items, in the order they were added. */
    public synchronized List<OverlayItem> getAllItem() {
        return new ArrayList<OverlayItem>(mItems);
    }

    public synchronized OverlayItem getItem(int index) {
        return mItems.get(index);
    }

    /** A tap on the map outside the items; returns whether it was handled. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    /** A tap on the item at index; returns whether it was handled. */
    protected boolean onTap(int index) {
        return false;
    }
}
