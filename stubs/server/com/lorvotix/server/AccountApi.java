/*
 * Part of the replacement server (see AppServer): account (sessions, login, register, passwords,
 * sign-in binding, account centre, feedback, messages, coupons). Users of the catalogue ("users") are
 * loaded into the store at start; passwords are kept as the app sends them at login (MD5 hex).
 */
package com.lorvotix.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(final AppServer server) {
        final Store store = server.store;
        for (Map<String, Object> user : server.catalogue.list("users")) {
            store.users.put(String.valueOf(user.get("userId")), new LinkedHashMap<String, Object>(user));
        }

        // A session id for the device; an id the server already knows is kept.
        server.on("beginSession", request -> {
            String sessionId = request.str("sessionID");
            if (sessionId != null && store.sessions.containsKey(sessionId)) {
                return sessionId;
            }
            return store.newSession();
        });

        server.on("login", request -> {
            String sessionId = request.str("sessionID");
            if (sessionId == null || !store.sessions.containsKey(sessionId)) {
                throw new AppServer.ApiError(AppServer.NOT_LOGIN, "会话已失效，请重新登录");
            }
            Map<String, Object> user = findUser(store, request.str("loginId"));
            if (user == null || !String.valueOf(user.get("password")).equalsIgnoreCase(request.str("password"))) {
                throw new AppServer.ApiError(710101, "用户名或密码错误");
            }
            store.sessions.put(sessionId, String.valueOf(user.get("userId")));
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
            if (findUser(store, request.str("phoneNum")) == null) {
                throw new AppServer.ApiError(710102, "该手机号未注册");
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
    }

    /** The user whose phone number or e-mail is the given login id, or null. */
    static Map<String, Object> findUser(Store store, String loginId) {
        if (loginId == null) {
            return null;
        }
        synchronized (store.users) {
            for (Map<String, Object> user : store.users.values()) {
                if (loginId.equals(user.get("phoneNum")) || loginId.equalsIgnoreCase(String.valueOf(user.get("email")))) {
                    return user;
                }
            }
        }
        return null;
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
