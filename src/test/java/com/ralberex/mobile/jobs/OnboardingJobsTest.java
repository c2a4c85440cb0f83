/*
 * Drives the app under Robolectric as a member would, from login through the onboarding screens,
 * and checks both the screens and the server. Each test starts a fresh AppHost in startApp. Steps
 * wait through host.runUntil, which takes a condition on the top activity and a time limit and
 * hands back the activity that meets it. The server keeps its data between tests, so the @After
 * step puts member newbie back without programs or a friend link. answerTheWizard taps one answer
 * per question and returns the recommendations list, and slideshow finds a showing slideshow
 * dialog.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.genericslideshow.GenericSlideshowDialog;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.WorkoutBrowsing;
import com.ralberex.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Onboarding jobs, from the launcher: the program wizard for a member who follows no program
 * (seed member newbie): joining a recommended program, or finding programs, which opens the program
 * finder above the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnboardingJobsTest {
    /**
     * Set anew before each test; every step and helper acts through it.
     */
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveNewbieWithoutPrograms() {
        // the server outlives the test: newbie must again follow no program for the next one
        if (host.top() != null && com.ralberex.mobile.BBcomApplication.getActiveUserId() == 1002L) {
            // Cleanup runs only while an activity is on top and the active member is 1002, the id
            // this check ties to the newbie tests; quitting drops a program a join leaves, and
            // removing friend 1001 undoes the social test's request.
            ProgramSteps.quitPrograms(host, null);
            ProgramSteps.server(host, "/friends/removefriend?friendId=1001");
        }
    }

    @Test
    public void wizardAnswersLeadToARecommendedProgramThatJoiningPutsOnTheCalendar() {
        Activity wizard = ProgramSteps.logIn(host, "newbie", "newbie1234", WizardOnBoardingActivity.class::isInstance);
        RecyclerView results = answerTheWizard(wizard);
        assertEquals(wizard.getString(R.string.onboarding_programs_for_you), ((WizardOnBoardingActivity) wizard).getSupportActionBar().getTitle());
        // The recommended program's description must be among the list's visible texts; on failure
        // the message describes the wizard's screen.
        assertTrue(AppHost.describe(wizard), AppHost.visibleTexts(results).contains("Three full-body days a week to learn the big lifts."));

        // Child 1 exists because answerTheWizard waits for more than one child; its join button
        // ends the wizard on the dashboard.
        results.getChildAt(1).findViewById(R.id.recommended_item_button_join_program).performClick();

        host.runUntil(DashboardActivity.class::isInstance, 30_000);
        // activePrograms gives one name per line, so joining leaves exactly this one program,
        // whose workout Full Body Starter then shows.
        assertEquals("Foundations 4-Week Program\n", ProgramSteps.activePrograms(host));
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Full Body Starter"), 15_000);
    }

    @Test
    public void findProgramsFromTheWizardOpensTheProgramFinderAboveTheDashboard() {
        Activity wizard = ProgramSteps.logIn(host, "newbie", "newbie1234", WizardOnBoardingActivity.class::isInstance);
        RecyclerView results = answerTheWizard(wizard);
        // Scrolling to the last adapter position lets the list bind its footer; a RecyclerView
        // only finds views of attached children, hence the wait.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        host.runUntil(top -> results.findViewById(R.id.onboarding_recommended_footer_overlay) != null, 10_000);

        results.findViewById(R.id.onboarding_recommended_footer_overlay).performClick();

        Activity finder = host.runUntil(top -> top instanceof WorkoutProgramActivity && ProgramSteps.programRows(top) > 0, 20_000);
        // After settling, the finder must still be on top, and backing out of it reaches the
        // dashboard beneath.
        assertTrue(AppHost.describe(host.top()), host.settle() == finder);
        finder.onBackPressed();
        host.runUntil(DashboardActivity.class::isInstance, 10_000);
    }

    @Test
    public void newProgramSystemIntroShowsOnceAndTheMemberIsMigrated() {
        Activity dashboard = WorkoutBrowsing.logInAsDemo(host);
        // runUntil returns the activity once a showing slideshow is found on it, and slideshow is
        // applied again to get the dialog itself.
        GenericSlideshowDialog intro = slideshow(host.runUntil(top -> slideshow(top) != null, 10_000));
        assertTrue(AppHost.visibleTexts(intro.getDialog().getWindow().getDecorView()).toString(),
                AppHost.visibleTexts(intro.getDialog().getWindow().getDecorView()).contains("Your Programs, Your Way"));
        host.runUntil(top -> PreferencesHelper.isUserMigrated(top, 1001), 10_000);

        intro.getDialog().findViewById(R.id.positive_button).performClick();
        host.runUntil(top -> slideshow(top) == null, 5_000);
        // Confirming the intro stores it as seen for 1001, which the relaunch below relies on.
        assertTrue(PreferencesHelper.getNewProgramOnboardingSeen(dashboard, 1001));

        // The relaunch goes straight to the dashboard with the member still logged in, and the
        // stored seen flag keeps the intro from showing again.
        host.closeTask();
        Activity again = host.launch();
        assertTrue(AppHost.describe(again), again instanceof DashboardActivity);
        assertNull(slideshow(again));
    }

    @Test
    public void socialOnboardingAfterSignUpSendsFriendRequestsToRecommendedMembers() {
        ProgramSteps.logIn(host, "newbie", "newbie1234", WizardOnBoardingActivity.class::isInstance);
        // as the sign-up form does once the account is made
        Intent intent = new Intent(host.top(), SignUpOnboardingActivity.class);
        intent.putExtra("facebookSignUp", false);
        host.top().startActivity(intent);
        Activity onboarding = host.runUntil(top -> top instanceof SignUpOnboardingActivity
                && ProgramSteps.shown(top.getWindow().getDecorView(), R.id.skip_button) != null, 10_000);

        ProgramSteps.shown(onboarding.getWindow().getDecorView(), R.id.skip_button).performClick();
        // Skipping leads to the recommended members, among them Demo Lifter, before Add all is
        // tapped.
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Demo Lifter"), 10_000);
        ProgramSteps.shown(onboarding.getWindow().getDecorView(), R.id.add_all_button).performClick();

        // Polls the server until a friend request to member 1001 is pending; Continue then leads
        // on to the goal question.
        host.runUntil(top -> ProgramSteps.server(host, "/friends/isfriendrequestpending?friendId=1001").getAsBoolean(), 10_000);
        ProgramSteps.shown(onboarding.getWindow().getDecorView(), R.id.continue_button).performClick();
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains("What is your main fitness goal?"), 10_000);
    }

    /** Answers the wizard's questions and waits for the recommended programs. */
    private RecyclerView answerTheWizard(Activity wizard) {
        wizard.findViewById(R.id.onboarding_gender_button_male).performClick();
        wizard.findViewById(R.id.onboarding_goal_button_build_muscle).performClick();
        wizard.findViewById(R.id.onboarding_experience_button_beginner).performClick();
        wizard.findViewById(R.id.onboarding_age_button_23_28).performClick();
        // The recommendations fill in after the four answers; more than one child must be present,
        // as callers read child 1.
        RecyclerView results = wizard.findViewById(R.id.onboarding_recommended_programs_recycler);
        host.runUntil(top -> results.getChildCount() > 1, 15_000);
        return results;
    }

    /**
     * Scans the activity's support fragments and returns the first slideshow whose dialog exists
     * and is showing, else null; the activity must be a FragmentActivity or the cast throws.
     */
    private static GenericSlideshowDialog slideshow(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof GenericSlideshowDialog && ((GenericSlideshowDialog) f).getDialog() != null
                    && ((GenericSlideshowDialog) f).getDialog().isShowing()) {
                return (GenericSlideshowDialog) f;
            }
        }
        return null;
    }
}
