/*
 * Runs program tasks of member demo under Robolectric: searching and opening programs in
 * WorkoutProgramActivity, joining or saving one, and reaching a program day, its note and its
 * article. Most tests start from finder(), which logs in and opens the program finder. Waits go
 * through host.runUntil with a condition on the top activity. Results are checked on screen
 * through AppHost.visibleTexts and on the server through ProgramSteps.server. Because the server
 * keeps changes between tests, the @After step quits the joined program and removes a program by
 * id.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ServiceConnection;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleWebviewActivity;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardProgramsPopup;
import com.ralberex.mobile.fragment.program.NotePopupFragment;
import com.ralberex.mobile.fragment.program.WorkoutDayPopupFragment;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SocialSteps;
import com.ralberex.mobile.testing.WorkoutBrowsing;
import com.ralberex.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Program jobs of member demo (who follows "Foundations 4-Week Program"): find and browse
 * programs, view one and join or save it, manage my programs, a program day, an article.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProgramsJobsTest {
    /**
     * The program demo follows in the seed; each activePrograms check ends with it.
     */
    private static final String FOLLOWED = "Foundations 4-Week Program";
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void undoChangesOnTheServer() {
        // the server outlives the test: leave demo's programs as seeded
        if (host.top() != null) {
            // Runs only while an activity is on top; Home Core Challenge is the program the join
            // test adds, and the second call removes a program by its id.
            ProgramSteps.quitPrograms(host, "Home Core Challenge");
            ProgramSteps.server(host, "/workout/removefollowedprogram?programid=515c887b0cf27fea5312e2f3");
        }
    }

    /**
     * Logs in as demo and returns the finder once ProgramSteps has opened it.
     */
    private WorkoutProgramActivity finder() {
        WorkoutBrowsing.logInAsDemo(host);
        return ProgramSteps.openProgramFinder(host);
    }

    @Test
    public void searchTextNarrowsTheProgramList() {
        WorkoutProgramActivity finder = finder();
        // The seed shows four programs; the lowercase query shred then leaves only the one named
        // Shred, so matching ignores case.
        assertEquals(4, ProgramSteps.programRows(finder));

        ((EditText) finder.findViewById(R.id.simple_search_text_input)).setText("shred");

        host.runUntil(top -> ProgramSteps.programRows(top) == 1, 15_000);
        assertEquals("Shred 8-Week Cutting Plan", ProgramSteps.programAt(finder, 0).getName());
    }

    @Test
    public void joiningAProgramFromItsDetailsPutsItOnTheCalendar() {
        WorkoutProgramActivity finder = finder();
        ProgramSteps.tapProgram(finder, "Home Core Challenge");
        // The select button appears once the tapped program's details are shown.
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.selectProgramButton) != null, 10_000);
        assertTrue(AppHost.describe(finder), AppHost.visibleTexts(finder.findViewById(R.id.programList)).contains("DAY 1"));
        // Created in mid-January 2025 (the day depends on the time zone).
        String created = ((TextView) finder.findViewById(R.id.setDateCreated)).getText().toString();
        // The prefix Jan 1 admits the 1st and the 10th to 19th, so a time zone shift of the
        // created date still passes.
        assertTrue(created, created.startsWith("Jan 1") && created.endsWith(", 2025"));
        // The details list's header holds the goal, level and audience that goalLevelAndProgramFor
        // joins.
        assertEquals("LOSE FAT, BEGINNER, EVERYONE", goalLevelAndProgramFor(finder.findViewById(R.id.programList)));

        finder.findViewById(R.id.selectProgramButton).performClick();

        host.runUntil(DashboardActivity.class::isInstance, 15_000);
        // activePrograms holds one name per line: the joined program first, then the one demo
        // already followed.
        assertEquals("Home Core Challenge\n" + FOLLOWED + "\n", ProgramSteps.activePrograms(host));
    }

    @Test
    public void savingAProgramAddsItToTheSavedPrograms() {
        WorkoutProgramActivity finder = finder();
        ProgramSteps.tapProgram(finder, "Shred 8-Week Cutting Plan");
        // Waits until the cancel button is both shown and enabled before clicking it.
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.cancelButton) != null
                && top.findViewById(R.id.cancelButton).isEnabled(), 10_000);

        // Clicking cancelButton here puts the program among the saved programs, as the server
        // check below shows.
        finder.findViewById(R.id.cancelButton).performClick();

        host.runUntil(top -> savedPrograms().contains("Shred 8-Week Cutting Plan"), 10_000);
        // Saving does not join: demo still follows only the seeded program.
        assertEquals(FOLLOWED + "\n", ProgramSteps.activePrograms(host));

        // back on the dashboard, My programs -> My Saved Programs lists it (from the device's database)
        finder.onBackPressed(); // the program's details
        host.runUntil(top -> ProgramSteps.programRows(top) > 0, 10_000);
        finder.onBackPressed(); // the finder
        // Waits for the dashboard with migration done and programs applied, so the My programs
        // popup opens on the reloaded list.
        DashboardActivity dashboard = (DashboardActivity) host.runUntil(top -> top instanceof DashboardActivity
                && PreferencesHelper.isUserMigrated(top, 1001) && ((DashboardActivity) top).isProgramApplied(), 15_000);
        dashboard.findViewById(R.id.myProgramButton).performClick();
        // runUntil returns the activity showing the saved-programs button, which is then clicked
        // on it.
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.mySavedProgramsButton) != null, 15_000)
                .findViewById(R.id.mySavedProgramsButton).performClick();
        Activity saved = host.runUntil(top -> top instanceof WorkoutProgramActivity && ProgramSteps.programRows(top) > 0, 15_000);
        // The saved list, read from the device, shows the program saved above as its first row.
        assertEquals("Shred 8-Week Cutting Plan", ProgramSteps.programAt(saved, 0).getName());
    }

    @Test
    public void myProgramsShowsTheFollowedProgramAndOpensItsDetails() {
        DashboardActivity dashboard = (DashboardActivity) WorkoutBrowsing.logInAsDemo(host);
        // The first dashboard moves the member to the new program system, then empties and reloads the programs
        // (and an open popup's list): the member opens the popup once they are back.
        host.runUntil(top -> PreferencesHelper.isUserMigrated(top, 1001) && dashboard.isProgramApplied(), 15_000);

        dashboard.findViewById(R.id.myProgramButton).performClick();
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains(FOLLOWED), 15_000);
        // the popup's first program cell (cells take their index as id)
        View cell = ProgramSteps.shown(SocialSteps.fragment(dashboard, DashboardProgramsPopup.class).requireView(), 0);
        assertEquals("BUILD MUSCLE, BEGINNER, EVERYONE", goalLevelAndProgramFor(cell));
        cell.performClick();

        Activity details = host.runUntil(top -> top instanceof WorkoutProgramActivity
                && ProgramSteps.shown(top.getWindow().getDecorView(), R.id.select_program_button_text) != null, 15_000);
        // Because demo follows this program, its details offer quitting it rather than selecting
        // it.
        assertEquals(details.getString(R.string.quit_program_caps),
                ((TextView) details.findViewById(R.id.select_program_button_text)).getText().toString());
        assertEquals("BUILD MUSCLE, BEGINNER, EVERYONE", goalLevelAndProgramFor(details.findViewById(R.id.programList)));
    }

    @Test
    public void aProgramDayShowsTheCoachsNoteAndTheDaysWorkout() {
        WorkoutProgramActivity finder = finder();
        ProgramSteps.tapProgram(finder, FOLLOWED);
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.day1Note) != null, 10_000);

        // Day 1's note opens a popup with the coach's text; back closes it before day 1's image is
        // tapped.
        ProgramSteps.shown(finder.getWindow().getDecorView(), R.id.day1Note).performClick();
        host.runUntil(top -> texts(top).contains("Warm up for ten minutes before the first lift."), 10_000);
        finder.onBackPressed();
        host.runUntil(top -> !texts(top).contains("Warm up for ten minutes before the first lift."), 10_000);
        ProgramSteps.shown(finder.getWindow().getDecorView(), R.id.day1Image).performClick();

        host.runUntil(top -> texts(top).contains("Full Body Starter"), 15_000);
        // Day 1's image opens its workout, Full Body Starter, offered for tracking.
        assertTrue(AppHost.describe(finder), texts(finder).contains("Track workout"));
    }

    @Test
    public void theDashboardOpensTheProgramDaysArticle() {
        WorkoutBrowsing.logInAsDemo(host);
        TextView read = (TextView) host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.button_secondary) != null, 15_000)
                .findViewById(R.id.button_secondary);
        host.settle();
        // The button reads "Read: " followed by the title; the prefix is cut off and either of two
        // titles is accepted.
        String title = read.getText().toString().replaceFirst("^Read: ", "");
        assertTrue(title, title.equals("Week 1: Learn the lifts") || title.equals("Eating for strength"));

        read.performClick();

        Activity article = host.runUntil(SimpleWebviewActivity.class::isInstance, 10_000);
        // The article screen shows the same title, and its web view last loaded an article
        // address.
        assertTrue(AppHost.describe(article), texts(article).contains(title));
        String url = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/articles/a-found-"));
    }

    /** Closing the program day's article leaves none of its connections to the app's services bound. */
    @Test
    public void closingTheArticleReleasesItsServiceConnection() {
        WorkoutBrowsing.logInAsDemo(host);
        View read = host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.button_secondary) != null, 15_000)
                .findViewById(R.id.button_secondary);
        host.settle();
        // Copies the bound connections before the article opens, as a baseline.
        List<ServiceConnection> before = new ArrayList<>(shadowOf(host.application()).getBoundServiceConnections());

        read.performClick();
        Activity article = host.runUntil(SimpleWebviewActivity.class::isInstance, 10_000);
        host.settle();
        List<ServiceConnection> articles = new ArrayList<>(shadowOf(host.application()).getBoundServiceConnections());
        // Removing the baseline leaves only the connections the article screen bound.
        articles.removeAll(before);
        article.onBackPressed();
        host.runUntil(DashboardActivity.class::isInstance, 10_000);
        host.settle();

        // retainAll keeps those of the article's connections still bound after it closed; if it
        // bound two and unbound one, one is left and the check fails.
        articles.retainAll(shadowOf(host.application()).getBoundServiceConnections());
        assertTrue(articles.toString(), articles.isEmpty());
    }

    @Test
    public void aProgramsWeeksShowAndADayOpensItsWorkoutsAndItsNote() {
        WorkoutProgramActivity finder = finder();
        ProgramSteps.tapProgram(finder, FOLLOWED);
        host.runUntil(top -> ProgramSteps.shown(top.getWindow().getDecorView(), R.id.weekNumber) != null, 10_000);
        ListView weeks = finder.findViewById(R.id.programList);
        // getCount includes header rows, so subtracting them leaves one row per week: four.
        assertEquals(4, weeks.getCount() - weeks.getHeaderViewsCount());
        // the first week shows below the header, on the screen
        assertTrue(AppHost.describe(finder), texts(finder).containsAll(java.util.List.of("WEEK 01", "DAY 1", "DAY 7")));

        // day 5 holds two workouts
        ProgramSteps.shown(weeks, R.id.day5Image).performClick();
        host.runUntil(top -> texts(top).contains("Core and Cardio"), 15_000);
        // The day popup is a WorkoutDayPopupFragment on the finder, read once its second workout
        // shows.
        WorkoutDayPopupFragment day = SocialSteps.fragment(finder, WorkoutDayPopupFragment.class);
        assertTrue(AppHost.describe(finder), AppHost.visibleTexts(day.requireView()).containsAll(
                java.util.List.of("WEEK 1 DAY 5", "Full Body Starter", "Core and Cardio")));
        // nextButton closes the day popup, after which the first day's note can be opened.
        day.requireView().findViewById(R.id.nextButton).performClick();
        // back on the program's details, its first day's note
        host.runUntil(top -> SocialSteps.fragment(top, WorkoutDayPopupFragment.class) == null
                && ProgramSteps.shown(top.getWindow().getDecorView(), R.id.day1Note) != null, 10_000);
        ProgramSteps.shown(finder.getWindow().getDecorView(), R.id.day1Note).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, NotePopupFragment.class) != null, 10_000);
        // The note opens as a NotePopupFragment holding the coach's warm-up text.
        assertTrue(AppHost.describe(finder), AppHost.visibleTexts(SocialSteps.fragment(finder, NotePopupFragment.class).requireView())
                .contains("Warm up for ten minutes before the first lift."));
    }

    /** A program's Goal, Level and "Program for" in a popup cell or a details list's header. */
    private static String goalLevelAndProgramFor(View cellOrList) {
        // Joins the three texts with a comma and a space: LOSE FAT, BEGINNER and EVERYONE give
        // "LOSE FAT, BEGINNER, EVERYONE". The view must contain all three ids.
        return ((TextView) cellOrList.findViewById(R.id.setMainGoal)).getText() + ", "
                + ((TextView) cellOrList.findViewById(R.id.setLevel)).getText() + ", "
                + ((TextView) cellOrList.findViewById(R.id.setProgramFor)).getText();
    }

    private static java.util.List<String> texts(Activity activity) {
        // Visible texts of the activity's whole window, which the waits and checks compare
        // against.
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    private String savedPrograms() {
        // Lists each saved program's name from the server's workoutPrograms array, each followed
        // by a newline; callers then check one name with contains.
        StringBuilder names = new StringBuilder();
        for (JsonElement p : ProgramSteps.server(host, "/workout/getsavedprograms").getAsJsonObject().getAsJsonArray("workoutPrograms")) {
            names.append(p.getAsJsonObject().get("name").getAsString()).append('\n');
        }
        return names.toString();
    }
}
