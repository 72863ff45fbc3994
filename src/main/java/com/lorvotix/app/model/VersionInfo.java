/*
 * Holds an int result and a url from a version check.
 */
package com.lorvotix.app.model;

public class VersionInfo {
	public int result;
	public String url;
}
