package com.lorvotix.app.model.entity.setting;

/**
 * 检查升级（checkUpgradeV382）入参。
 * splashId 为本地缓存的闪屏id，没有缓存时为0；width、height 为屏幕尺寸，用于返回合适的闪屏图片。
 */
public class CheckUpgradeInputInfo {

	/**
	 * 当前版本号
	 */
	private String currentVersion;

	/**
	 * 当前闪屏id
	 */
	private int splashId;

	/**
	 * 屏幕宽度
	 */
	private int width;

	/**
	 * 屏幕高度
	 */
	private int height;

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public int getSplashId() {
		return splashId;
	}

	public void setSplashId(int splashId) {
		this.splashId = splashId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
