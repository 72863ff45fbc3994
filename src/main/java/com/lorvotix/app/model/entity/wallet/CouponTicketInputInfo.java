package com.lorvotix.app.model.entity.wallet;

/**
 * 电子钱包优惠券（canFetchVouchers、getVouchers）入参。
 */
public class CouponTicketInputInfo {

	/**
	 * 设备id
	 */
	private String deviceId;

	/**
	 * 渠道号
	 */
	private String p;

	/**
	 * 设备序列号
	 */
	private String serialNum;

	/**
	 * 应用包名
	 */
	private String packageName;

	/**
	 * 设备型号
	 */
	private String modelType;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
}
