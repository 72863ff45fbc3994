package com.lorvotix.app.model.entity.remark;

/**
 * 点评图片，缩略图用于列表，原图用于大图浏览。
 */
public class RemarkImage {

	/**
	 * 缩略图地址
	 */
	private String thumbUrl;

	/**
	 * 原图地址
	 */
	private String originalUrl;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
}
