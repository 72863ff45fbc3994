/* Part of the replacement server (see AppServer): search (keyword suggestions, hot words, search by id, results). */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchApi {

    /** Kinds of a suggestion (searchKeyType) and of a search (searchType): a keyword, a region, a scenic type. */
    static final int KEYWORD = 1, REGION = 2, SCENIC_TYPE = 3;
    /** The product type of scenic-spot tickets, the only products of the catalogue. */
    static final int TICKET = 4;

    private SearchApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;

        // "*" asks for the hot words; any other text for the regions, scenic types and spots whose names hold it
        server.on("keyWordAssociateV390", request -> {
            String word = request.str("keyWord") == null ? "" : request.str("keyWord").trim();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if ("*".equals(word)) {
                List<?> hotWords = (List<?>) catalogue.get("hotWords");
                for (int i = 0; i < hotWords.size(); i++) {
                    String hot = (String) hotWords.get(i);
                    addSuggestion(list, i + 1, hot, KEYWORD, matching(catalogue, KEYWORD, hot, 0).size());
                }
            } else if (!word.isEmpty()) {
                for (Map<String, Object> province : catalogue.list("regions")) {
                    if (((String) province.get("regionName")).contains(word)) {
                        addSuggestion(list, Catalogue.intOf(province, "regionId"), (String) province.get("regionName"), REGION,
                                matching(catalogue, REGION, null, Catalogue.intOf(province, "regionId")).size());
                    }
                    for (Map<String, Object> city : Catalogue.children(province, "regionList")) {
                        if (((String) city.get("regionName")).contains(word)) {
                            addSuggestion(list, Catalogue.intOf(city, "regionId"), (String) city.get("regionName"), REGION,
                                    matching(catalogue, REGION, null, Catalogue.intOf(city, "regionId")).size());
                        }
                    }
                }
                for (Map<String, Object> type : catalogue.list("scenicTypes")) {
                    if (((String) type.get("typeName")).contains(word)) {
                        addSuggestion(list, Catalogue.intOf(type, "typeId"), (String) type.get("typeName"), SCENIC_TYPE,
                                matching(catalogue, SCENIC_TYPE, null, Catalogue.intOf(type, "typeId")).size());
                    }
                }
                for (Map<String, Object> spot : catalogue.list("scenics")) {
                    if (((String) spot.get("name")).contains(word)) {
                        addSuggestion(list, Catalogue.intOf(spot, "scenicId"), (String) spot.get("name"), KEYWORD,
                                matching(catalogue, KEYWORD, (String) spot.get("name"), 0).size());
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("list", list.size() > 10 ? list.subList(0, 10) : list);
            return data;
        });

        server.on("searchById", request -> {
            Map<String, Object> spot = catalogue.find("scenics", "scenicId", request.str("productId"));
            if (spot == null) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "没有编号为" + request.str("productId") + "的产品");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("productId", spot.get("scenicId"));
            data.put("productType", TICKET);
            return data;
        });

        // The spots of the keyword (searchType 1) or of the region / scenic type classificationId (2 / 3),
        // narrowed to a scenic type (placeType), sorted by sortKey, one page of limit spots.
        server.on("searchV400", request -> {
            int productType = request.integer("productType", TICKET);
            List<Map<String, Object>> found = productType == TICKET || productType == 0
                    ? matching(catalogue, request.integer("searchType", KEYWORD), request.str("keyword"), request.integer("classificationId", 0))
                    : new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> scenicTypes = new ArrayList<Map<String, Object>>();
            scenicTypes.add(scenicType(0, "全部景点"));
            for (Map<String, Object> type : catalogue.list("scenicTypes")) {
                if (found.stream().anyMatch(spot -> Catalogue.intOf(spot, "typeId") == Catalogue.intOf(type, "typeId"))) {
                    scenicTypes.add(scenicType(Catalogue.intOf(type, "typeId"), (String) type.get("typeName")));
                }
            }
            int placeType = request.integer("placeType", 0);
            if (placeType > 0) {
                found.removeIf(spot -> Catalogue.intOf(spot, "typeId") != placeType);
            }
            found.sort(order(request.integer("sortKey", 2), request.str("startCity")));

            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : request.page(found)) {
                Map<String, Object> product = HomeApi.productRow(server, spot, "productId", "lowestPromoPrice", "lowestPrice");
                product.remove("productTypeName");
                product.put("productType", TICKET);
                list.add(product);
            }
            Map<String, Object> count = new LinkedHashMap<String, Object>();
            count.put("productType", TICKET);
            count.put("productTypeName", "门票");
            count.put("productCount", found.size());
            List<Map<String, Object>> counts = new ArrayList<Map<String, Object>>();
            counts.add(count);

            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("pageCount", Request.pageCount(found.size(), request.integer("limit", 10)));
            data.put("list", list);
            data.put("productCount", counts);
            data.put("scenicTypes", scenicTypes);
            return data;
        });
    }

    /** Adds a suggestion that leads to at least one product, once per name (a province and its only city share one). */
    private static void addSuggestion(List<Map<String, Object>> list, int id, String name, int type, int count) {
        if (count > 0 && list.stream().noneMatch(s -> name.equals(s.get("searchKeyName")))) {
            Map<String, Object> suggestion = new LinkedHashMap<String, Object>();
            suggestion.put("searchKeyId", id);
            suggestion.put("searchKeyName", name);
            suggestion.put("productCount", count);
            suggestion.put("searchKeyType", type);
            list.add(suggestion);
        }
    }

    /**
     * The spots of a search: for a keyword those whose name, address, city, province or scenic type holds it
     * (an empty keyword holds all); for a region those of the region (Catalogue.spotsIn); for a scenic
     * type those of the type.
     */
    static List<Map<String, Object>> matching(Catalogue catalogue, int searchType, String keyword, int classificationId) {
        if (searchType == REGION) {
            return catalogue.spotsIn(classificationId);
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> spot : catalogue.list("scenics")) {
            boolean hit;
            if (searchType == SCENIC_TYPE) {
                hit = Catalogue.intOf(spot, "typeId") == classificationId;
            } else {
                String k = keyword == null ? "" : keyword.trim();
                Map<String, Object> city = catalogue.find("cities", "cityCode", spot.get("cityCode"));
                Map<String, Object> province = catalogue.provinceOf(spot);
                hit = ((String) spot.get("name")).contains(k) || ((String) spot.get("address")).contains(k)
                        || (city != null && ((String) city.get("cityName")).contains(k))
                        || (province != null && ((String) province.get("regionName")).contains(k))
                        || HomeApi.typeName(catalogue, Catalogue.intOf(spot, "typeId")).contains(k);
            }
            if (hit) {
                found.add(spot);
            }
        }
        return found;
    }

    /** The ticket lists' order of the sortKey; by default the start city's spots first, then most travellers. */
    private static Comparator<Map<String, Object>> order(int sortKey, String startCity) {
        Comparator<Map<String, Object>> order = BrowseApi.sortOrder(sortKey);
        return order != null ? order
                : Comparator.comparing((Map<String, Object> s) -> !String.valueOf(s.get("cityCode")).equals(startCity)).thenComparing(HomeApi.BY_SALES);
    }

    private static Map<String, Object> scenicType(int typeId, String typeName) {
        Map<String, Object> type = new LinkedHashMap<String, Object>();
        type.put("typeId", typeId);
        type.put("typeName", typeName);
        return type;
    }
}
