/*
 * Prepares a workout log before tracking starts and hands it back to the caller as the activity
 * result. On a fresh start with an active user it either proceeds at once, when the
 * apply-to-all-future-workouts preference is set, or first opens the rest timer settings as a
 * modal and proceeds when that returns. Proceeding needs the bound API service; if it is not bound
 * yet, a flag defers the work to onServiceConnected, which also supplies the log DAO. The log is
 * then filled with the start time, defaults and rest preferences, saved, and returned with
 * RESULT_OK before the activity finishes.
 */
package com.ralberex.mobile.activity.preworkout;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.dao.UserPrefsDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.EnergyLevel;
import com.ralberex.mobile.data.entity.Gym;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.google.gson.Gson;

import java.util.Date;

public class PreWorkoutActivity extends UniversalNavActivity
{
    public static final int REQUEST_CODE_TRACK_STARTED = 100;
    public static final int REQUEST_CODE_REST_TIMER_MODAL = 200;
    /**
     * Supplied by the launching intent's workoutLog extra or restored from saved state, and
     * returned in the result intent.
     */
    private WorkoutLog workoutLog;
    private WorkoutLogDao workoutLogDao;
    ProgressDialog dialog;
    private long userId;
    private UserPrefsDao userPrefsDao;
    /**
     * Set when the workout should start but the service is not bound yet; it is saved with the
     * instance state so a recreated activity still starts once connected.
     */
    private boolean performWorkoutWhenServiceReady;

    @Override
    public void onSaveInstanceState(Bundle saveOutState)
    {
        super.onSaveInstanceState(saveOutState);
        if (workoutLog != null)
        {
            saveOutState.putSerializable("log", workoutLog);
        }
        saveOutState.putBoolean("performWorkoutWhenServiceReady", performWorkoutWhenServiceReady);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads null when no log was saved.
        workoutLog = (WorkoutLog)savedInstanceState.getSerializable("log");
        performWorkoutWhenServiceReady = savedInstanceState.getBoolean("performWorkoutWhenServiceReady", performWorkoutWhenServiceReady);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Restored here so the log and the pending flag are available during onCreate; the
            // framework also calls onRestoreInstanceState again after onStart.
            onRestoreInstanceState(savedInstanceState);
        }
        Intent i = getIntent();
        if (i != null)
        {
            Object workoutSerialObj = getIntent().getSerializableExtra("workoutLog");
            if (workoutSerialObj != null && workoutSerialObj instanceof WorkoutLog)
            {
                workoutLog = ((WorkoutLog)workoutSerialObj);
            }
            // The extra is removed once read, so this intent object yields it only once.
            getIntent().removeExtra("workoutLog");
        }
        userPrefsDao = new UserPrefsDao();
        userId = BBcomApplication.getActiveUserId();
        // A recreated activity skips this, because the flow already started and the pending flag
        // came back with the saved state; with no active user (id 0) nothing is started.
        if (userId != 0 && savedInstanceState == null)
        {
            if (userPrefsDao.getApplyToAllFutureWorkouts(this, userId, false))
            {
                launchPerformWorkout();
            }
            else
            {
                startActivityForResult(RestTimerSettingsActivity.createIntent(this, true), REQUEST_CODE_REST_TIMER_MODAL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_REST_TIMER_MODAL)
        {
            // Proceeds whatever the result code, so closing the modal with RESULT_CANCELED still
            // starts the workout.
            launchPerformWorkout();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void launchPerformWorkout()
    {
        if (isApiServiceBound)
        {
            performWorkout();
        }
        else
        {
            performWorkoutWhenServiceReady = true;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Dismisses the progress dialog so it is not left attached to a window that is going away.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder iBinder)
    {
        super.onServiceConnected(className, iBinder);
        // The DAO only becomes available here, which is why deferred work runs from this callback.
        workoutLogDao = apiService.getDaoForClass(WorkoutLogDao.class);
        if (performWorkoutWhenServiceReady)
        {
            // Cleared before running so a later reconnection does not start the workout a second
            // time.
            performWorkoutWhenServiceReady = false;
            performWorkout();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        workoutLog = null;
        workoutLogDao = null;
    }

    private void performWorkout()
    {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_STARTED);
        workoutLog.setStartTime(new Date().getTime());
        final Gym defaultGym = Gym.createDefault();
        workoutLog.setGym(defaultGym);
        workoutLog.setGymId(defaultGym.getGymId());
        final EnergyLevel defaultEnergyLevel = EnergyLevel.createDefault();
        workoutLog.setEnergyLevel(defaultEnergyLevel);
        workoutLog.setEnergyLevelId(defaultEnergyLevel.getId());
        workoutLog.setRestBetweenSets(userPrefsDao.getShowRestBetweenSets(this, userId, false));
        workoutLog.setRestBetweenSegments(userPrefsDao.getShowRestBetweenExercises(this, userId, false));
        // Rest preferences are read now, after the modal settings screen has had its chance to
        // change them.
        workoutLog.setDefaultRestTime(userPrefsDao.getRestTimerTime(PreWorkoutActivity.this, userId, 0));
        // Without the DAO nothing is saved or returned and the activity stays open.
        if (workoutLogDao != null)
        {
            launchTracking();
        }
    }

    /**
     * Save this log to DB and start activity
     */
    private void launchTracking()
    {
        // Shown non-cancelable; launchTrackingActivity dismisses it just before finishing.
        dialog = new ProgressDialog(PreWorkoutActivity.this);
        dialog.setMessage(getString(R.string.creating_workout_log));
        dialog.setCancelable(false);
        dialog.show();

        Gson gson = new Gson();
        // Passes the log both as the object and in its Gson JSON form, together with the active
        // user's id.
        workoutLogDao.saveWorkoutLogToDb(workoutLog, BBcomApplication.getActiveUserId(), gson.toJson(workoutLog, WorkoutLog.class), true);
        launchTrackingActivity();
    }

    private void launchTrackingActivity()
    {
        Intent resultIntent = new Intent();
        // The caller reads the log and the startTracking flag from these extras.
        resultIntent.putExtra("com.ralberex.activeLog", workoutLog);
        resultIntent.putExtra("com.ralberex.startTracking", true);
        setResult(RESULT_OK, resultIntent);
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public String getActivityName()
    {
        return "Page_Preworkout";
    }
}
