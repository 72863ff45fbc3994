/*
 * Couples a DynamicChildInfo with the layout state of the child view that shows it: its width,
 * starting X and Y positions, and checked state. All fields are plain mutable values. Numbers
 * default to 0, the checked state to false, and the info to null.
 */
package com.lorvotix.app.model;

public class DynamicChildViewInfo {

	/**
	 * The reference is stored and returned as given.
	 */
	private DynamicChildInfo info;
	private int width;//child view的宽度
	private int linestartXPosition;//显示child view的开始的X坐标
	/**
	 * Y coordinate where the child view starts, paired with linestartXPosition.
	 */
	private int linestartYPosition;
	private boolean isChecked;//child view是否被选中
	
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getLinestartXPosition() {
		return linestartXPosition;
	}
	public void setLinestartXPosition(int linestartXPosition) {
		this.linestartXPosition = linestartXPosition;
	}
	public int getLinestartYPosition() {
		return linestartYPosition;
	}
	public void setLinestartYPosition(int linestartYPosition) {
		this.linestartYPosition = linestartYPosition;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public DynamicChildInfo getInfo() {
		return info;
	}
	public void setInfo(DynamicChildInfo info) {
		this.info = info;
	}
}
