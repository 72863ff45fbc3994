package com.lorvotix.app.model.entity.sso;

import java.io.Serializable;

/**
 * 产品分享内容（shareProductInfoV340）返回数据，也可以通过 Intent 传给分享页面。
 */
public class SocialShareResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 分享标题
	 */
	private String title;

	/**
	 * 分享内容
	 */
	private String content;

	/**
	 * 分享链接
	 */
	private String url;

	/**
	 * 缩略图地址
	 */
	private String thumbUrl;

	/**
	 * 大图地址
	 */
	private String bigImageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}
}
