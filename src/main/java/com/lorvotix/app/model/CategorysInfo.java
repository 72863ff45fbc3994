/*
 * Holds one region's strings together with its list of CategoryInfo entries.
 */
package com.lorvotix.app.model;

import java.util.ArrayList;

public class CategorysInfo {
	public String regionId, regionName, regionPlacesNo;
	public ArrayList<CategoryInfo> categorys;

}
