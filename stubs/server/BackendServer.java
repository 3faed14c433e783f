// Stand-in for the app's backend (the real server can't be had): a small working replacement on
// JDK com.sun.net.httpserver, bound to 127.0.0.1, with its state in memory (see Store).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server. Every answer under /api/ is the envelope that model.BaseBean reads:
 * {"success", "again_login", "errmsg", "data"}; HTTP errors (401/404/422) carry {"error": "..."}
 * as VolleyErrorHelper reads it.
 *
 * Paths are a route table: {@code route("POST", "users/teams", handler)}, where the pattern is
 * the path after /api/ and may hold {name} parts (read with {@link Ctx#var}). Exact patterns win
 * over patterns with {name} parts. To add paths, write a class with a
 * {@code static void register(BackendServer s)} and call it from the constructor below.
 */
public class BackendServer {

    /** A path's handler: returns the envelope's data (any object Gson can write, or null). */
    public interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean exact;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.exact = !pattern.contains("{");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) && !"*".equals(this.method)) return null;
            if (path.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    if (path[i].isEmpty()) return null;
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        ActivityRoutes.register(this);
        TeamRoutes.register(this);
        OrienteeringRoutes.register(this);
        MineRoutes.register(this);
        http.createContext("/", this::serve);
        // one thread: requests are handled one at a time, so the state needs no locking
        http.setExecutor(null);
    }

    /** Starts the server on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("stand-in server failed to start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Root of the server, e.g. "http://127.0.0.1:PORT/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The app's API.BASE_URL for this server, e.g. "http://127.0.0.1:PORT/api/". */
    public String baseUrl() {
        return rootUrl() + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The state (users, tokens, codes, seed data). */
    public Store store() {
        return store;
    }

    /** The last verification code issued for this phone (any type), or null. */
    public synchronized String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** Adds a path. method is "GET", "POST" or "*"; pattern is the path after /api/. */
    public synchronized void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + s.baseUrl());
        System.out.println("demo user: 13800000000 / 123456");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod().toUpperCase();
            if (path.startsWith("/uploads/") || path.startsWith("/static/")) {
                Store.Blob file = path.startsWith("/uploads/")
                        ? store.upload(decode(path.substring("/uploads/".length())))
                        : store.staticImage(decode(path.substring("/static/".length())));
                if (file == null) {
                    send(ex, 404, "application/json; charset=utf-8", errorBody("文件不存在"));
                } else {
                    send(ex, 200, file.type, file.bytes);
                }
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "application/json; charset=utf-8", errorBody("接口不存在"));
                return;
            }
            String sub = path.substring("/api/".length());
            while (sub.endsWith("/")) sub = sub.substring(0, sub.length() - 1);
            String[] parts = sub.split("/", -1);
            for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i]);

            Route found = null;
            Map<String, String> vars = null;
            for (int pass = 0; pass < 2 && found == null; pass++) {
                for (Route r : routes) {
                    if (r.exact != (pass == 0)) continue;
                    Map<String, String> m = r.match(method, parts);
                    if (m != null) {
                        found = r;
                        vars = m;
                        break;
                    }
                }
            }
            if (found == null) {
                send(ex, 404, "application/json; charset=utf-8", errorBody("接口不存在"));
                return;
            }
            Ctx c = new Ctx(this, ex, method, sub, vars, readAll(ex.getRequestBody()));
            JsonObject env = new JsonObject();
            try {
                Object data = found.handler.handle(c);
                env.addProperty("success", true);
                env.addProperty("again_login", false);
                env.addProperty("errmsg", c.message);
                env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Ctx.ApiError e) {
                if (e.status != 200) {
                    send(ex, e.status, "application/json; charset=utf-8", errorBody(e.getMessage()));
                    return;
                }
                env.addProperty("success", false);
                env.addProperty("again_login", e.againLogin);
                env.addProperty("errmsg", e.getMessage());
                env.add("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", errorBody(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    static byte[] errorBody(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
