/*
 * Part of the replacement server (see AppServer): account (sessions, login, register, passwords,
 * sign-in binding, account centre, feedback, messages, coupons). Users of the catalogue ("users") are
 * loaded into the store at start; passwords are kept as the app sends them at login (MD5 hex).
 * A user record also keeps its QQ/Weibo bindings ("bindings": "<bindType>:<key>") and the coupon
 * numbers it charged ("charged"). What the server "sends" (SMS codes, new passwords) is kept in the
 * store's reports under "sms" and "mail" ({to, code, purpose}); feedback under "addAdvice".
 */
package com.lorvotix.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {

    /** The phone number (or e-mail) is registered already: the register screen has its own toast for it. */
    static final int ALREADY_REGISTERED = 710118;
    static final int WRONG_PASSWORD = 710101;
    static final int NOT_REGISTERED = 710102;
    static final int COUPON_REFUSED = 710104;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(final AppServer server) {
        final Store store = server.store;
        for (Map<String, Object> user : server.catalogue.list("users")) {
            store.users.put(Store.idOf(user), new LinkedHashMap<String, Object>(user));
        }
        // push switch of each device token (the app's token; "null" while it has none); on unless turned off
        final Map<String, Boolean> pushOn = Collections.synchronizedMap(new HashMap<String, Boolean>());

        // A session id for the device; an id the server already knows is kept, but not "0": the app
        // takes "0" for no session at all (a register or sign-in on "0" has the server keep it).
        server.on("beginSession", request -> {
            String sessionId = request.str("sessionID");
            if (sessionId != null && !"0".equals(sessionId) && store.sessions.containsKey(sessionId)) {
                return sessionId;
            }
            return store.newSession();
        });

        // A login names its session: one the server does not know (lost with a restart) becomes the user's.
        server.on("login", request -> {
            String sessionId = session(store, request);
            Map<String, Object> user = store.findUser(request.str("loginId"));
            if (user == null || !String.valueOf(user.get("password")).equalsIgnoreCase(request.str("password"))) {
                throw new AppServer.ApiError(WRONG_PASSWORD, "用户名或密码错误");
            }
            store.sessions.put(sessionId, Store.idOf(user));
            return loginInfo(user);
        });

        // Not logged in is a plain "no" (710115): the order form asks it of guests, who may book.
        server.on("isLogin", request -> {
            if (store.userOf(request.str("sessionID")) == null) {
                throw new AppServer.ApiError(710115, "未登录");
            }
            return true;
        });

        server.on("isUserRegistered", request -> {
            if (store.findUser(request.str("phoneNum")) == null) {
                throw new AppServer.ApiError(NOT_REGISTERED, "该手机号未注册");
            }
            return true;
        });

        server.on("Logout", request -> {
            String sessionId = request.str("sessionID");
            if (sessionId == null || !store.sessions.containsKey(sessionId)) {
                throw new AppServer.ApiError(AppServer.NOT_LOGIN, "未登录");
            }
            store.sessions.put(sessionId, "");
            return null;
        });

        // Phone registration, first step: checks the number and sends a code by SMS.
        server.on("preRegister", request -> {
            String phone = request.str("phoneNum");
            if (!isPhone(phone) || !isPassword(request.str("password"))) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "手机号码或密码格式不正确");
            }
            if (store.findUser(phone) != null) {
                throw new AppServer.ApiError(ALREADY_REGISTERED, "该手机号已注册");
            }
            send(store, "sms", phone, "register");
            return null;
        });

        // type 0: phone with the SMS code of preRegister; type 1: e-mail. The new user is logged in.
        server.on("register", request -> {
            String sessionId = session(store, request);
            boolean byEmail = request.integer("type", 0) == 1;
            String loginId = byEmail ? request.str("email") : request.str("phoneNum");
            String password = request.str("password");
            if (!(byEmail ? isEmail(loginId) : isPhone(loginId)) || !isPassword(password)) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "账号或密码格式不正确");
            }
            if (store.findUser(loginId) != null) {
                throw new AppServer.ApiError(ALREADY_REGISTERED, byEmail ? "该邮箱已注册" : "该手机号已注册");
            }
            if (!byEmail && !useCode(store, loginId, "register", request.str("confirmationCode"))) {
                throw new AppServer.ApiError(AppServer.WRONG_CODE, "验证码错误");
            }
            Map<String, Object> user = store.newUser(byEmail ? null : loginId, byEmail ? loginId : null, md5(password));
            store.sessions.put(sessionId, Store.idOf(user));
            return null;
        });

        // A new password, sent by SMS (phone) or e-mail (type 1).
        server.on("resetPassword", request -> {
            boolean byEmail = request.integer("type", 0) == 1;
            String loginId = byEmail ? request.str("email") : request.str("phoneNum");
            Map<String, Object> user = store.findUser(loginId);
            if (user == null) {
                throw new AppServer.ApiError(NOT_REGISTERED, byEmail ? "该邮箱未注册" : "该手机号未注册");
            }
            user.put("password", md5(send(store, byEmail ? "mail" : "sms", loginId, "resetPassword")));
            return null;
        });

        // The screen shows the tip either way and closes on result 1.
        server.on("changePassword", request -> {
            Map<String, Object> user = store.requireUser(request);
            String newPassword = request.str("newPassword");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", 0);
            if (!String.valueOf(user.get("password")).equalsIgnoreCase(request.str("originalPassword"))) {
                data.put("tip", "原密码不正确");
            } else if (!isPassword(newPassword)) {
                data.put("tip", "密码长度应为6至16位");
            } else {
                user.put("password", md5(newPassword));
                data.put("result", 1);
                data.put("tip", "密码修改成功");
            }
            return data;
        });

        // QQ (bindType 0) or Weibo (1) sign-in: a bound identity logs its user in.
        server.on("bind", request -> {
            String sessionId = session(store, request);
            Map<String, Object> user = boundUser(store, binding(request));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isBinded", user != null);
            if (user != null) {
                store.sessions.put(sessionId, Store.idOf(user));
                data.put("loginInfo", loginInfo(user));
            }
            return data;
        });

        // A registered number binds with its password; a new one gets an SMS code.
        server.on("validatePhoneNumber", request -> {
            String phone = request.str("phoneNumber");
            if (!isPhone(phone)) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请输入正确的手机号码");
            }
            boolean used = store.findUser(phone) != null;
            if (!used) {
                send(store, "sms", phone, "bind");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isSendSms", !used);
            data.put("isUsed", used);
            return data;
        });

        server.on("resendValidateCode", request -> {
            String phone = request.str("phoneNumber");
            if (!isPhone(phone)) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请输入正确的手机号码");
            }
            send(store, "sms", phone, "bind");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isSendSms", true);
            return data;
        });

        // resultCode 1: a new user with this number, bound and logged in; 2: wrong code; 3: number taken.
        server.on("checkValidateCode", request -> {
            String sessionId = session(store, request);
            String phone = request.str("phoneNumber");
            int resultCode = 1;
            if (store.findUser(phone) != null) {
                resultCode = 3;
            } else if (!useCode(store, phone, "bind", request.str("validateCode"))) {
                resultCode = 2;
            } else {
                Map<String, Object> user = store.newUser(phone, null, null);
                bind(store, user, binding(request));
                store.sessions.put(sessionId, Store.idOf(user));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("resultCode", resultCode);
            return data;
        });

        // The password comes as typed.
        server.on("loginAndBind", request -> {
            String sessionId = session(store, request);
            Map<String, Object> user = store.findUser(request.str("phoneNumber"));
            if (user == null) {
                throw new AppServer.ApiError(NOT_REGISTERED, "该手机号未注册");
            }
            String password = request.str("password");
            if (password == null || !md5(password).equalsIgnoreCase(String.valueOf(user.get("password")))) {
                throw new AppServer.ApiError(WRONG_PASSWORD, "密码错误");
            }
            bind(store, user, binding(request));
            store.sessions.put(sessionId, Store.idOf(user));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isSuccess", true);
            data.put("loginInfo", loginInfo(user));
            return data;
        });

        server.on("myAccountInfoV2", request -> accountInfo(server, store.requireUser(request)));

        server.on("couponCharge", request -> charge(server, request, "coupon"));

        server.on("travelCouponCharge", request -> charge(server, request, "travel"));

        // The notices for everyone and those for the logged-in user, newest first, a page at a time.
        server.on("notificationList", request -> {
            Map<String, Object> user = store.userOf(request.str("sessionID"));
            List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> notice : server.catalogue.list("notifications")) {
                if (notice.get("userId") == null || user != null && Store.isOf(notice, user)) {
                    notices.add(notice);
                }
            }
            notices.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> notice : request.page(notices)) {
                Map<String, Object> extent = new LinkedHashMap<String, Object>();
                extent.put("relativeId", Catalogue.intOf(notice, "relativeId"));
                extent.put("relativeType", Catalogue.intOf(notice, "relativeType"));
                extent.put("url", server.url((String) notice.get("url")));
                extent.put("oneDate", notice.get("date"));
                extent.put("message", notice.get("desc"));
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("title", notice.get("title"));
                info.put("desc", notice.get("desc"));
                info.put("date", notice.get("date"));
                info.put("image", server.image((String) notice.get("image")));
                info.put("type", notice.get("type"));
                info.put("extent", extent);
                list.add(info);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("notificationStatus", pushOn.getOrDefault(String.valueOf(request.str("token")), true) ? 1 : 0);
            data.put("notificationCount", notices.size());
            data.put("pageCount", Request.pageCount(notices.size(), request.integer("limit", 10)));
            data.put("notificationList", list);
            return data;
        });

        // action 1 turns push on for the device's token, 0 off.
        server.on("openNotification", request -> {
            boolean on = request.integer("action", 1) == 1;
            pushOn.put(String.valueOf(request.str("token")), on);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isOpen", on ? 1 : 0);
            return data;
        });

        // Refuses what the feedback screen refuses: no text, "" or a single space.
        server.on("addAdvice", request -> {
            String feedback = request.str("feedback");
            if (feedback == null || feedback.isEmpty() || " ".equals(feedback)) {
                throw new AppServer.ApiError(AppServer.PARAM_ERROR, "请填写反馈内容");
            }
            store.report("addAdvice", new LinkedHashMap<String, Object>(request.input));
            return null;
        });
    }

    /**
     * The account figures of a user (MyAccountInfo): orders to sign, to travel and to comment; coupon,
     * travel coupon and cash balances: charged coupons and remark rewards (couponAmount,
     * travelCouponAmount, moneyAmount of the user's remarks), less what the user's orders used
     * (couponUseValue, travelCouponUseValue).
     */
    static Map<String, Object> accountInfo(AppServer server, Map<String, Object> user) {
        String today = LocalDate.now().toString();
        int toSign = 0, toTravel = 0, toComment = 0, coupon = 0, travel = 0, cash = 0;
        synchronized (server.store.orders) {
            for (Map<String, Object> order : server.store.orders.values()) {
                if (Store.isOf(order, user)) {
                    int action = OrderApi.action(order);
                    toSign += (action & OrderApi.SIGNABLE) != 0 ? 1 : 0;
                    toComment += (action & OrderApi.REMARKABLE) != 0 ? 1 : 0;
                    toTravel += Catalogue.intOf(order, "paid") > 0 && String.valueOf(order.get("planDate")).compareTo(today) >= 0 ? 1 : 0;
                    coupon -= Catalogue.intOf(order, "couponUseValue");
                    travel -= Catalogue.intOf(order, "travelCouponUseValue");
                }
            }
        }
        synchronized (server.store.remarks) {
            for (Map<String, Object> remark : server.store.remarks) {
                if (Store.isOf(remark, user)) {
                    coupon += Catalogue.intOf(remark, "couponAmount");
                    travel += Catalogue.intOf(remark, "travelCouponAmount");
                    cash += Catalogue.intOf(remark, "moneyAmount");
                }
            }
        }
        for (String couponId : charged(user)) {
            Map<String, Object> charged = server.catalogue.find("coupons", "couponId", couponId);
            if ("travel".equals(charged.get("type"))) {
                travel += Catalogue.intOf(charged, "value");
            } else {
                coupon += Catalogue.intOf(charged, "value");
            }
        }
        String name = (String) user.get("realName");
        if (name == null || name.isEmpty()) {
            name = (String) (user.get("phoneNum") != null ? user.get("phoneNum") : user.get("email"));
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("nickName", name);
        info.put("star", Catalogue.intOf(user, "star"));
        info.put("starDesc", user.get("starDesc"));
        info.put("toSignOrdersCount", toSign);
        info.put("toTravelOrdersCount", toTravel);
        info.put("toCommentOrdersCount", toComment);
        info.put("favoriteCount", server.store.favouritesOf(Store.idOf(user)).size());
        info.put("couponValue", coupon);
        info.put("travelCouponValue", travel);
        info.put("cashValue", cash);
        return info;
    }

    /** Charges a coupon number of the catalogue ("coupon", or "travel" with its password) once; answers the new balance. */
    private static int charge(AppServer server, Request request, String type) throws AppServer.ApiError {
        return charge(server, server.store.requireUser(request), request.str("couponId"), request.str("password"), type);
    }

    /** Charges a coupon number for a user (the older version's recharge too); answers the new balance. */
    static int charge(AppServer server, Map<String, Object> user, String number, String password, String type) throws AppServer.ApiError {
        String couponId = number == null ? "" : number.trim();
        Map<String, Object> coupon = server.catalogue.find("coupons", "couponId", couponId);
        boolean travel = "travel".equals(type);
        if (coupon == null || !type.equals(coupon.get("type"))
                || travel && !String.valueOf(coupon.get("password")).equals(password)) {
            throw new AppServer.ApiError(COUPON_REFUSED, travel ? "旅游券卡号或密码错误" : "抵用券号码无效");
        }
        synchronized (server.store.users) {
            for (Map<String, Object> other : server.store.users.values()) {
                if (charged(other).contains(couponId)) {
                    throw new AppServer.ApiError(COUPON_REFUSED, travel ? "该旅游券已使用" : "该抵用券已使用");
                }
            }
            charged(user).add(couponId);
        }
        return balance(server, user, travel);
    }

    /** A user's coupon (or travel coupon) balance, as the account centre computes it. */
    static int balance(AppServer server, Map<String, Object> user, boolean travel) {
        return (Integer) accountInfo(server, user).get(travel ? "travelCouponValue" : "couponValue");
    }

    /** The request's session id; one the server has not seen yet (the app's first "0") is taken on. */
    private static String session(Store store, Request request) throws AppServer.ApiError {
        String sessionId = request.str("sessionID");
        if (sessionId == null || sessionId.isEmpty()) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "sessionID missing");
        }
        store.sessions.putIfAbsent(sessionId, "");
        return sessionId;
    }

    /** "<bindType>:<key>" of a sign-in request. */
    private static String binding(Request request) throws AppServer.ApiError {
        String key = request.str("key");
        if (key == null || key.isEmpty()) {
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "key missing");
        }
        return request.integer("bindType", -1) + ":" + key;
    }

    private static Map<String, Object> boundUser(Store store, String binding) {
        synchronized (store.users) {
            for (Map<String, Object> user : store.users.values()) {
                if (listOf(user, "bindings").contains(binding)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Binds the identity to the user (and to nobody else). */
    private static void bind(Store store, Map<String, Object> user, String binding) {
        synchronized (store.users) {
            for (Map<String, Object> other : store.users.values()) {
                listOf(other, "bindings").remove(binding);
            }
            listOf(user, "bindings").add(binding);
        }
    }

    private static List<String> charged(Map<String, Object> user) {
        return listOf(user, "charged");
    }

    @SuppressWarnings("unchecked")
    private static synchronized List<String> listOf(Map<String, Object> user, String key) {
        Object list = user.get(key);
        if (!(list instanceof ArrayList)) {
            list = list instanceof List ? new ArrayList<String>((List<String>) list) : new ArrayList<String>();
            user.put(key, list);
        }
        return (List<String>) list;
    }

    /** Sends a new six-digit code (or password) by "sms" or "mail": kept in the store's reports; returns it. */
    static String send(Store store, String channel, String to, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("to", to);
        message.put("code", code);
        message.put("purpose", purpose);
        store.report(channel, message);
        return code;
    }

    /** True when the code is the last one sent by SMS to the phone for the purpose, unused; it is used up. */
    static boolean useCode(Store store, String phone, String purpose, String code) {
        List<Map<String, Object>> sent = store.reported("sms");
        synchronized (sent) {
            Map<String, Object> message = store.lastSent("sms", phone, purpose);
            if (message == null || message.containsKey("used") || !message.get("code").equals(code)) {
                return false;
            }
            message.put("used", true);
            return true;
        }
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
    }

    static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    static Map<String, Object> loginInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("phoneNum", user.get("phoneNum"));
        info.put("realName", user.get("realName"));
        return info;
    }

    /** Lower-case hex MD5, as the app hashes a password before it sends it to log in. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
