/*
 * Keeps a user's workout logs in a local SQLite table, one JSON row per logId, and keeps that
 * table in step with a remote workout API. Single-log and list reads use the table first unless a
 * refresh is asked for, and fall back to network requests. List replies go through
 * MergeLogsListener, which can drop already-synced local rows, and then MergeLogsAsyncTask, which
 * merges the remaining local logs into the remote page in sort order and either writes new logs
 * back or hands their ids to FetchFullDataAsync. Writes mark the local row with needsSync 'true'
 * before sending and clear the flag when the server replies. Booleans are stored as the text
 * 'true' or 'false', and logs whose id contains "TEMP_" exist only locally until the add request
 * returns a server id.
 */
package com.ralberex.mobile.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.OneRepMaxHistoryListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListener;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.entity_utils.WorkoutLogAlphaComparator;
import com.ralberex.mobile.data.entity.entity_utils.WorkoutLogNewestComparator;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.sql.BBcomSqlCatalog;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Extends BBcomDao, whose getReadableDatabase, getWritableDatabase, execute and apiService the
 * methods here use to reach the table and the API.
 */
public class WorkoutLogDao extends BBcomDao
{
    /**
     * Base host passed to each BBComAPIRequest built in this class.
     */
    private static final String WORKOUT_API_HOST = "https://workout-api.example";

    /**
     * Monitor held whenever localLogsToMerge is reloaded, consumed or cleared, so the listener
     * that refills it and the background merge that drains it do not interleave.
     */
    private final Boolean LOG_MERGE_SYNC_GATEKEEPER = true;
    /**
     * Local logs waiting to be placed into remote pages; volatile so the background merge sees the
     * list most recently assigned in MergeLogsListener. It stays null until the first wipe, and
     * after a full page it keeps any local logs that sorted after that page's last remote log, so
     * the next page continues the merge.
     */
    private volatile List<WorkoutLog> localLogsToMerge;

    public WorkoutLogDao(BBcomApiService api)
    {
        super(api);
    }

    /**
     * Delivers a user's logs to listener, either straight from the table or through a network
     * request. When refreshCache is false and the table has matching rows, those rows are returned
     * at once with totalRows and numRows both equal to their count, and startRow, numRows and
     * complete are ignored. Otherwise a request goes out and the reply reaches listener later
     * through MergeLogsListener and MergeLogsAsyncTask. wipeLocal is passed on to
     * MergeLogsListener, and refreshCache is also passed to execute.
     */
    public void getWorkoutsByUser(final Long userId, final SortType sortType, final String searchTerm, final Integer startRow, Integer numRows, Boolean complete, final Boolean refreshCache, Boolean wipeLocal, final WorkoutLogListListener listener)
    {
        // Stays null when refreshCache is true, so the network branch is always taken in that
        // case.
        List<WorkoutLog> dbLogList = null;
        if (!refreshCache)
        {
            dbLogList = getWorkoutsByUserFromDb(userId, sortType, searchTerm);
        }
        if (dbLogList != null && dbLogList.size() > 0)
        {
            WorkoutLogList workoutLogList = new WorkoutLogList();
            workoutLogList.setWorkouts(dbLogList);
            workoutLogList.setTotalRows(dbLogList.size());
            workoutLogList.setNumRows(dbLogList.size());
            listener.handleResponseEntity(workoutLogList);
        }
        else
        {
            BBcomApiResponseListener internalListener = null;
            BBComAPIRequest apiRequest = null;
            // NEWEST with no search term uses the per-user list endpoint and marks the reply as
            // full data. Every other combination, including a null sortType, uses the search
            // endpoint and marks the reply as header data only, so the merge later fetches each
            // unmatched remote log by id.
            if (sortType == SortType.NEWEST && TextUtils.isEmpty(searchTerm))
            {
                internalListener = new MergeLogsListener(listener, wipeLocal, false);
                apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/getworkoutsbyuser", internalListener);
                apiRequest.addParam("userid", userId.toString());
                if (startRow != null)
                {
                    apiRequest.addParam("startrow", startRow.toString());
                }
                apiRequest.addParam("sort", sortType.toString());
                if (null != numRows)
                {
                    apiRequest.addParam("numRows", numRows.toString());
                }
                // Units are fixed to IMPERIAL in upper case on both paths.
                apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
                if (complete != null)
                {
                    apiRequest.addParam("complete", complete.toString());
                }
                apiRequest.setTtl(720L);
                execute(apiRequest, refreshCache, false);
            }
            else
            {
                // true marks this reply as header data only; MergeLogsAsyncTask then queues its
                // remote logs for a full fetch.
                internalListener = new MergeLogsListener(listener, wipeLocal, true);
                apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/search", internalListener);
                apiRequest.addParam("searchtype", "workout");
                if (!TextUtils.isEmpty(searchTerm))
                    apiRequest.addParam("searchterm", searchTerm);
                if (userId != null)
                    apiRequest.addParam("userid", userId.toString());
                if (complete != null)
                    apiRequest.addParam("complete", String.valueOf(complete));
                if (sortType != null)
                    apiRequest.addParam("sort", sortType.toString());
                if (startRow != null)
                    apiRequest.addParam("startrow", String.valueOf(startRow));
                if (numRows != null)
                    apiRequest.addParam("numrows", String.valueOf(numRows));
                apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
                apiRequest.addParam("userdata", String.valueOf(true));

                apiRequest.setTtl(720L);
                execute(apiRequest, refreshCache, false);
            }
        }
    }

    /**
     * Deletes the user's rows whose needsSync column is the text 'false', leaving rows with unsent
     * changes in place. The format call writes the Boolean false as 'false' into the SQL, the same
     * text the save methods store. A SQLiteException only prints its trace, and the transaction
     * ends without commit.
     */
    private void clearOutLocalSyncedLogs(Long userId)
    {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "DELETE FROM %s WHERE userId=? AND needsSync='%s'";
        sql = String.format(sql, BBcomSqlCatalog.WorkoutLog.toString(), false);
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindLong(1, userId);

        if (db.isOpen())
        {
            db.beginTransaction();
            try
            {
                stmt.execute();
                db.setTransactionSuccessful();
            }
            catch (SQLiteException e)
            {
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
                stmt.close();
            }
        }
    }

    /**
     * Counts the user's rows whose complete column is 'false' with a count(*) query. Returns 0
     * when the query finds nothing or throws a SQLiteException, which is swallowed.
     * MergeLogsAsyncTask adds this count to the server's totalRows.
     */
    private int getUncompletedCount(Long userId)
    {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "count(*)" };
        String selection = "userId=? AND complete='false'";
        String[] selectionArgs = new String[] { String.valueOf(userId) };
        int finalCount = 0;

        try {
            try (Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, null)) {
                if (null != cursor) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        finalCount = cursor.getInt(0);
                    }
                }
            }
        }
        catch (SQLiteException ex)
        {
        }

        return finalCount;
    }

    /**
     * Returns the user's incomplete log with the largest startTime, limited to one row by the "1"
     * argument, or null when there is none. In SQLite a NULL startTime sorts last under DESC, so
     * such rows are picked only when no other incomplete row exists.
     */
    public WorkoutLog getLatestIncompleteLog(long userId)
    {
        WorkoutLog result = null;
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "json" };
        String selection = "userId=? AND complete='false'";
        String[] selectionArgs = new String[] { String.valueOf(userId) };
        try {
            try (Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, "startTime DESC", "1")) {
                if (null != cursor) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String json = cursor.getString(0);
                        result = apiService.getGson().fromJson(json, WorkoutLog.class);
                    }
                }
            }
        }
        catch (SQLiteException ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the user's logs from the table in pickSortField order, optionally filtered by a name
     * substring. Every returned log is marked as from cache, which saveWorkoutLogsToDb later uses
     * to skip rewriting it. Returns null when no row matches. userId must be non-null, since it is
     * dereferenced to build the arguments.
     */
    private List<WorkoutLog> getWorkoutsByUserFromDb(Long userId, SortType sortType, String searchTerm)
    {
        String selection = "userid=?";
        String[] selectionArgs = new String[] { userId.toString() };

        List<WorkoutLog> dbWorkoutList;

        if (TextUtils.isEmpty(searchTerm))
        {
            dbWorkoutList = inflateWorkoutLogsFromDB(selection, selectionArgs, pickSortField(sortType));
        }
        else
        {
            // The term is wrapped in % on both sides, so "leg" matches "Leg Day" and "Core and
            // legs"; SQLite LIKE ignores ASCII case by default, and a % or _ inside the term acts
            // as a wildcard.
            selection = "name like ? and userId=?";
            selectionArgs = new String[] { "%" + searchTerm + "%", userId.toString() };
            dbWorkoutList = inflateWorkoutLogsFromDB(selection, selectionArgs, pickSortField(sortType));
        }

        if (dbWorkoutList != null)
        {
            for (WorkoutLog log : dbWorkoutList)
            {
                log.setIsFromCache(true);
            }
        }
        // Only logs stored with both complete and needsSync as 'true' come back here; their ids
        // set needsSync on the matching in-memory logs, so the flag on those objects matches the
        // table column.
        List<WorkoutLog> logsThatNeedSync = getLogsThatNeedToBeSynced(userId);
        if (logsThatNeedSync != null && logsThatNeedSync.size() > 0 && dbWorkoutList != null)
        {
            List<String> logIds = new ArrayList<>();
            for (WorkoutLog log : logsThatNeedSync)
            {
                String id = log.getId();
                if (!TextUtils.isEmpty(id))
                {
                    logIds.add(id);
                }
            }

            for (WorkoutLog log : dbWorkoutList)
            {
                log.setIsFromCache(true);
                String id = log.getId();
                if (!TextUtils.isEmpty(id))
                {
                    if (logIds.contains(id))
                    {
                        log.setNeedsSync(true);
                    }
                }
            }
        }

        return dbWorkoutList;
    }

    /**
     * Maps a sort type to ORDER BY text: NEWEST gives "startTime desc", NAME gives "name", any
     * other value gives an empty string and null gives null. Android's query leaves out ORDER BY
     * for both empty and null, so those rows come back in no specified order.
     */
    private String pickSortField(SortType sortType)
    {
        String sortField = null;
        if (sortType != null)
        {
            switch (sortType)
            {
                case NEWEST:
                    sortField = "startTime desc";
                    break;
                case NAME:
                    sortField = "name";
                    break;
                default:
                    sortField = "";
                    break;
            }
        }
        return sortField;
    }

    /**
     * Answers from the table when a row with this logId exists, without a network call; otherwise
     * requests the log from the server. On success the listener hears first, then the log is
     * stored with needsSync 'false' using the raw JSON of the response data, so the next call is
     * served from the table.
     */
    public void getWorkoutById(final String workoutId, final WorkoutLogListener listener)
    {
        WorkoutLog dbLog = getWorkoutByIdFromDb(workoutId);

        if (dbLog != null)
        {
            listener.handleResponseEntity(dbLog);
        }
        else
        {
            BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/get", new BBcomApiResponseListener()
            {
                @Override
                public void success(BBComAPIRequest request)
                {
                    WorkoutLog workoutLog = listener.parseEntity(request);

                    listener.handleResponseEntity(workoutLog);
                    // Stored under the user id carried by the log itself; saveWorkoutLogToDb
                    // updates instead of inserting if a row with this id exists by then.
                    saveWorkoutLogToDb(workoutLog, workoutLog.getUserId(), request.getResponse().getData().getAsJsonObject().toString(), false);
                }

                @Override
                public void failure(BBComAPIRequest request)
                {
                    listener.failure(request);
                }
            });

            apiRequest.addParam("workoutid", workoutId);
            execute(apiRequest);
        }
    }

    /**
     * Looks up a row by logId and deserializes its json column; with several matches only the
     * first is used. Returns null for no match and marks a found log as from cache. The cursor,
     * once opened, is closed on every path.
     */
    public WorkoutLog getWorkoutByIdFromDb(String logId)
    {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "json" };
        String selection = "logId=?";
        String[] selectionArgs = new String[] { logId };
        Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, null);

        WorkoutLog workoutLog = null;
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
        {
            // A fresh cursor sits before the first row, so this check passes and moveToFirst
            // selects row one.
            if (cursor.isBeforeFirst())
            {
                cursor.moveToFirst();
                String json = cursor.getString(0);
                workoutLog = apiService.getGson().fromJson(json, WorkoutLog.class);
                workoutLog.setIsFromCache(true);
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        return workoutLog;
    }

    /**
     * Same as getWorkoutByIdFromDb, but keyed by the table's _id row key instead of logId.
     */
    public WorkoutLog getWorkoutBy_idFromDb(long _id)
    {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "json" };
        String selection = "_id=?";
        String[] selectionArgs = new String[] { String.valueOf(_id) };
        Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, null);

        WorkoutLog workoutLog = null;
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
        {
            if (cursor.isBeforeFirst())
            {
                cursor.moveToFirst();
                String json = cursor.getString(0);
                workoutLog = apiService.getGson().fromJson(json, WorkoutLog.class);
                workoutLog.setIsFromCache(true);
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        return workoutLog;
    }

    /**
     * Returns the _id row key of the first row with this logId, or null when none matches.
     */
    public Long getKeyForLogId(String logId)
    {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "_id" };
        String selection = "logId=?";
        String[] selectionArgs = new String[] { logId };

        Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, null);

        Long _id = null;
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
        {
            if (cursor.isBeforeFirst())
            {
                cursor.moveToFirst();
                _id = cursor.getLong(0);
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        return _id;
    }

    /**
     * Inserts a new row for the log or, when a row with its logId exists, hands over to
     * updateWorkoutLogInDb. Logs with a null or empty id are ignored. On the update path
     * workoutJson and userId are not used; the log is serialized again and only startTime,
     * complete, needsSync and json change. Example: a log with no template, complete null and an
     * empty name inserts templateId NULL, complete 'false' and name ''.
     */
    public void saveWorkoutLogToDb(WorkoutLog workoutLog, Long userId, String workoutJson, boolean needsSync)
    {
        if (workoutLog != null && !TextUtils.isEmpty(workoutLog.getId()))
        {
            WorkoutLog existingLog = getWorkoutByIdFromDb(workoutLog.getId());
            if (existingLog == null)
            {
                SQLiteDatabase db = getWritableDatabase();
                if (db.isOpen())
                {
                    String sql = "INSERT INTO " + BBcomSqlCatalog.WorkoutLog.toString() + " (logId, templateId, userId, startTime, complete, needsSync, json, name)" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?);";

                    SQLiteStatement stmt = db.compileStatement(sql);

                    stmt.bindString(1, workoutLog.getId());
                    if (!TextUtils.isEmpty(workoutLog.getTemplateId()))
                    {
                        stmt.bindString(2, workoutLog.getTemplateId());
                    }
                    else
                    {
                        stmt.bindNull(2);
                    }
                    if (userId != null)
                    {
                        stmt.bindLong(3, userId);
                    }
                    else
                    {
                        stmt.bindNull(3);
                    }
                    if (workoutLog.getStartTime() != null)
                        stmt.bindLong(4, workoutLog.getStartTime());
                    else
                        stmt.bindNull(4);

                    if (workoutLog.getComplete() != null)
                        stmt.bindString(5, workoutLog.getComplete().toString());
                    else
                        stmt.bindString(5, String.valueOf(false));

                    // needsSync is stored as the text 'true' or 'false', the form every query in
                    // this class compares against.
                    stmt.bindString(6, Boolean.toString(needsSync));
                    stmt.bindString(7, workoutJson);

                    if (!TextUtils.isEmpty(workoutLog.getName()))
                        stmt.bindString(8, workoutLog.getName());
                    else
                        stmt.bindString(8, "");

                    // The statement is compiled and bound before the transaction; a failing insert
                    // prints its trace and endTransaction then rolls back, since success was never
                    // set.
                    db.beginTransaction();
                    try
                    {
                        stmt.execute();
                        db.setTransactionSuccessful();
                    }
                    catch (SQLiteException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        db.endTransaction();
                        stmt.clearBindings();
                        stmt.close();
                    }
                }
            }
            else
            {
                updateWorkoutLogInDb(workoutLog, needsSync);
            }
        }
    }

    /**
     * Writes each log that is not from cache with needsSync 'false', serializing it to JSON first;
     * logs read from the table are skipped. The loop runs over a copy, so changes to workoutLogs
     * during the loop do not disturb it. Each call to saveWorkoutLogToDb runs its own lookup and
     * transaction.
     */
    public void saveWorkoutLogsToDb(List<WorkoutLog> workoutLogs, Long userId)
    {
        if (workoutLogs != null && workoutLogs.size() > 0)
        {
            List<WorkoutLog> logsCopy = new ArrayList<>(workoutLogs);
            for (WorkoutLog log : logsCopy)
            {
                if (!log.getIsFromCache())
                {
                    String json = apiService.getGson().toJson(log, WorkoutLog.class);
                    saveWorkoutLogToDb(log, userId, json, false);
                }
            }
        }
    }

    /**
     * Stores local edits with needsSync 'true'. A log marked complete is set back to incomplete on
     * the passed object before saving, so its row stores complete 'false' and counts in
     * getUncompletedCount and getLatestIncompleteLog until a later update stores it as complete.
     */
    public void cacheLogChanges(WorkoutLog log)
    {
        if (Boolean.TRUE.equals(log.getComplete()))
        {
            log.setComplete(false);
        }

        updateWorkoutLogInDb(log, true);
    }

    /**
     * Rewrites startTime, complete, needsSync and json for the row with this logId; name,
     * templateId and userId stay as inserted. A null id returns at once, and an id with no row
     * changes nothing, since the UPDATE matches zero rows. complete is stored as 'true' only when
     * the log's value is Boolean.TRUE; null and false both give 'false'.
     */
    public void updateWorkoutLogInDb(WorkoutLog workoutLog, boolean needsSync)
    {
        String id = workoutLog.getId();
        if (id == null)
        {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String workoutJson = apiService.getGson().toJson(workoutLog, WorkoutLog.class);
        String sql = "UPDATE " + BBcomSqlCatalog.WorkoutLog.toString() + " SET startTime=?, complete=?, needsSync=?, json=? WHERE logId=?;";
        SQLiteStatement statement = db.compileStatement(sql);

        db.beginTransaction();
        try
        {
            if (workoutLog.getStartTime() != null)
                statement.bindLong(1, workoutLog.getStartTime());
            else
                statement.bindNull(1);
            statement.bindString(2, String.valueOf(Boolean.TRUE.equals(workoutLog.getComplete())));
            statement.bindString(3, Boolean.toString(needsSync));
            statement.bindString(4, workoutJson);
            statement.bindString(5, id);
            statement.execute();
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            statement.clearBindings();
            statement.close();
        }
    }

    /**
     * Renames a row's logId; saveLog calls it when the server assigns a real id to a log stored
     * under a temp id. It finds the _id of the first row with oldId, closes the cursor, then
     * updates that row by _id. When no row has oldId nothing is written, and dbId stays -1 if
     * reading the row failed, which also skips the update.
     */
    public void replaceLogId(String oldId, String newId)
    {
        SQLiteDatabase db = getWritableDatabase();

        String[] columns = new String[] { "_id" };
        String selection = "logId=?";
        String[] selectionArgs = new String[] { oldId };
        Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, null);

        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
        {
            int dbId = -1;
            try
            {
                if (cursor.isBeforeFirst())
                {
                    cursor.moveToFirst();
                    dbId = cursor.getInt(0);
                }
            }
            catch (SQLiteException e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }

            if (dbId > -1)
            {
                String sql = "UPDATE " + BBcomSqlCatalog.WorkoutLog.toString()
                        + " SET logId=? WHERE _id=?";
                SQLiteStatement statement = db.compileStatement(sql);
                statement.bindString(1, newId);
                statement.bindLong(2, dbId);

                db.beginTransaction();
                try
                {
                    statement.execute();
                    db.setTransactionSuccessful();
                }
                catch (SQLiteException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    db.endTransaction();
                    statement.clearBindings();
                    statement.close();
                }
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
    }

    /**
     * Returns the user's logs for one template whose startTime falls on the day of date, starting
     * at the value from DateFormatter.getMidnightValueOfDate. The window is half-open: with
     * midnight value M, rows need M <= startTime < M + 86,400,000. Returns null when userId or
     * templateId is null or when no row matches, and the order is unspecified since orderBy is
     * null.
     */
    public List<WorkoutLog> getTrackedWorkoutsByUserForDay(Long userId, String templateId, Date date)
    {
        //Get start and end of this day
        Long startTime = DateFormatter.getMidnightValueOfDate(date).getTime();
        Date d = new Date();
        d.setTime(startTime + (24 * 60 * 60 * 1000));
        Long endTime = d.getTime();

        if (userId == null || templateId == null || startTime.toString() == null || endTime.toString() == null)
            return null;

        String selection = "userid=? and templateId=? and startTime>=? and startTime<?";
        String[] selectionArgs = new String[] { userId.toString(), templateId, startTime.toString(), endTime.toString() };

        return inflateWorkoutLogsFromDB(selection, selectionArgs, null);
    }

    /**
     * Runs a query on the json column and deserializes every row with Gson. Returns null for a
     * null selection and for zero rows, not an empty list, so callers must check for null. A
     * SQLiteException partway keeps the logs read so far; an IllegalStateException from the query
     * or cursor is swallowed and whatever list exists at that point is returned.
     */
    private List<WorkoutLog> inflateWorkoutLogsFromDB(String selection, String[] selectionArgs, String orderBy)
    {
        if (selection == null)
        {
            return null;
        }

        List<WorkoutLog> workouts = null;
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[] { "json" };

        try (Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, null, null, orderBy)) {

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                try {
                    if (cursor.isBeforeFirst()) {
                        workouts = new ArrayList<>();
                        // moveToNext from the before-first position visits row one first, so no
                        // row is skipped.
                        while (cursor.moveToNext()) {
                            String json = cursor.getString(cursor.getColumnIndex("json"));
                            WorkoutLog workoutLog = apiService.getGson().fromJson(json, WorkoutLog.class);
                            workouts.add(workoutLog);
                        }
                    }
                }
                catch (SQLiteException ex)
                {
                    // Return whatever was read before the failure
                }
            }
        }
        catch (IllegalStateException ex)
        {
        }

        return workouts;
    }

    /**
     * Selects logs stored with both complete and needsSync as 'true': finished logs whose latest
     * change has not been confirmed by a server reply.
     */
    private List<WorkoutLog> getLogsThatNeedToBeSynced(Long userId)
    {
        String selection = "userid=? AND complete=? AND needsSync=?";
        String[] selectionArgs = new String[] { userId.toString(), Boolean.TRUE.toString(),
                Boolean.TRUE.toString() };

        return inflateWorkoutLogsFromDB(selection, selectionArgs, null);
    }

    /**
     * Empties every segment tip, stores the log locally with needsSync 'true', then sends it: ids
     * containing "TEMP_" go to the add endpoint, others to the edit endpoint. Both changes are
     * made on the passed object. A null log does nothing, but a log with a null id fails at the
     * contains check. On failure the listener is told and the row keeps needsSync 'true'. userId
     * must be non-null on the edit path, where it is dereferenced.
     */
    public void saveLog(WorkoutLog workoutLog, final Long userId, final WorkoutLogListener listener)
    {
        if (workoutLog != null)
        {
            if (workoutLog.getWorkoutSegments() != null && workoutLog.getWorkoutSegments().size() > 0)
            {
                for (WorkoutSegments segment : workoutLog.getWorkoutSegments())
                {
                    segment.setTip("");
                }
            }
            if (workoutLog.getId().contains("TEMP_"))
            {
                final String tempId = workoutLog.getId();
                updateWorkoutLogInDb(workoutLog, true);

                BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/add", new BBcomApiResponseListener()
                {
                    @Override
                    public void success(BBComAPIRequest request)
                    {
                        WorkoutLog logResponse = listener.parseEntity(request);
                        // replaceLogId must run before this update: the update matches on the
                        // server id, so without the rename it would find no row and the stored log
                        // would keep the temp id and needsSync 'true'.
                        replaceLogId(tempId, logResponse.getId());
                        updateWorkoutLogInDb(logResponse, false);

                        listener.handleResponseEntity(logResponse);

                        // Reporting runs only after the listener has the result, and only when
                        // performance sharing is allowed.
                        if (BBcomApplication.isAllowPerformanceSharing())
                        {
                            ReportingHelper.reportAdjustEvent("t13kvx");
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_LOGGED);
                        }
                    }

                    @Override
                    public void failure(BBComAPIRequest request)
                    {
                        listener.failure(request);
                    }
                });
                // id and gym are cleared so neither is sent in the add request; the id is put back
                // once the JSON is built, but gym stays null on the passed object.
                workoutLog.setId(null);
                workoutLog.setGym(null);
                apiRequest.addParam("workout", APIStringUtils.encode(apiService.getGson().toJson(workoutLog, WorkoutLog.class), "UTF-8"));
                if (userId != null)
                {
                    apiRequest.addParam("userid", userId.toString());
                }
                apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.name());
                apiRequest.addParam("shouldOverwriteWorkoutWithTemplate", Boolean.toString(false));
                // Restoring the id after encoding leaves the request unchanged and lets the caller
                // keep the temp id until success renames the row.
                workoutLog.setId(tempId);
                execute(apiRequest);
            }
            else
            {
                updateWorkoutLogInDb(workoutLog, true);

                BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/edit", new BBcomApiResponseListener()
                {
                    @Override
                    public void success(BBComAPIRequest request)
                    {
                        WorkoutLog logResponse = listener.parseEntity(request);
                        updateWorkoutLogInDb(logResponse, false);
                        listener.handleResponseEntity(logResponse);
                    }
                    @Override
                    public void failure(BBComAPIRequest request)
                    {
                        listener.failure(request);
                    }
                });

                apiRequest.addParam("workout", APIStringUtils.encode(apiService.getGson().toJson(workoutLog, WorkoutLog.class), "UTF-8"));
                apiRequest.addParam("workoutid", workoutLog.getId());
                apiRequest.addParam("userid", userId.toString());
                apiRequest.addParam("units", UnitOfMeasure.IMPERIAL.name());
                execute(apiRequest);
            }
        }
    }

    /**
     * Requests one exercise's one-rep-max history with no table lookup or local storage; start is
     * fixed at "0". A null listener is allowed and the reply is then dropped.
     */
    public void getOneRepMaxHistory(long userId, int exerciseId, boolean isCustom, final OneRepMaxHistoryListener listener)
    {
        BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/getonerepmaxhistory", new BBcomApiResponseListener()
        {
            @Override
            public void success(BBComAPIRequest request)
            {
                if (null != listener) {
                    OneRepMaxHistoryList oneRepMaxHistoryList = listener.parseEntity(request);
                    listener.handleResponseEntity(oneRepMaxHistoryList);
                }
            }

            @Override
            public void failure(BBComAPIRequest request)
            {
                if (null != listener) {
                    listener.failure(request);
                }
            }
        });

        apiRequest.addParam("userid", String.valueOf(userId));
        apiRequest.addParam("exerciseid", String.valueOf(exerciseId));
        apiRequest.addParam("iscustom", String.valueOf(isCustom));
        apiRequest.addParam("start", "0");
        execute(apiRequest);
    }

    /**
     * Temp ids exist only locally, so their row is deleted at once and listener.success gets null
     * instead of a request. Other ids are deleted on the server first; the local row goes only
     * after success, so on failure it stays. workoutId must be non-null.
     */
    public void deleteLog(final String workoutId, final BBcomApiResponseListener listener)
    {
        if (workoutId.contains("TEMP_"))
        {
            deleteLogFromDb(workoutId);
            if (null != listener) {
                listener.success(null);
            }
        }
        else
        {
            BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/delete", new BBcomApiResponseListener()
            {
                @Override
                public void success(BBComAPIRequest request)
                {
                    deleteLogFromDb(workoutId);
                    if (null != listener) {
                        listener.success(request);
                    }
                }

                @Override
                public void failure(BBComAPIRequest request)
                {
                    if (null != listener) {
                        listener.failure(request);
                    }
                }
            });

            apiRequest.addParam("workoutid", workoutId);
            execute(apiRequest);
        }
    }

    /**
     * Deletes every row with this logId inside a transaction; a SQLiteException prints its trace
     * and rolls back.
     */
    private void deleteLogFromDb(String logId)
    {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "DELETE FROM %s WHERE logId=?";
        sql = String.format(sql, BBcomSqlCatalog.WorkoutLog.toString());
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1, logId);

        db.beginTransaction();
        try
        {
            stmt.execute();
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            stmt.close();
        }
    }

    /**
     * Response handler for list requests: runs the optional local wipe, then hands the page to
     * MergeLogsAsyncTask. A null wipeLocal counts as false, and isHeaderDataOnly is true for
     * search requests.
     */
    private class MergeLogsListener implements BBcomApiResponseListener
    {
        WorkoutLogListListener outerListener;
        boolean wipeLocalData = false;
        boolean isHeaderDataOnly;

        private MergeLogsListener(WorkoutLogListListener listener, Boolean wipeLocal, boolean headerDataOnly)
        {
            this.outerListener = listener;
            if (wipeLocal != null)
            {
                wipeLocalData = wipeLocal;
            }
            this.isHeaderDataOnly = headerDataOnly;
        }

        @Override
        public void success(BBComAPIRequest request)
        {
            // The user id, sort and search term are read back from the request's own params, so
            // the request must carry "userid" as a number string for parseLong to succeed.
            long userId = Long.parseLong((String) request.getParam("userid"));
            final String sort = (String) request.getParam("sort");
            final String searchTerm = (String) request.getParam("searchterm");

            SortType sortType = SortType.NEWEST;
            // Only a sort value equal to WorkoutSearchSortName's sort field picks NAME; any other
            // value, including a missing one, merges by NEWEST.
            if (SortType.WorkoutSearchSortName.getSortField().equals(sort))
            {
                sortType = SortType.NAME;
            }

            WorkoutLogList workoutLogList = apiService.getGson().fromJson(request.getResponse().getData(), WorkoutLogList.class);

            // The wipe runs only on the first page (startRow 0), when wiping was asked for and the
            // server sent at least one log. It deletes synced rows and loads the remaining rows,
            // those with needsSync 'true', as the local list to merge; holding the lock keeps a
            // running merge from reading the list mid-reload.
            if (workoutLogList.getStartRow() == 0 && wipeLocalData && workoutLogList.getWorkouts() != null && workoutLogList.getWorkouts().size() > 0)
            {
                synchronized (LOG_MERGE_SYNC_GATEKEEPER)
                {
                    clearOutLocalSyncedLogs(userId);
                    localLogsToMerge = getWorkoutsByUserFromDb(userId, sortType, searchTerm);
                }
            }

            // Merging, counting and writing run on the shared thread pool, off the thread that
            // called success; resultKey passes back to the outer listener unchanged.
            new MergeLogsAsyncTask(outerListener, request.getResultKey(), userId, sortType, isHeaderDataOnly)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, workoutLogList);
        }

        @Override
        public void failure(BBComAPIRequest request)
        {
            // Failures go straight to the outer listener; no merge runs and localLogsToMerge is
            // left as it was.
            outerListener.failure(request);
        }
    }

    /**
     * Merges one remote page with pending local logs on a background thread and reports the merged
     * list on the main thread through onPostExecute.
     */
    private class MergeLogsAsyncTask extends AsyncTask<WorkoutLogList, Void, WorkoutLogList>
    {
        WorkoutLogListListener outerListener;
        Integer resultKey;
        long userId;
        SortType sortType;
        /**
         * Set from the constructor's gettingHeaderDataOnly: true when the page holds header data
         * only, so each remote log placed in the result must be fetched in full.
         */
        boolean needToFetchFullData;

        private MergeLogsAsyncTask(WorkoutLogListListener listener, Integer resultKey, long userId, SortType sortType, boolean gettingHeaderDataOnly)
        {
            outerListener = listener;
            this.resultKey = resultKey;
            this.userId = userId;
            this.sortType = sortType;
            needToFetchFullData = gettingHeaderDataOnly;
        }

        @Override
        protected WorkoutLogList doInBackground(WorkoutLogList... params)
        {
            WorkoutLogList workoutLogList = params[0];

            // Counted before merging and added to the server's totalRows at the end.
            int uncompletedCount = getUncompletedCount(userId);

            Comparator<WorkoutLog> comparator;
            // sortType is never null here, since MergeLogsListener always passes NEWEST or NAME.
            if (sortType.equals(SortType.NEWEST))
            {
                comparator = new WorkoutLogNewestComparator();
            }
            else
            {
                comparator = new WorkoutLogAlphaComparator();
            }

            final List<WorkoutLog> logsToReturn = new ArrayList<>();
            List<String> logIdsThatNeedFullData = null;
            // The id list exists only for header-only pages, so the later check picks the full
            // fetch for those and the table write for all others.
            if (needToFetchFullData)
            {
                logIdsThatNeedFullData = new ArrayList<>();
            }
            if (workoutLogList != null && workoutLogList.getWorkouts() != null && workoutLogList.getWorkouts().size()  > 0)
            {
                List<WorkoutLog> remoteLogs = workoutLogList.getWorkouts();

                // A two-way merge of lists assumed to share the comparator's order; the local list
                // came from the table in pickSortField order. Each step takes the head of the
                // local list: if it ranks before the current remote log it is emitted and the
                // remote index stays; if it has the same id, the local copy replaces the remote
                // one and both advance; otherwise the remote log is emitted. Example: local [x,
                // a], remote [a, b], x ranked first: x, then local a, then b.
                if (localLogsToMerge != null)
                {
                    synchronized (LOG_MERGE_SYNC_GATEKEEPER)
                    {
                        WorkoutLog localLog = null, remoteLog = null;
                        // The remote index only advances once the current remote log has been placed
                        for (int i = 0; i < remoteLogs.size(); )
                        {
                            remoteLog = remoteLogs.get(i);

                            if (localLogsToMerge.size() > 0)
                            {
                                localLog = localLogsToMerge.get(0);
                            }
                            else
                            {
                                localLog = null;
                            }

                            // A compare result below zero means the local log ranks first; zero or
                            // more falls through to the id check.
                            if (localLog != null && comparator.compare(localLog, remoteLog) < 0)
                            {
                                logsToReturn.add(localLog);
                                localLogsToMerge.remove(0);
                                continue;
                            }

                            String localLogId = null;
                            if (localLog != null)
                            {
                                localLogId = localLog.getId();
                            }
                            String remoteLogId = null;
                            if (remoteLog != null)
                            {
                                remoteLogId = remoteLog.getId();
                            }

                            if (!TextUtils.isEmpty(localLogId) && !TextUtils.isEmpty(remoteLogId) && Objects.equals(localLogId, remoteLogId))
                            {
                                logsToReturn.add(localLog);
                                localLogsToMerge.remove(0);
                            }
                            else
                            {
                                logsToReturn.add(remoteLog);
                                // Remote logs are queued for a full fetch only on header-only
                                // pages; local copies never are.
                                if (remoteLogId != null && logIdsThatNeedFullData != null)
                                {
                                    logIdsThatNeedFullData.add(remoteLogId);
                                }
                            }
                            i++;
                        }
                        // A short remote page means the remaining local logs belong at the end
                        if (remoteLogs.size() < 25 && localLogsToMerge.size() > 0)
                        {
                            logsToReturn.addAll(localLogsToMerge);
                            localLogsToMerge.clear();
                        }
                    }
                }
                else
                {
                    // Without a local list the remote page passes through unchanged.
                    logsToReturn.addAll(remoteLogs);
                }

            }
            else
            {
                // An empty or missing remote page flushes all pending local logs into the result.
                if (localLogsToMerge != null)
                {
                    synchronized (LOG_MERGE_SYNC_GATEKEEPER)
                    {
                        logsToReturn.addAll(localLogsToMerge);
                        localLogsToMerge.clear();
                    }
                }
            }

            // Header-only pages skip the table write here, since FetchFullDataAsync saves the full
            // logs it fetches. Otherwise each log not from cache is written with needsSync
            // 'false', which leaves merged local copies untouched.
            if (needToFetchFullData && logIdsThatNeedFullData != null)
            {
                new FetchFullDataAsync().executeOnExecutor(THREAD_POOL_EXECUTOR, logIdsThatNeedFullData);
            }
            else
            {
                saveWorkoutLogsToDb(logsToReturn, userId);
            }

            WorkoutLogList list = new WorkoutLogList();
            list.setWorkouts(logsToReturn);
            list.setNumRows(logsToReturn.size());
            if (workoutLogList != null)
            {
                list.setStartRow(workoutLogList.getStartRow());
                // Example: a server totalRows of 40 with 2 incomplete rows in the table gives 42.
                list.setTotalRows(workoutLogList.getTotalRows() + uncompletedCount);
            }
            else
            {
                // Reached only when no page arrived; the total is then just the number of logs
                // returned.
                list.setStartRow(0);
                list.setTotalRows(logsToReturn.size());
            }
            return list;
        }

        @Override
        protected void onPostExecute(WorkoutLogList workoutLogList)
        {
            // The listener gets the merged list together with the original request's resultKey.
            outerListener.success(workoutLogList, resultKey);
        }
    }

    /**
     * Fetches full logs for a list of ids with one request per id, all sent before waiting, and
     * stores the replies in the table, waiting at most two minutes from the task's start.
     */
    private class FetchFullDataAsync extends AsyncTask<List<String>, Void, Void>
    {
        @Override
        protected Void doInBackground(List<String>... params)
        {
            List<String> ids = params[0];
            // Synchronized because response callbacks add to it while this task reads it after the
            // wait.
            List<WorkoutLog> updatedLogs = Collections.synchronizedList(new ArrayList<WorkoutLog>());

            //Give a limit to this request by only executing it for 2 mins
            long executionLimit = System.currentTimeMillis() + (60 * 1000 * 2);

            if (ids != null && ids.size() > 0)
            {
                // One count per id; each reply, success or failure, counts down once.
                final CountDownLatch pending = new CountDownLatch(ids.size());
                for (String id : ids)
                {
                    WorkoutLogListener responseLlistener = new WorkoutLogListener()
                    {
                        @Override
                        public void handleResponseEntity(WorkoutLog entity)
                        {
                            updatedLogs.add(entity);
                            pending.countDown();
                        }

                        @Override
                        public void failure(BBComAPIRequest request)
                        {
                            pending.countDown();
                        }
                    };
                    BBComAPIRequest apiRequest = new BBComAPIRequest(WORKOUT_API_HOST, "/workout/get", responseLlistener);
                    apiRequest.addParam("workoutid", id);
                    WorkoutLogDao.this.execute(apiRequest);
                }

                // Waits until every id has answered or two minutes have passed.
                try
                {
                    // The wait is measured against executionLimit, so time spent building requests
                    // counts against the two minutes; if that time has passed, await returns at
                    // once. Replies arriving after the wait are added to updatedLogs but are not
                    // saved by this task.
                    pending.await(executionLimit - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException e)
                {
                    // Restores the interrupt flag and goes on to save whatever replies arrived.
                    Thread.currentThread().interrupt();
                }
            }

            if (updatedLogs.size() > 0)
            {
                // The user id for the write comes from the first fetched log, or 0 when it has
                // none; every log in the batch is stored under it.
                WorkoutLog userIdLog = updatedLogs.get(0);
                long userId = 0;
                if (userIdLog.getUserId() != null)
                {
                    userId = userIdLog.getUserId();
                }
                saveWorkoutLogsToDb(updatedLogs, userId);
            }

            return null;
        }
    }
}
