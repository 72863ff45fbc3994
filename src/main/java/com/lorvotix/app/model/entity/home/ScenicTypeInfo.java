/*
 * Pairs a region (id and name) with a type (id and name) and an int named hot. All of these are
 * held in plain fields with direct getters and setters.
 */
package com.lorvotix.app.model.entity.home;

public class ScenicTypeInfo {
    private int regionId;
    private String regionName;
    private int typeId;
    private String typeName;
    /**
     * Nothing here orders entries by this value or limits its range; any int, including a negative
     * one, is stored as given.
     */
    private int hot;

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
}
