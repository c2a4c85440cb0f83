package com.ralberex.mobile.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.preworkout.RestTimerSettingsActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Steps of the tracking jobs, done the way a member does them: from the workout landing screen
 * "build as you go", the rest-timer modal of the first workout, picking an exercise and a number of
 * sets on the wheel, typing a set's reps and weight.
 */
public final class WorkoutTracking {
    private WorkoutTracking() {
    }

    /** From the screen on top, opens the workout landing screen and taps "build as you go"; returns the next screen. */
    public static Activity buildAsYouGo(AppHost host) {
        Activity landing = WorkoutBrowsing.open(host, WorkoutLandingActivity.createIntent(host.top(), WorkoutLandingActivity.chooseTracker), WorkoutLandingActivity.class);
        host.runUntil(top -> landing.findViewById(R.id.bayg_layout) != null, 10_000);
        landing.findViewById(R.id.bayg_layout).performClick();
        return host.runUntil(top -> top instanceof RestTimerSettingsActivity || top instanceof TrackWorkoutActivity, 15_000);
    }

    /** On the first workout's rest-timer modal: sets the switches, taps Save, waits for the tracker. */
    public static TrackWorkoutActivity saveRestTimerModal(AppHost host, Activity modal, boolean betweenSets, boolean betweenExercises) {
        host.runUntil(top -> modal.findViewById(R.id.save_button) != null, 10_000);
        setChecked(modal.findViewById(R.id.between_sets_switch), betweenSets);
        setChecked(modal.findViewById(R.id.between_exercises_switch), betweenExercises);
        modal.findViewById(R.id.save_button).performClick();
        return (TrackWorkoutActivity) host.runUntil(TrackWorkoutActivity.class::isInstance, 15_000);
    }

    /** Starts a build-as-you-go workout with rest between sets and exercises switched on or off. */
    public static TrackWorkoutActivity startWorkout(AppHost host, boolean rest) {
        WorkoutBrowsing.logInAsDemo(host);
        return saveRestTimerModal(host, buildAsYouGo(host), rest, rest);
    }

    private static void setChecked(View compoundButton, boolean checked) {
        android.widget.CompoundButton button = (android.widget.CompoundButton) compoundButton;
        if (button.isChecked() != checked) {
            button.performClick();
        }
    }

    /** In the add-exercise list, taps the exercise at row (0 = first), then turns the wheel to the count and taps Add. */
    public static void addExercise(AppHost host, TrackWorkoutActivity track, int row, int sets) {
        int position = row + 1; // row 0 of the list is the search header
        ListView list = host.runUntil(top -> {
            ListView l = track.findViewById(R.id.list_view);
            return l != null && l.isShown() && l.getAdapter() != null && l.getAdapter().getCount() > position;
        }, 15_000).findViewById(R.id.list_view);
        list.setSelection(position); // scrolled to it
        host.runUntil(top -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition(), 5_000);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Dialog dialog = dialog(host, track, "TimePickerDialog");
        View wheel = dialog.findViewById(100); // AddSetsFragment gives its wheel this id
        for (int moved = 1; moved < sets; moved++) {
            tapRow(wheel, 3); // the row under the middle one: one more set
        }
        dialog.findViewById(R.id.add_sets_add_button).performClick();
        host.settle();
    }

    /** The dialog of the DialogFragment with this tag, once it shows. */
    public static Dialog dialog(AppHost host, Activity activity, String tag) {
        host.runUntil(top -> {
            DialogFragment f = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        }, 10_000);
        Dialog dialog = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** A tap on one row of a wheel (rows counted from the top of the visible ones). */
    private static void tapRow(View wheel, int row) {
        int rows = ((android.view.ViewGroup) wheel).getChildCount();
        float rowHeight = wheel.getHeight() > 0 ? wheel.getHeight() / (float) rows : 1f;
        float y = rowHeight * row + rowHeight / 2;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** On the finish screen: add a photo, pick one in the system picker, keep the crop; waits for it to show. */
    public static void attachPhoto(AppHost host, TrackWorkoutActivity track) throws java.io.IOException {
        track.findViewById(R.id.choose_photo_button).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestDialog().findViewById(R.id.choose_photo).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(track).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(track).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(PhotoSteps.pictureFile(host, 640, 480)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Activity crop = host.runUntil(com.ralberex.image.CropImageActivity.class::isInstance, 20_000);
        crop.findViewById(R.id.nextButton).performClick();
        host.runUntil(top -> top == track && track.findViewById(R.id.image_layout).isShown(), 20_000);
    }

    /** The first media entry (note and stamp) of the workout log the server holds under that id. */
    public static com.google.gson.JsonObject savedMedia(AppHost host, String logId) {
        return ProgramSteps.server(host, "/workout/get?workoutid=" + logId).getAsJsonObject()
                .getAsJsonArray("workoutMedia").get(0).getAsJsonObject();
    }

    /**
     * What the system's JobScheduler does with the app's scheduled jobs: each pending job's service
     * is created and bound, the job is started with its work, and it runs until its work queue is
     * empty; then the service is unbound and destroyed.
     */
    public static int runScheduledJobs(AppHost host) throws Exception {
        JobScheduler scheduler = host.application().getSystemService(JobScheduler.class);
        int ran = 0;
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            scheduler.cancel(info.getId());
            Intent work = new Intent().setComponent(info.getService());
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(info.getService().getClassName()).asSubclass(Service.class), work).create();
            JobCallback callback = new JobCallback(new JobWorkItem(work));
            JobParameters params = new JobParameters(callback, null, info.getId(), info.getExtras(), info.getTransientExtras(),
                    null, 0, false, false, false, null, null, null);
            IJobService.Stub.asInterface(service.get().onBind(work)).startJob(params);
            host.runUntil(top -> callback.finished, 30_000);
            service.destroy();
            ran++;
        }
        return ran;
    }

    /** The system's side of one running job: hands out its work item once, then reports the queue empty. */
    private static final class JobCallback extends IJobCallback.Stub {
        private JobWorkItem work;
        volatile boolean finished;

        JobCallback(JobWorkItem work) {
            this.work = work;
        }

        @Override
        public synchronized JobWorkItem dequeueWork(int jobId) {
            JobWorkItem next = work;
            work = null;
            finished = next == null;
            return next;
        }

        @Override
        public boolean completeWork(int jobId, int workId) {
            return true;
        }

        @Override
        public void jobFinished(int jobId, boolean reschedule) {
            finished = true;
        }

        @Override
        public void acknowledgeStartMessage(int jobId, boolean ongoing) {
            finished |= !ongoing;
        }

        @Override
        public void acknowledgeStopMessage(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long downloadBytes, long uploadBytes) {
        }

        @Override
        public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long downloadBytes, long uploadBytes) {
        }

        @Override
        public void setNotification(int jobId, int notificationId, Notification notification, int jobEndNotificationPolicy) {
        }
    }

    /** A finger pressed on the item, moved down in steps to y (in the list's coordinates) and lifted. */
    public static void drag(AppHost host, View list, View item, int toY) {
        float x = item.getLeft() + item.getWidth() / 2f;
        float fromY = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, fromY);
        host.runUntil(top -> true, 1_000);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps);
            host.runUntil(top -> true, 1_000);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, toY);
        host.settle();
    }

    /** One touch event at (x, y) in the view's coordinates, with the matching screen (raw) coordinates. */
    private static void touch(View view, long downTime, int action, float x, float y) {
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + screen[0], y + screen[1], 0);
        event.offsetLocation(-screen[0], -screen[1]);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types reps and weight into the current set's inputs and taps "Save Set". */
    public static void logSet(AppHost host, TrackWorkoutActivity track, String reps, String weight) {
        EditText repsInput = track.findViewById(R.id.this_set_reps_input);
        EditText weightInput = track.findViewById(R.id.this_set_weight_input);
        assertTrue("the set inputs show", repsInput.isShown() && weightInput.isShown());
        weightInput.requestFocus();
        weightInput.setText(weight);
        repsInput.requestFocus();
        repsInput.setText(reps);
        track.findViewById(R.id.this_set_record_button).performClick();
        host.settle();
    }
}
