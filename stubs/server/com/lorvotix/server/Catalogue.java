/*
 * Part of the replacement server (see AppServer): the catalogue read from catalogue.json beside this
 * file (cities, regions, scenic types, scenic spots with their tickets and plan dates, and the texts the
 * screens show). Read-only; what the app changes lives in Store.
 */
package com.lorvotix.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Catalogue {

    private final Map<String, Object> data;

    private Catalogue(Map<String, Object> data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    static Catalogue load() throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IOException("catalogue.json is missing beside " + Catalogue.class.getName());
            }
            return new Catalogue(AppServer.JSON.readValue(in, Map.class));
        }
    }

    /** A top-level value of the catalogue. */
    public Object get(String key) {
        return data.get(key);
    }

    /** A top-level record of the catalogue (null when absent). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> record(String key) {
        Object value = data.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /** A top-level list of records (empty when absent). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        Object value = data.get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : Collections.<Map<String, Object>>emptyList();
    }

    /** The record of a list whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String listKey, String field, Object value) {
        for (Map<String, Object> record : list(listKey)) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }

    /** The records of a list whose field equals the value. */
    public List<Map<String, Object>> filter(String listKey, String field, Object value) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : list(listKey)) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
                result.add(record);
            }
        }
        return result;
    }

    /** The ticket of an id among the scenic spots' tickets, or null. */
    public Map<String, Object> ticket(Object ticketId) {
        for (Map<String, Object> spot : list("scenics")) {
            for (Map<String, Object> ticket : children(spot, "tickets")) {
                if (String.valueOf(ticket.get("ticketId")).equals(String.valueOf(ticketId))) {
                    return ticket;
                }
            }
        }
        return null;
    }

    /** The scenic spot that sells a ticket, or null. */
    public Map<String, Object> spotOf(Map<String, Object> ticket) {
        for (Map<String, Object> spot : list("scenics")) {
            if (children(spot, "tickets").contains(ticket)) {
                return spot;
            }
        }
        return null;
    }

    /** The province (a record of "regions") among whose cities a scenic spot's city is, or null. */
    public Map<String, Object> provinceOf(Map<String, Object> spot) {
        for (Map<String, Object> province : list("regions")) {
            for (Map<String, Object> city : children(province, "regionList")) {
                if (intOf(city, "regionId") == intOf(spot, "regionId")) {
                    return province;
                }
            }
        }
        return null;
    }

    /** The scenic spots of a region of any level: a city, a province (its cities) or an area (its provinces). */
    public List<Map<String, Object>> spotsIn(int regionId) {
        List<Map<String, Object>> spots = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> spot : list("scenics")) {
            Map<String, Object> province = provinceOf(spot);
            if (intOf(spot, "regionId") == regionId
                    || province != null && (intOf(province, "regionId") == regionId || intOf(province, "areaId") == regionId)) {
                spots.add(spot);
            }
        }
        return spots;
    }

    /** A nested list of a record (empty when absent). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> children(Map<String, Object> record, String key) {
        Object value = record == null ? null : record.get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : Collections.<Map<String, Object>>emptyList();
    }

    /** A number field of a record as an int (0 when absent). */
    public static int intOf(Map<String, Object> record, String key) {
        Object value = record == null ? null : record.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
