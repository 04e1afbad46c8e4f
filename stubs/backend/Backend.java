/*
 * Stand-in for the app's cloud REST API (UriProvider / MomiApi / OkHttpManager hosts): a small HTTP
 * server on 127.0.0.1 with in-memory data.
 *
 * Start:  String base = Backend.start();   // free port; also sets System property "momi.api.url",
 *         Backend.stop();                  // which UriProvider.init reads to point the app here.
 *
 * Wire conventions (as NewParamsInterceptor / OkHttpManager send them):
 *  - query params travel inside one "ed" query param (JniUtils stand-in passes text through), plain
 *    query params, form bodies and multipart text parts are merged into Req params as well.
 *  - every answer is the ServiceResult envelope {"code":200,"message":"success","data":...};
 *    a handler throws new Backend.Fail(code, message) for an error answer, which carries no data (a null
 *    data fails the app's JsonObject-typed answers before their message is read).
 *  - the signed-in account comes as uid + ticket: r.me() gives the checked uid (401 otherwise).
 *
 * How to add endpoints: write a Routes class in stubs/backend/ and add its constructor to ROUTES:
 *     package backend;
 *     public class RoomRoutes implements Backend.Routes {
 *         public void register(Backend b) {
 *             b.get("/room/v5/get", r -> b.db.table("room").get(r.lng("uid")));
 *             b.post("/room/update", r -> { ...; return map; });
 *             b.route("/any/method", r -> ...);
 *         }
 *     }
 * Backend.start() registers the classes of ROUTES, in that order. A handler returns the envelope's "data"
 * (Map / List / String / Number / any bean, written by Gson; null allowed). Shared in-memory data:
 * b.db.users (uid -> user map, as UserInfo JSON), b.db.table(name) (id -> row map), b.db.list(name),
 * b.db.nextId(), b.db.user(uid); wallet: GiftRoutes.purse(b.db, uid) / setGold (gold lives in the user row);
 * new accounts: AccountRoutes.createAccount(b.db, phone, password). Use b.baseUrl() for links to files
 * served here (/files/<name>; POST /upload/file stores one). Handlers run one at a time (db lock).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public class Backend {

    public interface Routes {
        void register(Backend b);
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 401;
    public static final String PROPERTY = "momi.api.url";

    /** The route classes, registered in this order (a later class's path replaces an earlier one's). */
    private static final List<Supplier<Routes>> ROUTES = List.of(HomeRoutes::new, AccountRoutes::new,
            MessageRoutes::new, RoomRoutes::new, RoomMediaRoutes::new, GiftRoutes::new, MomentRoutes::new,
            MeRoutes::new, RankingRoutes::new);

    private static Backend instance;
    private static int port;

    public final Db db = new Db();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;
    private String baseUrl;

    public static synchronized String start() {
        if (instance == null) {
            Backend b = new Backend();
            try {
                b.open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance = b;
        }
        System.setProperty(PROPERTY, instance.baseUrl);
        return instance.baseUrl;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
            System.clearProperty(PROPERTY);
        }
    }

    public static synchronized Backend get() {
        return instance;
    }

    private void open() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        for (Supplier<Routes> routes : ROUTES) {
            try {
                routes.get().register(this);
            } catch (RuntimeException | LinkageError e) {
                System.err.println("backend: routes not loaded: " + e);
                e.printStackTrace();
            }
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Gson gson() {
        return gson;
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public void get(String path, Handler h) {
        route(path, h);
    }

    public void post(String path, Handler h) {
        route(path, h);
    }

    /** Answers the raw body itself (files, pages); the handler writes the exchange. */
    public interface RawHandler {
        void handle(HttpExchange ex, Req r) throws IOException;
    }

    private final Map<String, RawHandler> rawRoutes = new ConcurrentHashMap<>();

    public void raw(String pathPrefix, RawHandler h) {
        rawRoutes.put(pathPrefix, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Req r = new Req(this, ex, path);
            for (Map.Entry<String, RawHandler> e : rawRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    e.getValue().handle(ex, r);
                    return;
                }
            }
            Handler h = routes.get(path);
            Map<String, Object> env = new LinkedHashMap<>();
            if (h == null) {
                env.put("code", 404);
                env.put("message", "no such api: " + path);
            } else {
                try {
                    Object data;
                    synchronized (db) {
                        data = h.handle(r);
                    }
                    env.put("code", OK);
                    env.put("message", "success");
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("message", f.getMessage());
                } catch (Exception e) {
                    env.put("code", 500);
                    env.put("message", String.valueOf(e));
                }
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** One request: merged params, body, files of a multipart body, the signed-in uid. */
    public static class Req {
        public final Backend backend;
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public final HttpExchange exchange;

        Req(Backend backend, HttpExchange ex, String path) throws IOException {
            this.backend = backend;
            this.exchange = ex;
            this.path = path;
            this.method = ex.getRequestMethod();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String ed = params.remove("ed");
            if (ed != null) {
                parseQuery(ed, params);
            }
            body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/")) {
                int i = type.indexOf("boundary=");
                if (i > 0) {
                    parseMultipart(type.substring(i + 9).replace("\"", ""));
                }
            }
        }

        public String str(String key) {
            return params.get(key);
        }

        public String str(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public long lng(String key) {
            return lng(key, 0L);
        }

        public long lng(String key, long def) {
            String v = params.get(key);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int num(String key, int def) {
            return (int) lng(key, def);
        }

        public boolean has(String key) {
            String v = params.get(key);
            return v != null && !v.isEmpty();
        }

        /** Whether the request names the parameter at all, with an empty value too (has() counts empty as absent). */
        public boolean sent(String key) {
            return params.containsKey(key);
        }

        public String need(String key) {
            if (!has(key)) {
                throw new Fail(400, "missing parameter " + key);
            }
            return params.get(key);
        }

        /** The uid signed in by uid + ticket, 0 when there is none. */
        public long uid() {
            String ticket = params.get("ticket");
            if (ticket == null) {
                return 0L;
            }
            Long owner = backend.db.tickets.get(ticket);
            return owner != null && (!has("uid") || owner == lng("uid")) ? owner : 0L;
        }

        /** The signed-in uid; answers code 401 when the request carries no valid ticket. */
        public long me() {
            long uid = uid();
            if (uid <= 0) {
                throw new Fail(NOT_LOGGED_IN, "please log in");
            }
            return uid;
        }

        /** page (1-based) and pageSize params applied to a list. */
        public <T> List<T> page(List<T> all) {
            int page = num("page", num("pageNum", 1));
            int size = num("pageSize", num("size", 20));
            int from = Math.max(0, (page - 1) * size);
            if (from >= all.size() || size <= 0) {
                return new ArrayList<>();
            }
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        private void parseMultipart(String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String marker = new String(sep, StandardCharsets.ISO_8859_1);
            int pos = all.indexOf(marker);
            while (pos >= 0) {
                int start = pos + marker.length();
                if (all.startsWith("--", start)) {
                    break;
                }
                int next = all.indexOf(marker, start);
                if (next < 0) {
                    break;
                }
                String part = all.substring(start, next);
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd >= 0) {
                    String head = part.substring(0, headEnd);
                    String content = part.substring(headEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    String name = attr(head, "name");
                    String fileName = attr(head, "filename");
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (name != null) {
                        if (fileName != null) {
                            files.put(name, bytes);
                            fileNames.put(name, fileName);
                        } else {
                            params.put(name, new String(bytes, StandardCharsets.UTF_8));
                        }
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            String k = " " + key + "=\"";
            int i = head.indexOf(k);
            if (i < 0) {
                k = ";" + key + "=\"";
                i = head.indexOf(k);
            }
            if (i < 0) {
                return null;
            }
            int end = head.indexOf('"', i + k.length());
            return end < 0 ? null : head.substring(i + k.length(), end);
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** In-memory data shared by all routes; guarded by the backend (one request at a time). */
    public static class Db {
        private final AtomicLong ids = new AtomicLong(100000);
        public final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
        public final Map<String, Long> tickets = new ConcurrentHashMap<>();
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        private final Map<String, Map<Long, Map<String, Object>>> tables = new LinkedHashMap<>();
        private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();

        public long nextId() {
            return ids.incrementAndGet();
        }

        public synchronized Map<Long, Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        public synchronized List<Map<String, Object>> list(String name) {
            return lists.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
        }

        public Map<String, Object> user(long uid) {
            Map<String, Object> u = users.get(uid);
            if (u == null) {
                throw new Fail(404, "no such user " + uid);
            }
            return u;
        }
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
