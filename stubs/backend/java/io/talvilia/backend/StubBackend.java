/*
 * Stand-in for the app's REST backend (and for the image upload service its posts use), which
 * cannot be had. A small HTTP server on 127.0.0.1 that keeps its state in memory: it starts from
 * stubs/backend/data.json (or the file named by -Dtalvilia.backend.data) and stores what is posted.
 * Point the app at it with -Dtalvilia.api.url=<baseUrl()>; uploads go to <uploadUrl()>.
 * The endpoints themselves are in Endpoints.java.
 */
package io.talvilia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubBackend {
    public static final String API_PREFIX = "/api/v2/";
    /** The app's payment window: an invoice left unpaid this long is cancelled. */
    public static final long PAY_WINDOW_MS = 10 * 60 * 1000L;

    final Gson gson = new Gson();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    /** phone_num -> {code, sent_at}; phones that passed the SMS check but have no user yet. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Long> verifiedPhones = new HashMap<>();
    /** Files stored by the upload endpoint, by key; issued upload tokens. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> uploadTokens = new ArrayList<>();
    /** lock id -> {card number, time}: what a lock's reader last reported. */
    final Map<String, Object[]> cardReadings = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final List<Route> routes = new ArrayList<>();
    private long nextId = 10000;
    private HttpServer server;
    private ExecutorService executor;

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    static class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** An error answered in the body shape the app's ErrorUtil reads. */
    static class ApiError extends Exception {
        final int code;
        final String type;

        ApiError(int code, String type, String message) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }

    /** One request: path parameters, query and body fields, headers, the signed-in user. */
    static class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        HttpExchange ex;
        JsonObject user;

        String p(String name) {
            return path.get(name);
        }

        /** A query field, else a body field, as text; null when absent. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            return str(body, name);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? null : v.trim();
        }

        String spaceId() {
            String s = header("X-space-id");
            return empty(s) ? "13248" : s;
        }

        String userId() {
            return user == null ? null : str(user, "id");
        }
    }

    // ---- start / stop ----

    public static StubBackend start(int port) throws IOException {
        StubBackend b = new StubBackend();
        b.load(new File(System.getProperty("talvilia.backend.data", "stubs/backend/data.json")));
        b.random.nextBytes(b.secret);
        Endpoints.register(b);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value for -Dtalvilia.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PREFIX;
    }

    /** Where the app's image uploader posts (multipart form: token, key, file). */
    public String uploadUrl() {
        return rootUrl() + "upload";
    }

    /** The records of a table, as JSON text (for tests). */
    public synchronized List<String> records(String table) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : all(table)) out.add(o.toString());
        return out;
    }

    /** The SMS code last sent to a phone number (for tests), or null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Records a card read at a lock's reader, as the lock would report it (for tests). */
    public synchronized void cardRead(String lockId, String cardNumber) {
        cardReadings.put(lockId, new Object[]{cardNumber, System.currentTimeMillis()});
    }

    /** Marks an unpaid bill (serial number) paid in money, as the payment provider's notice would (for tests). */
    public synchronized void providerPaid(String billNo) {
        for (JsonObject inv : all("invoices")) {
            if (billNo.equals(str(inv, "serial_number")) && "unpaid".equals(str(inv, "status"))) {
                inv.addProperty("status", "paid");
                inv.addProperty("payment_type", "money");
                inv.addProperty("paid_at", now());
                inv.addProperty("can_be_cancelled", false);
                Endpoints.fulfil(this, inv);
            }
        }
    }

    /** Leaves a system notification for a user, as the server does before it pushes one on User#<id> (for tests). */
    public synchronized String notify(String userId, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("read", false);
        n.addProperty("created_at", now());
        return str(insert("system_notifications", n), "id");
    }

    public static void main(String[] args) throws IOException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub backend at " + b.baseUrl() + " (uploads: " + b.uploadUrl() + ")");
    }

    // ---- routing ----

    void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            if (rawPath.startsWith("/upload")) {
                out = upload(ex);
            } else if (rawPath.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (this) {
                    data = files.get(decode(rawPath.substring(7)));
                }
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            } else if (rawPath.startsWith("/pages/") && "GET".equals(ex.getRequestMethod())) {
                String page;
                synchronized (this) {
                    page = Endpoints.webPage(this, decode(rawPath.substring(7)), ex.getRequestURI().getRawQuery());
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
                return;
            } else if (rawPath.startsWith(API_PREFIX)) {
                out = dispatch(ex, rawPath.substring(API_PREFIX.length()));
            } else {
                throw new ApiError(404, "not_found", "No such path");
            }
        } catch (ApiError e) {
            code = e.code;
            out = error(e.type, e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = error("server_error", String.valueOf(e));
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        byte[] bytes = (out instanceof JsonElement ? out.toString() : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
        send(ex, code, "application/json; charset=utf-8", bytes);
    }

    private Object dispatch(HttpExchange ex, String path) throws ApiError, IOException {
        String[] parts = path.split("/");
        Req r = new Req();
        r.ex = ex;
        Route found = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String rp = route.parts[i];
                if (rp.startsWith("{")) vars.put(rp.substring(1, rp.length() - 1), decode(parts[i]));
                else ok = rp.equals(parts[i]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (route.method.equals(ex.getRequestMethod())) {
                found = route;
                r.path.putAll(vars);
                break;
            }
        }
        if (found == null) {
            throw pathKnown ? new ApiError(405, "method_not_allowed", "Method not allowed")
                    : new ApiError(404, "not_found", "No such endpoint: " + path);
        }
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!text.isEmpty()) {
            if (type != null && type.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseQuery(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) r.body.addProperty(e.getKey(), e.getValue());
            } else {
                try {
                    JsonElement el = JsonParser.parseString(text);
                    if (el.isJsonObject()) r.body = el.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "bad_request", "Body is not JSON");
                }
            }
        }
        synchronized (this) {
            expireUnpaid();
            r.user = userFromToken(r.header("Authorization"));
            if (found.auth && r.user == null) throw new ApiError(401, "unauthorized", "Please sign in");
            Object out = found.handler.handle(r);
            return out == null ? new JsonObject() : out;
        }
    }

    static JsonObject error(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("type", type);
        o.addProperty("message", message);
        JsonObject e = new JsonObject();
        e.add("fields", new JsonObject());
        o.add("_error", e);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    // ---- the upload service (multipart form post: token, key, file) ----

    private Object upload(HttpExchange ex) throws IOException, ApiError {
        if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "method_not_allowed", "POST only");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "bad_request", "multipart/form-data expected");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> fields = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int headStart = pos + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + boundary, headEnd < 0 ? headStart : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(headStart, headEnd);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                fields.put(name, value);
            }
            pos = next + 2;
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : null;
        byte[] file = fields.get("file");
        synchronized (this) {
            if (token == null || !uploadTokens.contains(token)) throw new ApiError(401, "bad_token", "Invalid upload token");
            if (file == null) throw new ApiError(400, "bad_request", "No file");
            String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8)
                    : Long.toHexString(random.nextLong());
            files.put(key, file);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
            return o;
        }
    }

    // ---- tokens ----

    String newJwt(String userId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", userId);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + 30L * 24 * 3600);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = head + "." + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return body + "." + b64(hmac(body));
    }

    /** The user a "Bearer <jwt>" header signs in, or null when missing, forged or expired. */
    JsonObject userFromToken(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String[] t = auth.substring(7).trim().split("\\.");
        if (t.length != 3 || !b64(hmac(t[0] + "." + t[1])).equals(t[2])) return null;
        JsonObject payload;
        try {
            payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (num(payload, "exp") < System.currentTimeMillis() / 1000) return null;
        return get("users", str(payload, "sub"));
    }

    String sign(String text) {
        return b64(hmac(text));
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- the JSON store ----

    private void load(File f) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) list.add(el.getAsJsonObject());
            db.put(e.getKey(), list);
        }
    }

    List<JsonObject> all(String collection) {
        return db.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    JsonObject get(String collection, String id) {
        if (id == null) return null;
        for (JsonObject o : all(collection)) if (id.equals(str(o, "id"))) return o;
        return null;
    }

    JsonObject need(String collection, String id) throws ApiError {
        JsonObject o = get(collection, id);
        if (o == null) throw new ApiError(404, "not_found", "No such record in " + collection + ": " + id);
        return o;
    }

    List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) if (value != null && value.equals(str(o, field))) out.add(o);
        return out;
    }

    JsonObject insert(String collection, JsonObject o) {
        o.addProperty("id", String.valueOf(nextId++));
        all(collection).add(o);
        return o;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    /** The page of a list the query's page/per_page ask for (page 1, all items by default). */
    static List<JsonObject> page(Req r, List<JsonObject> list) {
        int per = 0;
        int page = 1;
        try {
            if (!empty(r.param("per_page"))) per = Integer.parseInt(r.param("per_page"));
            if (!empty(r.param("page"))) page = Integer.parseInt(r.param("page"));
        } catch (NumberFormatException e) {
            per = 0;
        }
        if (per <= 0) return list;
        long from = (long) (Math.max(page, 1) - 1) * per;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList((int) from, (int) Math.min(list.size(), from + per));
    }

    // ---- time ----

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    static String fmt(Date d) {
        return new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    static String now() {
        return fmt(new Date());
    }

    /** Reads the forms the app sends and stores: "2026-3-5 9:30", "2026-03-05T09:30", with seconds, with zone. */
    static Date parseDate(String s) {
        if (empty(s)) return null;
        String t = s.trim().replace('T', ' ');
        if (t.matches("\\d{9,}")) return new Date(Long.parseLong(t) * (t.length() > 11 ? 1 : 1000));
        for (String f : new String[]{"yyyy-M-d H:m:s Z", "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            SimpleDateFormat sdf = new SimpleDateFormat(f);
            sdf.setLenient(false);
            try {
                return sdf.parse(t);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    static Date dateField(JsonObject o, String field) {
        return parseDate(str(o, field));
    }

    static Date needDate(Req r, String name) throws ApiError {
        Date d = parseDate(r.param(name));
        if (d == null) throw new ApiError(422, "invalid", name + " is missing or not a date");
        return d;
    }

    // ---- invoices expire when left unpaid past the pay window ----

    private void expireUnpaid() {
        long limit = System.currentTimeMillis() - PAY_WINDOW_MS;
        for (JsonObject inv : all("invoices")) {
            Date created = dateField(inv, "created_at");
            if ("unpaid".equals(str(inv, "status")) && created != null && created.getTime() < limit) {
                Endpoints.cancelInvoice(this, inv);
            }
        }
    }
}
