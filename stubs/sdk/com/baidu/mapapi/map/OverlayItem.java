/* Stand-in for the Baidu map SDK's OverlayItem: a marker's point, title and snippet (the drawable
 * is not kept: nothing is drawn). Two items are equal when point, title and snippet are. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private final GeoPoint mPoint;
    private final String mTitle;
    private String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public void setMarker(Drawable marker) {
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OverlayItem)) {
            return false;
        }
        OverlayItem other = (OverlayItem) o;
        return same(mPoint, other.mPoint) && same(mTitle, other.mTitle) && same(mSnippet, other.mSnippet);
    }

    @Override
    public int hashCode() {
        int result = mPoint == null ? 0 : mPoint.hashCode();
        result = 31 * result + (mTitle == null ? 0 : mTitle.hashCode());
        return 31 * result + (mSnippet == null ? 0 : mSnippet.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
