/*
 * Represents one region in a tree of scenic regions and exposes it through the DestinationData
 * interface. The classification id and name are read from regionId and regionName. The
 * classification list is the region list widened to DestinationData. Children are kept in
 * regionList, which setRegionList copies on the way in and getRegionList copies again on the way
 * out. The package, diy and picture getters return constants rather than stored values.
 */
package com.lorvotix.app.model.entity.ticket;

import com.lorvotix.app.model.entity.destination.DestinationData;

import java.util.ArrayList;
import java.util.List;

public class ScenicRegionInfo implements DestinationData<ScenicRegionInfo> {
    private int regionId;
    private String regionName;
    /**
     * Kept apart from regionList, because getIsHasChildren looks at the list and not this count. A
     * region with childrenCount 3 and an empty list therefore reports no children.
     */
    private int childrenCount;
    List<ScenicRegionInfo> regionList;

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

    @Override
    public int getChildrenCount() {
        return childrenCount;
    }

    @Override
    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    /**
     * Returns 0 for every region, since no field backs this value. getChildrenDiyCount behaves the
     * same way.
     */
    @Override
    public int getChildrenPackageCount() {
        return 0;
    }

    @Override
    public int getChildrenDiyCount() {
        return 0;
    }

    /**
     * Same value as regionId, so to change it, call setRegionId.
     */
    @Override
    public int getClassificationId() {
        return getRegionId();
    }

    @Override
    public void setClassificationId(int classificationId) {

    }

    @Override
    public String getClassificationName() {
        return getRegionName();
    }

    @Override
    public void setClassificationName(String classificationName) {

    }

    /**
     * Delegates to getRegionList, so it also returns a fresh copy that is never null.
     */
    @Override
    public List<DestinationData> getClassificationList() {
        return getRegionList();
    }

    @Override
    public void setClassificationList(List<ScenicRegionInfo> classificationList) {

    }

    /**
     * True only for a non-null, non-empty list. After setRegionList(null) the list is empty, so
     * this returns false.
     */
    @Override
    public boolean getIsHasChildren() {
        return regionList != null && !regionList.isEmpty();
    }

    @Override
    public void setIsHasChildren(boolean isHasChildren) {

    }

    @Override
    public String getPic() {
        return null;
    }

    @Override
    public void setPic(String pic) {

    }

    @Override
    public int getIsHavePic() {
        return 0;
    }

    @Override
    public void setIsHavePic(int isHavePic) {

    }

    /**
     * Builds a new ArrayList on each call and widens its elements to DestinationData. It never
     * returns null, and adding to or removing from the result leaves regionList unchanged.
     */
    public List<DestinationData> getRegionList() {
        List<DestinationData> list = new ArrayList<>();
        if (regionList != null) {
            list.addAll(regionList);
        }

        return list;
    }

    /**
     * Copies the entries into a fresh list, so the caller can change its own list later without
     * affecting this object. A null argument yields an empty list, not null.
     */
    public void setRegionList(List<ScenicRegionInfo> regionList) {
        this.regionList = new ArrayList<>();
        if (regionList != null) {
            this.regionList.addAll(regionList);
        }

    }

}
