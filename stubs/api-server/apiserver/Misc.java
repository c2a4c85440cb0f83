/*
 * Replacement for the app's remote API, which can't be had here: alerts and alert settings,
 * push registrations, social-media links and preferences, photo privacy, reports, food journal,
 * achievements, the GDPR consent text, recommended programs and users, and surveys.
 */
package apiserver;

import apiserver.ApiServer.Req;
import apiserver.ApiServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Misc {
    private final Store s;

    Misc(Store s) {
        this.s = s;
    }

    Res handle(String path, Req r) {
        if (path.startsWith("/alert/")) return alerts(path, r);
        if (path.startsWith("/push/")) return push(path, r);
        if (path.startsWith("/socialmedia/")) return socialMedia(path, r);
        if (path.equals("/privacy")) {
            if (r.method.equals("GET")) {
                JsonObject p = s.privacy.get(r.uid);
                return Res.bare(Store.obj("privacySettings", p != null ? p : Store.obj("GALLERY_PHOTO", "PUBLIC", "PROGRESS_PHOTO", "FRIENDS")));
            }
            JsonElement body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("privacySettings") : null;
            if (body == null || !body.isJsonObject()) return Res.bare(400, Store.obj("err_msg", "privacySettings missing"));
            JsonObject p = s.privacy.computeIfAbsent(r.uid, k -> Store.obj("GALLERY_PHOTO", "PUBLIC", "PROGRESS_PHOTO", "FRIENDS"));
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                String v = e.getValue().getAsString();
                if (!v.equals("PUBLIC") && !v.equals("FRIENDS")) return Res.bare(400, Store.obj("err_msg", "bad value " + v));
                p.addProperty(e.getKey(), v);
            }
            return Res.bare(Store.obj("privacySettings", p));
        }
        if (path.startsWith("/report/")) {
            Map<String, String> copy = new LinkedHashMap<>(r.params);
            copy.keySet().removeIf(k -> k.equals("token") || k.equals("signature") || k.equals("nonce") || k.equals("timestamp"));
            s.reports.put(path + ":" + s.ids.incrementAndGet(), Store.obj("by", r.uid, "params", copy));
            return Res.ok();
        }
        if (path.startsWith("/foodjournal/")) return foodJournal(path, r);
        if (path.equals("/achievements.json")) return Res.bare(s.achievements);
        if (path.matches("/users/\\d+/achievements\\.json")) {
            long uid = Long.parseLong(path.split("/")[2]);
            return Res.bare(s.userAchievements.getOrDefault(uid, new JsonArray()));
        }
        if (path.toLowerCase(Locale.US).contains("gdpr")) {
            JsonObject g = s.gdpr.deepCopy();
            String lang = r.headers.getOrDefault("accept-language", "en");
            g.addProperty("locale", lang.split(",")[0].trim());
            return Res.bare(g);
        }
        if (path.equals("/recommendations/programs")) {
            String sel = r.pd("selector", "");
            String goal = sel.length() >= 3 ? sel.substring(0, 3) : "999";
            JsonArray out = new JsonArray();
            for (JsonElement e : s.recommendedPrograms) {
                String g = Store.str(e, "goalSelector");
                if (goal.equals("999") || g == null || g.equals(goal)) {
                    JsonObject copy = e.getAsJsonObject().deepCopy();
                    copy.remove("goalSelector");
                    out.add(copy);
                }
            }
            return Res.bare(Store.obj("programs", out));
        }
        if (path.startsWith("/recommendations")) return recommendedUsers(r);
        if (path.startsWith("/survey")) {
            if (r.method.equals("GET")) return Res.bare(s.surveys);
            if (r.json == null || !r.json.isJsonObject()) return Res.bare(400, Store.obj("success", false));
            s.reports.put("survey:" + s.ids.incrementAndGet(), r.json.getAsJsonObject());
            return Res.bare(true);
        }
        return null;
    }

    // ------------------------------------------------------------------ alerts

    private List<JsonObject> alertsOf(long uid, Set<String> types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.alerts.values()) {
            if (Store.num(a, "userId", 0) != uid) continue;
            if (!types.isEmpty() && !types.contains(Store.str(a, "alertType"))) continue;
            out.add(a);
        }
        out.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "dateCreated", 0)).reversed());
        return out;
    }

    private Set<String> types(Req r) {
        Set<String> out = new LinkedHashSet<>();
        JsonElement t = r.json("types");
        if (t != null && t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) out.add(e.isJsonPrimitive() ? e.getAsString() : Store.str(e, "stringVal"));
        return out;
    }

    private Res alerts(String path, Req r) {
        long uid = r.uid;
        switch (path) {
            case "/alert/get": {
                List<JsonObject> all = alertsOf(uid, types(r));
                int start = r.i("startrow", 0);
                List<JsonObject> page = Store.page(all, start, r.i("numrows", 25));
                JsonArray out = new JsonArray();
                for (JsonObject a : page) out.add(a.deepCopy());
                if (r.b("markread", false)) for (JsonObject a : page) a.addProperty("status", "READ");
                return Res.ok(Store.obj("alerts", out, "startRow", start, "totalRows", all.size()));
            }
            case "/alert/getunreadcount": {
                int n = 0;
                for (JsonObject a : alertsOf(uid, types(r))) if ("UNREAD".equals(Store.str(a, "status"))) n++;
                return Res.ok(n);
            }
            case "/alert/markunreadasread":
                for (JsonObject a : alertsOf(uid, Set.of())) a.addProperty("status", "READ");
                return Res.ok();
            case "/alert/markasread":
            case "/alert/delete": {
                for (String id : ApiServer.csv(r.p("alertids"))) {
                    JsonObject a = s.alerts.get(Long.parseLong(id.trim()));
                    if (a == null || Store.num(a, "userId", 0) != uid) continue;
                    if (path.endsWith("delete")) s.alerts.remove(Long.parseLong(id.trim()));
                    else a.addProperty("status", "READ");
                }
                return Res.ok();
            }
            case "/alert/markasread/push": {
                for (JsonObject a : alertsOf(uid, Set.of())) {
                    if (String.valueOf(r.p("entityid")).equals(Store.str(a, "entityId"))
                            && (r.p("alerttype") == null || r.p("alerttype").equalsIgnoreCase(Store.str(a, "alertType")))) a.addProperty("status", "READ");
                }
                return Res.ok();
            }
            case "/alert/getsettings": {
                JsonElement st = s.alertSettings.get(r.user());
                return Res.ok(st != null ? st : s.defaultAlertSettings);
            }
            case "/alert/savesettings": {
                JsonElement st = r.json("settings");
                if (st == null || !st.isJsonObject()) return Res.err(400, "settings missing");
                s.alertSettings.put(r.user(), st);
                return Res.ok();
            }
            default:
                return null;
        }
    }

    private Res push(String path, Req r) {
        long uid = r.user();
        switch (path) {
            case "/push/register":
            case "/push/white-list/add": {
                String token = r.p("usertoken");
                if (token == null) return Res.err(400, "usertoken missing");
                s.pushTokens.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(token);
                return Res.ok();
            }
            case "/push/unregister": {
                Set<String> tokens = s.pushTokens.getOrDefault(uid, new LinkedHashSet<>());
                for (String t : ApiServer.csv(r.p("usertokens", "usertoken"))) tokens.remove(t);
                return Res.ok();
            }
            case "/push/sent_notification/acknowledge":
            case "/push/sent_notification/acknowledge_roll_up": {
                List<String> ids = new ArrayList<>();
                if (r.p("entityid") != null) ids.add(r.p("entityid"));
                JsonElement list = r.json("jsonsentnotificationlist");
                for (JsonElement e : Store.arr(list != null && list.isJsonObject() ? list.getAsJsonObject() : null, "sentNotificationList")) {
                    ids.add(Store.str(e, "entityId"));
                }
                for (JsonObject a : alertsOf(uid, Set.of())) if (ids.contains(Store.str(a, "entityId"))) a.addProperty("status", "READ");
                return Res.ok();
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ social media

    private Res socialMedia(String path, Req r) {
        long uid = r.user();
        String network = r.pd("network", "FACEBOOK").toUpperCase(Locale.US);
        switch (path) {
            case "/socialmedia/saveaccesstoken": {
                String socialId = r.p("socialuserid");
                if (socialId == null) return Res.err(400, "socialuserid missing");
                Long other = s.socialLogins.get(network + ":" + socialId);
                if (other != null && other != uid) return Res.err(2003, "This account is already linked to another member.");
                s.socialLogins.put(network + ":" + socialId, uid);
                s.socialTokens.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(network, socialId);
                return Res.ok();
            }
            case "/socialmedia/deleteaccesstoken": {
                Map<String, String> links = s.socialTokens.getOrDefault(uid, new LinkedHashMap<>());
                String socialId = links.remove(network);
                if (socialId != null) s.socialLogins.remove(network + ":" + socialId);
                return Res.ok();
            }
            case "/socialmedia/getpreferences": {
                JsonElement prefs = s.socialPrefs.get(uid);
                JsonObject out = prefs != null ? prefs.getAsJsonObject().deepCopy() : Store.obj("socialMediaCategories", defaultSharing());
                Map<String, String> links = s.socialTokens.getOrDefault(uid, Map.of());
                JsonObject auth = new JsonObject();
                for (String n : new String[]{"FACEBOOK", "APPLE", "TWITTER"}) auth.addProperty(n, links.containsKey(n));
                out.add("authorizationMap", auth);
                return Res.ok(out);
            }
            case "/socialmedia/savepreferences": {
                JsonElement prefs = r.json("preferences");
                if (prefs == null || !prefs.isJsonObject()) return Res.err(400, "preferences missing");
                prefs.getAsJsonObject().remove("authorizationMap");
                s.socialPrefs.put(uid, prefs);
                return Res.ok();
            }
            case "/socialmedia/getfriends": {
                // Members linked to the same network are this member's social friends here.
                JsonArray users = new JsonArray();
                for (Map.Entry<String, Long> e : s.socialLogins.entrySet()) {
                    if (!e.getKey().startsWith(network + ":") || e.getValue() == uid) continue;
                    JsonObject u = s.users.get(e.getValue());
                    if (u == null) continue;
                    if (r.p("isfriend") != null && r.b("isfriend", false) != s.isFriend(uid, e.getValue())) continue;
                    users.add(Store.obj("bodySpaceUserId", e.getValue(), "username", u.get("userName"), "realName", u.get("realName"),
                            "mediumAvatar", u.get("profilePicUrl"), "socialUserId", e.getKey().substring(network.length() + 1), "inInviteList", false));
                }
                List<JsonElement> list = new ArrayList<>();
                users.forEach(list::add);
                return Res.ok(Store.obj("users", Store.array(Store.page(list, r.i("offset", 0), r.i("limit", 100)))));
            }
            case "/socialmedia/addfriends": {
                int added = 0;
                for (Map.Entry<String, Long> e : s.socialLogins.entrySet()) {
                    if (!e.getKey().startsWith(network + ":") || e.getValue() == uid || s.isFriend(uid, e.getValue())) continue;
                    if (s.requests.add(uid + ":" + e.getValue())) added++;
                }
                return Res.ok(Store.obj("requestsSent", added));
            }
            default:
                return null;
        }
    }

    /** A member who never saved sharing choices shares nothing: every category the app shows, all off. */
    private static JsonArray defaultSharing() {
        String[][] categories = {
                {"MEASUREMENT_UPDATES", "UPDATED_WEIGHT", "UPDATED_BODYFAT"},
                {"GOAL_ACHIEVEMENT", "UPDATED_MOTIVATION_LEVEL", "UPDATED_FIT_STATUS"},
                {"PHOTOS_VIDEOS", "NEW_PROFILE_PHOTO", "NEW_GALLERY_PHOTO"},
                {"WORKOUT_ACTIVITY", "TRACKED_WORKOUT", "ADDED_PROGRAM_TO_CALENDAR"}};
        JsonArray out = new JsonArray();
        for (String[] c : categories) {
            JsonArray prefs = new JsonArray();
            for (int i = 1; i < c.length; i++) prefs.add(Store.obj("socialMediaEntityType", c[i], "map", Store.obj("FACEBOOK", false)));
            out.add(Store.obj("socialMediaCategoryType", c[0], "socialPreferenceList", Store.obj("socialPreferences", prefs)));
        }
        return out;
    }

    // ------------------------------------------------------------------ food journal

    private Res foodJournal(String path, Req r) {
        switch (path) {
            case "/foodjournal/create": {
                JsonElement e = r.json("foodjournalentry");
                if (e == null || !e.isJsonObject()) return Res.err(400, "foodjournalentry missing");
                long uid = r.user();
                if (uid != r.uid) return Res.err(505, "You can only add to your own food journal.");
                JsonObject entry = e.getAsJsonObject();
                long id = s.ids.incrementAndGet();
                entry.addProperty("id", id);
                entry.addProperty("userId", uid);
                entry.addProperty("dateUploaded", System.currentTimeMillis());
                if (r.p("tmpfile") != null) entry.addProperty("photoUrl", r.p("tmpfile"));
                entry.addProperty("permalink", Social.base(r) + "/foodjournal/" + id);
                entry.addProperty("likesCount", 0);
                s.foodJournal.put(id, entry);
                return Res.ok(entry);
            }
            case "/foodjournal/listuserdates": {
                Set<String> dates = new java.util.TreeSet<>();
                for (JsonObject e : entries(r)) dates.add(day(e));
                JsonArray out = new JsonArray();
                for (String d : dates) out.add(Store.obj("dateTaken", d));
                return Res.ok(Store.obj("entries", out));
            }
            case "/foodjournal/listuserentries": {
                List<JsonObject> all = entries(r);
                String meal = r.p("mealtype");
                if (meal != null) all.removeIf(e -> !meal.replace("_", "").equalsIgnoreCase(String.valueOf(Store.str(e, "mealType")).replace("_", "")));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : Store.page(all, r.i("startrow", 0), r.i("numrows", 50))) {
                    JsonObject v = e.deepCopy();
                    v.addProperty("likesCount", s.likes.getOrDefault("134:" + Store.str(e, "id"), Set.of()).size());
                    out.add(v);
                }
                return Res.ok(Store.obj("entries", Store.array(out), "rows", out.size(), "totalRows", all.size()));
            }
            default:
                return null;
        }
    }

    /** dateTaken of an entry as epoch ms (entries carry it as "yyyy-MM-dd HH:mm:ss" text or a number). */
    static long takenMillis(JsonObject e) {
        String d = Store.str(e, "dateTaken");
        if (d == null) return Store.num(e, "dateUploaded", 0);
        if (d.matches("\\d{9,}")) return Long.parseLong(d);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new java.text.SimpleDateFormat(f, Locale.US).parse(d).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        return Store.num(e, "dateUploaded", 0);
    }

    private static String day(JsonObject e) {
        String d = Store.str(e, "dateTaken");
        if (d == null) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(Store.num(e, "dateUploaded", 0)));
        if (d.matches("\\d{9,}")) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(Long.parseLong(d)));
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    private List<JsonObject> entries(Req r) {
        long uid = r.user();
        String start = r.p("start"), end = r.p("end");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : s.foodJournal.values()) {
            if (Store.num(e, "userId", 0) != uid) continue;
            String d = day(e);
            if (start != null && d.compareTo(start.substring(0, Math.min(10, start.length()))) < 0) continue;
            if (end != null && d.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) continue;
            out.add(e);
        }
        out.sort(Comparator.comparing(Misc::day).reversed());
        return out;
    }

    // ------------------------------------------------------------------ recommended users

    /** RecommendedUsersList {athletes[], social[]}: members the user is not yet friends with. */
    private Res recommendedUsers(Req r) {
        JsonArray athletes = new JsonArray(), social = new JsonArray();
        long me = r.uid == null ? 0 : r.uid;
        for (JsonObject u : s.users.values()) {
            long id = u.get("userId").getAsLong();
            if (id == me || s.isFriend(me, id) || s.isFollowing(me, id)) continue;
            int score = s.followersOf(id).size() * 10 + s.friendsOf(id).size();
            JsonObject rec = Store.obj("userId", id, "username", u.get("userName"), "realname", u.get("realName"), "gender", u.get("gender"),
                    "location", u.get("city"), "profilePicUrl", u.get("profilePicUrl"));
            for (String st : new String[]{"height", "weight", "bodyfat"}) {
                JsonObject latest = s.latestStat(id, st);
                if (latest != null) rec.add(st, Store.obj("stat", Store.obj("value", latest.get("value"))));
            }
            Integer age = Social.age(Store.str(u, "birthday"));
            if (age != null) rec.addProperty("age", age);
            JsonObject entry = Store.obj("gainScore", score, "recommendation", rec);
            (Boolean.TRUE.equals(u.has("athlete") && u.get("athlete").getAsBoolean()) ? athletes : social).add(entry);
        }
        return Res.bare(Store.obj("athletes", athletes, "social", social));
    }
}
