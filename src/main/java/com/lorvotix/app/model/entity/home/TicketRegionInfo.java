/*
 * Models one node of a region tree: an id, a name, a child count and a list of child regions of
 * the same type, so regions can nest to any depth.
 */
package com.lorvotix.app.model.entity.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票二级或者三级分区
 *
 */
public class TicketRegionInfo {
    private int regionId;
    private String regionName;
    /**
     * Set separately and never derived from regionList, so the two can disagree.
     */
    private int childrenCount;
    private List<TicketRegionInfo> regionList;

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

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    /**
     * Never returns null. If no list has been set, the first call creates and stores an empty
     * ArrayList, so callers can add children directly.
     */
    public List<TicketRegionInfo> getRegionList() {
        if (null == regionList) {
            regionList = new ArrayList<>();
        }
        return regionList;
    }

    /**
     * A null argument is ignored and the current list is kept, so passing null cannot clear it.
     */
    public void setRegionList(List<TicketRegionInfo> list) {
        if (null != list) {
            regionList = list;
        }
    }
}
