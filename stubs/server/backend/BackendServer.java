/*
 * Stand-in for the app's backend server (the one behind ApiConfig.BASE_URL, plus the two older hosts that the
 * legacy points-mall screen calls). It cannot be had here, so this small HTTP server (JDK HttpServer + Gson)
 * serves every path the app calls, on 127.0.0.1, doing the work on an in-memory Store seeded from seed.json.
 * Answers: {"code":20000,"message":...,"data":...}; a refusal has another code and a URL-encoded message;
 * a success message is sent plain.
 * The user is known by the "token" header (or a token parameter) that log-in handed out.
 * Start: java -cp <classes>:gson-2.8.5.jar:core-3.3.3.jar backend.BackendServer 8080   (tests: BackendServer.start(0)).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int OK = 20000;
    private static final int REFUSED = 50000, NOT_LOGGED_IN = 50014;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route's work: returns the answer's data (or an Answer for other shapes); throws Refuse to refuse. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A refusal: code and plain message (URL-encoded on the way out). */
    public static class Refuse extends RuntimeException {
        final int code;
        public Refuse(String message) { this(REFUSED, message); }
        private Refuse(int code, String message) { super(message); this.code = code; }
    }

    /** An answer not shaped {code,message,data}: raw JSON, HTML or file bytes. */
    public static class Answer {
        final String type; final byte[] body; final int status;
        Answer(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Answer json(Object o) { return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
        static Answer html(String s) { return new Answer(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** One uploaded part of a multipart request. */
    public static class Part { public String name, fileName; public byte[] bytes; }

    /** A parsed request: parameters from the query, the form, the JSON body (top level) and multipart fields. */
    public static class Req {
        public String path, base;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json = new JsonObject();
        public final List<Part> files = new ArrayList<>();
        public Map<String, Object> user;
        public Store store;

        public String p(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
        public int i(String name, int def) {
            try { return Integer.parseInt(p(name)); } catch (NumberFormatException e) { return def; }
        }
        public double d(String name) {
            try { return Double.parseDouble(p(name)); } catch (NumberFormatException e) { return Double.NaN; }
        }
        public List<String> arr(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(name);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            else if (!p(name).isEmpty()) for (String s : p(name).split(",")) out.add(s.trim());
            return out;
        }
        public String uid() { return Store.s(user, "userId"); }
        /** Absolute URL under /upload/ for a stored file name ("" stays ""; full URLs pass). */
        public String url(Object name) {
            String n = name == null ? "" : name.toString();
            return n.isEmpty() || n.startsWith("http") ? n : base + "/upload/" + n;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        AccountApi.register(this);
        WaterApi.register(this);
        MallApi.register(this);
    }

    /** Starts a server on 127.0.0.1 with a fresh store seeded from /seed.json; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port, Store.seeded());
        s.http.start();
        return s;
    }

    private int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public Store store() { return store; }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + s.baseUrl());
    }

    /** Registers a route that needs a logged-in user. */
    void on(String path, Handler h) { routes.put(path, h); }
    /** Registers a route that anyone may call. */
    void open(String path, Handler h) { routes.put(path, h); open.put(path, true); }

    private void serve(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = parse(ex);
            a = answer(r);
        } catch (Exception e) {
            e.printStackTrace();
            a = Answer.json(body(REFUSED, "服务器错误: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(a.body); }
    }

    private Answer answer(Req r) throws Exception {
        if (r.path.startsWith("/upload/")) {
            byte[] b = store.files.get(r.path.substring("/upload/".length()));
            return b == null ? new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Answer(200, mime(r.path), b);
        }
        Handler h = routes.get(r.path);
        if (h == null) return new Answer(404, "application/json; charset=utf-8",
                GSON.toJson(body(404, "no such path: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
        String token = r.params.containsKey("token") ? r.params.get("token") : r.p("token");
        synchronized (store) {
            r.user = store.userByToken(token);
            try {
                if (r.user == null && !open.containsKey(r.path)) throw new Refuse(NOT_LOGGED_IN, "请先登录");
                Object data = h.handle(r);
                return data instanceof Answer ? (Answer) data : Answer.json(body(OK, "操作成功", data));
            } catch (Refuse f) {
                return Answer.json(body(f.code, f.getMessage(), null));
            }
        }
    }

    /** A success answer with its own message. */
    static Answer ok(String message, Object data) { return Answer.json(body(OK, message, data)); }

    /** The page of rows that pageNum/pageSize ask for: {total, totle, pageNum, pageSize, pages, size, list}. */
    static Map<String, Object> page(Req r, List<?> rows) {
        int num = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) list.add(rows.get(i));
        return Store.m("total", rows.size(), "totle", rows.size(), "pageNum", num, "pageSize", size,
                "pages", (rows.size() + size - 1) / size, "size", list.size(), "list", list);
    }

    static Map<String, Object> body(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        try { m.put("message", code == OK ? message : URLEncoder.encode(message, "UTF-8")); } catch (IOException e) { throw new RuntimeException(e); }
        m.put("data", data);
        return m;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.store = store;
        r.path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        form(ex.getRequestURI().getRawQuery(), r.params);
        String tok = ex.getRequestHeaders().getFirst("token");
        if (tok != null) r.params.put("token", tok);
        byte[] in = readAll(ex.getRequestBody());
        String raw = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), type = raw.toLowerCase();
        if (type.contains("multipart/form-data")) multipart(in, raw.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        else if (type.contains("x-www-form-urlencoded")) form(new String(in, StandardCharsets.UTF_8), r.params);
        else if (in.length > 0) {
            String s = new String(in, StandardCharsets.UTF_8).trim();
            try {
                JsonElement e = new JsonParser().parse(s);
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                form(s, r.params);
            }
        }
        return r;
    }

    private static void form(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] in, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(in, sep, start);
            if (next < 0 || start >= in.length) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] body = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                Part p = new Part();
                p.name = name; p.fileName = file; p.bytes = body;
                r.files.add(p);
            } else if (name != null) r.params.put(name, new String(body, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
