/*
 * Exercises the dashboard of the demo member, who follows a program: its header, today's program
 * card, the body calendar, the weight editor in the right drawer and the store and help links.
 * startApp logs in and settles, so each test starts on the dashboard; leaveApp closes the task.
 * Tests read views directly, tap through SettingsSteps and wait with runUntil. Where the server
 * must have changed, they confirm it through ProgramSteps.server. find walks the view tree to
 * locate calendar cells, and the text overloads read a TextView's text by id.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.activity.preworkout.PreWorkoutActivity;
import com.ralberex.mobile.controls.BodyCalendarDayView;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardBodyCalendarDetailsPopup;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardBodyCalendarPopup;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.SocialSteps;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;


/**
 * The dashboard jobs of a member who follows a program: the dashboard itself, today's program
 * card, the body calendar, the weight picker of the right drawer and the store and help links.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardJobsTest {
    private AppHost host;
    /**
     * The dashboard returned by the login in startApp; most tests look up their views in it.
     */
    private DashboardActivity dashboard;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
        dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        host.settle();
    }

    @After
    public void leaveApp() {
        host.closeTask();
    }

    @Test
    public void dashboardShowsTheMembersHeaderStatsProgramDayAndFeed() {
        View header = dashboard.findViewById(R.id.user_info_layout);
        assertEquals("demo", ((TextView) header.findViewById(R.id.username_textView)).getText().toString());
        // The header's workouts-tracked stat must read 4.
        assertEquals("4", text(header, R.id.setWorkoutsTracked));
        assertEquals("Full Body Starter", text(dashboard.findViewById(R.id.quick_track), R.id.program_text));
        // A member who follows a program must not see the no-program button.
        assertFalse(dashboard.findViewById(R.id.quick_track_no_program_button).isShown());
        ListView feed = dashboard.findViewById(R.id.list_view);
        assertFalse(SocialSteps.feedItems(feed).isEmpty());
        // The rollup badge must show 1, the single unread alert the member has.
        assertEquals("1", text(dashboard, R.id.notifications_rollup_badge));
        // Each of the three shortcut images must have a drawable set.
        for (int id : new int[] {R.id.calendar_image, R.id.workouts_image, R.id.programs_image}) assertNotNull(((ImageView) dashboard.findViewById(id)).getDrawable());
    }

    @Test
    public void skippingTodaysWorkoutMovesTheCardToTheNextDay() {
        View card = dashboard.findViewById(R.id.quick_track);
        // Today's workout name is kept so the card's change can be detected after the skip.
        String today = text(card, R.id.program_text);

        SettingsSteps.tap(card, "Skip workout");

        // The card changes only after the host runs on; the server's current program day must then
        // name a different workout as well.
        host.runUntil(top -> !today.equals(text(card, R.id.program_text)), 15_000);
        JsonObject current = ProgramSteps.server(host, "/calendar/program/current").getAsJsonObject();
        assertNotEquals(today, current.getAsJsonObject("current").get("name").getAsString());
    }

    @Test
    public void quittingTheProgramFromTheCardLeavesTheNoProgramButton() {
        View card = dashboard.findViewById(R.id.quick_track);
        SettingsSteps.tap(card, dashboard.getString(R.string.remove_program));
        // Tapping the remove-program text opens a confirmation; the latest dialog is cast to
        // AlertDialog to reach its positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        host.runUntil(top -> card.findViewById(R.id.quick_track_no_program_button).isShown(), 15_000);
        assertFalse(card.findViewById(R.id.program_text).isShown());
        // Once the program is quit, activePrograms must report an empty string.
        assertEquals("", ProgramSteps.activePrograms(host));
    }

    @Test
    public void trackNowOpensTodaysWorkoutAndStartsTrackingIt() {
        dashboard.findViewById(R.id.button_primary).performClick();

        // button_primary opens the workout landing screen for today's workout, identified by the
        // program name it shows.
        Activity template = host.runUntil(top -> top instanceof WorkoutLandingActivity
                && AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Full Body Starter"), 20_000);
        SettingsSteps.tap(template.getWindow().getDecorView(), "Track workout");
        // the workout set-up opens (first, on first use, with the rest-timer defaults)
        host.runUntil(top -> host.opened.contains(PreWorkoutActivity.class.getName()), 20_000);
    }

    @Test
    public void bodyCalendarShowsTodayThenTheMonthAndADaysDetails() {
        // The calendar button opens today's day details first, not the month view.
        dashboard.findViewById(R.id.calenderButton).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarDetailsPopup.class) != null, 10_000);
        host.settle();
        DashboardBodyCalendarDetailsPopup today = SocialSteps.fragment(dashboard, DashboardBodyCalendarDetailsPopup.class);
        // Today's label is kept for comparison with the cell that is later picked from the month.
        String todayLabel = text(today.requireView(), R.id.dateLabel);
        assertTrue(AppHost.describe(dashboard), AppHost.visibleTexts(today.requireView()).contains("Full Body Starter"));

        // Going back from the day details shows the month popup.
        today.requireView().findViewById(R.id.backButton).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarPopup.class) != null, 10_000);
        host.settle();
        // todayCell picks the cell tagged as most significant, and its details must show the same
        // date label.
        todayCell(dashboard).performClick();

        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarDetailsPopup.class) != null, 10_000);
        host.settle();
        DashboardBodyCalendarDetailsPopup details = SocialSteps.fragment(dashboard, DashboardBodyCalendarDetailsPopup.class);
        assertEquals(todayLabel, text(details.requireView(), R.id.dateLabel));
        ListView workouts = details.requireView().findViewById(R.id.workoutDayListView);
        assertTrue(AppHost.visibleTexts(workouts).contains("Full Body Starter"));

        // today's program workout, not yet logged: its content is fetched and the workout opens to track
        workouts.performItemClick(workouts.getChildAt(0), 0, workouts.getItemIdAtPosition(0));
        host.runUntil(top -> top instanceof WorkoutLandingActivity
                && AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Full Body Starter"), 20_000);
    }

    /** A past day of the program, done before today, still shows its workout in the day's details. */
    @Test
    public void bodyCalendarShowsAWorkoutDoneOnAPastProgramDay() {
        dashboard.findViewById(R.id.calenderButton).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarDetailsPopup.class) != null, 10_000);
        host.settle();
        SocialSteps.fragment(dashboard, DashboardBodyCalendarDetailsPopup.class).requireView().findViewById(R.id.backButton).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarPopup.class) != null, 10_000);
        host.settle();

        // demo started the program nine days ago: two days ago was its day 8, a workout day, done
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls across month ends: on March 1 of a non-leap year, going back two days
        // gives February 27.
        day.add(Calendar.DATE, -2);
        View month = SocialSteps.fragment(dashboard, DashboardBodyCalendarPopup.class).requireView();
        // When two days ago falls in the previous month, the month view is paged back once before
        // the cell is searched for.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            month.findViewById(R.id.previous_month_button).performClick();
            host.settle();
        }
        String dayOfMonth = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // Cells of neighbouring months also show day numbers, so cells tagged OTHER_MONTH_TAG are
        // skipped, and the first other cell whose visible texts include the day number is clicked.
        find(month, v -> v instanceof BodyCalendarDayView && !Integer.valueOf(BodyCalendarDayView.OTHER_MONTH_TAG).equals(v.getTag())
                && AppHost.visibleTexts(v).contains(dayOfMonth)).performClick();

        host.runUntil(top -> SocialSteps.fragment(top, DashboardBodyCalendarDetailsPopup.class) != null, 10_000);
        host.settle();
        DashboardBodyCalendarDetailsPopup details = SocialSteps.fragment(dashboard, DashboardBodyCalendarDetailsPopup.class);
        ListView workouts = details.requireView().findViewById(R.id.workoutDayListView);
        assertTrue(AppHost.visibleTexts(workouts).toString(), AppHost.visibleTexts(workouts).contains("Full Body Starter"));
    }

    @Test
    public void weightEnteredFromTheDrawerIsSavedOnTheServer() {
        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.weight_layout);
        // The weight editor is a DialogFragment added under the tag "dialog", and the wait checks
        // the top activity's fragment manager for it.
        host.runUntil(top -> ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("dialog") != null, 10_000);
        host.settle();
        DialogFragment editor = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dialog");
        // The editor's fields live in the dialog's own window, not in the activity's views.
        View dialog = editor.requireDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.value_view)).setText("180");
        dialog.findViewById(R.id.positive_button).performClick();

        // The drawer's weight text only needs to begin with 180; anything after it is not checked.
        host.runUntil(top -> text(dashboard, R.id.weight_value).startsWith("180"), 15_000);
        JsonObject overview = ProgramSteps.server(host, "/bodystats/getoverview?userids=1001").getAsJsonObject();
        // The server's overview for user 1001 must hold a weight of 180 within 0.01.
        assertEquals(180.0, overview.getAsJsonObject("1001").get("weight").getAsDouble(), 0.01);
    }

    @Test
    public void storeAndHelpOpenTheWebStoreAndAnEmailToSupport() {
        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.nav_view_store_textView);
        // getNextStartedActivity takes each started intent off Robolectric's record, so the later
        // call returns the help intent rather than the store one again.
        Intent store = shadowOf(host.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("http://www.ralberex.com/store?"));

        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.nav_email_help_textView);
        Intent chooser = shadowOf(host.application()).getNextStartedActivity();
        // Help goes through a chooser, and the email intent itself is carried in its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // For a mailto URI, the scheme-specific part is the address, which must equal
        // help_email_address.
        assertEquals(dashboard.getString(R.string.help_email_address), email.getData().getSchemeSpecificPart());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT).contains("Android"));
    }

    @Test
    public void storeOpensTheStoreAppWhenItIsInstalled() {
        // Once a package with the store app's name is installed in the shadow package manager, the
        // drawer link must open a URI with the store app's own scheme instead of the web page.
        PackageInfo storeApp = new PackageInfo();
        storeApp.packageName = "com.ralberex.store";
        shadowOf(host.application().getPackageManager()).installPackage(storeApp);

        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.nav_view_store_textView);

        Intent store = shadowOf(host.application()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("bbcomstore://home?"));
    }

    /** The calendar cell of today's date (the one the calendar marks as most significant). */
    private static View todayCell(Activity activity) {
        DashboardBodyCalendarPopup popup = SocialSteps.fragment(activity, DashboardBodyCalendarPopup.class);
        // Returns null when no cell in the popup carries the most-significant tag.
        return find(popup.requireView(), v -> v instanceof BodyCalendarDayView && Integer.valueOf(BodyCalendarDayView.MOST_SIGNIFICANT_TAG).equals(v.getTag()));
    }

    /**
     * Searches depth-first, testing each view before its children and the children in index order;
     * it returns the first match, or null. For a layout holding two matching cells, the one at the
     * lower index is returned.
     */
    private static View find(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Casts the view found by id to TextView; an id missing from the activity gives a
     * NullPointerException, and a view of another type gives a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the Activity overload, but limited to the given view's subtree, such as the
     * card or a popup's view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
