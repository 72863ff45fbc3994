/*
 * Carries the outcome of a password change as an int code plus a message string, with no meaning
 * fixed for the codes here.
 */
package com.lorvotix.app.model.entity.password;

public class ChangePasswordResponse {

	private int result;
	private String tip;

	public int getResult() {
		return result;
	}

	public String getTip() {
		return tip;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
