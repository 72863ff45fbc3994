/* Part of the replacement server (see AppServer): push tags, push statistics, dots and events. */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PushApi {

    private PushApi() {
    }

    static void register(final AppServer server) {
        // Tags: the city nearest the device, its system version, and "user" once its token is known.
        server.on("pushTagInfo", request -> {
            Set<String> tags = new LinkedHashSet<String>();
            Map<String, Object> city = HomeApi.nearestCity(server.catalogue, request.number("lat", 0), request.number("lng", 0));
            tags.add("city_" + city.get("cityCode"));
            if (request.str("systemVersion") != null) {
                tags.add("android_" + request.str("systemVersion"));
            }
            if (request.str("token") != null && !request.str("token").isEmpty()) {
                tags.add("user");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("tagList", new ArrayList<String>(tags));
            return data;
        });

        // A push opened on the device: its push id and/or product id with the device token; one of the ids is needed.
        server.on("statisticWithNotification", request -> {
            int pushId = request.integer("pushId", 0);
            int productId = request.integer("productId", 0);
            if (pushId == 0 && productId == 0) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "pushId or productId missing");
            }
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("pushId", pushId);
            record.put("productId", productId);
            record.put("token", request.str("token"));
            server.store.report("statisticWithNotification", record);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("success", true);
            return data;
        });

        server.on("markDot", request -> {
            server.store.report("markDot", new LinkedHashMap<String, Object>(request.input));
            return null;
        });

        server.on("submitEvent", request -> {
            Object events = request.get("events");
            if (!(events instanceof List)) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "events missing");
            }
            server.store.report("submitEvent", new LinkedHashMap<String, Object>(request.input));
            return null;
        });
    }
}
