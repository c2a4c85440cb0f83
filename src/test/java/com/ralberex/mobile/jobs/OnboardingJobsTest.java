package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Onboarding jobs, from the launcher: the program wizard for a member who follows no program
 * (seed member newbie).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnboardingJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveNewbieWithoutPrograms() {
        // the server outlives the test: newbie must again follow no program for the next one
        if (host.top() != null) {
            ProgramSteps.quitPrograms(host, null);
        }
    }

    @Test
    public void wizardAnswersLeadToARecommendedProgramThatJoiningPutsOnTheCalendar() {
        Activity wizard = ProgramSteps.logIn(host, "newbie", "newbie1234", WizardOnBoardingActivity.class::isInstance);

        wizard.findViewById(R.id.onboarding_gender_button_male).performClick();
        wizard.findViewById(R.id.onboarding_goal_button_build_muscle).performClick();
        wizard.findViewById(R.id.onboarding_experience_button_beginner).performClick();
        wizard.findViewById(R.id.onboarding_age_button_23_28).performClick();
        RecyclerView results = wizard.findViewById(R.id.onboarding_recommended_programs_recycler);
        host.runUntil(top -> results.getChildCount() > 1, 15_000);
        assertEquals(wizard.getString(R.string.onboarding_programs_for_you), ((WizardOnBoardingActivity) wizard).getSupportActionBar().getTitle());
        assertTrue(AppHost.describe(wizard), AppHost.visibleTexts(results).contains("Three full-body days a week to learn the big lifts."));

        results.getChildAt(1).findViewById(R.id.recommended_item_button_join_program).performClick();

        Activity dashboard = host.runUntil(DashboardActivity.class::isInstance, 30_000);
        assertEquals("Foundations 4-Week Program\n", ProgramSteps.activePrograms(host));
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Full Body Starter"), 15_000);
    }
}
