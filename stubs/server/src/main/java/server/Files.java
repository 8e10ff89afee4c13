// Backend stand-in: the object-storage uploads: upload signing, the form POST that stores a file, and the GET that serves it.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs upload policies for the app and acts as the object-storage endpoint itself. A form POST is
 * stored in State.files only when its HMAC-SHA1 signature, expiry and key folder check out. A GET
 * returns the stored bytes, or a page from Classes.studentPage.
 */
final class Files {
    /** Where uploads go and are served from, under the base URL (the client adds "/" + key). */
    static final String PATH = "/files";
    private static final String ACCESS_ID = "stub-access-id";
    private static final byte[] SECRET = State.secret().getBytes(StandardCharsets.UTF_8);

    private Files() {
    }

    /** A signed policy lets its holder upload, for 30 minutes, under the caller's own folder. */
    static void routes(Router r, State s) {
        r.post("/api/file/ali/oss/sign", (b, me) -> {
            long expireTime = System.currentTimeMillis() + 30 * 60_000;
            String folder = "app/" + me.userId + "/";
            JsonObject policy = new JsonObject();
            // The policy holds the expiry as epoch milliseconds plus a folder field, unlike
            // Alibaba Cloud OSS, whose policy takes an ISO 8601 expiration and a conditions list.
            policy.addProperty("expiration", expireTime);
            policy.addProperty("folder", folder);
            String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accessId", ACCESS_ID);
            m.put("policy", encoded);
            m.put("signature", sign(encoded));
            m.put("folder", folder);
            m.put("basepath", s.baseUrl + PATH.substring(1));
            m.put("expireTime", expireTime);
            return m;
        });
    }

    /** The URL a stored file is served at. */
    static String url(State s, String key) {
        return s.baseUrl + PATH.substring(1) + "/" + key;
    }

    /** POST: a multipart form upload with a valid policy; GET /files/<key>: the stored bytes. */
    static void serve(HttpExchange ex, State s) throws IOException {
        int status;
        byte[] out = new byte[0];
        String type = "text/plain;charset=utf-8";
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, byte[]> form = form(ex);
                String key = text(form.get("key"));
                byte[] file = form.get("file");
                String reason = check(form, key);
                if (reason == null && file == null) reason = "no file";
                if (reason == null) {
                    synchronized (s) {
                        s.files.put(key, file);
                    }
                    // A stored upload answers 200 with an empty body, where OSS answers 204 by
                    // default.
                    status = 200;
                } else {
                    // Refusals come back as 403 with a plain-text reason, where OSS sends an XML
                    // error document.
                    status = 403;
                    out = reason.getBytes(StandardCharsets.UTF_8);
                }
                System.out.println("stub: upload " + key + " -> " + status + (reason == null ? "" : " " + reason));
            } else {
                String key = ex.getRequestURI().getPath().substring(Math.min(PATH.length() + 1, ex.getRequestURI().getPath().length()));
                synchronized (s) {
                    byte[] page = Classes.studentPage(s, key);
                    out = page != null ? page : s.files.getOrDefault(key, out);
                    status = page != null || s.files.containsKey(key) ? 200 : 404;
                }
                String guess = URLConnection.guessContentTypeFromName(key);
                type = key.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : guess != null ? guess : "application/octet-stream";
                System.out.println("stub: " + ex.getRequestMethod() + " " + PATH + "/" + key + " -> " + status);
            }
        } catch (RuntimeException e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    /** Why the form may not upload under key, or null when its policy allows it. */
    private static String check(Map<String, byte[]> form, String key) {
        String policy = text(form.get("policy"));
        if (!ACCESS_ID.equals(text(form.get("OSSAccessKeyId"))) || !sign(policy).equals(text(form.get("signature")))) {
            return "signature does not match";
        }
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (p.get("expiration").getAsLong() < System.currentTimeMillis()) return "policy expired";
        String folder = p.get("folder").getAsString();
        if (!key.startsWith(folder) || key.length() == folder.length() || key.contains("..")) return "key outside " + folder;
        return null;
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name (file parts as their bytes). */
    private static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = ct.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("not a multipart form");
        String boundary = ct.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = readAll(ex.getRequestBody());
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int from = indexOf(body, delim, 0);
        while (from >= 0) {
            int start = from + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(body, start + 2, next - 2); // past CRLF, before CRLF--boundary
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = new String(part, 0, Math.max(split, 0), StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (split >= 0 && n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(part, split + 4, part.length));
            }
            from = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }
}
