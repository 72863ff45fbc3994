package com.lorvotix.app.model.entity.city;

import java.util.List;

/**
 * 全部出发城市（/allDepartureCitiesV381 返回）：热门城市和按字母分组的城市。
 */
public class DepartureCitiesData {

    /** 热门城市 */
    private List<CityInfo> popularCities;
    /** 按字母分组的城市 */
    private List<DepartureCity> departureCities;

    public List<CityInfo> getPopularCities() {
        return popularCities;
    }

    public void setPopularCities(List<CityInfo> popularCities) {
        this.popularCities = popularCities;
    }

    public List<DepartureCity> getDepartureCities() {
        return departureCities;
    }

    public void setDepartureCities(List<DepartureCity> departureCities) {
        this.departureCities = departureCities;
    }
}
