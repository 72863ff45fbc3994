/*
 * Bundles a partner id and a session id string, with no validation, for passing as one object.
 */
package com.lorvotix.app.model.entity.phone;

public class PhoneInputInfo {
	private int partnerId;
	private String sessionID;

	public int getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

}
