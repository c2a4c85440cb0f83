/*
 * Replacement for the app's remote API, which can't be had here: the in-memory state of the
 * replacement server (members, sessions, exercises, programs, templates, workout logs, social
 * graph, posts, comments, likes, photos, alerts, settings, food journal), seeded from
 * stubs/api-server/seed.json (path overridable with system property apiserver.seed), plus JSON helpers.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class Store {
    static final Gson GSON = new Gson();
    /** Placeholder in seed URLs for this server's own base URL (replaced in every answer). */
    static final String BASE = "{base}";

    final AtomicLong ids = new AtomicLong(50000);
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();          // md5 hex
    final Map<Long, Integer> failedLogins = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> csrfTokens = new HashMap<>();        // csrf -> userId (from /login)
    final Map<String, Long> socialLogins = new HashMap<>();      // network:socialUserId -> userId
    final List<JsonObject> stats = new ArrayList<>();              // {userId, stat, value, date(ms), caption, id}
    final List<JsonObject> muscles = new ArrayList<>();
    final List<JsonObject> exerciseTypes = new ArrayList<>();
    final Map<Long, JsonObject> exercises = new LinkedHashMap<>();
    final Map<String, JsonObject> programs = new LinkedHashMap<>();   // catalogue, WorkoutProgram JSON
    final Map<String, JsonObject> templates = new LinkedHashMap<>();  // WorkoutTemplate JSON
    final Map<String, JsonObject> logs = new LinkedHashMap<>();       // WorkoutLog JSON
    final Map<Long, JsonObject> calendarPrograms = new LinkedHashMap<>(); // joined programs (ProgramFull)
    final Map<Long, Set<String>> savedPrograms = new HashMap<>();     // followed programs
    final Map<Long, JsonObject> userWorkoutPrograms = new LinkedHashMap<>(); // applied to calendar
    final Set<String> friends = new LinkedHashSet<>();    // "a:b" with a<b
    final Set<String> requests = new LinkedHashSet<>();   // "from:to"
    final Set<String> follows = new LinkedHashSet<>();    // "follower:followed"
    final Map<String, JsonObject> boardPosts = new LinkedHashMap<>();
    final Map<String, JsonObject> fitposts = new LinkedHashMap<>();
    final Map<String, JsonObject> statuses = new LinkedHashMap<>();   // fit status / motivation
    final Map<String, JsonObject> comments = new LinkedHashMap<>();   // {id, entityType, entityId, ...}
    final Map<String, Set<Long>> likes = new HashMap<>();             // "type:entityId" -> users
    final Map<String, Map<Long, Integer>> ratings = new HashMap<>();
    final Map<Long, JsonObject> photos = new LinkedHashMap<>();       // {photoType: PROFILEPIC|PROGRESSPIC|GALLERYPIC, ...}
    final Map<Long, JsonObject> alerts = new LinkedHashMap<>();
    final Map<Long, JsonElement> alertSettings = new HashMap<>();
    final Map<Long, JsonElement> socialPrefs = new HashMap<>();
    final Map<Long, Map<String, String>> socialTokens = new HashMap<>();
    final Map<Long, Set<String>> pushTokens = new HashMap<>();
    final Map<Long, Map<String, JsonElement>> preferences = new HashMap<>();
    final Map<Long, JsonObject> privacy = new HashMap<>();
    final Map<Long, JsonObject> foodJournal = new LinkedHashMap<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final Set<Long> newsletter = new LinkedHashSet<>();
    final Set<Long> migrated = new LinkedHashSet<>();
    final Set<Long> dataIncident = new LinkedHashSet<>();
    JsonArray achievements = new JsonArray();
    final Map<Long, JsonArray> userAchievements = new HashMap<>();
    JsonObject gdpr = new JsonObject();
    JsonArray recommendedPrograms = new JsonArray();
    JsonObject surveys = new JsonObject();
    JsonObject versionInfo = new JsonObject();
    JsonArray gyms = new JsonArray();
    JsonObject defaultAlertSettings = new JsonObject();

    static Store seeded() {
        Store s = new Store();
        s.load(JsonParser.parseString(readSeed()).getAsJsonObject());
        return s;
    }

    private static String readSeed() {
        String prop = System.getProperty("apiserver.seed");
        List<File> candidates = new ArrayList<>();
        if (prop != null) candidates.add(new File(prop));
        candidates.add(new File("stubs/api-server/seed.json"));
        try {
            File f = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = f; d != null; d = d.getParentFile()) candidates.add(new File(d, "stubs/api-server/seed.json"));
        } catch (Exception ignored) {
        }
        for (File c : candidates) {
            if (c.isFile()) {
                try {
                    return new String(Files.readAllBytes(c.toPath()), StandardCharsets.UTF_8);
                } catch (IOException ignored) {
                }
            }
        }
        throw new IllegalStateException("seed.json not found (set -Dapiserver.seed=...)");
    }

    private void load(JsonObject seed) {
        for (JsonElement e : arr(seed, "members")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = m.get("userId").getAsLong();
            passwords.put(id, m.remove("passwordMd5").getAsString());
            if (m.has("dataIncident") && m.remove("dataIncident").getAsBoolean()) dataIncident.add(id);
            users.put(id, m);
        }
        for (JsonElement e : arr(seed, "bodyStats")) stats.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "muscles")) muscles.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "exerciseTypes")) exerciseTypes.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "exercises")) exercises.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "templates")) templates.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "programs")) programs.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "workoutLogs")) logs.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "friends")) friends.add(pair(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong()));
        for (JsonElement e : arr(seed, "friendRequests")) requests.add(e.getAsJsonArray().get(0).getAsLong() + ":" + e.getAsJsonArray().get(1).getAsLong());
        for (JsonElement e : arr(seed, "follows")) follows.add(e.getAsJsonArray().get(0).getAsLong() + ":" + e.getAsJsonArray().get(1).getAsLong());
        for (JsonElement e : arr(seed, "boardPosts")) boardPosts.put(str(e, "_id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "fitposts")) fitposts.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "statuses")) statuses.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "comments")) comments.put(str(e, "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "photos")) photos.put(e.getAsJsonObject().get("photoId").getAsLong(), e.getAsJsonObject().deepCopy());
        for (JsonObject p : photos.values()) {
            JsonObject u = users.get(num(p, "userId", 0));
            if (u != null && "PROFILEPIC".equals(str(p, "photoType"))) {
                u.add("profilePicUrl", p.get("thumbUrl"));
                u.add("profilePictureUrl", p.get("originalUrl"));
            }
        }
        for (JsonElement e : arr(seed, "alerts")) alerts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "foodJournal")) foodJournal.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "likes")) {
            JsonObject l = e.getAsJsonObject();
            likes.computeIfAbsent(l.get("type").getAsString() + ":" + l.get("entityId").getAsString(), k -> new LinkedHashSet<>()).add(l.get("userId").getAsLong());
        }
        // followed programs: joined into the calendar (new program API) and saved
        for (JsonElement e : arr(seed, "followedPrograms")) {
            JsonObject f = e.getAsJsonObject();
            long uid = f.get("userId").getAsLong();
            String pid = f.get("programId").getAsString();
            savedPrograms.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(pid);
            long start = System.currentTimeMillis() - f.get("startedDaysAgo").getAsLong() * Programs.DAY;
            Programs.applyToCalendar(this, uid, pid, start);
        }
        if (seed.has("achievements")) achievements = seed.getAsJsonArray("achievements");
        if (seed.has("userAchievements")) {
            for (JsonElement e : seed.getAsJsonArray("userAchievements")) {
                long uid = e.getAsJsonObject().get("user_id").getAsLong();
                userAchievements.computeIfAbsent(uid, k -> new JsonArray()).add(e);
            }
        }
        if (seed.has("gdpr")) gdpr = seed.getAsJsonObject("gdpr");
        if (seed.has("recommendedPrograms")) recommendedPrograms = seed.getAsJsonArray("recommendedPrograms");
        if (seed.has("surveys")) surveys = seed.getAsJsonObject("surveys");
        if (seed.has("versionInfo")) versionInfo = seed.getAsJsonObject("versionInfo");
        if (seed.has("gyms")) gyms = seed.getAsJsonArray("gyms");
        if (seed.has("defaultAlertSettings")) defaultAlertSettings = seed.getAsJsonObject("defaultAlertSettings");
    }

    // ------------------------------------------------------------------ sessions and users

    /** Session lifetime; -Dapiserver.sessionMinutes=N changes it (default one week). */
    static final long SESSION_MS = Long.getLong("apiserver.sessionMinutes", 7 * 24 * 60L) * 60000L;
    final Map<String, Long> sessionStarts = new HashMap<>();

    /** The member a token belongs to, or null when the token is unknown or has expired. */
    Long userForToken(String token) {
        Long started = sessionStarts.get(token);
        if (started != null && System.currentTimeMillis() - started > SESSION_MS) {
            sessions.remove(token);
            sessionStarts.remove(token);
        }
        return sessions.get(token);
    }

    String newSession(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        sessionStarts.put(token, System.currentTimeMillis());
        return token;
    }

    JsonObject userByName(String name) {
        if (name == null) return null;
        for (JsonObject u : users.values()) {
            if (name.equalsIgnoreCase(str(u, "userName")) || name.equalsIgnoreCase(str(u, "emailAddress"))) return u;
        }
        return null;
    }

    JsonObject userBySlug(String slug) {
        for (JsonObject u : users.values()) if (slug.equalsIgnoreCase(str(u, "slug")) || slug.equalsIgnoreCase(str(u, "userName"))) return u;
        return null;
    }

    /** A member as other members see it (no email address). */
    JsonObject publicUser(long id) {
        JsonObject u = users.get(id).deepCopy();
        u.remove("emailAddress");
        return u;
    }

    String userName(long id) {
        JsonObject u = users.get(id);
        return u == null ? null : str(u, "userName");
    }

    /** Fields about the author that feed entries, comments, posts and photos carry. */
    void addAuthor(JsonObject target, long userId, String idKey) {
        JsonObject u = users.get(userId);
        target.addProperty(idKey, userId);
        if (u == null) return;
        target.addProperty("userName", str(u, "userName"));
        target.addProperty("realName", str(u, "realName"));
        target.addProperty("slug", str(u, "slug"));
        target.addProperty("gender", str(u, "gender"));
        target.addProperty("profilePicUrl", str(u, "profilePicUrl"));
    }

    /** Latest value of a body stat, in imperial units, or null. */
    JsonObject latestStat(long userId, String stat) {
        JsonObject best = null;
        for (JsonObject s : stats) {
            if (s.get("userId").getAsLong() == userId && stat.equalsIgnoreCase(s.get("stat").getAsString())) {
                if (best == null || s.get("date").getAsLong() >= best.get("date").getAsLong()) best = s;
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ social graph

    static String pair(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    boolean isFriend(long a, long b) {
        return friends.contains(pair(a, b));
    }

    boolean isFollowing(long follower, long followed) {
        return follows.contains(follower + ":" + followed);
    }

    List<Long> friendsOf(long u) {
        List<Long> out = new ArrayList<>();
        for (String p : friends) {
            String[] ab = p.split(":");
            long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
            if (a == u) out.add(b);
            else if (b == u) out.add(a);
        }
        return out;
    }

    List<Long> requestsTo(long u) {
        List<Long> out = new ArrayList<>();
        for (String p : requests) {
            String[] ab = p.split(":");
            if (Long.parseLong(ab[1]) == u) out.add(Long.parseLong(ab[0]));
        }
        return out;
    }

    List<Long> followersOf(long u) {
        List<Long> out = new ArrayList<>();
        for (String p : follows) {
            String[] ab = p.split(":");
            if (Long.parseLong(ab[1]) == u) out.add(Long.parseLong(ab[0]));
        }
        return out;
    }

    List<Long> followingOf(long u) {
        List<Long> out = new ArrayList<>();
        for (String p : follows) {
            String[] ab = p.split(":");
            if (Long.parseLong(ab[0]) == u) out.add(Long.parseLong(ab[1]));
        }
        return out;
    }

    /** Adds an alert for a user, as /alert/get returns it. */
    void alert(long toUser, long actor, String clazz, String alertType, String entityType, String entityId, JsonObject extra) {
        if (toUser == actor || !users.containsKey(toUser)) return;
        long id = ids.incrementAndGet();
        JsonObject a = new JsonObject();
        a.addProperty("clazz", clazz);
        a.addProperty("id", id);
        a.addProperty("userId", toUser);
        a.addProperty("entityId", entityId);
        a.addProperty("alertType", alertType);
        a.addProperty("entityType", entityType);
        a.addProperty("status", "UNREAD");
        a.addProperty("dateCreated", System.currentTimeMillis());
        a.addProperty("dateModified", System.currentTimeMillis());
        JsonObject actorUser = users.get(actor);
        if (actorUser != null) {
            a.addProperty("actorId", actor);
            a.addProperty("actorUserName", str(actorUser, "userName"));
            a.addProperty("actorRealName", str(actorUser, "realName"));
            a.addProperty("actorGender", str(actorUser, "gender"));
            a.addProperty("actorSlug", str(actorUser, "slug"));
            a.addProperty("actorProfilePicUrl", str(actorUser, "profilePicUrl"));
        }
        JsonObject owner = users.get(toUser);
        a.addProperty("userName", str(owner, "userName"));
        a.addProperty("slug", str(owner, "slug"));
        a.addProperty("gender", str(owner, "gender"));
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) a.add(e.getKey(), e.getValue());
        alerts.put(id, a);
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static String str(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static long num(JsonElement o, String k, long def) {
        String s = str(o, k);
        if (s == null) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** JSON from a form value that may be URL-encoded; null when it is not JSON. */
    static JsonElement parseLoose(String v) {
        String t = v.trim();
        for (int i = 0; i < 3; i++) {
            try {
                if (t.startsWith("{") || t.startsWith("[") || t.startsWith("\"")) return JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
            }
            try {
                String d = URLDecoder.decode(t, StandardCharsets.UTF_8).trim();
                if (d.equals(t)) break;
                t = d;
            } catch (IllegalArgumentException e) {
                break;
            }
        }
        try {
            return JsonParser.parseString(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A page of items: items[startRow, startRow+numRows). */
    static <T> List<T> page(List<T> all, int startRow, int numRows) {
        int from = Math.max(0, Math.min(startRow, all.size()));
        int to = numRows <= 0 ? all.size() : Math.min(all.size(), from + numRows);
        return new ArrayList<>(all.subList(from, to));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
