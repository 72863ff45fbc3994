/*
 * Plain data holder for one sub-category, kept as three strings.
 */
package com.lorvotix.app.model;

public class CategoryInfo {
	public String subId,subName, subScenicsNo;
}
