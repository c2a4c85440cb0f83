/*
 * Retries saves of workout logs left in a failed-log queue. onHandleWork binds to BBcomApiService
 * and waits up to ten seconds for the connection, refreshes the session and hands off to
 * checkLogsAndUpload. That method pages through the server's completed workouts to reconcile
 * queued entries: it swaps ids containing "TEMP" for server ids and drops entries the server
 * already holds in a newer form. It then resaves the remaining entries asynchronously. A shared
 * Pair counts saves started against callbacks returned, so onHandleWork can wait up to ten
 * minutes. Failed saves mark slots in needToScheduleRetry, and each marked slot becomes an alarm
 * aimed at ScheduledLogSyncReceiver.
 */
package com.ralberex.mobile.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.ralberex.mobile.R;
import com.ralberex.mobile.broadcast_receiver.ScheduledLogSyncReceiver;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.FailedLogQueueDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListener;
import com.ralberex.mobile.data.entity.FailedLogQueuePersistenceEntity;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.RefreshSessionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own ServiceConnection, so the bind in onHandleWork reports back to
 * onServiceConnected here.
 */
public class ConnectivityRegainedService extends JobIntentService implements ServiceConnection {
    private static final String CHANNEL_NAME = "ConnectivityRegainedService";
    private static final String CHANNEL_ID = "11111";
    private static final int NOTIFICATION_ID = 1;
    /** The id its work is enqueued under (a JobIntentService does no work for startService from Android O on). */
    public static final int JOB_ID = 11111;
    private BBcomApiService apiService;
    private FailedLogQueueDao failedLogQueueDao;
    private WorkoutLogDao workoutLogClient;
    /**
     * Volatile because onServiceConnected sets it on the main thread while onHandleWork polls it
     * on the JobIntentService worker thread.
     */
    private volatile boolean bound = false;
    /**
     * Set before bindService is called, so onDestroy unbinds even when the connection never
     * arrived.
     */
    private volatile boolean registered = false;
    /**
     * Indexed by attempt count, with length MAX_RETRIES once checkLogsAndUpload reaches its save
     * step. It stays null when that method returns early, and in that case onHandleWork schedules
     * nothing from it.
     */
    boolean[] needToScheduleRetry;

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast holds only for an in-process bind, where the binder is
        // BBcomApiService.ServiceBinder; the DAOs are fetched once here and reused for the whole
        // work item.
        BBcomApiService.ServiceBinder binder = (BBcomApiService.ServiceBinder) service;
        apiService = binder.getService();
        workoutLogClient = apiService.getDaoForClass(WorkoutLogDao.class);
        failedLogQueueDao = apiService.getDaoForClass(FailedLogQueueDao.class);
        bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from Android O, so getNotification is called only
        // inside this check. The minimum-importance notification is posted and removed straight
        // away by stopForeground(true).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, getNotification());
            stopForeground(true);
        }
    }

    private Notification getNotification() {
        // Creating a channel whose id already exists does nothing new, so repeating this on every
        // onCreate is harmless.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_white);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // registered is true once onHandleWork has bound, connected or not. An
        // IllegalArgumentException from unbinding an unregistered connection is caught.
        if (registered) {
            try {
                unbindService(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onHandleWork(Intent intent) {
        Intent inti2 = new Intent(this, BBcomApiService.class);
        registered = true;
        // BIND_AUTO_CREATE starts BBcomApiService if it is not running; the connection arrives
        // later on the main thread, not during this call.
        bindService(inti2, this, Context.BIND_AUTO_CREATE);
        long now = System.currentTimeMillis();
        long tenSeconds = 10000;
        long giveUp = now + tenSeconds;

        // Polls every 250 ms for at most 10 000 ms. An interrupt is printed and polling goes on
        // until the deadline.
        while (!bound && System.currentTimeMillis() < giveUp) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If the connection did not arrive within ten seconds, the work item ends with no retry
        // alarm scheduled.
        if (bound) {
            // A missing userId reads as 0, and checkLogsAndUpload then does nothing.
            String id = String.valueOf(apiService.getApiPrefs().getLong("userId", 0));

            // Left counts saves started and right counts save callbacks returned; both start at
            // zero.
            Pair<Integer, Integer> callTracker = new Pair<>(0, 0);
            // Cleared so that slots left by an earlier work item on this same service instance are
            // not replayed.
            needToScheduleRetry = null;
            // 1000 * 60 * 10 = 600 000 ms, a ten-minute ceiling on waiting for save callbacks.
            long maximumAmountOfTimeToWaitUntilWeReleaseThisServiceForAnotherAttempt = System.currentTimeMillis() + 1000 * 60 * 10;
            if (apiService != null && new RefreshSessionUtil(apiService).refreshSession(true)) {
                checkLogsAndUpload(id, callTracker);

                // Wait for the asynchronous save callbacks to come back, up to the time limit
                Integer calls = callTracker.getLeft();
                Integer returns = callTracker.getRight();
                long time = System.currentTimeMillis();
                // Example: three saves started and one returned means 3 > 1, so it sleeps a second
                // and reads the counts again. Callbacks that arrive after the ten-minute ceiling
                // can still mark slots, but no alarms follow from them.
                while (calls > returns && time < maximumAmountOfTimeToWaitUntilWeReleaseThisServiceForAnotherAttempt) {
                    SystemClock.sleep(1000);
                    calls = callTracker.getLeft();
                    returns = callTracker.getRight();
                    time = System.currentTimeMillis();
                }

                // One alarm per attempt count that saw a failure, not one per log. Two logs
                // failing at attempt count 1 share slot 1 and get a single alarm at now +
                // THROTTLES_ARRAY[1].
                if (needToScheduleRetry != null && needToScheduleRetry.length > 0) {
                    for (int i = 0; i < needToScheduleRetry.length; i++) {

                        if (needToScheduleRetry[i]) {
                            scheduleNewAttempt(System.currentTimeMillis() + failedLogQueueDao.THROTTLES_ARRAY[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutable holder, so the anonymous save callbacks can update the counts that the waiting loop
     * in onHandleWork reads.
     */
    private class Pair<T, U> {

        private T left;
        private U right;

        public Pair(T left, U right) {
            this.left = left;
            this.right = right;
        }

        public T getLeft() {
            return left;
        }

        public void setLeft(T item) {
            this.left = item;
        }

        public U getRight() {
            return right;
        }

        public void setRight(U u) {
            this.right = u;
        }
    }

    /**
     * Reconciles queued entries against the server, then resaves what is left. Each resave is
     * counted in callTracker, and failures are recorded in the retrySlots array that this method
     * publishes through needToScheduleRetry.
     */
    private void checkLogsAndUpload(String userId, final Pair<Integer, Integer> callTracker) {
        long userIdLong = 0;
        try {
            // A non-numeric id leaves userIdLong at 0, which skips all work.
            userIdLong = Long.valueOf(userId);
        } catch (NumberFormatException e) {
        }
        if (userIdLong != 0) {
            boolean makeAnotherCall;
            // Keyed by workout start time, and each value lists the queue entries for that start
            // time.
            Map<Long, List<FailedLogQueuePersistenceEntity>> logsToSync = failedLogQueueDao.getLogsToSync();
            if (logsToSync != null && logsToSync.size() > 0) {
                int pageSize = 25;
                int pageNumber = 0;
                // Starts at the current time, so the minimum is taken only over start times
                // earlier than now; it is the point where paging can stop.
                long lowestStartTimeFound = System.currentTimeMillis();
                for (long startTime : logsToSync.keySet()) {
                    if (startTime < lowestStartTimeFound) {
                        lowestStartTimeFound = startTime;
                    }
                }
                Map<String, WorkoutLog> serverIdToWorkoutLog = new HashMap<>();

                // Page through the server's logs until we pass the oldest pending log
                do {
                    // Only a starting row is sent. Each pass advances it by pageSize, for example
                    // page 2 asks from row 50.
                    BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/getworkoutsbyuser");
                    request.addParam("userid", String.valueOf(userId));
                    request.addParam("startrow", String.valueOf(pageNumber * pageSize));
                    request.addParam("complete", String.valueOf(true));

                    BBComAPIRequest response = apiService.executeAndWait(request, true);

                    // A failure on any page schedules one attempt five minutes (300 000 ms) out
                    // and abandons the run. needToScheduleRetry stays null and callTracker stays
                    // at zero, so onHandleWork neither waits nor schedules more.
                    if (response.getResponse() == null || response.getResponse().getResponseCode() != 200 ||
                            response.getResponse().getData() == null) {
                        Log.d("JAR", "Airplane mode failure. Scheduling a retry for five minutes");
                        scheduleNewAttempt(System.currentTimeMillis() + 300000L);
                        logsToSync.clear();
                        return;
                    }
                    WorkoutLogList bulkCall = apiService.getGson().fromJson(response.getResponse().getData(), WorkoutLogList.class);

                    if (bulkCall != null && bulkCall.getWorkouts() != null && bulkCall.getWorkouts().size() > 0) {
                        for (WorkoutLog log : bulkCall.getWorkouts()) {
                            // A server workout is matched to queued entries only by an identical
                            // start time.
                            if (log.getStartTime() != null && logsToSync.containsKey(log.getStartTime())) {
                                if (logsToSync.get(log.getStartTime()) != null && logsToSync.get(log.getStartTime()).size() > 0) {
                                    List<FailedLogQueuePersistenceEntity> listOfLogsToSync = logsToSync.get(log.getStartTime());
                                    // Walks backwards so that remove(i) never shifts entries that
                                    // have not been visited yet.
                                    for (int i = listOfLogsToSync.size() - 1; i >= 0; i--) {
                                        FailedLogQueuePersistenceEntity persistenceEntity = listOfLogsToSync.get(i);
                                        if (persistenceEntity != null && persistenceEntity.getWorkout_log_table_id() != null) {
                                            WorkoutLog logToSync = workoutLogClient.getWorkoutBy_idFromDb(persistenceEntity.getWorkout_log_table_id());
                                            if (logToSync != null) {
                                                // Among entries sharing a start time, the local log
                                                // with the same name as the server copy is the
                                                // match; the break calls below stop the scan after
                                                // it.
                                                if (logToSync.getName() != null && log.getName() != null && logToSync.getName().equals(log.getName())) {
                                                    // A temporary local id is swapped for the server id
                                                    // in the database, and the queue entry is recreated
                                                    // under the new id and put back at the same index.
                                                    if (logToSync.getId() != null && logToSync.getId().contains("TEMP")) {
                                                        Log.d("JAR", "Found a server log that matches " + logToSync.getId() + " changing id to " + log.getId());
                                                        workoutLogClient.replaceLogId(logToSync.getId(), log.getId());
                                                        logToSync.setId(log.getId());
                                                        listOfLogsToSync.remove(i);
                                                        failedLogQueueDao.deleteLogFromFailedQueue(persistenceEntity.getLog_id());
                                                        persistenceEntity = failedLogQueueDao.addLogToFailedLogQueue(logToSync);
                                                        listOfLogsToSync.add(i, persistenceEntity);
                                                    }
                                                    // The server copy is newer, so the save had already
                                                    // gone through. The entry leaves the queue, the
                                                    // server version is written locally, and it is not
                                                    // resaved.
                                                    if (logToSync.getLastModified() != null && log.getLastModified() != null && logToSync.getLastModified() < log.getLastModified()) {
                                                        failedLogQueueDao.deleteLogFromFailedQueue(persistenceEntity.getLog_id());
                                                        listOfLogsToSync.remove(i);
                                                        workoutLogClient.updateWorkoutLogInDb(log, false);
                                                        Log.d("JAR", "Log " + log.getId() + " actually succeeded. We're removing it from the list. You should not see it sync again");
                                                        break;
                                                    }
                                                    // Keyed by the possibly updated id, so the resave
                                                    // step uses this reconciled object instead of
                                                    // rereading the database.
                                                    if (logToSync.getId() != null) {
                                                        serverIdToWorkoutLog.put(logToSync.getId(), logToSync);
                                                    }
                                                    break;
                                                }
                                            } else {
                                                // The local log no longer exists, so its queue entry
                                                // is deleted and not resaved.
                                                if (persistenceEntity.getLog_id() != null) {
                                                    failedLogQueueDao.deleteLogFromFailedQueue(persistenceEntity.getLog_id());
                                                }
                                                listOfLogsToSync.remove(i);
                                            }
                                        } else {
                                            if (persistenceEntity != null && persistenceEntity.getLog_id() != null) {
                                                failedLogQueueDao.deleteLogFromFailedQueue(persistenceEntity.getLog_id());
                                            }
                                            listOfLogsToSync.remove(i);
                                        }
                                    }
                                }
                            }

                        }
                        Long oldestStartTime = bulkCall.getWorkouts().get(bulkCall.getWorkouts().size() - 1).getStartTime();
                        // Paging continues while the last workout on the page is still later than
                        // the oldest pending start time. For example, with the oldest pending at
                        // 1000, a last workout at 1500 fetches another page and one at 900 stops.
                        makeAnotherCall = (oldestStartTime != null && oldestStartTime > lowestStartTimeFound);
                    } else {
                        makeAnotherCall = false;
                    }
                    pageNumber++;
                }
                while (makeAnotherCall);
                // One slot per attempt count, 0 to MAX_RETRIES - 1. The failure callback writes
                // only indexes below MAX_RETRIES.
                final boolean[] retrySlots = new boolean[failedLogQueueDao.MAX_RETRIES];
                needToScheduleRetry = retrySlots;

                for (long startTime : logsToSync.keySet()) {
                    List<FailedLogQueuePersistenceEntity> persistenceEntities = logsToSync.get(startTime);
                    if (persistenceEntities != null && persistenceEntities.size() > 0) {
                        for (int i = 0; i < persistenceEntities.size(); i++) {
                            final FailedLogQueuePersistenceEntity failRecord = persistenceEntities.get(i);
                            WorkoutLog logToSync;
                            // Prefers the object reconciled during paging, which carries any new
                            // server id; otherwise it loads the log by its table id.
                            if (failRecord.getLog_id() != null && serverIdToWorkoutLog.containsKey(failRecord.getLog_id()) && serverIdToWorkoutLog.get(failRecord.getLog_id()) != null) {
                                logToSync = serverIdToWorkoutLog.get(failRecord.getLog_id());
                            } else {
                                logToSync = workoutLogClient.getWorkoutBy_idFromDb(failRecord.getWorkout_log_table_id());
                            }
                            if (logToSync != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("userid", String.valueOf(failRecord.getUser_id()));
                                params.put("startTime", String.valueOf(failRecord.getWorkout_start_time()));
                                params.put("logId", failRecord.getLog_id());
                                params.put("logName", logToSync.getName());
                                params.put("attemptCount", String.valueOf(failRecord.getAttempt_count()));
                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ATTEMPTINGRETRY, ReportingHelper.getBundleFomParamsMap(params));
                                // Counted before saveLog starts, so the waiting loop sees the call
                                // as pending even if the callback comes back quickly.
                                incrementCallsMade(callTracker);
                                Log.d("JAR", "Retrying save of log " + logToSync.getId());
                                workoutLogClient.saveLog(logToSync, userIdLong, new WorkoutLogListener() {
                                    @Override
                                    public void handleResponseEntity(WorkoutLog responseLog) {
                                        Log.d("JAR", "Save succeeded for log " + failRecord.getLog_id() + " YOu should not see this one again");
                                        failedLogQueueDao.deleteLogFromFailedQueue(failRecord.getLog_id());
                                        incrementCallsReturned(callTracker);
                                    }

                                    @Override
                                    public void failure(BBComAPIRequest request) {
                                        // The attempt count on the returned entry picks the path.
                                        // Below MAX_RETRIES, that count's slot is marked for a
                                        // retry alarm; otherwise the entry is deleted and reported
                                        // as DEAD_LOG.
                                        FailedLogQueuePersistenceEntity updateFailedLog = failedLogQueueDao.updateLogInFailedLogQueue(failRecord);
                                        if (updateFailedLog.getAttempt_count() < failedLogQueueDao.MAX_RETRIES) {
                                            Log.d("JAR", "Save failed for log " + failRecord.getLog_id() + " Scheduling another attempt");
                                            retrySlots[updateFailedLog.getAttempt_count()] = true;
                                        } else {
                                            Log.d("JAR", "Save failed for log " + failRecord.getLog_id() + " It's now dead. You should not see any other attempts for this one and it should be marked as NeedsSync in the history");
                                            failedLogQueueDao.deleteLogFromFailedQueue(updateFailedLog.getLog_id());
                                            Map<String, String> params = new HashMap<>();
                                            params.put("userid", String.valueOf(updateFailedLog.getUser_id()));
                                            params.put("startTime", String.valueOf(updateFailedLog.getWorkout_start_time()));
                                            params.put("logId", updateFailedLog.getLog_id());
                                            params.put("attemptCount", String.valueOf(updateFailedLog.getAttempt_count()));
                                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.DEAD_LOG, ReportingHelper.getBundleFomParamsMap(params));
                                        }
                                        // Counted on both failure paths, just as on success, so
                                        // calls and returns can meet and end the wait.
                                        incrementCallsReturned(callTracker);
                                    }
                                });
                            }
                        }
                    }
                }

            }

        }


    }

    /**
     * Using the time as the intent data makes each pending intent distinct, and its int-truncated
     * value is the request code. RTC alarms fire at a wall-clock time and do not wake a sleeping
     * device.
     */
    void scheduleNewAttempt(long timeToAttempt) {
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent schedulerIntent = new Intent(this, ScheduledLogSyncReceiver.class);
        schedulerIntent.setData(Uri.parse(String.valueOf(timeToAttempt)));
        alarmManager.set(AlarmManager.RTC, timeToAttempt,
                PendingIntent.getBroadcast(this, (int) timeToAttempt, schedulerIntent, PendingIntent.FLAG_ONE_SHOT));
    }

    /**
     * Called from the worker thread before each save; incrementCallsReturned below is called from
     * the save callbacks.
     */
    private void incrementCallsMade(Pair<Integer, Integer> callTracker) {
        callTracker.setLeft(callTracker.getLeft() + 1);
    }

    private void incrementCallsReturned(Pair<Integer, Integer> callTracker) {
        callTracker.setRight(callTracker.getRight() + 1);
    }


}
