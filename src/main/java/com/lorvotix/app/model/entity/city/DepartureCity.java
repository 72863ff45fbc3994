package com.lorvotix.app.model.entity.city;

import java.util.List;

/**
 * 出发城市的一个字母分组。
 */
public class DepartureCity {

    /** 分组字母 */
    private String tagName;
    /** 该分组下的城市 */
    private List<CityInfo> cityArray;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<CityInfo> getCityArray() {
        return cityArray;
    }

    public void setCityArray(List<CityInfo> cityArray) {
        this.cityArray = cityArray;
    }
}
