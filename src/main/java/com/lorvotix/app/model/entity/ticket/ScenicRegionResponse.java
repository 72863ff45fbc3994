/*
 * Wraps the top-level list of ScenicRegionInfo nodes, each of which can hold its own child regions
 * in turn.
 */
package com.lorvotix.app.model.entity.ticket;

import java.util.List;

public class ScenicRegionResponse {
    List<ScenicRegionInfo> regionList;

    public List<ScenicRegionInfo> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<ScenicRegionInfo> regionList) {
        this.regionList = regionList;
    }
}
