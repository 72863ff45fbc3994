/* Part of the replacement server (see AppServer): scenic detail (detail, introduction, reviews, notes, traffic, Q&A, share, favourites). */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DetailApi {

    /** The product is not among the user's favourites. */
    static final int NOT_FAVOURITE = 710201;

    private DetailApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;
        final Store store = server.store;

        // The scenic spot with its pictures and its tickets grouped by kind (TicketProductDetailInfo).
        server.on("scenicDetail", request -> {
            Map<String, Object> spot = spot(catalogue, request.get("scenicId"));
            List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
            for (Object picture : listOf(spot.get("pictures"))) {
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("simage", server.image((String) picture));
                image.put("bimage", server.image((String) picture));
                images.add(image);
            }
            Map<Integer, Map<String, Object>> kinds = new LinkedHashMap<Integer, Map<String, Object>>();
            for (Map<String, Object> ticket : Catalogue.children(spot, "tickets")) {
                Map<String, Object> kind = kinds.computeIfAbsent(Catalogue.intOf(ticket, "ticketType"), type -> {
                    Map<String, Object> list = new LinkedHashMap<String, Object>();
                    list.put("ticketType", type);
                    list.put("ticketTypeName", ticket.get("ticketTypeName"));
                    list.put("ticketArray", new ArrayList<Map<String, Object>>());
                    return list;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> array = (List<Map<String, Object>>) kind.get("ticketArray");
                array.add(ticketInfo(ticket));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("productId", spot.get("scenicId"));
            data.put("productType", 4);
            data.put("scenicId", spot.get("scenicId"));
            data.put("name", spot.get("name"));
            data.put("images", images);
            data.put("lowestPromoPrice", HomeApi.lowestPromoPrice(spot));
            data.put("lowestPrice", HomeApi.lowestPrice(spot));
            data.put("remarkCount", remarksOf(server, spot).size());
            data.put("satisfaction", spot.get("satisfaction"));
            data.put("travelCount", spot.get("sales"));
            data.put("openTime", spot.get("openTime"));
            data.put("address", spot.get("address"));
            data.put("askNum", Catalogue.children(spot, "asks").size());
            data.put("groupBookTips", spot.get("groupBookTips"));
            data.put("recommendation", spot.get("recommendation"));
            data.put("ticketList", new ArrayList<Map<String, Object>>(kinds.values()));
            return data;
        });

        // Paragraphs (type 1 text, type 2 picture URL); also address, opening time and the text as one
        // piece, which the summary screen reads from the same call.
        server.on("scenicIntroduction", request -> {
            Map<String, Object> spot = spot(catalogue, request.get("scenicId"));
            List<Map<String, Object>> format = new ArrayList<Map<String, Object>>();
            StringBuilder text = new StringBuilder();
            for (Map<String, Object> paragraph : Catalogue.children(spot, "introduction")) {
                Map<String, Object> copy = new LinkedHashMap<String, Object>(paragraph);
                if (Catalogue.intOf(paragraph, "type") == 2) {
                    copy.put("content", server.url((String) paragraph.get("content")));
                } else {
                    text.append(text.length() == 0 ? "" : "\n").append(paragraph.get("content"));
                }
                format.add(copy);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("introductionFormat", format);
            data.put("address", spot.get("address"));
            data.put("openTime", spot.get("openTime"));
            data.put("introduction", text.toString());
            return data;
        });

        server.on("bookInfo", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("bookInfo", Catalogue.children(spot(catalogue, request.get("scenicId")), "bookInfo"));
            return data;
        });

        server.on("trafficInfo", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("trafficInfo", Catalogue.children(spot(catalogue, request.get("scenicId")), "trafficInfo"));
            return data;
        });

        // Reviews, newest written ones first, one page of them.
        server.on("remarkInfoV400", request -> {
            Map<String, Object> spot = spot(catalogue, request.get("productId"));
            List<Map<String, Object>> remarks = remarksOf(server, spot);
            Map<String, Object> data = request.pageData(remarks, "remarkList");
            data.put("totalNumber", remarks.size());
            data.put("satisfaction", spot.get("satisfaction"));
            return data;
        });

        // Questions of one type (0: all), one page of them, with the types the spot's questions have.
        server.on("ask", request -> {
            Map<String, Object> spot = spot(catalogue, request.get("productId"));
            int typeId = request.integer("typeId", 0);
            Map<Object, Map<String, Object>> types = new LinkedHashMap<Object, Map<String, Object>>();
            types.put(0, type(0, "全部"));
            List<Map<String, Object>> asks = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ask : Catalogue.children(spot, "asks")) {
                types.putIfAbsent(ask.get("typeId"), type(ask.get("typeId"), ask.get("typeName")));
                if (typeId == 0 || typeId == Catalogue.intOf(ask, "typeId")) {
                    Map<String, Object> content = new LinkedHashMap<String, Object>(ask);
                    content.remove("typeId");
                    asks.add(content);
                }
            }
            Map<String, Object> data = request.pageData(asks, "asks");
            data.put("types", new ArrayList<Map<String, Object>>(types.values()));
            return data;
        });

        // What a share of the product says; Weibo takes text only, so its text carries the link.
        server.on("shareProductInfoV340", request -> {
            Map<String, Object> spot = spot(catalogue, request.get("productId"));
            String url = server.url("/m/scenic/" + spot.get("scenicId"));
            String content = spot.get("name") + "门票低至" + HomeApi.lowestPromoPrice(spot) + "元，地址：" + spot.get("address");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("title", spot.get("name"));
            data.put("content", request.integer("shareType", -1) == 1 ? content + " " + url : content);
            data.put("url", url);
            data.put("thumbUrl", server.image((String) spot.get("image")));
            data.put("bigImageUrl", server.image((String) spot.get("image")));
            return data;
        });

        // Favourites of the logged-in user: success tells whether the product is one.
        server.on("isFavorite", request -> {
            if (!favourites(store, request).contains(request.integer("productId", 0))) {
                throw new AppServer.ApiError(NOT_FAVOURITE, "未收藏");
            }
            return true;
        });

        server.on("addFavoriteV330", request -> {
            Set<Integer> favourites = favourites(store, request);
            spot(catalogue, request.get("productId"));
            return favourites.add(request.integer("productId", 0)) ? "收藏成功" : "已收藏";
        });

        server.on("removeFavorite", request -> {
            Set<Integer> favourites = favourites(store, request);
            boolean removed = false;
            for (Object id : listOf(request.get("productIds"))) {
                removed |= favourites.remove(Integer.valueOf(String.valueOf(id)));
            }
            if (!removed) {
                throw new AppServer.ApiError(NOT_FAVOURITE, "未收藏");
            }
            return "已取消收藏";
        });
    }

    /** The scenic spot of an id; refused as "product does not exist" when the catalogue has none. */
    static Map<String, Object> spot(Catalogue catalogue, Object scenicId) throws AppServer.ApiError {
        Map<String, Object> spot = scenicId == null ? null : catalogue.find("scenics", "scenicId", scenicId);
        if (spot == null) {
            throw new AppServer.ApiError(AppServer.PRODUCT_NOT_EXIST, "该产品不存在");
        }
        return spot;
    }

    /** A ticket as the detail lists it (TicketArray). */
    private static Map<String, Object> ticketInfo(Map<String, Object> ticket) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("ticketId", ticket.get("ticketId"));
        info.put("ticketName", ticket.get("ticketName"));
        info.put("lowestPrice", ticket.get("price"));
        info.put("lowestPromoPrice", ticket.get("promoPrice"));
        info.put("drawType", ticket.get("drawType"));
        info.put("drawTypeName", ticket.get("drawTypeName"));
        info.put("getTicketTypeName", ticket.get("drawTypeName"));
        info.put("payment", ticket.get("payment"));
        info.put("paymentName", ticket.get("paymentName"));
        info.put("advanceBookTime", ticket.get("advanceBookTime"));
        for (String key : new String[] {"enterCertificateName", "expireTime", "couponUseLimit", "couponUseDesc",
                "returnCashBack", "cashBackDesc"}) {
            info.put(key, ticket.get(key));
        }
        return info;
    }

    /** The spot's reviews: those users wrote (newest first), then the catalogue's. */
    private static List<Map<String, Object>> remarksOf(AppServer server, Map<String, Object> spot) {
        List<Map<String, Object>> remarks = new ArrayList<Map<String, Object>>();
        synchronized (server.store.remarks) {
            for (Map<String, Object> written : server.store.remarks) {
                if (String.valueOf(spot.get("scenicId")).equals(String.valueOf(written.get("productId")))) {
                    remarks.add(0, remark(server, written));
                }
            }
        }
        for (Map<String, Object> remark : Catalogue.children(spot, "remarks")) {
            remarks.add(remark(server, remark));
        }
        return remarks;
    }

    /** A review as the app reads it (ProductRemark); pictures are named in "images". */
    private static Map<String, Object> remark(AppServer server, Map<String, Object> record) {
        Map<String, Object> remark = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"realName", "content", "satisfaction", "goodMark", "remarkTime", "travelTypeName", "subRemark",
                "couponAmount", "travelCouponAmount", "moneyAmount", "scoreAmount"}) {
            remark.put(key, record.get(key));
        }
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        for (Object name : listOf(record.get("images"))) {
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("thumbUrl", server.image(String.valueOf(name)));
            image.put("originalUrl", server.image(String.valueOf(name)));
            images.add(image);
        }
        remark.put("images", images);
        return remark;
    }

    private static List<?> listOf(Object value) {
        return value instanceof List ? (List<?>) value : List.of();
    }

    private static Map<String, Object> type(Object typeId, Object typeName) {
        Map<String, Object> type = new LinkedHashMap<String, Object>();
        type.put("typeId", typeId);
        type.put("typeName", typeName);
        return type;
    }

    /** The favourites of the request's user; refused as "not logged in" without one. */
    private static Set<Integer> favourites(Store store, Request request) throws AppServer.ApiError {
        return store.favouritesOf(Store.idOf(store.requireUser(request)));
    }
}
