/*
 * Loads a user's workout logs as a paged WorkoutLogList, serving them from the local SQLite table
 * when it has matching rows and otherwise calling either the list-by-user or the search endpoint.
 * A successful network page is merged in sort order with logs kept locally in localLogsToMerge.
 * Remote-only logs are then re-fetched one by one in a background task and written back to the
 * table. localLogsToMerge is shared between loads and guarded by LOG_MERGE_SYNC_GATEKEEPER; the
 * setters must be called before loadInBackground, which reads ignoreCache and userId without
 * defaults.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListListener;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.data.entity.entity_utils.WorkoutLogAlphaComparator;
import com.ralberex.mobile.data.entity.entity_utils.WorkoutLogNewestComparator;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.sql.BBcomSqlCatalog;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class WorkoutLogListLoader extends BBcomAsyncLoader<WorkoutLogList> {

    /**
     * Query inputs set through the setters; a null field is simply left out of the request
     * parameters.
     */
    private Long userId;
    private String searchString;
    private SortType sortType;
    private Integer startRow;
    private Integer numRows;
    private Boolean complete;
    /**
     * Unboxed in loadInBackground, so it has to be set before a load starts.
     */
    private Boolean ignoreCache;
    /**
     * Local logs still waiting to be interleaved with server pages. The merge consumes them from
     * the front, and they persist across loads, so a later page continues where the previous merge
     * stopped.
     */
    private volatile List<WorkoutLog> localLogsToMerge;
    /**
     * Monitor object used both when refilling localLogsToMerge and when merging from it, so a
     * merge never sees a half-rebuilt list.
     */
    private final Boolean LOG_MERGE_SYNC_GATEKEEPER = true;
    /**
     * Only when true does a first remote page delete synced local rows and reload the remaining
     * local logs for merging.
     */
    private boolean wipeLocalData = false;

    public WorkoutLogListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public WorkoutLogList loadInBackground() {

        // Stays null when the cache is empty and the network gives no usable 200 response.
        WorkoutLogList entity = null;
        BBComAPIRequest request = null;
        List<WorkoutLog> cachedLogs = null;

        //If this should go straight to the network, let's not do a database call
        if(!ignoreCache && userId != null) {
            cachedLogs = getWorkoutsByUserFromDb(userId, sortType, searchString);
        }
        // Cache hit: the whole local result is returned as one page, with totalRows and numRows
        // both equal to its size, and no request is made.
        if(cachedLogs != null && cachedLogs.size() > 0) {
            entity = new WorkoutLogList();
            entity.setWorkouts(cachedLogs);
            entity.setTotalRows(cachedLogs.size());
            entity.setNumRows(cachedLogs.size());
        } else {

            //If the data is being requested by date without a search term, list the user's workouts; otherwise search
            if(sortType == SortType.NEWEST && TextUtils.isEmpty(searchString)) {
                request = new BBComAPIRequest("https://workout-api.example", "/workout/getworkoutsbyuser");
                request.addParam("userid", userId.toString());
                if (startRow != null) {
                    request.addParam("startrow", startRow.toString());
                }

                if (sortType != null) {
                    request.addParam("sort", sortType.toString());
                }

                if (numRows != null) {
                    request.addParam("numRows", numRows.toString());
                }

                //Units are always requested as imperial
                request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));

                if(complete != null) {
                    request.addParam("complete", complete.toString());
                }

                // Same TTL value on both endpoints, handed to the request for the service's
                // response caching.
                request.setTtl(10080L);

            } else {
                request = new BBComAPIRequest("https://workout-api.example", "/workout/search");
                request.addParam("searchtype", "workout");

                if(!TextUtils.isEmpty(searchString)) {
                    request.addParam("searchterm", searchString);
                }

                if(userId != null) {
                    request.addParam("userid", userId.toString());
                }

                if(complete != null) {
                    request.addParam("complete", complete.toString());
                }

                if (sortType != null) {
                    request.addParam("sort", sortType.toString());
                }

                if (startRow != null) {
                    request.addParam("startrow", startRow.toString());
                }

                if (numRows != null) {
                    request.addParam("numrows", numRows.toString());
                }

                //Units are always requested as imperial
                request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
                // Sent only on the search endpoint, always as the string "true".
                request.addParam("userdata", String.valueOf(true));

                request.setTtl(10080L);
            }

            if (request != null) {

                // Blocks this loader thread until the service returns the request with its
                // response attached; ignoreCache is passed through to the service.
                request = apiService.executeAndWait(request, ignoreCache.booleanValue());

                if (request.getResponse() != null) {
                    if (request.getResponse().getData() != null) {

                        // Any status other than 200, or a body Gson cannot map, leaves entity
                        // null.
                        if (request.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Gson gson = apiService.getGson();
                            entity = gson.fromJson(request.getResponse().getData(), WorkoutLogList.class);
                            if (entity != null) {

                                //On the first page, drop the synced local logs and reload the rest for merging
                                if(entity.getStartRow() == 0) {

                                    // An empty first page leaves local rows untouched, so a server
                                    // that returns nothing cannot wipe the cache.
                                    if (wipeLocalData && entity.getWorkouts() != null && entity.getWorkouts().size() > 0) {
                                        // Delete and reload happen under the lock, so a merge
                                        // running at the same time sees either the old list or the
                                        // fully reloaded one.
                                        synchronized (LOG_MERGE_SYNC_GATEKEEPER) {
                                            clearOutLocalSyncedLogs(userId);
                                            localLogsToMerge = getWorkoutsByUserFromDb(userId, sortType, searchString);
                                        }
                                    }
                                }

                                //Merge the logs retrieved from the DB
                                entity = getMergedList(entity, true);
                            }
                        }
                    }
                }
            }
        }

        return entity;
    }

    /**
     * Removes the user's rows already marked as synced, keeping those still flagged for upload.
     */
    private void clearOutLocalSyncedLogs(Long userId) {
        SQLiteDatabase db = apiService.getWritableDatabase();
        // needsSync is stored as the text "true" or "false" (see saveWorkoutLogToDb), so the
        // literal compares against that string form.
        String sql = String.format("DELETE FROM %s WHERE userId=? AND needsSync='%s'", BBcomSqlCatalog.WorkoutLog.toString(), String.valueOf(false));

        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindLong(1, userId);

        if (db.isOpen()) {
            // If execute throws, setTransactionSuccessful is skipped, and endTransaction then
            // rolls the delete back; the exception is only printed.
            db.beginTransaction();
            try {
                statement.execute();
                db.setTransactionSuccessful();

            } catch (SQLiteException exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
                statement.close();
            }
        }
    }

    /**
     * Get a list of workouts from the DB
     * @param userId user's id
     * @param sort sort type
     * @param searchTerm query value
     * @return list
     */
    public List<WorkoutLog> getWorkoutsByUserFromDb(Long userId, SortType sort, String searchTerm) {

        // Null when no row matches, because inflateWorkoutLogsFromDB returns null for an empty
        // cursor.
        List<WorkoutLog> workouts;

        // Without a term, all of the user's rows are returned; with one, the name must contain it,
        // e.g. "leg" becomes the LIKE pattern "%leg%".
        if(TextUtils.isEmpty(searchTerm)) {
            String[] args = {
                    userId.toString()
            };
            workouts = inflateWorkoutLogsFromDB("userid=?", args, pickSortField(sort));
        } else {
            String[] args = {
                    "%" + searchTerm + "%",
                    userId.toString()
            };
            workouts = inflateWorkoutLogsFromDB("name like ? and userId=?", args, pickSortField(sort));
        }

        // Cross-checks against the completed logs still pending upload so the returned copies
        // carry the needsSync flag.
        List<WorkoutLog> logsThatNeedToBeSynced = getLogsThatNeedToBeSynced(userId);
        if(workouts != null && logsThatNeedToBeSynced != null && logsThatNeedToBeSynced.size() > 0) {
            List<String> idsToCheck = new ArrayList<>();
            for(WorkoutLog log: logsThatNeedToBeSynced) {
                String logId = log.getId();
                if(!TextUtils.isEmpty(logId)) {
                    idsToCheck.add(logId);
                }
            }
            // This marking only runs when at least one pending log exists: each returned log is
            // then tagged as cached, and those whose id is pending also get needsSync set.
            for(WorkoutLog log: workouts) {
                log.setIsFromCache(true);
                String logId = log.getId();
                if(!TextUtils.isEmpty(logId) && idsToCheck.contains(logId)) {
                    log.setNeedsSync(true);
                }
            }
        }

        return workouts;
    }

    /**
     * Get a list of workout logs that need to be synced
     * @param userId the ID of the user
     * @return a list of them
     */
    public List<WorkoutLog> getLogsThatNeedToBeSynced(Long userId) {
        // complete and needsSync are both stored as text, so they are matched against
        // Boolean.TRUE's string "true".
        String[] args = {
                userId.toString(),
                Boolean.TRUE.toString(),
                Boolean.TRUE.toString()
        };

        return inflateWorkoutLogsFromDB("userid=? AND complete=? AND needsSync=?", args, null);
    }

    /**
     * Get workout logs from DB based on params
     * @param whereClause selection
     * @param selectionTerms where values
     * @param sortString how the data should be sorted
     * @return built list from DB
     */
    private List<WorkoutLog> inflateWorkoutLogsFromDB(String whereClause, String[] selectionTerms, String sortString) {

        // Null unless the cursor has at least one row; a failure partway through keeps the logs
        // already read.
        List<WorkoutLog> workouts = null;
        SQLiteDatabase db = apiService.getReadableDatabase();
        String[] columns = {
                "json"
        };

        // Only the stored JSON column is read; each row is rebuilt from it rather than from the
        // separate columns. A null sortString adds no ORDER BY.
        Cursor cur = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, whereClause, selectionTerms, null, null, sortString);
        if(cur != null) {
            try {
                if (!cur.isClosed() && cur.getCount() > 0) {
                    try {
                        // Reads only from a cursor still positioned before its first row, so
                        // moveToNext visits every row once.
                        if (cur.isBeforeFirst()) {
                            workouts = new ArrayList<>();
                            Gson gson = new Gson();
                            while (cur.moveToNext()) {
                                workouts.add(gson.fromJson(cur.getString(cur.getColumnIndex("json")), WorkoutLog.class));
                            }
                        }
                    } catch (SQLiteException ex) {
                        //Keep whatever was read before the failure
                    }
                }
            } catch (IllegalStateException ex) {
                //The cursor can no longer be used; return whatever was read
            } finally {
                // The cursor is closed on every path, including after either caught exception.
                if(cur != null && !cur.isClosed()) {
                    cur.close();
                }
            }
        }

        return workouts;
    }

    /**
     * Counts the user's stored logs whose complete text is 'false'; the merge adds this count to
     * the server's total rows.
     */
    private int getUncompletedCount(Long userId) {

        int count = 0;
        SQLiteDatabase db = apiService.getReadableDatabase();
        String[] columns = {
                "count(*)"
        };

        Cursor cur = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, "userId=? AND complete='false'", new String[]{String.valueOf(userId)}, null, null, null);
        if(cur != null && cur.getCount() > 0) {
            try {
                // count(*) yields exactly one row, so moving to the first row and reading column 0
                // gives the count; on SQLiteException the count stays 0.
                cur.moveToFirst();
                count = cur.getInt(0);
            } catch (SQLiteException ex) {

            } finally {
                cur.close();
            }
        }

        return count;
    }

    /**
     * Save an individual workout log to the database
     * @param workoutLog the workout log to save
     * @param userId the ID of the user who does the workout
     * @param jsonString the JSON String, if available
     * @param needsSync whether or not this should be synced to the server
     */
    public void saveWorkoutLogToDb(WorkoutLog workoutLog, Long userId, String jsonString, boolean needsSync) {

        // Logs without an id are skipped entirely, since logId is what ties a row to its server
        // log.
        if(workoutLog != null && !TextUtils.isEmpty(workoutLog.getId())) {
            //Place workout into the DB
            ContentValues cv = new ContentValues();
            cv.put("logId", workoutLog.getId());
            cv.put("templateId", workoutLog.getTemplateId());
            cv.put("userId", userId);
            cv.put("startTime", workoutLog.getStartTime());
            // Stored as "true" or "false" text, which is the form the complete=? and
            // complete='false' queries expect.
            cv.put("complete", workoutLog.getComplete().toString());
            cv.put("needsSync", Boolean.toString(needsSync));
            cv.put("json", jsonString);
            cv.put("name", workoutLog.getName());

            SQLiteDatabase db = apiService.getWritableDatabase();
            if(db.isOpen()) {
                try {
                    // If the insert breaks a table constraint, CONFLICT_ABORT makes it fail
                    // without touching the existing row; the resulting SQLiteException is caught
                    // and printed.
                    db.insertWithOnConflict(BBcomSqlCatalog.WorkoutLog.toString(), null, cv, SQLiteDatabase.CONFLICT_ABORT);
                } catch (SQLiteException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Insert into the DB a list of logs
     * @param logList the list to be inserted
     * @param userId the ID of the user
     */
    public void saveWorkoutLogsToDb(List<WorkoutLog> logList, Long userId) {

        // Iterates over a copy of the list; logs flagged as from the cache are not written back,
        // and every other log is saved with needsSync false and its own Gson JSON.
        if (logList != null && logList.size() > 0) {

            //Skip logs that were returned from the cache
            List<WorkoutLog> listToInsert = new ArrayList<>(logList);
            Gson gson = new Gson();

            for (WorkoutLog log: listToInsert) {
                if(!log.getIsFromCache()) {
                    saveWorkoutLogToDb(log, userId, gson.toJson(log, WorkoutLog.class), false);
                }
            }
        }
    }

    /**
     * Maps a sort to an ORDER BY clause. A null sort gives null and any enum value other than
     * NEWEST or NAME gives "", and both leave the query unordered.
     */
    private String pickSortField(SortType sort) {

        String sortString = "";
        if(sort != null) {
            switch (sort) {
                case NEWEST: {
                    sortString = "startTime desc";
                    break;
                }
                case NAME: {
                    sortString = "name";
                    break;
                }
            }
        } else {
            sortString = null;
        }

        return sortString;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setIgnoreCache(Boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setWipeLocalData(boolean wipeLocalData) {
        this.wipeLocalData = wipeLocalData;
    }

    /**
     * Merge local logs with the data received from the server to create an interleaved list of logs
     * Ex: Local Logs: 3, 2, 1 ; Remote Logs: 5, 4, 1 (already exists locally) ; Result: 5, 4, 3, 2, 1
     *
     * The FetchFullDataAsync task is called at the end which grabs all the logs from the API that don't exist in the cache
     * and saves them to the DB.
     * @param entity the data from the server
     * @return the merged list
     */
    private WorkoutLogList getMergedList(WorkoutLogList entity, boolean needToFetchFullData) {

        // Never changes, so the head of localLogsToMerge is always read; each removal shifts the
        // next local log to index 0.
        int allLocalLogsIndex = 0;
        // Read before merging and added to the server's total, e.g. a total of 40 with 3
        // incomplete local logs reports 43.
        int incompletedCount = getUncompletedCount(userId);
        // Raw comparator: a negative result means the local log sorts ahead of the remote one. Any
        // sort other than NEWEST, including null, compares alphabetically.
        Comparator comparator = SortType.NEWEST.equals(sortType) ? new WorkoutLogNewestComparator() : new WorkoutLogAlphaComparator();

        List<WorkoutLog> mergedList = new ArrayList<>();
        // Stays null when no full fetch is wanted, which later selects saving the merged list
        // directly.
        List<String> idsToFetchFullData = null;
        if(needToFetchFullData) {
            idsToFetchFullData = new ArrayList<>();
        }

        if(entity != null && entity.getWorkouts() != null && entity.getWorkouts().size() > 0) {

            List<WorkoutLog> remoteList = entity.getWorkouts();
            if (localLogsToMerge != null) {
                synchronized (LOG_MERGE_SYNC_GATEKEEPER) {
                    int i = 0;
                    // Trace with NEWEST, local 3,2,1 and remote 5,4,1: 5 and 4 are added and
                    // queued for fetching; local 3 and 2 each sort ahead of remote 1 and are
                    // inserted; then local 1 matches remote 1's id. Result: 5,4,3,2,1.
                    while (i < remoteList.size()) {
                        WorkoutLog item = remoteList.get(i);
                        WorkoutLog localLog = localLogsToMerge.size() > 0 ? localLogsToMerge.get(allLocalLogsIndex) : null;

                        // The continue skips i++, so the same remote log is compared again against
                        // the next local head.
                        if (localLog != null && comparator.compare(localLog, item) < 0) {
                            //Insert the local log and compare the same remote log again
                            mergedList.add(localLog);
                            localLogsToMerge.remove(0);
                            continue;
                        }

                        //The first item in the query may not be the one we want for merging, so let's ID check.
                        String localId = localLog != null ? localLog.getId() : null;
                        String remoteId = item != null ? item.getId() : null;
                        // Same log on both sides: the local copy is kept and consumed, and the
                        // remote one is neither added nor fetched.
                        if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(remoteId) && localId.equals(remoteId)) {

                            mergedList.add(localLog);
                            localLogsToMerge.remove(0);
                        } else {

                            // A remote log not matched locally is added as is, and its id is
                            // queued for the full-data fetch.
                            mergedList.add(item);
                            if (remoteId != null && idsToFetchFullData != null) {
                                idsToFetchFullData.add(remoteId);
                            }
                        }
                        i++;
                    }

                    //A short remote page means its end was reached, so append the remaining local logs
                    if (remoteList.size() < 25 && localLogsToMerge.size() > 0) {
                        mergedList.addAll(localLogsToMerge);
                        localLogsToMerge.clear();
                    }
                }
            } else {
                mergedList.addAll(remoteList);
            }
        } else if(localLogsToMerge != null){
            synchronized (LOG_MERGE_SYNC_GATEKEEPER) {
                mergedList.addAll(localLogsToMerge);
                localLogsToMerge.clear();
            }
        }

        // idsToFetchFullData is non-null exactly when needToFetchFullData is true, so the else
        // branch saves the merged list instead.
        if(needToFetchFullData && idsToFetchFullData != null) {

            new FetchFullDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, idsToFetchFullData);
        } else {
            saveWorkoutLogsToDb(mergedList, userId);
        }

        //Set values that need to be reset
        WorkoutLogList result = new WorkoutLogList();
        result.setWorkouts(mergedList);
        result.setNumRows(mergedList.size());

        if(entity != null) {
            result.setStartRow(entity.getStartRow());
            result.setTotalRows(entity.getTotalRows() + incompletedCount);
        } else {
            result.setStartRow(0);
            result.setTotalRows(mergedList.size());
        }

        return result;
    }

    /**
     * Fetch the full workout data from the API, given a list of workout log IDs
     */
    private class FetchFullDataAsync extends AsyncTask<List<String>, Void, Void> {

        @Override
        protected Void doInBackground(List<String>... params) {

            // Sends one blocking /workout/get request per id, in order; only 200 responses are
            // parsed and collected.
            List<String> idsToFetchFullData = params[0];
            List<WorkoutLog> logsToUpdate = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            long endTime = startTime + 120000; //Keep waiting two minutes to get all the calls back

            if (idsToFetchFullData != null && idsToFetchFullData.size() > 0) {
                for (String workoutId : idsToFetchFullData) {
                    BBComAPIRequest getWorkoutRequest = new BBComAPIRequest("/workout/get");
                    getWorkoutRequest.addParam("workoutid", workoutId);
                    getWorkoutRequest = apiService.executeAndWait(getWorkoutRequest, false);
                    if (getWorkoutRequest.getResponse() != null && getWorkoutRequest.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        logsToUpdate.add(apiService.getGson().fromJson(getWorkoutRequest.getResponse().getData(), WorkoutLog.class));
                    }
                }
                // Polls once a second while fewer logs were collected than ids were requested,
                // stopping at the two-minute deadline.
                while (logsToUpdate.size() < idsToFetchFullData.size() && System.currentTimeMillis() < endTime) {
                    SystemClock.sleep(1000);
                }
            }

            if (logsToUpdate.size() > 0) {
                WorkoutLog firstLog = logsToUpdate.get(0);
                // All fetched logs are saved under the first log's user id, or 0 when it carries
                // none.
                long userId = firstLog.getUserId() != null ? firstLog.getUserId() : 0;
                saveWorkoutLogsToDb(logsToUpdate, userId);
            }

            return null;
        }
    }

    /**
     * Runs the same merge as getMergedList, but with the user id and sort captured when the task
     * is built, and delivers the result to a listener tagged with a key.
     */
    private class MergeLogsAsyncTask extends AsyncTask<WorkoutLogList, Void, WorkoutLogList> {

        WorkoutLogListListener outerListener;
        Integer resultKey;
        long userId;
        SortType sortType;
        boolean needToFetchFullData;

        private MergeLogsAsyncTask(WorkoutLogListListener listener, Integer key, long userId, SortType sortType, boolean needToFetchFullData) {
            this.outerListener = listener;
            this.resultKey = key;
            this.userId = userId;
            this.sortType = sortType;
            this.needToFetchFullData = needToFetchFullData;
        }

        @Override
        protected WorkoutLogList doInBackground(WorkoutLogList... params) {

            WorkoutLogList entity = params[0];

            int allLocalLogsIndex = 0;
            int incompletedCount = getUncompletedCount(userId);
            // sortType is dereferenced here, so it must be non-null when the task is created.
            Comparator comparator = sortType.equals(SortType.NEWEST) ? new WorkoutLogNewestComparator() : new WorkoutLogAlphaComparator();

            List<WorkoutLog> mergedList = new ArrayList<>();
            List<String> idsToFetchFullData = null;
            if(needToFetchFullData) {
                idsToFetchFullData = new ArrayList<>();
            }

            if(entity != null && entity.getWorkouts() != null && entity.getWorkouts().size() > 0) {

                List<WorkoutLog> remoteList = entity.getWorkouts();
                if (localLogsToMerge != null) {
                    synchronized (LOG_MERGE_SYNC_GATEKEEPER) {
                        int i = 0;
                        while (i < remoteList.size()) {
                            WorkoutLog item = remoteList.get(i);
                            WorkoutLog localLog = localLogsToMerge.size() > 0 ? localLogsToMerge.get(allLocalLogsIndex) : null;

                            if (localLog != null && comparator.compare(localLog, item) < 0) {
                                //Insert the local log and compare the same remote log again
                                mergedList.add(localLog);
                                localLogsToMerge.remove(0);
                                continue;
                            }

                            //The first item in the query may not be the one we want for merging, so let's ID check.
                            String localId = localLog != null ? localLog.getId() : null;
                            String remoteId = item != null ? item.getId() : null;
                            if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(remoteId) && localId.equals(remoteId)) {

                                mergedList.add(localLog);
                                localLogsToMerge.remove(0);
                            } else {

                                mergedList.add(item);
                                if (remoteId != null && idsToFetchFullData != null) {
                                    idsToFetchFullData.add(remoteId);
                                }
                            }
                            i++;
                        }

                        //A short remote page means its end was reached, so append the remaining local logs
                        if (remoteList.size() < 25 && localLogsToMerge.size() > 0) {
                            mergedList.addAll(localLogsToMerge);
                            localLogsToMerge.clear();
                        }
                    }
                } else {
                    mergedList.addAll(remoteList);
                }
            } else if(localLogsToMerge != null){
                synchronized (LOG_MERGE_SYNC_GATEKEEPER) {
                    mergedList.addAll(localLogsToMerge);
                    localLogsToMerge.clear();
                }
            }

            if(needToFetchFullData && idsToFetchFullData != null) {

                new FetchFullDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, idsToFetchFullData);
            } else {
                saveWorkoutLogsToDb(mergedList, userId);
            }

            //Set values that need to be reset
            WorkoutLogList result = new WorkoutLogList();
            result.setWorkouts(mergedList);
            result.setNumRows(mergedList.size());

            if(entity != null) {
                result.setStartRow(entity.getStartRow());
                result.setTotalRows(entity.getTotalRows() + incompletedCount);
            } else {
                result.setStartRow(0);
                result.setTotalRows(mergedList.size());
            }

            return result;
        }

        @Override
        protected void onPostExecute(WorkoutLogList entity) {
            // Runs on the main thread after doInBackground; the key lets the listener tell apart
            // results from several tasks.
            outerListener.success(entity, resultKey);
        }
    }
}
