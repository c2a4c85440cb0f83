/*
 * Replacement for the app's remote API, which can't be had here: training programs for the
 * replacement server. The catalogue holds WorkoutProgram JSON (elements[day].template[] = the
 * day's workout templates, an empty day = rest). Joining a program (calendar program API) makes a
 * ProgramFull {id, userId, name, status, primary, startDate, elements[ProgramElement]}; applying
 * it to the calendar (legacy API) makes a UserWorkoutProgram. Tracking changes element status.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Programs {
    private Programs() {
    }

    static final long DAY = 86400000L;

    /** Joins a catalogue program into the user's calendar; days before today count as done. */
    static JsonObject join(Store s, long userId, String programId, boolean primary, long startMs) {
        JsonObject program = s.programs.get(programId);
        if (program == null) return null;
        long id = s.ids.incrementAndGet();
        if (primary) for (JsonObject p : s.calendarPrograms.values()) if (Store.num(p, "userId", 0) == userId) p.addProperty("primary", false);
        JsonObject full = new JsonObject();
        full.addProperty("id", id);
        full.addProperty("userId", userId);
        full.addProperty("parentProgramId", programId);
        full.addProperty("name", Store.str(program, "name"));
        full.addProperty("description", Store.str(program, "description"));
        full.addProperty("status", "ACTIVE");
        full.addProperty("primary", primary);
        full.addProperty("startDate", startMs);
        full.addProperty("createDate", System.currentTimeMillis());
        full.addProperty("lastModifiedDate", System.currentTimeMillis());
        full.addProperty("creatorId", Store.num(program, "creatorid", 0));
        full.addProperty("creatorUsername", Store.str(program, "creatorUsername"));
        full.addProperty("totalWeeks", Store.num(program, "totalWeeks", 1));
        full.add("articles", Store.arr(program, "articles").deepCopy());
        JsonArray elements = new JsonArray();
        JsonArray days = Store.arr(program, "elements");
        long elapsedDays = Math.max(0, (System.currentTimeMillis() - startMs) / DAY);
        for (int d = 0; d < days.size(); d++) {
            int seq = d + 1;
            JsonArray tpl = Store.arr(days.get(d).getAsJsonObject(), "template");
            boolean done = seq <= elapsedDays;
            long when = startMs + d * DAY;
            if (tpl.size() == 0) {
                elements.add(element(id, seq, 0, null, "Rest day", true, done ? "COMPLETED" : "UNTRACKED", done ? when : null, program, d));
            } else {
                for (int j = 0; j < tpl.size(); j++) {
                    String templateId = Store.str(tpl.get(j), "templateid");
                    JsonObject t = s.templates.get(templateId);
                    String name = t == null ? "Workout" : Store.str(t, "name");
                    elements.add(element(id, seq, j, templateId, name, false, done ? "TRACKED" : "UNTRACKED", done ? when : null, program, d));
                }
            }
        }
        full.add("elements", elements);
        s.calendarPrograms.put(id, full);
        return full;
    }

    private static JsonObject element(long programId, int seq, int sub, String templateId, String name, boolean rest,
                                      String status, Long updateDate, JsonObject program, int day) {
        JsonObject e = new JsonObject();
        e.addProperty("id", programId);
        e.addProperty("sequence", seq);
        e.addProperty("subSequence", sub);
        e.addProperty("templateId", templateId);
        e.addProperty("name", name);
        e.addProperty("restDay", rest);
        e.addProperty("status", status);
        if (updateDate != null) e.addProperty("updateDate", updateDate);
        JsonArray articles = new JsonArray();
        JsonArray all = Store.arr(program, "articles");
        if (all.size() > 0) articles.add(all.get(day % all.size()));
        e.add("articles", articles);
        return e;
    }

    /** Legacy "apply program to calendar": a UserWorkoutProgram, plus the calendar program. */
    static JsonObject applyToCalendar(Store s, long userId, String programId, long startMs) {
        JsonObject program = s.programs.get(programId);
        if (program == null) return null;
        JsonObject full = join(s, userId, programId, true, startMs);
        long id = full.get("id").getAsLong();
        JsonObject uwp = new JsonObject();
        uwp.addProperty("id", id);
        uwp.addProperty("userProgramId", id);
        uwp.addProperty("programid", programId);
        uwp.addProperty("programName", Store.str(program, "name"));
        uwp.addProperty("name", Store.str(program, "name"));
        uwp.addProperty("userid", userId);
        uwp.addProperty("creatorId", Store.num(program, "creatorid", 0));
        uwp.addProperty("creatorUsername", Store.str(program, "creatorUsername"));
        uwp.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(startMs)));
        uwp.addProperty("createDate", System.currentTimeMillis());
        uwp.addProperty("cycles", Store.num(program, "cycles", 1));
        uwp.addProperty("trackedWorkouts", 0);
        uwp.addProperty("snapshot", true);
        s.userWorkoutPrograms.put(id, uwp);
        s.savedPrograms.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>()).add(programId);
        return uwp;
    }

    static List<JsonObject> calendarProgramsOf(Store s, long userId, boolean active, boolean completed, boolean deleted) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.calendarPrograms.values()) {
            if (Store.num(p, "userId", 0) != userId) continue;
            String st = Store.str(p, "status");
            if (active && "ACTIVE".equals(st) || completed && "COMPLETED".equals(st) || deleted && "DELETED".equals(st)) out.add(p);
        }
        out.sort((a, b) -> Boolean.compare(b.get("primary").getAsBoolean(), a.get("primary").getAsBoolean()));
        return out;
    }

    /** ProgramDetailed view of a calendar program. */
    static JsonObject detailed(Store s, JsonObject p) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "description", "startDate", "lastModifiedDate", "userId", "totalWeeks",
                "creatorUsername", "parentProgramId", "createDate"}) {
            if (p.has(k)) d.add(k, p.get(k));
        }
        d.addProperty("creatorid", Store.num(p, "creatorId", 0));
        d.addProperty("createDate", Store.num(p, "createDate", 0) / 1000); // ProgramDetailed counts seconds
        JsonObject catalogue = s.programs.get(Store.str(p, "parentProgramId"));
        if (catalogue != null) {
            d.addProperty("creatorProfilePicThumb", Store.str(catalogue, "creatorProfilePicThumb"));
            d.addProperty("averageWorkoutDaysPerWeek", Store.num(catalogue, "averageWorkoutDaysPerWeek", 0));
            d.addProperty("averageWorkoutLength", Store.num(catalogue, "averageWorkoutLength", 0));
            d.addProperty("totalTimePerWeek", Store.num(catalogue, "totalTimePerWeek", 0));
            d.addProperty("cardioTimePerWeek", Store.num(catalogue, "cardioTimePerWeek", 0));
            // ProgramGoal {id, mainGoal}, ProgramLevel {levelId}, ProgramDemographic {id}
            JsonArray goals = Store.arr(catalogue, "goals");
            if (goals.size() > 0) {
                JsonObject goal = new JsonObject();
                goal.addProperty("id", Store.num(goals.get(0), "id", 0));
                goal.addProperty("mainGoal", true);
                d.add("mainGoal", goal);
            }
            JsonObject level = new JsonObject();
            level.addProperty("levelId", Store.num(catalogue, "levelId", 0));
            d.add("level", level);
            if (catalogue.has("demographic")) d.add("demographic", catalogue.get("demographic").deepCopy());
        }
        int tracked = 0;
        for (JsonElement e : Store.arr(p, "elements")) if (!"UNTRACKED".equals(Store.str(e, "status"))) tracked++;
        d.addProperty("trackCount", tracked);
        return d;
    }

    /** ProgramDaySummary of the user's primary active program, or null when there is none. */
    static JsonObject currentDay(Store s, long userId) {
        List<JsonObject> active = calendarProgramsOf(s, userId, true, false, false);
        if (active.isEmpty()) return null;
        JsonObject p = active.get(0);
        JsonArray els = Store.arr(p, "elements");
        int cur = -1;
        for (int i = 0; i < els.size(); i++) {
            if ("UNTRACKED".equals(Store.str(els.get(i), "status"))) {
                cur = i;
                break;
            }
        }
        JsonObject sum = new JsonObject();
        sum.add("id", p.get("id"));
        sum.add("name", p.get("name"));
        sum.add("description", p.get("description"));
        sum.add("parentProgramId", p.get("parentProgramId"));
        sum.add("userId", p.get("userId"));
        if (cur >= 0) {
            sum.add("current", els.get(cur));
            if (cur + 1 < els.size()) sum.add("next", els.get(cur + 1));
            sum.add("currentArticleList", Store.arr(els.get(cur).getAsJsonObject(), "articles"));
        } else {
            sum.add("currentArticleList", new JsonArray());
        }
        if (cur != 0 && els.size() > 0) sum.add("previous", els.get(cur < 0 ? els.size() - 1 : cur - 1));
        return sum;
    }

    static JsonObject findElement(JsonObject program, int seq, int sub) {
        for (JsonElement e : Store.arr(program, "elements")) {
            if (Store.num(e, "sequence", -1) == seq && Store.num(e, "subSequence", -1) == sub) return e.getAsJsonObject();
        }
        return null;
    }

    /** The catalogue program as the legacy API returns it (WorkoutProgram), with the user's data. */
    static JsonObject workoutProgram(Store s, JsonObject program, long userId) {
        JsonObject w = program.deepCopy();
        w.addProperty("programId", Store.str(program, "id"));
        for (JsonObject uwp : s.userWorkoutPrograms.values()) {
            if (Store.num(uwp, "userid", 0) == userId && Store.str(program, "id").equals(Store.str(uwp, "programid"))
                    && !uwp.has("endDate")) {
                w.addProperty("userProgramId", uwp.get("id").getAsLong());
                w.add("startDate", uwp.get("startDate"));
            }
        }
        return w;
    }
}
