/*
 * Drives the workout tracker end to end under Robolectric, tapping real views the way a user would
 * and asserting mostly on the WorkoutLog that TrackWorkoutActivity holds, not only on what the
 * screen shows. A new AppHost is started before every test, and every helper call is handed that
 * host so they all act on one running app. Waits go through host.runUntil with a predicate and a
 * timeout, or host.settle, because taps, dialogs and network saves complete later. To check what
 * outlasts a single workout, the rest-timer tests restart the task with closeTask and launch. The
 * offline test swaps the connectivity shadow and the static API base URL, then sets both back
 * before it reconnects.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.BuildConfig;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.activity.preworkout.RestTimerSettingsActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.data.BBcomDbHelper;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.fragment.exercise.ExerciseNotesTipsFragment;
import com.ralberex.mobile.fragment.exercise.PreviousStatsFragment;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;
import com.ralberex.mobile.testing.WorkoutTracking;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tracking jobs, from the workout landing screen's "build as you go": setting up a workout
 * (the first one asks for rest-timer defaults), logging sets, resting between them, finishing and
 * saving the workout to the server, syncing a workout saved offline, and the rest-timer defaults
 * in Settings.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackWorkoutJobsTest {
    /**
     * Replaced before every test by startApp, so each test drives its own app instance.
     */
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    /** The first workout asks for rest-timer defaults, then tracking starts with them on a new log. */
    @Test
    public void firstWorkoutAsksForRestTimerDefaultsThenStartsTracking() {
        WorkoutBrowsing.logInAsDemo(host);
        // buildAsYouGo returns whatever activity is on top afterwards; on a first workout that
        // should be the rest-timer modal, which the assert checks.
        Activity modal = WorkoutTracking.buildAsYouGo(host);
        assertTrue(AppHost.describe(modal), modal instanceof RestTimerSettingsActivity);

        // The two flags line up with the asserts below: rest between sets on and rest between
        // segments off.
        TrackWorkoutActivity track = WorkoutTracking.saveRestTimerModal(host, modal, true, false);

        WorkoutLog log = track.getActiveLog();
        assertNotNull(log.getStartTime());
        assertTrue(log.isRestBetweenSets());
        assertFalse(log.isRestBetweenSegments());
        assertEquals(60, log.getDefaultRestTime());
        // Waiting for the list view to be shown, not just found, proves the tracking screen has
        // drawn and the workout has really started.
        host.runUntil(top -> track.findViewById(R.id.list_view) != null && track.findViewById(R.id.list_view).isShown(), 10_000);

        // "Apply to all future workouts" was on in the modal: the next workout starts without it.
        host.closeTask();
        // Closing the task and launching again acts as a restart, so the next workout can skip the
        // modal only if the choice was stored.
        host.launch();
        Activity next = WorkoutTracking.buildAsYouGo(host);
        assertTrue(AppHost.describe(next), next instanceof TrackWorkoutActivity);
    }

    /** Closing the rest-timer modal instead of saving still starts the workout, with no rest; the next one asks again. */
    @Test
    public void closingTheRestTimerModalStartsTheWorkoutAndAsksAgainNextTime() {
        WorkoutBrowsing.logInAsDemo(host);
        Activity modal = WorkoutTracking.buildAsYouGo(host);
        // Waits for the modal's save button to exist, so the modal has been laid out before its
        // menu item is clicked.
        host.runUntil(top -> modal.findViewById(R.id.save_button) != null, 10_000);

        // The close item is used instead of Save, so no rest-timer defaults are chosen.
        Shadows.shadowOf(modal).clickMenuItem(R.id.action_close);

        // runUntil returns the top activity that matches the predicate; because the predicate
        // checks the type, the cast cannot fail.
        TrackWorkoutActivity track = (TrackWorkoutActivity) host.runUntil(TrackWorkoutActivity.class::isInstance, 15_000);
        assertFalse(track.getActiveLog().isRestBetweenSets());
        // Without saved defaults the log gets no rest: rest between sets is off and the default
        // rest time is 0.
        assertEquals(0, track.getActiveLog().getDefaultRestTime());
        host.closeTask();
        host.launch();
        Activity next = WorkoutTracking.buildAsYouGo(host);
        // Closing stored nothing, so the modal comes up again for the next workout.
        assertTrue(AppHost.describe(next), next instanceof RestTimerSettingsActivity);
    }

    /** Pick an exercise, choose three sets on the wheel, log the first set's reps and weight. */
    @Test
    public void tracksAnExerciseWithSetsChosenOnTheWheel() {
        // The false here, against the true in the rest tests, starts the workout without rest
        // between sets, so no rest timer appears after a logged set.
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);

        // Picks list row 0 and chooses 3 sets on the wheel; the size assert below expects exactly
        // that count.
        WorkoutTracking.addExercise(host, track, 0, 3);
        WorkoutTracking.logSet(host, track, "8", "135");

        // Segment 0 is the one exercise that was added; its sets list holds one entry for each set
        // chosen on the wheel.
        WorkoutSegments segment = track.getActiveLog().getWorkoutSegments().get(0);
        assertEquals(3, segment.getWorkoutSets().size());
        WorkoutExercise first = segment.getWorkoutSets().get(0).getExercises().get(0);
        assertEquals(Integer.valueOf(8), first.getReps());
        // The weight is a float, so it is compared with a tolerance of 0.01.
        assertEquals(135f, first.getWeight(), 0.01f);
        // Row 0 of the demo exercise list is expected to be Barbell Bench Press, and its name must
        // be visible on the tracking screen.
        assertTrue(AppHost.describe(track), AppHost.visibleTexts(track.getWindow().getDecorView()).contains("Barbell Bench Press"));
    }

    /** Reps typed as "8.5" are not taken when the field is left, and the set stays open for a whole number. */
    @Test
    public void repsThatAreNotAWholeNumberAreNotTaken() {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 1);
        android.widget.EditText reps = track.findViewById(R.id.this_set_reps_input);

        reps.requestFocus();
        reps.setText("8.5");
        // Moving focus to the weight field is what leaves the reps field; the reps are only
        // checked once it loses focus.
        track.findViewById(R.id.this_set_weight_input).requestFocus();
        host.settle();

        WorkoutExercise first = track.getActiveLog().getWorkoutSegments().get(0).getWorkoutSets().get(0).getExercises().get(0);
        // Reps stay null: 8.5 is rejected outright instead of being rounded to 8 or 9.
        assertNull(first.getReps());
        // The reps input still showing means the tracker stayed on this set and did not move on.
        assertTrue(AppHost.describe(track), reps.isShown());
    }

    /** With the notes popup open, tapping previous stats closes it and opens the previous stats popup. */
    @Test
    public void anotherFooterButtonReplacesTheOpenPopup() {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 1);

        track.findViewById(R.id.notes_button).performClick();
        host.settle();
        // Both popups are added under the tag tracker_popup, so looking up that tag returns
        // whichever popup is current.
        assertTrue(AppHost.describe(track), track.getSupportFragmentManager().findFragmentByTag("tracker_popup") instanceof ExerciseNotesTipsFragment);

        track.findViewById(R.id.prev_stats_button).performClick();
        host.settle();
        Fragment shown = track.getSupportFragmentManager().findFragmentByTag("tracker_popup");
        // isAdded confirms the stats popup is attached, and the tag now resolving to it shows the
        // notes popup was replaced.
        assertTrue(AppHost.describe(track), shown instanceof PreviousStatsFragment && shown.isAdded());
    }

    /** The phone turns while the add-sets dialog of the done exercise is open; Add still adds the sets. */
    @Test
    public void addSetsDialogStillAddsAfterTheScreenTurns() {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 1);
        WorkoutTracking.logSet(host, track, "5", "225");
        // Done on an exercise with a logged set opens the transition dialog, which is looked up by
        // its tag transitionFragment.
        track.findViewById(R.id.this_set_done_button).performClick();
        WorkoutTracking.dialog(host, track, "transitionFragment").findViewById(R.id.interim_add_sets_button).performClick();
        // The result is ignored; the call only waits until the add-sets dialog, tagged
        // TimePickerDialog, is showing before the screen turns.
        WorkoutTracking.dialog(host, track, "TimePickerDialog");

        // recreate destroys this activity and builds a new one, as a screen rotation would.
        track.recreate();
        host.settle();
        // track now points at the destroyed activity, so the new one is taken from the top of the
        // host.
        TrackWorkoutActivity turned = (TrackWorkoutActivity) host.top();
        WorkoutTracking.dialog(host, turned, "TimePickerDialog").findViewById(R.id.add_sets_add_button).performClick();
        host.settle();

        // The exercise started with one set, so two sets means Add on the rebuilt dialog still
        // reached the active log.
        assertEquals(2, turned.getActiveLog().getWorkoutSegments().get(0).getWorkoutSets().size());
    }

    /** Change a set to a drop set, add another exercise from the workout's list view, reorder the two. */
    @Test
    public void changesASetTypeAddsAnotherExerciseAndReorders() {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 2);

        track.findViewById(R.id.this_set_type_button).performClick();
        // The set-type dialog opens asynchronously, so the drop-set row must be shown before it
        // can be clicked.
        host.runUntil(top -> track.findViewById(R.id.change_set_type_drop_set_root) != null
                && track.findViewById(R.id.change_set_type_drop_set_root).isShown(), 5_000);
        track.findViewById(R.id.change_set_type_drop_set_root).performClick();
        track.findViewById(R.id.change_set_save_button).performClick();
        host.settle();
        // The set type is held as a string, so the enum's toString is compared.
        assertEquals(WorkoutSets.SetTypes.DROP.toString(),
                track.getActiveLog().getWorkoutSegments().get(0).getWorkoutSets().get(0).getSetType());

        track.findViewById(R.id.left_nav_button).performClick(); // the list view of the workout
        host.runUntil(top -> track.findViewById(R.id.add_exercise_button) != null && track.findViewById(R.id.add_exercise_button).isShown(), 5_000);
        track.findViewById(R.id.add_exercise_button).performClick();
        // Row 1 is used so the second exercise differs from the first; the id check below depends
        // on that.
        WorkoutTracking.addExercise(host, track, 1, 1);

        List<WorkoutSegments> segments = track.getActiveLog().getWorkoutSegments();
        assertEquals(2, segments.size());
        assertEquals(1, segments.get(1).getWorkoutSets().size());
        Integer firstExercise = segments.get(0).getExercises().get(0).getCoreExercise().getExerciseId();
        Integer secondExercise = segments.get(1).getExercises().get(0).getCoreExercise().getExerciseId();
        // Distinct exercise ids are what let the reorder check tell the two segments apart.
        assertFalse(firstExercise.equals(secondExercise));

        // Reorder: drag the first exercise below the second, then Done.
        track.findViewById(R.id.left_nav_button).performClick();
        host.runUntil(top -> track.findViewById(R.id.reorder_list_button) != null && track.findViewById(R.id.reorder_list_button).isShown(), 5_000);
        track.findViewById(R.id.reorder_list_button).performClick();
        // Waits until the reorder list has both rows as children, so getChildAt and getBottom give
        // laid-out positions.
        android.widget.ListView reorder = host.runUntil(top -> track.findViewById(R.id.segments_list) != null
                && ((android.widget.ListView) track.findViewById(R.id.segments_list)).getChildCount() == 2, 5_000).findViewById(R.id.segments_list);
        // Drops the first row 2 pixels above the bottom of the second, inside its lower half; with
        // rows 100 pixels tall, the second row ends at 200 and the drop lands at 198, below the
        // second row's middle.
        WorkoutTracking.drag(host, reorder, reorder.getChildAt(0), reorder.getChildAt(1).getBottom() - 2);
        track.findViewById(R.id.done_button).performClick();
        host.settle();

        segments = track.getActiveLog().getWorkoutSegments();
        assertEquals(secondExercise, segments.get(0).getExercises().get(0).getCoreExercise().getExerciseId());
        assertEquals(firstExercise, segments.get(1).getExercises().get(0).getCoreExercise().getExerciseId());
        // After the move, the segment now first carries sort order 1 in the log.
        assertEquals(Integer.valueOf(1), segments.get(0).getSortOrder());
    }

    /** With rest between sets on, a logged set starts the rest timer; tapping it ends the rest and records it. */
    @Test
    public void restTimerCountsTheRestBetweenSets() {
        // true turns rest between sets on, so a logged set brings up the rest timer.
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, true);
        WorkoutTracking.addExercise(host, track, 0, 2);

        WorkoutTracking.logSet(host, track, "10", "95");
        View timer = host.runUntil(top -> track.findViewById(R.id.rest_fragment_root) != null
                && track.findViewById(R.id.rest_fragment_root).isShown(), 5_000).findViewById(R.id.rest_fragment_root);
        // Uses wall-clock time because the rest being measured is real elapsed time.
        long restStart = System.currentTimeMillis();
        // The predicate ignores the top activity and simply waits a little over 2 seconds, so the
        // rest checked below as at least 2 has had time to build up.
        host.runUntil(top -> System.currentTimeMillis() - restStart > 2_100, 5_000);
        timer.performClick();
        host.settle();

        assertFalse(track.findViewById(R.id.rest_fragment_root) != null && track.findViewById(R.id.rest_fragment_root).isShown());
        WorkoutExercise first = track.getActiveLog().getWorkoutSegments().get(0).getWorkoutSets().get(0).getExercises().get(0);
        // The message carries the recorded rest, so a failure shows the value that came back.
        assertTrue("rested " + first.getRest(), first.getRest() != null && first.getRest() >= 2);
    }

    /** A reps-only exercise (Pullups) with rest on: ending the rest after a set goes on to the next set. */
    @Test
    public void restAfterARepsOnlySetEndsOnTheNextSet() {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, true);
        // Waits for a row showing Pullups and returns the list that holds it; rowWith then turns
        // that row into the index that addExercise takes.
        android.widget.ListView exercises = WorkoutBrowsing.waitForRowWith(host, R.id.list_view, "Pullups");
        WorkoutTracking.addExercise(host, track, WorkoutBrowsing.rowWith(exercises, "Pullups"), 2);
        android.widget.EditText reps = track.findViewById(R.id.this_set_reps_input);
        reps.requestFocus();
        reps.setText("8");
        // A reps-only exercise has no weight to enter, so only the reps are typed and the set is
        // recorded straight away instead of through logSet.
        track.findViewById(R.id.this_set_record_button).performClick();
        View timer = host.runUntil(top -> track.findViewById(R.id.rest_fragment_root) != null
                && track.findViewById(R.id.rest_fragment_root).isShown(), 5_000).findViewById(R.id.rest_fragment_root);

        timer.performClick();
        host.settle();

        assertFalse(track.findViewById(R.id.rest_fragment_root) != null && track.findViewById(R.id.rest_fragment_root).isShown());
        WorkoutSegments segment = track.getActiveLog().getWorkoutSegments().get(0);
        assertEquals("Pullups", segment.getExercises().get(0).getCoreExercise().getExerciseName());
        assertEquals(Integer.valueOf(8), segment.getWorkoutSets().get(0).getExercises().get(0).getReps());
        // Two sets were chosen, so the reps input coming back means the tracker moved on to the
        // second set.
        assertTrue(AppHost.describe(track), track.findViewById(R.id.this_set_reps_input).isShown());
    }

    /** Done with the exercise, then with the workout: rate it, add a note, a photo and a stamp, finish; it is saved to the server. */
    @Test
    public void finishedWorkoutIsSavedToTheServerAndShowsInHistory() throws Exception {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 1);
        WorkoutTracking.logSet(host, track, "5", "225");

        track.findViewById(R.id.this_set_done_button).performClick();
        android.app.Dialog transition = WorkoutTracking.dialog(host, track, "transitionFragment");
        // Done with workout leads to the finish screen; the wait below is for its finish button.
        transition.findViewById(R.id.interim_done_with_workout_button).performClick();
        host.runUntil(top -> track.findViewById(R.id.finish_workout_button) != null && track.findViewById(R.id.finish_workout_button).isShown(), 5_000);
        ((android.widget.SeekBar) track.findViewById(R.id.rating_seek_bar)).setProgress(8);
        ((android.widget.EditText) track.findViewById(R.id.description_text)).setText("Heavy triple day");
        WorkoutTracking.attachPhoto(host, track);
        ((android.widget.EditText) track.findViewById(R.id.custom_stamp_edit)).setText("New PR");
        track.findViewById(R.id.finish_workout_button).performClick();
        // Finishing saves and then goes to the dashboard; the longer timeout leaves room for the
        // server round trip.
        Activity dashboard = host.runUntil(com.ralberex.mobile.activity.profile_dashboard.DashboardActivity.class::isInstance, 15_000);

        String name = track.getActiveLog().getName();
        // The assert treats an id that still contains TEMP as not yet saved to the server.
        assertFalse(track.getActiveLog().getId().contains("TEMP"));
        // the note and the stamp reach the server in the first media entry
        com.google.gson.JsonObject media = WorkoutTracking.savedMedia(host, track.getActiveLog().getId());
        // The note typed in the description field comes back as description, and the stamp below
        // comes back as title.
        assertEquals("Heavy triple day", media.get("description").getAsString());
        assertEquals("New PR", media.get("title").getAsString());
        // Opens the landing screen on its history view and waits for the saved workout's name to
        // appear there.
        Activity history = WorkoutBrowsing.open(host, WorkoutLandingActivity.createIntent(dashboard, WorkoutLandingActivity.showHistory),
                WorkoutLandingActivity.class);
        host.runUntil(top -> AppHost.visibleTexts(history.getWindow().getDecorView()).contains(name), 15_000);
    }

    /**
     * A workout finished offline is queued; when the connection returns, the connectivity
     * broadcast starts the sync job, which saves it to the server and empties the queue.
     */
    @Test
    public void workoutFinishedOfflineIsSyncedWhenTheConnectionReturns() throws Exception {
        TrackWorkoutActivity track = WorkoutTracking.startWorkout(host, false);
        WorkoutTracking.addExercise(host, track, 0, 1);
        WorkoutTracking.logSet(host, track, "12", "45");
        track.findViewById(R.id.this_set_done_button).performClick();
        WorkoutTracking.dialog(host, track, "transitionFragment").findViewById(R.id.interim_done_with_workout_button).performClick();
        host.runUntil(top -> track.findViewById(R.id.finish_workout_button) != null && track.findViewById(R.id.finish_workout_button).isShown(), 5_000);

        // The real base URL and network info are saved so the connection can be restored further
        // down.
        String online = BuildConfig.API_BASE_URL;
        ConnectivityManager connectivity = host.application().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        BuildConfig.API_BASE_URL = "http://127.0.0.1:9"; // nothing answers there
        track.findViewById(R.id.finish_workout_button).performClick();
        // The error text comes from resources, so the dialog is matched the same way the app
        // builds it.
        String saveError = track.getString(R.string.log_save_error);
        host.runUntil(top -> shownDialog(saveError) != null, 15_000);
        ((android.app.AlertDialog) shownDialog(saveError)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(com.ralberex.mobile.activity.profile_dashboard.DashboardActivity.class::isInstance, 15_000);
        String name = track.getActiveLog().getName();
        // The failed save left exactly one row in the offline queue.
        assertEquals(1, queuedLogs());
        assertEquals(1, WorkoutTracking.runScheduledJobs(host)); // still offline: it arms the connectivity receiver

        BuildConfig.API_BASE_URL = online;
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the URL and network restored, this broadcast is what tells the app the connection
        // is back.
        host.application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        // This run is expected to be the sync job, which saves the queued log.
        assertEquals(1, WorkoutTracking.runScheduledJobs(host));

        // A successful sync removes the log from the queue.
        assertEquals(0, queuedLogs());
        // host.top() supplies the context, since the tracking activity is no longer the one on
        // screen.
        Activity history = WorkoutBrowsing.open(host, WorkoutLandingActivity.createIntent(host.top(), WorkoutLandingActivity.showHistory),
                WorkoutLandingActivity.class);
        host.runUntil(top -> AppHost.visibleTexts(history.getWindow().getDecorView()).contains(name), 15_000);
    }

    /** The dialog on screen that shows this text, or null. */
    private static android.app.Dialog shownDialog(String text) {
        // getShownDialogs can list dialogs that have since closed, so each one is also checked
        // with isShowing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        // Returning null makes the runUntil predicate false, so it keeps polling until the dialog
        // appears.
        return null;
    }

    /**
     * Counts the rows in failedLogsQueue; COUNT(*) always returns one row, so moveToFirst always
     * lands on it, and try-with-resources closes the cursor.
     */
    private int queuedLogs() {
        try (android.database.Cursor c = BBcomDbHelper.getInstanse(host.application()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM failedLogsQueue", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Settings > Rest timer > edit the time on the keypad; the next workout takes it without asking. */
    @Test
    public void restTimerDefaultsFromSettingsApplyToTheNextWorkout() {
        WorkoutBrowsing.logInAsDemo(host);
        Activity settings = WorkoutBrowsing.open(host, new Intent(host.top(), SettingsActivity.class), SettingsActivity.class);
        // The row is found by its string resource, so the match does not depend on hard-coded
        // text.
        clickText(settings, settings.getString(R.string.rest_timer_settings));
        Activity restTimer = host.runUntil(RestTimerSettingsActivity.class::isInstance, 10_000);
        host.runUntil(top -> restTimer.findViewById(R.id.edit_timer_button) != null, 5_000);

        // Each click flips a switch; the asserts at the end expect rest between sets on and the
        // defaults applied to later workouts without asking.
        restTimer.findViewById(R.id.apply_to_all_switch).performClick();
        restTimer.findViewById(R.id.between_sets_switch).performClick();
        restTimer.findViewById(R.id.edit_timer_button).performClick();
        host.runUntil(top -> restTimer.findViewById(R.id.num01) != null, 5_000);
        // The backspaces clear the digits the keypad already shows, then 1, 3, 0 enter 1:30, which
        // is 1 × 60 + 30 = 90 seconds.
        for (int key : new int[]{R.id.backspace, R.id.backspace, R.id.backspace, R.id.num01, R.id.num03, R.id.num00}) {
            restTimer.findViewById(key).performClick();
        }
        Shadows.shadowOf(restTimer).clickMenuItem(R.id.action_save);
        host.settle();
        // The visible texts are joined with toString, so 1 minute 30 matches even inside a longer
        // label.
        assertTrue(AppHost.describe(restTimer), AppHost.visibleTexts(restTimer.getWindow().getDecorView()).toString().contains("1 minute 30"));

        host.closeTask();
        host.launch();
        Activity next = WorkoutTracking.buildAsYouGo(host);
        assertTrue(AppHost.describe(next), next instanceof TrackWorkoutActivity);
        WorkoutLog log = ((TrackWorkoutActivity) next).getActiveLog();
        // 90 is the 1:30 typed on the keypad, and the modal was skipped because apply to all was
        // switched on.
        assertEquals(90, log.getDefaultRestTime());
        assertTrue(log.isRestBetweenSets());
        assertFalse(log.isRestBetweenSegments());
    }

    /** Taps the clickable row that shows this text. */
    private static void clickText(Activity activity, String text) {
        // The view found is the first visible text view, in depth-first order, whose text equals
        // the given string.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " in\n" + AppHost.describe(activity), view);
        // A label inside a row is often not clickable itself, so the loop climbs parents until it
        // reaches the clickable row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares the whole CharSequence, and isShown skips hidden views that carry
        // the same text.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched in order and the first match is returned, so an earlier
            // subtree wins over a later one.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
