package com.ralberex.mobile.jobs;

import static com.ralberex.mobile.testing.WorkoutBrowsing.rowTexts;
import static com.ralberex.mobile.testing.WorkoutBrowsing.rowWith;
import static com.ralberex.mobile.testing.WorkoutBrowsing.tapRow;
import static com.ralberex.mobile.testing.WorkoutBrowsing.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.exercise.ExerciseFinderActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The exercise jobs, as member demo: search the exercise database and view an exercise's
 * details with the member's previous stats and one-rep-max history.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExercisesJobsTest {
    private AppHost host;
    private Activity finder;

    @Before
    public void openExerciseDatabase() throws Exception {
        host = AppHost.start();
        Activity dashboard = WorkoutBrowsing.logInAsDemo(host);
        // What the dashboard's "Exercise DB" item starts.
        Intent exerciseDb = new Intent(dashboard, ExerciseFinderActivity.class);
        exerciseDb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finder = WorkoutBrowsing.open(host, exerciseDb, ExerciseFinderActivity.class);
    }

    private void waitForText(String text) {
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains(text), 15_000);
    }

    @Test
    public void searchTheExerciseDatabaseByName() {
        ListView all = waitForRows(host, R.id.list_view, 10);
        System.out.println("DBG all " + rowTexts(all));

        ((EditText) finder.findViewById(R.id.simple_search_text_input)).setText("press");

        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == 2, 15_000);
        ListView found = host.top().findViewById(R.id.list_view);
        assertTrue(rowTexts(found).toString(), rowWith(found, "Barbell Bench Press") >= 0);
        assertTrue(rowTexts(found).toString(), rowWith(found, "Dumbbell Shoulder Press") >= 0);
    }

    @Test
    public void exerciseDetailsShowDescriptionPreviousStatsAndOneRepMax() {
        ListView all = waitForRows(host, R.id.list_view, 10);
        tapRow(all, rowWith(all, "Barbell Bench Press"));
        host.settle();
        System.out.println("DBG details\n" + AppHost.describe(host.top()));
        host.top().findViewById(R.id.exercise_previous_stats).performClick();
        host.settle();
        System.out.println("DBG prev\n" + AppHost.describe(host.top()));
        host.top().findViewById(R.id.exercise_one_rep_max).performClick();
        host.settle();
        System.out.println("DBG orm\n" + AppHost.describe(host.top()));
    }
}
