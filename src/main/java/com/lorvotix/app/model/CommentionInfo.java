/*
 * Plain data holder for one user comment with its rating and cashback fields.
 */
package com.lorvotix.app.model;

public class CommentionInfo {
	public String userName;
	public String content;
	public String couponAmount;
	public String satisfaction;
	public boolean googMark;
	public String cashBack;
	public String date;
	
}
