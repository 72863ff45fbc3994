package com.lorvotix.app.model.entity.ticket;

import java.io.Serializable;

/**
 * 景点主题分类。typeId 为 0 表示“全部”。
 * regionId、regionName 不为空时，打开列表时带上该区域。
 */
public class ScenicTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主题id
     */
    private int typeId;

    /**
     * 主题名称
     */
    private String typeName;

    /**
     * 热门标识，1 为热门，也用于排序
     */
    private int hot;

    /**
     * 区域id
     */
    private int regionId;

    /**
     * 区域名称
     */
    private String regionName;

    /**
     * 主题图片
     */
    private String themeImage;

    /**
     * 主题描述
     */
    private String themeDesc;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }
}
