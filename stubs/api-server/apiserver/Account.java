/*
 * Replacement for the app's remote API, which can't be had here: account, session, profile,
 * preferences, members and body-stat paths of the replacement server (/index/*, /session/get,
 * /login, /profile/*, /newsletter/subscribe, /member/getinfo, /atmentions/getUsersData,
 * /networks/*, /stats/set, /bodystats/*, /version).
 */
package apiserver;

import apiserver.ApiServer.Req;
import apiserver.ApiServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class Account {
    private final Store s;

    Account(Store s) {
        this.s = s;
    }

    Res handle(String path, Req r) {
        if (path.equals("/index/login")) return login(r);
        if (path.startsWith("/index/loginwith")) return socialLogin(path, r);
        if (path.equals("/index/logout")) {
            if (r.token != null) s.sessions.remove(r.token);
            return Res.err(203, "logged out");
        }
        if (path.equals("/session/get")) {
            Long uid = r.token == null ? null : s.userForToken(r.token);
            if (uid == null) return Res.err(401, "invalid or expired session");
            return Res.ok(Store.obj("userId", uid, "token", r.token));
        }
        if (path.equals("/login")) return csrfLogin(r);
        if (path.equals("/profile/create")) return create(r);
        if (path.equals("/newsletter/subscribe")) {
            Long uid = r.l("userid");
            if (uid == null || !s.users.containsKey(uid)) return Res.err(404, "no such member");
            s.newsletter.add(uid);
            return Res.ok();
        }
        if (path.equals("/profile/forgotpassword")) {
            JsonObject u = s.userByName(r.p("emailaddress", "email"));
            return u == null ? Res.err(404, "No account uses that email address.") : Res.ok(Store.obj("emailSent", true));
        }
        if (path.equals("/profile/password/change")) return changePassword(r);
        if (path.equals("/profile/get-data-incident-message")) {
            long uid = r.user();
            if (!s.dataIncident.contains(uid)) return Res.ok(Store.obj("showMessage", false, "message", ""));
            return Res.ok(Store.obj("showMessage", true, "title", "Security notice",
                    "message", "Please reset your password.", "emailAddress", Store.str(s.users.get(uid), "emailAddress")));
        }
        if (path.equals("/profile/do-data-incident-action")) {
            long uid = r.user();
            boolean had = s.dataIncident.remove(uid);
            return Res.ok(Store.obj("emailSent", had, "message", had
                    ? "We sent a link to reset your password to " + Store.str(s.users.get(uid), "emailAddress") + "." : ""));
        }
        if (path.equals("/profile/get")) return profileGet(r);
        if (path.equals("/profile/set")) return profileSet(r);
        if (path.equals("/profile/setemailaddress")) {
            JsonObject u = s.users.get(r.user());
            String email = r.p("emailaddress");
            if (u == null) return Res.err(404, "no such member");
            if (email == null || !email.contains("@")) return Res.err(400, "Please enter a valid email address.");
            u.addProperty("emailAddress", email);
            return Res.ok();
        }
        if (path.matches("/profile/[^/]+/preferences")) return preferences(r, path);
        if (path.matches("/profile/[^/]+/preferences/[^/]+")) return setPreference(r, path);
        if (path.equals("/member/getinfo")) {
            JsonArray members = new JsonArray();
            for (String id : ApiServer.csv(r.p("userIds", "userids", "userid"))) {
                JsonObject u = s.users.get(Long.parseLong(id));
                if (u != null) members.add(Store.obj("userid", u.get("userId"), "username", u.get("userName"),
                        "realname", u.get("realName"), "profile_pic_thumb_path", u.get("profilePicUrl")));
            }
            return Res.ok(Store.obj("members", members));
        }
        if (path.equals("/atmentions/getUsersData")) {
            JsonObject out = new JsonObject();
            String raw = r.p("slugs");
            List<String> slugs = new ArrayList<>();
            JsonElement parsed = raw == null ? null : Store.parseLoose(raw);
            if (parsed != null && parsed.isJsonArray()) for (JsonElement e : parsed.getAsJsonArray()) slugs.add(e.getAsString());
            else if (raw != null) slugs.addAll(ApiServer.csv(raw));
            for (String slug : slugs) {
                JsonObject u = s.userBySlug(slug.startsWith("@") ? slug.substring(1) : slug);
                if (u != null) out.add(slug, mention(u));
            }
            return Res.ok(out);
        }
        if (path.startsWith("/networks/")) {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement g : s.gyms) all.add(g);
            return Res.ok(Store.obj("gymList", Store.array(Store.page(all, r.i("startrow", 0), r.i("numrows", 25))), "totalRows", all.size()));
        }
        if (path.equals("/stats/set")) return statSet(r);
        if (path.equals("/bodystats/getoverview")) {
            JsonObject out = new JsonObject();
            for (String id : ApiServer.csv(r.p("userids", "userid"))) {
                long uid = Long.parseLong(id);
                if (!s.users.containsKey(uid)) continue;
                JsonObject st = new JsonObject();
                for (String stat : new String[]{"weight", "bodyfat", "height"}) {
                    JsonObject latest = s.latestStat(uid, stat);
                    if (latest != null) st.add(stat, latest.get("value"));
                }
                out.add(id, st);
            }
            return Res.ok(out);
        }
        if (path.equals("/bodystats/get")) return bodyHistory(r);
        if (path.equals("/bodystats/getstatchange")) return statChange(r);
        if (path.equals("/version")) return Res.ok(s.versionInfo);
        if (path.equals("/images/gettemproot")) {
            Long uid = s.csrfTokens.remove(String.valueOf(r.p("csrf")));
            if (uid == null || !uid.equals(r.uid)) return Res.err(403, "invalid csrf token");
            String fsPath = "tmp/" + uid + "/" + Long.toHexString(System.nanoTime());
            return Res.ok(Store.obj("fsPath", fsPath, "links", Store.array(java.util.List.of(
                    Store.obj("url", Social.base(r) + "/upload/" + fsPath)))));
        }
        return null;
    }

    static JsonObject mention(JsonObject u) {
        return Store.obj("userId", u.get("userId"), "userName", u.get("userName"), "realName", u.get("realName"),
                "slug", u.get("slug"), "profilePicUrl", u.get("profilePicUrl"));
    }

    private Res login(Req r) {
        JsonObject u = s.userByName(r.p("username"));
        String hash = r.p("password");
        if (u == null) return Res.err(506, "Invalid username or password", Store.obj("num_failed_logins", 1));
        long uid = u.get("userId").getAsLong();
        if (hash == null || !hash.equalsIgnoreCase(s.passwords.get(uid))) {
            int fails = s.failedLogins.merge(uid, 1, Integer::sum);
            return Res.err(506, "Invalid username or password", Store.obj("num_failed_logins", fails, "userId", uid));
        }
        if (Boolean.TRUE.equals(u.has("passwordResetRequired") && u.get("passwordResetRequired").getAsBoolean())) {
            return Res.err(5151, "Your password must be reset before you can log in.");
        }
        s.failedLogins.remove(uid);
        return Res.ok(session(u));
    }

    private JsonObject session(JsonObject u) {
        JsonObject data = profile(u.get("userId").getAsLong(), u.get("userId").getAsLong());
        data.addProperty("token", s.newSession(u.get("userId").getAsLong()));
        return data;
    }

    private Res socialLogin(String path, Req r) {
        String network = path.substring("/index/loginwith".length()).toUpperCase(Locale.US);
        String socialId = r.p("socialuserid");
        Long uid = socialId == null ? null : s.socialLogins.get(network + ":" + socialId);
        if (uid == null) return Res.err(506, "This account is not linked to a member yet.");
        return Res.ok(session(s.users.get(uid)));
    }

    private Res csrfLogin(Req r) {
        JsonElement body = r.json("body");
        String username = Store.str(body, "username");
        String password = Store.str(body, "password");
        JsonObject u = s.userByName(username);
        if (u == null || password == null
                || !(Store.md5(password).equalsIgnoreCase(s.passwords.get(u.get("userId").getAsLong())) || password.equalsIgnoreCase(s.passwords.get(u.get("userId").getAsLong())))) {
            return Res.bare(401, Store.obj("userId", 0, "num_failed_logins", 1, "err_msg", "Invalid username or password"));
        }
        long uid = u.get("userId").getAsLong();
        String csrf = Store.md5("csrf" + uid + System.nanoTime());
        s.csrfTokens.put(csrf, uid);
        return Res.bare(Store.obj("userId", uid, "num_failed_logins", 0, "token", s.newSession(uid),
                "csrfLoginToken", Store.obj("csrf", csrf)));
    }

    private Res create(Req r) {
        String username = r.p("username");
        String email = r.p("emailaddress");
        String password = r.p("password");
        if (username == null || username.trim().length() < 3) return Res.err(400, "Please choose a username of at least 3 characters.");
        if (s.userByName(username) != null) return Res.err(409, "That username is already taken.");
        if (email == null || !email.contains("@")) return Res.err(400, "Please enter a valid email address.");
        if (s.userByName(email) != null) return Res.err(409, "That email address is already in use.");
        if (password == null || password.length() < 6) return Res.err(400, "Please choose a password of at least 6 characters.");
        long uid = s.ids.incrementAndGet();
        JsonObject u = new JsonObject();
        u.addProperty("userId", uid);
        u.addProperty("userName", username);
        u.addProperty("slug", username.toLowerCase(Locale.US));
        u.addProperty("realName", r.pd("realname", username));
        u.addProperty("emailAddress", email);
        u.addProperty("birthday", r.p("birthday"));
        u.addProperty("gender", r.p("gender"));
        u.addProperty("unitOfMeasure", r.pd("unitOfMeasure", "IMPERIAL").toUpperCase(Locale.US));
        u.addProperty("country", "US");
        u.addProperty("locationprivacy", 0);
        u.addProperty("showAge", true);
        u.addProperty("allowGalleryRatingsAndComments", true);
        u.addProperty("joinDate", System.currentTimeMillis());
        s.users.put(uid, u);
        s.passwords.put(uid, Store.md5(password));
        String fbId = r.p("facebookId");
        if (fbId != null) s.socialLogins.put("FACEBOOK:" + fbId, uid);
        return Res.ok(Store.obj("userId", uid, "token", s.newSession(uid)));
    }

    private Res changePassword(Req r) {
        Long uid = r.l("userId");
        if (uid == null) uid = r.uid;
        if (uid == null || !uid.equals(r.uid)) return Res.bare(403, Store.obj("err_msg", "You can only change your own password."));
        String current = r.p("current");
        String next = r.p("password");
        if (current == null || !Store.md5(current).equalsIgnoreCase(s.passwords.get(uid))) {
            return Res.bare(400, Store.obj("err_msg", "The current password is not correct."));
        }
        if (next == null || next.length() < 6) return Res.bare(400, Store.obj("err_msg", "The new password must have at least 6 characters."));
        s.passwords.put(uid, Store.md5(next));
        return Res.status(204);
    }

    /** The User JSON of a member as seen by viewer. */
    JsonObject profile(long uid, long viewer) {
        JsonObject u = s.users.get(uid).deepCopy();
        for (String stat : new String[]{"weight", "bodyFat", "height"}) {
            JsonObject latest = s.latestStat(uid, stat.toLowerCase(Locale.US));
            if (latest != null) u.add(stat, latest.get("value"));
        }
        JsonObject pic = null;
        for (JsonObject p : s.photos.values()) {
            if (Store.num(p, "userId", 0) == uid && "PROFILEPIC".equals(Store.str(p, "photoType"))
                    && (pic == null || Store.num(p, "dateUploaded", 0) >= Store.num(pic, "dateUploaded", 0))) pic = p;
        }
        if (pic != null) {
            u.add("profilePic", Social.profilePic(pic));
            u.addProperty("profilePictureUrl", Store.str(pic, "originalUrl"));
            u.addProperty("profilePicUrl", Store.str(pic, "thumbUrl"));
        } else if (u.has("profilePicUrl")) {
            u.add("profilePictureUrl", u.get("profilePicUrl"));
        }
        u.addProperty("isFriend", viewer != uid && s.isFriend(viewer, uid));
        u.addProperty("isFollower", viewer != uid && s.isFollowing(viewer, uid));
        u.addProperty("isFriendRequestPending", s.requests.contains(viewer + ":" + uid) || s.requests.contains(uid + ":" + viewer));
        u.addProperty("fanClubCount", s.followersOf(uid).size());
        u.addProperty("stalkingCount", s.followingOf(uid).size());
        int mutual = 0;
        for (Long f : s.friendsOf(uid)) if (s.isFriend(viewer, f)) mutual++;
        u.addProperty("mutualFriendCount", mutual);
        if (viewer != uid) u.remove("emailAddress");
        return u;
    }

    private Res profileGet(Req r) {
        long uid = r.user();
        if (!s.users.containsKey(uid)) return Res.err(404, "No such member.");
        return Res.ok(profile(uid, r.uid == null ? 0 : r.uid));
    }

    private Res profileSet(Req r) {
        long uid = r.user();
        if (uid != r.uid) return Res.err(505, "You can only change your own profile.");
        JsonObject u = s.users.get(uid);
        if (u == null) return Res.err(404, "No such member.");
        String[][] map = {{"realname", "realName"}, {"birthday", "birthday"}, {"country", "country"}, {"zip", "zip"},
                {"gender", "gender"}, {"city", "city"}, {"state", "state"}};
        for (String[] m : map) {
            String v = r.p(m[0]);
            if (v != null) u.addProperty(m[1], v);
        }
        String unit = r.p("unitOfMeasure");
        if (unit != null) u.addProperty("unitOfMeasure", unit.toUpperCase(Locale.US));
        Long privacy = r.l("locationprivacy");
        if (privacy != null) u.addProperty("locationprivacy", privacy);
        return Res.ok();
    }

    private Res preferences(Req r, String path) {
        long uid = Long.parseLong(path.split("/")[2]);
        if (uid != r.uid) return Res.bare(403, Store.obj("err_msg", "forbidden"));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : s.preferences.getOrDefault(uid, new TreeMap<>()).entrySet()) {
            out.add(Store.obj("preference", e.getKey(), "name", e.getKey(), "value", e.getValue()));
        }
        return Res.bare(out);
    }

    private Res setPreference(Req r, String path) {
        String[] parts = path.split("/");
        long uid = Long.parseLong(parts[2]);
        if (uid != r.uid) return Res.bare(403, Store.obj("err_msg", "forbidden"));
        JsonElement value = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("value") : null;
        if (value == null) return Res.bare(400, Store.obj("err_msg", "value missing"));
        s.preferences.computeIfAbsent(uid, k -> new TreeMap<>()).put(parts[4], value);
        return Res.status(204);
    }

    private Res statSet(Req r) {
        long uid = r.user();
        if (uid != r.uid) return Res.err(505, "You can only set your own stats.");
        String stat = r.p("stat");
        String value = r.p("value");
        if (stat == null || value == null) return Res.err(400, "stat and value are required");
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Res.err(400, "value must be a number");
        }
        Long date = r.l("date");
        long ms = date == null ? System.currentTimeMillis() : (date < 100000000000L ? date * 1000 : date);
        JsonObject prev = s.latestStat(uid, stat);
        JsonObject st = Store.obj("id", s.ids.incrementAndGet(), "userId", uid, "stat", stat.toLowerCase(Locale.US), "value", v, "date", ms);
        String caption = r.p("caption");
        if (caption != null) {
            try {
                caption = java.net.URLDecoder.decode(caption, "UTF-8");
            } catch (Exception ignored) {
            }
            st.addProperty("caption", caption);
        }
        if (prev != null) {
            st.add("previousValue", prev.get("value"));
            st.add("previousDate", prev.get("date"));
        }
        s.stats.add(st);
        return Res.ok(Store.obj("id", st.get("id")));
    }

    private Res bodyHistory(Req r) {
        long uid = r.user();
        String only = r.p("stat");
        Long numDays = r.l("numdays");
        long since = numDays == null ? 0 : System.currentTimeMillis() - numDays * Programs.DAY;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, JsonObject> parts = new LinkedHashMap<>();
        for (JsonObject st : s.stats) {
            if (Store.num(st, "userId", 0) != uid || Store.num(st, "date", 0) < since) continue;
            String name = Store.str(st, "stat");
            if (only != null && !only.equalsIgnoreCase(name)) continue;
            JsonObject h = parts.computeIfAbsent(name, k -> Store.obj("stats", new JsonObject()));
            h.getAsJsonObject("stats").add(f.format(new Date(Store.num(st, "date", 0))), st.get("value"));
        }
        JsonObject hist = new JsonObject();
        parts.forEach(hist::add);
        return Res.ok(Store.obj("userId", uid, "bodyPartHistory", hist, "emptyHistory", Store.obj("stats", new JsonObject())));
    }

    private Res statChange(Req r) {
        String id = r.p("id");
        for (JsonObject st : s.stats) {
            if (!Store.str(st, "id").equals(id)) continue;
            double cur = st.get("value").getAsDouble();
            boolean hasPrev = st.has("previousValue");
            double prev = hasPrev ? st.get("previousValue").getAsDouble() : cur;
            int days = hasPrev ? (int) ((Store.num(st, "date", 0) - Store.num(st, "previousDate", 0)) / Programs.DAY) : 0;
            double diff = cur - prev;
            return Res.ok(Store.obj("statName", st.get("stat"), "previousStat", prev, "hasPreviousStat", hasPrev, "currentStat", cur,
                    "statDifference", diff, "dayDifference", days,
                    "changeUpdateSentence", hasPrev ? String.format(Locale.US, "%s %.1f in %d days", diff >= 0 ? "up" : "down", Math.abs(diff), days) : ""));
        }
        return Res.err(404, "No such stat.");
    }
}
