/*
 * Part of the replacement server (see AppServer): booking and payment (plan dates, order requirements,
 * SMS codes, orders, pay types, payment info, recommendations after payment).
 *
 * A ticket's rules are fields of its catalogue record: minBuyNum, maxBuyNum, payment (1: paid at the
 * scenic spot, 2: paid online), couponUseLimit (coupon per ticket), returnCashBack, cashBackDesc,
 * drawType (2: tickets sent by post, so the order needs a delivery address), contact (the contact's
 * required fields of "name", "phone", "email", "id"; default name and phone), tourist (each tourist's
 * required fields of "name", "phone", "id"; default none), certificateTypes (ids of the top-level
 * "certificateTypes" accepted for "id"; default 1) and needConfirm (1: the scenic spot confirms an
 * order before it can be paid). A ticket can be booked for each of the next 30 days at its promoPrice.
 *
 * /ticketAddOrder adds to the order record of Store: payment, couponUseValue, travelCouponUseValue,
 * singleReturnCash, contactPaperType (its name), tourists [{name, cellPhone, paperType, paperId}],
 * pickUpType, pickUpAddress and trades [{tradeNo, amount, payType, paid}]. Booking states: 1 to pay
 * (action 9), 2 partly paid (action 1), 3 paid (action 2), 4 booked, paid at the spot (action 8), 5 waits
 * for the spot's confirmation (action 8); the record's status is the app's code of the state (4 to pay,
 * 5 booked or paid, 1 to confirm; 6, cancelled, is the order centre's). What is left to pay is price - couponUseValue - travelCouponUseValue
 * - paid; an order whose action has bit 1 (payable) can be paid.
 *
 * The SMS code the server "sends" is kept in the store's reports under "sms" ({to, code, purpose}).
 * A payment is asked for with /orderPayV392, which opens a trade; the payment provider confirms it at
 * /pay/notify?tradeNo=... (the trade's notifyUrl), and only then is the amount paid.
 */
package com.lorvotix.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookingApi {

    static final int REGISTER_FAILED = 711002;
    static final int GROUP_TERM_NOT_EXIST = 711022;
    static final int PLAN_DAYS = 30;

    private static final SecureRandom RANDOM = new SecureRandom();

    private BookingApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;
        final Store store = server.store;
        // session id -> the travel coupon code confirmed on it
        final Map<String, String> confirmedCodes = Collections.synchronizedMap(new HashMap<String, String>());

        server.on("ticketPlanDates", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("planDateList", planDates(ticket(catalogue, request.get("ticketId"))));
            return data;
        });

        // The ticket's rules for the order form, with the coupons of the user logged in.
        server.on("ticketOrderRequirement", request -> {
            Map<String, Object> ticket = ticket(catalogue, request.get("ticketId"));
            Map<String, Object> user = store.userOf(request.str("sessionID"));
            Map<String, Object> account = user == null ? null : AccountApi.accountInfo(server, user);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("returnCash", Catalogue.intOf(ticket, "returnCashBack"));
            data.put("ticketId", ticket.get("ticketId"));
            data.put("planDate", request.str("planDate"));
            data.put("name", ticket.get("ticketName"));
            data.put("price", Catalogue.intOf(ticket, "promoPrice"));
            data.put("minBuyNum", Catalogue.intOf(ticket, "minBuyNum"));
            data.put("maxBuyNum", Catalogue.intOf(ticket, "maxBuyNum"));
            data.put("ticketCouponLimit", Catalogue.intOf(ticket, "couponUseLimit"));
            data.put("userCoupon", account == null ? 0 : account.get("couponValue"));
            data.put("userTravelCoupon", account == null ? 0 : account.get("travelCouponValue"));
            data.put("checkReturnCashDesc", ticket.get("cashBackDesc"));
            List<String> contact = fields(ticket, "contact", "name", "phone");
            Map<String, Object> customer = new LinkedHashMap<String, Object>();
            customer.put("isNeed", 1);
            customer.put("isCustomerName", contact.contains("name") ? 1 : 0);
            customer.put("isCustomerPhone", contact.contains("phone") ? 1 : 0);
            customer.put("isCustomerEmail", contact.contains("email") ? 1 : 0);
            customer.put("customerCertificateType", contact.contains("id") ? certificateTypes(catalogue, ticket) : null);
            data.put("customerInfo", customer);
            List<String> each = fields(ticket, "tourist");
            Map<String, Object> tourist = new LinkedHashMap<String, Object>();
            tourist.put("isNeed", each.isEmpty() ? 0 : 1);
            tourist.put("isTouristName", each.contains("name") ? 1 : 0);
            tourist.put("isTouristPhone", each.contains("phone") ? 1 : 0);
            tourist.put("touristCertificateType", each.contains("id") ? certificateTypes(catalogue, ticket) : null);
            data.put("touristInfo", tourist);
            Map<String, Object> draw = new LinkedHashMap<String, Object>();
            draw.put("drawType", ticket.get("drawType"));
            draw.put("drawTypeName", ticket.get("drawTypeName"));
            draw.put("isNeedPersonAddress", byPost(ticket) ? 1 : 0);
            draw.put("drawAddress", catalogue.spotOf(ticket).get("address"));
            data.put("drawInfo", draw);
            return data;
        });

        // A code for using travel coupons, sent by SMS to the user's phone.
        server.on("sendValidCode", request -> {
            AccountApi.send(store, "sms", (String) store.requireUser(request).get("phoneNum"), "travelCoupon");
            return null;
        });

        server.on("checkValidCode", request -> {
            Map<String, Object> user = store.requireUser(request);
            String code = request.str("travelCouponValidCode");
            Map<String, Object> sent = store.lastSent("sms", (String) user.get("phoneNum"), "travelCoupon");
            if (code == null || sent == null || !code.equals(sent.get("code"))) {
                throw new AppServer.ApiError(AppServer.WRONG_CODE, "验证码错误");
            }
            confirmedCodes.put(request.str("sessionID"), code);
            return null;
        });

        // A refusal keeps its code and message, with a result of no order (orderId 0) as the order form reads it.
        server.on("ticketAddOrder", request -> {
            try {
                return addOrder(server, request, confirmedCodes);
            } catch (AppServer.ApiError e) {
                e.data = Collections.singletonMap("orderId", 0);
                throw e;
            }
        });

        server.on("orderPayTypes", request -> {
            Map<String, Object> order = order(store, request);
            return payable(order) ? Arrays.asList(1, 2, 3) : new ArrayList<Integer>();
        });

        // Opens a trade for the rest or for the part asked (payPrice), with what the pay type's client needs.
        server.on("orderPayV392", request -> {
            Map<String, Object> order = order(store, request);
            int rest = rest(order);
            int amount = request.integer("payPrice", 0) > 0 ? request.integer("payPrice", 0) : rest;
            int payType = request.integer("payType", 0);
            if (!payable(order) || amount > rest || payType < 1 || payType > 3) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, payable(order) ? "支付金额或方式不正确" : "该订单不能支付");
            }
            String tradeNo = openTrade(store, order, amount, payType);
            Map<String, Object> pay = new LinkedHashMap<String, Object>();
            pay.put("price", amount);
            pay.put("tradeNo", tradeNo);
            pay.put("productName", order.get("productName"));
            pay.put("productDesc", order.get("planDate") + " " + order.get("adultCount") + "张");
            pay.put("notifyUrl", server.url("/pay/notify?tradeNo=" + tradeNo));
            pay.put("partnerId", "lorvotix");
            if (payType == 2) {
                pay.put("payInfo", tradeNo);
            } else if (payType == 3) {
                pay.put("prepayId", tradeNo);
                pay.put("nonceStr", Long.toHexString(RANDOM.nextLong()));
                pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("packageValue", "Sign=WXPay");
            }
            pay.put("sign", AccountApi.md5(tradeNo + amount + pay.get("nonceStr")));
            return pay;
        });

        server.on("orderRestPayV382", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("productName", order.get("productName"));
            data.put("restPayment", rest(order));
            return data;
        });

        server.on("orderPayInfo", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("productName", order.get("productName"));
            data.put("price", Catalogue.intOf(order, "price"));
            data.put("paid", Catalogue.intOf(order, "paid"));
            data.put("rest", rest(order));
            return data;
        });

        server.on("ticketOrderPriceInfo", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("payedPrice", Catalogue.intOf(order, "paid"));
            data.put("couponPrice", Catalogue.intOf(order, "couponUseValue"));
            data.put("travelCouponPrice", Catalogue.intOf(order, "travelCouponUseValue"));
            data.put("canPay", payable(order) ? 1 : 0);
            data.put("toPayPrice", rest(order));
            data.put("groupCost", Catalogue.intOf(order, "price"));
            return data;
        });

        // Other scenic spots of the ordered spot's city, best sellers first.
        server.on("crossRecommendV400", request -> {
            Map<String, Object> ordered = catalogue.find("scenics", "scenicId", order(store, request).get("productId"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : HomeApi.spotsOf(catalogue, ordered == null ? null : (String) ordered.get("cityCode"))) {
                if (spot != ordered && list.size() < 3) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("productType", 4);
                    item.put("name", spot.get("name"));
                    item.put("smallImage", server.image((String) spot.get("image")));
                    item.put("lowestPromoPrice", HomeApi.lowestPromoPrice(spot));
                    item.put("address", spot.get("address"));
                    item.put("openTime", spot.get("openTime"));
                    list.add(item);
                }
            }
            return list;
        });

        // The payment provider's notice that a trade is paid.
        server.context("/pay/notify", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String tradeNo = query == null ? "" : query.replaceFirst("^tradeNo=", "");
            boolean known;
            synchronized (store.orders) {
                Map.Entry<Map<String, Object>, Map<String, Object>> found = trade(store, tradeNo);
                known = found != null;
                if (known && !Boolean.TRUE.equals(found.getValue().get("paid"))) {
                    Map<String, Object> order = found.getKey();
                    found.getValue().put("paid", true);
                    order.put("paid", Catalogue.intOf(order, "paid") + Catalogue.intOf(found.getValue(), "amount"));
                    setStatus(order, rest(order) > 0 ? 2 : 3);
                }
            }
            AppServer.send(exchange, known ? 200 : 404, known ? "success" : "no such trade");
        });
    }

    /** Checks the order against the ticket's rules and plan dates, and creates it for the user. */
    private static Object addOrder(AppServer server, Request request, Map<String, String> confirmedCodes) throws AppServer.ApiError {
        Catalogue catalogue = server.catalogue;
        Store store = server.store;
        Map<String, Object> ticket = ticket(catalogue, request.get("ticketId"));
        Map<String, Object> spot = catalogue.spotOf(ticket);
        int count = request.integer("adultCount", 0);
        if (count < Catalogue.intOf(ticket, "minBuyNum") || count > Catalogue.intOf(ticket, "maxBuyNum")) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "购买数量不正确");
        }
        Map<String, Object> contact = Request.map(request.get("contactInfo"));
        List<String> contactFields = fields(ticket, "contact", "name", "phone");
        String missing = missing(catalogue, ticket, contact, contactFields, "联系人");
        List<String> touristFields = fields(ticket, "tourist");
        List<Map<String, Object>> tourists = new ArrayList<Map<String, Object>>();
        if (!touristFields.isEmpty()) {
            Object list = request.get("touristList");
            for (Object tourist : list instanceof List ? (List<?>) list : Collections.emptyList()) {
                if (tourists.size() < count) {
                    tourists.add(Request.map(tourist));
                }
            }
            if (missing == null && tourists.size() < count) {
                missing = "请填写每位游客的信息";
            }
            for (Map<String, Object> tourist : tourists) {
                missing = missing != null ? missing : missing(catalogue, ticket, tourist, touristFields, "游客");
            }
        }
        Map<String, Object> delivery = Request.map(request.get("delivery"));
        if (missing == null && byPost(ticket) && (Request.blank(delivery.get("name")) || !isPhone(delivery.get("tel"))
                || Request.blank(delivery.get("address")))) {
            missing = "请填写收件人信息";
        }
        if (missing != null) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, missing);
        }
        String planDate = request.str("planDate");
        Map<String, Object> plan = plan(ticket, planDate);
        boolean over = plan == null && planDate != null && planDate.compareTo(LocalDate.now().plusDays(1).toString()) < 0;
        if (plan == null && !over) {
            throw new AppServer.ApiError(GROUP_TERM_NOT_EXIST, "该日期不可预订");
        }
        Map<String, Object> user = bookingUser(store, request, contact);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (over) {
            // the contact is signed in, but that day can no longer be booked: no order
            result.put("orderId", 0);
            result.put("canPay", 0);
            return result;
        }
        int total = Catalogue.intOf(plan, "price") * count;
        Map<String, Object> account = AccountApi.accountInfo(server, user);
        int coupon = couponUse(ticket, count, request.integer("couponUseValue", 0), (Integer) account.get("couponValue"));
        int travel = Math.max(0, request.integer("travelCouponUseValue", 0));
        if (travel > 0 && !String.valueOf(request.str("travelCouponValidCode")).equals(confirmedCodes.get(request.str("sessionID")))) {
            throw new AppServer.ApiError(AppServer.WRONG_CODE, "旅游券验证码错误");
        }
        travel = Math.min(travel, Math.min((Integer) account.get("travelCouponValue"), total - coupon));

        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("contactName", contact.get("name"));
        form.put("contactCellPhone", contact.get("tel"));
        form.put("contactMail", contact.get("email"));
        form.put("contactPaperType", contactFields.contains("id") ? certificateName(catalogue, contact.get("psptType")) : null);
        form.put("contactPaperId", contactFields.contains("id") ? contact.get("psptId") : null);
        List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> tourist : tourists) {
            Map<String, Object> person = new LinkedHashMap<String, Object>();
            person.put("name", tourist.get("name"));
            person.put("cellPhone", tourist.get("tel"));
            person.put("paperType", touristFields.contains("id") ? certificateName(catalogue, tourist.get("psptType")) : null);
            person.put("paperId", tourist.get("psptId"));
            people.add(person);
        }
        form.put("tourists", people);
        form.put("pickUpAddress", byPost(ticket) ? delivery.get("address") : spot.get("address"));
        Map<String, Object> order = placeOrder(store, user, spot, ticket, planDate, count, total, coupon, travel, form);

        result.put("orderId", order.get("orderId"));
        result.put("canPay", (OrderApi.action(order) & OrderApi.PAYABLE) != 0 ? 1 : 0);
        return result;
    }

    /** The coupons an order of count tickets uses: those asked, held to the ticket's couponUseLimit a ticket and to the balance. */
    static int couponUse(Map<String, Object> ticket, int count, int requested, int balance) {
        return Math.max(0, Math.min(requested, Math.min(Catalogue.intOf(ticket, "couponUseLimit") * count, balance)));
    }

    /**
     * Places an order of the user for count tickets of a plan date at total, less the coupons it uses;
     * the order form's fields (contact, tourists, pick-up address) come as the order keeps them. Its state
     * follows the ticket's rules: paid at the scenic spot, confirmed by the spot first, or to pay.
     */
    static Map<String, Object> placeOrder(Store store, Map<String, Object> user, Map<String, Object> spot, Map<String, Object> ticket,
            String planDate, int count, int total, int coupon, int travel, Map<String, Object> form) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        int orderId = store.nextId();
        order.put("orderId", orderId);
        order.put("userId", user.get("userId"));
        order.put("productId", spot.get("scenicId"));
        order.put("productType", 4);
        order.put("productName", spot.get("name") + " " + ticket.get("ticketName"));
        order.put("ticketId", ticket.get("ticketId"));
        order.put("planDate", planDate);
        order.put("adultCount", count);
        order.put("price", total);
        order.put("paid", 0);
        order.put("payment", Catalogue.intOf(ticket, "payment"));
        order.put("couponUseValue", coupon);
        order.put("travelCouponUseValue", travel);
        order.put("singleReturnCash", Catalogue.intOf(ticket, "returnCashBack"));
        order.putAll(form);
        order.put("pickUpType", ticket.get("drawTypeName"));
        order.put("trades", new ArrayList<Map<String, Object>>());
        order.put("orderTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        setStatus(order, Catalogue.intOf(ticket, "payment") == 1 ? 4
                : Catalogue.intOf(ticket, "needConfirm") == 1 ? 5 : rest(order) > 0 ? 1 : 3);
        store.orders.put(orderId, order);
        return order;
    }

    /**
     * The user the order is for: the one logged in, else a new user made from the contact (and the
     * session logged in as that user); a registered phone has to log in first.
     */
    private static Map<String, Object> bookingUser(Store store, Request request, Map<String, Object> contact) throws AppServer.ApiError {
        String sessionId = request.str("sessionID");
        Map<String, Object> user = store.userOf(sessionId);
        if (user != null) {
            return user;
        }
        synchronized (store.users) {
            if (store.findUser((String) contact.get("tel")) != null) {
                throw new AppServer.ApiError(REGISTER_FAILED, "该手机号已注册，请登录后预订");
            }
            user = store.newUser((String) contact.get("tel"), Request.blank(contact.get("email")) ? null : (String) contact.get("email"), null);
            user.put("realName", contact.get("name"));
        }
        if (sessionId != null && store.sessions.containsKey(sessionId)) {
            store.sessions.put(sessionId, Store.idOf(user));
        }
        return user;
    }

    /** The next 30 days, each at the ticket's promoPrice. */
    static List<Map<String, Object>> planDates(Map<String, Object> ticket) {
        List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
        for (int day = 1; day <= PLAN_DAYS; day++) {
            Map<String, Object> date = new LinkedHashMap<String, Object>();
            date.put("planDate", LocalDate.now().plusDays(day).toString());
            date.put("adultPrice", Catalogue.intOf(ticket, "promoPrice"));
            date.put("childPrice", 0);
            date.put("roomPlus", 0);
            date.put("price", Catalogue.intOf(ticket, "promoPrice"));
            dates.add(date);
        }
        return dates;
    }

    /** The ticket's plan of a date (yyyy-MM-dd), or null when that day cannot be booked. */
    static Map<String, Object> plan(Map<String, Object> ticket, String date) {
        for (Map<String, Object> plan : planDates(ticket)) {
            if (plan.get("planDate").equals(date)) {
                return plan;
            }
        }
        return null;
    }

    /** The ticket of an id; refused as "product does not exist" when the catalogue has none. */
    static Map<String, Object> ticket(Catalogue catalogue, Object ticketId) throws AppServer.ApiError {
        Map<String, Object> ticket = catalogue.ticket(ticketId);
        if (ticket == null) {
            throw new AppServer.ApiError(AppServer.PRODUCT_NOT_EXIST, "该门票不存在");
        }
        return ticket;
    }

    /** The order of the request's orderId; another user's order is refused as one that does not exist. */
    private static Map<String, Object> order(Store store, Request request) throws AppServer.ApiError {
        Map<String, Object> order = store.orders.get(request.integer("orderId", 0));
        Map<String, Object> user = store.userOf(request.str("sessionID"));
        if (order == null || user != null && !Store.isOf(order, user)) {
            throw new AppServer.ApiError(AppServer.PRODUCT_NOT_EXIST, "订单不存在");
        }
        return order;
    }

    static boolean payable(Map<String, Object> order) {
        return (OrderApi.action(order) & OrderApi.PAYABLE) != 0 && rest(order) > 0;
    }

    static int rest(Map<String, Object> order) {
        return Catalogue.intOf(order, "price") - Catalogue.intOf(order, "couponUseValue")
                - Catalogue.intOf(order, "travelCouponUseValue") - Catalogue.intOf(order, "paid");
    }

    static void setStatus(Map<String, Object> order, int status) {
        order.put("status", new int[] {0, 4, 4, 5, 5, 1}[status]);
        order.put("statusDesc", new String[] {"", "待支付", "部分支付", "已支付", "已预订，景区付款", "待景区确认"}[status]);
        order.put("action", new int[] {0, 9, 1, 2, 8, 8}[status]);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> trades(Map<String, Object> order) {
        Object trades = order.get("trades");
        if (!(trades instanceof List)) {
            trades = new ArrayList<Map<String, Object>>();
            order.put("trades", trades);
        }
        return (List<Map<String, Object>>) trades;
    }

    /** Opens an unpaid trade of the order for an amount and pay type; answers its number. */
    static String openTrade(Store store, Map<String, Object> order, int amount, int payType) {
        String tradeNo = "P" + store.nextId();
        Map<String, Object> trade = new LinkedHashMap<String, Object>();
        trade.put("tradeNo", tradeNo);
        trade.put("amount", amount);
        trade.put("payType", payType);
        trade.put("paid", false);
        synchronized (order) {
            trades(order).add(trade);
        }
        return tradeNo;
    }

    /** The order that holds the trade of a number, with that trade; null when no order has it. */
    static Map.Entry<Map<String, Object>, Map<String, Object>> trade(Store store, String tradeNo) {
        synchronized (store.orders) {
            for (Map<String, Object> order : store.orders.values()) {
                for (Map<String, Object> trade : trades(order)) {
                    if (tradeNo.equals(trade.get("tradeNo"))) {
                        return Map.entry(order, trade);
                    }
                }
            }
        }
        return null;
    }

    /** The first required field a person (contact or tourist) lacks, as a message; null when none. */
    private static String missing(Catalogue catalogue, Map<String, Object> ticket, Map<String, Object> person,
            List<String> fields, String who) {
        if (fields.contains("name") && Request.blank(person.get("name"))) {
            return "请填写" + who + "姓名";
        }
        if (fields.contains("phone") && !isPhone(person.get("tel"))) {
            return "请填写" + who + "手机号码";
        }
        if (fields.contains("email") && (Request.blank(person.get("email")) || !String.valueOf(person.get("email")).contains("@"))) {
            return "请填写" + who + "邮箱";
        }
        if (fields.contains("id")) {
            Object type = person.get("psptType");
            String id = Request.blank(person.get("psptId")) ? "" : String.valueOf(person.get("psptId"));
            boolean accepted = false;
            for (Map<String, Object> certificate : certificateTypes(catalogue, ticket)) {
                accepted |= String.valueOf(certificate.get("typeId")).equals(String.valueOf(type));
            }
            if (!accepted || id.isEmpty() || "1".equals(String.valueOf(type)) && id.length() != 18) {
                return "请填写" + who + "证件号码";
            }
        }
        return null;
    }

    private static List<Map<String, Object>> certificateTypes(Catalogue catalogue, Map<String, Object> ticket) {
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        for (Object id : certificateIds(ticket)) {
            types.add(catalogue.find("certificateTypes", "typeId", id));
        }
        return types;
    }

    /** The ids of the certificate types a ticket accepts (default 1, the ID card). */
    static List<?> certificateIds(Map<String, Object> ticket) {
        Object ids = ticket.get("certificateTypes");
        return ids instanceof List ? (List<?>) ids : Collections.singletonList(1);
    }

    /** The name of a certificate type, or null. */
    static String certificateName(Catalogue catalogue, Object typeId) {
        Map<String, Object> type = catalogue.find("certificateTypes", "typeId", Request.toInt(typeId, 0));
        return type == null ? null : (String) type.get("typeName");
    }

    /** A list field of the ticket's rules, or the defaults. */
    static List<String> fields(Map<String, Object> ticket, String key, String... defaults) {
        Object value = ticket.get(key);
        List<String> fields = new ArrayList<String>();
        for (Object field : value instanceof List ? (List<?>) value : Arrays.asList(defaults)) {
            fields.add(String.valueOf(field));
        }
        return fields;
    }

    static boolean byPost(Map<String, Object> ticket) {
        return Catalogue.intOf(ticket, "drawType") == 2;
    }

    private static boolean isPhone(Object value) {
        return value != null && String.valueOf(value).matches("1\\d{10}");
    }
}
