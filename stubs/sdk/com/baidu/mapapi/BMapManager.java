/* Stand-in for the Baidu map SDK's BMapManager: init always succeeds and never reports an error; no network. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /** Returns true; the listener is never called. */
    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }
}
