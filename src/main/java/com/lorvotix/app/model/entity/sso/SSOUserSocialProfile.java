/*
 * Serializable profile record with a URL, a nickname and an int social type. The explicit
 * serialVersionUID makes Java serialization compare this fixed value instead of a hash computed
 * from the class structure, so editing fields does not by itself make existing streams unreadable.
 */
package com.lorvotix.app.model.entity.sso;

import java.io.Serializable;

public class SSOUserSocialProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String profileUrl;

	private String profileNickName;

	private int socialType;

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getProfileNickName() {
		return profileNickName;
	}

	public void setProfileNickName(String profileNickName) {
		this.profileNickName = profileNickName;
	}

	public int getSocialType() {
		return socialType;
	}

	public void setSocialType(int socialType) {
		this.socialType = socialType;
	}
}
