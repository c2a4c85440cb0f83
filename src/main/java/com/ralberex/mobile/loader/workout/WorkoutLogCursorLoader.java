/*
 * Gives a Cursor over a user's workout logs stored in a local SQLite table, and fills that table
 * from the server when needed. loadInBackground first reads the table, unless ignoreCache is set
 * and a connection exists, and returns a non-empty cursor at once. Otherwise it calls
 * getworkoutsbyuser for a NEWEST listing without search text, or the search endpoint in every
 * other case. It saves the returned logs, after clearing synced rows for the user on the first
 * page when wipeLocalData is set, and then queries the table again. totalRows records either the
 * cached row count or the server's total.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.loader.BBcomCursorLoader;
import com.ralberex.mobile.sql.BBcomSqlCatalog;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.SortType;

import java.util.List;
import java.util.Locale;

public class WorkoutLogCursorLoader extends BBcomCursorLoader {

    private static final String SEARCH_TYPE = "searchtype";
    private static final String SEARCH_TERM = "searchterm";
    private static final String USER_DATA = "userdata";
    private static final String USER_ID = "userid";
    private static final String UNITS = "units";
    private static final String COMPLETE = "complete";
    private static final String WORKOUT = "workout";
    private static final String START_ROW = "startrow";
    private static final String SORT = "sort";
    private static final String DESC = "desc";

    private static final String LOG_ID = "logId";
    private static final String TEMPLATE_ID = "templateId";
    private static final String START_TIME = "startTime";
    private static final String NEEDS_SYNC = "needsSync";
    private static final String JSON = "json";
    private static final String NAME = "name";
    private static final String ID = "_id";

    private Long userId;
    private SortType sortType;
    private Integer startRow;
    /**
     * Unboxed in loadInBackground with no null check, so setIgnoreCache must be called before
     * loading.
     */
    private Boolean ignoreCache;
    private boolean wipeLocalData = false; //when the first page of online logs arrives, remove this user's synced logs from the database
    private Boolean complete;
    private String searchString;
    /**
     * Either the row count of a returned cached cursor or the total reported by the server; read
     * through getTotalRows after a load.
     */
    private int totalRows;

    public WorkoutLogCursorLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = null;
        BBComAPIRequest request = null;

        //serve from the local database unless a refresh is forced and the network is available
        if(!ignoreCache || !NetworkDetectorUtil.isConnectionAvailable(getContext())){
            Cursor cached = getWorkoutsByUserFromDb(userId, sortType, searchString);
            // An empty cursor is closed and the network is tried, so an empty table leads to a
            // request even on the offline path.
            if (cached != null && cached.getCount() > 0) {
                totalRows = cached.getCount();
                return cached;
            }
            if (cached != null) {
                cached.close();
            }
        }

        // Only NEWEST with no search text uses the per-user listing; NAME, a null sort or any
        // search text goes to the search endpoint.
        if (this.sortType == SortType.NEWEST && TextUtils.isEmpty(searchString)) {
            request = new BBComAPIRequest("https://workout-api.example", "/workout/getworkoutsbyuser");
            // Unlike the search branch, this branch has no null check, so userId must be set.
            request.addParam(USER_ID, userId.toString());
            if (startRow != null) {
                request.addParam(START_ROW, startRow.toString());
            }

            if (sortType != null) {
                request.addParam(SORT, sortType.toString());
            }

            request.addParam(UNITS, UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));

            if (complete != null) {
                request.addParam(COMPLETE, complete.toString());
            }
            // 24 * 60 * 7 = 10080 minutes.
            request.setTtl(((24 * 60) * 7L));//Week in minutes
        } else {
            request = new BBComAPIRequest("https://workout-api.example", "/workout/search");
            request.addParam(SEARCH_TYPE, WORKOUT);

            if (!TextUtils.isEmpty(searchString)) {
                request.addParam(SEARCH_TERM, searchString);
            }

            if (userId != null) {
                request.addParam(USER_ID, userId.toString());
            }

            if (complete != null) {
                request.addParam(COMPLETE, String.valueOf(complete));
            }

            if (sortType != null) {
                request.addParam(SORT, sortType.toString());
            }

            if (startRow != null) {
                request.addParam(START_ROW, String.valueOf(startRow));
            }

            request.addParam(UNITS, UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
            // Only the search branch sends "userdata" set to true.
            request.addParam(USER_DATA, String.valueOf(true));
            request.setTtl(((24 * 60) * 7L));//Week in minutes
        }
        if (request != null) {
            // The same flag that skipped the local table is passed to the service call.
            request = apiService.executeAndWait(request, ignoreCache.booleanValue());
            if (request.getResponse() != null && request.getResponse().getData() != null && request.getResponse().getResponseCode() == 200) {
                WorkoutLogList log = apiService.getGson().fromJson(request.getResponse().getData(), WorkoutLogList.class);
                if (log != null) {
                    int localStartRow = log.getStartRow();
                    totalRows = log.getTotalRows();
                    // The wipe happens only for startRow 0, with wipeLocalData set and at least
                    // one workout returned, so an empty first page keeps the local rows.
                    if (localStartRow==0 && wipeLocalData && log.getWorkouts() != null && log.getWorkouts().size()>0){
                        //if we are getting the first page of online logs, remove references to all the local synced logs correlated with this user
                        clearOutLocalSyncedLogs(userId);
                    }
                    saveWorkoutLogsToDb(log.getWorkouts(), userId);
                    // The cursor is queried from the table again, not built from the response, so
                    // it also holds local rows still marked needsSync.
                    result = getWorkoutsByUserFromDb(userId, sortType, searchString);
                }
            }
        }

        return result;
    }

    /**
     * Deletes only rows whose needsSync is the text "false", the form both save methods write for
     * synced logs; rows waiting to sync are kept.
     */
    private void clearOutLocalSyncedLogs(Long userId) {
        SQLiteDatabase db = apiService.getWritableDatabase();
        if (db != null) {
            try {
                db.delete(BBcomSqlCatalog.WorkoutLog.toString(), "userId=? AND needsSync=?", new String[]{userId.toString(), Boolean.FALSE.toString()});
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * A search wraps the text in % for LIKE, so "leg" becomes "%leg%" and matches any name
     * containing it; userId must be non-null in both branches.
     */
    public Cursor getWorkoutsByUserFromDb(Long userId, SortType sortType, String searchString) {
        Cursor result;

        if (TextUtils.isEmpty(searchString)) {
            result = inflateWorkoutLogsFromDB("userid=?",
                    new String[]{userId.toString()},
                    pickSortField(sortType));
        } else {
            result = inflateWorkoutLogsFromDB("name like ? and userid=?",
                    new String[]{"%" + searchString + "%", userId.toString()},
                    pickSortField(sortType));
        }
        return result;
    }

    /**
     * The caller owns the returned cursor and must close it; the columns are _id, json, complete
     * and needsSync.
     */
    private Cursor inflateWorkoutLogsFromDB(String whereClause, String[] selectionArgs, String sortField) {
        SQLiteDatabase db = apiService.getReadableDatabase();
        return db.query(BBcomSqlCatalog.WorkoutLog.toString(),
                new String[]{ID, JSON, COMPLETE, NEEDS_SYNC},
                whereClause,
                selectionArgs,
                null,
                null,
                sortField);
    }

    /**
     * Inserts one log with CONFLICT_ABORT; a duplicate or another constraint error is thrown as
     * SQLiteException and caught, so the existing row stays. Logs with no id are skipped, and
     * complete must be non-null because toString is called on it.
     */
    public void saveWorkoutLogToDb(WorkoutLog workoutLog, Long userId, String json, boolean needsSync) {
        if (workoutLog != null && !TextUtils.isEmpty(workoutLog.getId())) {
            ContentValues values = new ContentValues();
            values.put(LOG_ID, workoutLog.getId());
            values.put(TEMPLATE_ID, workoutLog.getTemplateId());
            values.put(USER_ID, userId);
            values.put(START_TIME, workoutLog.getStartTime());
            values.put(COMPLETE, workoutLog.getComplete().toString());
            // Stored as the text "true" or "false", which clearOutLocalSyncedLogs compares
            // against.
            values.put(NEEDS_SYNC, Boolean.toString(needsSync));
            values.put(JSON, json);
            values.put(NAME, workoutLog.getName());

            SQLiteDatabase db = apiService.getWritableDatabase();
            if (db.isOpen()) {
                try {
                    db.insertWithOnConflict(BBcomSqlCatalog.WorkoutLog.toString(), null, values, SQLiteDatabase.CONFLICT_ABORT);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts a page of server logs in one transaction and marks each as synced. It skips logs
     * flagged getIsFromCache. An SQLiteException stops the loop before setTransactionSuccessful,
     * so the rows since the last commit are rolled back.
     */
    public void saveWorkoutLogsToDb(List<WorkoutLog> workoutLogList, Long userId) {

        if (workoutLogList != null && workoutLogList.size() > 0) {
            SQLiteDatabase db = apiService.getWritableDatabase();
            db.beginTransaction();
            try {
                for (WorkoutLog workoutLog : workoutLogList) {
                    if (!workoutLog.getIsFromCache()) {
                        String json = apiService.getGson().toJson(workoutLog, WorkoutLog.class);
                        SQLiteStatement statement = db.compileStatement("INSERT INTO " + BBcomSqlCatalog.WorkoutLog.toString()
                                + " (" + LOG_ID
                                + ", " + TEMPLATE_ID
                                + ", userId"
                                + ", " + START_TIME
                                + ", " + COMPLETE
                                + ", " + NEEDS_SYNC
                                + ", " + JSON
                                + ", " + NAME
                                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?);");

                        try {
                            statement.bindString(1, workoutLog.getId());
                            if (workoutLog.getTemplateId() != null) {
                                statement.bindString(2, workoutLog.getTemplateId());
                            } else {
                                // bindString rejects null, so a missing template id is stored as
                                // an empty string.
                                statement.bindString(2, "");
                            }
                            statement.bindLong(3, userId);
                            statement.bindLong(4, workoutLog.getStartTime());
                            statement.bindString(5, workoutLog.getComplete().toString());
                            statement.bindString(6, Boolean.FALSE.toString());
                            statement.bindString(7, json.toString());
                            statement.bindString(8, workoutLog.getName());

                            statement.execute();
                            statement.clearBindings();
                        } finally {
                            statement.close();
                        }
                        // Lets other threads use the database between rows; this commits the rows
                        // so far and starts a new transaction, so a later failure cannot roll them
                        // back.
                        db.yieldIfContendedSafely();
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * NEWEST gives "startTime desc" and NAME gives "name"; any other value gives an empty string
     * and null gives null, and neither adds ordering to the query.
     */
    private String pickSortField(SortType sort) {
        String result = null;
        if (sort != null) {
            switch (sort) {
                case NEWEST:
                    result = START_TIME + " " + DESC;
                    break;
                case NAME:
                    result = NAME;
                    break;
                default:
                    result = "";
                    break;
            }
        }
        return result;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public void setSearchString(String search) {
        this.searchString = search;
    }

    /**
     * Unboxes startRow, so it throws NullPointerException until a non-null value has been set.
     */
    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setComplete(Boolean onlyCompleted) {
        this.complete = onlyCompleted;
    }

    public void setIgnoreCache(Boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setWipeLocalData(boolean wipe) {
        this.wipeLocalData = wipe;
    }

    /**
     * Meaningful only after loadInBackground has run; it is 0 until then.
     */
    public int getTotalRows() {
        return totalRows;
    }

}
