/*
 * Pairs one DestinationData with on-screen layout values, namely a line start X and Y position and
 * a width, plus a checked flag. DestinationData is used as a raw type, so any implementation can
 * be stored here. Nothing in this class computes the positions; callers set them.
 */
package com.lorvotix.app.model.entity.destination;

/**
 * 目的地页面操作数据
 */

public class DestinationViewInfo {
	/**
	 * Held by reference, so changes to the stored object are visible through getDestinationData.
	 */
	private DestinationData destinationData;
	private int linestartXPosition;
	private int linestartYPosition;
	private int width;
	private boolean isChecked;
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public DestinationData getDestinationData() {
		return destinationData;
	}
	
	public void setDestinationData(DestinationData destinationData) {
		this.destinationData = destinationData;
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
	/**
	 * Uses the isChecked/setChecked boolean bean pattern; the flag starts as false.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
