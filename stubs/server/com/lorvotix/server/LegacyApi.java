/*
 * Part of the replacement server (see AppServer): the older version's interfaces, answered from the same
 * catalogue as the current calls.
 * - JSON POSTs under /iapi/<interface>/<api> (e.g. /iapi/ticket-iticket/searchScenics): Base64 JSON of
 *   string values in; Base64 JSON {success: "true"|"false", data, error_msg} out.
 * - SOAP 1.1 at /ticket_place/1.0/ios.php: the method element holds a Map of item{key, value}; the answer's
 *   return value is the JSON answer, AES-encrypted (ECB, PKCS5) with the key the app's util.AESHelper holds,
 *   Base64; a refused call is a SOAP Fault.
 * Pages are counted from 1 (a page below 1 is the first). Order types: 0 hot (the catalogue's order),
 * 2 sales, 4 satisfaction, 6 price low to high, 7 price high to low.
 */
package com.lorvotix.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class LegacyApi {

    /** The key of the app's util.AESHelper. */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final String SOAP_PATH = "/ticket_place/1.0/ios.php";

    private LegacyApi() {
    }

    static void register(final AppServer server) {
        final Catalogue catalogue = server.catalogue;
        // "<interface>/<api>" -> answer (the envelope's data); SOAP method -> answer (the JSON returned)
        final Map<String, AppServer.Api> rest = new HashMap<String, AppServer.Api>();
        final Map<String, AppServer.Api> soap = new HashMap<String, AppServer.Api>();

        rest.put("ticket-iticket/getCategory", request -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> area : Catalogue.children(legacy(catalogue), "areas")) {
                List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
                int areaCount = 0;
                for (Object regionId : (List<?>) area.get("regionIds")) {
                    Map<String, Object> province = catalogue.find("regions", "regionId", regionId);
                    List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> city : Catalogue.children(province, "regionList")) {
                        Map<String, Object> sub = new LinkedHashMap<String, Object>();
                        sub.put("subId", city.get("regionId"));
                        sub.put("subName", city.get("regionName"));
                        sub.put("subScenicsNo", spotsOfRegion(catalogue, city.get("regionId")).size());
                        subs.add(sub);
                    }
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("regionId", province.get("regionId"));
                    row.put("regionName", province.get("regionName"));
                    row.put("regionPlacesNo", spotsOfRegion(catalogue, province.get("regionId")).size());
                    row.put("SubRegionArray", subs);
                    areaCount += spotsOfRegion(catalogue, province.get("regionId")).size();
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
            List<Map<String, Object>> spots = spotsOfRegion(catalogue, request.str("regionId"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : page(sorted(spots, request.integer("orderType", 0)), request)) {
                Map<String, Object> row = spotRow(server, spot);
                row.put("image", server.image((String) spot.get("image")));
                rows.add(row);
            }
            return listData(rows, spots.size());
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
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : page(sorted(found, request.integer("orderType", 0)), request)) {
                Map<String, Object> row = spotRow(server, spot);
                row.put("path", server.image((String) spot.get("image")));
                rows.add(row);
            }
            return listData(rows, found.size());
        });

        // Spots within distance (km) of the map centre (lat, lng), nearest first; each with its distance
        // in whole km from the device (plat, plng).
        rest.put("ticket-iticket/getScenicsAround", request -> {
            final double lat = request.number("lat", 0), lng = request.number("lng", 0);
            double plat = request.number("plat", lat), plng = request.number("plng", lng);
            double distance = request.number("distance", 50);
            List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : catalogue.list("scenics")) {
                if (HomeApi.distanceKm(lat, lng, number(spot, "lat"), number(spot, "lng")) <= distance) {
                    near.add(spot);
                }
            }
            near.sort(Comparator.comparingDouble((Map<String, Object> s) -> HomeApi.distanceKm(lat, lng, number(s, "lat"), number(s, "lng"))));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> spot : near) {
                Map<String, Object> row = spotRow(server, spot);
                row.put("orderSum", Catalogue.intOf(spot, "sales") + ordersOf(server.store, spot));
                row.put("lat", spot.get("lat"));
                row.put("lng", spot.get("lng"));
                row.put("distance", Math.round(HomeApi.distanceKm(plat, plng, number(spot, "lat"), number(spot, "lng"))));
                row.put("path", server.image((String) spot.get("image")));
                rows.add(row);
            }
            return listData(rows, null);
        });

        rest.put("ticket-iticket/getScenicDetail", request -> {
            Map<String, Object> spot = spot(catalogue, request.str("id"));
            Map<String, Object> city = catalogue.find("cities", "cityCode", spot.get("cityCode"));
            List<Map<String, Object>> remarks = Catalogue.children(spot, "remarks");
            int bonus = Catalogue.intOf(legacy(catalogue), "commentBonus");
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
            int bonus = Catalogue.intOf(legacy(catalogue), "commentBonus");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> remark : page(Catalogue.children(spot, "remarks"), request)) {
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
            for (Map<String, Object> ask : page(Catalogue.children(spot, "asks"), request)) {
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
            if (request.str("userId") == null || !server.store.users.containsKey(request.str("userId"))) {
                throw new AppServer.ApiError(AppServer.NOT_LOGIN, "请先登录");
            }
            for (Map<String, Object> spot : catalogue.list("scenics")) {
                for (Map<String, Object> ticket : Catalogue.children(spot, "tickets")) {
                    if (String.valueOf(ticket.get("ticketId")).equals(request.str("ticketId"))) {
                        return bookingDetail(catalogue, spot, ticket);
                    }
                }
            }
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "门票不存在");
        });

        // SOAP login: status is the user id, "0" for an unknown user, "-1" for a wrong password.
        soap.put("login", request -> {
            Map<String, Object> user = AccountApi.findUser(server.store, request.str("username"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            if (user == null) {
                data.put("status", "0");
            } else if (!AccountApi.md5(String.valueOf(request.str("password"))).equalsIgnoreCase(String.valueOf(user.get("password")))) {
                data.put("status", "-1");
            } else {
                String userId = String.valueOf(user.get("userId"));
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
            @SuppressWarnings("unchecked")
            Map<String, Object> version = (Map<String, Object>) catalogue.get("version");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", HomeApi.compareVersions(request.str("ver"), (String) version.get("latestVersionNumber")) < 0 ? 1 : 0);
            data.put("url", server.url((String) version.get("upgradePath")));
            return data;
        });

        server.context("/iapi/", exchange -> serveRest(exchange, rest));
        server.context(SOAP_PATH, exchange -> serveSoap(exchange, soap));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> legacy(Catalogue catalogue) {
        Object value = catalogue.get("legacy");
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    /** The spots of a city, or of all cities of a province. */
    static List<Map<String, Object>> spotsOfRegion(Catalogue catalogue, Object regionId) {
        List<Object> ids = new ArrayList<Object>();
        ids.add(String.valueOf(regionId));
        for (Map<String, Object> city : Catalogue.children(catalogue.find("regions", "regionId", regionId), "regionList")) {
            ids.add(String.valueOf(city.get("regionId")));
        }
        List<Map<String, Object>> spots = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> spot : catalogue.list("scenics")) {
            if (ids.contains(String.valueOf(spot.get("regionId")))) {
                spots.add(spot);
            }
        }
        return spots;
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

    static List<Map<String, Object>> sorted(List<Map<String, Object>> spots, int orderType) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(spots);
        Comparator<Map<String, Object>> price = Comparator.comparingInt(HomeApi::lowestPromoPrice);
        if (orderType == 2) {
            list.sort(Comparator.comparingInt((Map<String, Object> s) -> Catalogue.intOf(s, "sales")).reversed());
        } else if (orderType == 4) {
            list.sort(Comparator.comparingInt((Map<String, Object> s) -> Catalogue.intOf(s, "satisfaction")).reversed());
        } else if (orderType == 6) {
            list.sort(price);
        } else if (orderType == 7) {
            list.sort(price.reversed());
        }
        return list;
    }

    /** The request's page (page and limit, pages from 1). */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, Request request) {
        int limit = Math.max(1, request.integer("limit", 10));
        int from = (Math.max(1, request.integer("page", 1)) - 1) * limit;
        return from >= list.size() ? new ArrayList<Map<String, Object>>() : list.subList(from, Math.min(list.size(), from + limit));
    }

    static Map<String, Object> listData(List<Map<String, Object>> list, Integer count) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (count != null) {
            data.put("count", String.valueOf(count));
        }
        data.put("list", list);
        return data;
    }

    static double number(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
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

    static Map<String, Object> bookingDetail(Catalogue catalogue, Map<String, Object> spot, Map<String, Object> ticket) {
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
        data.put("custInfoLimit", String.valueOf(ticket.get("maxBuyNum")));
        data.put("advanceDay", "1");
        data.put("advanceHour", "0");
        data.put("draw_way", ticket.get("drawTypeName"));
        data.put("getTicketMethod", String.valueOf(ticket.get("drawType")));
        data.put("getTicketpayMethod", ticket.get("paymentName"));
        data.put("getTicketLocation", spot.get("address"));
        data.put("inDate", spot.get("openTime"));
        data.put("remark", ticket.get("advanceBookTime"));
        StringBuilder notes = new StringBuilder();
        for (Map<String, Object> info : Catalogue.children(spot, "bookInfo")) {
            notes.append(info.get("title")).append("：").append(info.get("content")).append("\n");
        }
        data.put("notes", notes.toString().trim());
        data.put("certificate", Arrays.asList("身份证"));
        data.put("enterCertificate", "身份证");
        data.put("needDelivery", "0");
        data.put("coupon", "0");
        data.put("coupon_recall", "0");
        data.put("userCouponValue", "0");
        data.put("userTravelValue", "0");
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 30; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            Map<String, Object> period = new LinkedHashMap<String, Object>();
            period.put("date", format.format(day.getTime()));
            period.put("price", promo);
            days.add(period);
        }
        data.put("toursPeriod", days);
        return data;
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
            envelope.put("data", api.handle(new Request(path, AppServer.decode(body))));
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
            String json = AppServer.JSON.writeValueAsString(api.handle(new Request(method, input)));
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
