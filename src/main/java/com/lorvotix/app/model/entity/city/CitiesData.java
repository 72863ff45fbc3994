package com.lorvotix.app.model.entity.city;

import java.util.List;

/**
 * 按标签（字母或“热门”）分组的城市列表。
 */
public class CitiesData {

    /** 分组标签 */
    private String tagName;
    private List<CityInfo> cities;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<CityInfo> getCities() {
        return cities;
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }
}
