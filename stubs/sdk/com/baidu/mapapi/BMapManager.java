/* Stand-in for the Baidu map SDK's BMapManager: init always succeeds and never reports an error; no network. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context mContext;
    private String mKey;
    private MKGeneralListener mListener;

    public BMapManager(Context context) {
        mContext = context;
    }

    /** Stores the key and listener and returns true; the listener is never called. */
    public boolean init(String key, MKGeneralListener listener) {
        mKey = key;
        mListener = listener;
        return true;
    }
}
