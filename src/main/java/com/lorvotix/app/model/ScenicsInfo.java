/*
 * Holds a count string and a list of spots, which the constructor creates empty.
 */
package com.lorvotix.app.model;

import java.util.ArrayList;

public class ScenicsInfo {
	public String count = null;
	public ArrayList<ScenicInfo> scenicsInfoList = null;

	public ScenicsInfo() {
		scenicsInfoList = new ArrayList<ScenicInfo>();
	}

}
