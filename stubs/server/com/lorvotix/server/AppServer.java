/*
 * Replacement for the app's server (stand-in, test scope): a small working HTTP server on the loopback
 * interface with the app's wire format. Requests carry Base64 JSON in the query (dynamic paths), in the
 * last path segment (static paths) or in the POST body; answers are a Base64 JSON envelope
 * {errorCode, msg, success, data}. Every answer is computed from the request, the catalogue
 * (catalogue.json beside this file) and the in-memory state (Store).
 */
package com.lorvotix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.ObjectMapper;

public class AppServer {

    /** Answer code of a successful call. */
    public static final int OK = 710000;
    /** Parameter error. */
    public static final int PARAM_ERROR = 710002;
    /** The caller is not logged in. */
    public static final int NOT_LOGIN = 710114;
    /** The product (or order) does not exist. */
    static final int PRODUCT_NOT_EXIST = 710116;
    /** A wrong SMS code. */
    static final int WRONG_CODE = 710103;

    static final String VIEW = "/iapi/appserver/view/";
    static final ObjectMapper JSON = new ObjectMapper();

    /** A server call: the decoded input in, the envelope's data out. */
    public interface Api {
        Object handle(Request request) throws ApiError;
    }

    /** A refused call: its code and message (and data, if any) go into the envelope with success false. */
    public static class ApiError extends Exception {
        final int code;
        /** The envelope's data with the refusal; none unless set. */
        Object data;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    /** Shared: tests call api and on, and answers running on the server's threads call on too. */
    private final Map<String, Api> apis = new ConcurrentHashMap<String, Api>();
    public final Catalogue catalogue;
    public final Store store = new Store();

    public AppServer(int port) throws IOException {
        catalogue = Catalogue.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext(VIEW, this::serveView);
        http.createContext("/img/", this::serveImage);
        HomeApi.register(this);
        BrowseApi.register(this);
        SearchApi.register(this);
        DetailApi.register(this);
        AccountApi.register(this);
        BookingApi.register(this);
        OrderApi.register(this);
        PushApi.register(this);
        LegacyApi.register(this);
    }

    /** Starts a server on the loopback interface; port 0 takes a free one. */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    /** host:port, as the app's server setting takes it. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** An absolute URL of this server for a path of the catalogue ("/img/x.png"); other URLs stay. */
    public String url(String path) {
        return path == null || path.startsWith("http") ? path : "http://" + address() + path;
    }

    /** The URL of a product picture named in the catalogue. */
    public String image(String name) {
        return name == null ? null : url("/img/" + name + ".png");
    }

    /** Registers the answer to one path name of the app's view interface. */
    public void on(String name, Api api) {
        apis.put(name, api);
    }

    /** The answer registered for a path name, so that a test can wrap it and put it back. */
    public Api api(String name) {
        return apis.get(name);
    }

    /** Registers a handler for other paths (older interfaces, pages). */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    private void serveView(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getRawPath().substring(VIEW.length());
        String name = rest;
        String encoded = exchange.getRequestURI().getRawQuery();
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            name = rest.substring(0, slash);
            encoded = rest.substring(slash + 1);
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            encoded = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        Api api = apis.get(name);
        if (api == null) {
            send(exchange, 404, "no such interface: " + name);
            return;
        }
        try {
            Object data = api.handle(new Request(decode(encoded)));
            envelope.put("errorCode", OK);
            envelope.put("msg", "");
            envelope.put("success", true);
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("errorCode", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("success", false);
            envelope.put("data", e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
            return;
        }
        byte[] body = Base64.getEncoder().encode(JSON.writeValueAsBytes(envelope));
        send(exchange, 200, body);
    }

    /** Product pictures: a small solid picture whose colour comes from its name. */
    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Images.solidPng(name));
    }

    /** The Base64 JSON input; the app may leave a comma after "{" when its input object is empty. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> decode(String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return new HashMap<String, Object>();
        }
        String json = new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        json = json.replaceFirst("^\\{\\s*,", "{");
        Object value = JSON.readValue(json, Object.class);
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
