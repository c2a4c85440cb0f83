/*
 * Stores workout programs and the user's applied programs in two local SQLite tables,
 * workoutprogram and userworkoutprogram, and sends the matching requests to the workout API
 * through the inherited execute calls. Each row holds the whole entity as Gson JSON, plus a few
 * plain columns used for filtering and sorting. Rows are keyed by program id and user id, and the
 * pastprogram and savedprogram 0/1 flags decide which list a row belongs to. The list readers
 * query the local table first and answer the listener directly with a list flagged as local. They
 * go to the network only when asked to ignore the cache, when nothing is cached, or when the start
 * row lies past the cached rows.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.UserWorkoutProgramsListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.UserWorkoutProgram;
import com.ralberex.mobile.data.entity.UserWorkoutProgramList;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Database handles and the execute overloads come from BBcomDao; the constructor only passes the
 * service up to it.
 */
public class ProgramsDao extends BBcomDao {

    public ProgramsDao(BBcomApiService service) {
        super(service);
    }

    /**
     * Builds a snapshot UserWorkoutProgram from the program's cycles and id and the numeric user
     * id, then sends it as JSON in the userprogram parameter with startday 0. A non-numeric userid
     * makes Long.valueOf throw before anything is stored or sent.
     */
    public void applyProgramToCalendar(String userid, WorkoutProgram program, Date startDate, WorkoutProgramsListener responseListener) {
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/applyprogramtocalendar", responseListener);
        UserWorkoutProgram userWorkoutProgram = new UserWorkoutProgram();
        userWorkoutProgram.setCycles(program.getCycles());
        // The start date is sent as a string with date and time, formatted in the US
        // locale.
        userWorkoutProgram.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(startDate));
        userWorkoutProgram.setProgramid(program.getId());
        userWorkoutProgram.setUserid(Long.valueOf(userid));
        userWorkoutProgram.setSnapshot(true);
        req.addParam("userprogram", new Gson().toJson(userWorkoutProgram, UserWorkoutProgram.class));
        req.addParam("startday", "0");
        // The local row gets pastprogram 0 and savedprogram 0, the same flags getUserPrograms
        // reads. It is written before the request runs and is kept whatever the server later
        // answers.
        saveUserWorkoutProgramToDb(userWorkoutProgram, Long.valueOf(userid), false, false);

        execute(req);

        // The analytics event is logged only when the application allows performance sharing; the
        // request is sent either way.
        if (BBcomApplication.isAllowPerformanceSharing()) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_ADDED, ReportingHelper.getBundleForProgramAddedEvent(program.getId()));
        }
    }

    /**
     * Deletes a program from the local db and asks the server to remove it from the user's calendar.
     *
     * @param userid
     * @param program
     * @param responseListener
     */
    public void removeProgramFromCalendar(String userid, WorkoutProgram program, BBcomApiResponseListener responseListener) {
        //remove program from local db
        deleteWorkoutProgramFromDB(program.getId(), Long.valueOf(userid));
        // Both tables lose this program for this user before the request is built, so the local
        // removal does not depend on the server's response.
        deleteUserWorkoutProgramFromDB(program.getId(), Long.valueOf(userid));
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/removeprogramfromcalendar", responseListener);
        req.addParam("userid", userid);
        // The userprogramid and fromdate parameters are optional. fromdate is sent only when
        // DateFormatter turns the program's start date string into a Date; a null result drops the
        // parameter.
        Long userProgramId = program.getUserProgramId();
        if (userProgramId != null) {
            req.addParam("userprogramid", userProgramId.toString());
        }
        Date date = DateFormatter.convertFormatyyyyMMddToDateInstance(program.getStartDate());
        if (date != null) {
            req.addParam("fromdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date));
        }
        execute(req);
    }

    /**
     * Clears the same rows from both local tables as calendar removal does. The enddate parameter
     * is sent as Date.toString, the JVM's default text form, not the yyyy-MM-dd HH:mm:ss pattern
     * the calendar calls use.
     */
    public void removedFollowedProgram(String userid, String programid, Date endDate, BBcomApiResponseListener responseListener) {
        //remove program from local db
        deleteWorkoutProgramFromDB(programid, Long.valueOf(userid));
        deleteUserWorkoutProgramFromDB(programid, Long.valueOf(userid));
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/removefollowedprogram", responseListener);
        req.addParam("userid", userid);
        req.addParam("programid", programid);
        req.addParam("enddate", endDate.toString());
        execute(req);
    }

    /**
     * Reads current rows (pastprogram 0, savedprogram 0) from workoutprogram. SortType.DATE is
     * neither NEWEST nor NAME, so pickSortField returns null and the rows come back with no ORDER
     * BY.
     */
    public void getProgramsByUser(Long userid, Integer startRow, Boolean ignoreCache, WorkoutProgramsListListener responseListener) {
        List<WorkoutProgram> workouts = getWorkoutProgramsFromDb(userid, SortType.DATE, false, false);
        // The network is used when ignoreCache is true, nothing is cached, or startRow is at or
        // beyond the cached count. For example, with 5 cached rows, startRow 5 goes to the
        // network, while startRow 2 returns all 5 cached rows, not rows from index 2 on.
        if (ignoreCache || workouts == null || workouts.size() <= 0 || startRow >= workouts.size()) {
            BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getprogramsbyuser", responseListener);
            req.addParam("userid", userid.toString());
            if (startRow != null) {
                req.addParam("startrow", startRow.toString());
            }
            execute(req);
        } else {
            // The local answer sets numRows and totalRows to the same size, so a caller paging by
            // totalRows sees no further pages. The list is flagged as coming from the local DB.
            WorkoutProgramsList workoutsFormatedForResponse = new WorkoutProgramsList();
            workoutsFormatedForResponse.setWorkouts(workouts);
            workoutsFormatedForResponse.setTotalRows(workouts.size());
            workoutsFormatedForResponse.setNumRows(workouts.size());
            workoutsFormatedForResponse.setFromLocalDb(true);
            responseListener.handleResponseEntity(workoutsFormatedForResponse);
        }
    }

    /**
     * Same cache-or-network choice as getProgramsByUser, but it reads rows with savedprogram 1.
     * The network request also asks for user data and incomplete programs, and ignoreCache is
     * passed on to execute.
     */
    public void getUserSavedPrograms(String userid, Integer startRow, Boolean ignoreCache, WorkoutProgramsListListener responseListener) {
        List<WorkoutProgram> workouts = getWorkoutProgramsFromDb(Long.valueOf(userid), SortType.DATE, false, true);
        if (ignoreCache || workouts == null || workouts.size() <= 0 || startRow >= workouts.size()) {
            BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getsavedprograms", responseListener);
            req.addParam("userid", userid);
            if (startRow != null) {
                req.addParam("startrow", startRow.toString());
            }
            req.addParam("userdata", String.valueOf(true));
            req.addParam("showincomplete", String.valueOf(true));
            req.setTtl(10080L);

            execute(req, ignoreCache, false);
        } else {
            WorkoutProgramsList workoutsFormatedForResponse = new WorkoutProgramsList();
            workoutsFormatedForResponse.setWorkouts(workouts);
            workoutsFormatedForResponse.setNumRows(workouts.size());
            workoutsFormatedForResponse.setTotalRows(workouts.size());
            workoutsFormatedForResponse.setFromLocalDb(true);
            responseListener.handleResponseEntity(workoutsFormatedForResponse);
        }
    }

    /**
     * Reads rows with pastprogram 1 from userworkoutprogram. The server is asked to sort by
     * startDate DESC, while the local read has no ORDER BY, so the two sources can return the same
     * rows in different orders.
     */
    public void getPastProgramsByUser(Long userid, Integer startRow, Boolean ignoreCache, UserWorkoutProgramsListListener responseListener) {
        List<UserWorkoutProgram> workouts = getUserWorkoutProgramsFromDb(userid, SortType.DATE, true, false);
        if (ignoreCache || workouts == null || workouts.size() <= 0 || startRow >= workouts.size()) {
            BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getpreviouslyapplieduserprograms", responseListener);
            req.addParam("userid", userid.toString());
            if (startRow != null) {
                req.addParam("startrow", startRow.toString());
            }
            req.addParam("sortby", "startDate DESC");
            req.setTtl(10080L);
            execute(req, ignoreCache, false);
        } else {
            UserWorkoutProgramList programsList = new UserWorkoutProgramList();
            programsList.setUserWorkoutPrograms(workouts);
            programsList.setTotalRows(workouts.size());
            programsList.setNumRows(workouts.size());
            programsList.setFromLocalDB(true);
            responseListener.handleResponseEntity(programsList);
        }
    }

    /**
     * Reads current user programs, which have both flags 0, like the row applyProgramToCalendar
     * stores.
     */
    public void getUserPrograms(String userid, Integer startRow, Boolean ignoreCache, UserWorkoutProgramsListListener responseListener) {
        List<UserWorkoutProgram> workouts = getUserWorkoutProgramsFromDb(Long.valueOf(userid), SortType.DATE, false, false);
        // The cache is used only when startRow is null or falls inside it; later pages go to
        // the network.
        if (ignoreCache || workouts == null || workouts.size() <= 0 || (startRow != null && startRow >= workouts.size())) {
            BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getuserprograms", responseListener);
            req.addParam("userid", userid);
            if (startRow != null) {
                req.addParam("startrow", startRow.toString());
            }
            req.addParam("userdata", String.valueOf(true));
            req.setTtl(10080L);
            execute(req, ignoreCache, false);
        } else {
            UserWorkoutProgramList programsList = new UserWorkoutProgramList();
            programsList.setUserWorkoutPrograms(workouts);
            programsList.setTotalRows(workouts.size());
            programsList.setNumRows(workouts.size());
            programsList.setFromLocalDB(true);
            responseListener.handleResponseEntity(programsList);
        }
    }

    /**
     * Defaults to looking in the local table before the network.
     */
    public void getProgramByID(String programid, final WorkoutProgramsListener responseListener) {
        getProgramByID(true, programid, responseListener);
    }

    /**
     * The local query matches programid for any user and runs even when searchInDB is false; in
     * that case its result is simply ignored.
     */
    public void getProgramByID(boolean searchInDB, String programid, final WorkoutProgramsListener responseListener) {
        List<WorkoutProgram> workouts = inflateWorkoutProgramsFromDB("programid=?", new String[]{programid}, null);
        if (!searchInDB || workouts == null || workouts.size() <= 0) {
            BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getprogram", responseListener);
            req.addParam("programid", programid);
            req.addParam("userdata", String.valueOf(true));
            req.setTtl(60480L);
            execute(req);
        } else {
            // With no sort order, which row comes first among several users' copies of the program
            // is up to SQLite. That row is marked fromLocalDb, so saveWorkoutProgramsToDb will
            // skip it.
            workouts.get(0).setFromLocalDb(true);
            responseListener.handleResponseEntity(workouts.get(0));
        }
    }

    /**
     * Null program or user id only drops that parameter; the request is still executed. Nothing is
     * written locally.
     */
    public void followProgram(WorkoutProgram program, Long userid, WorkoutProgramsListener responseListener) {
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/followprogram", responseListener);
        if (program != null) {
            req.addParam("programid", program.getId());
        }
        if (userid != null) {
            req.addParam("userid", userid.toString());
        }
        execute(req);
    }

    /**
     * Always goes to the network. Unlike the local readers, sortby here comes from
     * SortType.getSortField rather than pickSortField's SQL text.
     */
    public void getUserSavedProgamsFromNetwork(long userid, int startRow, SortType sort, Boolean showIncomplete, boolean ignoreCache, WorkoutProgramsListListener responseListener) {
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/getsavedprograms", responseListener);
        req.addParam("userid", String.valueOf(userid));
        req.addParam("startRow", String.valueOf(startRow));
        if (sort != null) {
            req.addParam("sortby", sort.getSortField());
        }
        if (showIncomplete != null) {
            req.addParam("showincomplete", showIncomplete.toString());
        }
        req.addParam("userdata", String.valueOf(true));
        execute(req, ignoreCache, false);
    }

    /**
     * Turns a SortType into an ORDER BY clause for the local queries. NEWEST gives createdate
     * desc, NAME gives name, and any other value or null gives null, which means no ORDER BY.
     */
    private String pickSortField(SortType sort) {
        String sortField = null;
        if (sort != null) {
            switch (sort) {
                case NEWEST:
                    sortField = "createdate desc";
                    break;
                case NAME:
                    sortField = "name";
                    break;
                default:
                    sortField = null;
            }
        }
        return sortField;
    }

    /********************************************** Db Methods *****************************************/
    /***************************************************************************************************/

    //Workout Programs
    public List<WorkoutProgram> getWorkoutProgramsFromDb(Long userid, SortType sort, Boolean pastProgram, Boolean savedProgram) {
        // The Boolean flags become 1/0 strings for the bound arguments. For example, past false
        // and saved true with userid 7 give the arguments 7, 0, 1.
        Integer saved = savedProgram ? 1 : 0;
        Integer past = pastProgram ? 1 : 0;
        return inflateWorkoutProgramsFromDB("userid=? and pastprogram=? and savedprogram=?", new String[]{userid.toString(), past.toString(), saved.toString()}, pickSortField(sort));
    }

    /**
     * True when at least one workoutprogram row for this user and program has savedprogram 1,
     * whatever its pastprogram value.
     */
    public Boolean isWorkoutProgramASavedWorkoutProgram(Long userid, String programID) {
        List<WorkoutProgram> workoutProgramsList = inflateWorkoutProgramsFromDB("userid=? and programid=? and savedprogram=?",
                new String[]{userid.toString(), programID, "1"}, null);
        return !(workoutProgramsList == null || workoutProgramsList.size() == 0);
    }

    /**
     * A program counts as on the calendar only when a row has both flags 0 in the workoutprogram
     * table.
     */
    public Boolean isWorkoutProgramOnUsersCalendar(Long userid, String programID) {
        List<WorkoutProgram> workoutProgramsList = inflateWorkoutProgramsFromDB("userid=? and programid=? and savedprogram=? and pastprogram=?",
                new String[]{userid.toString(), programID, "0", "0"}, null);
        return !(workoutProgramsList == null || workoutProgramsList.size() == 0);
    }

    /**
     * Matches names by substring with SQL LIKE across all of the user's rows, whatever their
     * flags. An empty result goes to failure(null) rather than to an empty list.
     */
    public void searchWorkoutProgramsInDB(String query, Long userid, SortType sort, final WorkoutProgramsListListener responseListener) {
        String where = "name like ? and userid=?";
        // A query of leg becomes %leg%; any % or _ typed by the user also act as LIKE wildcards.
        String[] args = new String[]{"%" + query + "%", userid.toString()};
        List<WorkoutProgram> workoutsList = inflateWorkoutProgramsFromDB(where, args, pickSortField(sort));
        if (workoutsList != null && workoutsList.size() > 0) {
            WorkoutProgramsList workoutPrograms = new WorkoutProgramsList();
            workoutPrograms.setWorkouts(workoutsList);
            workoutPrograms.setNumRows(workoutsList.size());
            workoutPrograms.setTotalRows(workoutPrograms.getNumRows());
            responseListener.handleResponseEntity(workoutPrograms);
        } else {
            responseListener.failure(null);
        }
    }

    /**
     * Returns null when the database is not open, when no row matches, or when an SQLiteException
     * is thrown. Otherwise it decodes each row's json column, in cursor order. try-with-resources
     * closes the cursor on every path.
     */
    private List<WorkoutProgram> inflateWorkoutProgramsFromDB(String whereClause, String[] args, String sort) {
        SQLiteDatabase db = getReadableDatabase();
        List<WorkoutProgram> workoutsList = null;
        if (db.isOpen()) {
            try (Cursor workoutCur = db.query("workoutprogram", new String[]{"json"}, whereClause, args, null, null, sort)) {
                // A freshly returned cursor sits before its first row, so the moveToNext loop
                // starts at row 0.
                if (workoutCur != null && !workoutCur.isClosed() && workoutCur.getCount() > 0 && workoutCur.isBeforeFirst()) {
                    workoutsList = new ArrayList<>();
                    Gson gson = new Gson();
                    while (workoutCur.moveToNext()) {
                        String json = workoutCur.getString(workoutCur.getColumnIndex("json"));
                        workoutsList.add(gson.fromJson(json, WorkoutProgram.class));
                    }
                }
            } catch (SQLiteException sqle) {
                // a failed read yields no result at all
                workoutsList = null;
            }
        }
        return workoutsList;
    }

    /**
     * Upserts by programid and userid: it reads any existing row, then inserts or updates. Any
     * exception is printed and swallowed, so callers get no sign that the write failed.
     */
    public void saveWorkoutProgramToDb(WorkoutProgram workout, Long userid, Boolean pastProgram, Boolean savedProgram) {
        ContentValues values = new ContentValues();
        values.put("programid", workout.getId());
        values.put("name", workout.getName());
        values.put("creatorid", workout.getCreatorId());
        // The null username is replaced on the passed object itself, so the caller sees an empty
        // string afterwards and the stored JSON matches the column.
        if (workout.getCreatorUsername() == null) {
            workout.setCreatorUsername("");
        }
        values.put("creatorusername", workout.getCreatorUsername());
        values.put("createdate", workout.getCreateDate());
        values.put("json", new Gson().toJson(workout));
        values.put("userid", userid);
        values.put("savedprogram", savedProgram ? 1 : 0);
        values.put("pastprogram", pastProgram ? 1 : 0);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // If this read fails with an SQLiteException it returns null, and the code then tries
            // an insert.
            List<WorkoutProgram> workoutProgramFromDbList = ProgramsDao.this.inflateWorkoutProgramsFromDB("programid=? and userid=?", new String[]{String.valueOf(workout.getId()), String.valueOf(userid)}, null);
            if (workoutProgramFromDbList == null || workoutProgramFromDbList.size() == 0) {
                db.insert("workoutprogram", null, values);
            } else {
                db.update("workoutprogram", values, "programid=? and userid=?", new String[]{String.valueOf(workout.getId()), String.valueOf(userid)});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the local row first, then sends the delete request without waiting for a result.
     */
    public void deleteProgram(WorkoutProgram program, long currentUserId) {
        deleteWorkoutProgramFromDB(program.getId(), currentUserId);
        deleteWorkoutProgramFromNetwork(program);
    }

    public void deleteWorkoutProgramFromDB(String id, long userId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("workoutprogram", "programid=? and userid=?", new String[]{id, String.valueOf(userId)});
    }

    public void deleteWorkoutProgramFromNetwork(WorkoutProgram program) {
        // With a null listener, nothing reports back to the caller; execute is called with true
        // and false.
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/deleteprogram", null);
        req.addParam("programid", program.getId());
        execute(req, true, false);
    }

    /**
     * The loop walks a copy of the list, so the caller's list is not iterated directly during the
     * writes. Programs whose fromLocalDb is true, such as one returned by getProgramByID from the
     * table, are not written back.
     */
    public void saveWorkoutProgramsToDb(List<WorkoutProgram> workouts, Long userid, Boolean pastProgram, Boolean savedProgram) {
        if (workouts != null) {
            for (WorkoutProgram workoutProgram : new ArrayList<>(workouts)) {
                if (!workoutProgram.getFromLocalDb()) {
                    saveWorkoutProgramToDb(workoutProgram, userid, pastProgram, savedProgram);
                }
            }
        }
    }


    //UserWorkoutProgram
    public List<UserWorkoutProgram> getUserWorkoutProgramsFromDb(Long userid, SortType sort, Boolean pastProgram, Boolean savedProgram) {
        // Same 1/0 flag encoding as getWorkoutProgramsFromDb, applied to userworkoutprogram.
        Integer saved = savedProgram ? 1 : 0;
        Integer past = pastProgram ? 1 : 0;
        return inflateUserWorkoutProgramsFromDB("userid=? and pastprogram=? and savedprogram=?", new String[]{userid.toString(), past.toString(), saved.toString()}, pickSortField(sort));
    }

    /**
     * Same LIKE search as for workout programs. Here the name column holds the program name, or a
     * single space when it was null on save.
     */
    public void searchUserWorkoutProgramsInDB(String query, Long userid, SortType sort, final UserWorkoutProgramsListListener responseListener) {
        String where = "name like ? and userid=?";
        String[] args = new String[]{"%" + query + "%", userid.toString()};
        List<UserWorkoutProgram> workoutsList = inflateUserWorkoutProgramsFromDB(where, args, pickSortField(sort));
        if (workoutsList != null && workoutsList.size() > 0) {
            UserWorkoutProgramList workoutPrograms = new UserWorkoutProgramList();
            workoutPrograms.setUserWorkoutPrograms(workoutsList);
            workoutPrograms.setNumRows(workoutsList.size());
            workoutPrograms.setTotalRows(workoutPrograms.getNumRows());
            responseListener.handleResponseEntity(workoutPrograms);
        } else {
            responseListener.failure(null);
        }
    }

    /**
     * Unlike the workoutprogram reader, this one does no isOpen check. An SQLiteException thrown
     * by the query call itself reaches the caller; only exceptions thrown while reading rows
     * become null. Zero rows also yields null, and the cursor is closed on every return.
     */
    public List<UserWorkoutProgram> inflateUserWorkoutProgramsFromDB(String whereClause, String[] args, String sort) {
        Cursor workoutsCursor = getReadableDatabase().query("userworkoutprogram",
                new String[]{"json"},
                whereClause,
                args,
                null,
                null,
                sort);

        if (workoutsCursor == null || workoutsCursor.isClosed() || workoutsCursor.getCount() <= 0) {
            if (workoutsCursor != null) {
                workoutsCursor.close();
            }
            return null;
        }
        try {
            // A cursor not positioned before its first row yields null; the finally block still
            // closes it.
            if (!workoutsCursor.isBeforeFirst()) {
                return null;
            }
            List<UserWorkoutProgram> list = new ArrayList<>();
            Gson gson = new Gson();
            while (workoutsCursor.moveToNext()) {
                String json = workoutsCursor.getString(workoutsCursor.getColumnIndex("json"));
                UserWorkoutProgram workout = gson.fromJson(json, UserWorkoutProgram.class);
                list.add(workout);
            }
            return list;
        } catch (SQLiteException sqle) {
            return null;
        } finally {
            workoutsCursor.close();
        }
    }

    /**
     * Upserts by programid and userid. The program name, if null, is set to a single space on the
     * object itself. creatorid takes the user program's own userid, and creatorusername is always
     * a space. Unlike saveWorkoutProgramToDb, exceptions are not caught here.
     */
    public void saveUserWorkoutProgramToDb(UserWorkoutProgram workout, Long userid, Boolean pastProgram, Boolean savedProgram) {
        ContentValues values = new ContentValues();
        values.put("programid", workout.getProgramid());
        if (workout.getProgramName() == null) {
            workout.setProgramName(" ");
        }
        values.put("name", workout.getProgramName());
        values.put("creatorid", workout.getUserid());
        values.put("creatorusername", " ");
        // startdate is stored as epoch milliseconds, and only when DateFormatter returns a Date;
        // otherwise the column is left out of the write.
        Date startDate = DateFormatter.convertFormatyyyyMMddToDateInstance(workout.getStartDate());
        if (startDate != null) {
            values.put("startdate", startDate.getTime());
        }
        values.put("json", new Gson().toJson(workout));
        values.put("userid", userid);
        values.put("savedprogram", savedProgram ? 1 : 0);
        values.put("pastprogram", pastProgram ? 1 : 0);
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{workout.getProgramid(), String.valueOf(userid)};
        // This existence check matches programid and userid together.
        List<UserWorkoutProgram> srcList = inflateUserWorkoutProgramsFromDB("programid = ? and userid = ?", args, null);
        if (srcList == null || srcList.size() == 0) {
            // With CONFLICT_IGNORE, an insert that breaks a table constraint leaves the table
            // unchanged instead of throwing.
            db.insertWithOnConflict("userworkoutprogram", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            db.update("userworkoutprogram", values, "programid=? and userid=?", args);
        }
    }

    /**
     * Removes the local row, then sends the same deleteprogram request used for workout programs,
     * keyed by this program's programid.
     */
    public void deleteUserProgram(UserWorkoutProgram program, long currentUserId) {
        deleteUserWorkoutProgramFromDB(program.getProgramid(), currentUserId);
        deleteUserWorkoutProgramFromNetwork(program);
    }

    public void deleteUserWorkoutProgramFromDB(String id, long userId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("userworkoutprogram", "programid=? and userid=?", new String[]{id, String.valueOf(userId)});
    }

    public void deleteUserWorkoutProgramFromNetwork(UserWorkoutProgram program) {
        BBComAPIRequest req = new BBComAPIRequest("https://workout-api.fitapp.example", "/workout/deleteprogram", null);
        req.addParam("programid", program.getProgramid());
        execute(req, true, false);
    }

    /**
     * Walks a copy of the list and saves every item with the same flags. Unlike
     * saveWorkoutProgramsToDb, there is no fromLocalDb filter.
     */
    public void saveUserWorkoutProgramsToDb(List<UserWorkoutProgram> workouts, Long userid, Boolean pastProgram, Boolean savedProgram) {
        if (workouts != null) {
            for (UserWorkoutProgram workoutProgram : new ArrayList<>(workouts)) {
                saveUserWorkoutProgramToDb(workoutProgram, userid, pastProgram, savedProgram);
            }
        }
    }

}
