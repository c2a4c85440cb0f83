/*
 * Replacement for the app's remote API, which can't be had here: one HTTP server on one port
 * (JDK com.sun.net.httpserver) that serves every path the app calls, whatever host the app names.
 * State is held in memory (Store), seeded at start from stubs/api-server/seed.json.
 *
 * Wire formats: legacy/Retrofit calls answer {"ret_code":..,"err_msg":..,"data":..} (HTTP 200);
 * new-api calls (/fitpost, /comments, /privacy, /preview), preferences, GDPR, achievements and
 * recommendations answer bare JSON; password change and preference set answer 204.
 * Requests may be GET query, POST x-www-form-urlencoded, POST multipart/form-data or a JSON body.
 * Parameter names are matched ignoring case, '_' and '-'.
 * The session user comes from param token / guid, or header BB-Token / v1guid; an unknown token
 * gets ret_code 401 (HTTP 401 on bare-JSON calls). Sessions last a week (-Dapiserver.sessionMinutes=N).
 *
 * Seed accounts (username / password):
 *   demo  / demo1234   (userId 1001, follows a program -> dashboard)
 *   newbie / newbie1234 (userId 1002, follows no program -> onboarding wizard)
 *   coach / coach1234  (userId 1003, friend of demo, author of programs and posts)
 *
 * Start: java -cp <gson.jar>:<classes> apiserver.ApiServer [port]   (default port 8080)
 */
package apiserver;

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
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {
    private final HttpServer http;
    final Store store;
    private final Account account;
    private final Workouts workouts;
    private final Social social;
    private final Misc misc;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.account = new Account(store);
        this.workouts = new Workouts(store);
        this.social = new Social(store);
        this.misc = new Misc(store);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from seed.json. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer server = new ApiServer(http, Store.seeded());
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(8));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start api server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("api server listening on " + server.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            synchronized (store) {
                res = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.err(500, "server error: " + e);
        }
        if (res.body != null && res.body.contains(Store.BASE)) {
            // seed URLs point at this server, whatever port it runs on
            String host = ex.getRequestHeaders().getFirst("Host");
            res.body = res.body.replace(Store.BASE, "http://" + (host != null ? host : "127.0.0.1:" + port()));
        }
        byte[] body = res.bytes != null ? res.bytes : res.body == null ? new byte[0] : res.body.getBytes(StandardCharsets.UTF_8);
        if (res.bytes != null) {
            ex.getResponseHeaders().set("Content-Type", res.bytes.length > 3 && res.bytes[1] == 'P' ? "image/png" : "image/jpeg");
        } else if (res.body != null) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(res.status, res.status == 204 || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && res.status != 204) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath();
        req.path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) req.headers.put(k.toLowerCase(), v.get(0));
        });
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseUrlEncoded(query, req);
        byte[] body = readAll(ex.getRequestBody());
        String ct = req.headers.getOrDefault("content-type", "");
        if (body.length > 0) {
            if (ct.startsWith("image/") || ct.startsWith("application/octet-stream")) {
                req.files.put("body", body);
            } else if (ct.startsWith("multipart/")) {
                parseMultipart(body, ct, req);
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                // JSON bodies (new-api, password change, preferences, gain); a few send a stray
                // trailing character after the JSON, so parse leniently up to the last brace.
                try {
                    req.json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    int end = Math.max(text.lastIndexOf('}'), text.lastIndexOf(']'));
                    if (end > 0) {
                        try {
                            req.json = JsonParser.parseString(text.substring(0, end + 1));
                        } catch (RuntimeException ignored) {
                            parseUrlEncoded(text, req);
                        }
                    } else if (text.contains("=")) {
                        parseUrlEncoded(text, req);
                    }
                }
            }
        }
        String token = req.raw("token");
        if (token == null || token.isEmpty()) token = req.raw("guid");
        if (token == null || token.isEmpty()) token = req.headers.get("bb-token");
        if (token == null || token.isEmpty()) token = req.headers.get("v1guid");
        if (token != null && !token.isEmpty()) {
            req.token = token;
            synchronized (store) {
                req.uid = store.userForToken(token);
            }
        }
        if (req.uid == null) {
            // Achievements calls identify the user by a header only.
            String h = req.headers.get("userid");
            if (h != null && req.path.contains("achievements")) {
                try {
                    req.uid = Long.parseLong(h.trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Req req) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
            req.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req req) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            if (part.endsWith("\r\n")) part = part.substring(0, part.length() - 2);
            int hEnd = part.indexOf("\r\n\r\n");
            if (hEnd >= 0) {
                String headers = part.substring(0, hEnd);
                String content = part.substring(hEnd + 4);
                String name = headerAttr(headers, "name");
                String filename = headerAttr(headers, "filename");
                if (name != null) {
                    if (filename != null) {
                        req.files.put(Req.norm(name), content.getBytes(StandardCharsets.ISO_8859_1));
                        req.put(name, filename);
                    } else {
                        req.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String headers, String attr) {
        String low = headers.toLowerCase();
        int i = -1;
        String key = attr + "=\"";
        int from = 0;
        while ((i = low.indexOf(key, from)) >= 0) {
            // avoid matching "filename=" when looking for "name="
            if (i == 0 || !Character.isLetter(low.charAt(i - 1))) break;
            from = i + 1;
        }
        if (i < 0) return null;
        int s = i + key.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    // ------------------------------------------------------------------ routing

    /** Paths that work without a session (a stale token sent along is ignored). */
    private static boolean isPublic(String path) {
        return path.startsWith("/index/") || path.equals("/login") || path.equals("/session/get")
                || path.equals("/profile/create") || path.equals("/profile/forgotpassword")
                || path.equals("/newsletter/subscribe")
                || path.startsWith("/exercises/") || path.toLowerCase().contains("gdpr")
                || path.startsWith("/recommendations") || path.startsWith("/survey")
                || path.contains("achievements") || path.equals("/version")
                || path.startsWith("/report/reportFeedback") || path.startsWith("/uploads/") || path.startsWith("/static/") || path.startsWith("/fitboardimg/");
    }

    Res route(Req req) {
        String path = req.path;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        // a base URL with a trailing slash joined to a path with a leading one gives "//"
        while (path.contains("//")) path = path.replace("//", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (!path.startsWith("/")) path = "/" + path;
        req.path = path;
        if (!isPublic(path) && req.uid == null) {
            return req.bareApi() ? Res.bare(401, Store.obj("err_msg", "invalid or expired session"))
                    : Res.err(401, "invalid or expired session");
        }
        if (path.equals("/batch/get")) return batch(req);
        Res r = account.handle(path, req);
        if (r == null) r = workouts.handle(path, req);
        if (r == null) r = social.handle(path, req);
        if (r == null) r = misc.handle(path, req);
        if (r == null) r = req.bareApi() ? Res.bare(404, Store.obj("err_msg", "no such path " + path))
                : Res.err(404, "no such path " + path);
        return r;
    }

    /**
     * /batch/get: form field batch = Gson JSON of the app's BatchRequest, i.e. an object holding a
     * map key -> serialized request (or a list of {key, request}). Each request object carries its
     * path (a string starting with "/" or a URL) and its parameters (an object of strings, or a
     * list of {key|name, value}). Answer: data.responseList.key = {ret_code, err_msg, data}.
     */
    private Res batch(Req req) {
        JsonElement batch = req.json("batch");
        JsonObject responses = new JsonObject();
        Map<String, JsonObject> subs = new LinkedHashMap<>();
        if (batch != null) collectSubRequests(batch, subs);
        for (Map.Entry<String, JsonObject> e : subs.entrySet()) {
            Req sub = subRequest(e.getValue(), req);
            Res r = sub == null ? Res.err(400, "bad sub-request") : route(sub);
            responses.add(e.getKey(), r.asWrapper());
        }
        return Res.ok(Store.obj("responseList", responses));
    }

    private static void collectSubRequests(JsonElement el, Map<String, JsonObject> out) {
        if (el.isJsonArray()) {
            for (JsonElement item : el.getAsJsonArray()) {
                if (!item.isJsonObject()) continue;
                JsonObject o = item.getAsJsonObject();
                String key = null;
                JsonObject request = null;
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    if (f.getValue().isJsonPrimitive() && (f.getKey().toLowerCase().contains("key") || f.getKey().equals("first"))) key = f.getValue().getAsString();
                    if (f.getValue().isJsonObject() && requestPath(f.getValue().getAsJsonObject()) != null) request = f.getValue().getAsJsonObject();
                }
                if (key != null && request != null) out.put(key, request);
            }
            return;
        }
        if (!el.isJsonObject()) return;
        JsonObject o = el.getAsJsonObject();
        boolean direct = false;
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (f.getValue().isJsonObject() && requestPath(f.getValue().getAsJsonObject()) != null) {
                out.put(f.getKey(), f.getValue().getAsJsonObject());
                direct = true;
            }
        }
        if (direct) return;
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (f.getValue().isJsonObject() || f.getValue().isJsonArray()) collectSubRequests(f.getValue(), out);
        }
    }

    /** The path of a serialized request: a string field starting with "/" or an http URL with a path. */
    private static String requestPath(JsonObject o) {
        String url = null;
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (!f.getValue().isJsonPrimitive() || !f.getValue().getAsJsonPrimitive().isString()) continue;
            String v = f.getValue().getAsString();
            if (v.startsWith("/") && v.length() > 1) return v;
            if (v.startsWith("http://") || v.startsWith("https://")) url = v;
        }
        if (url != null) {
            int i = url.indexOf('/', url.indexOf("//") + 2);
            if (i > 0 && i < url.length() - 1) return url.substring(i);
        }
        return null;
    }

    private static Req subRequest(JsonObject o, Req outer) {
        String path = requestPath(o);
        if (path == null) return null;
        Req sub = new Req();
        sub.method = "POST";
        sub.path = path;
        sub.headers.putAll(outer.headers);
        sub.token = outer.token;
        sub.uid = outer.uid;
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonObject()) {
                for (Map.Entry<String, JsonElement> p : v.getAsJsonObject().entrySet()) {
                    if (p.getValue().isJsonPrimitive()) sub.put(p.getKey(), p.getValue().getAsString());
                }
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (!item.isJsonObject()) continue;
                    String k = null, val = null;
                    for (Map.Entry<String, JsonElement> p : item.getAsJsonObject().entrySet()) {
                        if (!p.getValue().isJsonPrimitive()) continue;
                        String pk = p.getKey().toLowerCase();
                        if (pk.contains("key") || pk.contains("name") || pk.equals("first")) k = p.getValue().getAsString();
                        else if (pk.contains("value") || pk.equals("second")) val = p.getValue().getAsString();
                    }
                    if (k != null && val != null) sub.put(k, val);
                }
            }
        }
        return sub;
    }

    // ------------------------------------------------------------------ request / response

    /** A parsed request. Parameter keys are normalized (lower case, no '_' or '-'). */
    static class Req {
        String method;
        String path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement json;
        String token;
        Long uid;

        static String norm(String k) {
            return k.toLowerCase().replace("_", "").replace("-", "");
        }

        void put(String k, String v) {
            params.put(norm(k), v);
        }

        String raw(String k) {
            return params.get(norm(k));
        }

        /** First non-empty value among the given names. */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(norm(n));
                if (v != null && !v.isEmpty()) return v;
            }
            if (json != null && json.isJsonObject()) {
                for (String n : names) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (norm(e.getKey()).equals(norm(n)) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
                    }
                }
            }
            return null;
        }

        String pd(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        Long l(String... names) {
            String v = p(names);
            if (v == null) return null;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }

        int i(String name, int def) {
            Long v = l(name);
            return v == null ? def : v.intValue();
        }

        boolean b(String name, boolean def) {
            String v = p(name);
            return v == null ? def : v.equalsIgnoreCase("true") || v.equals("1");
        }

        /** The user a call is about: the named param, else the session user. */
        long user(String... names) {
            Long v = names.length == 0 ? l("userid", "userId") : l(names);
            return v != null && v > 0 ? v : (uid == null ? 0 : uid);
        }

        /** A parameter holding JSON (possibly URL-encoded). */
        JsonElement json(String name) {
            String v = p(name);
            if (v == null) return null;
            return Store.parseLoose(v);
        }

        /** New-api style bare JSON answers (HTTP status = result code). */
        boolean bareApi() {
            return path.startsWith("/fitpost") || path.startsWith("/comments") && !path.startsWith("/comments-api")
                    || path.equals("/privacy") || path.equals("/preview") || path.matches("/profile/\\d+/preferences.*")
                    || path.contains("achievements") || path.toLowerCase().contains("gdpr")
                    || path.startsWith("/recommendations") || path.startsWith("/survey") || path.equals("/profile/password/change");
        }
    }

    /** A response: a wrapper, a bare JSON body, or an empty status. */
    static class Res {
        int status = 200;
        String body;
        byte[] bytes;
        JsonObject wrapper;

        static Res image(byte[] bytes) {
            Res r = new Res();
            r.bytes = bytes;
            return r;
        }

        static Res ok(Object data) {
            return err(200, "", data);
        }

        static Res ok() {
            return ok(Store.obj("success", true));
        }

        static Res err(int code, String msg) {
            return err(code, msg, null);
        }

        static Res err(int code, String msg, Object data) {
            Res r = new Res();
            JsonObject w = new JsonObject();
            w.addProperty("ret_code", code);
            w.addProperty("err_msg", msg);
            w.add("data", Store.tree(data));
            r.wrapper = w;
            r.body = w.toString();
            return r;
        }

        static Res bare(Object json) {
            return bare(200, json);
        }

        static Res bare(int status, Object json) {
            Res r = new Res();
            r.status = status;
            r.body = Store.tree(json).toString();
            return r;
        }

        static Res status(int status) {
            Res r = new Res();
            r.status = status;
            return r;
        }

        JsonObject asWrapper() {
            if (wrapper != null) return wrapper;
            JsonObject w = new JsonObject();
            w.addProperty("ret_code", status == 204 ? 200 : status);
            w.addProperty("err_msg", "");
            w.add("data", body == null ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(body));
            return w;
        }
    }

    static List<String> csv(String s) {
        if (s == null || s.trim().isEmpty()) return List.of();
        String t = s.trim();
        if (t.startsWith("[")) {
            java.util.ArrayList<String> out = new java.util.ArrayList<>();
            for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) out.add(e.getAsString());
            return out;
        }
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
}
