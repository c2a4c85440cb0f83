/*
 * Robolectric tests for the settings screens of a logged-in member. Each test logs in through
 * SettingsSteps.openSettings, opens a screen with openRow, edits and saves it, then reopens the
 * screen or reads app state to check what was kept. The host field is created before each test and
 * its task is closed after, and every step and wait goes through it. openRow needs the settings
 * activity to be showing, because it taps rows by their visible label in that activity's window.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.controls.NotificationSettingsRow;
import com.ralberex.mobile.fragment.settings.AdditionalSettingsFragment;
import com.ralberex.mobile.fragment.settings.AlertsSettingsFragment;
import com.ralberex.mobile.fragment.settings.ChangePasswordFragment;
import com.ralberex.mobile.fragment.settings.LegalDisclaimerFragment;
import com.ralberex.mobile.fragment.settings.PrivacySettingsFragment;
import com.ralberex.mobile.fragment.settings.ProfileSettingsFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookConnectSettingsFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookFriendsBodyspaceMemebersListFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookMainSettingsScreenFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookShareSettingsScreenFragment;
import com.facebook.login.LoginManager;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * The settings jobs, each from the right drawer's "Settings" entry of a logged-in member: account
 * settings, password change, alert settings, privacy, usage sharing, Facebook and the legal text.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobsTest {
    /**
     * Set in startApp before each test and closed in leaveApp. openRow and every test step read
     * it.
     */
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveApp() {
        // Pairs with startApp, so each test ends by closing the task it started.
        host.closeTask();
    }

    /**
     * Taps the row labelled row, waits until a fragment of type exists in the top activity,
     * settles, then looks the fragment up in settings. The result is the live screen whose views
     * the caller edits.
     */
    private <T extends androidx.fragment.app.Fragment> T openRow(SettingsActivity settings, String row, Class<T> type) {
        // Rows are found by their visible text. "Profile" is a literal label, while the other rows
        // use string resources.
        SettingsSteps.tap(settings.getWindow().getDecorView(), row);
        // The limit is 10_000 here, shorter than the 15_000 the tests use for waits on saves.
        host.runUntil(top -> SocialSteps.fragment(top, type) != null, 10_000);
        // Settles once more after the fragment exists, so callers read its fields after the host
        // has run any pending work.
        host.settle();
        return SocialSteps.fragment(settings, type);
    }

    @Test
    public void accountSettingsSaveNameEmailZipAndUnitsOnTheServer() {
        // Logs in as demo and opens the settings activity.
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        ProfileSettingsFragment profile = openRow(settings, "Profile", ProfileSettingsFragment.class);
        View view = profile.requireView();
        ((EditText) view.findViewById(R.id.name_edit)).setText("Demo Renamed");
        ((EditText) view.findViewById(R.id.zip_edit)).setText("10115");
        ((EditText) view.findViewById(R.id.email_edit)).setText("demo.renamed@example.com");
        ((RadioButton) view.findViewById(R.id.metric_radio)).setChecked(true);
        // Save sends all four edits at once.
        view.findViewById(R.id.save_button).performClick();

        // The email is the signal to wait on. Once it matches, the name and the toast are checked
        // without further waiting.
        host.runUntil(top -> "demo.renamed@example.com".equals(BBcomApplication.getActiveUser().getEmailAddress()), 15_000);
        assertEquals("Demo Renamed", BBcomApplication.getActiveUser().getRealName());
        assertEquals(settings.getString(R.string.profile_settings_updated_messsage), SettingsSteps.latestToast());

        // A fresh screen shows what the server now holds.
        settings.getSupportFragmentManager().popBackStackImmediate();
        // Reopening builds a new fragment whose fields are filled again, so the zip and the metric
        // choice show what was saved.
        ProfileSettingsFragment again = openRow(settings, "Profile", ProfileSettingsFragment.class);
        assertEquals("10115", ((EditText) again.requireView().findViewById(R.id.zip_edit)).getText().toString());
        assertTrue(((RadioButton) again.requireView().findViewById(R.id.metric_radio)).isChecked());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        SettingsActivity settings = SettingsSteps.openSettings(host, "coach", "coach1234");
        // The change-password row is tapped only after the profile screen is open, so the test
        // reaches it through Profile.
        openRow(settings, "Profile", ProfileSettingsFragment.class);
        ChangePasswordFragment change = openRow(settings, settings.getString(R.string.change_password), ChangePasswordFragment.class);
        View view = change.requireView();
        ((EditText) view.findViewById(R.id.current_password_edit)).setText("coach1234");
        ((EditText) view.findViewById(R.id.new_password_edit)).setText("Stronger#2024");
        ((EditText) view.findViewById(R.id.confirm_new_password_edit)).setText("Stronger#2024");
        view.findViewById(R.id.save_button).performClick();
        // The success toast is the only sign that the change was accepted.
        host.runUntil(top -> settings.getString(R.string.password_changed_succesfully).equals(SettingsSteps.latestToast()), 15_000);

        // Logs out through the right drawer, then waits for the login screen.
        SettingsSteps.openFromRightDrawer(host, settings, R.id.nav_logout_textView);
        host.runUntil(LoginActivity.class::isInstance, 15_000);
        // Closes the task so the next login starts a new dashboard, taking the new password and
        // not the old one.
        host.closeTask();
        assertTrue(SocialSteps.logInToDashboard(host, "coach", "Stronger#2024") instanceof DashboardActivity);
    }

    @Test
    public void changePasswordRefusesAWrongCurrentPassword() {
        SettingsActivity settings = SettingsSteps.openSettings(host, "coach", "coach1234");
        openRow(settings, "Profile", ProfileSettingsFragment.class);
        ChangePasswordFragment change = openRow(settings, settings.getString(R.string.change_password), ChangePasswordFragment.class);
        View view = change.requireView();
        ((EditText) view.findViewById(R.id.current_password_edit)).setText("wrong-one");
        ((EditText) view.findViewById(R.id.new_password_edit)).setText("Stronger#2024");
        ((EditText) view.findViewById(R.id.confirm_new_password_edit)).setText("Stronger#2024");
        view.findViewById(R.id.save_button).performClick();
        // This refusal text is a literal and not a string resource.
        host.runUntil(top -> "The current password is not correct.".equals(SettingsSteps.latestToast()), 15_000);
        host.settle();

        // After settling, the form is still present, so a refused change leaves the member on it.
        assertNotNull(SocialSteps.fragment(settings, ChangePasswordFragment.class));
    }

    /** Every row of the alert settings screen: its email box is saved and shown again. */
    @Test
    public void alertSettingsAreSavedAndShownAgain() {
        // Fourteen alert rows. Each is checked by its email box only.
        int[] rows = {R.id.bf_settings, R.id.weight_settings, R.id.mention_settings, R.id.accept_friend_request_settings,
                R.id.starts_following_you_settings, R.id.likes_post_comment_settings, R.id.comment_on_comment_settings,
                R.id.comment_on_profile_settings, R.id.comment_on_fit_status_settings, R.id.comments_on_gallery_photo_settings,
                R.id.comments_on_progress_photo_settings, R.id.rates_gallery_photo_settings, R.id.comments_on_fitboard_settings,
                R.id.comments_on_tracked_workout_settings};
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        AlertsSettingsFragment alerts = openRow(settings, settings.getString(R.string.alert_settings), AlertsSettingsFragment.class);
        // Records each box before flipping it, so the reopened screen must show the opposite. For
        // example, a box that was checked gets clicked to unchecked, and after the reload it must
        // read false.
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            CheckBox email = emailBox(alerts, rows[i]);
            before[i] = email.isChecked();
            email.performClick();
        }
        alerts.requireView().findViewById(R.id.save_button).performClick();
        // Waits for the saved toast before leaving the screen.
        host.runUntil(top -> settings.getString(R.string.alert_settings_saved).equals(SettingsSteps.latestToast()), 15_000);

        // Pops and settles so that openRow taps the row on the settings list and not on the old
        // alerts screen.
        settings.getSupportFragmentManager().popBackStackImmediate();
        host.settle();
        AlertsSettingsFragment again = openRow(settings, settings.getString(R.string.alert_settings), AlertsSettingsFragment.class);
        for (int i = 0; i < rows.length; i++) {
            // The message is the row's resource entry name, so a failure names the row that was
            // not kept.
            assertEquals(settings.getResources().getResourceEntryName(rows[i]), !before[i], emailBox(again, rows[i]).isChecked());
        }
    }

    /**
     * Returns checkbox1 of the row's NotificationSettingsRow, which these tests treat as the email
     * box.
     */
    private static CheckBox emailBox(AlertsSettingsFragment alerts, int row) {
        return ((NotificationSettingsRow) alerts.requireView().findViewById(row)).getCheckBoxes().getCheckbox1();
    }

    @Test
    public void privacySettingsAreSavedAndShownAgain() {
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        PrivacySettingsFragment privacy = openRow(settings, settings.getString(R.string.privacy_title), PrivacySettingsFragment.class);
        View view = privacy.requireView();
        // Flips the gallery to whichever choice was not checked, so the test works from either
        // stored state. For example, public becomes friends-only, and public must then read
        // unchecked.
        boolean galleryWasPublic = ((RadioButton) view.findViewById(R.id.gallery_public_radio)).isChecked();
        view.findViewById(galleryWasPublic ? R.id.gallery_friends_only_radio : R.id.gallery_public_radio).performClick();
        // The comment choice is set to disallow whatever it was before, so only the checked state
        // is asserted after the reload.
        view.findViewById(R.id.comments_disallow_radio).performClick();
        view.findViewById(R.id.save_button).performClick();
        // Saving closes the privacy screen. The test waits for the fragment to go away rather than
        // for a toast.
        host.runUntil(top -> SocialSteps.fragment(top, PrivacySettingsFragment.class) == null, 15_000);

        // The screen has already closed, so no pop is needed before reopening.
        PrivacySettingsFragment again = openRow(settings, settings.getString(R.string.privacy_title), PrivacySettingsFragment.class);
        assertEquals(!galleryWasPublic, ((RadioButton) again.requireView().findViewById(R.id.gallery_public_radio)).isChecked());
        assertTrue(((RadioButton) again.requireView().findViewById(R.id.comments_disallow_radio)).isChecked());
    }

    @Test
    public void usageSharingChoiceIsStoredForTheMember() {
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        AdditionalSettingsFragment usage = openRow(settings, settings.getString(R.string.usage_settings), AdditionalSettingsFragment.class);
        Switch sharing = usage.requireView().findViewById(R.id.sharingSwitch);
        // Sharing is expected to be on for demo before the change.
        assertTrue(sharing.isChecked());
        sharing.performClick();
        usage.requireView().findViewById(R.id.save_button).performClick();
        // Checked right after the click with no wait, so the app-wide flag must be set during the
        // save click itself.
        assertFalse(BBcomApplication.isAllowPerformanceSharing());

        settings.getSupportFragmentManager().popBackStackImmediate();
        AdditionalSettingsFragment again = openRow(settings, settings.getString(R.string.usage_settings), AdditionalSettingsFragment.class);
        // The reopened switch must agree with the stored flag.
        assertFalse(((Switch) again.requireView().findViewById(R.id.sharingSwitch)).isChecked());
    }

    @Test
    public void facebookConnectSavesShareSettingsAndFindsFriends() {
        // The Facebook user is given through LoginManager.USER_PROPERTY. It is cleared in the
        // finally block so later tests do not see it.
        System.setProperty(LoginManager.USER_PROPERTY, "fb-5150");
        try {
            // a member who signed up with Facebook: a Facebook friend of demo's
            ProgramSteps.server(host, "/profile/create?username=fbfriend&emailaddress=fbfriend@example.com&password=secret123&facebookId=fb-5151");
            // The friend is created on the server before demo logs in.
            SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
            FacebookConnectSettingsFragment connect = openRow(settings, settings.getString(R.string.settings_facebook_sharing), FacebookConnectSettingsFragment.class);
            connect.requireView().findViewById(R.id.fb_connect_button).performClick();
            // Connecting replaces the connect screen with the main Facebook screen. The test waits
            // for that screen, then checks the toast.
            host.runUntil(top -> SocialSteps.fragment(top, FacebookMainSettingsScreenFragment.class) != null, 15_000);
            host.settle();
            assertEquals(settings.getString(R.string.login_successfully_connected_fb), SettingsSteps.latestToast());
            // inviting friends hands the invite to Facebook's dialog (the stand-in logs it)
            SettingsSteps.tap(settings.getWindow().getDecorView(), settings.getString(R.string.invite_facebook_friends));
            // The failure message is the full log of the AppInviteDialog tag, and the assertion
            // passes if any line starts with the invite text.
            assertTrue(ShadowLog.getLogsForTag("AppInviteDialog").toString(), ShadowLog.getLogsForTag("AppInviteDialog").stream()
                    .anyMatch(log -> log.msg.startsWith("invite: app link https://fb.me/")));

            FacebookShareSettingsScreenFragment share = openRow(settings, settings.getString(R.string.share_settings), FacebookShareSettingsScreenFragment.class);
            // The workouts switch is found by its tag, not by an id.
            Switch workouts = share.requireView().findViewWithTag("workoutTrackedCheck");
            boolean before = workouts.isChecked();
            workouts.performClick();
            share.requireView().findViewById(R.id.save_button).performClick();
            // The saved toast shows that the server accepted the share settings.
            host.runUntil(top -> settings.getString(R.string.fb_settings_saved).equals(SettingsSteps.latestToast()), 15_000);

            // Back to the main settings and in again: the preferences come from the server.
            while (settings.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Pops every level (connect, main, share) so that both Facebook screens are
                // rebuilt from the settings list.
                settings.getSupportFragmentManager().popBackStackImmediate();
            }
            host.settle();
            // The share row sits on the main Facebook screen, so that screen is opened first.
            openRow(settings, settings.getString(R.string.settings_facebook_sharing), FacebookMainSettingsScreenFragment.class);
            FacebookShareSettingsScreenFragment again = openRow(settings, settings.getString(R.string.share_settings), FacebookShareSettingsScreenFragment.class);
            // The reloaded switch must show the flipped value.
            assertEquals(!before, ((Switch) again.requireView().findViewWithTag("workoutTrackedCheck")).isChecked());

            // Back to the main Facebook screen, where the find-friends row is.
            settings.getSupportFragmentManager().popBackStackImmediate();
            host.settle();
            View friends = openRow(settings, settings.getString(R.string.find_facebook_friends), FacebookFriendsBodyspaceMemebersListFragment.class).requireView();
            // The friend list is filled in after the screen opens. The test waits until the member
            // created at the start shows by name.
            host.runUntil(top -> SettingsSteps.findText(friends, "fbfriend") != null, 15_000);
        } finally {
            // Runs even when an assertion fails.
            System.clearProperty(LoginManager.USER_PROPERTY);
        }
    }

    @Test
    public void legalDisclaimerLoadsTheTermsOfUse() {
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        LegalDisclaimerFragment legal = openRow(settings, settings.getString(R.string.legal_disclamer), LegalDisclaimerFragment.class);
        WebView web = legal.requireView().findViewById(R.id.disclaimer_view);
        // The web view's last loaded URL must be the licence URL resource.
        assertEquals(settings.getString(R.string.licence_url), shadowOf(web).getLastLoadedUrl());

    }
}
