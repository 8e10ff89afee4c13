// Backend stand-in: maps a request path to its handler and wraps the result in the response envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Router {

    /**
     * One endpoint: from the JSON body (an empty object when none was sent) and the caller (null
     * when the request carries no valid token) it returns the data, or throws Fail.
     */
    interface Handler {
        Object handle(JsonObject body, State.User me);
    }

    /**
     * A business result other than success: sent with HTTP 200 as {code, msg, data}.
     */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> authed = new HashMap<>();
    private final State state;
    private final Gson gson = new Gson();
    private long logId;

    Router(State state) {
        this.state = state;
    }

    /** Serves the path to anyone. */
    void open(String path, Handler handler) {
        open.put(path, handler);
    }

    /** Serves the path to a logged-in caller; others get code 401. */
    void post(String path, Handler handler) {
        authed.put(path, handler);
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject env;
        synchronized (state) {
            Handler handler = open.get(path);
            boolean auth = handler == null;
            if (auth) handler = authed.get(path);
            if (handler == null) {
                status = 404;
                env = envelope(404, "接口不存在", null);
            } else {
                try {
                    State.User me = state.session(token(ex));
                    if (auth && me == null) throw new Fail(401, "请重新登录");
                    env = envelope(200, "操作成功", handler.handle(body(ex), me));
                } catch (Fail f) {
                    env = envelope(f.code, f.getMessage(), f.data);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    env = envelope(500, String.valueOf(e), null);
                }
            }
        }
        System.out.println("stub: " + ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", gson.toJsonTree(data));
        env.addProperty("logId", Long.toString(++logId));
        env.addProperty("encode", false);
        return env;
    }

    private static String token(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null) token = ex.getRequestHeaders().getFirst("token");
        return token != null && token.startsWith("Bearer ") ? token.substring(7) : token;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    /** A business failure with code 500 and the message the client toasts. */
    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    /** The string at key, "" when absent or null. */
    static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The number at key, 0 when absent, null or not a number. */
    static long num(JsonObject body, String key) {
        try {
            return Long.parseLong(str(body, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The array at key, empty when absent or null. */
    static JsonArray arr(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** One page (ListBean) of the list, as pageNum/pageSize ask (1 and 10 by default). */
    static Map<String, Object> page(List<?> all, JsonObject b) {
        int num = (int) Math.max(1, num(b, "pageNum")), size = (int) (num(b, "pageSize") > 0 ? num(b, "pageSize") : 10);
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", all.subList(from, Math.min(all.size(), from + size)));
        m.put("total", all.size());
        m.put("pages", (all.size() + size - 1) / size);
        m.put("pageNum", num);
        m.put("pageSize", size);
        return m;
    }
}
