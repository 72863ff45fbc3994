/*
 * Part of the replacement server (see AppServer): browsing: the region tree, the ticket list with its
 * region / scenic-type / sort filters and pages, the ranking, the spots near a position, the departure
 * cities, and the promotion page (a small H5 page).
 */
package com.lorvotix.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BrowseApi {

    /** Sort keys of the ticket list (the app's sort_order_value 2, 5, 4, 3): default, price up, price down, popularity. */
    static final int SORT_PRICE_UP = 5, SORT_PRICE_DOWN = 4, SORT_POPULAR = 3;

    private BrowseApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;

        server.on("scenicRegionTree", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("regionList", regionTree(catalogue));
            return data;
        });

        server.on("scenicListV400", request -> {
            int regionId = request.integer("regionId", 0);
            List<Map<String, Object>> spots = regionId == 0 ? new ArrayList<Map<String, Object>>(catalogue.list("scenics")) : catalogue.spotsIn(regionId);
            List<Map<String, Object>> types = typesOf(catalogue, spots);
            int typeId = request.integer("scenicTypeId", 0);
            if (typeId != 0) {
                spots.removeIf(spot -> Catalogue.intOf(spot, "typeId") != typeId);
            }
            Comparator<Map<String, Object>> order = sortOrder(request.integer("sortKey", 0));
            if (order != null) {
                spots.sort(order);
            }
            double lat = request.number("lat", 0), lng = request.number("lng", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : request.page(spots)) {
                Map<String, Object> info = HomeApi.productRow(server, spot, "scenicId", "lowestPromoPrice", "originPrice");
                int metres = lat == 0 && lng == 0 ? 0 : metresTo(spot, lat, lng);
                info.put("distance", metres);
                info.put("distanceDesc", metres == 0 ? "" : distanceText(metres));
                info.put("isReturnCash", 0);
                list.add(info);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("scenicCount", spots.size());
            data.put("pageCount", Request.pageCount(spots.size(), request.integer("limit", 10)));
            data.put("list", list);
            data.put("scenicTypes", types);
            return data;
        });

        server.on("topTickets", request -> {
            List<Map<String, Object>> spots = new ArrayList<Map<String, Object>>(catalogue.list("scenics"));
            spots.sort(HomeApi.BY_SALES);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : spots.subList(0, Math.min(spots.size(), request.integer("limit", 20)))) {
                list.add(HomeApi.productRow(server, spot, "scenicId", "price", null));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("list", list);
            return data;
        });

        server.on("ticketNearbyScenicsV400", request -> {
            double lat = request.number("lat", 0), lng = request.number("lng", 0);
            if (lat == 0 && lng == 0) {
                // not located: the centre of the city the app names
                Map<String, Object> city = catalogue.find("cities", "cityCode", request.str("currentCityCode"));
                if (city == null) {
                    throw new AppServer.ApiError(AppServer.PARAM_ERROR, "无法确定您的位置");
                }
                lat = ((Number) city.get("lat")).doubleValue();
                lng = ((Number) city.get("lng")).doubleValue();
            }
            final double fromLat = lat, fromLng = lng;
            List<Map<String, Object>> spots = new ArrayList<Map<String, Object>>(catalogue.list("scenics"));
            spots.sort(Comparator.comparingInt((Map<String, Object> s) -> metresTo(s, fromLat, fromLng)));
            int limit = request.integer("limited", 10);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : request.page(spots, limit)) {
                int metres = metresTo(spot, fromLat, fromLng);
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("scenicId", spot.get("scenicId"));
                info.put("name", spot.get("name"));
                info.put("productTypeName", HomeApi.typeName(catalogue, Catalogue.intOf(spot, "typeId")));
                info.put("scenicImage", server.image((String) spot.get("image")));
                info.put("lowestPromoPrice", HomeApi.lowestPromoPrice(spot));
                info.put("originalPrice", HomeApi.lowestPrice(spot));
                info.put("travelCount", spot.get("sales"));
                info.put("satisfaction", spot.get("satisfaction"));
                info.put("address", spot.get("address"));
                info.put("openTime", spot.get("openTime"));
                info.put("distance", distanceText(metres));
                info.put("distanceValue", metres);
                info.put("isReturnCash", 0);
                list.add(info);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("pageCount", Request.pageCount(spots.size(), limit));
            data.put("list", list);
            return data;
        });

        server.on("allDepartureCitiesV381", request -> {
            List<Map<String, Object>> popular = new ArrayList<Map<String, Object>>();
            Map<String, List<Map<String, Object>>> byLetter = new TreeMap<String, List<Map<String, Object>>>();
            List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>(catalogue.list("cities"));
            cities.sort(Comparator.comparing((Map<String, Object> c) -> (String) c.get("cityPingYin")));
            for (Map<String, Object> city : cities) {
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                for (String key : new String[] {"cityCode", "cityName", "cityCapital", "cityPingYin"}) {
                    info.put(key, city.get(key));
                }
                if (Boolean.TRUE.equals(city.get("popular"))) {
                    popular.add(info);
                }
                byLetter.computeIfAbsent((String) city.get("cityCapital"), k -> new ArrayList<Map<String, Object>>()).add(info);
            }
            List<Map<String, Object>> departure = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, List<Map<String, Object>>> letter : byLetter.entrySet()) {
                Map<String, Object> tag = new LinkedHashMap<String, Object>();
                tag.put("tagName", letter.getKey());
                tag.put("cityArray", letter.getValue());
                departure.add(tag);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("popularCities", popular);
            data.put("departureCities", departure);
            return data;
        });

        server.context("/h5/promotion", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            AppServer.send(exchange, 200, promotionPage(server).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The order of a sortKey of the ticket lists (price up, price down, popularity); null for the default. */
    static Comparator<Map<String, Object>> sortOrder(int sortKey) {
        return sortKey == SORT_PRICE_UP ? HomeApi.BY_PRICE : sortKey == SORT_PRICE_DOWN ? HomeApi.BY_PRICE.reversed()
                : sortKey == SORT_POPULAR ? HomeApi.BY_SALES : null;
    }

    /**
     * The regions as a tree of three levels: areas, provinces (the catalogue's regions), cities; each
     * node counts the scenic spots under it.
     */
    static List<Map<String, Object>> regionTree(Catalogue catalogue) {
        Map<Object, Map<String, Object>> areas = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> province : catalogue.list("regions")) {
            Map<String, Object> area = areas.computeIfAbsent(province.get("areaId"),
                    id -> node(id, province.get("areaName"), new ArrayList<Map<String, Object>>()));
            List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> city : Catalogue.children(province, "regionList")) {
                cities.add(node(city.get("regionId"), city.get("regionName"), new ArrayList<Map<String, Object>>()));
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> provinces = (List<Map<String, Object>>) area.get("regionList");
            provinces.add(node(province.get("regionId"), province.get("regionName"), cities));
        }
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>(areas.values());
        for (Map<String, Object> area : tree) {
            count(catalogue, area);
        }
        return tree;
    }

    private static Map<String, Object> node(Object id, Object name, List<Map<String, Object>> children) {
        Map<String, Object> node = new LinkedHashMap<String, Object>();
        node.put("regionId", id);
        node.put("regionName", name);
        node.put("childrenCount", 0);
        node.put("regionList", children);
        return node;
    }

    /** Fills childrenCount with the number of spots under a node (a leaf is a city); returns it. */
    private static int count(Catalogue catalogue, Map<String, Object> node) {
        List<Map<String, Object>> children = Catalogue.children(node, "regionList");
        int count = children.isEmpty() ? catalogue.filter("scenics", "regionId", node.get("regionId")).size() : 0;
        for (Map<String, Object> child : children) {
            count += count(catalogue, child);
        }
        node.put("childrenCount", count);
        return count;
    }

    /** The scenic types of some spots, the most sold first, after an "all types" entry (typeId 0). */
    static List<Map<String, Object>> typesOf(Catalogue catalogue, List<Map<String, Object>> spots) {
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        types.add(type(0, "全部类型", 0));
        for (Map.Entry<Integer, Integer> sales : HomeApi.salesByType(spots).entrySet()) {
            types.add(type(sales.getKey(), HomeApi.typeName(catalogue, sales.getKey()), sales.getValue()));
        }
        return types;
    }

    private static Map<String, Object> type(int typeId, String typeName, int hot) {
        Map<String, Object> type = new LinkedHashMap<String, Object>();
        type.put("typeId", typeId);
        type.put("typeName", typeName);
        type.put("hot", hot);
        return type;
    }

    static int metresTo(Map<String, Object> spot, double lat, double lng) {
        double km = HomeApi.distanceKm(lat, lng, spot);
        return (int) Math.max(1, Math.round(km * 1000));
    }

    static String distanceText(int metres) {
        return metres < 1000 ? metres + "米" : String.format("%.1f公里", metres / 1000.0);
    }

    /** The promotion page: the catalogue's promotion tickets at the promotion price, and what to share. */
    static String promotionPage(AppServer server) throws IOException {
        Map<String, Object> promotion = server.catalogue.record("promotion");
        StringBuilder items = new StringBuilder();
        String firstImage = "";
        for (Object ticketId : (List<?>) promotion.get("ticketIds")) {
            Map<String, Object> ticket = server.catalogue.ticket(ticketId);
            if (ticket != null) {
                Map<String, Object> spot = server.catalogue.spotOf(ticket);
                String image = server.image((String) spot.get("image"));
                firstImage = firstImage.isEmpty() ? image : firstImage;
                items.append("<li><img src=\"").append(image).append("\" width=\"80\" height=\"60\"> ")
                        .append(spot.get("name")).append(" ").append(ticket.get("ticketName"))
                        .append(" <del>¥").append(ticket.get("price")).append("</del> <b>¥")
                        .append(promotion.get("price")).append("</b></li>\n");
            }
        }
        String title = (String) promotion.get("title");
        String desc = (String) promotion.get("desc");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1><p>" + desc + "</p>\n<ul>\n" + items + "</ul>\n"
                + "<input type=\"hidden\" id=\"shareLink\" value=\"" + server.url("/h5/promotion") + "\">"
                + "<input type=\"hidden\" id=\"shareTitle\" value=\"" + title + "\">"
                + "<input type=\"hidden\" id=\"shareDesc\" value=\"" + desc + "\">"
                + "<img id=\"shareImg\" src=\"" + firstImage + "\" style=\"display:none\">\n</body></html>\n";
    }
}
