// Stand-in for the shop's server, which can't be had: an in-process HTTP server on 127.0.0.1
// (com.sun.net.httpserver) started by tests and by the app's start command. It answers the app's
// single endpoint POST /api (form fields "method" and "form", the form a URL-encoded JSON object)
// with the DataBean wrapper {code, msg, success, data}, doing the work on the state it keeps (see
// Shop). The session is the cookie SESSION set at login. It also serves the pictures and web
// pages its data names (GET /img/<name>.png as a generated solid-colour PNG, GET /page/<name>.html)
// and takes form uploads to its OSS-style bucket (POST /oss, GET /oss/<key>).
// Seed data: the classpath resource /shop-seed.json, else the file stubs/server/resources/shop-seed.json.
package com.tormetor.fresh.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tormetor.fresh.server.ShopModel.Address;
import com.tormetor.fresh.server.ShopModel.CartItem;
import com.tormetor.fresh.server.ShopModel.MemberOrder;
import com.tormetor.fresh.server.ShopModel.Message;
import com.tormetor.fresh.server.ShopModel.Order;
import com.tormetor.fresh.server.ShopModel.Product;
import com.tormetor.fresh.server.ShopModel.User;
import com.tormetor.fresh.server.ShopModel.UserCoupon;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ShopServer {

    /** The port of the app's base URL (string resource api_base_url = http://127.0.0.1:8765/). */
    public static final int DEFAULT_PORT = 8765;

    private static final Map<Integer, ShopServer> RUNNING = new HashMap<>();

    private final HttpServer http;
    private final Shop shop;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new HashMap<>();

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts on DEFAULT_PORT. */
    public static ShopServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    /**
     * Starts a server with fresh state from the seed on 127.0.0.1:port (0 picks a free port). A
     * server this class started earlier on the same port is stopped first.
     */
    public static synchronized ShopServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ShopServer old = RUNNING.remove(port);
        if (old != null) {
            old.http.stop(0);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ShopServer server = new ShopServer(http, new Shop(readSeed(), base));
        http.createContext("/api", server::api);
        http.createContext("/img/", server::image);
        http.createContext("/page/", server::page);
        http.createContext("/oss", server::oss);
        http.start();
        RUNNING.put(server.port(), server);
        return server;
    }

    public synchronized void stop() {
        http.stop(0);
        RUNNING.values().removeIf(s -> s == this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return shop.base;
    }

    private static ShopModel.Seed readSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json");
        if (in == null) {
            Path file = Paths.get("stubs", "server", "resources", "shop-seed.json");
            if (!Files.exists(file)) {
                throw new IOException("shop-seed.json not found on the classpath nor at " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, ShopModel.Seed.class);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        Shop.Reply extra = new Shop.Reply();
        String method = "";
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Shop.ShopError(405, "请使用POST");
            }
            Map<String, String> fields = formFields(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            method = fields.getOrDefault("method", "");
            Map<String, String> form = json(fields.getOrDefault("form", ""));
            Object data;
            synchronized (shop) {
                data = shop.call(method, form, cookie(ex, "SESSION"), extra);
            }
            reply.put("code", 0);
            reply.put("msg", "success");
            reply.put("stop", false);
            reply.put("success", true);
            reply.put("data", data);
        } catch (Shop.ShopError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("stop", false);
            reply.put("success", false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("msg", "服务器错误: " + e);
            reply.put("stop", false);
            reply.put("success", false);
        }
        if (!Boolean.TRUE.equals(reply.get("success"))) {
            System.out.println("[shop-server] " + method + " -> " + reply.get("msg"));
        }
        if (extra.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", extra.cookie);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON object of a form field, values as strings; "" is an empty form. */
    private static Map<String, String> json(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form.trim().isEmpty()) {
            return map;
        }
        JsonElement e;
        try {
            e = new JsonParser().parse(form);
        } catch (RuntimeException bad) {
            throw new Shop.ShopError(400, "参数格式错误");
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                if (!kv.getValue().isJsonNull()) {
                    map.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : kv.getValue().toString());
                }
            }
        }
        return map;
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** A solid colour square per name, so every picture the data names shows and tells apart. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] png;
        synchronized (images) {
            png = images.get(name);
            if (png == null) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
                for (int y = 0; y < 96; y++) {
                    for (int x = 0; x < 96; x++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(name, png);
            }
        }
        send(ex, 200, "image/png", png);
    }

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length()).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h3>" + name + "</h3><p>鲜果小铺</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** PostObject uploads checked against the policy handed out by soy.oss.uploadInfo; GET serves them. */
    private void oss(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/oss/")) {
            byte[] file;
            synchronized (shop) {
                file = shop.ossFiles.get(path.substring("/oss/".length()));
            }
            if (file == null) {
                send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/octet-stream", file);
            }
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            send(ex, 400, "text/plain", "InvalidArgument".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        byte[] file = multipart(readAll(ex.getRequestBody()), type.substring(b + 9).replace("\"", "").trim(), fields);
        boolean ok;
        synchronized (shop) {
            ok = shop.ossUpload(fields, file);
        }
        if (ok) {
            send(ex, 204, null, null);
        } else {
            send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the text parts into fields and returns the bytes of the "file" part. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> fields) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                String name = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                if (name.equals("file")) {
                    file = value;
                } else {
                    fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- hooks for tests

    /** The SMS code last sent to mobile and not yet used (also printed on the console), or null. */
    public String smsCode(String mobile) {
        synchronized (shop) {
            return shop.smsCodes.get(mobile);
        }
    }

    /** The user signed up with mobile, or null. */
    public User user(String mobile) {
        synchronized (shop) {
            return shop.users.get(mobile);
        }
    }

    public List<CartItem> cart(String mobile) {
        synchronized (shop) {
            return new ArrayList<>(need(mobile).cart);
        }
    }

    public List<Address> addresses(String mobile) {
        synchronized (shop) {
            return new ArrayList<>(need(mobile).addresses);
        }
    }

    public List<UserCoupon> coupons(String mobile) {
        synchronized (shop) {
            return new ArrayList<>(need(mobile).coupons);
        }
    }

    public List<Message> messages(String mobile) {
        synchronized (shop) {
            return new ArrayList<>(need(mobile).messages);
        }
    }

    /** The user's orders, oldest first, deleted ones included (see Order.deleted). */
    public List<Order> orders(String mobile) {
        synchronized (shop) {
            String id = need(mobile).id;
            return shop.orders.values().stream().filter(o -> o.userId.equals(id)).collect(Collectors.toList());
        }
    }

    public Order order(String orderId) {
        synchronized (shop) {
            return shop.orders.get(orderId);
        }
    }

    public MemberOrder memberOrder(String orderId) {
        synchronized (shop) {
            return shop.memberOrders.get(orderId);
        }
    }

    /** The user's membership orders (buyMember), oldest first. */
    public List<MemberOrder> memberOrders(String mobile) {
        synchronized (shop) {
            String id = need(mobile).id;
            return shop.memberOrders.values().stream().filter(o -> o.userId.equals(id)).collect(Collectors.toList());
        }
    }

    public Product product(String prodId) {
        synchronized (shop) {
            return shop.products.get(prodId);
        }
    }

    /** A file uploaded to the bucket under key, or null. */
    public byte[] uploaded(String key) {
        synchronized (shop) {
            return shop.ossFiles.get(key);
        }
    }

    /**
     * Settles an order id from a PayOrderBean as paid, as the payment provider's notice would:
     * a shop order goes to "待分拣", a membership order opens or renews the membership. False when
     * there is nothing unpaid under that id.
     */
    public boolean pay(String orderId) {
        synchronized (shop) {
            return shop.pay(orderId);
        }
    }

    /** Moves a paid order one step on (sorted, out for delivery, delivered); false if it can't move. */
    public boolean advance(String orderId) {
        synchronized (shop) {
            return shop.advance(orderId);
        }
    }

    /** Grants a refund that was applied for. */
    public boolean finishRefund(String orderId) {
        synchronized (shop) {
            return shop.finishRefund(orderId);
        }
    }

    /** Moves the server's clock (payment deadlines, code expiry, delivery slots) forward. */
    public void shiftTime(Duration d) {
        synchronized (shop) {
            shop.clockOffset += d.toMillis();
        }
    }

    private User need(String mobile) {
        User u = shop.users.get(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        return u;
    }
}
