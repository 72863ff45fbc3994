/*
 * Plain data holder for one traveller's name and identity document.
 */
package com.lorvotix.app.model;

public class TouristInfo {
	public String name; 
	public String psptType; //0:身份证 1:护照
	public String psptId;

}
