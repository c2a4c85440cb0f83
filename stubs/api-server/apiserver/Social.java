/*
 * Replacement for the app's remote API, which can't be had here: the social paths of the
 * replacement server: feed (/feeds/getfeed, computed from logs, stats, photos, posts, food journal
 * and friendships), fit board, fit posts, link preview, comments (new /comments and /comments-api),
 * likes, ratings, fit status / motivation, friends and followers, member search, photos, gallery
 * and image uploads (/upload/*, served back at /uploads/{id}, also under the app's sized names).
 */
package apiserver;

import apiserver.ApiServer.Req;
import apiserver.ApiServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Social {
    static final int FRIEND_LIMIT = 5000;
    private final Store s;
    final Map<String, byte[]> uploads = new HashMap<>();

    Social(Store s) {
        this.s = s;
    }

    Res handle(String path, Req r) {
        if (path.equals("/feeds/getfeed")) return feed(r);
        if (path.startsWith("/fitboard/")) return fitboard(path, r);
        if (path.startsWith("/fitpost")) return fitpost(path, r);
        if (path.equals("/preview")) return preview(r);
        if (path.equals("/comments")) return comments(r);
        if (path.startsWith("/comments-api/")) return commentsApi(path, r);
        if (path.startsWith("/liking/")) return liking(path, r);
        if (path.startsWith("/ratings/")) return ratings(path, r);
        if (path.equals("/fitstatus/getbyid") || path.equals("/motivation/getbyid")) {
            JsonObject st = s.statuses.get(r.p("id"));
            return st == null ? Res.err(404, "Not found.") : Res.ok(inSeconds(st, "timeStamp", "date"));
        }
        if (path.startsWith("/friends/")) return friends(path, r);
        if (path.equals("/membersearch/search")) return memberSearch(r);
        if (path.startsWith("/photos/") || path.startsWith("/gallery/")) return photos(path, r);
        if (path.startsWith("/upload/")) return upload(r);
        if (path.startsWith("/static/") || path.startsWith("/fitboardimg/")) return Res.image(placeholder(path));
        if (path.startsWith("/uploads/")) {
            byte[] img = sized(path.substring("/uploads/".length()));
            return img == null ? Res.status(404) : Res.image(img);
        }
        return null;
    }

    // ------------------------------------------------------------------ feed

    private Res feed(Req r) {
        long viewer = r.uid;
        long entity = r.l("entityId") == null ? viewer : r.l("entityId");
        String type = r.pd("type", "MAIN_FEED");
        Set<Long> authors = new LinkedHashSet<>();
        authors.add(entity);
        if ("MAIN_FEED".equals(type)) {
            authors.addAll(s.users.keySet());
        } else if (!"PROFILE_FEED".equals(type)) {
            authors.addAll(s.friendsOf(entity));
            authors.addAll(s.followingOf(entity));
        }
        Set<String> wanted = new LinkedHashSet<>();
        JsonElement filters = r.json("eventtypes");
        for (JsonElement f : Store.arr(filters != null && filters.isJsonObject() ? filters.getAsJsonObject() : null, "filters")) {
            wanted.add(Store.str(f, "eventType"));
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject l : s.logs.values()) {
            long u = Store.num(l, "userId", 0);
            if (!authors.contains(u) || l.has("complete") && !l.get("complete").getAsBoolean()) continue;
            JsonObject e = event("WORKOUT_TRACKED", "w" + Store.str(l, "id"), u, Store.num(l, "endTime", Store.num(l, "startTime", 0)),
                    124, Store.str(l, "id"), "workouttracked", Store.str(l, "id"), viewer);
            e.add("workoutId", l.get("id"));
            e.add("workoutName", l.get("name"));
            for (String k : new String[]{"volume", "cardioDuration", "exerciseCount", "setCount", "endTime", "rating"}) {
                String v = Store.str(l, k);
                if (v == null) continue;
                try {
                    e.addProperty(k, k.equals("volume") ? (Number) Double.parseDouble(v) : (Number) (long) Double.parseDouble(v));
                } catch (NumberFormatException ignored) {
                }
            }
            e.addProperty("duration", (Store.num(l, "endTime", 0) - Store.num(l, "startTime", 0)) / 1000);
            events.add(e);
        }
        for (JsonObject st : s.stats) {
            long u = Store.num(st, "userId", 0);
            String stat = Store.str(st, "stat");
            if (!authors.contains(u) || !("weight".equals(stat) || "bodyfat".equals(stat))) continue;
            boolean w = "weight".equals(stat);
            JsonObject e = event(w ? "WEIGHT_CHANGED" : "BODYFAT", "s" + Store.str(st, "id"), u, Store.num(st, "date", 0),
                    w ? 122 : 121, Store.str(st, "id"), w ? "weight" : "bodyfat", Store.str(st, "id"), viewer);
            e.add(w ? "newWeight" : "newBodyFat", st.get("value"));
            e.add("newMeasurementDate", st.get("date"));
            if (st.has("previousValue")) {
                e.add(w ? "oldWeight" : "oldBodyFat", st.get("previousValue"));
                e.add("oldMeasurementDate", st.get("previousDate"));
            }
            if (st.has("caption")) e.add("boundCaption", st.get("caption"));
            events.add(e);
        }
        for (JsonObject p : s.photos.values()) {
            long u = Store.num(p, "userId", 0);
            if (!authors.contains(u)) continue;
            String pt = Store.str(p, "photoType");
            String pid = Store.str(p, "photoId");
            long when = Store.num(p, "dateUploaded", 0);
            JsonObject e;
            if ("PROGRESSPIC".equals(pt)) {
                e = event("PROGRESS_PHOTO", "p" + pid, u, when, 105, pid, "progressphoto", pid, viewer);
                e.add("progressPhotoUrl", p.get("originalUrl"));
                e.add("progressThumbUrl", p.get("thumbUrl"));
            } else if ("PROFILEPIC".equals(pt)) {
                e = event("PROFILE_PHOTO", "p" + pid, u, when, 103, pid, "profilepic", pid, viewer);
                e.add("uploadedProfilePicUrl", p.get("originalUrl"));
            } else {
                e = event("GALLERY_PHOTO", "p" + pid, u, when, 104, pid, "media", pid, viewer);
                e.add("galleryPhotoUrl", p.get("originalUrl"));
                e.add("galleryThumbUrl", p.get("thumbUrl"));
            }
            e.add("photoId", p.get("photoId"));
            e.add("title", p.get("title"));
            e.add("description", p.get("description"));
            e.addProperty("taken", takenSeconds(p));
            events.add(e);
        }
        for (JsonObject fp : s.fitposts.values()) {
            long u = Store.num(fp, "userId", 0);
            if (!authors.contains(u)) continue;
            JsonObject e = event("FITPOST", "f" + Store.str(fp, "id"), u, Store.num(fp, "timeStamp", 0), 136, Store.str(fp, "id"),
                    "fitpost", Store.str(fp, "id"), viewer);
            e.add("fitPost", fitPostView(fp, viewer));
            events.add(e);
        }
        for (JsonObject bp : s.boardPosts.values()) {
            long u = Store.num(bp, "postedBy", 0);
            if (!authors.contains(u)) continue;
            String id = Store.str(bp, "_id");
            JsonObject e = event("FITBOARD_POST", "b" + id, u, Store.num(bp, "dateAdded", 0), 5, id, "fitboardpost", id, viewer);
            e.addProperty("postId", id);
            e.add("caption", bp.get("caption"));
            e.add("category", bp.get("mainCategory"));
            e.add("subcategory", bp.get("subCategory"));
            e.add("thumbnailUrl", bp.get("url"));
            e.add("originalImageUrl", bp.get("url"));
            events.add(e);
        }
        for (JsonObject fj : s.foodJournal.values()) {
            long u = Store.num(fj, "userId", 0);
            if (!authors.contains(u)) continue;
            String id = Store.str(fj, "id");
            JsonObject e = event("FOOD_JOURNAL_TRACK", "j" + id, u, Store.num(fj, "dateUploaded", 0), 134, id, "foodjournal", id, viewer);
            e.addProperty("foodJournalPhotoId", id);
            for (String k : new String[]{"mealType", "photoUrl", "title", "description"}) if (fj.has(k)) e.add(k, fj.get(k));
            String rating = Store.str(fj, "rating");
            if ("GOOD".equals(rating) || "BAD".equals(rating)) e.addProperty("rating", rating);
            e.addProperty("dateTaken", Misc.takenMillis(fj) / 1000);
            e.addProperty("timezoneOffset", Store.num(fj, "timeZoneOffset", 0));
            e.addProperty("addedPhotos", 1);
            e.add("thumbUrl", fj.get("photoUrl"));
            events.add(e);
        }
        for (JsonObject st : s.statuses.values()) {
            long u = Store.num(st, "userId", 0);
            if (!authors.contains(u) || !"FITSTATUS".equals(Store.str(st, "kind"))) continue;
            String id = Store.str(st, "id");
            JsonObject e = event("FITSTATUS", "t" + id, u, Store.num(st, "timeStamp", 0), 102, id, "fitStatus", id, viewer);
            e.add("newStatus", st.get("content"));
            events.add(e);
        }
        if ("PROFILE_FEED".equals(type)) {
            for (JsonObject c : s.comments.values()) {
                if (!("pagecomment-profile-" + entity).equals(Store.str(c, "entityId"))) continue;
                String id = Store.str(c, "id");
                JsonObject e = event("PAGE_COMMENT", "c" + id, Store.num(c, "userId", 0), Store.num(c, "commentDate", 0), 131, id,
                        "pagecomment", id, viewer);
                e.add("comment", commentView(c, viewer));
                e.addProperty("ownerId", entity);
                e.addProperty("entityId", id);
                events.add(e);
            }
        }
        for (String pair : s.friends) {
            String[] ab = pair.split(":");
            long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
            for (long[] ft : new long[][]{{a, b}, {b, a}}) {
                if (!authors.contains(ft[0]) || !s.users.containsKey(ft[1])) continue;
                JsonObject e = event("FRIEND", "r" + ft[0] + "_" + ft[1], ft[0], Store.num(s.users.get(ft[1]), "friendsSince", 0), 107,
                        ft[0] + "_" + ft[1], "friend", ft[0] + "_" + ft[1], viewer);
                e.add("friendUser", s.publicUser(ft[1]));
                e.addProperty("friendsAdded", 1);
                events.add(e);
            }
        }
        if (!wanted.isEmpty()) events.removeIf(e -> !wanted.contains(Store.str(e, "eventType")));
        events.sort(Comparator.comparingLong((JsonObject e) -> Store.num(e, "timestamp", 0)).reversed());
        String after = r.p("after");
        if (after != null) {
            int idx = -1;
            for (int i = 0; i < events.size(); i++) if (after.equals(Store.str(events.get(i), "id"))) idx = i;
            if (idx >= 0) events = events.subList(idx + 1, events.size());
        }
        int total = events.size();
        List<JsonObject> page = Store.page(events, after != null ? 0 : r.i("startrow", 0), r.i("numrows", 20));
        return Res.ok(Store.obj("feedType", type, "entityId", entity, "feedEntityList", Store.array(page), "totalRows", total,
                "lastId", page.isEmpty() ? null : Store.str(page.get(page.size() - 1), "id")));
    }

    private JsonObject event(String eventType, String id, long userId, long timestamp, int likingType, String likingId,
                             String commentType, String commentId, long viewer) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("eventType", eventType);
        s.addAuthor(e, userId, "userid");
        e.addProperty("timestamp", timestamp / 1000); // the app reads feed times in seconds
        e.addProperty("likingType", likingType);
        e.addProperty("likingId", likingId);
        Set<Long> likers = s.likes.getOrDefault(likingType + ":" + likingId, Set.of());
        e.addProperty("likeCount", likers.size());
        e.addProperty("isLiked", likers.contains(viewer));
        e.addProperty("commentType", commentType);
        e.addProperty("commentId", commentId);
        e.add("comments", commentsOf(commentType, commentId, viewer));
        return e;
    }

    // ------------------------------------------------------------------ fit board / fit posts

    private Res fitboard(String path, Req r) {
        switch (path) {
            case "/fitboard/get": {
                JsonObject p = s.boardPosts.get(r.p("id"));
                return p == null ? Res.err(404, "No such post.") : Res.ok(boardView(p));
            }
            case "/fitboard/delete": {
                JsonObject p = s.boardPosts.get(r.p("id"));
                if (p == null) return Res.err(404, "No such post.");
                if (Store.num(p, "postedBy", 0) != r.uid) return Res.err(505, "Not your post.");
                s.boardPosts.remove(r.p("id"));
                return Res.ok();
            }
            default: {
                String main = r.p("maincategory"), sub = r.p("subcategory"), term = r.p("search");
                Long by = path.endsWith("search") ? r.l("userid") : null;
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : s.boardPosts.values()) {
                    if (main != null && !main.equalsIgnoreCase(Store.str(p, "mainCategory"))) continue;
                    if (sub != null && !sub.equalsIgnoreCase(Store.str(p, "subCategory"))) continue;
                    if (by != null && Store.num(p, "postedBy", 0) != by) continue;
                    if (term != null && !String.valueOf(Store.str(p, "caption")).toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US))) continue;
                    out.add(boardView(p));
                }
                out.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "dateAdded", 0)).reversed());
                return Res.ok(Store.obj("totalPosts", out.size(), "posts", Store.array(Store.page(out, r.i("startrow", 0), r.i("numrows", 20)))));
            }
        }
    }

    /** A Fitboard post as the app reads it: dates in seconds (stored in milliseconds). */
    private static JsonObject boardView(JsonObject p) {
        return inSeconds(p, "dateAdded", "dateEdited");
    }

    /** A copy with the given times, stored in milliseconds, in the seconds the app reads. */
    private static JsonObject inSeconds(JsonObject o, String... keys) {
        JsonObject v = o.deepCopy();
        for (String k : keys) if (o.has(k)) v.addProperty(k, Store.num(o, k, 0) / 1000);
        return v;
    }

    /** A fit post as the app reads it: its date in seconds. */
    private JsonObject fitPostView(JsonObject fp, long viewer) {
        JsonObject v = inSeconds(fp, "timeStamp", "date");
        Set<Long> likers = s.likes.getOrDefault("136:" + Store.str(fp, "id"), Set.of());
        v.addProperty("likeCount", likers.size());
        v.addProperty("isLiked", likers.contains(viewer));
        v.addProperty("commentsCount", countComments("fitpost", Store.str(fp, "id")));
        return v;
    }

    private Res fitpost(String path, Req r) {
        String[] parts = path.split("/");
        if (parts.length == 2) {
            if (!r.method.equals("POST")) return Res.bare(405, Store.obj("err_msg", "method not allowed"));
            JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
            String comment = Store.str(body, "comment");
            JsonArray media = Store.arr(body, "media");
            if ((comment == null || comment.trim().isEmpty()) && media.size() == 0) return Res.bare(400, Store.obj("err_msg", "empty post"));
            String id = String.valueOf(s.ids.incrementAndGet());
            JsonObject fp = Store.obj("id", id, "content", comment, "comment", comment, "media", media,
                    "timeStamp", System.currentTimeMillis(), "date", System.currentTimeMillis());
            s.addAuthor(fp, r.uid, "userId");
            s.fitposts.put(id, fp);
            return Res.bare(fitPostView(fp, r.uid));
        }
        JsonObject fp = s.fitposts.get(parts[2]);
        if (fp == null) return Res.bare(404, Store.obj("err_msg", "No such post."));
        if (parts.length > 3 && parts[3].equals("report")) {
            s.reports.put("fitpost:" + s.ids.incrementAndGet(), Store.obj("by", r.uid, "post", parts[2], "report", r.json));
            return Res.bare(Store.obj("success", true));
        }
        if (r.method.equals("DELETE")) {
            if (Store.num(fp, "userId", 0) != r.uid) return Res.bare(403, Store.obj("err_msg", "Not your post."));
            s.fitposts.remove(parts[2]);
            s.comments.values().removeIf(c -> "fitpost".equals(Store.str(c, "entityType")) && parts[2].equals(Store.str(c, "entityId")));
            return Res.bare(Store.obj("success", true));
        }
        return Res.bare(fitPostView(fp, r.uid));
    }

    private Res preview(Req r) {
        String url = r.p("url");
        if (url == null) return Res.bare(400, Store.obj("err_msg", "url missing"));
        String site = url.replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
        String path = url.replaceFirst("^[a-z]+://[^/]*", "");
        String title = path.isEmpty() || path.equals("/") ? site : path.substring(path.lastIndexOf('/') + 1).replace('-', ' ').replace('_', ' ');
        return Res.bare(Store.obj("type", "link", "url", url, "site", site, "title", title, "description", url, "card", "summary", "imagePath", null));
    }

    // ------------------------------------------------------------------ comments

    private JsonObject commentView(JsonObject c, long viewer) {
        JsonObject v = c.deepCopy();
        Set<Long> likers = s.likes.getOrDefault("118:" + Store.str(c, "id"), Set.of());
        v.addProperty("likeCount", likers.size());
        v.addProperty("likingCount", likers.size());
        v.addProperty("likeType", 118);
        v.addProperty("isLiked", likers.contains(viewer));
        v.addProperty("currentUserLikes", likers.contains(viewer));
        v.addProperty("groupId", commentGroup(Store.str(c, "entityType")));
        return v;
    }

    /** The group of a comment (sent back on delete): the type number of the kind of entity it is on. */
    private static int commentGroup(String type) {
        switch (String.valueOf(type).toLowerCase(Locale.US)) {
            case "workouttracked": return 124;
            case "fitpost": return 136;
            case "fitboardpost": return 5;
            case "progressphoto": return 105;
            case "media": return 104;
            case "profilepic": return 103;
            case "fitstatus": return 102;
            case "motivationlevelstatus": return 101;
            case "weight": return 122;
            case "bodyfat": return 121;
            case "foodjournal": return 134;
            default: return 131;
        }
    }

    private int countComments(String type, String id) {
        int n = 0;
        for (JsonObject c : s.comments.values()) if (id.equals(Store.str(c, "entityId")) && (type == null || type.equalsIgnoreCase(Store.str(c, "entityType")))) n++;
        return n;
    }

    JsonObject commentsOf(String type, String entityId, long viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.comments.values()) {
            if (entityId.equals(Store.str(c, "entityId")) && (type == null || Store.str(c, "entityType") == null || type.equalsIgnoreCase(Store.str(c, "entityType")))) {
                list.add(commentView(c, viewer));
            }
        }
        return Store.obj("externalRef", entityId, "type", type, "comments", list, "totalRows", list.size(), "startRow", 0, "commentsCount", list.size());
    }

    private JsonObject addComment(long uid, String type, String entityId, String text) {
        String id = String.valueOf(s.ids.incrementAndGet());
        JsonObject c = Store.obj("id", id, "commentId", id, "text", text, "entityId", entityId, "externalRef", entityId, "entityType", type,
                "commentType", type, "commentDate", System.currentTimeMillis(), "timeStamp", System.currentTimeMillis());
        s.addAuthor(c, uid, "userId");
        c.addProperty("userid", uid);
        c.addProperty("thumbPath", Store.str(s.users.get(uid), "profilePicUrl"));
        s.comments.put(id, c);
        Long owner = ownerOf(type, entityId);
        if (owner != null) {
            String[] k = commentAlertKind(type);
            s.alert(owner, uid, k[0], k[1], k[2], entityId, withPhoto(entityId, Store.obj("commentText", text, "externalRef", entityId)));
        }
        return c;
    }

    /** An alert about a photo carries the photo: id, URL, description, title, pose and date taken (seconds). */
    private JsonObject withPhoto(String id, JsonObject extra) {
        JsonObject p = id != null && id.matches("\\d+") ? s.photos.get(Long.parseLong(id)) : null;
        if (p != null) {
            extra.add("photoId", p.get("photoId"));
            extra.add("photoUrl", p.get("originalUrl"));
            extra.add("photoDescription", p.get("description"));
            extra.add("title", p.get("title"));
            if (p.has("pose")) extra.add("pose", p.getAsJsonObject("pose").get("poseName"));
            extra.addProperty("dateTaken", takenSeconds(p));
        }
        return extra;
    }

    /** {alert class, alert type, entity type} of a comment on an entity of the given comment type. */
    private static String[] commentAlertKind(String type) {
        switch (String.valueOf(type).toLowerCase(Locale.US)) {
            case "workouttracked": return new String[]{"NothingExtraAlert", "COMMENT_WORKOUT_TRACKED", "WORKOUT"};
            case "fitboardpost": return new String[]{"FitboardPostCommentAlert", "FITBOARD_COMMENT", "FITBOARD_POST"};
            case "progressphoto": return new String[]{"NothingExtraAlert", "COMMENT_PROGRESS_PHOTO", "PROGRESS_PHOTO"};
            case "media": return new String[]{"GalleryPhotoCommentLikeAlert", "GALLERY_COMMENT", "GALLERY_PHOTO"};
            case "fitstatus": return new String[]{"FitStatusAlert", "COMMENT_FIT_STATUS", "FIT_STATUS_ENTRY"};
            case "motivationlevelstatus": return new String[]{"NothingExtraAlert", "COMMENT_MOTIVATION_LEVEL", "MOTIVATION_LEVEL_ENTRY"};
            case "weight": return new String[]{"WeightAlert", "COMMENT_WEIGHT", "WEIGHT_ENTRY"};
            case "bodyfat": return new String[]{"BodyFatAlert", "COMMENT_BODY_FAT", "BODY_FAT_ENTRY"};
            case "foodjournal": return new String[]{"FoodJournalCommentAlert", "FOOD_JOURNAL_TRACK", "FOOD_JOURNAL"};
            default: return new String[]{"PageCommentAlert", "PAGE_COMMENT", "PAGE_COMMENT"};
        }
    }

    /** {alert class, entity type} of a like on an entity of the given liking type. */
    private static String[] likeAlertKind(String type) {
        switch (type) {
            case "124": return new String[]{"WorkoutLikeAlert", "WORKOUT"};
            case "5": return new String[]{"LikeFitboardAlert", "FITBOARD_POST"};
            case "103": return new String[]{"PhotoLikeAlert", "PROFILE_PHOTO"};
            case "104": return new String[]{"PhotoLikeAlert", "GALLERY_PHOTO"};
            case "105": return new String[]{"PhotoLikeAlert", "PROGRESS_PHOTO"};
            case "102": return new String[]{"FitStatusLikeAlert", "FIT_STATUS_ENTRY"};
            case "101": return new String[]{"MotivationLevelLikeAlert", "MOTIVATION_LEVEL_ENTRY"};
            case "122": return new String[]{"WeightLikeAlert", "WEIGHT_ENTRY"};
            case "121": return new String[]{"BodyFatLikeAlert", "BODY_FAT_ENTRY"};
            case "118": return new String[]{"CommentLikeAlert", "COMMENT"};
            case "134": return new String[]{"FoodJournalLikeAlert", "FOOD_JOURNAL"};
            default: return new String[]{"NothingExtraAlert", "USER"};
        }
    }

    /** The member who owns a commentable/likeable entity, or null. */
    Long ownerOf(String type, String id) {
        if (id == null) return null;
        JsonObject o = s.logs.get(id);
        if (o != null) return Store.num(o, "userId", 0);
        o = s.fitposts.get(id);
        if (o != null) return Store.num(o, "userId", 0);
        o = s.boardPosts.get(id);
        if (o != null) return Store.num(o, "postedBy", 0);
        o = s.statuses.get(id);
        if (o != null) return Store.num(o, "userId", 0);
        o = s.comments.get(id);
        if (o != null && type != null && type.contains("comment")) return Store.num(o, "userId", 0);
        try {
            long n = Long.parseLong(id);
            if (s.photos.containsKey(n)) return Store.num(s.photos.get(n), "userId", 0);
            if (s.foodJournal.containsKey(n)) return Store.num(s.foodJournal.get(n), "userId", 0);
        } catch (NumberFormatException ignored) {
        }
        for (JsonObject st : s.stats) if (id.equals(Store.str(st, "id"))) return Store.num(st, "userId", 0);
        if ("pagecomment".equalsIgnoreCase(type) || String.valueOf(type).startsWith("pagecomment")) {
            String digits = id.replaceAll("\\D", "");
            if (!digits.isEmpty()) return Long.parseLong(digits);
        }
        return null;
    }

    private Res comments(Req r) {
        if (r.method.equals("GET")) {
            String id = r.p("entityId");
            if (id == null) return Res.bare(400, Store.obj("err_msg", "entityId missing"));
            return Res.bare(commentsOf(r.p("entityType"), id, r.uid));
        }
        String text = r.p("text");
        String id = r.p("entityId");
        if (text == null || text.trim().isEmpty() || id == null) return Res.bare(400, Store.obj("err_msg", "text and entityId are required"));
        return Res.bare(commentView(addComment(r.uid, r.p("entityType"), id, text), r.uid));
    }

    private Res commentsApi(String path, Req r) {
        switch (path) {
            case "/comments-api/getcommentsbyrefids": {
                List<String> refs = ApiServer.csv(r.p("externalrefs"));
                List<String> types = ApiServer.csv(r.p("types"));
                JsonArray out = new JsonArray();
                for (int i = 0; i < refs.size(); i++) out.add(commentsOf(i < types.size() ? types.get(i) : null, refs.get(i), r.uid));
                return Res.ok(Store.obj("commentsList", out));
            }
            case "/comments-api/get/countbyref": {
                JsonObject out = new JsonObject();
                for (String id : ApiServer.csv(r.p("entityIds"))) out.addProperty(id, countComments(r.p("type"), id));
                return Res.ok(out);
            }
            case "/comments-api/getbyid": {
                JsonObject c = s.comments.get(r.p("entityId", "commentId", "id"));
                return c == null ? Res.err(404, "No such comment.") : Res.ok(Store.str(c, "text"));
            }
            case "/comments-api/report":
                s.reports.put("comment:" + s.ids.incrementAndGet(), Store.obj("by", r.uid, "comment", r.p("commentId"), "detail", r.p("detail"), "reasons", r.p("reasons")));
                return Res.ok();
            case "/comments-api/delete": {
                JsonObject c = s.comments.get(r.p("commentId"));
                if (c == null) return Res.err(404, "No such comment.");
                Long owner = ownerOf(Store.str(c, "entityType"), Store.str(c, "entityId"));
                if (Store.num(c, "userId", 0) != r.uid && (owner == null || owner.longValue() != r.uid)) return Res.err(505, "You cannot delete this comment.");
                s.comments.remove(r.p("commentId"));
                return Res.ok();
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ likes and ratings

    private JsonObject likeData(String type, String id, long viewer) {
        Set<Long> likers = s.likes.getOrDefault(type + ":" + id, Set.of());
        return Store.obj("entityId", id, "likeCount", likers.size(), "isLiked", likers.contains(viewer), "likeId", id,
                "likeType", type, "userId", ownerOf(null, id));
    }

    private Res liking(String path, Req r) {
        String type = r.pd("type", "0");
        String id = r.p("entityid");
        long viewer = r.uid;
        switch (path) {
            case "/liking/set":
            case "/liking/delete": {
                if (id == null) return Res.err(400, "entityid missing");
                Set<Long> likers = s.likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>());
                if (path.endsWith("set")) {
                    if (likers.add(viewer)) {
                        Long owner = r.l("ownerid");
                        if (owner == null) owner = ownerOf(null, id);
                        if (owner != null) {
                            String[] k = likeAlertKind(type);
                            s.alert(owner, viewer, k[0], "LIKE", k[1], id, withPhoto(id, Store.obj("originalEntityId", id)));
                        }
                    }
                } else {
                    likers.remove(viewer);
                }
                return Res.ok(likeData(type, id, viewer));
            }
            case "/liking/getlikeableentitydata":
                return Res.ok(likeData(type, id, viewer));
            case "/liking/getbatchlikeableentitydata": {
                JsonObject map = new JsonObject();
                for (String e : ApiServer.csv(r.p("entityids"))) map.add(e, likeData(type, e, viewer));
                return Res.ok(Store.obj("map", map));
            }
            case "/liking/getuserswholikeentity":
                return Res.ok(Store.obj("userIds", Store.tree(s.likes.getOrDefault(type + ":" + id, Set.of()))));
            default:
                return null;
        }
    }

    private Res ratings(String path, Req r) {
        String key = r.pd("appKey", "") + ":" + r.p("entityId");
        if (path.equals("/ratings/addorupdate")) {
            Long rated = r.l("rated");
            if (rated == null || rated < 0 || rated > 10) return Res.err(400, "rating must be 0..10");
            s.ratings.computeIfAbsent(key, k -> new java.util.LinkedHashMap<>()).put(r.uid, rated.intValue());
            return Res.ok();
        }
        if (path.equals("/ratings/getallbyusers")) {
            Map<Long, Integer> all = s.ratings.getOrDefault(key, Map.of());
            JsonArray out = new JsonArray();
            List<String> ids = ApiServer.csv(r.p("userIds"));
            double sum = 0;
            for (Map.Entry<Long, Integer> e : all.entrySet()) {
                sum += e.getValue();
                if (ids.isEmpty() || ids.contains(String.valueOf(e.getKey()))) out.add(Store.obj("userId", e.getKey(), "rating", e.getValue()));
            }
            return Res.ok(Store.obj("ratings", out, "totalRatings", all.size(), "averageRating", all.isEmpty() ? 0 : sum / all.size()));
        }
        return null;
    }

    // ------------------------------------------------------------------ friends

    /** A Friend entry of the friend lists. */
    private JsonObject friend(long id) {
        JsonObject u = s.users.get(id);
        JsonObject f = Store.obj("id", id, "userId", id, "userName", u.get("userName"), "realName", u.get("realName"),
                "slug", u.get("slug"), "gender", u.get("gender"), "profilePicUrl", u.get("profilePicUrl"));
        f.add("profilePic", Store.obj("thumbUrl", u.get("profilePicUrl"), "originalUrl", u.get("profilePicUrl")));
        if (u.has("friendsSince")) f.add("acceptDate", u.get("friendsSince"));
        return f;
    }

    private JsonObject friendList(String key, List<Long> ids, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (Long id : ids) if (s.users.containsKey(id)) all.add(friend(id));
        int start = r.i("startrow", 0);
        List<JsonObject> page = Store.page(all, start, r.i("numrows", 25));
        return Store.obj(key, Store.array(page), "startRow", start, "rows", page.size(), "totalRows", all.size());
    }

    private Res friends(String path, Req r) {
        long me = r.uid;
        // ignorefriend names the request's receiver (the member answering) and its sender
        boolean answer = r.p("receiversuserid") != null;
        Long a = answer ? r.l("receiversuserid") : r.l("userId");
        Long b = answer ? r.l("sendersuserid") : r.l("friendId");
        long user = a == null ? me : a;
        switch (path) {
            case "/friends/getfriends":
                return Res.ok(friendList("friends", s.friendsOf(user), r));
            case "/friends/getfollowers":
                return Res.ok(friendList("followers", s.followersOf(user), r));
            case "/friends/getfollowing":
                return Res.ok(friendList("following", s.followingOf(user), r));
            case "/friends/getfriendrequests":
                return Res.ok(friendList("friends", s.requestsTo(user), r));
            case "/friends/getfriends/simplelist": {
                JsonArray users = new JsonArray();
                for (Long id : s.friendsOf(user)) users.add(friend(id));
                return Res.ok(Store.obj("users", users, "friends", users, "totalRows", users.size()));
            }
            case "/friends/isfriend":
                return Res.ok(b != null && s.isFriend(user, b));
            case "/friends/isfollower":
                return Res.ok(b != null && s.isFollowing(user, b));
            case "/friends/isfriendrequestpending":
                return Res.ok(b != null && (s.requests.contains(user + ":" + b) || s.requests.contains(b + ":" + user)));
            case "/friends/relationships": {
                JsonObject rel = new JsonObject();
                JsonElement ids = r.json("friendIds");
                List<String> list = new ArrayList<>();
                if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) list.add(e.getAsString());
                else list.addAll(ApiServer.csv(r.p("friendIds")));
                for (String id : list) {
                    long o = Long.parseLong(id);
                    JsonArray kinds = new JsonArray();
                    if (s.isFriend(user, o)) kinds.add("FRIEND");
                    if (s.isFollowing(user, o)) kinds.add("FOLLOWER");
                    if (s.requests.contains(user + ":" + o) || s.requests.contains(o + ":" + user)) kinds.add("PENDING_FRIEND_REQUEST");
                    rel.add(id, kinds);
                }
                return Res.ok(Store.obj("relationships", rel));
            }
            default:
                break;
        }
        if (b == null || !s.users.containsKey(b)) return Res.err(404, "No such member.");
        if (user != me) return Res.err(505, "You can only change your own friends.");
        if (b == me) return Res.err(400, "You cannot befriend yourself.");
        switch (path) {
            case "/friends/addfriend":
                if (s.isFriend(me, b)) return Res.ok(Store.obj("status", "FRIEND"));
                if (s.requests.remove(b + ":" + me)) {
                    s.friends.add(Store.pair(me, b));
                    s.users.get(b).addProperty("friendsSince", System.currentTimeMillis());
                    s.alert(b, me, "NothingExtraAlert", "FRIEND_ACCEPTED", "USER", String.valueOf(me), null);
                    return Res.ok(Store.obj("status", "FRIEND"));
                }
                if (s.friendsOf(me).size() >= FRIEND_LIMIT) return Res.err(900, "You have reached the friend limit.");
                s.requests.add(me + ":" + b);
                return Res.ok(Store.obj("status", "PENDING_FRIEND_REQUEST"));
            case "/friends/removefriend":
                s.friends.remove(Store.pair(me, b));
                s.requests.remove(me + ":" + b);
                s.requests.remove(b + ":" + me);
                return Res.ok();
            case "/friends/follow":
                if (s.follows.add(me + ":" + b)) s.alert(b, me, "NothingExtraAlert", "FOLLOWING", "USER", String.valueOf(me), null);
                return Res.ok();
            case "/friends/removefollower":
                if (!s.follows.remove(me + ":" + b)) s.follows.remove(b + ":" + me);
                return Res.ok();
            case "/friends/ignorefriend":
                s.requests.remove(b + ":" + me);
                s.requests.remove(me + ":" + b);
                return Res.ok();
            default:
                return null;
        }
    }

    /** Member search over name, gender (1 male, 2 female), age, height, weight, body fat, location and photos. */
    private Res memberSearch(Req r) {
        JsonElement q = r.json("query");
        JsonObject query = q != null && q.isJsonObject() ? q.getAsJsonObject() : new JsonObject();
        String gender = Store.str(query, "gender");
        if ("1".equals(gender)) gender = "male";
        else if ("2".equals(gender)) gender = "female";
        String location = Store.str(query, "location");
        String text = Store.str(query, "searchText");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            long id = u.get("userId").getAsLong();
            if (id == r.uid) continue;
            if (gender != null && !gender.equals("0") && !gender.equalsIgnoreCase(Store.str(u, "gender"))) continue;
            if (text != null && !(Store.str(u, "userName") + " " + Store.str(u, "realName")).toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) continue;
            if (location != null && !location.isEmpty() && !(Store.str(u, "city") + " " + Store.str(u, "state") + " " + Store.str(u, "country") + " " + Store.str(u, "zip")).toLowerCase(Locale.US).contains(location.toLowerCase(Locale.US))) continue;
            Integer age = age(Store.str(u, "birthday"));
            if (!inRange(age == null ? null : (double) age, query, "startAge", "endAge")) continue;
            JsonObject stats = Store.obj("userid", id);
            boolean statsOk = true;
            String[][] ranges = {{"height", "bodyHeightBegin", "bodyHeightEnd"}, {"weight", "bodyWeightBegin", "bodyWeightEnd"}, {"bodyfat", "bodyFatBegin", "bodyFatEnd"}};
            for (String[] st : ranges) {
                JsonObject latest = s.latestStat(id, st[0]);
                if (latest != null) stats.add(st[0], Store.obj("stats", Store.obj("value", latest.get("value"))));
                if (!inRange(latest == null ? null : latest.get("value").getAsDouble(), query, st[1], st[2])) statsOk = false;
            }
            if (!statsOk) continue;
            if ("true".equals(Store.str(query, "requireProfilePic")) && byType(id, "PROFILEPIC").isEmpty()) continue;
            if ("true".equals(Store.str(query, "requireProgressPhoto")) && byType(id, "PROGRESSPIC").isEmpty()) continue;
            if ("true".equals(Store.str(query, "requireGalleryPhoto")) && byType(id, "GALLERYPIC").isEmpty()) continue;
            JsonObject user = s.publicUser(id);
            user.addProperty("isFriend", s.isFriend(r.uid, id));
            user.addProperty("isFollower", s.isFollowing(r.uid, id));
            user.addProperty("isFriendRequestPending", s.requests.contains(r.uid + ":" + id) || s.requests.contains(id + ":" + r.uid));
            out.add(Store.obj("user", user, "bodyStats", stats, "locationPrivacyCode", Store.num(u, "locationprivacy", 0)));
        }
        int start = r.i("startrow", 0);
        List<JsonObject> page = Store.page(out, start, r.i("numrows", 25));
        return Res.ok(Store.obj("members", Store.array(page), "startRow", start, "numRows", page.size(), "totalRows", out.size()));
    }

    /** True when no bound is set (0 or absent), or the value lies within [begin, end]. */
    private static boolean inRange(Double v, JsonObject q, String begin, String end) {
        double lo = Store.num(q, begin, 0), hi = Store.num(q, end, 0);
        if (lo == 0 && hi == 0) return true;
        if (v == null) return false;
        return v >= lo && (hi == 0 || v <= hi);
    }

    static Integer age(String birthday) {
        if (birthday == null) return null;
        try {
            long born = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday).getTime();
            return (int) ((System.currentTimeMillis() - born) / (365.25 * Programs.DAY));
        } catch (ParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ photos

    static JsonObject profilePic(JsonObject p) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"photoId", "userId", "title", "description", "dateUploaded", "originalUrl", "height", "width", "path",
                "thumbUrl", "originalPath", "pose"}) {
            if (p.has(k)) v.add(k, p.get(k));
        }
        if (p.has("dateTaken")) v.addProperty("dateTaken", takenSeconds(p));
        v.addProperty("selected", true);
        return v;
    }

    private static JsonObject galleryPhoto(JsonObject p, JsonObject u) {
        JsonObject v = photoOut(p);
        v.add("galleryPhotoUrl", p.get("originalUrl"));
        v.add("galleryThumbUrl", p.get("thumbUrl"));
        v.add("taken", v.get("dateTaken"));
        v.addProperty("photosAdded", 1);
        if (u != null) {
            v.add("userName", u.get("userName"));
            v.add("realName", u.get("realName"));
            v.add("slug", u.get("slug"));
            v.add("profilePicUrl", u.get("profilePicUrl"));
        }
        return v;
    }

    private Res photos(String path, Req r) {
        long uid = r.user();
        switch (path) {
            case "/photos/upload": {
                if (uid != r.uid) return Res.err(505, "You can only upload your own photos.");
                String type = r.pd("type", "PROGRESSPIC").toUpperCase(Locale.US);
                byte[] img = r.files.get("uploaded");
                if (img == null || img.length == 0) return Res.err(400, "No image was uploaded.");
                long id = s.ids.incrementAndGet();
                String url = base(r) + "/uploads/" + id + ".jpg";
                uploads.put(id + ".jpg", img);
                long now = System.currentTimeMillis();
                JsonObject p = Store.obj("photoId", id, "photoid", id, "userId", uid, "photoType", type, "title", r.p("title"),
                        "description", r.p("description"), "dateUploaded", now, "dateTaken", takenDate(r, now),
                        "originalUrl", url, "thumbUrl", url, "path", url, "originalPath", url, "permalink", url);
                Long pose = r.l("poseid");
                if (pose != null) p.add("pose", Store.obj("poseId", pose, "poseName", poseName(pose)));
                s.photos.put(id, p);
                if ("PROFILEPIC".equals(type)) {
                    s.users.get(uid).addProperty("profilePicUrl", url);
                    s.users.get(uid).addProperty("profilePictureUrl", url);
                }
                return Res.ok(photoOut(p));
            }
            case "/photos/editprofilepic":
            case "/photos/editprogresspic": {
                JsonObject p = s.photos.get(r.l("photoid"));
                if (p == null) return Res.err(404, "No such photo.");
                if (Store.num(p, "userId", 0) != r.uid) return Res.err(505, "Not your photo.");
                for (String k : new String[]{"title", "description"}) if (r.p(k) != null) p.addProperty(k, r.p(k));
                Long pose = r.l("poseid");
                if (pose != null) p.add("pose", Store.obj("poseId", pose, "poseName", poseName(pose)));
                if (r.p("datetaken", "date") != null) p.addProperty("dateTaken", takenDate(r, Store.num(p, "dateTaken", 0)));
                if (r.p("before") != null) p.addProperty("before", r.b("before", false));
                if (r.p("after") != null) p.addProperty("after", r.b("after", false));
                return Res.ok(photoOut(p));
            }
            case "/photos/getprofilepic": {
                JsonArray out = new JsonArray();
                Long only = r.l("photoid");
                for (JsonObject p : byType(uid, "PROFILEPIC")) {
                    if (only != null && Store.num(p, "photoId", 0) != only) continue;
                    JsonObject v = profilePic(p);
                    Set<Long> likers = s.likes.getOrDefault("103:" + Store.str(p, "photoId"), Set.of());
                    v.addProperty("likeCount", likers.size());
                    v.addProperty("isLiked", likers.contains(r.uid));
                    v.addProperty("likeId", Store.str(p, "photoId"));
                    out.add(v);
                }
                return Res.ok(out);
            }
            case "/photos/getprogresspics": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : byType(uid, "PROGRESSPIC")) all.add(photoOut(p));
                int i = 0;
                for (JsonObject p : all) {
                    p.addProperty("index", i++);
                    p.addProperty("count", all.size());
                }
                return Res.ok(Store.obj("photos", Store.array(Store.page(all, r.i("startrow", 0), r.i("numrows", 25))), "totalRows", all.size()));
            }
            case "/gallery/getbyuser": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : byType(uid, "GALLERYPIC")) all.add(galleryPhoto(p, s.users.get(uid)));
                return Res.ok(Store.obj("photos", Store.array(Store.page(all, r.i("startrow", 0), r.i("numrows", 25))), "totalRows", all.size()));
            }
            case "/photos/getprogresspic":
            case "/gallery/getphoto": {
                JsonObject p = s.photos.get(r.l("photoid"));
                if (p == null) return Res.err(404, "No such photo.");
                return Res.ok(path.startsWith("/gallery") ? galleryPhoto(p, s.users.get(Store.num(p, "userId", 0))) : photoOut(p));
            }
            case "/photos/deleteprogresspic":
            case "/photos/deleteprofilepic":
            case "/gallery/deletephoto": {
                JsonObject p = s.photos.get(r.l("photoid"));
                if (p == null) return Res.err(404, "No such photo.");
                if (Store.num(p, "userId", 0) != r.uid) return Res.err(505, "Not your photo.");
                s.photos.remove(r.l("photoid"));
                if ("PROFILEPIC".equals(Store.str(p, "photoType"))) {
                    List<JsonObject> left = byType(r.uid, "PROFILEPIC");
                    JsonObject u = s.users.get(r.uid);
                    if (left.isEmpty()) {
                        u.remove("profilePicUrl");
                        u.remove("profilePictureUrl");
                    } else {
                        u.add("profilePicUrl", left.get(0).get("thumbUrl"));
                        u.add("profilePictureUrl", left.get(0).get("originalUrl"));
                    }
                }
                return Res.ok();
            }
            default:
                return null;
        }
    }

    /** The app reads a photo's dateTaken (and a gallery photo's taken) in epoch seconds; the store keeps milliseconds. */
    static long takenSeconds(JsonObject p) {
        return Store.num(p, "dateTaken", 0) / 1000;
    }

    private static JsonObject photoOut(JsonObject p) {
        JsonObject v = p.deepCopy();
        if (p.has("dateTaken")) v.addProperty("dateTaken", takenSeconds(p));
        if (!v.has("permalink")) v.add("permalink", p.get("originalUrl"));
        return v;
    }

    private List<JsonObject> byType(long uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.photos.values()) if (Store.num(p, "userId", 0) == uid && type.equals(Store.str(p, "photoType"))) out.add(p);
        out.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "dateTaken", Store.num(p, "dateUploaded", 0))).reversed());
        return out;
    }

    private static long takenDate(Req r, long def) {
        String d = r.p("datetaken", "date");
        if (d == null) return def;
        try {
            long n = Long.parseLong(d);
            return n < 100000000000L ? n * 1000 : n;
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(d).getTime();
            } catch (ParseException e2) {
                return def;
            }
        }
    }

    private static String poseName(long id) {
        // the app's pose ids, 1..25 (25 is Other)
        String[] names = {"Front Relaxed", "Side Relaxed", "Back Relaxed", "Front Double Biceps", "Back Double Biceps",
                "Back Lat Spread", "Most Muscular", "Side Chest", "Side Triceps", "Front Lat Spread", "Front Abdominal-Thigh Isolation",
                "Traps", "Shoulders", "Chest", "Triceps", "Biceps", "Forearms", "Abs", "Back", "Glutes", "Calves", "Hamstrings",
                "Quads", "Lats", "Other"};
        return id >= 1 && id <= names.length ? names[(int) id - 1] : "Other";
    }

    /** A plain solid-colour PNG standing in for a seed image; the colour follows the name. */
    private static byte[] placeholder(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String base(Req r) {
        String host = r.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /**
     * An upload by its name or by a sized name the app builds from it ("12-610xh.jpg",
     * "12-295x295.jpg", "12-250wh.jpg"): the same bytes, not resized.
     */
    private byte[] sized(String name) {
        byte[] img = uploads.get(name);
        return img != null ? img : uploads.get(name.replaceFirst("-\\d+(x\\d+|xh|wh)(\\.[^./]*)$", "$2"));
    }

    /** /upload/fitpost-photo, /upload/workout-photo: stores the image, answers its URL. */
    private Res upload(Req r) {
        boolean temp = r.path.startsWith("/upload/tmp/");
        String name = temp ? r.path.substring("/upload/".length()) : s.ids.incrementAndGet() + ".jpg";
        if (temp && r.method.equals("GET")) {
            byte[] img = sized(name);
            return img == null ? Res.status(404) : Res.image(img);
        }
        byte[] img = null;
        for (byte[] f : r.files.values()) img = f;
        if (img == null || img.length == 0) return Res.err(400, "No image was uploaded.");
        uploads.put(name, img);
        return Res.ok(base(r) + (temp ? "/upload/" : "/uploads/") + name);
    }
}
