/* Part of the replacement server (see AppServer): one decoded call with typed access to its input. */
package com.lorvotix.server;

import java.util.Map;

public class Request {

    public final String name;
    public final Map<String, Object> input;

    Request(String name, Map<String, Object> input) {
        this.name = name;
        this.input = input;
    }

    public String str(String key) {
        Object value = input.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int integer(String key, int defaultValue) {
        Object value = input.get(key);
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
}
