/*
 * Checks that the achievements screen, opened from the dashboard after logging in as demo, lists
 * both badges with the earned one first. It also checks that tapping the earned badge opens a
 * dialog that shows its name and the date it was earned. Each step waits for the view it needs,
 * because the button, the grid rows, the badge image and the dialog appear only after the host has
 * run the app further.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Achievements of member demo, who earned "First Workout" on 8 Dec 2026 and not "Ten Workouts". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AchievementsJobsTest {
    /**
     * A new host is started before each test, so no state carries over from an earlier test.
     */
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void theDashboardShowsMyAchievementsWithTheDateOneWasEarned() {
        // The login returns the dashboard, but the wait checks whichever activity is on top until
        // the achievements button shows; clicking earlier would find no button.
        Activity dashboard = WorkoutBrowsing.logInAsDemo(host);
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.achievements_button) != null, 10_000);

        ProgramSteps.shown(dashboard.getWindow().getDecorView(), R.id.achievements_button).performClick();
        // The wait holds until "Ten Workouts", the unearned badge, is bound, so both rows exist
        // before the first child is read; runUntil returns the activity that met the condition,
        // and the grid is looked up in it.
        RecyclerView grid = (RecyclerView) host.runUntil(top -> {
            View list = ProgramSteps.shown(top.getWindow().getDecorView(), R.id.achievements_recycler);
            return list != null && AppHost.visibleTexts(list).contains("Ten Workouts");
        }, 15_000).findViewById(R.id.achievements_recycler);
        // The first cell must hold the earned badge; on failure the message lists every text in
        // the grid.
        assertTrue(AppHost.visibleTexts(grid).toString(), AppHost.visibleTexts(grid.getChildAt(0)).contains("First Workout"));
        // The tap hands on the badge's image, so the member taps once it shows.
        host.runUntil(top -> ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.achievements_image)).getDrawable() != null, 10_000);

        grid.getChildAt(0).performClick();

        // Dialogs come from Robolectric's record of the latest dialog; requiring the badge name in
        // it rules out an older dialog.
        host.runUntil(top -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("First Workout"), 10_000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // The date must appear with the month name, a zero-padded day and a four-digit year.
        assertTrue(AppHost.visibleTexts(shown.getWindow().getDecorView()).toString(),
                AppHost.visibleTexts(shown.getWindow().getDecorView()).contains("Dec 08, 2026"));
    }
}
