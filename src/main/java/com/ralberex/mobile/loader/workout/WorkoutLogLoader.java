/*
 * Loads one workout log by id in the background, preferring a stored JSON copy and falling back to
 * the "/workout/get" API call. When currentUserData is TRUE, the local table is checked first, and
 * a log fetched from the server is written back with its raw response JSON so later loads can be
 * served from the database. A log read from the table is flagged as coming from cache.
 * saveWorkoutLogToDb is public, so other code can store logs with its own needsSync value.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.sql.BBcomSqlCatalog;
import com.google.gson.Gson;

public class WorkoutLogLoader extends BBcomAsyncLoader<WorkoutLog> {

    private String logId;
    /**
     * Only Boolean.TRUE enables the database lookup and the write-back; null, as left by the
     * two-argument constructor, acts like false.
     */
    private Boolean currentUserData;

    public WorkoutLogLoader(Context context, BBcomApiService apiService, String logId, Boolean currentUserData) {
        super(context, apiService);
        this.logId = logId;
        this.currentUserData = currentUserData;
    }

    public WorkoutLogLoader(Context context, BBcomApiService apiService, String logId) {
        super(context, apiService);
        this.logId = logId;
        // Callers that omit the flag get the database lookup and the write-back.
        this.currentUserData = true;
    }

    /**
     * Leaves logId and currentUserData null, so a load skips the database and sends the request
     * with logId still null.
     */
    public WorkoutLogLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public WorkoutLog loadInBackground() {
        WorkoutLog workoutLog = null;

        // Without an API service there is neither a database nor a network path, so the load
        // yields null.
        if (apiService != null) {
            if (Boolean.TRUE.equals(currentUserData)) {
                workoutLog = getWorkoutByIdFromDb(logId);
            }
            // A database hit returns without any network call; a miss falls through to the API
            // request.
            if (workoutLog != null) {
                return workoutLog;
            }
        } else {
            return null;
        }

        BBComAPIRequest workoutLogRequest = new BBComAPIRequest("/workout/get");
        workoutLogRequest.addParam("workoutid", logId);

        BBComAPIRequest workoutLogResult = apiService.executeAndWait(workoutLogRequest, true);
        if (workoutLogResult.getResponse() != null) {
            // Only a 200 response is parsed; a missing response or any other code leaves
            // workoutLog null.
            if (workoutLogResult.getResponse().getResponseCode() == 200) {
                workoutLog = apiService.getGson().fromJson(workoutLogResult.getResponse().getData(), WorkoutLog.class);
                if (Boolean.TRUE.equals(currentUserData)) {
                    // The stored json column gets the raw response data rather than a
                    // re-serialized object, and needsSync false marks the row as matching the
                    // server.
                    saveWorkoutLogToDb(workoutLog, workoutLog.getUserId(), workoutLogResult.getResponse().getData().getAsJsonObject().toString(), false);
                }
            }
        }

        return workoutLog;
    }

    private WorkoutLog getWorkoutByIdFromDb(String id) {
        WorkoutLog workoutLog = null;
        SQLiteDatabase db = apiService.getReadableDatabase();
        String[] columns = new String[]{"json"};
        String selection = "logId=?";
        String[] selectionArgs = new String[]{id};
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor = db.query(BBcomSqlCatalog.WorkoutLog.toString(), columns, selection, selectionArgs, groupBy, having, orderBy);

        // Should only return 1 value.
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            // Only the first row is read; any further rows for the same logId are ignored.
            if (cursor.isBeforeFirst()) {
                cursor.moveToFirst();
                String jsonString = cursor.getString(0);
                Gson gson = new Gson();
                workoutLog = gson.fromJson(jsonString, WorkoutLog.class);
                // Lets callers tell a database copy from a fresh server copy.
                workoutLog.setIsFromCache(true);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return workoutLog;
    }

    public void saveWorkoutLogToDb(WorkoutLog workoutLog, Long userId, String jsonString, boolean needsSync) {
        // A log without an id is not stored, because logId is the key getWorkoutByIdFromDb
        // searches on.
        if (workoutLog == null || TextUtils.isEmpty(workoutLog.getId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("logId", workoutLog.getId());
        values.put("templateId", workoutLog.getTemplateId());
        values.put("userId", userId);
        values.put("startTime", workoutLog.getStartTime());
        values.put("complete", workoutLog.getComplete().toString());
        values.put("needsSync", Boolean.toString(needsSync));
        values.put("json", jsonString);
        values.put("name", workoutLog.getName());

        SQLiteDatabase db = apiService.getWritableDatabase();
        if (db.isOpen()) {
            try {
                // With CONFLICT_ABORT a conflicting insert does not replace an existing row; any
                // SQLiteException is printed and swallowed, so the caller gets no signal that
                // nothing was written.
                db.insertWithOnConflict(BBcomSqlCatalog.WorkoutLog.toString(), null, values, SQLiteDatabase.CONFLICT_ABORT);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

}
