package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the backend REST server (the real one can't be had): an in-process HTTP server on a
 * free port of 127.0.0.1 that keeps its data in memory, seeded from seed.json (plus the seed files
 * of the endpoint classes) on the test classpath. Each area of the app registers its endpoints in
 * its own class of stubs.server (AccountEndpoints ... MoreEndpoints) with
 * {@code public static void register(StubServer s)}.
 */
public final class StubServer {
    public static final String URL_PROPERTY = "chronic.server.url";
    /** The endpoint classes, registered in this order. */
    private static final String[] ENDPOINTS = {"AccountEndpoints", "CommunicationEndpoints", "ProfileVitalsEndpoints",
            "VideoCallEndpoints", "ScheduleEndpoints", "HomeEndpoints", "PatientEndpoints", "MoreEndpoints"};
    /** The seed files of the endpoint classes, loaded after seed.json in this order. */
    private static final String[] SEEDS = {"seed-communication.json", "seed-profile-vitals.json", "seed-video-calls.json",
            "seed-schedule.json", "seed-home.json", "seed-patients.json", "seed-more.json"};
    private static StubServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Db db = new Db();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private String url;

    /** Starts the server once per JVM (later calls return it), seeds it and sets chronic.server.url. */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            s.reset();
            for (String p : ENDPOINTS) {
                try {
                    Class.forName("stubs.server." + p).getMethod("register", StubServer.class).invoke(null, s);
                } catch (ClassNotFoundException ignored) {
                } catch (Exception e) {
                    throw new IllegalStateException(p + ".register failed", e);
                }
            }
            s.listen();
            instance = s;
        }
        System.setProperty(URL_PROPERTY, instance.url);
        return instance;
    }

    /** Drops every change and reloads the seed files (tests call it for a clean state). */
    public synchronized void reset() {
        db.tables.clear();
        load("seed.json");
        for (String p : SEEDS) load(p);
    }

    public String url() {
        return url;
    }

    private void load(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) return;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.table(e.getKey()).addAll(e.getValue().getAsJsonArray().deepCopy());
    }

    /**
     * Registers a handler. pattern: the path as in the APIService annotation with a leading slash,
     * path variables in braces, e.g. "/api/v1/clients/{clientId}/users/{userId}".
     */
    public void route(String method, String pattern, Handler handler) {
        StringBuilder re = new StringBuilder();
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(pattern);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(re + "/?"), names, handler));
    }

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        String body;
        String contentType = "application/json; charset=utf-8";
        byte[] raw = null;
        try {
            Req req = new Req(ex, this);
            Route hit = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(req.path);
                if (r.method.equalsIgnoreCase(req.method) && m.matches()) {
                    for (int i = 0; i < r.names.size(); i++) req.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    hit = r;
                    break;
                }
            }
            Object out;
            if (hit == null) {
                out = Reply.error(404, "No stub endpoint " + req.method + " " + req.path);
            } else {
                synchronized (this) {
                    out = hit.handler.handle(req);
                }
            }
            if (out instanceof Reply) {
                status = ((Reply) out).status;
                if (((Reply) out).contentType != null) contentType = ((Reply) out).contentType;
                out = ((Reply) out).body;
            }
            if (out instanceof byte[]) raw = (byte[]) out;
            body = out instanceof String ? (String) out : raw != null ? "" : gson.toJson(out == null ? JsonNull.INSTANCE : out);
            if (out instanceof String && body.startsWith("<")) contentType = "text/html; charset=utf-8";
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(Reply.error(500, String.valueOf(e)).body);
        }
        try {
            byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", contentType);
            if (status / 100 == 3) ex.getResponseHeaders().add("Location", body);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    /** The app's envelope for a success: {"status":"SUCCESS","payload":payload,"exception":null}. */
    public JsonObject ok(Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("payload", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        o.add("exception", JsonNull.INSTANCE);
        return o;
    }

    public interface Handler {
        /** Returns a JsonElement / String / any Gson-serialisable object (HTTP 200) or a Reply. */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** A reply with its own HTTP status. */
    public static final class Reply {
        public final int status;
        public final Object body;
        /** The Content-Type sent, or null for the default (JSON, or HTML for a text starting with '<'). */
        public final String contentType;

        public Reply(int status, Object body) {
            this(status, body, null);
        }

        public Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** A 303 that sends the client (a WebView after a form's submit) on to the address. */
        public static Reply redirect(String url) {
            return new Reply(303, url);
        }

        /** A stored file row (fileName, contentType, data in Base64) answered with its bytes and content type. */
        public static Reply file(JsonObject row) {
            String type = row.has("contentType") ? row.get("contentType").getAsString() : "";
            if (type.isEmpty() || type.startsWith("*/") || type.startsWith("multipart/") || type.equals("application/octet-stream")) {
                type = URLConnection.guessContentTypeFromName(row.get("fileName").getAsString());
            }
            return new Reply(200, Base64.getDecoder().decode(row.get("data").getAsString()), type == null ? "application/octet-stream" : type);
        }

        /** The app's error envelope {"status":"FAILURE","payload":null,"exception":{"code":..,"message":..}} with that HTTP status. */
        public static Reply error(int status, String message) {
            JsonObject exc = new JsonObject();
            exc.addProperty("code", status);
            exc.addProperty("message", message);
            JsonObject o = new JsonObject();
            o.addProperty("status", "FAILURE");
            o.add("payload", JsonNull.INSTANCE);
            o.add("exception", exc);
            return new Reply(status, o);
        }
    }

    /** One request: method, path, path variables, query, headers, body (JSON, form or multipart parts). */
    public static final class Req {
        public final String method, path, body;
        /** The body as sent, byte for byte (body is its UTF-8 text). */
        public final byte[] bytes;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        private final StubServer server;

        Req(HttpExchange ex, StubServer server) throws Exception {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(bo);
            bytes = bo.toByteArray();
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        private static void parseForm(String raw, Map<String, String> into) throws Exception {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }

        /** The body as JSON (null when empty). */
        public JsonElement json() {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }

        public JsonObject jsonObject() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The fields of a form-urlencoded body, or the parts of a multipart body (a file part gives its file name). */
        public Map<String, String> form() throws Exception {
            Map<String, String> out = new LinkedHashMap<>();
            String type = header("content-type");
            if (type != null && type.startsWith("multipart/")) {
                for (Part p : parts()) out.put(p.name, p.fileName != null ? p.fileName : new String(p.data, StandardCharsets.UTF_8));
            } else {
                parseForm(body, out);
            }
            return out;
        }

        /** The parts of a multipart body, split byte-exact (empty when the body is no multipart). */
        public List<Part> parts() {
            List<Part> out = new ArrayList<>();
            String type = header("content-type");
            if (type == null || !type.startsWith("multipart/")) return out;
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 maps each byte to one char and back, so the parts' bytes stay as sent
            for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                Matcher m = Pattern.compile("^\\r\\n((?:[^\\r\\n]+\\r\\n)*)\\r\\n(.*)\\r\\n$", Pattern.DOTALL).matcher(part);
                if (!m.find()) continue;
                Matcher name = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?").matcher(m.group(1));
                Matcher ct = Pattern.compile("(?i)content-type: *([^\\r\\n]+)").matcher(m.group(1));
                if (!name.find()) continue;
                String file = name.group(2) == null ? null : new String(name.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                out.add(new Part(name.group(1), file, ct.find() ? ct.group(1).trim() : null, m.group(2).getBytes(StandardCharsets.ISO_8859_1)));
            }
            return out;
        }

        /** The first part of that name, or null. */
        public Part part(String name) {
            for (Part p : parts()) if (p.name.equals(name)) return p;
            return null;
        }

        /** The user whose token came in the Authorization header ("Bearer x" or "x"), or null. */
        public JsonObject user() {
            String auth = header("authorization");
            if (auth == null) return null;
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
            JsonObject session = server.db.find("sessions", "token", token);
            return session == null ? null : server.db.find("users", "userID", session.get("userID").getAsInt());
        }
    }

    /** One part of a multipart body: its name, file name (null for a field), content type and bytes. */
    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        /** A file row of the part: fileName (its last path segment), contentType, data (Base64). */
        public JsonObject row() {
            JsonObject o = new JsonObject();
            o.addProperty("fileName", fileName.substring(fileName.lastIndexOf('/') + 1));
            o.addProperty("contentType", contentType == null ? "" : contentType);
            o.addProperty("data", Base64.getEncoder().encodeToString(data));
            return o;
        }
    }

    /** In-memory tables of JSON objects, named as in the seed files. */
    public static final class Db {
        final Map<String, JsonArray> tables = new LinkedHashMap<>();
        private int lastId = 100000;

        public JsonArray table(String name) {
            return tables.computeIfAbsent(name, k -> new JsonArray());
        }

        /** Rows whose field equals value (compared as text). */
        public List<JsonObject> where(String table, String field, Object value) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && String.valueOf(value).equals(o.get(field).getAsString())) out.add(o);
            }
            return out;
        }

        public JsonObject find(String table, String field, Object value) {
            List<JsonObject> l = where(table, field, value);
            return l.isEmpty() ? null : l.get(0);
        }

        /** Adds the row; when idField is not null and the row lacks it, a fresh numeric id is set. */
        public JsonObject insert(String table, String idField, JsonObject row) {
            if (idField != null && (!row.has(idField) || row.get(idField).isJsonNull())) row.addProperty(idField, nextId());
            table(table).add(row);
            return row;
        }

        /** Removes the rows whose field equals value; returns how many went. */
        public int delete(String table, String field, Object value) {
            List<JsonObject> gone = where(table, field, value);
            for (JsonObject o : gone) table(table).remove(o);
            return gone.size();
        }

        public synchronized int nextId() {
            return ++lastId;
        }

        public String token() {
            return UUID.randomUUID().toString();
        }
    }
}
