/* Stand-in for the Baidu location SDK's LocationClientOption: stores the options it is given. */
package com.baidu.location;

public class LocationClientOption {
    private boolean mOpenGps;
    private String mCoorType;
    private int mPriority;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
