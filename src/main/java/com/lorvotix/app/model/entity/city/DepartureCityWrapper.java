package com.lorvotix.app.model.entity.city;

import java.util.List;

/**
 * 城市选择列表的一组：标题和该组的城市（含类型，见 CityInfoWrapper）。
 * 只在界面中使用，由 DepartureCitiesData 转换而来。
 */
public class DepartureCityWrapper {

    /** 分组标题 */
    private String tagName;
    private List<CityInfoWrapper> cityArray;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<CityInfoWrapper> getCityArray() {
        return cityArray;
    }

    public void setCityArray(List<CityInfoWrapper> cityArray) {
        this.cityArray = cityArray;
    }
}
