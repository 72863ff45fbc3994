/*
 * Plain data holder for one recommended app; listBitmap caches its downloaded icon.
 */
package com.lorvotix.app.model;

import android.graphics.Bitmap;

public class AppInfo {
	public String title;
	public String desc;
	public String identifier;
	public String icon;
	public String url;
	public Bitmap listBitmap;

}
