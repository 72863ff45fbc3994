/*
 * Adds an int type tag to CityInfo that starts as TYPE_CITY (1); TYPE_QUICK_SEARCH is 2.
 */
package com.lorvotix.app.model.entity.city;

public class CityInfoWrapper extends CityInfo {

    public static final int TYPE_CITY = 1;
    public static final int TYPE_QUICK_SEARCH = 2;

    private int type = TYPE_CITY;

    public int getType() {
        return type;
    }

    /**
     * Accepts any int, so values other than the two constants are stored unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }
}
