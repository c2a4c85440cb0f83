/*
 * Runs the first-run wizard that collects the user's gender, goal, experience and age, then
 * recommends workout programs. Each answer callback stores its value through WizardOnboardingUtil
 * and moves the pager one page forward. Answering age builds a query code from the stored answers
 * and passes it to the results page's fragment. A bound BBcomApiService supplies the ProgramsDao
 * used to join a program. Every exit path (skip, find programs, join) marks onboarding as
 * completed for the active user before opening the dashboard.
 */
package com.ralberex.mobile.activity.onboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.adapter.onboarding.RecommendedProgramsOnboardingAdapter;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.onboarding.RecommendedProgram;
import com.ralberex.mobile.databinding.ActivityOnboardingBinding;
import com.ralberex.mobile.fragment.onboarding.AgeOnboardingFragment;
import com.ralberex.mobile.fragment.onboarding.ExperienceOnboardingFragment;
import com.ralberex.mobile.fragment.onboarding.FindAProgramOnboardingFragment;
import com.ralberex.mobile.fragment.onboarding.GoalOnboardingFragment;
import com.ralberex.mobile.fragment.onboarding.RecommendedProgramsOnboardingFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.PreferencesHelper;
import com.ralberex.utils.WizardOnboardingUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the shared callback target for every wizard fragment and the recommendations adapter,
 * so answers and page changes all go through this activity.
 */
public class WizardOnBoardingActivity extends AppCompatActivity implements GoalOnboardingFragment.Callback, ExperienceOnboardingFragment.Callback, AgeOnboardingFragment.Callback, FindAProgramOnboardingFragment.Callback, RecommendedProgramsOnboardingAdapter.Callback {

    private ActivityOnboardingBinding binding;
    /**
     * Holds the fragment instance for page 4, which findRecommendedPrograms reaches through
     * instantiateItem.
     */
    OnboardingPagerAdapter pagerAdapter;
    private BBcomApiService apiService;
    private ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs; onClickJoinProgram calls it directly.
     */
    private ProgramsDao programClient;
    /**
     * Mirrors the current pager page; set in onPageSelected and read by consumedBackPress to
     * decide whether back stays inside the wizard.
     */
    private int position;
    /**
     * Chooses between the white and black indicators; onCreate reads it once to bind one of them,
     * while onPageSelected reads it on every page change.
     */
    private boolean showImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Logged on every onCreate, so recreating the activity logs the view event again.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_VIEW);

        showImages = false;

        binding.onboardingIndicatorBlack.setVisibility(View.VISIBLE);
        binding.onboardingIndicatorWhite.setVisibility(View.GONE);

        // Service binding is asynchronous, so apiService and programClient are only set once this
        // callback fires after bindService.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                apiService = ((BBcomApiService.ServiceBinder) binder).getService();
                programClient = apiService.getDaoForClass(ProgramsDao.class);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE starts the service if it is not running; the matching unbindService is
        // in onDestroy.
        bindService(new Intent(this, BBcomApiService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        setSupportActionBar(binding.onboardingToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.onboarding_gender);
        binding.onboardingViewPager.setPagingEnabled(false);
        // A limit of 10 exceeds the five pages, so every page fragment stays alive and keeps its
        // state while the user moves back and forth.
        binding.onboardingViewPager.setOffscreenPageLimit(10);
        binding.onboardingViewPager.setAdapter(pagerAdapter);
        // Only the chosen indicator is attached to the pager; the other one remains unbound.
        if (showImages) {
            binding.onboardingIndicatorWhite.setViewPager(binding.onboardingViewPager);
        } else {
            binding.onboardingIndicatorBlack.setViewPager(binding.onboardingViewPager);
        }

        binding.onboardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on each page change: the up button appears on every page except 0, the
            // indicator is hidden on page 4 (results), and the toolbar title follows the page.
            @Override
            public void onPageSelected(int position) {
                //First page doesn't need a back button
                getSupportActionBar().setDisplayHomeAsUpEnabled(position != 0);

                //Indicators should be hidden on last page
                if (position < 4) {
                    if (showImages) {
                        binding.onboardingIndicatorWhite.setVisibility(View.VISIBLE);
                    } else {
                        binding.onboardingIndicatorBlack.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (showImages) {
                        binding.onboardingIndicatorWhite.setVisibility(View.GONE);
                    } else {
                        binding.onboardingIndicatorBlack.setVisibility(View.GONE);
                    }
                }

                switch (position) {
                    case 0:             //Find a program
                        getSupportActionBar().setTitle(R.string.onboarding_find_a_program);
                        break;
                    case 1:             //Goal
                        getSupportActionBar().setTitle(R.string.onboarding_goal);
                        break;
                    case 2:             //Experience
                        getSupportActionBar().setTitle(R.string.onboarding_experience);
                        break;
                    case 3:             //Age
                        getSupportActionBar().setTitle(R.string.onboarding_age);
                        break;
                    case 4:             //Results
                        getSupportActionBar().setTitle(R.string.onboarding_programs_for_you);
                        break;
                }
                // The outer class is qualified because the parameter has the same name as the
                // field.
                WizardOnBoardingActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onboarding, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow reuses the back-press logic; it returns true even on page 0, where
                // consumedBackPress does nothing.
                consumedBackPress();
                return true;
            case R.id.action_skip:
                onSkip();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Marks onboarding complete before leaving. NEW_TASK with CLEAR_TASK empties the current task,
     * so the wizard is not on the back stack under the dashboard.
     */
    private void skipToDashboard(){
        PreferencesHelper.setOnboardingCompleted(this, BBcomApplication.getActiveUserId(), true);
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onGenderSelected(String gender) {
        // Stores the answer first so later pages and findRecommendedPrograms can read it, then
        // moves to page 1.
        WizardOnboardingUtil.saveGender(this, gender);
        binding.onboardingViewPager.setCurrentItem(1, true);
    }

    @Override
    public String getSelectedGender() {
        // Answer getters read from WizardOnboardingUtil storage rather than a field, so they
        // return whatever was last saved there.
        return WizardOnboardingUtil.getSavedGender(this);
    }

    @Override
    public void onGoalSelected(String goal) {
        WizardOnboardingUtil.saveGoal(this, goal);
        binding.onboardingViewPager.setCurrentItem(2, true);
    }

    @Override
    public String getSelectedGoal() {
        return WizardOnboardingUtil.getSavedGoal(this);
    }

    @Override
    public void onExperienceSelected(String experience) {
        WizardOnboardingUtil.saveExperience(this, experience);
        binding.onboardingViewPager.setCurrentItem(3, true);
    }

    @Override
    public String getSelectedExperience() {
        return WizardOnboardingUtil.getSavedExperience(this);
    }

    /**
     * The last question: it moves to the results page, starts the program lookup, and then logs
     * all four stored answers as one submitted event.
     */
    @Override
    public void onAgeSelected(String age) {
        WizardOnboardingUtil.saveAge(this, age);
        binding.onboardingViewPager.setCurrentItem(4, true);
        // This runs after saveAge, so findRecommendedPrograms sees the age that was just chosen.
        findRecommendedPrograms();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(ReportingHelper.Parameters.GENDER.toString(), WizardOnboardingUtil.getSavedGender(this));
        paramMap.put(ReportingHelper.Parameters.GOAL.toString(), WizardOnboardingUtil.getSavedGoal(this));
        paramMap.put(ReportingHelper.Parameters.EXPERIENCE.toString(), WizardOnboardingUtil.getSavedExperience(this));
        paramMap.put(ReportingHelper.Parameters.AGE.toString(), WizardOnboardingUtil.getSavedAge(this));
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_SUBMITTED, ReportingHelper.getBundleFomParamsMap(paramMap));
    }

    /**
     * Builds a digit string by appending a code for goal, then gender, then age, then a fixed
     * trailing "9". Values that match no case append nothing, which makes the string shorter. For
     * example, lose_fat, female, 23-28 gives "109" + "0" + "1" + "9" = "109019".
     */
    private void findRecommendedPrograms() {
        StringBuilder params = new StringBuilder();

        //goal
        String savedGoal = WizardOnboardingUtil.getSavedGoal(this);
        // A switch on a String throws NullPointerException when the value is null, so each answer
        // must already be stored before this method runs.
        switch (savedGoal){
            case "build_muscle":
                params.append("219");
                break;
            case "lose_fat":
                params.append("109");
                break;
            case "transform":
                params.append("999");
                break;
        }

        //gender
        String savedGender = WizardOnboardingUtil.getSavedGender(this);
        switch (savedGender){
            case "male":
                params.append("1");
                break;
            case "female":
                params.append("0");
                break;
        }

        //age
        String savedAge = WizardOnboardingUtil.getSavedAge(this);
        switch (savedAge){
            case "18-22":
                params.append("0");
                break;
            case "23-28":
                params.append("1");
                break;
            case "29-35":
                params.append("2");
                break;
            case "36+":
                params.append("3");
                break;
        }

        params.append("9");

        //see if any programs are available for this user
        pagerAdapter.startUpdate(binding.onboardingViewPager);
        // Wrapping instantiateItem in startUpdate/finishUpdate returns the fragment the pager
        // already holds at position 4, creating it through getItem if needed, so the query goes to
        // the live fragment.
        RecommendedProgramsOnboardingFragment fragment = (RecommendedProgramsOnboardingFragment) pagerAdapter.instantiateItem(binding.onboardingViewPager, 4);
        pagerAdapter.finishUpdate(binding.onboardingViewPager);
        fragment.findPrograms(params.toString());
    }

    @Override
    public String getSelectedAge() {
        return WizardOnboardingUtil.getSavedAge(this);
    }

    /**
     * The skip event is logged before navigating, while the activity is still in the foreground.
     */
    public void onSkip() {
        //send skip analytic
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_SKIP_TAPPED);
        skipToDashboard();
    }

    @Override
    public void onBackPressed() {
        // When back is not consumed (page 0), the default behaviour runs and leaves the wizard.
        if (!consumedBackPress()) {
            super.onBackPressed();
        }
    }

    private boolean consumedBackPress() {
        // Page 0 returns false so the caller can fall back to the system back; any other page
        // steps back one page with animation, e.g. page 3 goes to page 2.
        if (position == 0) return false;
        int previous = position > 0 ? position - 1 : 0;
        binding.onboardingViewPager.setCurrentItem(previous, true);
        return true;
    }

    /**
     * Starts a two-step chain: it fetches the program by id, then applies it to the calendar. The
     * dashboard opens only after the apply call returns, whether or not it succeeded. If either
     * step fails, an error toast is shown and the user stays on the results page.
     */
    @Override
    public void onClickJoinProgram(RecommendedProgram program) {
        // Captured at tap time, so the calendar start is the moment of the tap and not the moment
        // the asynchronous calls finish.
        final Date startDay = new Date();
        // The id comes from the recommendation's article id, mapped through WizardOnboardingUtil.
        final String programId = WizardOnboardingUtil.getProgramId(program.recommendation.article.id);

        //report on event
        Bundle bundle = new Bundle();
        bundle.putString("programId", programId);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_PREVIEW_TAPPED, bundle);

        //fetch the program and apply it to calendar
        programClient.getProgramByID(programId, new WorkoutProgramsListener() {
            @Override
            public void handleResponseEntity(WorkoutProgram workoutProgram) {
                // The active user id is passed as a string, and the startDay captured above is the
                // program start date.
                programClient.applyProgramToCalendar(Long.toString(BBcomApplication.getActiveUserId()), workoutProgram, startDay, new WorkoutProgramsListener() {
                    @Override
                    public void failure(BBComAPIRequest error) {
                        BBcomToast.toastItBadNewsBrah(WizardOnBoardingActivity.this, R.string.apply_to_calendar_failed, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void handleResponseEntity(WorkoutProgram updatedWorkoutProgram) {
                        // The program counts as applied only when the response carries both a
                        // user-program id and a user id; otherwise nothing is saved locally.
                        boolean success = updatedWorkoutProgram.getUserProgramId() != null && updatedWorkoutProgram.getUserid() != null;
                        if (success) {
                            // Both id fields are overwritten with the requested programId before
                            // the local save.
                            updatedWorkoutProgram.setId(programId);
                            updatedWorkoutProgram.setProgramId(programId);
                            Long userId = updatedWorkoutProgram.getUserid();
                            programClient.saveWorkoutProgramToDb(updatedWorkoutProgram, userId, false, false);
                        }
                        // Runs on both branches, so an incomplete response still completes
                        // onboarding and leaves the wizard.
                        skipToDashboard();
                    }
                });
            }

            @Override
            public void failure(BBComAPIRequest error) {
                BBcomToast.toastItBadNewsBrah(WizardOnBoardingActivity.this, R.string.apply_to_calendar_failed, Toast.LENGTH_SHORT);
            }
        });

        //send join analytic
        Map<String, String> paramMap = new HashMap<>();
        // Logged right after the fetch is started, so the join event is recorded even if the fetch
        // or apply later fails.
        paramMap.put(ReportingHelper.Parameters.PROGRAM_ID.toString(), programId);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_JOIN_TAPPED, ReportingHelper.getBundleFomParamsMap(paramMap));
    }

    private void finishWithResult(int resultCode, Integer message) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("results", message);
        setResult(resultCode, returnIntent);

        finish();
    }

    @Override
    public void onClickFindPrograms() {
        //log event
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_SEARCH_TAPPED);

        // The dashboard is started first, and the programs screen is then started in state
        // "normal", passed as the enum's ordinal.
        gotoDashboard();
        //go to programs screen
        Intent programsIntent = new Intent(this, WorkoutProgramActivity.class);
        programsIntent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        startActivity(programsIntent);
    }

    /**
     * Same completion flag as skipToDashboard, but the flags leave out CLEAR_TOP.
     */
    private void gotoDashboard() {
        PreferencesHelper.setOnboardingCompleted(this, BBcomApplication.getActiveUserId(), true);
        //go to dashboard
        Intent dashboardIntent = new Intent(this, DashboardActivity.class);
        // CLEAR_TASK needs NEW_TASK to take effect; together they remove the wizard from the task.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding in onDestroy balances the bindService call made in onCreate.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Gives the pager a fixed five pages in wizard order. The results fragment is created once per
     * adapter, so getItem(4) returns the same instance that findRecommendedPrograms later reaches.
     */
    public class OnboardingPagerAdapter extends FragmentPagerAdapter {

        /**
         * Held as a field so page 4 is always this one instance, not a new fragment on each
         * getItem call.
         */
        private final RecommendedProgramsOnboardingFragment recommendedProgramsOnboardingFragment;

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
            recommendedProgramsOnboardingFragment = new RecommendedProgramsOnboardingFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // Pages 0–3 are new instances on each call; FragmentPagerAdapter calls getItem only
            // when no fragment is already attached for that position.
            switch (position) {
                case 0:
                    return new FindAProgramOnboardingFragment();
                case 1:
                    return new GoalOnboardingFragment();
                case 2:
                    return new ExperienceOnboardingFragment();
                case 3:
                    return new AgeOnboardingFragment();
                case 4:
                    return recommendedProgramsOnboardingFragment;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // This count must match the positions handled in getItem and the titles set in
            // onPageSelected.
            return 5;
        }
    }

    public boolean getShowImages() {
        return showImages;
    }

    /**
     * Indicator visibility in onPageSelected uses the new value, but the indicator bound to the
     * pager in onCreate does not change.
     */
    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }
}
