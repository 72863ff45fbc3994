/*
 * Plain data holder for one sub-region, with all three strings starting null.
 */
package com.lorvotix.app.model;

public class SubRegionInfo {
	public String subId = null, subName = null, subScenicsNo = null;

}
