/*
 * Plain data holder for one question and its answer, with type and date.
 */
package com.lorvotix.app.model;

public class ConsulationInfo {
	public String consultationType;
	public String question;
	public String answer;
	public String date;
	public String commonFlag;

}
