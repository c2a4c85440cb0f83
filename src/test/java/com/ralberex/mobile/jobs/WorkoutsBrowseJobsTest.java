/*
 * Robolectric tests that drive the workout area's browse screens as the demo member. Before each
 * test a fresh host starts with a new API server and seed data, so saves and deletes in one test
 * never reach the next. Each test opens WorkoutLandingActivity for one view, then waits for rows
 * or texts before acting, because the screens fill in from network calls that finish while the
 * host runs the looper. The `host` and `dashboard` fields set before each test are shared by every
 * helper.
 */
package com.ralberex.mobile.jobs;

import static com.ralberex.mobile.testing.WorkoutBrowsing.longPressRow;
import static com.ralberex.mobile.testing.WorkoutBrowsing.rowTexts;
import static com.ralberex.mobile.testing.WorkoutBrowsing.rowWith;
import static com.ralberex.mobile.testing.WorkoutBrowsing.tapRow;
import static com.ralberex.mobile.testing.WorkoutBrowsing.waitForRowWith;
import static com.ralberex.mobile.testing.WorkoutBrowsing.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.searchFilter.CardioSearchFilter;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The workout area's browsing jobs, as member demo (who follows a program and has four logs):
 * choose what to track, saved workouts, find a workout, history and a logged workout, and
 * another member's workouts. Each screen is opened with the intent the app's menus build.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkoutsBrowseJobsTest {
    private AppHost host;
    private Activity dashboard;

    /**
     * Runs before every test: AppHost.start stops any earlier server and replaces it, and the
     * dashboard activity becomes the context that the screens' intents are built from.
     */
    @Before
    public void logIn() throws Exception {
        host = AppHost.start();
        dashboard = WorkoutBrowsing.logInAsDemo(host);
    }

    /**
     * Builds the intent with the same factory the menus use; showView selects which of the
     * landing's views appears.
     */
    private Activity landing(int showView) {
        return WorkoutBrowsing.open(host, WorkoutLandingActivity.createIntent(dashboard, showView), WorkoutLandingActivity.class);
    }

    /**
     * Compares each whole text in the top window's shown views, skipping hidden ones; an EditText
     * only shows up as "[hint] text", so typed input never matches. After 15 seconds runUntil
     * throws with a dump of the screen.
     */
    private void waitForText(String text) {
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains(text), 15_000);
    }

    /**
     * The latest recorded dialog may be an older one that has already closed, so isShowing is
     * checked before its positive button is clicked.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a dialog asks to confirm", dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void chooseWhatToTrackOpensTodaysProgramWorkoutOrHistory() {
        Activity screen = landing(WorkoutLandingActivity.chooseTracker);
        waitForText("Full Body Starter");

        // The primary button opens today's program workout, whose exercise list holds Barbell
        // Squat.
        screen.findViewById(R.id.button_primary).performClick();
        waitForRowWith(host, android.R.id.list, "Barbell Squat");
        screen.onBackPressed();

        screen.findViewById(R.id.previous_log_layout).performClick();
        // The rows' texts serve as the failure message, so a miss shows what the history held.
        ListView history = waitForRows(host, R.id.list_view, 1);
        assertTrue(rowTexts(history).toString(), rowWith(history, "Full Body Starter") >= 0);
    }

    /** Opens Push Day from Find a workout and waits for its details to list its exercises. */
    private void openPushDayFromFindAWorkout() {
        landing(WorkoutLandingActivity.findaWorkout);
        // Waits for the list to reach five rows before rowWith looks up Push Day.
        ListView found = waitForRows(host, R.id.list_view, 5);
        tapRow(found, rowWith(found, "Push Day"));
        waitForRowWith(host, android.R.id.list, "Barbell Bench Press");
    }

    @Test
    public void savedWorkoutIsACopyThatCanBeViewedAndDeleted() {
        openPushDayFromFindAWorkout();
        host.top().findViewById(R.id.saveToMyWorkoutsButton).performClick();
        // Settling lets the save request finish before the details screen is closed.
        host.settle();
        // The host only pops the finished activity on its next step, which settle runs.
        host.top().finish();
        host.settle();

        // The showTemplate view lists saved workouts, where the saved Push Day copy should now
        // appear.
        landing(WorkoutLandingActivity.showTemplate);
        ListView saved = waitForRowWith(host, R.id.list_view, "Push Day");
        tapRow(saved, rowWith(saved, "Push Day"));
        waitForRowWith(host, android.R.id.list, "Barbell Bench Press");
        host.top().onBackPressed();

        // After going back, the list is fetched again, so the test waits for the row again before
        // the long press.
        saved = waitForRowWith(host, R.id.list_view, "Push Day");
        longPressRow(saved, rowWith(saved, "Push Day"));
        confirmDialog();
        // rowWith gives -1 once no row holds the text, so this waits until the delete shows in the
        // list.
        host.runUntil(top -> rowWith(top.findViewById(R.id.list_view), "Push Day") == -1, 15_000);
    }

    @Test
    public void workoutDetailsShowOneOverviewAfterComingBackFromSettings() {
        openPushDayFromFindAWorkout();
        Activity details = host.top();

        SettingsSteps.openFromRightDrawer(host, details, R.id.nav_settings_textView);
        // runUntil returns the settings screen once it is on top; pressing back finishes it, and
        // the host then destroys it and restarts and resumes the details.
        host.runUntil(SettingsActivity.class::isInstance, 10_000).onBackPressed();
        // An identity check, so it passes only if the same details instance comes back on top.
        host.runUntil(top -> top == details, 10_000);
        host.settle();

        // Fails if coming back to the details leaves more than one header view on the list.
        assertEquals(1, ((ListView) details.findViewById(android.R.id.list)).getHeaderViewsCount());
    }

    @Test
    public void aFoundWorkoutIsSavedByLongPressAfterComingBackFromSettings() {
        Activity screen = landing(WorkoutLandingActivity.findaWorkout);
        waitForRows(host, R.id.list_view, 5);
        SettingsSteps.openFromRightDrawer(host, screen, R.id.nav_settings_textView);
        host.runUntil(SettingsActivity.class::isInstance, 10_000).onBackPressed();
        host.runUntil(top -> top == screen, 10_000);

        // The list is read again after coming back, so the row index comes from the rows on screen
        // now.
        ListView found = waitForRows(host, R.id.list_view, 5);
        longPressRow(found, rowWith(found, "Leg Day"));
        confirmDialog();
        // The toast's text is the only sign of the save that is checked here.
        host.runUntil(top -> screen.getString(R.string.toast_templateSaved).equals(SettingsSteps.latestToast()), 15_000);
    }

    @Test
    public void findAWorkoutBySearchTermAndViewIt() {
        Activity screen = landing(WorkoutLandingActivity.findaWorkout);
        waitForRows(host, R.id.list_view, 5);

        ((EditText) screen.findViewById(R.id.simple_search_text_input)).setText("leg");

        // Typing "leg" narrows the five rows to one, so the test waits for exactly one row and
        // expects Leg Day at index 0.
        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == 1, 15_000);
        ListView found = host.top().findViewById(R.id.list_view);
        assertEquals(0, rowWith(found, "Leg Day"));
        tapRow(found, 0);
        waitForRowWith(host, android.R.id.list, "Barbell Squat");
    }

    @Test
    public void findAWorkoutFilterKeepsOnlyWorkoutsWithCardio() {
        Activity screen = landing(WorkoutLandingActivity.findaWorkout);
        waitForRows(host, R.id.list_view, 5);

        // Finds the cardio filter view in the window, opens its value picker, and picks the option
        // that includes cardio; only Core and Cardio should stay.
        WorkoutBrowsing.find(screen.getWindow().getDecorView(), CardioSearchFilter.class)
                .findViewById(R.id.filterValue).performClick();
        WorkoutBrowsing.pick(screen.getString(R.string.cardio_incl));

        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == 1, 15_000);
        assertEquals(0, rowWith(host.top().findViewById(R.id.list_view), "Core and Cardio"));
    }

    @Test
    public void historyShowsALoggedWorkoutAndDeletesOne() {
        landing(WorkoutLandingActivity.showHistory);
        // The demo member has four logs.
        ListView history = waitForRows(host, R.id.list_view, 4);
        int core = rowWith(history, "Core and Cardio");
        assertTrue(rowTexts(history).toString(), core >= 0);

        tapRow(history, core);
        waitForRowWith(host, android.R.id.list, "Plank");
        host.top().onBackPressed();

        history = waitForRows(host, R.id.list_view, 4);
        // The count is taken before deleting, so the wait below looks for exactly one row fewer.
        int logs = rowTexts(history).size();
        longPressRow(history, rowWith(history, "Core and Cardio"));
        confirmDialog();
        host.runUntil(top -> rowTexts(top.findViewById(R.id.list_view)).size() == logs - 1, 15_000);
        assertEquals(-1, rowWith(host.top().findViewById(R.id.list_view), "Core and Cardio"));
    }

    @Test
    public void anotherMembersWorkoutsShowTheirHistoryAndSavedWorkouts() {
        Intent intent = WorkoutLandingActivity.createIntent(dashboard, WorkoutLandingActivity.showMembersWorkouts);
        // These extras point the landing at member 1003 rather than the signed-in user.
        intent.putExtra("userId", 1003L);
        intent.putExtra("userName", "coach");
        intent.putExtra("currentUserData", false);
        WorkoutBrowsing.open(host, intent, WorkoutLandingActivity.class);

        ListView history = waitForRows(host, R.id.list_view, 2);
        List<List<String>> rows = rowTexts(history);
        // Exactly two logs are listed: Push Day and Leg Day.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rowWith(history, "Push Day") >= 0 && rowWith(history, "Leg Day") >= 0);

        // Another member's log is not offered for deletion.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // If a long press had opened a confirm dialog, the latest recorded dialog would have
        // changed; keeping the same one shows that nothing was offered.
        longPressRow(history, 0);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // The second tab: the member's saved workouts.
        ((TabHost) host.top().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The second tab shows the empty-state text used for another member's saved workouts.
        waitForText(host.top().getString(R.string.no_workout_templates_external_user));
    }
}
