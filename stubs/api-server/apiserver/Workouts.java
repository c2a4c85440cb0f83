/*
 * Replacement for the app's remote API, which can't be had here: workout logs, templates,
 * programs (legacy /workout/* and calendar-program /calendar/program/*), the body calendar and
 * exercises (/exercises/*) of the replacement server.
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Workouts {
    private final Store s;

    Workouts(Store s) {
        this.s = s;
    }

    Res handle(String path, Req r) {
        if (path.startsWith("/calendar/program")) return calendarProgram(path, r);
        if (path.startsWith("/calendar/")) return calendar(r);
        if (path.startsWith("/exercises/")) return exercises(path, r);
        if (!path.startsWith("/workout/")) return null;
        switch (path) {
            case "/workout/add":
            case "/workout/edit":
                return saveLog(path.endsWith("edit"), r);
            case "/workout/delete": {
                JsonObject log = s.logs.get(r.p("workoutid"));
                if (log == null) return Res.err(404, "No such workout.");
                if (Store.num(log, "userId", 0) != r.uid) return Res.err(505, "Not your workout.");
                s.logs.remove(r.p("workoutid"));
                s.comments.values().removeIf(c -> r.p("workoutid").equals(Store.str(c, "entityId")));
                return Res.ok();
            }
            case "/workout/get": {
                JsonObject log = s.logs.get(r.p("workoutid", "id"));
                return log == null ? Res.err(404, "No such workout.") : Res.ok(log);
            }
            case "/workout/getworkoutsbyuser":
                return Res.ok(logList(logsOf(r.user(), r), r, "workouts"));
            case "/workout/getworkoutsforuser": {
                Long from = r.l("fromdate"), to = r.l("todate");
                JsonArray out = new JsonArray();
                for (JsonObject l : logsOf(r.user(), null)) {
                    long t = Store.num(l, "startTime", Store.num(l, "createDate", 0));
                    if ((from == null || t >= from) && (to == null || t <= to)) out.add(l);
                }
                return Res.ok(out);
            }
            case "/workout/search":
                return search(r);
            case "/workout/getonerepmaxhistory":
                return oneRepMax(r);
            case "/workout/getpreviousworkoutsbyexercise": {
                long ex = r.l("exerciseid") == null ? -1 : r.l("exerciseid");
                JsonArray ids = new JsonArray();
                for (JsonObject l : logsOf(r.uid, null)) {
                    if (!Store.str(l, "id").equals(r.p("workoutid")) && exerciseIds(l).contains(ex)) ids.add(Store.str(l, "id"));
                }
                return Res.ok(ids);
            }
            case "/workout/getrollupstats":
                return exerciseStats(r);
            case "/workout/report": {
                JsonElement report = r.json("report");
                if (report == null) return Res.err(400, "report missing");
                s.reports.put("workout:" + s.ids.incrementAndGet(), Store.obj("by", r.uid, "report", report));
                return Res.ok();
            }
            case "/workout/gettemplate": {
                JsonObject t = s.templates.get(r.p("templateid", "id"));
                return t == null ? Res.err(404, "No such template.") : Res.ok(t);
            }
            case "/workout/gettemplatesbyuser": {
                List<JsonObject> mine = new ArrayList<>();
                long uid = r.user();
                for (JsonObject t : s.templates.values()) if (Store.num(t, "userId", 0) == uid) mine.add(t);
                mine.sort(Comparator.comparingLong((JsonObject t) -> Store.num(t, "lastModified", 0)).reversed());
                return Res.ok(logList(mine, r, "templates"));
            }
            case "/workout/addtemplatefromtemplate": {
                JsonObject src = s.templates.get(r.p("templateid"));
                if (src == null) return Res.err(404, "No such template.");
                JsonObject copy = src.deepCopy();
                String id = newId();
                copy.addProperty("id", id);
                copy.addProperty("parent", Store.str(src, "id"));
                copy.addProperty("userId", r.uid);
                copy.addProperty("creatorId", r.uid);
                copy.addProperty("creatorUsername", s.userName(r.uid));
                copy.addProperty("createDate", System.currentTimeMillis());
                copy.addProperty("lastModified", System.currentTimeMillis());
                copy.remove("startTime");
                copy.remove("endTime");
                s.templates.put(id, copy);
                return Res.ok(copy);
            }
            case "/workout/deletetemplate": {
                JsonObject t = s.templates.get(r.p("templateid"));
                if (t == null) return Res.err(404, "No such template.");
                if (Store.num(t, "userId", 0) != r.uid) return Res.err(505, "Not your template.");
                s.templates.remove(r.p("templateid"));
                return Res.ok();
            }
            default:
                return legacyPrograms(path, r);
        }
    }

    static String newId() {
        return Long.toHexString(System.currentTimeMillis()) + Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8);
    }

    // ------------------------------------------------------------------ logs

    private Res saveLog(boolean edit, Req r) {
        JsonElement w = r.json("workout");
        if (w == null || !w.isJsonObject()) return Res.err(501, "The workout could not be read.");
        JsonObject log = w.getAsJsonObject();
        long uid = r.user();
        if (uid != r.uid || log.has("userId") && !log.get("userId").isJsonNull() && Store.num(log, "userId", uid) != uid) {
            return Res.err(505, "The workout belongs to another member.");
        }
        String id;
        if (edit) {
            id = r.pd("workoutid", Store.str(log, "id"));
            JsonObject old = s.logs.get(id);
            if (old == null) return Res.err(501, "No such workout.");
            if (Store.num(old, "userId", 0) != uid) return Res.err(505, "The workout belongs to another member.");
            log.add("createDate", old.get("createDate"));
        } else {
            id = newId();
            log.addProperty("createDate", System.currentTimeMillis());
        }
        long now = System.currentTimeMillis();
        log.addProperty("id", id);
        log.addProperty("userId", uid);
        if (!log.has("creatorId")) log.addProperty("creatorId", uid);
        log.addProperty("lastModified", now / 1000); // a log's lastModified counts seconds (FinishWorkoutHelper)
        log.addProperty("lastSaved", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
        if (!log.has("startTime")) log.addProperty("startTime", now);
        if (!log.has("complete")) log.addProperty("complete", true);
        summarize(log);
        s.logs.put(id, log);
        return Res.ok(log);
    }

    /** Fills in counts the feed and lists show, from the sets of the log. */
    private static void summarize(JsonObject log) {
        int sets = 0, reps = 0;
        double volume = 0, max = 0;
        Set<Long> exercises = new LinkedHashSet<>();
        for (JsonElement seg : Store.arr(log, "workoutSegments")) {
            for (JsonElement set : Store.arr(seg.getAsJsonObject(), "workoutSets")) {
                sets++;
                for (JsonElement ex : Store.arr(set.getAsJsonObject(), "exercises")) {
                    long rp = Store.num(ex, "reps", 0);
                    double wt = ex.getAsJsonObject().has("weight") && !ex.getAsJsonObject().get("weight").isJsonNull() ? ex.getAsJsonObject().get("weight").getAsDouble() : 0;
                    reps += rp;
                    volume += rp * wt;
                    max = Math.max(max, wt);
                }
            }
        }
        exercises.addAll(exerciseIds(log));
        if (!log.has("setCount")) log.addProperty("setCount", sets);
        if (!log.has("repCount")) log.addProperty("repCount", reps);
        if (!log.has("exerciseCount")) log.addProperty("exerciseCount", exercises.size());
        if (!log.has("volume")) log.addProperty("volume", String.valueOf(Math.round(volume)));
        if (!log.has("totalWeight")) log.addProperty("totalWeight", String.valueOf(Math.round(volume)));
        if (!log.has("maxWeight")) log.addProperty("maxWeight", String.valueOf(max));
    }

    /** Exercise ids a log uses (exerciseId fields and coreExercise ids). */
    static Set<Long> exerciseIds(JsonElement e) {
        Set<Long> out = new LinkedHashSet<>();
        collectIds(e, out, false);
        return out;
    }

    private static void collectIds(JsonElement e, Set<Long> out, boolean inCore) {
        if (e == null) return;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectIds(x, out, inCore);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if (f.getValue().isJsonPrimitive() && (f.getKey().equals("exerciseId") || inCore && f.getKey().equals("id"))) {
                try {
                    out.add(f.getValue().getAsLong());
                } catch (NumberFormatException ignored) {
                }
            } else {
                collectIds(f.getValue(), out, f.getKey().equals("coreExercise") || f.getKey().equals("customExercise"));
            }
        }
    }

    /** The user's logs, newest first, filtered by "complete" when the request asks. */
    private List<JsonObject> logsOf(long uid, Req r) {
        List<JsonObject> out = new ArrayList<>();
        String complete = r == null ? null : r.p("complete");
        for (JsonObject l : s.logs.values()) {
            if (Store.num(l, "userId", 0) != uid) continue;
            if (complete != null && l.has("complete") && !l.get("complete").isJsonNull()
                    && l.get("complete").getAsBoolean() != Boolean.parseBoolean(complete)) continue;
            out.add(l);
        }
        sort(out, r == null ? null : r.p("sort", "sortby"));
        return out;
    }

    private static void sort(List<JsonObject> list, String sort) {
        String k = sort == null ? "starttime" : sort.toLowerCase(Locale.US);
        if (k.startsWith("name")) {
            list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "name")).toLowerCase(Locale.US)));
        } else if (k.contains("duration")) {
            list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "endTime", 0) - Store.num(o, "startTime", 0)).reversed());
        } else if (k.contains("exercisecount")) {
            list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "exerciseCount", 0)).reversed());
        } else if (k.contains("createdate")) {
            list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "createDate", 0)).reversed());
        } else {
            list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "startTime", Store.num(o, "createDate", 0))).reversed());
        }
    }

    /** {key: page, startRow, numRows, totalRows} */
    private static JsonObject logList(List<JsonObject> all, Req r, String key) {
        int start = r.i("startrow", 0);
        int num = r.i("numrows", 25);
        List<JsonObject> page = Store.page(all, start, num);
        return Store.obj(key, Store.array(page), "startRow", start, "numRows", page.size(), "rows", page.size(), "totalRows", all.size());
    }

    private Res search(Req r) {
        boolean templates = "template".equalsIgnoreCase(r.p("searchtype"));
        String term = r.p("searchterm");
        Long uid = r.l("userid");
        Long from = dateParam(r.p("fromdate")), to = dateParam(r.p("todate"));
        JsonElement f = r.json("searchfilters");
        JsonObject filters = f != null && f.isJsonObject() && f.getAsJsonObject().has("filters") && f.getAsJsonObject().get("filters").isJsonObject()
                ? f.getAsJsonObject().getAsJsonObject("filters") : new JsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : (templates ? s.templates : s.logs).values()) {
            long owner = Store.num(o, "userId", 0);
            if (uid != null && owner != uid) continue;
            if (uid == null && !templates && owner != r.uid) continue;
            if (uid == null && templates && owner != 0 && owner != r.uid && !o.has("public")) continue;
            if (term != null && !String.valueOf(Store.str(o, "name")).toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US))) continue;
            if (!templates && r.p("complete") != null && o.has("complete") && o.get("complete").getAsBoolean() != r.b("complete", true)) continue;
            if (templates && !templateMatches(o, filters)) continue;
            long t = Store.num(o, "startTime", Store.num(o, "createDate", 0));
            if (from != null && t < from || to != null && t > to + Programs.DAY - 1) continue;
            out.add(o);
        }
        sort(out, r.p("sort"));
        return Res.ok(logList(out, r, templates ? "templates" : "workouts"));
    }

    /**
     * Workout search filters the templates' exercises can answer: musclesworked "(1 AND 7)" (every
     * muscle is the main muscle of one of its exercises) and iscardio (1 includes, 2 only, 7 no cardio).
     */
    private boolean templateMatches(JsonObject t, JsonObject filters) {
        Set<Long> muscles = new LinkedHashSet<>(), types = new LinkedHashSet<>();
        for (long id : exerciseIds(t)) {
            JsonObject e = s.exercises.get(id);
            if (e == null) continue;
            muscles.add(Store.num(e.get("mainMuscle"), "muscleId", -1));
            types.add(Store.num(e.get("exerciseType"), "typeID", -1));
        }
        String worked = filters.has("musclesworked") ? Store.str(filters.get("musclesworked"), "value") : null;
        if (worked != null) {
            for (String m : worked.replaceAll("[()]", "").split(" AND ")) {
                if (!m.trim().isEmpty() && !muscles.contains(Long.parseLong(m.trim()))) return false;
            }
        }
        long cardio = filters.has("iscardio") ? Store.num(filters.get("iscardio"), "value", 0) : 0;
        boolean hasCardio = types.contains(2L);
        return cardio == 1 ? hasCardio : cardio == 2 ? hasCardio && types.size() == 1 : cardio != 7 || !hasCardio;
    }

    private static Long dateParam(String v) {
        if (v == null) return null;
        try {
            long n = Long.parseLong(v);
            return n < 100000000000L ? n * 1000 : n;
        } catch (NumberFormatException e) {
            for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(f, Locale.US).parse(v).getTime();
                } catch (ParseException ignored) {
                }
            }
            return null;
        }
    }

    /** Best Epley one-rep max per day for one exercise. */
    private Res oneRepMax(Req r) {
        Long ex = r.l("exerciseid");
        if (ex == null) return Res.err(400, "exerciseid missing");
        TreeMap<String, Float> stats = new TreeMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JsonObject l : logsOf(r.user(), null)) {
            float best = 0;
            for (JsonElement seg : Store.arr(l, "workoutSegments")) {
                for (JsonElement set : Store.arr(seg.getAsJsonObject(), "workoutSets")) {
                    for (JsonElement e : Store.arr(set.getAsJsonObject(), "exercises")) {
                        if (!exerciseIds(e).contains(ex)) continue;
                        long reps = Store.num(e, "reps", 0);
                        JsonElement w = e.getAsJsonObject().get("weight");
                        float weight = w == null || w.isJsonNull() ? 0 : w.getAsFloat();
                        if (reps > 0) best = Math.max(best, weight * (1 + reps / 30f));
                    }
                }
            }
            if (best > 0) stats.merge(f.format(new Date(Store.num(l, "startTime", 0))), best, Math::max);
        }
        return Res.ok(Store.obj("stats", stats, "mostRecentFirst", true));
    }

    /** ExerciseStatList {currentStats[{type, value}]}: type 8 = tracked workouts, 4 = weight lifted (imperial). */
    private Res exerciseStats(Req r) {
        int tracked = 0;
        double lifted = 0;
        for (JsonObject l : logsOf(r.user(), null)) {
            if (l.has("complete") && !l.get("complete").isJsonNull() && !l.get("complete").getAsBoolean()) continue;
            tracked++;
            for (JsonElement seg : Store.arr(l, "workoutSegments")) {
                for (JsonElement set : Store.arr(seg.getAsJsonObject(), "workoutSets")) {
                    for (JsonElement e : Store.arr(set.getAsJsonObject(), "exercises")) {
                        JsonElement w = e.getAsJsonObject().get("weight");
                        lifted += Store.num(e, "reps", 0) * (w == null || w.isJsonNull() ? 0 : w.getAsDouble());
                    }
                }
            }
        }
        JsonArray stats = new JsonArray();
        stats.add(Store.obj("type", 8, "value", tracked));
        stats.add(Store.obj("type", 4, "value", lifted));
        return Res.ok(Store.obj("currentStats", stats));
    }

    // ------------------------------------------------------------------ calendar

    private Res calendar(Req r) {
        long uid = r.user();
        Long from = dateParam(r.p("startdate")), to = dateParam(r.p("enddate"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, JsonArray> days = new TreeMap<>();
        JsonObject templates = new JsonObject(), programs = new JsonObject();
        for (JsonObject l : logsOf(uid, null)) {
            long t = Store.num(l, "startTime", 0);
            if (from != null && t < from || to != null && t > to + Programs.DAY - 1) continue;
            String tid = Store.str(l, "templateId") != null ? Store.str(l, "templateId") : Store.str(l, "id");
            days.computeIfAbsent(f.format(new Date(t)), k -> new JsonArray()).add(Store.obj("templateId", tid));
            templates.add(tid, Store.obj("templateId", tid, "title", Store.str(l, "name")));
        }
        for (JsonObject uwp : s.userWorkoutPrograms.values()) {
            if (Store.num(uwp, "userid", 0) != uid) continue;
            JsonObject program = s.programs.get(Store.str(uwp, "programid"));
            if (program == null) continue;
            Long start = dateParam(Store.str(uwp, "startDate"));
            Long end = dateParam(Store.str(uwp, "endDate"));
            JsonArray pdays = Store.arr(program, "elements");
            for (int d = 0; start != null && d < pdays.size(); d++) {
                long t = start + d * Programs.DAY;
                if (from != null && t < from || to != null && t > to + Programs.DAY - 1 || end != null && t > end) continue;
                for (JsonElement tpl : Store.arr(pdays.get(d).getAsJsonObject(), "template")) {
                    String tid = Store.str(tpl, "templateid");
                    days.computeIfAbsent(f.format(new Date(t)), k -> new JsonArray()).add(Store.obj("templateId", tid, "programId", Store.str(program, "id")));
                    JsonObject tp = s.templates.get(tid);
                    templates.add(tid, Store.obj("templateId", tid, "title", tp == null ? null : Store.str(tp, "name")));
                }
            }
            programs.add(Store.str(program, "id"), Store.obj("programId", Store.str(program, "id"), "programName", Store.str(program, "name"),
                    "userWorkoutProgramId", uwp.get("id")));
        }
        JsonArray dayList = new JsonArray();
        days.forEach((date, entries) -> dayList.add(Store.obj("date", date, "entries", entries)));
        return Res.ok(Store.obj("days", dayList, "templates", templates, "programs", programs));
    }

    private Res calendarProgram(String path, Req r) {
        long uid = r.uid;
        switch (path) {
            case "/calendar/program/list": {
                boolean a = r.b("active", false), c = r.b("completed", false), d = r.b("deleted", false);
                if (r.p("active") == null && r.p("completed") == null && r.p("deleted") == null) a = c = true;
                return Res.ok(Store.array(Programs.calendarProgramsOf(s, uid, a, c, d)));
            }
            case "/calendar/program/list/detail":
            case "/calendar/program/history": {
                boolean history = path.endsWith("history");
                boolean a = r.b("active", !history), c = r.b("completed", history), d = r.b("deleted", history);
                if (!history && r.p("active") == null && r.p("completed") == null && r.p("deleted") == null) c = true;
                JsonArray out = new JsonArray();
                for (JsonObject p : Programs.calendarProgramsOf(s, uid, a, c, d)) out.add(Programs.detailed(s, p));
                return Res.ok(out);
            }
            case "/calendar/program/current": {
                JsonObject sum = Programs.currentDay(s, uid);
                return sum == null ? Res.err(404, "No active program.") : Res.ok(sum);
            }
            case "/calendar/program/join": {
                String pid = r.p("workoutprogramid", "programid", "id");
                if (pid == null || !s.programs.containsKey(pid)) return Res.err(404, "No such program.");
                for (JsonObject p : Programs.calendarProgramsOf(s, uid, true, false, false)) {
                    if (pid.equals(Store.str(p, "parentProgramId"))) return Res.err(409, "You already follow this program.");
                }
                boolean primary = r.b("primary", true);
                JsonObject full = Programs.join(s, uid, pid, primary, System.currentTimeMillis());
                s.savedPrograms.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(pid);
                return Res.ok(full);
            }
            case "/calendar/program/content":
            case "/calendar/program/content/all":
            case "/calendar/program/makeprimary":
            case "/calendar/program/track":
            case "/calendar/program/untrack":
            case "/calendar/program/complete":
            case "/calendar/program/quit":
                break;
            case "/calendar/program/migrate":
                s.migrated.add(uid);
                return Res.ok(Store.obj("migrated", true));
            case "/calendar/program/migrate/reset":
                s.migrated.remove(uid);
                return Res.ok(Store.obj("migrated", false));
            default:
                return null;
        }
        Long id = r.l("id");
        JsonObject p = id == null ? null : s.calendarPrograms.get(id);
        if (p == null || Store.num(p, "userId", 0) != uid) return Res.err(404, "No such program.");
        switch (path) {
            case "/calendar/program/content": {
                JsonObject e = Programs.findElement(p, r.i("sequence", 1), r.i("subsequence", 0));
                return e == null ? Res.err(404, "No such program day.") : Res.ok(Store.arr(e, "articles"));
            }
            case "/calendar/program/content/all":
                return Res.ok(Store.obj("elements", Store.arr(p, "elements"), "articles", Store.arr(p, "articles")));
            case "/calendar/program/makeprimary":
                for (JsonObject o : s.calendarPrograms.values()) if (Store.num(o, "userId", 0) == uid) o.addProperty("primary", o == p);
                return Res.ok();
            case "/calendar/program/track":
            case "/calendar/program/untrack": {
                JsonObject e = Programs.findElement(p, r.i("sequence", -1), r.i("subsequence", 0));
                if (e == null) return Res.err(404, "No such program day.");
                if (path.endsWith("/track")) {
                    e.addProperty("status", r.pd("status", "TRACKED").toUpperCase(Locale.US));
                    e.addProperty("updateDate", System.currentTimeMillis());
                } else {
                    e.addProperty("status", "UNTRACKED");
                    e.remove("updateDate");
                }
                p.addProperty("lastModifiedDate", System.currentTimeMillis());
                return Res.ok(e);
            }
            case "/calendar/program/complete":
                p.addProperty("status", "COMPLETED");
                p.addProperty("primary", false);
                return Res.ok();
            default: // quit
                p.addProperty("status", "DELETED");
                p.addProperty("primary", false);
                for (JsonObject uwp : s.userWorkoutPrograms.values()) {
                    if (uwp.get("id").getAsLong() == id) uwp.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                }
                List<JsonObject> left = Programs.calendarProgramsOf(s, uid, true, false, false);
                if (!left.isEmpty()) left.get(0).addProperty("primary", true);
                return Res.ok();
        }
    }

    // ------------------------------------------------------------------ legacy programs

    private Res legacyPrograms(String path, Req r) {
        long uid = r.uid;
        switch (path) {
            case "/workout/getprogram": {
                JsonObject p = s.programs.get(r.p("programid", "id"));
                return p == null ? Res.err(404, "No such program.") : Res.ok(Programs.workoutProgram(s, p, uid));
            }
            case "/workout/followprogram": {
                String pid = r.p("programid");
                if (pid == null || !s.programs.containsKey(pid)) return Res.err(404, "No such program.");
                s.savedPrograms.computeIfAbsent(r.user(), k -> new LinkedHashSet<>()).add(pid);
                return Res.ok(Programs.workoutProgram(s, s.programs.get(pid), uid));
            }
            case "/workout/removefollowedprogram": {
                Set<String> saved = s.savedPrograms.get(r.user());
                if (saved == null || !saved.remove(r.p("programid"))) return Res.err(404, "You do not follow this program.");
                return Res.ok();
            }
            case "/workout/deleteprogram": {
                String pid = r.p("programid");
                JsonObject p = s.programs.get(pid);
                if (p == null) return Res.err(404, "No such program.");
                Set<String> saved = s.savedPrograms.get(uid);
                if (saved != null) saved.remove(pid);
                if (Store.num(p, "creatorid", 0) == uid) s.programs.remove(pid);
                return Res.ok();
            }
            case "/workout/getsavedprograms": {
                List<JsonObject> out = new ArrayList<>();
                for (String pid : s.savedPrograms.getOrDefault(r.user(), Set.of())) {
                    JsonObject p = s.programs.get(pid);
                    if (p != null) out.add(Programs.workoutProgram(s, p, uid));
                }
                sortPrograms(out, r.p("sortby"));
                return Res.ok(logList(out, r, "workoutPrograms"));
            }
            case "/workout/getprogramsbyuser": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : s.programs.values()) if (Store.num(p, "creatorid", 0) == r.user()) out.add(Programs.workoutProgram(s, p, uid));
                return Res.ok(logList(out, r, "workoutPrograms"));
            }
            case "/workout/searchprograms": {
                String term = r.p("searchterm");
                JsonElement f = r.json("searchfilters");
                JsonObject filters = f != null && f.isJsonObject() && f.getAsJsonObject().has("filters") && f.getAsJsonObject().get("filters").isJsonObject()
                        ? f.getAsJsonObject().getAsJsonObject("filters") : new JsonObject();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : s.programs.values()) {
                    String hay = (Store.str(p, "name") + " " + Store.str(p, "description")).toLowerCase(Locale.US);
                    if (term != null && !hay.contains(term.toLowerCase(Locale.US))) continue;
                    if (matchesFilters(p, filters)) out.add(Programs.workoutProgram(s, p, uid));
                }
                sortPrograms(out, r.p("sort"));
                return Res.ok(logList(out, r, "workoutPrograms"));
            }
            case "/workout/applyprogramtocalendar": {
                JsonElement up = r.json("userprogram");
                String pid = Store.str(up, "programid");
                if (pid == null || !s.programs.containsKey(pid)) return Res.err(404, "No such program.");
                long who = Store.num(up, "userid", uid);
                if (who != uid) return Res.err(505, "You can only change your own calendar.");
                Long start = dateParam(Store.str(up, "startDate"));
                JsonObject uwp = Programs.applyToCalendar(s, uid, pid, start == null ? System.currentTimeMillis() : start);
                return Res.ok(uwp);
            }
            case "/workout/removeprogramfromcalendar": {
                Long upid = r.l("userprogramid");
                JsonObject uwp = upid == null ? null : s.userWorkoutPrograms.get(upid);
                if (uwp == null || Store.num(uwp, "userid", 0) != uid) return Res.err(404, "No such program on your calendar.");
                String from = r.p("fromdate");
                uwp.addProperty("endDate", from != null ? from : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                JsonObject full = s.calendarPrograms.get(upid);
                if (full != null) full.addProperty("status", "DELETED");
                return Res.ok();
            }
            case "/workout/getuserprograms":
            case "/workout/getpreviouslyapplieduserprograms": {
                boolean previous = path.contains("previously");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject uwp : s.userWorkoutPrograms.values()) {
                    if (Store.num(uwp, "userid", 0) != r.user()) continue;
                    if (previous != uwp.has("endDate")) continue;
                    JsonObject copy = uwp.deepCopy();
                    int tracked = 0;
                    JsonObject full = s.calendarPrograms.get(uwp.get("id").getAsLong());
                    if (full != null) for (JsonElement e : Store.arr(full, "elements")) if (!"UNTRACKED".equals(Store.str(e, "status")) && !Store.arr(full, "elements").isEmpty()) tracked++;
                    copy.addProperty("trackedWorkouts", tracked);
                    out.add(copy);
                }
                out.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "startDate"))).reversed());
                return Res.ok(logList(out, r, "userWorkoutPrograms"));
            }
            default:
                return null;
        }
    }

    /** Program search filters {key: {value | minValue, maxValue}} on goal, level, demographic, days. */
    private static boolean matchesFilters(JsonObject p, JsonObject filters) {
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            if (!f.getValue().isJsonObject()) continue;
            Double actual;
            switch (f.getKey().toLowerCase(Locale.US)) {
                case "maingoalid": {
                    JsonArray goals = Store.arr(p, "goals");
                    actual = goals.size() == 0 ? null : (double) Store.num(goals.get(0), "id", -1);
                    break;
                }
                case "levelid":
                    actual = (double) Store.num(p, "levelId", -1);
                    break;
                case "demographic":
                    actual = p.has("demographic") ? (double) Store.num(p.get("demographic"), "id", -1) : null;
                    break;
                case "totaldays":
                    actual = (double) Store.num(p, "totalDays", -1);
                    break;
                case "averageworkoutdaysperweek":
                    actual = (double) Store.num(p, "averageWorkoutDaysPerWeek", -1);
                    break;
                default:
                    continue;
            }
            JsonObject item = f.getValue().getAsJsonObject();
            String value = Store.str(item, "value"), min = Store.str(item, "minValue"), max = Store.str(item, "maxValue");
            try {
                if (value != null && !value.isEmpty() && (actual == null || Double.parseDouble(value) != actual)) return false;
                if (min != null && !min.isEmpty() && (actual == null || actual < Double.parseDouble(min))) return false;
                if (max != null && !max.isEmpty() && (actual == null || actual > Double.parseDouble(max))) return false;
            } catch (NumberFormatException ignored) {
            }
        }
        return true;
    }

    private static void sortPrograms(List<JsonObject> list, String sort) {
        if (sort == null) return;
        String k = sort.toLowerCase(Locale.US);
        if (k.startsWith("name")) list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "name")).toLowerCase(Locale.US)));
        else if (k.startsWith("creator")) list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "creatorUsername")).toLowerCase(Locale.US)));
        else if (k.contains("date")) list.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "createDate", 0)).reversed());
    }

    // ------------------------------------------------------------------ exercises

    private Res exercises(String path, Req r) {
        switch (path) {
            case "/exercises/getmuscles": {
                JsonArray out = new JsonArray();
                for (JsonObject m : s.muscles) {
                    JsonObject c = m.deepCopy();
                    int count = 0;
                    for (JsonObject e : s.exercises.values()) if (Store.num(e.get("mainMuscle"), "muscleId", -1) == Store.num(m, "muscleId", -2)) count++;
                    c.addProperty("exerciseCount", count);
                    out.add(c);
                }
                return Res.ok(Store.obj("muscles", out));
            }
            case "/exercises/gettypes": {
                JsonArray out = new JsonArray();
                for (JsonObject t : s.exerciseTypes) {
                    JsonObject c = t.deepCopy();
                    int count = 0;
                    for (JsonObject e : s.exercises.values()) if (Store.num(e.get("exerciseType"), "typeID", -1) == Store.num(t, "typeID", -2)) count++;
                    c.addProperty("exerciseCount", count);
                    out.add(c);
                }
                return Res.ok(Store.obj("types", out));
            }
            case "/exercises/get": {
                Long id = r.l("exerciseId", "id");
                JsonObject e = id == null ? null : s.exercises.get(id);
                if (e == null) return Res.err(404, "No such exercise.");
                // ExerciseDao reads data.exercise, ExerciseDetailsLoader reads data itself: both are there.
                JsonObject data = e.deepCopy();
                data.add("exercise", e);
                return Res.ok(data);
            }
            case "/exercises/getbymuscle":
            case "/exercises/fullsearch":
            case "/exercises/search": {
                Long muscle = r.l("muscleId");
                Set<Long> types = new LinkedHashSet<>();
                for (String t : ApiServer.csv(r.p("typeIds"))) types.add(Long.parseLong(t));
                for (String flag : new String[]{"strength", "cardio", "stretch", "stretching", "plyometric", "plyometrics"}) {
                    if (r.b(flag, false)) {
                        for (JsonObject t : s.exerciseTypes) {
                            if (String.valueOf(Store.str(t, "typeName")).toLowerCase(Locale.US).startsWith(flag.substring(0, 5))) types.add(Store.num(t, "typeID", -1));
                        }
                    }
                }
                String term = r.p("searchterm", "query");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : s.exercises.values()) {
                    if (muscle != null && Store.num(e.get("mainMuscle"), "muscleId", -1) != muscle) continue;
                    if (!types.isEmpty() && !types.contains(Store.num(e.get("exerciseType"), "typeID", -1))) continue;
                    if (term != null && !String.valueOf(Store.str(e, "name")).toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US))) continue;
                    out.add(e);
                }
                if ("create_date".equalsIgnoreCase(r.p("sortby"))) out.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "createDate", 0)).reversed());
                return Res.ok(logList(out, r, "exercises"));
            }
            default:
                return null;
        }
    }
}
