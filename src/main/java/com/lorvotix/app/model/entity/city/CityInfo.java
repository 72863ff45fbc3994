package com.lorvotix.app.model.entity.city;

/**
 * 一个城市。cityCode 为 "0" 的项在列表中当作分组标题使用。
 */
public class CityInfo {

    /** 城市代码 */
    private String cityCode;
    /** 城市名称 */
    private String cityName;
    /** 城市拼音首字母 */
    private String cityCapital;
    /** 城市拼音 */
    private String cityPingYin;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCapital() {
        return cityCapital;
    }

    public void setCityCapital(String cityCapital) {
        this.cityCapital = cityCapital;
    }

    public String getCityPingYin() {
        return cityPingYin;
    }

    public void setCityPingYin(String cityPingYin) {
        this.cityPingYin = cityPingYin;
    }
}
