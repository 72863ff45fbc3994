/*
 * Static date helpers for a month calendar that parse yyyy-MM-dd or yyyy-MM strings into shared
 * static Calendar objects and read back a weekday, a month length or a week count. Every call
 * except getCalCalendar overwrites NOWCALENDAR or STARTCALENDAR, so each result must be read
 * before the next call. When parsing fails the error is logged and the answer comes from whatever
 * time the calendar held before.
 */
package com.lorvotix.app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarHelper {

	private static final String TAG = "CALENDARHELPER";

	public static Calendar NOWCALENDAR = Calendar.getInstance(Locale.CHINA);
	/**
	 * Separate copy so getFirstDayToShow can move it without disturbing NOWCALENDAR.
	 */
	public static Calendar STARTCALENDAR = (Calendar)NOWCALENDAR.clone();
	public static SimpleDateFormat YEARMONTHDAY = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat YEARMONTH = new SimpleDateFormat("yyyy-MM");

	/**
	 * 获取当前日期在星期几
	 * @param date
	 * @return
	 */
	public static int getWeek(String date){
		int week = 0;
		try {
			NOWCALENDAR.setTime(YEARMONTHDAY.parse(date));
		} catch (ParseException e) {
			Log.e(TAG, "getWeek failed", e);
		}
		// Calendar counts Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for Saturday.
		week = NOWCALENDAR.get(Calendar.DAY_OF_WEEK) - 1;
		return week;
	}
	
	/**
	 * 获取当月的临界日期
	 * @param date
	 * @return
	 */
	public static int getEdgeDay(String date){
		int maxDay = 0;
		try {
			NOWCALENDAR.setTime(YEARMONTH.parse(date));
		} catch (ParseException e) {
			Log.e(TAG, "getEdgeDay failed", e);
		}
		maxDay = NOWCALENDAR.getActualMaximum(Calendar.DAY_OF_MONTH);
		return maxDay;
	}
	
	/**
	 * 获取第一天是在星期几
	 */
	public static int getFirstDayWeekDay(String date){
		int week = 0;
		try {
			NOWCALENDAR.setTime(YEARMONTHDAY.parse(date + "-" + "01"));
		} catch (ParseException e) {
			Log.e(TAG, "getFirstDayWeekDay failed", e);
		}
		week = NOWCALENDAR.get(Calendar.DAY_OF_WEEK) - 1;
		return week;
	}
	
	/**
	 * 获取最后一天是在星期几
	 */
	public static int getLastDayWeekDay(String date){
		int week = 0;
		try {
			// getEdgeDay itself resets NOWCALENDAR to the month start; the outer setTime then
			// moves it to the last day.
			NOWCALENDAR.setTime(YEARMONTHDAY.parse(date + "-" + getEdgeDay(date)));
		} catch (ParseException e) {
			Log.e(TAG, "getLadtDayWeekDay failed", e);
		}
		week = NOWCALENDAR.get(Calendar.DAY_OF_WEEK) - 1;
		return week;
	}
	
	/**
	 * 获取最后一天是在第几个星期
	 * @param date
	 * @return
	 */
	public static int getLastDayWeeks(String date){
		int week = 0;
		try {
			NOWCALENDAR.setTime(YEARMONTHDAY.parse(date + "-" + getEdgeDay(date)));
		} catch (ParseException e) {
			Log.e(TAG, "getLastDayWeeks failed", e);
		}
		// The week number within the month depends on the calendar's week settings taken from its
		// locale.
		week = NOWCALENDAR.get(Calendar.WEEK_OF_MONTH);
		return week;
	}
	
	/**
	 * 获取当前应该显示的最小值
	 * @param date
	 * @param moveday
	 * @return
	 */
	public static int getFirstDayToShow(String date, int moveday){
		try {
			STARTCALENDAR.setTime(YEARMONTHDAY.parse(date + "-" + "01"));
			// Example: moveday 5 from the first of a month that follows a 30-day month lands on
			// day 26, the value returned.
			STARTCALENDAR.add(Calendar.DAY_OF_MONTH, -moveday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return STARTCALENDAR.get(Calendar.DAY_OF_MONTH);
	}
	
	public static Calendar getCalCalendar(String date, int moveday){
		Calendar calCalendar = Calendar.getInstance(Locale.CHINA);
		try {
			calCalendar.setTime(YEARMONTHDAY.parse(date + "-" + "01"));
			calCalendar.add(Calendar.DAY_OF_MONTH, -moveday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return calCalendar;
	}
}
