/*
 * Stand-in for the merchant payment API server, which can't be had here: an HTTP server on
 * 127.0.0.1 that speaks the app's paths (after JwtInterceptor's rewrite to /mch/api/...) in the
 * RestResult envelope, computing every answer from what it is sent and from stubs/merchant.json
 * (the merchant, its login, its speaker devices, earlier orders and the offered update). After a
 * payment it publishes the announcement to each speaker device's topic on the MQTT broker, as the
 * real backend does. For runs and tests only.
 */
package com.melbezo.pos.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentServer {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String API = "/mch/api/";

    /** One order as the server keeps it and sends it. */
    public static class Order {
        public String payOrderId;
        public String mchOrderNo;
        public String wayCode;
        public String currency;
        public int state;
        public long amount;
        public Date createdAt;
    }

    private final Gson gson = new GsonBuilder().setDateFormat(DATE).create();
    private final JsonObject data;
    private final List<Order> orders = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    /** "METHOD path?query iToken" of every request, for runs and tests to look at. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong sequence = new AtomicLong(1000);
    private final HttpServer server;
    private String mqttUri;

    public PaymentServer() throws IOException {
        try (InputStream in = PaymentServer.class.getResourceAsStream("/stubs/merchant.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -o.get("daysAgo").getAsInt());
            addOrder(o.get("wayCode").getAsString(), o.get("amount").getAsLong(), o.get("state").getAsInt(), day.getTime());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for Constants.BaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Where the payment announcements are published; none when null. */
    public void setMqttUri(String mqttUri) {
        this.mqttUri = mqttUri;
    }

    public String account() {
        return data.get("account").getAsString();
    }

    public String password() {
        return data.get("password").getAsString();
    }

    /** Changes the version that update.json offers. */
    public void setUpdateVersionCode(int versionCode) {
        data.getAsJsonObject("update").addProperty("versionCode", versionCode);
    }

    /** Forgets every issued token, as when they expire. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void clearOrders() {
        orders.clear();
    }

    public synchronized Order addOrder(String wayCode, long amount, int state, Date createdAt) {
        Order order = new Order();
        long n = sequence.incrementAndGet();
        order.payOrderId = "P" + n;
        order.mchOrderNo = "M" + n;
        order.wayCode = wayCode;
        order.currency = "CNY";
        order.amount = amount;
        order.state = state;
        order.createdAt = createdAt;
        orders.add(order);
        return order;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("iToken"));
            if (path.equals("/update.json")) {
                send(exchange, 200, gson.toJson(data.get("update")).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            if (path.equals("/" + data.getAsJsonObject("update").get("url").getAsString())) {
                try (InputStream in = PaymentServer.class.getResourceAsStream("/stubs" + path)) {
                    send(exchange, 200, in.readAllBytes(), "application/vnd.android.package-archive");
                }
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            String api = path.substring(API.length());
            JsonObject body = readBody(exchange);
            if (api.equals("anon/auth/validate")) {
                reply(exchange, login(body));
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("iToken");
            synchronized (this) {
                if (token == null || !tokens.contains(token)) {
                    send(exchange, 401, new byte[0], "text/plain");
                    return;
                }
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            switch (api) {
                case "current/mch":
                    reply(exchange, ok(data.get("mch")));
                    break;
                case "current/user": {
                    JsonObject user = new JsonObject();
                    user.addProperty("iToken", token);
                    reply(exchange, ok(user));
                    break;
                }
                case "mchDevices":
                    reply(exchange, ok(page(data.getAsJsonArray("devices"))));
                    break;
                case "v1/pay/paytrade":
                    reply(exchange, trade(body));
                    break;
                case "v1/pay/payrefund":
                    reply(exchange, refund(body));
                    break;
                case "payOrder":
                    reply(exchange, ok(page(gson.toJsonTree(findOrders(query)))));
                    break;
                case "mainChart/payAmountWeek":
                    reply(exchange, ok(week()));
                    break;
                default:
                    send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            reply(exchange, error(5000, e.toString()));
        }
    }

    private JsonObject login(JsonObject body) {
        String account = decode(body, "ia");
        String password = decode(body, "ip");
        if (account.isEmpty() || password.isEmpty()) {
            return error(4001, "请输入账号和密码");
        }
        if (!account.equals(account()) || !password.equals(password())) {
            return error(4002, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        synchronized (this) {
            tokens.add(token);
        }
        JsonObject user = new JsonObject();
        user.addProperty("iToken", token);
        return ok(user);
    }

    private JsonObject trade(JsonObject body) throws Exception {
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        String wayCode = body.has("wayCode") ? body.get("wayCode").getAsString() : "";
        if (amount <= 0) {
            return error(4101, "支付金额必须大于0");
        }
        if (wayCode.isEmpty()) {
            return error(4102, "缺少支付方式");
        }
        Order order = addOrder(wayCode, amount, 2, new Date());
        announce(order);
        return ok(response(order));
    }

    private JsonObject refund(JsonObject body) {
        String mchOrderNo = body.has("mchOrderNo") ? body.get("mchOrderNo").getAsString() : null;
        String payOrderId = body.has("payOrderId") ? body.get("payOrderId").getAsString() : null;
        synchronized (this) {
            for (Order order : orders) {
                if (order.mchOrderNo.equals(mchOrderNo) || order.payOrderId.equals(payOrderId)) {
                    if (order.state != 2) {
                        return error(4202, "订单状态不可退款");
                    }
                    order.state = 5;
                    JsonObject response = response(order);
                    response.addProperty("refundAmount", order.amount);
                    return ok(response);
                }
            }
        }
        return error(4201, "订单不存在");
    }

    private JsonObject response(Order order) {
        JsonObject response = new JsonObject();
        response.addProperty("orderId", order.payOrderId);
        response.addProperty("mchOrderNo", order.mchOrderNo);
        response.addProperty("state", order.state);
        response.addProperty("payAmount", order.amount);
        return response;
    }

    /** "mchNo|deviceNo|payOrderId|amount|ak" to each speaker device's topic. */
    private void announce(Order order) throws Exception {
        if (mqttUri == null) {
            return;
        }
        String ak = "ALI_BAR".equals(order.wayCode) ? "2001" : "WX_BAR".equals(order.wayCode) ? "2003" : "2000";
        String yuan = String.format(Locale.ROOT, "%.2f", order.amount / 100.0);
        MqttClient client = new MqttClient(mqttUri, "payment-server-" + order.payOrderId, new MemoryPersistence());
        client.connect();
        for (JsonElement device : data.getAsJsonArray("devices")) {
            String deviceNo = device.getAsJsonObject().get("deviceNo").getAsString();
            String message = data.getAsJsonObject("mch").get("mchNo").getAsString() + "|" + deviceNo + "|"
                    + order.payOrderId + "|" + yuan + "|" + ak;
            client.publish(deviceNo, message.getBytes(StandardCharsets.UTF_8), 1, false);
        }
        client.disconnect();
        client.close();
    }

    private synchronized List<Order> findOrders(Map<String, String> query) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.ROOT);
        Date start = query.containsKey("createdStart") ? format.parse(query.get("createdStart")) : null;
        Date end = query.containsKey("createdEnd") ? format.parse(query.get("createdEnd")) : null;
        List<Order> found = new ArrayList<>();
        for (Order order : orders) {
            Date at = new Date(order.createdAt.getTime() / 1000 * 1000);
            if ((start == null || !at.before(start)) && (end == null || !at.after(end))
                    && (!query.containsKey("state") || String.valueOf(order.state).equals(query.get("state")))
                    && (!query.containsKey("wayCode") || order.wayCode.equals(query.get("wayCode")))) {
                found.add(order);
            }
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(query.getOrDefault("pageNumber", "1")) - 1) * size;
        return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
    }

    /** Paid amounts of the last 7 days, oldest first, summed in fen and sent in yuan. */
    private synchronized JsonObject week() {
        long[] starts = new long[8];
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int k = 0; k < 8; k++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            starts[k] = day.getTimeInMillis();
        }
        long[] fen = new long[7];
        int todayCount = 0;
        for (Order order : orders) {
            long t = order.createdAt.getTime();
            for (int k = 0; k < 7 && order.state == 2; k++) {
                if (t >= starts[k] && t < starts[k + 1]) {
                    fen[k] += order.amount;
                    todayCount += k == 6 ? 1 : 0;
                }
            }
        }
        JsonArray array = new JsonArray();
        long sum = 0;
        for (long f : fen) {
            array.add(f / 100.0);
            sum += f;
        }
        JsonObject week = new JsonObject();
        week.add("dataArray", array);
        week.addProperty("todayAmount", fen[6] / 100.0);
        week.addProperty("todayPayCount", todayCount);
        week.addProperty("yesterdayAmount", fen[5] / 100.0);
        week.addProperty("payWeek", sum / 100.0);
        return week;
    }

    private static JsonObject page(JsonElement records) {
        JsonObject page = new JsonObject();
        page.add("records", records);
        return page;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 2000);
        result.addProperty("success", true);
        result.add("data", payload);
        return result;
    }

    private static JsonObject error(long code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("success", false);
        result.addProperty("message", message);
        return result;
    }

    private static String decode(JsonObject body, String key) {
        if (!body.has(key)) {
            return "";
        }
        return new String(Base64.getDecoder().decode(body.get(key).getAsString()), StandardCharsets.UTF_8);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            return new JsonObject();
        }
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void reply(HttpExchange exchange, JsonObject result) throws IOException {
        send(exchange, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
