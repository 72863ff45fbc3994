/* Part of the replacement server (see AppServer): one decoded call with typed access to its input. */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    public final Map<String, Object> input;

    Request(Map<String, Object> input) {
        this.input = input;
    }

    public String str(String key) {
        Object value = input.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int integer(String key, int defaultValue) {
        return toInt(input.get(key), defaultValue);
    }

    /** A whole number given as a number or as text; the default when there is none. */
    static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double number(String key, double defaultValue) {
        Object value = input.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean flag(String key) {
        Object value = input.get(key);
        return Boolean.TRUE.equals(value) || "true".equals(value) || "1".equals(String.valueOf(value));
    }

    public Object get(String key) {
        return input.get(key);
    }

    /** A nested object of the input (a map; empty when it is none). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    /** No value, or only white space. */
    static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }

    /** The request's page (field page, from 1) of a list, limit long (at least 1); empty past the end. */
    public <T> List<T> page(List<T> all, int limit) {
        int size = Math.max(1, limit);
        int from = (Math.max(1, integer("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The request's page of a list, as long as its field limit (10 when absent). */
    public <T> List<T> page(List<T> all) {
        return page(all, integer("limit", 10));
    }

    /** The request's page of a list under a key, with the page count. */
    public Map<String, Object> pageData(List<Map<String, Object>> all, String key) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pageCount", pageCount(all.size(), integer("limit", 10)));
        data.put(key, page(all));
        return data;
    }

    /** How many pages, limit long (at least 1), a count fills. */
    public static int pageCount(int count, int limit) {
        int size = Math.max(1, limit);
        return (count + size - 1) / size;
    }
}
