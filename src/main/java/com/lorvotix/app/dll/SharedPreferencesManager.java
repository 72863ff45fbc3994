/*
 * Reads and writes string and boolean settings in one private SharedPreferences file. It also
 * keeps a most-recent-first search history of up to ten terms, stored there as a single "#"-joined
 * string. putSearchHistory reads the list through getSearchHistoryList, reorders it and writes it
 * back with setSharedPreferences.
 */
package com.lorvotix.app.dll;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 共享的preferences控制类
 */
public class SharedPreferencesManager {

	/**
	 * 方法描述：</br>读共享文件，（返回空""为没有）<br>
	 * @param propertyName
	 * @return String
	 */
	public static String getSharedPreferences(String propertyName, Context context) {
		String name = context
				.getSharedPreferences("tickets", Context.MODE_PRIVATE)
				.getString(propertyName, "");
		return name;
	}

	/**
	 * 方法描述：</br>写共享文件，（返回false为失败）<br>
	 * @param propertyName
	 * @param propertyValue
	 * @return boolean
	 */
	public static boolean setSharedPreferences(String propertyName,
			String propertyValue, Context context) {
		// commit() writes synchronously and returns false if the write fails.
		return context.getSharedPreferences("tickets", Context.MODE_PRIVATE).edit().putString(propertyName, propertyValue).commit();
	}

	/**
	 * 方法描述：</br>读共享文件，（返回false为没有）<br>
	 * @param propertyName
	 * @return boolean
	 */
	public static boolean getSharedPreferencesbool(String propertyName, Context context) {
		boolean bo = context.getSharedPreferences("tickets", Context.MODE_PRIVATE).getBoolean(propertyName, false);
		return bo;
	}

	/**
	 * 方法描述：</br>写共享文件<br>
	 * @param propertyName
	 * @param propertyValue
	 * @return boolean
	 */
	public static boolean setSharedPreferencesbool(String propertyName,
			boolean propertyValue, Context context) {
		return context.getSharedPreferences("tickets", Context.MODE_PRIVATE).edit()
				.putBoolean(propertyName, propertyValue).commit();
	}
	/**
	 * 方法描述：把搜索词放到历史最前面，最多保留10条
	 */
	public static void putSearchHistory(String name,Context context){
		// Example: with "a#b#c" stored and name "b", b is removed to leave [a, c], then prepended,
		// which saves "b#a#c".
		List<String> searchList = getSearchHistoryList(context);
		if(searchList.contains(name)){
			searchList.remove(name);
		}
		// With ten stored terms the oldest one, which is last, is dropped, so adding the new term
		// keeps the count at ten.
		if(searchList.size()==10){
			searchList.remove(9);
		}
		List<String> searchNewList = new ArrayList<String>();
		searchNewList.add(name);
		searchNewList.addAll(searchList);
		StringBuilder s = new StringBuilder();
		for(int i=0;i<searchNewList.size()-1;i++){//0-9
			s.append(searchNewList.get(i));
			s.append("#");
		}
		// The last element is appended without a trailing "#"; the list is never empty here
		// because name was just added.
		s.append(searchNewList.get(searchNewList.size()-1));
		setSharedPreferences("search_history", s.toString(), context);
	}
	/**
	 * 方法描述：读取以"#"分隔的搜索历史
	 * @return List
	 */
	public static List<String> getSearchHistoryList(Context context){
		String s = getSharedPreferences("search_history", context);
		String regularExpression = "#";
		String[] arrays = s.split(regularExpression);
		List<String> list = new ArrayList<String>();
		// An unset key reads as "", and splitting it yields one empty element; the length check
		// returns an empty list instead.
		if(s.length()>0){
			list = new ArrayList<String>(Arrays.asList(arrays));
		}
		return list;
	}
}
