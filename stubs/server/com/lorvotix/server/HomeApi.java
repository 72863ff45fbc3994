/*
 * Part of the replacement server (see AppServer): the start and the home screen: the city nearest a
 * position, the hotline, the upgrade check, the recommended product and the home data of a city.
 */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    /** Scenic spots, best sellers first. */
    static final Comparator<Map<String, Object>> BY_SALES = Comparator.comparingInt((Map<String, Object> s) -> Catalogue.intOf(s, "sales")).reversed();
    /** Scenic spots, the lowest promotion price first. */
    static final Comparator<Map<String, Object>> BY_PRICE = Comparator.comparingInt(HomeApi::lowestPromoPrice);

    private HomeApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;

        server.on("bookCity", request -> {
            Map<String, Object> city = nearestCity(catalogue, request.number("lat", 0), request.number("lng", 0));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("cityCode", city.get("cityCode"));
            data.put("cityName", city.get("cityName"));
            // 1: tickets of this city can be booked
            data.put("supportedType", catalogue.filter("scenics", "cityCode", city.get("cityCode")).isEmpty() ? 0 : 1);
            return data;
        });

        server.on("phoneNum", request -> catalogue.get("phone"));

        server.on("checkUpgradeV382", request -> {
            Map<String, Object> version = catalogue.record("version");
            String current = request.str("currentVersion");
            String latest = (String) version.get("latestVersionNumber");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isUpgradeNeeded", compareVersions(current, latest) < 0);
            data.put("isForceUpgrade", compareVersions(current, (String) version.get("minVersionNumber")) < 0);
            data.put("latestVersionNumber", latest);
            data.put("upgradeReason", version.get("upgradeReason"));
            data.put("upgradePath", server.url((String) version.get("upgradePath")));
            @SuppressWarnings("unchecked")
            Map<String, Object> splash = new LinkedHashMap<String, Object>((Map<String, Object>) version.get("splash"));
            splash.put("splashUrl", server.url((String) splash.get("splashUrl")));
            data.put("splash", splash);
            return data;
        });

        server.on("ticketHomeRecommendV210", request -> {
            List<Map<String, Object>> spots = spotsOf(catalogue, request.str("cityCode"));
            if (spots.isEmpty()) {
                throw new AppServer.ApiError(AppServer.PRODUCT_NOT_EXIST, "该城市暂无推荐");
            }
            Map<String, Object> top = spots.get(0);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("productId", top.get("scenicId"));
            data.put("productType", 4);
            data.put("price", lowestPromoPrice(top));
            data.put("productName", top.get("name"));
            data.put("address", top.get("address"));
            data.put("openTime", top.get("openTime"));
            data.put("imageUrl", server.image((String) top.get("image")));
            return data;
        });

        server.on("getTicketHomeData", request -> {
            String cityCode = request.str("cityCode");
            Map<String, Object> city = catalogue.find("cities", "cityCode", cityCode);
            List<Map<String, Object>> spots = spotsOf(catalogue, cityCode);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> advertise = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ad : catalogue.list("advertise")) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(ad);
                copy.put("url", server.url((String) ad.get("url")));
                advertise.add(copy);
            }
            data.put("advertise", advertise);
            data.put("scenicTypes", scenicTypesOf(server, spots, city));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : spots) {
                list.add(productRow(server, spot, "scenicId", "lowestPromoPrice", "originPrice"));
            }
            data.put("list", list);
            return data;
        });
    }

    /** The city of the catalogue nearest to a position. */
    static Map<String, Object> nearestCity(Catalogue catalogue, double lat, double lng) {
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> city : catalogue.list("cities")) {
            double d = distanceKm(lat, lng, city);
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The distance from a position to a place of the catalogue (its lat, lng). */
    static double distanceKm(double lat, double lng, Map<String, Object> place) {
        return distanceKm(lat, lng, ((Number) place.get("lat")).doubleValue(), ((Number) place.get("lng")).doubleValue());
    }

    /** The scenic spots of a city, best sellers first. */
    static List<Map<String, Object>> spotsOf(Catalogue catalogue, String cityCode) {
        List<Map<String, Object>> spots = new ArrayList<Map<String, Object>>(catalogue.filter("scenics", "cityCode", cityCode));
        spots.sort(BY_SALES);
        return spots;
    }

    static int lowestPromoPrice(Map<String, Object> spot) {
        return lowest(spot, "promoPrice");
    }

    static int lowestPrice(Map<String, Object> spot) {
        return lowest(spot, "price");
    }

    /** The lowest price field of a spot's tickets (0 without tickets). */
    private static int lowest(Map<String, Object> spot, String priceKey) {
        int lowest = Integer.MAX_VALUE;
        for (Map<String, Object> ticket : Catalogue.children(spot, "tickets")) {
            lowest = Math.min(lowest, Catalogue.intOf(ticket, priceKey));
        }
        return lowest == Integer.MAX_VALUE ? 0 : lowest;
    }

    /**
     * A scenic spot as a product row of the lists: its id under idKey, its lowest promotion price under
     * promoPriceKey and its lowest price under priceKey (left out when null).
     */
    static Map<String, Object> productRow(AppServer server, Map<String, Object> spot, String idKey, String promoPriceKey, String priceKey) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put(idKey, spot.get("scenicId"));
        info.put("name", spot.get("name"));
        info.put("productTypeName", typeName(server.catalogue, Catalogue.intOf(spot, "typeId")));
        info.put("largeImage", server.image((String) spot.get("image")));
        info.put("smallImage", server.image((String) spot.get("image")));
        info.put(promoPriceKey, lowestPromoPrice(spot));
        if (priceKey != null) {
            info.put(priceKey, lowestPrice(spot));
        }
        info.put("travelCount", spot.get("sales"));
        info.put("satisfaction", spot.get("satisfaction"));
        info.put("remarkCount", Catalogue.children(spot, "remarks").size());
        info.put("address", spot.get("address"));
        info.put("openTime", spot.get("openTime"));
        return info;
    }

    static String typeName(Catalogue catalogue, int typeId) {
        Map<String, Object> type = catalogue.find("scenicTypes", "typeId", typeId);
        return type == null ? "" : (String) type.get("typeName");
    }

    /** The scenic types that a city's spots have, the most sold type first, each with the city as region. */
    static List<Map<String, Object>> scenicTypesOf(AppServer server, List<Map<String, Object>> spots, Map<String, Object> city) {
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        for (Map.Entry<Integer, Integer> sales : salesByType(spots).entrySet()) {
            int typeId = sales.getKey();
            Map<String, Object> first = spots.stream().filter(s -> Catalogue.intOf(s, "typeId") == typeId).findFirst().get();
            Map<String, Object> type = new LinkedHashMap<String, Object>();
            type.put("typeId", typeId);
            type.put("typeName", typeName(server.catalogue, typeId));
            type.put("themeDesc", server.catalogue.find("scenicTypes", "typeId", typeId).get("themeDesc"));
            type.put("regionId", city == null ? 0 : Integer.parseInt((String) city.get("cityCode")));
            type.put("regionName", city == null ? "" : city.get("cityName"));
            type.put("themeImage", server.image((String) first.get("image")));
            type.put("hot", sales.getValue());
            types.add(type);
        }
        return types;
    }

    /** The sales of each scenic type among some spots, the most sold type first. */
    static Map<Integer, Integer> salesByType(List<Map<String, Object>> spots) {
        Map<Integer, Integer> sales = new LinkedHashMap<Integer, Integer>();
        for (Map<String, Object> spot : spots) {
            sales.merge(Catalogue.intOf(spot, "typeId"), Catalogue.intOf(spot, "sales"), Integer::sum);
        }
        List<Integer> typeIds = new ArrayList<Integer>(sales.keySet());
        typeIds.sort((a, b) -> sales.get(b) - sales.get(a));
        Map<Integer, Integer> sorted = new LinkedHashMap<Integer, Integer>();
        for (Integer typeId : typeIds) {
            sorted.put(typeId, sales.get(typeId));
        }
        return sorted;
    }

    /** Compares dotted version numbers ("1.10" is after "1.9"); a missing version counts as oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Request.toInt(pa[i], 0) : 0, y = i < pb.length ? Request.toInt(pb[i], 0) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
