/*
 * Robolectric tests that log in as demo, open the exercise finder and drive its list, muscle
 * filter, search box and detail panels. Each test starts from the finder opened in
 * openExerciseDatabase. The helpers and tests wait with host.runUntil until a list or panel
 * reaches the state they need before asserting. Screens reached after the finder are read through
 * host.top(), because tapping a row moves to another activity.
 */
package com.ralberex.mobile.jobs;

import static com.ralberex.mobile.testing.WorkoutBrowsing.rowTexts;
import static com.ralberex.mobile.testing.WorkoutBrowsing.rowWith;
import static com.ralberex.mobile.testing.WorkoutBrowsing.tapRow;
import static com.ralberex.mobile.testing.WorkoutBrowsing.texts;
import static com.ralberex.mobile.testing.WorkoutBrowsing.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.exercise.ExerciseFinderActivity;
import com.ralberex.mobile.controls.searchFilter.SingleMuscleFilter;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The exercise jobs, as member demo (who logged the bench press before): search the exercise
 * database, and view an exercise's details with the member's previous stats and one-rep-max
 * history. The database is opened with the intent the dashboard's "Exercise DB" item builds.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExercisesJobsTest {
    /**
     * Set afresh before each test, so no test sees activities or waits left by another.
     */
    private AppHost host;
    /**
     * The finder as first opened; the search box and muscle filter are looked up on it, while
     * lists are re-read from host.top().
     */
    private Activity finder;

    @Before
    public void openExerciseDatabase() throws Exception {
        host = AppHost.start();
        Activity dashboard = WorkoutBrowsing.logInAsDemo(host);
        Intent exerciseDb = new Intent(dashboard, ExerciseFinderActivity.class);
        exerciseDb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finder = WorkoutBrowsing.open(host, exerciseDb, ExerciseFinderActivity.class);
    }

    /**
     * Only sets the field's text and returns at once, so callers wait on the list's row count
     * before checking results.
     */
    private void search(String term) {
        ((EditText) finder.findViewById(R.id.simple_search_text_input)).setText(term);
    }

    /** Taps the exercise in the full list and waits for its details. */
    private View openDetails(String name) {
        // The full list must have loaded before rowWith can find the row to tap.
        ListView all = waitForRows(host, R.id.list_view, 10);
        tapRow(all, rowWith(all, name));
        // Present is not enough: the one-rep-max button must also be shown before the details
        // screen counts as ready.
        host.runUntil(top -> top.findViewById(R.id.exercise_one_rep_max) != null
                && top.findViewById(R.id.exercise_one_rep_max).isShown(), 15_000);
        // The decor view of the new top activity is returned, not the finder's, so texts()
        // searches the whole details screen.
        return host.top().getWindow().getDecorView();
    }

    private View waitForPanel(int id) {
        // Checks isShown as well as non-null, since a panel's view can exist while hidden.
        host.runUntil(top -> top.findViewById(id) != null && top.findViewById(id).isShown(), 15_000);
        return host.top().findViewById(id);
    }

    @Test
    public void browseTheExerciseDatabaseByMuscleAndSearchByName() {
        waitForRows(host, R.id.list_view, 10);

        // The muscle filter is found by its class in the finder's view tree rather than by an id.
        SingleMuscleFilter muscles = WorkoutBrowsing.find(finder.getWindow().getDecorView(), SingleMuscleFilter.class);
        muscles.findViewById(R.id.filterValue).performClick();
        // The choice is picked by its string resource, so the label matches whatever locale the
        // resources resolve to.
        WorkoutBrowsing.pick(finder.getString(R.string.musc_quads));

        // Waits for exactly three rows before checking names. The list's row texts are the failure
        // message.
        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == 3, 15_000);
        ListView quads = host.top().findViewById(R.id.list_view);
        for (String name : new String[]{"Barbell Squat", "Box Jump", "Treadmill Running"}) {
            assertTrue(rowTexts(quads).toString(), rowWith(quads, name) >= 0);
        }

        // The search term applies on top of the quads filter, so only Box Jump remains, at index
        // 0.
        search("box");

        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == 1, 15_000);
        assertEquals(0, rowWith(host.top().findViewById(R.id.list_view), "Box Jump"));
    }

    @Test
    public void exerciseDetailsShowDescriptionPreviousStatsAndOneRepMax() {
        View details = openDetails("Barbell Bench Press");
        assertTrue(AppHost.describe(host.top()),
                texts(details).contains("Lie on a flat bench and press the bar up from the chest."));

        host.top().findViewById(R.id.exercise_one_rep_max).performClick();
        View orm = waitForPanel(R.id.orm_stats_listview);
        host.runUntil(top -> ((ListView) orm).getAdapter() != null && rowTexts((ListView) orm).size() >= 3, 15_000);
        // The first one-rep-max row must contain digits followed by " lbs", for example "225 lbs".
        assertTrue(rowTexts((ListView) orm).toString(), rowTexts((ListView) orm).get(0).toString().matches(".*\\d+ lbs.*"));

        // The same button is tapped again, and settle lets that tap run before previous stats is
        // opened.
        host.top().findViewById(R.id.exercise_one_rep_max).performClick();
        host.settle();
        host.top().findViewById(R.id.exercise_previous_stats).performClick();
        View previous = waitForPanel(R.id.previous_stats);
        host.runUntil(top -> texts(previous).contains("Set 01"), 15_000);
    }

    @Test
    public void oneRepMaxIsNotOfferedForACardioExercise() {
        openDetails("Treadmill Running");
        // The latest dialog before the tap is kept, so an alert shown earlier is not mistaken for
        // the one this tap opens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        host.top().findViewById(R.id.exercise_one_rep_max).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert != null && alert != before && alert.isShowing());
        // No one-rep-max list may appear for a cardio exercise.
        assertNull(host.top().findViewById(R.id.orm_stats_listview));
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        waitForRows(host, R.id.list_view, 10);

        // "zzz" matches no exercise, so the list is expected to hold a single row with the
        // no-results text rather than be empty.
        search("zzz");

        ListView list = WorkoutBrowsing.waitForRowWith(host, R.id.list_view, finder.getString(R.string.noResultsFound));
        assertEquals(rowTexts(list).toString(), 1, rowTexts(list).size());
    }
}
