/*
 * Part of the replacement server (see AppServer): the older version's interfaces, answered from the same
 * catalogue as the current calls.
 * - JSON POSTs under /iapi/<interface>/<api> (e.g. /iapi/ticket-iticket/searchScenics): Base64 JSON of
 *   string values in; Base64 JSON {success: "true"|"false", data, error_msg} out.
 * - SOAP 1.1 at /ticket_place/1.0/ios.php: the method element holds a Map of item{key, value}; the answer's
 *   return value is the JSON answer, AES-encrypted (ECB, PKCS5) with AES_KEY (the app's setting aes_key),
 *   Base64; a refused call is a SOAP Fault.
 * - Payment forms at /pay/1 (web page), /pay/2 (Alipay order string), /pay/7 (UnionPay XML).
 * Pages are counted from 1 (a page below 1 is the first). Order types: 0 hot (the catalogue's order),
 * 2 sales, 4 satisfaction, 6 price low to high, 7 price high to low.
 * Users, SMS codes, coupons, orders and remarks are the current calls' records in Store (AccountApi,
 * BookingApi, OrderApi): the older calls name a user by its id (userId, user_id) instead of a session.
 */
package com.lorvotix.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LegacyApi {

    /** The key of the replies: the app's util.AESHelper reads it from its setting aes_key (TestApp sets it). */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final String SOAP_PATH = "/ticket_place/1.0/ios.php";
    /** Orders in a page of getTicketUserOrderList. */
    static final int ORDER_PAGE = 20;

    private LegacyApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;
        // "<interface>/<api>" -> answer (the envelope's data); SOAP method -> answer (the JSON returned)
        final Map<String, AppServer.Api> rest = new HashMap<String, AppServer.Api>();
        final Map<String, AppServer.Api> soap = new HashMap<String, AppServer.Api>();

        rest.put("ticket-iticket/getCategory", request -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> area : Catalogue.children(catalogue.record("legacy"), "areas")) {
                List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
                int areaCount = 0;
                for (Object regionId : (List<?>) area.get("regionIds")) {
                    Map<String, Object> province = catalogue.find("regions", "regionId", regionId);
                    List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> city : Catalogue.children(province, "regionList")) {
                        Map<String, Object> sub = new LinkedHashMap<String, Object>();
                        sub.put("subId", city.get("regionId"));
                        sub.put("subName", city.get("regionName"));
                        sub.put("subScenicsNo", catalogue.spotsIn(Catalogue.intOf(city, "regionId")).size());
                        subs.add(sub);
                    }
                    int spots = catalogue.spotsIn(Catalogue.intOf(province, "regionId")).size();
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("regionId", province.get("regionId"));
                    row.put("regionName", province.get("regionName"));
                    row.put("regionPlacesNo", spots);
                    row.put("SubRegionArray", subs);
                    areaCount += spots;
                    provinces.add(row);
                }
                // an area is a header row: no regionId
                Map<String, Object> header = new LinkedHashMap<String, Object>();
                header.put("regionName", area.get("areaName"));
                header.put("regionPlacesNo", areaCount);
                list.add(header);
                list.addAll(provinces);
            }
            return listData(list, null);
        });

        rest.put("ticket-iticket/getScenicsClassfied", request -> {
            return spotPage(server, request, catalogue.spotsIn(request.integer("regionId", 0)), "image");
        });

        rest.put("ticket-iticket/searchScenics", request -> {
            String keyword = request.str("keyWord");
            if (keyword == null || keyword.trim().isEmpty()) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请输入搜索关键词");
            }
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : catalogue.list("scenics")) {
                Map<String, Object> city = catalogue.find("cities", "cityCode", spot.get("cityCode"));
                String text = spot.get("name") + " " + spot.get("address") + " " + (city == null ? "" : city.get("cityName"));
                if (text.contains(keyword.trim())) {
                    found.add(spot);
                }
            }
            return spotPage(server, request, found, "path");
        });

        // Spots within distance (km) of the map centre (lat, lng), nearest first; each with its distance
        // in whole km from the device (plat, plng).
        rest.put("ticket-iticket/getScenicsAround", request -> {
            final double lat = request.number("lat", 0), lng = request.number("lng", 0);
            double plat = request.number("plat", lat), plng = request.number("plng", lng);
            double distance = request.number("distance", 50);
            List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : catalogue.list("scenics")) {
                if (HomeApi.distanceKm(lat, lng, spot) <= distance) {
                    near.add(spot);
                }
            }
            near.sort(Comparator.comparingDouble((Map<String, Object> s) -> HomeApi.distanceKm(lat, lng, s)));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : near) {
                Map<String, Object> row = spotRow(server, spot);
                row.put("orderSum", Catalogue.intOf(spot, "sales") + ordersOf(server.store, spot));
                row.put("lat", spot.get("lat"));
                row.put("lng", spot.get("lng"));
                row.put("distance", Math.round(HomeApi.distanceKm(plat, plng, spot)));
                row.put("path", server.image((String) spot.get("image")));
                rows.add(row);
            }
            return listData(rows, null);
        });

        rest.put("ticket-iticket/getScenicDetail", request -> {
            Map<String, Object> spot = spot(catalogue, request.str("id"));
            Map<String, Object> city = catalogue.find("cities", "cityCode", spot.get("cityCode"));
            List<Map<String, Object>> remarks = Catalogue.children(spot, "remarks");
            int bonus = Catalogue.intOf(catalogue.record("legacy"), "commentBonus");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("senicName", spot.get("name"));
            data.put("senicId", spot.get("scenicId"));
            data.put("holidayId", String.valueOf(spot.get("scenicId")));
            data.put("placeAddress", spot.get("address"));
            data.put("lat", spot.get("lat"));
            data.put("lng", spot.get("lng"));
            data.put("location", city == null ? "" : city.get("cityName"));
            StringBuilder intro = new StringBuilder();
            List<String> images = new ArrayList<String>();
            images.add(server.image((String) spot.get("image")));
            for (Map<String, Object> part : Catalogue.children(spot, "introduction")) {
                if (Catalogue.intOf(part, "type") == 1) {
                    intro.append(intro.length() == 0 ? "" : "\n").append(part.get("content"));
                } else {
                    images.add(server.url((String) part.get("content")));
                }
            }
            data.put("briefIntroduction", intro.toString());
            for (Map<String, Object> traffic : Catalogue.children(spot, "trafficInfo")) {
                data.put(Catalogue.intOf(traffic, "trafficType") == 2 ? "busRoute" : "driveRoute", traffic.get("content"));
            }
            StringBuilder policy = new StringBuilder();
            for (Map<String, Object> info : Catalogue.children(spot, "bookInfo")) {
                policy.append("<h4>").append(info.get("title")).append("</h4><p>").append(info.get("content")).append("</p>");
            }
            data.put("bookingPolicy", policy.toString());
            data.put("consulation", String.valueOf(Catalogue.children(spot, "asks").size()));
            data.put("comments", String.valueOf(remarks.size()));
            int stars = 0, good = 0;
            for (Map<String, Object> remark : remarks) {
                stars += Catalogue.intOf(remark, "satisfaction");
                good += Boolean.TRUE.equals(remark.get("goodMark")) ? 1 : 0;
            }
            data.put("satisfaction", String.valueOf(spot.get("satisfaction")));
            data.put("scenicSatisfaction", String.valueOf(remarks.isEmpty() ? 0 : Math.round(stars * 1.0 / remarks.size())));
            data.put("bookSatisfaction", String.valueOf(remarks.isEmpty() ? 0 : Math.round(good * 100.0 / remarks.size())));
            data.put("sales", String.valueOf(spot.get("sales")));
            data.put("amountTotal", String.valueOf(bonus * remarks.size()));
            List<Map<String, Object>> tickets = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ticket : Catalogue.children(spot, "tickets")) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("ticketId", String.valueOf(ticket.get("ticketId")));
                row.put("ticketName", ticket.get("ticketName"));
                row.put("costPrice", String.valueOf(ticket.get("price")));
                row.put("presidentPrice", String.valueOf(ticket.get("promoPrice")));
                row.put("modleOfPayment", ticket.get("paymentName"));
                row.put("backMoney", "0");
                row.put("cashBack", String.valueOf(bonus));
                row.put("sindate", ticket.get("advanceBookTime"));
                row.put("wayOfTickets", ticket.get("drawTypeName"));
                row.put("admissionWay", ticket.get("ticketTypeName"));
                tickets.add(row);
            }
            data.put("TicketArray", tickets);
            data.put("ImageArray", images);
            return data;
        });

        rest.put("ticket-iticket/getScenicComments", request -> {
            Map<String, Object> spot = spot(catalogue, request.str("id"));
            int bonus = Catalogue.intOf(catalogue.record("legacy"), "commentBonus");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> remark : request.page(Catalogue.children(spot, "remarks"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("satisfaction", String.valueOf(Catalogue.intOf(remark, "satisfaction")));
                row.put("commentTime", remark.get("remarkTime"));
                row.put("userName", remark.get("realName"));
                row.put("commentsBonus", String.valueOf(bonus));
                row.put("commentContent", remark.get("content"));
                row.put("couponAmount", "0");
                row.put("goodMark", Boolean.TRUE.equals(remark.get("goodMark")));
                rows.add(row);
            }
            return listData(rows, null);
        });

        rest.put("ticket-iticket/getScenicConsulations", request -> {
            Map<String, Object> spot = spot(catalogue, request.str("id"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> ask : request.page(Catalogue.children(spot, "asks"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("consultationContent", ask.get("askContent"));
                row.put("replayContent", ask.get("answerContent"));
                row.put("consultationTime", ask.get("date"));
                row.put("commonFlag", "0");
                // 1: about the scenic spot, 2: about booking (the catalogue's 门票 questions)
                row.put("consultationType", Catalogue.intOf(ask, "typeId") == 1 ? "2" : "1");
                rows.add(row);
            }
            return listData(rows, null);
        });

        // The booking terms of a ticket for a logged-in user, with its bookable days (the next 30 days
        // from tomorrow at the promotion price).
        rest.put("ticket-iticket/getBookingDetail", request -> {
            Map<String, Object> user = user(server.store, request.str("userId"));
            Map<String, Object> ticket = catalogue.ticket(request.str("ticketId"));
            if (ticket == null) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "门票不存在");
            }
            return bookingDetail(server, catalogue.spotOf(ticket), ticket, user);
        });

        // SOAP login: status is the user id, "0" for an unknown user, "-1" for a wrong password.
        soap.put("login", request -> {
            Map<String, Object> user = server.store.findUser(request.str("username"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            if (user == null) {
                data.put("status", "0");
            } else if (!AccountApi.md5(String.valueOf(request.str("password"))).equalsIgnoreCase(String.valueOf(user.get("password")))) {
                data.put("status", "-1");
            } else {
                String userId = Store.idOf(user);
                // the code the older app sends back with the user id (logout)
                String code = "p" + server.store.nextId();
                user.put("privateCode", code);
                data.put("realname", user.get("realName"));
                data.put("tel", user.get("phoneNum"));
                data.put("email", user.get("email"));
                data.put("private_code", code);
                data.put("status", userId);
            }
            return data;
        });

        // result 1: a newer version is out, at url.
        soap.put("getVersion", request -> {
            Map<String, Object> version = catalogue.record("version");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", HomeApi.compareVersions(request.str("ver"), (String) version.get("latestVersionNumber")) < 0 ? 1 : 0);
            data.put("url", server.url((String) version.get("upgradePath")));
            return data;
        });

        final Store store = server.store;
        // phone numbers whose travel coupon code was confirmed (checkTelAuthCode), until an order uses it
        final Set<String> confirmed = Collections.synchronizedSet(new HashSet<String>());

        // SOAP register, type "reg": checks the number and password and sends a code by SMS (status:
        // the number); type "doreg": with that code the user is made (status: its id). Refused: -1 the
        // number is registered, -2 not a mobile number, -3 password not 6 to 16 characters, -11 wrong code.
        soap.put("register", request -> {
            String tel = request.str("tel");
            String password = request.str("password");
            String status;
            synchronized (store.users) {
                if (!AccountApi.isPhone(tel)) {
                    status = "-2";
                } else if (!AccountApi.isPassword(password)) {
                    status = "-3";
                } else if (store.findUser(tel) != null) {
                    status = "-1";
                } else if ("reg".equals(request.str("type"))) {
                    AccountApi.send(store, "sms", tel, "register");
                    status = tel;
                } else if (!"doreg".equals(request.str("type"))) {
                    status = "0";
                } else if (!AccountApi.useCode(store, tel, "register", request.str("smscode"))) {
                    status = "-11";
                } else {
                    Map<String, Object> user = store.newUser(tel, null, AccountApi.md5(password));
                    user.put("realName", request.str("realname") == null ? "" : request.str("realname"));
                    status = Store.idOf(user);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("status", status);
            data.put("tel", tel);
            data.put("email", null);
            data.put("private_code", null);
            return data;
        });

        // status 1: a new password is sent by SMS; -2: the number is not registered.
        soap.put("forgotPassword", request -> {
            Map<String, Object> user = store.findUser(request.str("tel"));
            if (user != null) {
                user.put("password", AccountApi.md5(AccountApi.send(store, "sms", request.str("tel"), "resetPassword")));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("status", user == null ? -2 : 1);
            return data;
        });

        soap.put("getRecommendAppList", request -> {
            List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> app : Catalogue.children(catalogue.record("legacy"), "apps")) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(app);
                row.put("icon", server.image((String) app.get("icon")));
                apps.add(row);
            }
            return apps;
        });

        soap.put("rechargeCoupon", request -> recharge(server, request, "coupon"));

        soap.put("rechargeTravelCoupon", request -> recharge(server, request, "travel"));

        // A code for using travel coupons, by SMS to the number (result 1: sent, 0: not a mobile number).
        rest.put("ticket-iticket/sendTelAuthCode", request -> {
            boolean phone = AccountApi.isPhone(request.str("tel"));
            if (phone) {
                AccountApi.send(store, "sms", request.str("tel"), "travelCoupon");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", phone ? 1 : 0);
            return data;
        });

        rest.put("ticket-iticket/checkTelAuthCode", request -> {
            boolean right = AccountApi.useCode(store, request.str("tel"), "travelCoupon", request.str("authCode"));
            if (right) {
                confirmed.add(request.str("tel"));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("code", right ? 1 : 0);
            data.put("msg", right ? "验证成功" : "验证码错误");
            return data;
        });

        // A refused order answers orderId "0" with the reason as its message.
        rest.put("ticket-iticketOrder/addTicketOrder", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            try {
                data.put("orderId", String.valueOf(addOrder(server, request, confirmed)));
                data.put("message", "预订成功");
            } catch (AppServer.ApiError e) {
                data.put("orderId", "0");
                data.put("message", e.getMessage());
            }
            return data;
        });

        rest.put("ticket-iticketOrder/getTicketOrderDetail", request -> {
            Map<String, Object> order = store.orders.get(request.integer("orderId", 0));
            if (order == null || Catalogue.intOf(order, "productType") != 4) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "订单不存在");
            }
            Map<String, Object> spot = catalogue.find("scenics", "scenicId", order.get("productId"));
            Map<String, Object> ticket = BookingApi.ticket(catalogue, order.get("ticketId"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", String.valueOf(order.get("orderId")));
            data.put("name", ticket.get("ticketName"));
            data.put("placename", spot.get("name"));
            data.put("img", OrderApi.imageOf(server, order));
            data.put("status", order.get("statusDesc"));
            data.put("draw_way", ticket.get("ticketTypeName"));
            data.put("send_type", order.get("pickUpType") != null ? order.get("pickUpType") : ticket.get("drawTypeName"));
            data.put("get_ticket_address", order.get("pickUpAddress") != null ? order.get("pickUpAddress") : spot.get("address"));
            data.put("admissionWay", ticket.get("enterCertificateName"));
            data.put("inDate", ticket.get("expireTime") != null ? ticket.get("expireTime") : spot.get("openTime"));
            data.put("tourDate", order.get("planDate"));
            data.put("add_time", order.get("orderTime"));
            data.put("order_cnt", Catalogue.intOf(order, "adultCount"));
            data.put("group_cost", String.valueOf(Catalogue.intOf(order, "price")));
            data.put("couponUsed", String.valueOf(Catalogue.intOf(order, "couponUseValue")));
            data.put("travelCouponUsed", String.valueOf(Catalogue.intOf(order, "travelCouponUseValue")));
            data.put("pay", String.valueOf(Catalogue.intOf(order, "paid")));
            data.put("remain", String.valueOf(BookingApi.rest(order)));
            data.put("pay_flag", BookingApi.payable(order) ? "1" : "0");
            data.put("cashBack", String.valueOf(Catalogue.intOf(order, "singleReturnCash")));
            return data;
        });

        // The balances of the account centre and the numbers of ticket orders of each list type.
        rest.put("ticket-iticketOrder/getUserInfo", request -> {
            Map<String, Object> user = user(store, request.str("userId"));
            Map<String, Object> info = AccountApi.accountInfo(server, user);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("cashBalance", String.valueOf(info.get("cashValue")));
            data.put("travelCouponBalance", String.valueOf(info.get("travelCouponValue")));
            data.put("couponBalance", String.valueOf(info.get("couponValue")));
            data.put("payNums", String.valueOf(ticketOrders(store, user, 1).size()));
            data.put("travelNums", String.valueOf(ticketOrders(store, user, 3).size()));
            data.put("reviewsNums", String.valueOf(ticketOrders(store, user, 2).size()));
            data.put("allNums", String.valueOf(ticketOrders(store, user, 0).size()));
            return data;
        });

        // type 0: all ticket orders, 1: to pay, 2: to comment, 3: to travel; pages of 20, newest first.
        rest.put("ticket-iticketOrder/getTicketUserOrderList", request -> {
            List<Map<String, Object>> orders = ticketOrders(store, user(store, request.str("userId")), request.integer("type", 0));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> order : request.page(orders, ORDER_PAGE)) {
                rows.add(orderRow(server, order));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("pages", Request.pageCount(orders.size(), ORDER_PAGE));
            data.put("orders", rows);
            return data;
        });

        // scenicSatf, ticketSatf: 0 satisfied, 1 so-so, 2 dissatisfied. The remark earns the cash back
        // of the tickets (singleReturnCash each).
        rest.put("ticket-iticketOrder/reviewOrder", request -> {
            Map<String, Object> user = user(store, request.str("userId"));
            Map<String, Object> order = OrderApi.requireAction(usersOrder(store, user, request.str("orderId")),
                    OrderApi.REMARKABLE, "该订单暂不能点评");
            String content = request.str("comment");
            if (content == null || content.trim().isEmpty()) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写点评内容");
            }
            @SuppressWarnings("unchecked")
            List<String> words = (List<String>) catalogue.record("remarkForm").get("ratingWords");
            List<Map<String, Object>> subRemark = new ArrayList<Map<String, Object>>();
            int total = 0;
            String[] categories = {"景区", "预订"};
            int[] ratings = {request.integer("scenicSatf", 0), request.integer("ticketSatf", 0)};
            for (int i = 0; i < 2; i++) {
                int rating = 5 - 2 * Math.max(0, Math.min(2, ratings[i]));
                total += rating;
                Map<String, Object> sub = new LinkedHashMap<String, Object>();
                sub.put("category", categories[i]);
                sub.put("content", words.get(rating - 1));
                subRemark.add(sub);
            }
            int cash = Catalogue.intOf(order, "singleReturnCash") * Catalogue.intOf(order, "adultCount");
            Map<String, Object> rewards = new LinkedHashMap<String, Object>();
            rewards.put("couponAmount", 0);
            rewards.put("travelCouponAmount", 0);
            rewards.put("moneyAmount", cash);
            rewards.put("scoreAmount", 0);
            OrderApi.addRemark(store, user, order, content.trim(), total * 10, subRemark, rewards);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("success_msg", cash > 0 ? "点评成功，返现" + cash + "元已存入现金账户" : "点评成功");
            return data;
        });

        // success 1: the order is cancelled; 0: it cannot be, msg says why.
        rest.put("ticket-iticketOrder/closeOrder", request -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            try {
                OrderApi.cancel(OrderApi.requireAction(usersOrder(store, user(store, request.str("userId")), request.str("orderId")),
                        OrderApi.CANCELABLE, "该订单不能取消"));
                data.put("success", 1);
                data.put("msg", "订单已取消");
            } catch (AppServer.ApiError e) {
                data.put("success", 0);
                data.put("msg", e.getMessage());
            }
            return data;
        });

        // An application to refund some tickets of a paid order and move others to another bookable
        // day; kept on the order ("changeApplication") until the scenic spot answers it.
        rest.put("ticket-iticketOrder/changeTicketOrder", request -> {
            Map<String, Object> order = usersOrder(store, user(store, request.str("userId")), request.str("orderId"));
            int refund = request.integer("refundNum", -1), change = request.integer("rescheduledNum", -1);
            String refusal = null;
            if (changeFlag(order) == 0) {
                refusal = "该订单不能退改";
            } else if (refund < 0 || change < 0 || refund + change < 1 || refund + change > Catalogue.intOf(order, "adultCount")) {
                refusal = "退改票数不正确";
            } else if (change > 0 && BookingApi.plan(BookingApi.ticket(catalogue, order.get("ticketId")), request.str("tourDate")) == null) {
                refusal = "改签日期不可预订";
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("orderId", String.valueOf(order.get("orderId")));
            data.put("success", refusal == null);
            data.put("msg", refusal == null ? "申请已提交，请等待景区审核" : refusal);
            if (refusal == null) {
                Map<String, Object> application = new LinkedHashMap<String, Object>();
                application.put("refundNum", refund);
                application.put("rescheduledNum", change);
                application.put("tourDate", change > 0 ? request.str("tourDate") : null);
                application.put("message", request.str("message"));
                order.put("changeApplication", application);
                order.put("statusDesc", "退改申请中");
            }
            return data;
        });

        // The payment forms (1: web page, 2: Alipay, 7: UnionPay) open a trade for what is left to pay
        // of the order (transId) of the user; /pay/notify (BookingApi) confirms it.
        server.context("/pay/", exchange -> servePay(server, exchange));

        server.context("/iapi/", exchange -> serveRest(exchange, rest));
        server.context(SOAP_PATH, exchange -> serveSoap(exchange, soap));
    }

    static Map<String, Object> spot(Catalogue catalogue, String id) throws AppServer.ApiError {
        Map<String, Object> spot = catalogue.find("scenics", "scenicId", id);
        if (spot == null) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "景点不存在");
        }
        return spot;
    }

    static Map<String, Object> spotRow(AppServer server, Map<String, Object> spot) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", String.valueOf(spot.get("scenicId")));
        row.put("name", spot.get("name"));
        row.put("location", spot.get("address"));
        row.put("price", String.valueOf(HomeApi.lowestPromoPrice(spot)));
        row.put("satisfaction", String.valueOf(spot.get("satisfaction")));
        row.put("sales", String.valueOf(spot.get("sales")));
        return row;
    }

    /** The request's page of spots in its order (orderType), as rows with the picture under a key, and their count. */
    static Map<String, Object> spotPage(AppServer server, Request request, List<Map<String, Object>> spots, String imageKey) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> spot : request.page(sorted(spots, request.integer("orderType", 0)))) {
            Map<String, Object> row = spotRow(server, spot);
            row.put(imageKey, server.image((String) spot.get("image")));
            rows.add(row);
        }
        return listData(rows, spots.size());
    }

    static List<Map<String, Object>> sorted(List<Map<String, Object>> spots, int orderType) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(spots);
        if (orderType == 2) {
            list.sort(HomeApi.BY_SALES);
        } else if (orderType == 4) {
            list.sort(Comparator.comparingInt((Map<String, Object> s) -> Catalogue.intOf(s, "satisfaction")).reversed());
        } else if (orderType == 6) {
            list.sort(HomeApi.BY_PRICE);
        } else if (orderType == 7) {
            list.sort(HomeApi.BY_PRICE.reversed());
        }
        return list;
    }

    static Map<String, Object> listData(List<Map<String, Object>> list, Integer count) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (count != null) {
            data.put("count", String.valueOf(count));
        }
        data.put("list", list);
        return data;
    }

    static int ordersOf(Store store, Map<String, Object> spot) {
        int count = 0;
        synchronized (store.orders) {
            for (Map<String, Object> order : store.orders.values()) {
                count += String.valueOf(spot.get("scenicId")).equals(String.valueOf(order.get("productId"))) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The booking terms of a ticket in the older version's codes: custInfoLimit 1 contact's name and
     * phone, 3 also each tourist's name and ID, 4 also the contact's ID; getTicketMethod (ticketType)
     * 1 tickets sent by post, 8 paid online, 9 paid at the spot; enterCertificate 1 admitted by SMS,
     * 0 otherwise; certificate the ID types accepted (ids of "certificateTypes").
     */
    static Map<String, Object> bookingDetail(AppServer server, Map<String, Object> spot, Map<String, Object> ticket, Map<String, Object> user) {
        Catalogue catalogue = server.catalogue;
        Map<String, Object> city = catalogue.find("cities", "cityCode", spot.get("cityCode"));
        String promo = String.valueOf(ticket.get("promoPrice"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("ticketsId", String.valueOf(ticket.get("ticketId")));
        data.put("ticket_new_id", String.valueOf(ticket.get("ticketId")));
        data.put("ticketsName", ticket.get("ticketName"));
        data.put("scenic_id", String.valueOf(spot.get("scenicId")));
        data.put("scenic_name", spot.get("name"));
        data.put("sale_city", city == null ? "" : city.get("cityName"));
        data.put("ticketPrice", String.valueOf(ticket.get("price")));
        data.put("tuniuPrice", promo);
        data.put("sale_price", promo);
        data.put("minTickets", String.valueOf(ticket.get("minBuyNum")));
        data.put("order_start_num", String.valueOf(ticket.get("minBuyNum")));
        data.put("defaultNum", String.valueOf(ticket.get("minBuyNum")));
        data.put("totalTickets", String.valueOf(ticket.get("maxBuyNum")));
        data.put("custInfoLimit", BookingApi.fields(ticket, "tourist").contains("id") ? "3"
                : BookingApi.fields(ticket, "contact", "name", "phone").contains("id") ? "4" : "1");
        data.put("advanceDay", "1");
        data.put("advanceHour", "0");
        data.put("draw_way", ticket.get("drawTypeName"));
        data.put("getTicketMethod", ticketType(ticket));
        data.put("getTicketpayMethod", ticket.get("paymentName"));
        data.put("getTicketLocation", spot.get("address"));
        data.put("inDate", spot.get("openTime"));
        data.put("remark", ticket.get("advanceBookTime"));
        StringBuilder notes = new StringBuilder();
        for (Map<String, Object> info : Catalogue.children(spot, "bookInfo")) {
            notes.append(info.get("title")).append("：").append(info.get("content")).append("\n");
        }
        data.put("notes", notes.toString().trim());
        List<String> certificates = new ArrayList<String>();
        for (Object type : BookingApi.certificateIds(ticket)) {
            certificates.add(String.valueOf(type));
        }
        data.put("certificate", certificates);
        data.put("enterCertificate", String.valueOf(ticket.get("enterCertificateName")).contains("短信") ? "1" : "0");
        data.put("needDelivery", BookingApi.byPost(ticket) ? "1" : "0");
        data.put("coupon", String.valueOf(Catalogue.intOf(ticket, "couponUseLimit")));
        data.put("coupon_recall", "0");
        Map<String, Object> account = AccountApi.accountInfo(server, user);
        data.put("userCouponValue", String.valueOf(account.get("couponValue")));
        data.put("userTravelValue", String.valueOf(account.get("travelCouponValue")));
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> plan : BookingApi.planDates(ticket)) {
            Map<String, Object> period = new LinkedHashMap<String, Object>();
            period.put("date", plan.get("planDate"));
            period.put("price", promo);
            days.add(period);
        }
        data.put("toursPeriod", days);
        return data;
    }

    /** The user of the older version's userId; refused as not logged in when there is none. */
    static Map<String, Object> user(Store store, String userId) throws AppServer.ApiError {
        Map<String, Object> user = userId == null ? null : store.users.get(userId);
        if (user == null) {
            throw new AppServer.ApiError(AppServer.NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** A ticket order of the user. */
    static Map<String, Object> usersOrder(Store store, Map<String, Object> user, String orderId) throws AppServer.ApiError {
        Map<String, Object> order = store.orders.get(Request.toInt(orderId, 0));
        if (order == null || Catalogue.intOf(order, "productType") != 4
                || !Store.isOf(order, user)) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "订单不存在");
        }
        return order;
    }

    /** The user's ticket orders of a list type (0 all, 1 to pay, 2 to comment, 3 to travel), newest first. */
    static List<Map<String, Object>> ticketOrders(Store store, Map<String, Object> user, int type) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : OrderApi.ordersOf(store, user)) {
            if (Catalogue.intOf(order, "productType") == 4 && (type == 0 || type == 1 && BookingApi.payable(order)
                    || type == 2 && (OrderApi.action(order) & OrderApi.REMARKABLE) != 0 || type == 3 && OrderApi.toTravel(order))) {
                list.add(order);
            }
        }
        return list;
    }

    static Map<String, Object> orderRow(AppServer server, Map<String, Object> order) throws AppServer.ApiError {
        Map<String, Object> spot = server.catalogue.find("scenics", "scenicId", order.get("productId"));
        Map<String, Object> ticket = BookingApi.ticket(server.catalogue, order.get("ticketId"));
        int action = OrderApi.action(order);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", Catalogue.intOf(order, "orderId"));
        row.put("name", order.get("productName"));
        row.put("img", OrderApi.imageOf(server, order));
        row.put("placename", spot.get("name"));
        row.put("scenic", Catalogue.intOf(order, "productId"));
        row.put("ticketId", String.valueOf(order.get("ticketId")));
        row.put("ticketType", ticketType(ticket));
        row.put("group_cost", Catalogue.intOf(order, "price"));
        row.put("order_cnt", Catalogue.intOf(order, "adultCount"));
        row.put("remain", BookingApi.rest(order));
        row.put("pay_status", order.get("statusDesc"));
        row.put("tour_time", order.get("planDate"));
        row.put("indate", ticket.get("expireTime") != null ? ticket.get("expireTime") : spot.get("openTime"));
        row.put("added_time", order.get("orderTime"));
        row.put("pay_flag", BookingApi.payable(order) ? 1 : 0);
        row.put("comment_flag", (action & OrderApi.REMARKABLE) != 0 ? 1 : 0);
        row.put("cancel_flag", (action & OrderApi.CANCELABLE) != 0 ? 1 : 0);
        row.put("change_flag", changeFlag(order));
        row.put("isCanceled", Catalogue.intOf(order, "status") == OrderApi.CANCELLED);
        return row;
    }

    /** 1 when tickets of the order may be refunded or moved: paid, yet to travel, no application pending. */
    static int changeFlag(Map<String, Object> order) {
        return OrderApi.toTravel(order) && order.get("changeApplication") == null ? 1 : 0;
    }

    /** The older version's ticket type: 1 sent by post, 9 paid at the scenic spot, 8 paid online. */
    static String ticketType(Map<String, Object> ticket) {
        return BookingApi.byPost(ticket) ? "1" : Catalogue.intOf(ticket, "payment") == 1 ? "9" : "8";
    }

    /**
     * An order of the older form (orderInfo, contactList, touristList, delivery, discountInfo), checked
     * against the ticket's rules as its terms show them (bookingDetail), kept in the store's record form.
     * The voucher (voucherUsed) is held to the ticket's limit and the balance; travel coupons
     * (couponUsed) need the code confirmed for the user's phone.
     */
    static int addOrder(AppServer server, Request request, Set<String> confirmed) throws AppServer.ApiError {
        Catalogue catalogue = server.catalogue;
        Store store = server.store;
        Map<String, Object> info = Request.map(request.get("orderInfo"));
        Map<String, Object> user = user(store, String.valueOf(info.get("userId")));
        Map<String, Object> ticket = BookingApi.ticket(catalogue, info.get("resourceId"));
        Map<String, Object> spot = catalogue.spotOf(ticket);
        int count = Request.toInt(info.get("bookNumber"), 0);
        int min = Catalogue.intOf(ticket, "minBuyNum"), max = Catalogue.intOf(ticket, "maxBuyNum");
        if (count < min || count > max) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "每单可购买" + min + "至" + max + "张");
        }
        String planDate = String.valueOf(info.get("startDate"));
        if (BookingApi.plan(ticket, planDate) == null) {
            throw new AppServer.ApiError(BookingApi.GROUP_TERM_NOT_EXIST, "该日期不可预订");
        }
        Map<String, Object> contact = Request.map(request.get("contactList"));
        if (Request.blank(contact.get("contactName")) || !AccountApi.isPhone(String.valueOf(contact.get("tel")))) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写取票人姓名和手机号码");
        }
        boolean contactId = BookingApi.fields(ticket, "contact", "name", "phone").contains("id");
        if (contactId && !accepted(ticket, contact.get("psptType"), contact.get("psptId"))) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写取票人的证件号码");
        }
        boolean touristId = BookingApi.fields(ticket, "tourist").contains("id");
        List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
        Object tourists = request.get("touristList");
        for (Object item : touristId && tourists instanceof List ? (List<?>) tourists : new ArrayList<Object>()) {
            Map<String, Object> tourist = Request.map(item);
            if (Request.blank(tourist.get("name")) || !accepted(ticket, tourist.get("psptType"), tourist.get("psptId"))) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写每位游客的姓名和证件号码");
            }
            Map<String, Object> person = new LinkedHashMap<String, Object>();
            person.put("name", tourist.get("name"));
            person.put("cellPhone", null);
            person.put("paperType", BookingApi.certificateName(catalogue, tourist.get("psptType")));
            person.put("paperId", tourist.get("psptId"));
            people.add(person);
        }
        if (people.size() < (touristId ? count : 0)) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写每位游客的姓名和证件号码");
        }
        Map<String, Object> delivery = Request.map(request.get("delivery"));
        if (BookingApi.byPost(ticket) && (Request.blank(delivery.get("receiverName")) || Request.blank(delivery.get("address"))
                || !AccountApi.isPhone(String.valueOf(delivery.get("telNum"))))) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写收件人信息");
        }
        Map<String, Object> discount = Request.map(request.get("discountInfo"));
        int total = Catalogue.intOf(ticket, "promoPrice") * count;
        Map<String, Object> account = AccountApi.accountInfo(server, user);
        int coupon = BookingApi.couponUse(ticket, count, Request.toInt(discount.get("voucherUsed"), 0), (Integer) account.get("couponValue"));
        int travel = Request.toInt(discount.get("couponUsed"), 0);
        if (travel > 0 && !confirmed.remove(String.valueOf(user.get("phoneNum")))) {
            throw new AppServer.ApiError(AppServer.WRONG_CODE, "请先完成短信验证");
        }
        travel = Math.max(0, Math.min(travel, Math.min((Integer) account.get("travelCouponValue"), total - coupon)));

        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("contactName", contact.get("contactName"));
        form.put("contactCellPhone", contact.get("tel"));
        form.put("contactMail", Request.blank(contact.get("email")) ? null : contact.get("email"));
        form.put("contactPaperType", contactId ? BookingApi.certificateName(catalogue, contact.get("psptType")) : null);
        form.put("contactPaperId", contactId ? contact.get("psptId") : null);
        form.put("tourists", people);
        form.put("pickUpAddress", BookingApi.byPost(ticket) ? delivery.get("address") : spot.get("address"));
        return Catalogue.intOf(BookingApi.placeOrder(store, user, spot, ticket, planDate, count, total, coupon, travel, form), "orderId");
    }

    /** An ID of a type the ticket accepts (a mainland ID card has 18 characters). */
    private static boolean accepted(Map<String, Object> ticket, Object type, Object id) {
        boolean known = false;
        for (Object accepted : BookingApi.certificateIds(ticket)) {
            known |= Request.toInt(accepted, 0) == Request.toInt(type, 0);
        }
        String text = Request.blank(id) ? "" : String.valueOf(id).trim();
        return known && !text.isEmpty() && (Request.toInt(type, 0) != 1 || text.length() == 18);
    }

    /** rechargeCoupon / rechargeTravelCoupon: errorno 0 and the new balance, or -1 and the reason. */
    private static Map<String, Object> recharge(AppServer server, Request request, String type) {
        String key = "travel".equals(type) ? "travelcoupon" : "coupon";
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        try {
            int balance = AccountApi.charge(server, user(server.store, request.str("user_id")),
                    request.str("coupon_id"), request.str("password"), type);
            data.put(key, String.valueOf(balance));
            data.put("errorno", "0");
            data.put("errormsg", "");
        } catch (AppServer.ApiError e) {
            data.put(key, "");
            data.put("errorno", "-1");
            data.put("errormsg", e.getMessage());
        }
        return data;
    }

    /** The payment forms and the web payment's return page (/pay/return?tradeNo=...). */
    private static void servePay(AppServer server, HttpExchange exchange) throws IOException {
        String way = exchange.getRequestURI().getPath().substring("/pay/".length());
        Store store = server.store;
        if ("return".equals(way)) {
            String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
            Map.Entry<Map<String, Object>, Map<String, Object>> trade = BookingApi.trade(store, query.replaceFirst("^tradeNo=([^&]*).*$", "$1"));
            boolean paid = trade != null && Boolean.TRUE.equals(trade.getValue().get("paid"));
            if (paid && !query.contains("result=success")) {
                exchange.getResponseHeaders().set("Location", server.url("/pay/return?" + query + "&result=success"));
                AppServer.send(exchange, 302, "");
                return;
            }
            sendPage(exchange, paid ? "支付成功" : "尚未收到支付结果，请完成支付后再试");
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(AppServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> order = store.orders.get(Request.toInt(form.get("transId"), 0));
        if (order == null || !String.valueOf(order.get("userId")).equals(form.get("userId")) || !BookingApi.payable(order)
                || !Arrays.asList("1", "2", "7").contains(way)) {
            AppServer.send(exchange, 200, "该订单不能支付");
            return;
        }
        int amount = BookingApi.rest(order);
        String tradeNo = BookingApi.openTrade(store, order, amount, "7".equals(way) ? 2 : 1);
        String notify = server.url("/pay/notify?tradeNo=" + tradeNo);
        String subject = form.get("subject") == null ? String.valueOf(order.get("productName")) : form.get("subject");
        if ("2".equals(way)) {
            String info = "partner=\"lorvotix\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&body=\""
                    + order.get("planDate") + " " + order.get("adultCount") + "张\"&total_fee=\"" + amount
                    + "\"&notify_url=\"" + notify + "\"";
            AppServer.send(exchange, 200, info + "&sign=\"" + AccountApi.md5(info) + "\"&sign_type=\"MD5\"");
        } else if ("7".equals(way)) {
            AppServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\">"
                    + "<merchantName>lorvotix</merchantName><merchantOrderId>" + tradeNo + "</merchantOrderId>"
                    + "<merchantOrderAmt>" + amount * 100 + "</merchantOrderAmt><merchantOrderDesc>" + subject
                    + "</merchantOrderDesc><backEndUrl>" + notify.replace("&", "&amp;") + "</backEndUrl></upomp>");
        } else {
            sendPage(exchange, subject + "<br>应付金额：" + amount + "元<br><a href=\""
                    + server.url("/pay/return?tradeNo=" + tradeNo) + "\">我已完成支付</a>");
        }
    }

    private static void sendPage(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        AppServer.send(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>"
                + body + "</p></body></html>");
    }

    private static void serveRest(HttpExchange exchange, Map<String, AppServer.Api> rest) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/iapi/".length());
        AppServer.Api api = rest.get(path);
        if (api == null) {
            AppServer.send(exchange, 404, "no such interface: " + path);
            return;
        }
        String body = new String(AppServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        try {
            envelope.put("success", "true");
            envelope.put("data", api.handle(new Request(AppServer.decode(body))));
            envelope.put("error_msg", "");
        } catch (AppServer.ApiError e) {
            envelope.put("success", "false");
            envelope.put("data", null);
            envelope.put("error_msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            AppServer.send(exchange, 500, String.valueOf(e));
            return;
        }
        AppServer.send(exchange, 200, Base64.getMimeEncoder().encode(AppServer.JSON.writeValueAsBytes(envelope)));
    }

    private static void serveSoap(HttpExchange exchange, Map<String, AppServer.Api> soap) throws IOException {
        String method = null;
        Map<String, Object> input = new LinkedHashMap<String, Object>();
        String namespace = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(AppServer.readAll(exchange.getRequestBody())));
            Element body = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
            for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    method = node.getLocalName();
                    namespace = node.getNamespaceURI() == null ? "" : node.getNamespaceURI();
                    break;
                }
            }
            NodeList items = body.getElementsByTagNameNS("*", "item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                Node key = item.getElementsByTagNameNS("*", "key").item(0);
                Node value = item.getElementsByTagNameNS("*", "value").item(0);
                if (key != null) {
                    input.put(key.getTextContent(), value == null ? null : value.getTextContent());
                }
            }
        } catch (Exception e) {
            sendSoap(exchange, 500, fault("SOAP-ENV:Client", "bad request: " + e));
            return;
        }
        AppServer.Api api = method == null ? null : soap.get(method);
        if (api == null) {
            sendSoap(exchange, 500, fault("SOAP-ENV:Client", "no such method: " + method));
            return;
        }
        try {
            String json = AppServer.JSON.writeValueAsString(api.handle(new Request(input)));
            sendSoap(exchange, 200, "<ns1:" + method + "Response xmlns:ns1=\"" + namespace + "\">"
                    + "<return xsi:type=\"xsd:string\">" + encrypt(json) + "</return></ns1:" + method + "Response>");
        } catch (AppServer.ApiError e) {
            sendSoap(exchange, 500, fault("SOAP-ENV:Server", e.getMessage()));
        }
    }

    private static String fault(String code, String text) {
        return "<SOAP-ENV:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></SOAP-ENV:Fault>";
    }

    private static void sendSoap(HttpExchange exchange, int status, String bodyContent) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        AppServer.send(exchange, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<SOAP-ENV:Body>" + bodyContent + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }

    /** AES (ECB, PKCS5) with the app's key, Base64: what the app's AESHelper.decode reads. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
