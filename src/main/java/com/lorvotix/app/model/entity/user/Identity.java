package com.lorvotix.app.model.entity.user;

import java.util.Date;

/**
 * 开启会话（beginSession）时提交的设备身份数据。
 */
public class Identity {

	/**
	 * 设备IMEI
	 */
	private String imei;

	/**
	 * 渠道号
	 */
	private int partner;

	/**
	 * 版本
	 */
	private String version;

	/**
	 * 创建时间
	 */
	private Date createTime;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getPartner() {
		return partner;
	}

	public void setPartner(int partner) {
		this.partner = partner;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
