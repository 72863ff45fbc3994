package com.lorvotix.app.model;

/**
 * 定位城市结果（/bookCity 返回）。
 * supportedType 为 1 表示该城市在可预订城市列表中。
 */
public class CurrentCityData {

    /** 城市代码 */
    private String cityCode;
    /** 城市名称 */
    private String cityName;
    /** 1 = 可预订城市，其他值 = 不支持 */
    private int supportedType;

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

    public int getSupportedType() {
        return supportedType;
    }

    public void setSupportedType(int supportedType) {
        this.supportedType = supportedType;
    }
}
