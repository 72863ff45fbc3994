package com.lorvotix.app.model.entity.ticket;

/**
 * 景点列表（scenicListV400）入参。regionId 以字符串发送，同时用作缓存文件名。
 */
public class TicketsProductRequest {

    /**
     * 区域id
     */
    private String regionId;

    /**
     * 主题id
     */
    private int scenicTypeId;

    /**
     * 排序方式
     */
    private int sortKey;

    /**
     * 页码，从1开始
     */
    private int page;

    /**
     * 每页条数
     */
    private int limit;

    /**
     * 图片宽度
     */
    private int width;

    /**
     * 图片高度
     */
    private int height;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lng;

    /**
     * 是否来自主题分组
     */
    private boolean isFromGroupTheme;

    /**
     * 主题分组id
     */
    private int groupThemeId;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getScenicTypeId() {
        return scenicTypeId;
    }

    public void setScenicTypeId(int scenicTypeId) {
        this.scenicTypeId = scenicTypeId;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean getIsFromGroupTheme() {
        return isFromGroupTheme;
    }

    public void setIsFromGroupTheme(boolean isFromGroupTheme) {
        this.isFromGroupTheme = isFromGroupTheme;
    }

    public int getGroupThemeId() {
        return groupThemeId;
    }

    public void setGroupThemeId(int groupThemeId) {
        this.groupThemeId = groupThemeId;
    }
}
