package com.lorvotix.app.model.entity.sso;

/**
 * H5 活动页通过 JS 回调提供的分享内容，供分享菜单使用。
 */
public class AdvertiseShareResponseData {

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
	 * 大图地址
	 */
	private String imageUrl;

	/**
	 * 缩略图地址
	 */
	private String thumbUrl;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
