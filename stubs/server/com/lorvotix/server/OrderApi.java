/*
 * Part of the replacement server (see AppServer): orders and remarks (order lists, details, cancel, contracts,
 * signing, remarks). The catalogue's "orders" are loaded into the store at start; the remark form, the sign
 * notice and the order pages' ad come from the catalogue ("remarkForm", "signNotice", "orderAd").
 */
package com.lorvotix.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {

    /** Order action bits (constant.OrderAction in the app). */
    static final int PAYABLE = 1, REMARKABLE = 2, SIGNABLE = 4, CANCELABLE = 8;
    /** Order status of a cancelled order. */
    static final int CANCELLED = 6;

    private OrderApi() {
    }

    static void register(final AppServer server) {
        final Store store = server.store;
        final Catalogue catalogue = server.catalogue;
        for (Map<String, Object> order : catalogue.list("orders")) {
            store.orders.put(Catalogue.intOf(order, "orderId"), new LinkedHashMap<String, Object>(order));
        }

        // orderType 0: all orders, 1: those waiting for the user (pay, sign, remark, cancel), 2: paid, yet to travel
        server.on("queryMyOrdersV340", request -> {
            Map<String, Object> user = store.requireUser(request);
            int orderType = request.integer("orderType", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> order : ordersOf(store, user)) {
                if (orderType == 0 || orderType == 1 && action(order) != 0 || orderType == 2 && toTravel(order)) {
                    list.add(orderInfo(server, order));
                }
            }
            return request.pageData(list, "orders");
        });

        server.on("cancelOrder", request -> {
            cancel(requireOrder(store, request, CANCELABLE, "该订单不能取消"));
            return null;
        });

        server.on("orderDetailV3", request -> {
            Map<String, Object> order = requireOrder(store, request, 0, null);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("orderId", order.get("orderId"));
            data.put("productName", order.get("productName"));
            data.put("startCity", order.get("startCity"));
            data.put("departureTime", order.get("planDate"));
            data.put("returnTime", order.get("returnDate"));
            data.put("adultCount", Catalogue.intOf(order, "adultCount"));
            data.put("childCount", Catalogue.intOf(order, "childCount"));
            putState(data, order, order.get("price") + "元");
            data.put("ad", ad(server));
            data.put("contactName", order.get("contactName"));
            data.put("contactCellPhone", order.get("contactCellPhone"));
            data.put("contactFixPhone", order.get("contactFixPhone"));
            data.put("contactMail", order.get("contactMail"));
            data.put("tourists", order.get("tourists"));
            data.put("flightInfo", order.get("flightInfo"));
            data.put("hotelInfo", order.get("hotelInfo"));
            return data;
        });

        server.on("ticketOrderDetail", request -> {
            Map<String, Object> order = requireOrder(store, request, 0, null);
            Map<String, Object> spot = catalogue.find("scenics", "scenicId", order.get("productId"));
            Map<String, Object> ticket = catalogue.ticket(order.get("ticketId"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("scenicId", order.get("productId"));
            data.put("orderTime", order.get("orderTime"));
            data.put("planDate", order.get("planDate"));
            putState(data, order, String.valueOf(order.get("price")));
            data.put("ad", ad(server));
            data.put("pickUpType", ticket == null ? null : ticket.get("drawTypeName"));
            data.put("pickUpAddress", spot == null ? null : spot.get("address"));
            data.put("walletTicketId", order.get("walletTicketId"));
            for (String key : new String[] {"contactName", "contactCellPhone", "contactMail", "contactPaperType", "contactPaperId", "tourists"}) {
                data.put(key, order.get(key));
            }
            return data;
        });

        // A ticket of a paid order for the wallet app; the same id on every call
        server.on("createTicketVoucher", request -> {
            Map<String, Object> order = requireOrder(store, request, 0, null);
            if (!paid(order) || Catalogue.intOf(order, "status") == CANCELLED) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "订单未支付");
            }
            order.putIfAbsent("walletTicketId", "WT" + order.get("orderId"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("walletTicketId", order.get("walletTicketId"));
            return data;
        });

        server.on("orderContractInfo", request -> {
            Map<String, Object> order = requireOrder(store, request, SIGNABLE, "该订单无需签约");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("contractId", "HT" + order.get("orderId"));
            data.put("contractUrl", server.image("contract-" + order.get("orderId")));
            data.put("productName", order.get("productName"));
            data.put("price", Catalogue.intOf(order, "price"));
            data.put("priceDesc", String.valueOf(order.get("price")));
            data.put("planDate", order.get("planDate"));
            return data;
        });

        server.on("orderContractSubmit", request -> {
            Map<String, Object> order = requireOrder(store, request, SIGNABLE, "该订单无需签约");
            String contractId = request.str("contractId");
            if (contractId != null && !contractId.equals("HT" + order.get("orderId"))) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "合同不存在");
            }
            signed(order, requireMail(request.str("email")));
            return null;
        });

        server.on("toSignContract", request -> {
            Map<String, Object> order = requireOrder(store, request, SIGNABLE, "该订单无需签约");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("url", server.url("/sign/notice/" + order.get("orderId")));
            return data;
        });

        server.context("/sign/notice/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/sign/notice/".length());
            Map<String, Object> order = store.orders.get(Request.toInt(id, 0));
            if (order == null) {
                AppServer.send(exchange, 404, "no such order: " + id);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            AppServer.send(exchange, 200, signNoticePage(catalogue, order).getBytes(StandardCharsets.UTF_8));
        });

        // options: "item:value" for each notice item the page reported
        server.on("signContract", request -> {
            Map<String, Object> order = requireOrder(store, request, SIGNABLE, "该订单无需签约");
            if (!request.flag("checked")) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请阅读并同意签约须知");
            }
            signed(order, requireMail(request.str("mail")));
            order.put("signOptions", request.get("option"));
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"orderId", "productType", "productName", "price"}) {
                info.put(key, order.get(key));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("orderInfo", info);
            return data;
        });

        server.on("remarkInfoByOrderIdV400", request -> {
            Map<String, Object> order = requireOrder(store, request, REMARKABLE, "该订单暂不能点评");
            Map<String, Object> form = catalogue.record("remarkForm");
            @SuppressWarnings("unchecked")
            Map<String, Object> award = (Map<String, Object>) form.get("award");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("orderId", order.get("orderId"));
            data.put("productName", order.get("productName"));
            data.put("productType", String.valueOf(order.get("productType")));
            data.put("smallpic", imageOf(server, order));
            data.put("productPrice", String.valueOf(order.get("price")));
            data.putAll(award);
            data.put("travelType", form.get("travelTypes"));
            data.put("remarkId", order.get("orderId"));
            data.put("remarkDetail", form.get("questions"));
            data.put("minWordsNumLimit", form.get("minWords"));
            data.put("maxWordsNumLimit", form.get("maxWords"));
            return data;
        });

        // remarkDetail: "remarkItemId,satisfaction" (1 to 5) for every question of the form
        server.on("writeRemarkV400", request -> {
            Map<String, Object> user = store.requireUser(request);
            Map<String, Object> order = requireOrder(store, request, REMARKABLE, "该订单暂不能点评");
            Map<String, Object> form = catalogue.record("remarkForm");
            if (request.integer("remarkId", 0) != Catalogue.intOf(order, "orderId")) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "点评不存在");
            }
            String content = request.str("content");
            int min = Catalogue.intOf(form, "minWords"), max = Catalogue.intOf(form, "maxWords");
            if (content == null || content.trim().isEmpty() || content.length() < min || content.length() > max) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请输入" + min + "至" + max + "字");
            }
            Map<String, Object> travelType = null;
            for (Map<String, Object> type : Catalogue.children(form, "travelTypes")) {
                travelType = Catalogue.intOf(type, "travelTypeId") == request.integer("travelTypeId", 0) ? type : travelType;
            }
            if (travelType == null) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请选择出游类型");
            }
            List<Map<String, Object>> subRemark = new ArrayList<Map<String, Object>>();
            int total = 0;
            @SuppressWarnings("unchecked")
            List<String> words = (List<String>) form.get("ratingWords");
            for (Map<String, Object> question : Catalogue.children(form, "questions")) {
                int rating = ratingOf(request.get("remarkDetail"), Catalogue.intOf(question, "remarkItemId"));
                if (rating < 1 || rating > 5) {
                    throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请为" + question.get("questionName") + "评分");
                }
                total += rating;
                Map<String, Object> sub = new LinkedHashMap<String, Object>();
                sub.put("category", question.get("questionName"));
                sub.put("content", words.get(rating - 1));
                subRemark.add(sub);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> more = new LinkedHashMap<String, Object>((Map<String, Object>) form.get("award"));
            more.put("travelTypeName", travelType.get("name"));
            addRemark(store, user, order, content, Math.round(total * 20f / Math.max(1, subRemark.size())), subRemark, more);
            return null;
        });

        server.on("userRemarkInfoV400", request -> {
            Map<String, Object> user = store.requireUser(request);
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            synchronized (store.remarks) {
                for (Map<String, Object> remark : store.remarks) {
                    if (Store.isOf(remark, user)) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>(remark);
                        item.put("images", new ArrayList<Object>());
                        mine.add(0, item);
                    }
                }
            }
            return request.pageData(mine, "remarkList");
        });
    }

    /** The user's orders, newest first. */
    static List<Map<String, Object>> ordersOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        synchronized (store.orders) {
            for (Map<String, Object> order : store.orders.values()) {
                if (Store.isOf(order, user)) {
                    list.add(order);
                }
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("orderTime")))
                .thenComparingInt(o -> Catalogue.intOf(o, "orderId")).reversed());
        return list;
    }

    /** The order of the request's orderId if it is the logged-in user's and has the action bit asked for. */
    static Map<String, Object> requireOrder(Store store, Request request, int actionBit, String refusal) throws AppServer.ApiError {
        Map<String, Object> user = store.requireUser(request);
        Map<String, Object> order = store.orders.get(request.integer("orderId", 0));
        if (order == null || !Store.isOf(order, user)) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "订单不存在");
        }
        return requireAction(order, actionBit, refusal);
    }

    /** The order if it has the action bits asked for; refused with the reason otherwise. */
    static Map<String, Object> requireAction(Map<String, Object> order, int actionBits, String refusal) throws AppServer.ApiError {
        if ((action(order) & actionBits) != actionBits) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, refusal);
        }
        return order;
    }

    /** Cancels an order: nothing more can be done with it. */
    static void cancel(Map<String, Object> order) {
        order.put("status", CANCELLED);
        order.put("statusDesc", "已取消");
        order.put("action", 0);
    }

    /**
     * Keeps a user's remark on an order: its text, satisfaction (0 to 100, good from 80) and ratings, with
     * what else the caller gives (travel type, rewards); the order can no longer be remarked.
     */
    static void addRemark(Store store, Map<String, Object> user, Map<String, Object> order, String content, int satisfaction,
            List<Map<String, Object>> subRemark, Map<String, Object> more) {
        Map<String, Object> remark = new LinkedHashMap<String, Object>();
        remark.put("realName", user.get("realName"));
        remark.put("content", content);
        remark.put("satisfaction", satisfaction);
        remark.put("goodMark", satisfaction >= 80);
        remark.put("remarkTime", LocalDate.now().toString());
        remark.put("productId", order.get("productId"));
        remark.put("userId", user.get("userId"));
        remark.put("productName", order.get("productName"));
        remark.put("subRemark", subRemark);
        remark.putAll(more);
        store.remarks.add(remark);
        order.put("action", action(order) & ~REMARKABLE);
        order.put("statusDesc", "已点评");
    }

    static int action(Map<String, Object> order) {
        return Catalogue.intOf(order, "action");
    }

    static boolean paid(Map<String, Object> order) {
        return Catalogue.intOf(order, "price") > 0 && Catalogue.intOf(order, "paid") >= Catalogue.intOf(order, "price");
    }

    /** Paid in full, not cancelled, and the plan date is today or later. */
    static boolean toTravel(Map<String, Object> order) {
        String planDate = String.valueOf(order.get("planDate"));
        return paid(order) && Catalogue.intOf(order, "status") != CANCELLED
                && planDate.compareTo(LocalDate.now().toString()) >= 0;
    }

    /** A row of the order list (OrderInfo). */
    static Map<String, Object> orderInfo(AppServer server, Map<String, Object> order) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"orderId", "productId", "productType", "productName"}) {
            info.put(key, order.get(key));
        }
        info.put("smallImage", imageOf(server, order));
        info.put("price", Catalogue.intOf(order, "price"));
        info.put("beginTime", order.get("planDate") + " 00:00:00");
        info.put("status", Catalogue.intOf(order, "status"));
        info.put("statusDesc", order.get("statusDesc"));
        info.put("action", action(order));
        return info;
    }

    private static void putState(Map<String, Object> data, Map<String, Object> order, String priceDesc) {
        data.put("price", Catalogue.intOf(order, "price"));
        data.put("priceDesc", priceDesc);
        data.put("status", Catalogue.intOf(order, "status"));
        data.put("statusDesc", order.get("statusDesc"));
        data.put("action", action(order));
    }

    /** The order's own picture, or that of the scenic spot a ticket order is for. */
    static String imageOf(AppServer server, Map<String, Object> order) {
        if (order.get("image") != null) {
            return server.image(String.valueOf(order.get("image")));
        }
        Map<String, Object> spot = server.catalogue.find("scenics", "scenicId", order.get("productId"));
        return spot == null ? null : server.image((String) spot.get("image"));
    }

    /** The ad the order pages show under the details (model.Ad). */
    private static Map<String, Object> ad(AppServer server) {
        Map<String, Object> record = server.catalogue.record("orderAd");
        if (record == null) {
            return null;
        }
        Map<String, Object> ad = new LinkedHashMap<String, Object>();
        ad.put("adId", record.get("adId"));
        ad.put("imageUrl", server.image((String) record.get("image")));
        ad.put("adUrl", server.url((String) record.get("adUrl")));
        ad.put("adType", record.get("adType"));
        ad.put("canCancel", record.get("canCancel"));
        return ad;
    }

    private static String requireMail(String mail) throws AppServer.ApiError {
        if (mail == null || !mail.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请输入正确的邮箱地址");
        }
        return mail.trim();
    }

    /** A signed order no longer needs signing and can be paid. */
    private static void signed(Map<String, Object> order, String mail) {
        order.put("contractMail", mail);
        order.put("action", action(order) & ~SIGNABLE | PAYABLE);
        order.put("statusDesc", "待付款");
    }

    /** The rating given to a question in "remarkItemId,satisfaction" entries, or 0. */
    private static int ratingOf(Object entries, int remarkItemId) {
        if (entries instanceof List) {
            for (Object entry : (List<?>) entries) {
                String[] parts = String.valueOf(entry).split(",");
                if (parts.length == 2 && Request.toInt(parts[0], 0) == remarkItemId) {
                    return Request.toInt(parts[1], 0);
                }
            }
        }
        return 0;
    }

    /** The sign notice page: each item a check box that reports to the app's "signnotice" object. */
    private static String signNoticePage(Catalogue catalogue, Map<String, Object> order) {
        Map<String, Object> notice = catalogue.record("signNotice");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(notice.get("title")).append("</title></head><body><h3>").append(notice.get("title"))
                .append("</h3><p>").append(order.get("productName")).append("</p>");
        for (Map<String, Object> item : Catalogue.children(notice, "items")) {
            html.append("<p><label><input type=\"checkbox\" onclick=\"signnotice.onItemClicked('").append(item.get("item"))
                    .append("', this.checked ? 1 : 0)\"> ").append(item.get("text")).append("</label></p>");
        }
        return html.append("</body></html>").toString();
    }
}
