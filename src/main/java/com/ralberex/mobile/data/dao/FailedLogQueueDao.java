/*
 * Keeps a local retry queue in the SQLite table failedLogsQueue for workout logs that failed to
 * sync, one row per log, with an attempt count and a next_sync_time that moves forward on each
 * attempt. addLogToFailedLogQueue inserts a row pointing at the log's primary key obtained from
 * WorkoutLogDao, or returns the row already queued; updateLogInFailedLogQueue bumps the count and
 * schedules the next try from THROTTLES_ARRAY; getLogsToSync returns the rows now due, and
 * deleteLogFromFailedQueue removes a log. Reads are scoped to apiService's current user ID and
 * return null when there is no service or that ID is 0.
 */
package com.ralberex.mobile.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.FailedLogQueuePersistenceEntity;
import com.ralberex.mobile.data.entity.WorkoutLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FailedLogQueueDao extends BBcomDao {

    public FailedLogQueueDao(BBcomApiService apiService) {
        super(apiService);
    }

    /* Retry throttles, in milliseconds. */
    public final long ATTEMPT_RETRY_THROTTLE_0 = 0L;
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; the later throttles are ten minutes, thirty
     * minutes, two hours and one day.
     */
    public final long ATTEMPT_RETRY_THROTTLE_1 = 5L * 60L * 1000L;
    public final long ATTEMPT_RETRY_THROTTLE_2 = 10L * 60L * 1000L;
    public final long ATTEMPT_RETRY_THROTTLE_3 = 30L * 60L * 1000L;
    public final long ATTEMPT_RETRY_THROTTLE_4 = 2L * 60L * 60L * 1000L;
    public final long ATTEMPT_RETRY_THROTTLE_5 = 24L * 60L * 60L * 1000L;
    public final int MAX_RETRIES = 6;
    /**
     * Indexed by attempt count: a row with attempt_count n is next due THROTTLES_ARRAY[n] after it
     * was last written, so counts 0 through 5 wait 0 ms, 5 min, 10 min, 30 min, 2 h and 24 h.
     */
    public final long[] THROTTLES_ARRAY = new long[] { ATTEMPT_RETRY_THROTTLE_0, ATTEMPT_RETRY_THROTTLE_1, ATTEMPT_RETRY_THROTTLE_2,
            ATTEMPT_RETRY_THROTTLE_3, ATTEMPT_RETRY_THROTTLE_4, ATTEMPT_RETRY_THROTTLE_5 };

    private final String TABLE_NAME = "failedLogsQueue";
    private final String COLUMN_ID = "_id";
    private final String COLUMN_USER_ID = "user_id";
    private final String COLUMN_LOG_ID = "log_id";
    private final String COLUMN_START_TIME = "workout_start_time";
    private final String COLUMN_FOREIGN_KEY = "workout_log_table_id";
    private final String COLUMN_ATTEMPT_COUNT = "attempt_count";
    private final String COLUMN_NEXT_SYNC = "next_sync_time";

    /**
     * This column order fixes the cursor indexes 0 to 6 read in getFailedLogEntry and
     * getLogsToSync.
     */
    private final String[] ALL_COLUMNS_ARRAY = new String[]{COLUMN_ID, COLUMN_USER_ID, COLUMN_LOG_ID, COLUMN_START_TIME, COLUMN_FOREIGN_KEY, COLUMN_ATTEMPT_COUNT, COLUMN_NEXT_SYNC};

    /**
     * Returns null for a null log or empty ID, the existing row if the log is already queued,
     * otherwise the newly inserted row as re-read from the table.
     */
    public FailedLogQueuePersistenceEntity addLogToFailedLogQueue(WorkoutLog failedLog) {
        FailedLogQueuePersistenceEntity newFailedWorkoutLogEntry = null;

        if (failedLog == null || TextUtils.isEmpty(failedLog.getId())) {
            return newFailedWorkoutLogEntry;
        }

        // Do not add to log queue if log is already in queue
        newFailedWorkoutLogEntry = getFailedLogEntry(failedLog.getId());
        if (newFailedWorkoutLogEntry != null) {
            return newFailedWorkoutLogEntry;
        }

        WorkoutLogDao workoutLogDao = (apiService == null) ? null :
                apiService.getDaoForClass(WorkoutLogDao.class);

        // The stored foreign key is the log's key in WorkoutLogDao's table; without a service or a
        // key nothing is inserted and the re-read below returns null.
        Long primaryKey = workoutLogDao == null ? null : workoutLogDao.getKeyForLogId(failedLog.getId());
        // The user ID and start time go to bindLong, which takes a primitive, so a null in either
        // would throw; the insert is skipped instead.
        if (primaryKey != null && failedLog.getUserId() != null && failedLog.getStartTime() != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                String sqlString = String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?);", TABLE_NAME,
                        COLUMN_USER_ID, COLUMN_LOG_ID, COLUMN_START_TIME, COLUMN_FOREIGN_KEY, COLUMN_ATTEMPT_COUNT, COLUMN_NEXT_SYNC);
                SQLiteStatement addLogStatement = db.compileStatement(sqlString);
                addLogStatement.bindLong(1, failedLog.getUserId());
                addLogStatement.bindString(2, failedLog.getId());
                addLogStatement.bindLong(3, failedLog.getStartTime());
                addLogStatement.bindLong(4, primaryKey);
                addLogStatement.bindLong(5, 0L);
                // Attempt count 0 with throttle 0 makes the new row due at once.
                addLogStatement.bindLong(6, System.currentTimeMillis() + THROTTLES_ARRAY[0]);

                addLogStatement.execute();
                addLogStatement.clearBindings();
                addLogStatement.close();

                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        // Re-reading returns the row with its SQLite-assigned _id.
        newFailedWorkoutLogEntry = getFailedLogEntry(failedLog.getId());
        return newFailedWorkoutLogEntry;
    }

    /**
     * Records one more attempt for a queued log and returns the stored row as re-read, or null
     * when the service's user ID is 0.
     */
    public FailedLogQueuePersistenceEntity updateLogInFailedLogQueue(FailedLogQueuePersistenceEntity logEntityObject) {
        // Works on a deep copy so the caller's entity keeps its old count and time.
        FailedLogQueuePersistenceEntity updatedLogEntity = logEntityObject.getDeepCopy();

        // Example: a stored count of 2 becomes 3 and the next sync is set to now plus thirty
        // minutes; a null count becomes 0, due now. Once the count reaches 6 the index is past the
        // array and next_sync_time keeps the copied value.
        Integer attemptCount = updatedLogEntity.getAttempt_count() != null ? updatedLogEntity.getAttempt_count() + 1 : 0;
        updatedLogEntity.setAttempt_count(attemptCount);
        if (attemptCount < THROTTLES_ARRAY.length) {
            updatedLogEntity.setNext_sync_time(System.currentTimeMillis() + THROTTLES_ARRAY[attemptCount]);
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sqlString = String.format("UPDATE %s SET %s=?, %s=? WHERE %s=?",
                    TABLE_NAME, COLUMN_ATTEMPT_COUNT, COLUMN_NEXT_SYNC, COLUMN_ID);
            SQLiteStatement updateLogStatement = db.compileStatement(sqlString);
            // The row is matched by _id, so the entity's _id must be that of a queued row; its
            // log_id only picks the row re-read afterwards.
            updateLogStatement.bindLong(1, attemptCount);
            updateLogStatement.bindLong(2, updatedLogEntity.getNext_sync_time());
            updateLogStatement.bindLong(3, updatedLogEntity.get_id());

            updateLogStatement.execute();
            updateLogStatement.clearBindings();
            updateLogStatement.close();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return getFailedLogEntry(updatedLogEntity.getLog_id());
    }

    /**
     * Returns the row for this log ID and the current user, or null when there is none, no
     * service, or a user ID of 0.
     */
    public FailedLogQueuePersistenceEntity getFailedLogEntry(String logId) {
        FailedLogQueuePersistenceEntity entity = null;
        if(apiService == null || apiService.getUserid() == 0){
            return entity;
        }
        SQLiteDatabase db = getReadableDatabase();
        String whereClause = COLUMN_USER_ID + "=? AND " + COLUMN_LOG_ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(apiService.getUserid()), logId};
        Cursor c = db.query(TABLE_NAME, ALL_COLUMNS_ARRAY, whereClause, whereArgs, null, null, null);

        if (c != null && c.getCount() > 0) {
            try {
                // Only the first matching row is read.
                c.moveToFirst();
                long logTableEntryId = c.getLong(0);
                long userId = c.getLong(1);
                String workoutLogId = c.getString(2);
                long workoutStartTime = c.getLong(3);
                long workoutLogTableId = c.getLong(4);
                int attemptCount = c.getInt(5);
                long nextSyncTime = c.getLong(6);

                entity = new FailedLogQueuePersistenceEntity();
                entity.set_id(logTableEntryId);
                entity.setUser_id(userId);
                entity.setLog_id(workoutLogId);
                entity.setWorkout_start_time(workoutStartTime);
                entity.setWorkout_log_table_id(workoutLogTableId);
                entity.setAttempt_count(attemptCount);
                entity.setNext_sync_time(nextSyncTime);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in both branches, whether or not a row was found.
                c.close();
            }
        } else if (c != null) {
            c.close();
        }

        return entity;
    }

    /*Retrieves all logs in the FailedLogsQueue for user that we wish to retry syncing to the server (based on their next_sync_time).
    * Grouped by start_time, in ascending order.*/
    public Map<Long, List<FailedLogQueuePersistenceEntity>> getLogsToSync() {
        Map<Long, List<FailedLogQueuePersistenceEntity>> logsToSync = null;
        if(apiService == null || apiService.getUserid() == 0){
            return logsToSync;
        }
        SQLiteDatabase db = getReadableDatabase();
        // The current time is read once, when the clause is built; only rows whose next_sync_time
        // is strictly earlier are due.
        String whereClause = COLUMN_USER_ID + "=?" + " AND "+ COLUMN_NEXT_SYNC + "<"+ System.currentTimeMillis();
        String[] whereArgs = new String[]{String.valueOf(apiService.getUserid())};

        Cursor c = db.query(TABLE_NAME, ALL_COLUMNS_ARRAY, whereClause, whereArgs, null, null, null);

        // With no due rows the method returns null, not an empty map.
        if (c != null && c.getCount() > 0) {
            // A TreeMap keeps start-time keys in ascending order; within one start time, entities
            // stay in cursor order.
            logsToSync = new TreeMap<Long, List<FailedLogQueuePersistenceEntity>>();
            try {
                while (c.moveToNext()) {
                    long logTableEntryId = c.getLong(0);
                    long userId = c.getLong(1);
                    String workoutLogId = c.getString(2);
                    long workoutStartTime = c.getLong(3);
                    long workoutLogTableId = c.getLong(4);
                    int attemptCount = c.getInt(5);
                    long nextSyncTime = c.getLong(6);

                    FailedLogQueuePersistenceEntity entity = new FailedLogQueuePersistenceEntity();
                    entity.set_id(logTableEntryId);
                    entity.setLog_id(workoutLogId);
                    entity.setUser_id(userId);
                    entity.setWorkout_start_time(workoutStartTime);
                    entity.setNext_sync_time(nextSyncTime);
                    entity.setAttempt_count(attemptCount);
                    entity.setWorkout_log_table_id(workoutLogTableId);

                    // Logs sharing a workout start time are appended to the same list.
                    if (logsToSync.containsKey(workoutStartTime)){
                        logsToSync.get(workoutStartTime).add(entity);
                    }else{
                        List<FailedLogQueuePersistenceEntity> logs = new ArrayList<FailedLogQueuePersistenceEntity>();
                        logs.add(entity);
                        logsToSync.put(workoutStartTime, logs);
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }
        return logsToSync;
    }

    /**
     * Deletes every queued row with this log ID, with no user filter, inside one transaction.
     */
    public void deleteLogFromFailedQueue(String workoutLogId) {
        SQLiteDatabase db = getWritableDatabase();
        String sqlString = String.format("DELETE FROM %s WHERE %s=?", TABLE_NAME, COLUMN_LOG_ID);
        SQLiteStatement deleteLogStatement = db.compileStatement(sqlString);
        deleteLogStatement.bindString(1, workoutLogId);

        db.beginTransaction();
        try {
            deleteLogStatement.execute();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            deleteLogStatement.close();
        }
    }
}
