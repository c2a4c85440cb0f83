/*
 * Moves workout programs between the server API, a local SQLite cache and the UI. Programs and
 * per-user program records are stored as Gson JSON in the workoutprogram and userworkoutprogram
 * tables, keyed by programid and userid, with the pastprogram and savedprogram flags stored as 0
 * or 1. The inflate methods read those rows back, and the save methods insert or update them. The
 * two merge methods fetch a user's records through the DAO, fetch each referenced program, and
 * copy the user's dates and ids onto the programs with transferUserInfo. They then report the list
 * to a listener and write both kinds back to the cache on background tasks.
 */
package com.ralberex.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.UserWorkoutProgramsListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.UserWorkoutProgram;
import com.ralberex.mobile.data.entity.UserWorkoutProgramList;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.measurement.MetricConverter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Has only static helpers and one listener interface and keeps no instance state, so every call
 * works only through its arguments and the services they reach.
 */
public class WorkoutProgramUtils {

    /**
     * Copies start date, end date, tracked workouts and user program id from each user record onto
     * every program whose id matches the record's program id, ignoring case. A null field on the
     * record leaves the program's value unchanged. The passed programs are changed in place and
     * the same list is returned, except that a null for either argument gives a new empty list.
     * When two records point at the same program, the later record's non-null fields win.
     */
    public static List<WorkoutProgram> transferUserInfo(List<UserWorkoutProgram> userPrograms,
            List<WorkoutProgram> workoutPrograms) {
        if (userPrograms == null || workoutPrograms == null) {
            return new ArrayList<>();
        }
        for (UserWorkoutProgram userProgram : userPrograms) {
            for (WorkoutProgram program : workoutPrograms) {
                if (program.getId().equalsIgnoreCase(userProgram.getProgramid())) {
                    if (userProgram.getStartDate() != null) {
                        program.setStartDate(userProgram.getStartDate());
                    }
                    if (userProgram.getEndDate() != null) {
                        program.setEndDate(userProgram.getEndDate());
                    }
                    if (userProgram.getTrackedWorkouts() != null) {
                        program.setTrackedWorkouts(userProgram.getTrackedWorkouts());
                    }
                    if (userProgram.getUserProgramId() != null) {
                        program.setUserProgramId(userProgram.getUserProgramId());
                    }
                }
            }
        }
        return workoutPrograms;
    }

    /**
     * Looks in the local workoutprogram table first, where any row with this programid counts as a
     * hit whatever its userid, and returns the first such row. Otherwise, when a connection is
     * available, it sends an API request and parses the body only on HTTP 200. If the device is
     * offline, the response is missing or the code is not 200, the method returns null.
     * ignoreCache is passed straight to the API service.
     */
    public static WorkoutProgram getProgramByID(String programID, BBcomApiService apiService, Boolean ignoreCache) {
        WorkoutProgram workoutProgram = null;

        List<WorkoutProgram> dbPrograms = inflateWorkoutProgramsFromDB("programid=?", new String[]{programID}, null, apiService);
        if (dbPrograms != null && dbPrograms.size() > 0) {
            // The flag is set so that saveWorkoutProgramsToDb, which skips programs whose flag is
            // true, does not write back a row that was just read.
            dbPrograms.get(0).setFromLocalDb(true);
            workoutProgram = dbPrograms.get(0);
        }
        else {
            // Built only when the program is not cached locally: the request carries the program
            // id and userdata set to "true".
            BBComAPIRequest request = new BBComAPIRequest("https://workout-api.ralberex.com", "/workout/getprogram");
            request.addParam("programid", programID);
            request.addParam("userdata", String.valueOf(true));
            request.setTtl(60480L);
            // When offline, no request is sent and workoutProgram stays null.
            if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
                request = apiService.executeAndWait(request, ignoreCache);
                if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                    workoutProgram = apiService.getGson().fromJson(request.getResponse().getData(), WorkoutProgram.class);
                }
            }
        }
        return workoutProgram;
    }


    /**
     * Reads the json column of the matching workoutprogram rows and parses each row with a fresh
     * Gson into a WorkoutProgram, in sortField order. Returns null, not an empty list, when the
     * database is not open, when no row matches or when an SQLiteException is raised while
     * reading, so callers check for both null and size zero. whereCondition and whereArgs go
     * straight to SQLiteDatabase.query, so the number of ? marks must match the array length.
     */
    public static List<WorkoutProgram> inflateWorkoutProgramsFromDB(String whereCondition, String[] whereArgs, String sortField, BBcomApiService apiService) {
        SQLiteDatabase database = apiService.getReadableDatabase();

        List<WorkoutProgram> result = null;

        if (database.isOpen()) {
            // Only json is selected. The other columns exist so rows can be filtered and sorted
            // without parsing the JSON.
            Cursor localProgramsCursor = database.query("workoutprogram", new String[]{"json"}, whereCondition, whereArgs, null, null, sortField);
            if (localProgramsCursor != null && !localProgramsCursor.isClosed() && localProgramsCursor.getCount() > 0) {
                try {
                    // A fresh cursor sits before its first row, so this check normally passes and
                    // moveToNext then visits each row once.
                    if (localProgramsCursor.isBeforeFirst()) {
                        Gson gson = new Gson();
                        result = new ArrayList<WorkoutProgram>();
                        while (localProgramsCursor.moveToNext()) {
                            int columnIndex = localProgramsCursor.getColumnIndex("json");
                            WorkoutProgram program = gson.fromJson(localProgramsCursor.getString(columnIndex), WorkoutProgram.class);
                            result.add(program);
                        }
                    }
                } catch (SQLiteException e) {
                    // A failure part way through drops the rows already parsed, so callers see
                    // null rather than a partial list.
                    result = null;
                } finally {
                    // Closes the cursor on success and on SQLiteException alike. Any other
                    // exception, such as a Gson parse error, still closes it but then propagates
                    // to the caller.
                    localProgramsCursor.close();
                }
            } else if (localProgramsCursor != null) {
                // A cursor with no rows skips the try block above, so it is closed here instead.
                localProgramsCursor.close();
            }
        }

        return result;
    }

    /**
     * Turns each Boolean into the 1 or 0 that the save methods store. For example, current unsaved
     * records for user 42 are queried with the args "42", "0" and "0". userId and both flags must
     * be non-null, since they are unboxed or converted with toString.
     */
    public static List<UserWorkoutProgram> getUserWorkoutProgramsFromDb(Long userId, SortType sort, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        Integer savedProgram = isSavedProgram ? 1 : 0;
        Integer pastProgram = isPastProgram ? 1 : 0;
        return inflateUserWorkoutProgramsFromDB("userid=? and pastprogram=? and savedprogram=?", new String[]{userId.toString(), pastProgram.toString(), savedProgram.toString()}, pickSortField(sort), apiService);
    }

    /**
     * Uses the same filter as the method above, but on the workoutprogram table, and returns full
     * programs instead of user records.
     */
    public static List<WorkoutProgram> getWorkoutProgramsFromDb(Long userId, SortType sort, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        Integer savedProgram = isSavedProgram ? 1 : 0;
        Integer pastProgram = isPastProgram ? 1 : 0;
        return inflateWorkoutProgramsFromDB("userid=? and pastprogram=? and savedprogram=?", new String[]{userId.toString(), pastProgram.toString(), savedProgram.toString()}, pickSortField(sort), apiService);
    }

    /**
     * Mirrors inflateWorkoutProgramsFromDB for the userworkoutprogram table, with the same null
     * results for no rows or an SQLiteException. It queries without first checking that the
     * database is open.
     */
    public static List<UserWorkoutProgram> inflateUserWorkoutProgramsFromDB(String whereCondition, String[] whereArgs, String sortField, BBcomApiService apiService) {
        SQLiteDatabase database = apiService.getReadableDatabase();

        List<UserWorkoutProgram> result = null;

        Cursor localProgramsCursor = database.query("userworkoutprogram", new String[]{"json"}, whereCondition, whereArgs, null, null, sortField);
        if (localProgramsCursor != null && !localProgramsCursor.isClosed() && localProgramsCursor.getCount() > 0) {
            try {
                if (localProgramsCursor.isBeforeFirst()) {
                    result = new ArrayList<UserWorkoutProgram>();
                    Gson gson = new Gson();
                    while (localProgramsCursor.moveToNext()) {
                        int columnIndex = localProgramsCursor.getColumnIndex("json");
                        UserWorkoutProgram program = gson.fromJson(localProgramsCursor.getString(columnIndex), UserWorkoutProgram.class);
                        result.add(program);
                    }
                }
            } catch (SQLiteException e) {
                result = null;
            } finally {
                localProgramsCursor.close();
            }
        } else if (localProgramsCursor != null) {
            localProgramsCursor.close();
        }


        return result;
    }

    /**
     * Saves each record with the same user and flags, one insert or update per record. It loops
     * over a copy, so adding to or removing from the passed list during the loop does not disturb
     * it. A null list writes nothing.
     */
    public static void saveUserWorkoutProgramsToDb(List<UserWorkoutProgram> programs, Long userId, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        if (programs != null) {
            ArrayList<UserWorkoutProgram> copy = new ArrayList<>(programs);
            for (UserWorkoutProgram program : copy) {
                saveUserWorkoutProgramToDb(program, userId, isPastProgram, isSavedProgram, apiService);
            }
        }
    }

    /**
     * Works like the method above for full programs, but skips any program marked as read from the
     * local database, so only programs that were not loaded from the cache are written.
     */
    public static void saveWorkoutProgramsToDb(List<WorkoutProgram> programs, Long userId, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        if (programs != null) {
            ArrayList<WorkoutProgram> copy = new ArrayList<>(programs);
            for (WorkoutProgram program : copy) {
                if (!program.getFromLocalDb()) {
                    saveWorkoutProgramToDb(program, userId, isPastProgram, isSavedProgram, apiService);
                }
            }
        }
    }

    /**
     * Builds one userworkoutprogram row and either inserts it or updates the existing row for the
     * same programid and userid. The record is changed before it is serialized so that its stored
     * json matches the columns. A null name becomes a single space. When DateFormatter gives null
     * for the start date, today's date is written back onto the record. The creatorid column takes
     * the record's own userid, while the userid column takes the userid argument.
     */
    public static void saveUserWorkoutProgramToDb(UserWorkoutProgram userProgram, Long userid, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        ContentValues values = new ContentValues();
        values.put("programid", userProgram.getProgramid());
        if (userProgram.getProgramName() == null) userProgram.setProgramName(" ");
        values.put("name", userProgram.getProgramName());
        values.put("creatorid", userProgram.getUserid());
        values.put("creatorusername", " ");
        Date startDate = DateFormatter.convertFormatyyyyMMddToDateInstance(userProgram.getStartDate());
        if (startDate == null) {
            startDate = new Date();
            userProgram.setStartDate(DateFormatter.convertDateToStringyyyyMMddFormat(startDate.getTime()));
        }
        // startdate is stored as epoch milliseconds, which lets rows be compared numerically.
        values.put("startdate", startDate.getTime());
        values.put("json", new Gson().toJson(userProgram));
        values.put("userid", userid);
        values.put("savedprogram", isSavedProgram  ? 1 : 0);
        values.put("pastprogram", isPastProgram ? 1 : 0);

        SQLiteDatabase database = apiService.getWritableDatabase();

        // Existence is checked by programid and userid together, and the update matches both.
        List<UserWorkoutProgram> savedUserPrograms = inflateUserWorkoutProgramsFromDB("programid = ? and userid = ?", new String[]{userProgram.getProgramid(), String.valueOf(userid)}, null, apiService);
        // A null result, from either no row or a read error, leads to an insert. CONFLICT_IGNORE
        // means that if a table constraint rejects the row, SQLite skips it instead of throwing.
        if (savedUserPrograms == null || savedUserPrograms.size() == 0) {
            database.insertWithOnConflict("userworkoutprogram", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            database.update("userworkoutprogram", values, "programid=? and userid=?", new String[]{userProgram.getProgramid(), String.valueOf(userid)});
        }
    }

    /**
     * Follows the same insert-or-update pattern for a full program row, keyed by programid and
     * userid. createdate and the creator's id and username are copied into their own columns for
     * filtering and sorting. A null creator username is replaced on the program by an empty string
     * before serializing. The write runs only when the database is open, and any exception in the
     * lookup, insert or update is caught and ignored, so the caller gets no signal when nothing is
     * stored.
     */
    public static void saveWorkoutProgramToDb(WorkoutProgram program, Long userid, Boolean isPastProgram, Boolean isSavedProgram, BBcomApiService apiService) {
        ContentValues values = new ContentValues();
        values.put("programid", program.getId());
        values.put("name", program.getName());
        values.put("creatorid", program.getCreatorId());
        if (program.getCreatorUsername() == null) program.setCreatorUsername("");
        values.put("creatorusername", program.getCreatorUsername());
        values.put("createdate", program.getCreateDate());
        values.put("json", new Gson().toJson(program));
        values.put("userid", userid);
        values.put("savedprogram", isSavedProgram ? 1 : 0);
        values.put("pastprogram", isPastProgram ? 1 : 0);
        SQLiteDatabase database = apiService.getWritableDatabase();
        try {
            if (database.isOpen()) {
                // The lookup and the update both match programid and userid.
                List<WorkoutProgram> savedPrograms = inflateWorkoutProgramsFromDB("programid=? and userid=?", new String[]{String.valueOf(program.getId()), String.valueOf(userid)}, null, apiService);
                if (savedPrograms == null || savedPrograms.size() == 0) {
                    // A plain insert, unlike the CONFLICT_IGNORE insert used for user records.
                    database.insert("workoutprogram", null, values);
                } else {
                    database.update("workoutprogram", values, "programid=? and userid=?", new String[]{String.valueOf(program.getId()), String.valueOf(userid)});
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * NEWEST sorts by createdate descending. A null sort, or any other value, passes no ORDER BY,
     * which leaves row order up to SQLite.
     */
    private static String pickSortField(SortType sort) {
        if (sort != null) {
            switch (sort) {
                case NEWEST:
                    return "createdate DESC";
                // NAME orders by the name column in SQLite's default ascending order.
                case NAME:
                    return "name";
            }
        }
        return null;
    }

    /**
     * The merge methods below call this with the merged list on each path: on success, on failure
     * and when there is nothing to load.
     */
    public interface EntityMergerListener {
        public void doneLoading(List<WorkoutProgram> workoutPrograms);
    }

    /**
     * Loads a user's current program records through the DAO, starting at startRow, then fetches
     * every referenced program and hands the merged list to the listener. All callbacks share the
     * two lists. userProgramsList collects programs as they arrive, and mergedProgramsList stays
     * empty until the number of arrived programs equals the number of records, at which point
     * transferUserInfo fills it. userID must be numeric, since it is parsed with Long.valueOf for
     * the database writes.
     */
    public static void getMergedUserWorkoutPrograms(final Activity context, final String userID, int startRow, Boolean ignoreCache,
                                                    final Boolean displayToast, final ProgramsDao programsDao,
                                                    final WorkoutProgramUtils.EntityMergerListener entityMergerListener) {
        final List<WorkoutProgram> userProgramsList = new ArrayList<>();
        final List<WorkoutProgram> mergedProgramsList = new ArrayList<>();
        programsDao.getUserPrograms(userID, startRow, ignoreCache, new UserWorkoutProgramsListListener() {
            @Override
            public void failure(BBComAPIRequest response) {
                if (displayToast) {
                    // runOnUiThread makes the toast show on the UI thread, whichever thread
                    // delivers this callback. The listener still gets the empty list whether or
                    // not a toast is shown.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            BBcomToast.toastItBadNewsBrah(context, R.string.loading_programs_failed, Toast.LENGTH_SHORT);
                        }
                    });
                }
                entityMergerListener.doneLoading(mergedProgramsList);
            }

            @Override
            public void handleResponseEntity(final UserWorkoutProgramList userProgramsListFinal) {
                if (userProgramsListFinal != null) {
                    if (userProgramsListFinal.getUserWorkoutPrograms().size() > 0) {
                        // Records that did not come from the local database are cached in the
                        // background with both flags false, meaning current and not saved. Records
                        // that were read from the cache are not written again.
                        if (!userProgramsListFinal.getFromLocalDB()) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    programsDao.saveUserWorkoutProgramsToDb(userProgramsListFinal.getUserWorkoutPrograms(), Long.valueOf(userID), false, false);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void param) {
                                    cleanup(this);
                                }
                            }.execute();
                        }
                        // One listener is shared by every getProgramByID call below, so the merge
                        // runs on the arrival that brings the collected count up to the record
                        // count. With three records, for example, the first two arrivals only add
                        // to userProgramsList, and the third triggers transferUserInfo, the
                        // listener and the cache write. A null program is not counted, so the
                        // listener is then not called from this method.
                        final WorkoutProgramsListener programsMapper = new WorkoutProgramsListener() {
                            @Override
                            public void failure(BBComAPIRequest response) {
                                if (displayToast) {
                                    context.runOnUiThread(new Runnable() {
                                        public void run() {
                                            BBcomToast.toastItBadNewsBrah(context, R.string.loading_programs_failed, Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                                // Each failed lookup calls the listener with mergedProgramsList,
                                // which stays empty until every program has arrived.
                                entityMergerListener.doneLoading(mergedProgramsList);
                            }

                            @Override
                            public void handleResponseEntity(WorkoutProgram workoutProgram) {
                                if (workoutProgram != null) {
                                    userProgramsList.add(workoutProgram);
                                    if (userProgramsList.size() == userProgramsListFinal.getUserWorkoutPrograms().size()) {
                                        mergedProgramsList.addAll(transferUserInfo(userProgramsListFinal.getUserWorkoutPrograms(), userProgramsList));
                                        // The listener is called before the cache write starts, so
                                        // it gets the list without waiting on the database. The
                                        // background task then saves that same list object as
                                        // current programs.
                                        entityMergerListener.doneLoading(mergedProgramsList);
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                programsDao.saveWorkoutProgramsToDb(mergedProgramsList, Long.valueOf(userID), false, false);
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void param) {
                                                cleanup(this);
                                            }
                                        }.execute();
                                    }
                                }
                            }
                        };
                        // Requests go out one per record in list order. The merged list, however,
                        // follows the order in which programs arrive, because transferUserInfo
                        // returns the collected list itself.
                        for (int i = 0; i < userProgramsListFinal.getUserWorkoutPrograms().size(); i++) {
                            programsDao.getProgramByID(userProgramsListFinal.getUserWorkoutPrograms().get(i).getProgramid(), programsMapper);
                        }
                    } else {
                        entityMergerListener.doneLoading(mergedProgramsList);
                    }
                } else {
                    entityMergerListener.doneLoading(mergedProgramsList);
                }
                // cleanupWorkoutProgram has an empty body, so this call leaves the collected list
                // untouched.
                cleanupWorkoutProgram(userProgramsList);
            }
        });
    }

    /**
     * This helper and the two below have empty bodies, so calling them changes no state.
     */
    private static void cleanup(final AsyncTask<Void, Void, Void> params) {
    }

    private static void cleanupWorkoutProgram(final List<WorkoutProgram> program) {
    }

    private static void cleanupWorkoutTemplate(final WorkoutTemplate template) {
    }

    /**
     * Follows the same flow as getMergedUserWorkoutPrograms for past programs. Records come from
     * getPastProgramsByUser, and both the records and the merged programs are cached with
     * pastprogram set to true. userID is already a Long here, so no parsing is needed.
     */
    public static void getMergedUserPastPrograms(final Activity context,
                                                 final Long userID, int startRow, Boolean ignoreCache,
                                                 final Boolean displayToast, final ProgramsDao programsDao,
                                                 final WorkoutProgramUtils.EntityMergerListener entityMergerListener) {
        final List<WorkoutProgram> pastProgramsList = new ArrayList<>();
        final List<WorkoutProgram> mergedProgramsList = new ArrayList<>();
        programsDao.getPastProgramsByUser(userID, startRow, ignoreCache, new UserWorkoutProgramsListListener() {
            @Override
            public void failure(BBComAPIRequest response) {
                if (displayToast) {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            BBcomToast.toastItBadNewsBrah(context, R.string.loading_past_programs_failed, Toast.LENGTH_SHORT);
                        }
                    });
                }
                entityMergerListener.doneLoading(mergedProgramsList);
            }

            @Override
            public void handleResponseEntity(final UserWorkoutProgramList userPastProgramsList) {
                if (userPastProgramsList != null) {
                    if (userPastProgramsList.getUserWorkoutPrograms().size() > 0) {
                        // A null fromLocalDB flag is treated the same as false, so those records
                        // are cached as well.
                        if (userPastProgramsList.getFromLocalDB() == null || !userPastProgramsList.getFromLocalDB()) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    programsDao.saveUserWorkoutProgramsToDb(userPastProgramsList.getUserWorkoutPrograms(), userID, true, false);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void param) {
                                    cleanup(this);
                                }
                            }.execute();
                        }
                        final WorkoutProgramsListener programsMapper = new WorkoutProgramsListener() {
                            @Override
                            public void failure(BBComAPIRequest response) {
                                if (displayToast) {
                                    context.runOnUiThread(new Runnable() {
                                        public void run() {
                                            BBcomToast.toastItBadNewsBrah(context, R.string.loading_past_programs_failed, Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                                entityMergerListener.doneLoading(mergedProgramsList);
                            }

                            @Override
                            public void handleResponseEntity(WorkoutProgram workoutProgram) {
                                if (workoutProgram != null) {
                                    pastProgramsList.add(workoutProgram);
                                    if (pastProgramsList.size() == userPastProgramsList.getUserWorkoutPrograms().size()) {
                                        mergedProgramsList.addAll(transferUserInfo(userPastProgramsList.getUserWorkoutPrograms(), pastProgramsList));
                                        entityMergerListener.doneLoading(mergedProgramsList);
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                programsDao.saveWorkoutProgramsToDb(mergedProgramsList, userID, true, false);
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void param) {
                                                cleanup(this);
                                            }
                                        }.execute();
                                    }
                                }
                            }
                        };
                        for (int i = 0; i < userPastProgramsList.getUserWorkoutPrograms().size(); i++) {
                            programsDao.getProgramByID(userPastProgramsList.getUserWorkoutPrograms().get(i).getProgramid(), programsMapper);
                        }
                    } else {
                        entityMergerListener.doneLoading(mergedProgramsList);
                    }
                } else {
                    entityMergerListener.doneLoading(mergedProgramsList);
                }
            }
        });
        // Runs right after the DAO request is issued rather than inside the callbacks, and its
        // empty body leaves pastProgramsList untouched.
        cleanupWorkoutProgram(pastProgramsList);
    }


    /**
     * Looks through the segments (days) in a workout and returns the index of the first one it finds that has not yet
     * been completed, or 0 if there is none
     *
     * @param workout WorkoutLog
     * @return Integer
     */
    public static Integer getCurrentWorkoutSegment(WorkoutLog workout) {
        // 0 is returned for a null log, for null or empty segments and for a log whose segments
        // are all completed. This is the same value given when the first segment is still open.
        Integer result = 0;
        if (workout != null && workout.getWorkoutSegments() != null) {
            for (int i = 0; i < workout.getWorkoutSegments().size(); i++) {
                if (!workout.getWorkoutSegments().get(i).hasBeenCompleted()) {
                    return i;
                }
            }
        }
        return result;
    }

    /**
     * Formats the log's volume, treated as pounds, as a whole number with grouping separators and
     * a unit label. It converts to kilograms when the active user has metric units. For example, a
     * volume of "12345.6" for an imperial user gives "12,346" plus the pounds label in an English
     * locale. A null log or volume gives the n/a string, and an empty volume gives 0. A
     * non-numeric volume throws NumberFormatException, because the parse sits outside the try.
     */
    public static String createWeightLiftedString(WorkoutLog workout, Context context) {
        if (workout != null && workout.getVolume() != null) {
            double weight = 0.0;
            if (!TextUtils.isEmpty(workout.getVolume())) {
                weight = Double.parseDouble(workout.getVolume());
            }
            String units = context.getString(R.string.pounds);
            // Any exception while reading the active user or converting is ignored, which leaves
            // the pound value and label in place.
            try {
                if (BBcomApplication.getActiveUser() != null) {
                    UnitOfMeasure unitOfMeasure = BBcomApplication.getActiveUser().getUnitOfMeasure();
                    if (unitOfMeasure != null && unitOfMeasure == UnitOfMeasure.METRIC) {
                        weight = MetricConverter.imperialToMetric_Weight(weight);
                        units = context.getString(R.string.kilos);
                    }
                }
            } catch (Exception ex) {
            }
            // %,.0f rounds to no decimals and groups thousands with the default locale's
            // separator.
            return String.format(Locale.getDefault(), "%,.0f %s", weight, units);
        }

        return context.getString(R.string.n_a);
    }
}
