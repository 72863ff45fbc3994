package com.lorvotix.app.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * @Name JSON工具类
 * @Description 把对象的公有字段转换成JSON字符串（嵌套对象、列表同样转换）
 */
public class JSONUtil {

	/**
	 * 对象的公有字段转成JSON字符串，如 {"orderInfo":{"bookNumber":"2",...},"touristList":[...]}
	 */
	public static String ObjectField2json(Object object) {
		try {
			return toJson(object).toString();
		} catch (Exception e) {
			throw new IllegalArgumentException("ObjectField2json failed", e);
		}
	}

	private static Object toJson(Object value) throws Exception {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		JSONObject json = new JSONObject();
		for (Field field : value.getClass().getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				json.put(field.getName(), toJson(field.get(value)));
			}
		}
		return json;
	}
}
