/* Stand-in for Google Analytics v3's MapBuilder: builds plain hit maps. Keys: "&t" hit type
 * (appview, event, exception, timing); event "&ec" "&ea" "&el" "&ev"; exception "&exd" "&exf" ("1"/"0");
 * timing "&utc" "&utt" "&utv" "&utl". Null values are left out. */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mMap = new HashMap<String, String>();

    private MapBuilder() {
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().put("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action)
                .put("&el", label).put("&ev", value == null ? null : String.valueOf(value));
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return new MapBuilder().put("&t", "exception").put("&exd", description)
                .put("&exf", fatal == null ? null : (fatal.booleanValue() ? "1" : "0"));
    }

    public static MapBuilder createTiming(String category, Long intervalInMilliseconds, String name,
            String label) {
        return new MapBuilder().put("&t", "timing").put("&utc", category)
                .put("&utt", intervalInMilliseconds == null ? null : String.valueOf(intervalInMilliseconds))
                .put("&utv", name).put("&utl", label);
    }

    /** Copies every entry of params into the hit; null values are skipped. */
    public MapBuilder setAll(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /** A new modifiable copy of the hit built so far. */
    public Map<String, String> build() {
        return new HashMap<String, String>(mMap);
    }

    private MapBuilder put(String key, String value) {
        if (key != null && value != null) {
            mMap.put(key, value);
        }
        return this;
    }
}
