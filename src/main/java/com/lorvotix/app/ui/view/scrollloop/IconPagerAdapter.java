/*
 * Supplies a page count and an icon resource id per page index.
 */
package com.lorvotix.app.ui.view.scrollloop;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
