/*
 * Generic holder for a numeric result code and its message.
 */
package com.lorvotix.app.model;

public class CodeMessageResult {
	public int code;
	public String message;

}
