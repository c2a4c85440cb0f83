/*
 * Runs in the background to put a workout log into the failed-log queue. It looks up the queue
 * entry by the log's id, adds a new entry when there is none, and otherwise passes the found entry
 * to the update call. It returns whatever the DAO returns. Call setFailedLog before loading; with
 * no log, API service or DAO the result is null.
 */
package com.ralberex.mobile.loader.workout.failed_log_sync;

import android.content.Context;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.FailedLogQueueDao;
import com.ralberex.mobile.data.entity.FailedLogQueuePersistenceEntity;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

public class AddWorkoutToFailedLogQueueLoader extends BBcomAsyncLoader<FailedLogQueuePersistenceEntity> {


   private WorkoutLog failedLog;

    public AddWorkoutToFailedLogQueueLoader(Context context, BBcomApiService apiService) {
        super(context,apiService);
    }

    @Override
    public FailedLogQueuePersistenceEntity loadInBackground() {
        // Resetting first means an earlier load's entry is never returned when a precondition
        // fails on this run.
        result = null;
        if(apiService != null && failedLog != null) {
            FailedLogQueueDao dao = apiService.getDaoForClass(FailedLogQueueDao.class);
            if (dao != null) {
                result = dao.getFailedLogEntry(failedLog.getId());
                // A null lookup means this log id has no entry yet, so an insert is needed instead
                // of an update.
                if (result == null) {
                    result = dao.addLogToFailedLogQueue(failedLog);
                } else {
                    result = dao.updateLogInFailedLogQueue(result);
                }
            }
        }
        return result;
    }

    public void setFailedLog(WorkoutLog failedLog) {
        this.failedLog = failedLog;
    }
}
