/*
 * Maps positions in a week grid to java.util.Calendar day constants, and looks up localized
 * weekday names from string resources using those same constants as indexes.
 */
package com.lorvotix.app.ui.calendar;

import android.content.Context;

import com.lorvotix.app.ui.R;

import java.util.Calendar;

public class DayStyle {

	private static String[] getWeekDayNames(Context activity) {
		// Slots are indexed by the Calendar constants SUNDAY (1) through SATURDAY (7), so indexes
		// 0, 8 and 9 stay null.
		String[] weekdaylist = new String[10];
		weekdaylist[Calendar.SUNDAY] = activity.getResources().getString(R.string.sunday);
		weekdaylist[Calendar.MONDAY] = activity.getResources().getString(R.string.monday);
		weekdaylist[Calendar.TUESDAY] = activity.getResources().getString(R.string.tuesday);
		weekdaylist[Calendar.WEDNESDAY] = activity.getResources().getString(R.string.wednesday);
		weekdaylist[Calendar.THURSDAY] = activity.getResources().getString(R.string.thursday);
		weekdaylist[Calendar.FRIDAY] = activity.getResources().getString(R.string.friday);
		weekdaylist[Calendar.SATURDAY] = activity.getResources().getString(R.string.saturday);
		return weekdaylist;

	}

	/**
	 * iDay must be a Calendar day constant, and the resources are read again on every call.
	 */
	public static String getWeekDayName(int iDay, Context context) {
		String[] weekdaylist = getWeekDayNames(context);
		return weekdaylist[iDay];
	}

	/**
	 * Returns -1 when iFirstDayOfWeek is neither MONDAY nor SUNDAY. With a Monday start, index 0
	 * gives MONDAY (2) and index 6 gives 8, which becomes SUNDAY.
	 */
	public static int getWeekDay(int index, int iFirstDayOfWeek) {

		int iWeekDay = -1;
		if (iFirstDayOfWeek == Calendar.MONDAY) {
			iWeekDay = index + Calendar.MONDAY;
			// Wrap past Saturday back to Sunday
			if (iWeekDay > Calendar.SATURDAY) {
				iWeekDay = Calendar.SUNDAY;
			}
		}
		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			iWeekDay = index + Calendar.SUNDAY;
		}
		return iWeekDay;
	}
}
