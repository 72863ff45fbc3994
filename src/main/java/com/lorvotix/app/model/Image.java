/*
 * Serializable holder for the small and large image URLs of one picture.
 */
package com.lorvotix.app.model;

import java.io.Serializable;

public class Image implements Serializable {
	/**
	 * A fixed ID keeps previously serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = -2025253787426302261L;
	private String simage;//小图地址
	private String bimage;//大图地址
	public String getSimage() {
		return simage;
	}
	public String getBimage() {
		return bimage;
	}
	/**
	 * Sets simage, the small-image address.
	 */
	public void setSiamge(String siamge) {
		this.simage = siamge;
	}
	public void setBimage(String bimage) {
		this.bimage = bimage;
	}
	
	
}
