/*
 * Describes one visa type for a list: its type code, display name and count, plus a selected flag.
 * The flag is a plain boolean, so it starts as false.
 */
package com.lorvotix.app.model.entity.visa;

public class VisaCount 
{
	/**签证类型*/
	private int visaType;
	
	/**签证类型名*/
	private String visaTypeName;
	
	/**签证数量*/
	private int visaCount;
	
	/**有没有被选中,默认为false*/
	private boolean selected;

	public int getVisaType() {
		return visaType;
	}

	public void setVisaType(int visaType) {
		this.visaType = visaType;
	}

	public String getVisaTypeName() {
		return visaTypeName;
	}

	public void setVisaTypeName(String visaTypeName) {
		this.visaTypeName = visaTypeName;
	}

	public int getVisaCount() {
		return visaCount;
	}

	public void setVisaCount(int visaCount) {
		this.visaCount = visaCount;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
}
