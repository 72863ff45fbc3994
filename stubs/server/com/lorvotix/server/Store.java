/*
 * Part of the replacement server (see AppServer): the state the app's calls change, kept in memory:
 * sessions, users, orders, remarks, favourites, and what the app reports.
 */
package com.lorvotix.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    private final AtomicInteger ids = new AtomicInteger(1000);

    /** session id -> user id ("" while nobody is logged in on that session). */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
    /** user id -> user record (phone, email, password as the app hashes it, realName, ...). */
    public final Map<String, Map<String, Object>> users = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
    /**
     * order id -> order record: orderId, userId, productId (scenic id), productType (4: ticket),
     * productName, ticketId, planDate, adultCount, price (total, yuan), paid (yuan), status, statusDesc,
     * action (bits: 1 payable, 2 remarkable, 4 signable, 8 cancelable), contact fields, orderTime.
     */
    public final Map<Integer, Map<String, Object>> orders = Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Object>>());
    /** remarks written by users, newest last. */
    public final List<Map<String, Object>> remarks = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** user id -> favourite product ids. */
    public final Map<String, Set<Integer>> favourites = Collections.synchronizedMap(new HashMap<String, Set<Integer>>());
    /** What the app reports: dots, events, push statistics, feedback (one list per kind). */
    public final Map<String, List<Map<String, Object>>> reports = Collections.synchronizedMap(new HashMap<String, List<Map<String, Object>>>());

    public int nextId() {
        return ids.incrementAndGet();
    }

    public String newSession() {
        String id = "s" + nextId();
        sessions.put(id, "");
        return id;
    }

    /** A new user with a phone number or an e-mail and a password (as the app hashes it); no name yet. */
    public Map<String, Object> newUser(String phone, String email, String password) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userId", nextId());
        user.put("phoneNum", phone);
        user.put("email", email);
        user.put("password", password);
        user.put("realName", "");
        users.put(idOf(user), user);
        return user;
    }

    /** The user whose phone number or e-mail is the given login id, or null. */
    public Map<String, Object> findUser(String loginId) {
        if (loginId == null) {
            return null;
        }
        synchronized (users) {
            for (Map<String, Object> user : users.values()) {
                if (loginId.equals(user.get("phoneNum")) || loginId.equalsIgnoreCase(String.valueOf(user.get("email")))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A user's id, as sessions and the records of users (orders, remarks) hold it. */
    public static String idOf(Map<String, Object> user) {
        return String.valueOf(user.get("userId"));
    }

    /** True when a record (an order, a remark) is the user's. */
    public static boolean isOf(Map<String, Object> record, Map<String, Object> user) {
        return idOf(user).equals(String.valueOf(record.get("userId")));
    }

    /** The user logged in on a session, or null. */
    public Map<String, Object> userOf(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null || userId.isEmpty() ? null : users.get(userId);
    }

    /** The user of the request's sessionID; refused with "not logged in" (710114) when nobody is. */
    public Map<String, Object> requireUser(Request request) throws AppServer.ApiError {
        Map<String, Object> user = userOf(request.str("sessionID"));
        if (user == null) {
            throw new AppServer.ApiError(AppServer.NOT_LOGIN, "请先登录");
        }
        return user;
    }

    public void report(String kind, Map<String, Object> record) {
        synchronized (reports) {
            List<Map<String, Object>> list = reports.get(kind);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                reports.put(kind, list);
            }
            list.add(record);
        }
    }

    public List<Map<String, Object>> reported(String kind) {
        List<Map<String, Object>> list = reports.get(kind);
        return list == null ? Collections.<Map<String, Object>>emptyList() : list;
    }

    /** The last message sent by a channel ("sms", "mail") to an address for a purpose (null: any), or null. */
    public Map<String, Object> lastSent(String channel, String to, String purpose) {
        List<Map<String, Object>> sent = reported(channel);
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                Map<String, Object> message = sent.get(i);
                if (to != null && to.equals(message.get("to")) && (purpose == null || purpose.equals(message.get("purpose")))) {
                    return message;
                }
            }
        }
        return null;
    }

    public Set<Integer> favouritesOf(String userId) {
        synchronized (favourites) {
            Set<Integer> set = favourites.get(userId);
            if (set == null) {
                set = Collections.synchronizedSet(new HashSet<Integer>());
                favourites.put(userId, set);
            }
            return set;
        }
    }
}
