/*
 * Finishes a workout by marking its log complete, filling in a default name and optional notes
 * media, and handing it to the workout log DAO under the active user. The DAO's listener drives
 * the rest: on success it records the template id and time through ProgramUtils and calls the
 * caller's FinishWorkoutListener; on failure it reports analytics, shows a non-cancelable error
 * dialog, puts the log in the failed-log queue and starts the application's connectivity-regained
 * service. The listener must be set before finishWorkout for either outcome to reach the caller.
 */
package com.ralberex.mobile.activity.profile_dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.FailedLogQueueDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListener;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.tracking.SetControllerFactory;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.ProgramUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FinishWorkoutHelper {
    public static final String TAG = "FinishWorkoutHelper";
    public static final int DEFAULT_RATING = 5;
    private UniversalNavActivity mActivity;
    private WorkoutLog mWorkoutLog;
    private FinishWorkoutListener mFinishWorkoutListener;

    public FinishWorkoutHelper(UniversalNavActivity activity, WorkoutLog workoutLog) {
        mActivity = activity;
        mWorkoutLog = workoutLog;
    }

    public void setFinishWorkoutListener(FinishWorkoutListener listener) {
        this.mFinishWorkoutListener = listener;
    }

    public void finishWorkout(int rating, long endTime, String workoutNotes, String workoutNotesImagePath, String customTimeStamp) {
        mActivity.showWait(R.string.saving_log_to_server);
        mWorkoutLog.setComplete(true);
        // Last-modified is kept in whole seconds, so 12,345 ms becomes 12.
        mWorkoutLog.setLastModified(System.currentTimeMillis()/1000);
        mWorkoutLog.setRating(rating);
        mWorkoutLog.setEndTime(endTime);
        // A log that already has a name keeps it; only an empty name gets the custom timestamp
        // (passed through APIStringUtils.encode with UTF-8) or a generated one.
        if (TextUtils.isEmpty(mWorkoutLog.getName())) {
            if (!TextUtils.isEmpty(customTimeStamp)) {
                mWorkoutLog.setName(APIStringUtils.encode(customTimeStamp, "UTF-8"));
            } else {
                // The pattern gives an abbreviated month with a literal dot, two-digit day,
                // four-digit year and 12-hour time with AM/PM in the device locale; the localized
                // "workout" string is appended after a space.
                SimpleDateFormat df = new SimpleDateFormat("MMM. dd, yyyy h:mm a", Locale.getDefault());
                mWorkoutLog.setName(df.format(mWorkoutLog.getStartTime()) + " " + mActivity.getString(R.string.workout));
            }
        }
        // Media is touched only when at least one of notes, image path or custom timestamp is
        // non-empty, so a plain finish leaves existing media alone.
        if (!TextUtils.isEmpty(workoutNotes) || !TextUtils.isEmpty(workoutNotesImagePath) || !TextUtils.isEmpty(customTimeStamp)) {
            // A missing or empty media list is replaced before the first entry is written through
            // get(0) below.
            if (mWorkoutLog.getWorkoutMedia() == null || mWorkoutLog.getWorkoutMedia().size() == 0) {
                mWorkoutLog.setWorkoutMedia(WorkoutLog.createEmptyWorkoutMedia());
            }
            // These checks test for null rather than emptiness, so an empty string still
            // overwrites the stored path, description or title.
            if (workoutNotesImagePath != null) {
                mWorkoutLog.getWorkoutMedia().get(0).setPath(workoutNotesImagePath);
                mWorkoutLog.getWorkoutMedia().get(0).setPreviewPath(workoutNotesImagePath);
            }
            if (workoutNotes != null) {
                mWorkoutLog.getWorkoutMedia().get(0).setDescription(workoutNotes);
            }
            if (customTimeStamp != null) {
                mWorkoutLog.getWorkoutMedia().get(0).setTitle(customTimeStamp);
            }
            // The first media entry is typed as a photo whenever this block runs, even when only
            // notes were given.
            mWorkoutLog.getWorkoutMedia().get(0).setType(Media.MediaType.photo);
        }
        Log.d(TAG, "Saving log " + mWorkoutLog.getId());

        mActivity.getWorkoutLogDao().saveLog(mWorkoutLog, BBcomApplication.getActiveUserId(), new WorkoutLogListener() {
            @Override
            public void failure(BBComAPIRequest request) {
                Log.d(TAG, "Initial save failed for log " + mWorkoutLog.getId());
                // Analytics get the response code only when a response exists; a code of 505 also
                // gets its own log line about a user-id mismatch.
                if (request != null && request.getResponse() != null) {
                    int errorCode = request.getResponse().getResponseCode();
                    if (errorCode != 501) {
                        if (errorCode == 505) {
                            Log.d(TAG, "Initial save failed because USERID for workout doesn't match userID on Server - for log " + mWorkoutLog.getId());
                        }
                    }
                    Bundle workoutTrackFailedEventBundle = ReportingHelper.getBundleForWorkoutTrackFailedEvent(mWorkoutLog, errorCode);
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_TRACK_ADD_ERROR, workoutTrackFailedEventBundle);
                }

                if (mActivity != null) {
                    mActivity.hideWait();
                    // The dialog cannot be cancelled, so pressing OK is the only path that calls
                    // onFailure.
                    AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.DialogTheme));
                    adb.setMessage(R.string.log_save_error);
                    adb.setCancelable(false);
                    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            if (mFinishWorkoutListener != null) {
                                mFinishWorkoutListener.onFailure();
                            }
                        }
                    });
                    // If the activity's window is gone, show throws BadTokenException; it is
                    // swallowed so the queueing below still runs, but then onFailure is never
                    // called because it only fires from the OK button.
                    try {
                        adb.show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.d(FinishWorkoutHelper.class.getSimpleName(), "Caught bad window exception token");
                    }
                    // The log is added to the failed-log queue only when the API service returns
                    // that DAO; the connectivity-regained service is started either way.
                    FailedLogQueueDao queueDao = mActivity.getApiService().getDaoForClass(FailedLogQueueDao.class);
                    if (queueDao != null) {
                        queueDao.addLogToFailedLogQueue(mWorkoutLog);
                    }
                    ((BBcomApplication) mActivity.getApiService().getApplication()).runConnectivityRegainedService();
                }
            }

            @Override
            public void handleResponseEntity(WorkoutLog entity) {
                // The template id and the current time in milliseconds are stored before the wait
                // is hidden and onSuccess is called.
                ProgramUtils.saveWorkoutTemplateId(mActivity, entity.getTemplateId());
                ProgramUtils.saveProgramDayTime(mActivity, System.currentTimeMillis());

                mActivity.hideWait();
                if (mFinishWorkoutListener != null) {
                    mFinishWorkoutListener.onSuccess(entity);
                }
            }
        });
        // Runs once saveLog returns, on every path, whatever the save outcome.
        SetControllerFactory.clearInstance();
    }

    /**
     * Caller's hook for the save result: onSuccess receives the entity the DAO returned, onFailure
     * is called after the error dialog is dismissed.
     */
    public interface FinishWorkoutListener {
        void onSuccess(WorkoutLog entity);

        void onFailure();
    }
}
