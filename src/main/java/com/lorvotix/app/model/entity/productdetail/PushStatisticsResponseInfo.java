package com.lorvotix.app.model.entity.productdetail;

/**
 * 推送统计（statisticWithNotification）返回数据。
 */
public class PushStatisticsResponseInfo {

	/**
	 * 是否统计成功
	 */
	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
