/*
 * Holds one region and its sub-regions; the constructor starts the list empty, so it is never null
 * after construction.
 */
package com.lorvotix.app.model;

import java.util.ArrayList;

public class RegionInfo {
	public String regionId = null, regionName = null, regionPlacesNo = null;
	public ArrayList<SubRegionInfo> subRegionInfoList = null;

	public RegionInfo() {
		subRegionInfoList = new ArrayList<SubRegionInfo>();
	}

}
