package com.lorvotix.app.model.entity.sso;

import java.io.Serializable;

/**
 * 第三方平台的授权信息，保存在本地并在绑定页面之间通过 Intent 传递。
 * expiresTime 是过期时间的十进制文本，使用时再转换成 long。
 */
public class SSOUserSocialIdentity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 第三方平台类型
	 */
	private int pltType;

	/**
	 * 第三方平台的用户id
	 */
	private String uid;

	/**
	 * 授权token
	 */
	private String token;

	/**
	 * 授权过期时间
	 */
	private String expiresTime;

	public int getPltType() {
		return pltType;
	}

	public void setPltType(int pltType) {
		this.pltType = pltType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}
}
