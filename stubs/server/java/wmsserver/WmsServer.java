// Server stand-in: a small working replacement for the WMS app's server, which can't be had
// here. It serves every endpoint of the app's Retrofit services on 127.0.0.1 (port from
// stubs/server/server.properties), doing the real work on the seed data file: accounts and
// passwords, tokens, SMS codes (written to this log, as no SMS gateway exists here), paging,
// details, the warehouse overview computed from the documents, completing stock-in and stock-out,
// uploads stored and served back, the config, the province JSON and the splash picture.
// Start: mvn -q test-compile exec:java (see README).
package wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class WmsServer {
    static final int OK = 200;
    static final int NOT_LOGGED_IN = 401;
    static final int FAILED = 400;
    static final int NOT_FOUND = 404;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final Properties settings;
    private final Map<String, Object> seed;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> warehouses;
    private final List<Map<String, Object>> stockIns;
    private final List<Map<String, Object>> stockOuts;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path uploads;
    private HttpServer http;
    private String base;

    @SuppressWarnings("unchecked")
    public WmsServer(Properties settings) throws IOException {
        this.settings = settings;
        String json = new String(Files.readAllBytes(Paths.get(settings.getProperty("seed"))), StandardCharsets.UTF_8);
        seed = gson.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        users = (List<Map<String, Object>>) seed.get("users");
        warehouses = (List<Map<String, Object>>) seed.get("warehouses");
        stockIns = (List<Map<String, Object>>) seed.get("stockIns");
        stockOuts = (List<Map<String, Object>>) seed.get("stockOuts");
        uploads = Paths.get(settings.getProperty("uploads", "target/server-uploads"));
        Files.createDirectories(uploads);
        routes();
    }

    public static Properties loadSettings() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("stubs/server/server.properties")) {
            p.load(in);
        }
        return p;
    }

    public static void main(String[] args) throws Exception {
        WmsServer server = new WmsServer(loadSettings());
        server.start();
        System.out.println("WMS server stand-in on " + server.base);
    }

    public void start() throws IOException {
        int port = Integer.parseInt(settings.getProperty("port"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + port + "/";
        resolveDocuments();
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- seed documents: relative days become times, logs are derived ----

    private void resolveDocuments() {
        for (Map<String, Object> d : stockIns) resolve(d, "1", "stockInTime", "stockInBills");
        for (Map<String, Object> d : stockOuts) resolve(d, "2", "stockOutTime", "filePathList");
    }

    private void resolve(Map<String, Object> doc, String type, String doneField, String picturesField) {
        if (doc.containsKey("createdTime")) return;
        long daysAgo = Math.round(((Number) doc.getOrDefault("daysAgo", 0)).doubleValue());
        LocalDateTime created = LocalDate.now().minusDays(daysAgo).atTime(9, 30);
        doc.put("createdTime", TIME.format(created));
        List<Map<String, Object>> logs = new ArrayList<>();
        logs.add(log(type, "1", created));
        if ("3".equals(doc.get("state"))) {
            LocalDateTime done = created.plusHours(2);
            doc.put(doneField, TIME.format(done));
            logs.add(log(type, "5", done));
        } else {
            doc.put(doneField, "");
        }
        doc.put("stockOutInLogs", logs);
        List<Map<String, Object>> pictures = new ArrayList<>();
        int n = 0;
        for (Object p : (List<?>) doc.getOrDefault("pictures", new ArrayList<>())) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("id", doc.get(type.equals("1") ? "stockInId" : "id") + "-p" + (++n));
            picture.put("relativePath", p);
            picture.put("src", base + p);
            pictures.add(picture);
        }
        doc.put(picturesField, pictures);
    }

    private static Map<String, Object> log(String type, String stockInOutType, LocalDateTime time) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("createdTime", TIME.format(time));
        log.put("stockInOutType", stockInOutType);
        log.put("type", type);
        log.put("createdBy", "仓库管理员");
        return log;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        try {
            if (path.startsWith("static/") || path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            if (path.equals("api/uploadFile/uploadFileImage")) {
                upload(ex);
                return;
            }
            JsonObject body = readJson(ex);
            Function<JsonObject, Object> endpoint = PUBLIC.get(path);
            Object result;
            if (endpoint != null) {
                result = endpoint.apply(body);
            } else if ((endpoint = PRIVATE.get(path)) != null) {
                String account = tokens.get(str(body, "token"));
                result = account == null ? fail(NOT_LOGGED_IN, "登录已失效，请重新登录") : endpoint.apply(withAccount(body, account));
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Envelope envelope = result instanceof Envelope ? (Envelope) result : new Envelope(OK, "成功", result);
            if (envelope.token != null) {
                ex.getResponseHeaders().add("token", envelope.token);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.out.println("500 on " + path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject withAccount(JsonObject body, String account) {
        body.addProperty("_account", account);
        return body;
    }

    private JsonObject readJson(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path file;
        if (path.equals("static/province.json")) file = Paths.get(settings.getProperty("province"));
        else if (path.equals("static/splash.png")) file = Paths.get(settings.getProperty("splash"));
        else file = uploads.resolve(Paths.get(path.substring("files/".length())).getFileName());
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".json") ? "application/json" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** Multipart: the form field "token", then one "file" part per picture. */
    private void upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        byte[] body = readAll(ex.getRequestBody());
        String token = null;
        List<Map<String, Object>> stored = new ArrayList<>();
        for (Part part : Part.split(body, boundary)) {
            if ("token".equals(part.name)) {
                token = new String(part.data, StandardCharsets.UTF_8);
            } else if ("file".equals(part.name) && part.fileName != null) {
                String name = UUID.randomUUID() + "-" + Paths.get(part.fileName).getFileName();
                Files.write(uploads.resolve(name), part.data);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fileName", part.fileName);
                m.put("url", base + "files/" + name);
                stored.add(m);
            }
        }
        Envelope envelope = token == null || !tokens.containsKey(token)
                ? fail(NOT_LOGGED_IN, "登录已失效，请重新登录") : new Envelope(OK, "成功", stored);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    static class Part {
        String name;
        String fileName;
        byte[] data;

        static List<Part> split(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = text.indexOf(boundary);
            while (at >= 0) {
                int start = at + boundary.length();
                if (text.startsWith("--", start)) break;
                int headersEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + boundary, headersEnd);
                if (headersEnd < 0 || next < 0) break;
                String headers = text.substring(start, headersEnd);
                Part part = new Part();
                part.name = attribute(headers, "name");
                part.fileName = attribute(headers, "filename");
                part.data = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
                at = next + 2;
            }
            return parts;
        }

        static String attribute(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) i = headers.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            return new String(headers.substring(s, headers.indexOf('"', s)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
    }

    // ---- endpoints ----

    static class Envelope {
        final int code;
        final String msg;
        final Object data;
        transient String token;

        Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Envelope fail(int code, String msg) {
        return new Envelope(code, msg, null);
    }

    private final Map<String, Function<JsonObject, Object>> PUBLIC = new HashMap<>();
    private final Map<String, Function<JsonObject, Object>> PRIVATE = new HashMap<>();

    private void routes() {
        PUBLIC.put("api/app/getStarTheFigure", b -> withUrl(copy(map(seed.get("welcome"))), "starTheFigure"));
        PUBLIC.put("api/app/requestConfig", b -> config());
        PUBLIC.put("api/app/requestSplashImg", b -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picUrl", base + "static/splash.png");
            return m;
        });
        PUBLIC.put("api/user/login", this::login);
        PUBLIC.put("api/user/getVerificationCode", this::sendSms);
        PUBLIC.put("api/user/checkVerificationCode", b -> checkCode(str(b, "mobile"), str(b, "smsCode"))
                ? "" : fail(FAILED, "验证码错误"));
        PUBLIC.put("api/user/findPasswordPrepare", this::findPasswordPrepare);
        PUBLIC.put("api/user/findPassword", this::findPassword);

        PRIVATE.put("api/user/getMineInfo", b -> {
            Map<String, Object> user = user(str(b, "_account"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", user.get("name"));
            m.put("mobilePhone", user.get("userAccount"));
            return m;
        });
        PRIVATE.put("api/customerStockIn/appSearchWarehouseStockIn", b -> page(stockIns, b));
        PRIVATE.put("api/customerStockOut/appSearchWarehouseStockOut", b -> page(stockOuts, b));
        PRIVATE.put("api/customerStockIn/appGetWarehouseStockIn", b -> detail(stockIns, "stockInId", str(b, "warehouseStockInId")));
        PRIVATE.put("api/customerStockOut/appGetWarehouseStockOut", b -> detail(stockOuts, "id", str(b, "warehouseStockOutId")));
        PRIVATE.put("api/warehouse/getSelectWarehouseList", b -> warehouses);
        PRIVATE.put("api/warehouse/getWarehouseDataOverview", this::overview);
        PRIVATE.put("api/customerStockIn/completeWarehouseStockIn", this::completeStockIn);
        PRIVATE.put("api/customerStockOut/completeWarehouseStockOut", this::completeStockOut);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        return new LinkedHashMap<>(m);
    }

    private Map<String, Object> withUrl(Map<String, Object> m, String key) {
        m.put(key, base + m.get(key));
        return m;
    }

    private Object config() {
        Map<String, Object> config = withUrl(copy(map(seed.get("config"))), "appJsonSrc");
        config.put("aboutUs", withUrl(copy(map(config.get("aboutUs"))), "companyAddressMap"));
        return config;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Map<String, Object> user(String account) {
        for (Map<String, Object> u : users) {
            if (account.equals(u.get("userAccount"))) return u;
        }
        return null;
    }

    private Object login(JsonObject b) {
        Map<String, Object> user = user(str(b, "userAccount"));
        if (user == null || !str(b, "password").equals(user.get("password"))) {
            return fail(FAILED, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, (String) user.get("userAccount"));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"customerCompanyName", "ifAdmin", "userAccount", "userName"}) {
            info.put(key, user.get(key));
        }
        Envelope envelope = new Envelope(OK, "登录成功", info);
        envelope.token = token;
        return envelope;
    }

    private Object sendSms(JsonObject b) {
        String mobile = str(b, "mobile");
        if (!mobile.matches("\\d{11}")) return fail(FAILED, "手机号格式错误");
        if (user(mobile) == null) return fail(FAILED, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + " (type " + str(b, "type") + "): verification code " + code);
        return "";
    }

    private boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private Object findPasswordPrepare(JsonObject b) {
        String account = str(b, "userAccount");
        if (!checkCode(account, str(b, "verificationCode"))) return fail(FAILED, "验证码错误");
        smsCodes.remove(account);
        String resetToken = UUID.randomUUID().toString();
        resetTokens.put(resetToken, account);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("updatePasswordToken", resetToken);
        return m;
    }

    private Object findPassword(JsonObject b) {
        String account = resetTokens.remove(str(b, "updatePasswordToken"));
        if (account == null) return fail(FAILED, "请先验证手机号");
        user(account).put("password", str(b, "password"));
        return null;
    }

    private Object page(List<Map<String, Object>> docs, JsonObject b) {
        int pageNum = Math.max(1, Integer.parseInt(str(b, "pageNum")));
        int pageSize = Math.max(1, Integer.parseInt(str(b, "pageSize")));
        List<Map<String, Object>> sorted = new ArrayList<>(docs);
        sorted.sort(Comparator.comparing((Map<String, Object> d) -> (String) d.get("createdTime")).reversed());
        int from = Math.min(sorted.size(), (pageNum - 1) * pageSize);
        int to = Math.min(sorted.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", sorted.subList(from, to));
        page.put("hasNextPage", to < sorted.size());
        return page;
    }

    private Object detail(List<Map<String, Object>> docs, String idKey, String id) {
        Map<String, Object> doc = find(docs, idKey, id);
        return doc == null ? fail(NOT_FOUND, "单据不存在") : doc;
    }

    private static Map<String, Object> find(List<Map<String, Object>> docs, String idKey, String id) {
        for (Map<String, Object> d : docs) {
            if (id.equals(d.get(idKey))) return d;
        }
        return null;
    }

    private Object completeStockIn(JsonObject b) {
        Map<String, Object> doc = find(stockIns, "stockInId", str(b, "warehouseStockInId"));
        if (doc == null) return fail(NOT_FOUND, "单据不存在");
        if ("3".equals(doc.get("state"))) return fail(FAILED, "该单据已入库");
        int trays = b.has("trayCodeList") ? b.getAsJsonArray("trayCodeList").size() : 0;
        if (trays == 0) return fail(FAILED, "未读取到托盘");
        doc.put("actualInCount", String.valueOf(trays));
        doc.put("actualInTonnage", doc.get("planInTonnage"));
        finish(doc, "1", "stockInTime");
        return null;
    }

    private Object completeStockOut(JsonObject b) {
        Map<String, Object> doc = find(stockOuts, "id", str(b, "warehouseStockOutId"));
        if (doc == null) return fail(NOT_FOUND, "单据不存在");
        if ("3".equals(doc.get("state"))) return fail(FAILED, "该单据已出库");
        BigDecimal tons = BigDecimal.ZERO;
        int trays = 0;
        if (b.has("goodsList")) {
            for (JsonElement e : b.getAsJsonArray("goodsList")) {
                JsonObject row = e.getAsJsonObject();
                tons = tons.add(decimal(str(row, "tonnage")));
                if (!row.has("isAddPartData") || !row.get("isAddPartData").getAsBoolean()) trays++;
            }
        }
        if (trays == 0 && tons.signum() == 0) return fail(FAILED, "未读取到货物");
        doc.put("actualOutTotalCount", String.valueOf(trays));
        doc.put("actualOutTotalTonne", tons.toPlainString());
        finish(doc, "2", "stockOutTime");
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void finish(Map<String, Object> doc, String type, String doneField) {
        LocalDateTime now = LocalDateTime.now();
        doc.put("state", "3");
        doc.put(doneField, TIME.format(now));
        ((List<Map<String, Object>>) doc.get("stockOutInLogs")).add(log(type, "5", now));
    }

    private static BigDecimal decimal(Object o) {
        try {
            return new BigDecimal(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Figures of one warehouse, from its completed documents. */
    private Object overview(JsonObject b) {
        String warehouseId = str(b, "warehouseId");
        if (find(warehouses, "warehouseId", warehouseId) == null) return fail(NOT_FOUND, "仓库不存在");
        String today = LocalDate.now().toString();
        BigDecimal stockTons = BigDecimal.ZERO, todayInTons = BigDecimal.ZERO, todayOutTons = BigDecimal.ZERO;
        long stockTrays = 0, todayInTrays = 0, todayOutTrays = 0;
        Map<String, BigDecimal> productTons = new LinkedHashMap<>();
        Map<String, Long> productTrays = new LinkedHashMap<>();
        Map<String, BigDecimal[]> days = new LinkedHashMap<>();
        for (int i = 6; i >= 0; i--) days.put(LocalDate.now().minusDays(i).toString(), new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
        for (int side = 0; side < 2; side++) {
            boolean in = side == 0;
            for (Map<String, Object> d : in ? stockIns : stockOuts) {
                if (!warehouseId.equals(d.get("warehouseId")) || !"3".equals(d.get("state"))) continue;
                BigDecimal tons = decimal(d.get(in ? "actualInTonnage" : "actualOutTotalTonne"));
                long trays = decimal(d.get(in ? "actualInCount" : "actualOutTotalCount")).longValue();
                String day = String.valueOf(d.get(in ? "stockInTime" : "stockOutTime")).substring(0, 10);
                String product = (String) d.get("productName");
                BigDecimal signed = in ? tons : tons.negate();
                stockTons = stockTons.add(signed);
                stockTrays += in ? trays : -trays;
                productTons.merge(product, signed, BigDecimal::add);
                productTrays.merge(product, in ? trays : -trays, Long::sum);
                if (day.equals(today)) {
                    if (in) { todayInTons = todayInTons.add(tons); todayInTrays += trays; }
                    else { todayOutTons = todayOutTons.add(tons); todayOutTrays += trays; }
                }
                BigDecimal[] sums = days.get(day);
                if (sums != null) sums[side] = sums[side].add(tons);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("currentDate", today);
        List<Map<String, Object>> series = new ArrayList<>();
        days.forEach((day, sums) -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("stockOutInDate", day);
            e.put("stockInTotalTonnage", sums[0].toPlainString());
            e.put("stockOutTotalTonnage", sums[1].toPlainString());
            series.add(e);
        });
        m.put("currentSeverDayStockChange", series);
        m.put("stockInTotalTonnage", stockTons.toPlainString());
        m.put("stockInTotalTrayCount", String.valueOf(stockTrays));
        m.put("todayStockInTotalTonnage", todayInTons.toPlainString());
        m.put("todayStockInTotalTrayCount", String.valueOf(todayInTrays));
        m.put("todayStockOutTotalTonnage", todayOutTons.toPlainString());
        m.put("todayStockOutTotalTrayCount", String.valueOf(todayOutTrays));
        m.put("topFiveProductTonnage", topFive(productTons, BigDecimal::compareTo, "tonnage", BigDecimal::toPlainString));
        m.put("topFiveProductTrayCount", topFive(productTrays, Long::compare, "trayCount", String::valueOf));
        return m;
    }

    private static <V> List<Map<String, Object>> topFive(Map<String, V> values, Comparator<V> order, String key, Function<V, String> text) {
        List<Map.Entry<String, V>> entries = new ArrayList<>(values.entrySet());
        entries.sort((a, b) -> order.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map.Entry<String, V> e : entries.subList(0, Math.min(5, entries.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productName", e.getKey());
            m.put(key, text.apply(e.getValue()));
            top.add(m);
        }
        return top;
    }
}
