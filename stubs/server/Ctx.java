// Stand-in for the app's backend: one request as a route handler sees it (params, current user,
// reply helpers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: GET params from the query string, POST params form-encoded (or multipart, whose file
 * part is {@link #file()}), the {name} parts of the route, the user of the access_token, and the
 * ways to answer otherwise than success: {@code throw c.fail("...")} (success=false with errmsg),
 * {@code throw c.error(404, "...")} (HTTP status with {"error": "..."}).
 */
public class Ctx {

    /** An answer other than success; thrown by handlers, written by the server. */
    public static class ApiError extends RuntimeException {
        final int status;
        final boolean againLogin;

        ApiError(int status, boolean againLogin, String message) {
            super(message);
            this.status = status;
            this.againLogin = againLogin;
        }
    }

    /** An uploaded file part. */
    public static class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final BackendServer server;
    public final Store store;
    public final String method;
    /** The path after /api/, without a trailing slash. */
    public final String path;
    private final Map<String, String> vars;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    /** errmsg of a success answer. */
    String message = "";

    Ctx(BackendServer server, HttpExchange ex, String method, String path, Map<String, String> vars, byte[] body) {
        this.server = server;
        this.store = server.store;
        this.method = method;
        this.path = path;
        this.vars = vars;
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"), params, files);
        } else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null
                            : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = BackendServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : BackendServer.decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    // ------------------------------------------------------------------ params

    /** A param as sent, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A param, or def when absent or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Whether the param was sent at all (possibly empty). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A required param: absent or empty answers HTTP 422. */
    public String require(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw error(422, "缺少参数 " + name);
        return v;
    }

    public Map<String, String> params() {
        return params;
    }

    /** A {name} part of the route pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** The multipart part named "file", or null. */
    public Part file() {
        return files.get("file");
    }

    public Part file(String name) {
        return files.get(name);
    }

    // ------------------------------------------------------------------ user

    /** The user of the access_token param, or null when absent or unknown. */
    public JsonObject userOrNull() {
        return store.userByToken(param("access_token"));
    }

    /** The user of the access_token param; when absent or unknown answers again_login. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new ApiError(200, true, "请重新登录");
        return u;
    }

    public String userId() {
        return Store.str(user(), "user_id");
    }

    // ------------------------------------------------------------------ answers

    /** Sets the errmsg of the success answer; returns data for chaining. */
    public <T> T msg(String message, T data) {
        this.message = message;
        return data;
    }

    /** success=false with this errmsg: {@code throw c.fail("...")}. */
    public ApiError fail(String errmsg) {
        return new ApiError(200, false, errmsg);
    }

    /** HTTP status (401, 404, 422) with {"error": message}: {@code throw c.error(404, "...")}. */
    public ApiError error(int status, String message) {
        return new ApiError(status, false, message);
    }

    public ApiError notFound(String what) {
        return error(404, what + "不存在");
    }
}
