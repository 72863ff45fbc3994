/*
 * Describes a push item by a title, a type number, two further integers and a URL. The initial
 * values let a reader tell which fields were never assigned.
 */
package com.lorvotix.app.model.entity.productdetail;

public class PushTypeInfo {
	private String title;
	private int infoType = 0;
	/**
	 * Both pId and pType start at -1 rather than the int default 0, so -1 stays until a setter
	 * replaces it.
	 */
	private int pId = -1;
	private int pType = -1;
	private String url = null;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}

	public void setpType(int pType) {
		this.pType = pType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getInfoType() {
		return infoType;
	}

	public int getpId() {
		return pId;
	}

	public int getpType() {
		return pType;
	}

	public String getUrl() {
		return url;
	}
}
