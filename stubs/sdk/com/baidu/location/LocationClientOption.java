/* Stand-in for the Baidu location SDK's LocationClientOption: takes the options and keeps none; the
 * stand-in client delivers a fixed position whatever they are. */
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }
}
