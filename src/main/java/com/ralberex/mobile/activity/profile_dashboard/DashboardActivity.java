/*
 * Runs the profile dashboard screen. It hosts a dashboard fragment and three buttons that open
 * animated popups over it: workouts, programs, and a body calendar with a day-details view. It
 * also reacts to event-bus results posted by the API client. Most refreshes go through
 * reloadCalendarPrograms, which clears cached program state and then re-requests the day summary,
 * program list, calendar month and profile data; the @Subscribe handlers push the answers into the
 * popups. Every popup is opened through transitionToFragment, which adds it to the fragment back
 * stack, and a back-stack listener then works out which button looks active. Work that needs the
 * bound API service (DAOs, deferred activity results, the stats reload) is wired up in
 * onServiceConnected.
 */
package com.ralberex.mobile.activity.profile_dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.GetWorkoutForUserEvent;
import com.ralberex.events.programs.GetProgramCurrentDaySummaryEvent;
import com.ralberex.events.programs.GetProgramsListEvent;
import com.ralberex.events.programs.MarkProgramCompletedEvent;
import com.ralberex.events.programs.MarkProgramElementCompletedEvent;
import com.ralberex.events.programs.MarkProgramElementNotCompletedEvent;
import com.ralberex.events.programs.MigrateUserEvent;
import com.ralberex.events.programs.QuitProgramEvent;
import com.ralberex.events.programs.ResetMigratedUserEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleListOfUsersActivity;
import com.ralberex.mobile.activity.preworkout.PreWorkoutActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListener;
import com.ralberex.mobile.data.entity.BodyCal;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramDay;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.entity.programs.ProgramStatus;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.fragment.IncompleteWorkoutDialogFragment;
import com.ralberex.mobile.fragment.achievement.AchievementsFragment;
import com.ralberex.mobile.fragment.profile_dashboard.CreateFitPostFragment;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardBodyCalendarDetailsPopup;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardBodyCalendarPopup;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardFragment;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardProgramsPopup;
import com.ralberex.mobile.fragment.profile_dashboard.DashboardWorkoutsPopup;
import com.ralberex.mobile.fragment.tracking.FinishWorkoutFragment;
import com.ralberex.mobile.gcm.GcmIdUploader;
import com.ralberex.mobile.gcm.GcmUtils;
import com.ralberex.mobile.genericslideshow.GenericSlideshowDialog;
import com.ralberex.mobile.genericslideshow.data.SingleSlideData;
import com.ralberex.mobile.loader.fitpost.CreateFitPostLoader;
import com.ralberex.mobile.loader.images.ProfilePhotoFullDataLoader;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.loader.workout.WorkoutLogCursorLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.service.DashboardBackgroundDataLoadAsync;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.FullscreenToast;
import com.ralberex.utils.CalendarUtils;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.PreferencesHelper;
import com.ralberex.utils.ProgramUtils;
import com.ralberex.utils.WorkoutProgramUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of the popups, the fit-post editor, the finish-workout
 * fragment and the onboarding slideshow, so those fragments call back into the methods below
 * rather than holding their own logic.
 */
public class DashboardActivity extends ProfileDashboardParentActivity implements View.OnClickListener, DashboardBodyCalendarPopup.BodyCalendarPopupListener,
        CreateFitPostFragment.FitPostUpdateListener, BBComAnimatedPopupFragment.PopupFragmentListener,
        DashboardBodyCalendarDetailsPopup.DashboardBodyCalendarDetailsPopupListener, FinishWorkoutFragment.OnFinishWorkoutFragmentListener, GenericSlideshowDialog.OnOkButtonClickListener {
    /**
     * Message code sent by continueLoadData and matched in DashboardHandler.handleMessage to show
     * the incomplete-workout dialog.
     */
    public static final int NEED_TO_SHOW_INCOMPLETE_DIALOG_MESSAGE = 1;
    /**
     * Intent extra read in onPostApiServiceConnected; when absent the background loader receives
     * 0.
     */
    private static final String KEY_USER_ID = "userId";
    /**
     * Finds the dashboard fragment again after the activity is recreated; the error handlers also
     * reuse it as their log tag.
     */
    private static final String TAG_DASHBOARD_FRAGMENT = "tagDashboardFragment";
    /**
     * Request codes that onActivityResult tells apart; any other code whose result is OK goes
     * through performResultsForCode.
     */
    private static final int REQUEST_SHOW_LIST_OF_USERS = 2010;
    private static final int REQUEST_CODE_TRACK_WORKOUT = 200;
    /**
     * Most recent unfinished workout log, found in continueLoadData. The incomplete-log dialog,
     * finishWorkout and the discard paths act on it, and a successful
     * MarkProgramElementCompletedEvent sets it to null.
     */
    public WorkoutLog incompleteLog;
    /**
     * Created in onCreate on the main thread, so its messages run on the main looper; it reaches
     * the activity only through a weak reference.
     */
    DashboardHandler mDashboardHandler;
    /**
     * Attached to every popup in transitionToFragment; together they keep isAnimating and the
     * popup header visibility in step with enter and exit animations.
     */
    private AnimatorListenerAdapter openPopupAnimListener, closePopupAnimListener;
    /**
     * Popup instances are kept so click handlers can test isVisible and reuse them; onDestroy sets
     * all four to null.
     */
    private transient DashboardWorkoutsPopup workoutPopup;
    private transient DashboardProgramsPopup programPopup;
    private transient DashboardBodyCalendarPopup calendarPopup;
    private transient DashboardBodyCalendarDetailsPopup detailsPopup;
    /**
     * Today's workout history from the single-day request made in onCreate; it stays null until
     * that event arrives and is handed to the details popup.
     */
    private List<WorkoutLog> mAdditionalWorkoutLogs;
    /**
     * Latest full program list from GetProgramsListEvent; it drives the calendar entries, the
     * workout indicator and the day-details popup.
     */
    private List<ProgramFull> mProgramsList;
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener;
    private WebView webView;
    private View bodyCalendarSelector, myProgramsSelector, myWorkoutsSelector;
    private ImageView bodyCalendarImage, myProgramsImage, myWorkoutsImage;
    private View popupHeader;
    private View dashboardRoot;
    /**
     * reloadCalendarPrograms resets this to null.
     */
    private BodyCal prefetchedCalendarData;
    /**
     * Loader id used for creating fit posts; onLoadFinished checks it before handling a result.
     */
    protected final int CREATE_FIT_POST_LOADER_ID = 1201;
    protected LoaderManager.LoaderCallbacks<FitPost> createFitPostLoaderCallbacks;
    /**
     * Bundle keys for the fit-post loader arguments; onCreateLoader only sets the loader fields
     * whose key is present.
     */
    private final String PARAMS_FIT_POST_TEXT = "fitpostText";
    private final String PARAMS_FIT_POST_PHOTO_LINKS = "fitpostPhotoLinks";
    private final String PARAMS_FIT_POST_LINK_PREVIEW_MEDIA = "fitpostLinkPreviewMedia";
    /**
     * Built lazily on the first server-backed loadProfileData call, then reused for each
     * initLoader or restartLoader.
     */
    LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks = null;
    /**
     * Records whether the last profile load bypassed the cache, so a null result from that load
     * retries once with the cache allowed.
     */
    private boolean profileLoadIgnoreCache = false;
    /**
     * Set by result code 4 in performResultsForCode; onServiceConnected then calls
     * loadDashboardStats(true) and clears it.
     */
    private Boolean relaodDashboardStats = false;
    public WorkoutTemplateDao workoutTemplateDao;
    private ProgramsDao programsDao;
    /**
     * Result code waiting for the API service to bind; -1 means nothing is pending, and
     * performResultsForCode always resets it to -1.
     */
    private int activityResultCode = -1;
    /**
     * True between onStop and the next onStart; the delayed open of the programs popup checks it.
     */
    private boolean isStopped = false;
    /**
     * Latest day summary from GetProgramCurrentDaySummaryEvent. onTrackNowClicked and
     * onMarkProgramElementCompleted read it, and it may be null.
     */
    private ProgramDaySummary programDaySummary;
    /**
     * While true, the button handlers and viewCalendar skip transitionToFragment, so no second
     * popup starts during an enter or exit animation.
     */
    private Boolean isAnimating = false;

    /**
     * Builds the view tree, restores or creates the dashboard fragment, wires the buttons and
     * animation listeners, and starts the first data requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView, so the contentWindow container looked up below
        // has to come from the parent's onCreate.
        super.onCreate(savedInstanceState);

        mDashboardHandler = new DashboardHandler(this);

        // Inflated without a parent and added by hand, so dashboardRoot can be hidden as one unit
        // when another screen covers it (viewUserPhotos and similar) and shown again on back.
        dashboardRoot = View.inflate(this, R.layout.activity_dashboard, null);
        ViewGroup root = (ViewGroup) findViewById(R.id.contentWindow);
        root.addView(dashboardRoot);

        webView = (WebView) dashboardRoot.findViewById(R.id.dashboard_web_view);

        // On a fresh start a new fragment is added that skips the cache; after recreation the
        // fragment manager has already restored it, so adding again would create a duplicate.
        if (savedInstanceState == null) {
            dashProfileFrag = new DashboardFragment();
            dashProfileFrag.setIgnoreCache(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.dashboard, dashProfileFrag, TAG_DASHBOARD_FRAGMENT)
                    .commit();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DASHBOARD_FRAGMENT);
            // The instanceof test also covers findFragmentByTag returning null, and in that case
            // dashProfileFrag is left unassigned.
            if (fragment instanceof DashboardFragment) {
                dashProfileFrag = (DashboardFragment) fragment;
            }
        }
        popupHeader = findViewById(R.id.popupHeader);

        // Each button logs its click event first and then runs the toggle logic; the handlers for
        // the other popups also log their own open event.
        findViewById(R.id.calenderButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR_CLICK);
            onCalenderButtonClick();
        });
        findViewById(R.id.myWorkoutButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_CLICK);
            onMyWorkoutButtonClick();
        });
        findViewById(R.id.myProgramButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_CLICK);
            onMyProgramButtonClick();
        });

        bodyCalendarSelector = findViewById(R.id.body_calendar_button_selector);
        myProgramsSelector = findViewById(R.id.my_programs_button_selector);
        myWorkoutsSelector = findViewById(R.id.my_workouts_button_selector);

        bodyCalendarImage = (ImageView) findViewById(R.id.calendar_image);
        myProgramsImage = (ImageView) findViewById(R.id.programs_image);
        myWorkoutsImage = (ImageView) findViewById(R.id.workouts_image);

        // Re-evaluates the button highlights after every back-stack change, which covers popups
        // opening, closing and being replaced; onDestroy removes it.
        onBackStackChangedListener = new MenuPopupsOnBackStackChangedListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);


        // These fields are null on a new activity instance, so each listener is built once per
        // instance and shared by every popup.
        if (openPopupAnimListener == null) {
            openPopupAnimListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Marking the start blocks new popup transitions until onAnimationEnd clears
                    // the flag; the header container is made visible before the popup slides into
                    // it.
                    isAnimating = true;
                    if (popupHeader.getVisibility() == View.INVISIBLE) {
                        popupHeader.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                    // The programs popup renders its data only after its enter animation has
                    // finished.
                    if (programPopup != null && programPopup.isVisible()) {
                        programPopup.renderDataToView();
                    }
                }
            };
        }
        if (closePopupAnimListener == null) {
            closePopupAnimListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                    // Hides the shared popup container once the exit animation ends; the open
                    // listener shows it again for the next popup.
                    if (popupHeader != null && popupHeader.getVisibility() == View.VISIBLE) {
                        popupHeader.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                }
            };
        }
        if (this.getIntent().getBooleanExtra("openProgramsPopup", false)) {
            // The activity's views aren't set up right away, so open the programs popup after a short delay
            new Handler().postDelayed(() -> {
                // If the user left within the one-second delay, the popup is not opened and the
                // extra stays true, so a later recreation with the same intent can still open it.
                if (!isStopped) {
                    onMyProgramButtonClick();
                    this.getIntent().putExtra("openProgramsPopup", false);
                }
            }, 1000);
        }

        // Check if we need to show workout completed popup
        if(this.getIntent().getBooleanExtra("showWorkoutCompletedToast", false)) {
            FullscreenToast.makeText(this, R.drawable.ic_checkmark, R.string.fullscreen_toast_workout_completed).show();
        }

        // The answer arrives in onGetProgramCurrentDaySummaryEvent, which may start a user
        // migration before refreshing the fragment.
        BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramCurrentDaySummary();

        // The lifecycle calls onStart right after onCreate, and onStart calls
        // reloadCalendarPrograms too, so the requests inside it are issued twice on a cold start.
        reloadCalendarPrograms();

        // The onboarding slideshow shows until onOkButtonClick stores the flag for the active
        // user; the incomplete-workout dialog also waits for this flag.
        if(!PreferencesHelper.getNewProgramOnboardingSeen(this, BBcomApplication.getActiveUserId())) {
            showNewProgramsOnboarding();
        }

        // get today's workouts
        getTodaysWorkoutsHistoryForUser();
    }

    /**
     * Method used to get the data for dashboard
     */
    @Override
    protected void onPostApiServiceConnected() {
        // The user id extra defaults to 0 when the intent does not carry one.
        new DashboardBackgroundDataLoadAsync(this, apiService, getIntent().getLongExtra(KEY_USER_ID, 0)).execute();
    }

    /**
     * Asks for one day of history, from today's midnight to the next midnight; for example, at
     * 15:30 the range runs from 00:00 today to 00:00 tomorrow. Despite its name, tomorrowDate
     * holds today until add(DATE, 1) moves it forward.
     */
    private void getTodaysWorkoutsHistoryForUser() {
        Date today = DateFormatter.getMidnightValueOfDate(new Date());

        Calendar tomorrowDate = Calendar.getInstance();
        tomorrowDate.setTime(today);

        Date startDate = tomorrowDate.getTime();
        tomorrowDate.add(Calendar.DATE, 1);

        Date endDate = tomorrowDate.getTime();

        long activeUserId = BBcomApplication.getActiveUserId();
        BBcomSimpleApiClient.getInstance(getApplicationContext()).getWorkoutsHistoryForUser(activeUserId, startDate, endDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWorkoutForUserEvent(GetWorkoutForUserEvent event) {
        // Only successful single-day answers are kept, so other history requests that post the
        // same event type do not overwrite today's list.
        if (event.isSuccess() && event.isSingleDayRequest()) {
            mAdditionalWorkoutLogs = event.getWorkoutForUserList();
        }
    }

    /**
     * Builds exactly two slides from three parallel string arrays at indexes 0 and 1. Each array
     * must hold at least two entries, otherwise array indexing throws.
     */
    private void showNewProgramsOnboarding() {
        String[] imageUrls = getResources().getStringArray(R.array.onboarding_image_url_new_program_system);
        String[] imageTitles = getResources().getStringArray(R.array.onboarding_titles_new_program_system);
        String[] imageMessages = getResources().getStringArray(R.array.onboarding_messages_new_program_system);
        SingleSlideData[] singleSlideDatas = new SingleSlideData[] {
                new SingleSlideData(Uri.parse(imageUrls[0]), imageTitles[0], imageMessages[0]),
                new SingleSlideData(Uri.parse(imageUrls[1]), imageTitles[1], imageMessages[1])
        };

        GenericSlideshowDialog dialog = new GenericSlideshowDialog.Builder()
                .setFullscreen(true)
                .setSlides(singleSlideDatas)
                .create();
        dialog.show(getSupportFragmentManager());
    }


    /**
     * Fires when the user confirms the slideshow. It stores the per-user flag that onCreate checks
     * and that showIncompleteLogDialog needs before it will show.
     */
    @Override
    public void onOkButtonClick() {
        // Record in preferences that user has seen the onboarding for new programs
        PreferencesHelper.setNewProgramOnboardingSeen(this, BBcomApplication.getActiveUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMigrateUserEvent(MigrateUserEvent event) {
        // A 400 response code is handled the same as success. Either way the user is marked as
        // migrated, so onGetProgramCurrentDaySummaryEvent stops calling migrateUser, and the
        // program data is fetched again.
        if(event.mSuccess || event.mResponseCode == 400){
            PreferencesHelper.setUserMigrated(this, BBcomApplication.getActiveUserId());
            BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramCurrentDaySummary();
            loadCurrentWorkoutPrograms();
            reloadCalendarPrograms();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetMigratedUserEvent(ResetMigratedUserEvent event) {
        // A reset migration only refreshes the calendar and programs; the stored migrated flag is
        // not touched here.
        if(event.mSuccess){
            reloadCalendarPrograms();
        }
    }

    /**
     * Works out each button's look from which popup is currently visible. The details popup lights
     * the calendar button like the month view does. Each activate method resets the other two
     * buttons, and each else branch clears only its own button.
     */
    protected void onPopupsBackStackChanged() {
        if (workoutPopup != null && workoutPopup.isVisible()) {
            activateMyWorkoutsButton();
        } else {
            myWorkoutsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            myWorkoutsImage.setImageResource(R.drawable.workouts_nav);
        }
        if (calendarPopup != null && calendarPopup.isVisible()
        ) {
            activateBodyCalendarButton();
        } else if(detailsPopup != null && detailsPopup.isVisible()) {
            activateBodyCalendarButton();
        } else {
            bodyCalendarSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            bodyCalendarImage.setImageResource(R.drawable.tabbar_icon_b_calendar);
        }

        if (programPopup != null && programPopup.isVisible()) {
            activateMyProgramsrButton();
        } else {
            myProgramsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            myProgramsImage.setImageResource(R.drawable.tabbar_icon_my_programs);
        }
    }

    /**
     * Logs the dashboard view only when the back stack is empty, meaning no popup or overlay
     * screen is showing, and refreshes program data on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.DASHBOARD);
        }
        reloadCalendarPrograms();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearRestoreIntentFromSharedPrefs();
    }

    @Override
    protected void onStop() {
        // Set before super.onStop so the delayed popup opener already sees the stopped state.
        isStopped = true;
        super.onStop();
    }

    /**
     * Toggles the programs popup. Any other visible popup is popped first. If programs is visible,
     * the pop closes it; otherwise a new instance is built on every open (the workouts popup is
     * reused) and given the DAO and any programs already loaded.
     */
    private void onMyProgramButtonClick() {

        if (workoutPopup != null && workoutPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (calendarPopup != null && calendarPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (detailsPopup != null && detailsPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        }

        if (programPopup != null && programPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else {
            programPopup = new DashboardProgramsPopup();
            programPopup.setPopupListener(this);
            programPopup.setProgramsDao(programsDao);
            // workoutPrograms may still be null here; setWorkoutProgram forwards the list to the
            // popup once it arrives.
            if(workoutPrograms != null) {
                programPopup.setWorkoutProgram(workoutPrograms);
            }
            // The popup is still built and assigned while an animation runs, but it is only shown
            // if no animation is in progress.
            if (!isAnimating) {
                transitionToFragment(programPopup);
            }
        }
    }

    /**
     * Toggles the workouts popup the same way as the programs button, except that the popup
     * instance is created once and reused on later opens.
     */
    private void onMyWorkoutButtonClick() {
        if (programPopup != null && programPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (calendarPopup != null && calendarPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (detailsPopup != null && detailsPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        }

        // Logged on every click, including the click that closes the popup.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS);

        if (workoutPopup != null && workoutPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (workoutPopup == null) {
                workoutPopup = new DashboardWorkoutsPopup();
                workoutPopup.setPopupListener(this);
            }
            if (!isAnimating) {
                transitionToFragment(workoutPopup);
            }
        }

    }

    /**
     * Closes the programs or workouts popup, then toggles the calendar area. If the details or
     * month view is visible, one pop closes it. Otherwise it opens the day-details view for today,
     * not the month grid; viewCalendar switches to the grid.
     */
    private void onCalenderButtonClick() {
        if (programPopup != null && programPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (workoutPopup != null && workoutPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        }

        if (detailsPopup != null && detailsPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (calendarPopup != null && calendarPopup.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR);
            // mProgramsList and mAdditionalWorkoutLogs are still null if their events have not
            // arrived; the details popup receives them as they are.
            setWorkoutsForDay(mProgramsList, new Date(System.currentTimeMillis()), mAdditionalWorkoutLogs);
        }
    }

    /**
     * Keeps an existing programs popup in step with newly loaded programs, whether or not it is
     * showing.
     */
    @Override
    public void setWorkoutProgram(List<ProgramDetailed> programs) {
        super.setWorkoutProgram(programs);
        if (programPopup != null) {
            programPopup.setWorkoutProgram(programs);
        }
    }

    /**
     * Shows the details view for one day. A visible month calendar has its spinner stopped and is
     * popped so the details view takes its place. The details popup is reused after clearValues,
     * and its listener, data and DAO are set again each time. This path does not check
     * isAnimating.
     */
    public void setWorkoutsForDay(List<ProgramFull> programsList, Date dateChecked, List<WorkoutLog> additionalElementList) {
        if (calendarPopup == null) {
            calendarPopup = new DashboardBodyCalendarPopup();
            calendarPopup.setPopupListener(this);
        } else if (calendarPopup.isVisible()) {
            calendarPopup.stopSpinner();
            getSupportFragmentManager().popBackStack();
        }
        if (detailsPopup == null) {
            detailsPopup = new DashboardBodyCalendarDetailsPopup();
        } else {
            detailsPopup.clearValues();
        }
        detailsPopup.setDashboardBodyCalendarDetailsPopupListener(this);
        detailsPopup.setCalendarWorkouts(programsList, additionalElementList);
        detailsPopup.setWorkoutDay(dateChecked);
        detailsPopup.setWorkoutLogDao(workoutLogDao);
        transitionToFragment(detailsPopup);
    }

    /**
     * Counts the programs whose element for today is an untracked, non-rest day and shows that
     * number on the indicator. The element index is the number of days since the program started:
     * a program that began Monday gives index 2 on Wednesday.
     */
    private void setupWorkoutIndicator(List<ProgramFull> programsList) {
        if (programsList != null) {
            int workoutsAvailable = 0;
            for(ProgramFull program : programsList){
                // Both dates are cut to midnight, so the time of day cannot change the day count
                // or the start-date comparison.
                Date programStartDate = DateFormatter.getMidnightValueOfDate(new Date(program.getStartDate()));
                Date todaysDate = DateFormatter.getMidnightValueOfDate(new Date());
                // Programs that start after today are skipped, and so are programs whose element
                // list is shorter than the index, because they have already run out of days.
                if(todaysDate.equals(programStartDate) || todaysDate.after(programStartDate)){
                    int elementIndex = (int) DateFormatter.getAbsoluteDaysBetweenDates(programStartDate, todaysDate);
                    List<ProgramElement> elementList = program.getElements();
                    if(elementList != null && elementList.size() > elementIndex) {
                        ProgramElement element = elementList.get(elementIndex);
                        ProgramElementStatus elementStatus = element.getStatus();
                        if(!element.isRestDay() && elementStatus == ProgramElementStatus.UNTRACKED){
                            workoutsAvailable++;
                        }
                    }
                }
            }
            // A count of zero leaves the indicator as it was; clearCalendarWorkouts is what hides
            // it before each reload.
            if(workoutsAvailable > 0) {
                findViewById(R.id.workout_indicator_text).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.workout_indicator_text)).setText(String.valueOf(workoutsAvailable));
            }
        }
    }

    /**
     * Shows the dashboard again and pops the permalink screen; it always reports the back action
     * as handled.
     */
    @Override
    public boolean closePermaLinkScreen() {
        dashboardRoot.setVisibility(View.VISIBLE);
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void showListOfUsers(ArrayList<MemberInfo> members) {
        SimpleListOfUsersActivity.startActivityForResult(this, REQUEST_SHOW_LIST_OF_USERS, members);
    }

    /**
     * Calendar entries are dropped if the month popup has never been created; a popup created
     * later does not receive them until the next program-list event.
     */
    public void passCalendarEntriesToBodyCalendarFragment(LongSparseArray<LongSparseArray<ProgramElement>> calEntries) {
        if (calendarPopup != null) {
            calendarPopup.setBodyCalendarSignificantDates(calEntries);
        }
    }

    /**
     * All popups share one container and one back-stack entry each, so a single pop closes
     * whichever is showing. The pop is skipped once state is saved, because popBackStack throws
     * IllegalStateException at that point.
     */
    public void resetPopups() {
        if ((calendarPopup != null && calendarPopup.isVisible())
                || (detailsPopup != null && detailsPopup.isVisible())
                || (programPopup != null && programPopup.isVisible())
                || (workoutPopup != null && workoutPopup.isVisible())
        ) {
            if (!getSupportFragmentManager().isStateSaved()) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Empties the programs popup and hides the indicator; setupWorkoutIndicator shows it again
     * only after a fresh program list with pending workouts arrives.
     */
    public void clearCalendarWorkouts() {
        if (programPopup != null) {
            programPopup.clearWorkoutPrograms();
        }
        findViewById(R.id.workout_indicator_text).setVisibility(View.GONE);
    }

    /**
     * Clears the inherited list in place rather than replacing it.
     */
    public void clearWorkoutPrograms() {
        if(workoutPrograms != null){
            workoutPrograms.clear();
        }
    }

    /**
     * Each activate method highlights one button and resets the other two, so at most one looks
     * selected.
     */
    private void activateBodyCalendarButton() {
        bodyCalendarSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        myProgramsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        myWorkoutsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bodyCalendarImage.setImageResource(R.drawable.tabbar_icon_b_calendar_active);
        myProgramsImage.setImageResource(R.drawable.tabbar_icon_my_programs);
        myWorkoutsImage.setImageResource(R.drawable.workouts_nav);
    }

    private void activateMyProgramsrButton() {
        bodyCalendarSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        myProgramsSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);
        myWorkoutsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bodyCalendarImage.setImageResource(R.drawable.tabbar_icon_b_calendar);
        myProgramsImage.setImageResource(R.drawable.tabbar_icon_my_programs_active);
        myWorkoutsImage.setImageResource(R.drawable.workouts_nav);
    }

    private void activateMyWorkoutsButton() {
        bodyCalendarSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        myProgramsSelector.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        myWorkoutsSelector.setBackgroundResource(R.drawable.blue_gradient_rectangle_shape);

        myWorkoutsImage.setImageResource(R.drawable.workouts_nav_active);
        bodyCalendarImage.setImageResource(R.drawable.tabbar_icon_b_calendar);
        myProgramsImage.setImageResource(R.drawable.tabbar_icon_my_programs);
    }

    /**
     * Every popup goes into the popupHeader container under one tag, so replace keeps a single
     * popup on screen. addToBackStack lets back and popBackStack close it and triggers the
     * highlight listener. commitAllowingStateLoss avoids an exception after state is saved, and
     * any other exception is printed and ignored.
     */
    private void transitionToFragment(BBComAnimatedPopupFragment frag) {
        try {
            frag.setEnterAnimListenerAdapter(openPopupAnimListener);
            frag.setExitAnimListenerAdapter(closePopupAnimListener);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.popupHeader, frag, "popupFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dashboard content is hidden while the parent shows the photos screen; onBackPressed or
     * closePermaLinkScreen makes it visible again.
     */
    @Override
    public void viewUserPhotos(User user) {
        dashboardRoot.setVisibility(View.GONE);
        super.viewUserPhotos(user);
    }

    @Override
    public void viewUserFitboard(User user) {
        dashboardRoot.setVisibility(View.GONE);
        super.viewUserFitboard(user);
    }

    @Override
    public void viewFeedItem(IFeedItem feedEntity, boolean focusComment) {
        dashboardRoot.setVisibility(View.GONE);
        super.viewFeedItem(feedEntity, focusComment);
    }

    @Override
    public void viewLink(String link, String userName) {
        dashboardRoot.setVisibility(View.GONE);
        super.viewLink(link, userName);
    }

    /**
     * Unlike the other view methods, opening achievements leaves dashboardRoot visible and swaps
     * the content fragment instead.
     */
    @Override
    public void onAchievementClicked(AchievementEntity achievementEntity) {
        replaceContentFragment(AchievementsFragment.newInstance(achievementEntity));
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CLICK_EVENT, ReportingHelper.getBundleForAchievementFeedClickEvent(achievementEntity.getName()));
    }

    @Override
    public void viewPhotoFeedItem(IFeedItem feedEntity) {
        dashboardRoot.setVisibility(View.GONE);
        super.viewPhotoFeedItem(feedEntity);
    }

    @Override
    public void showCommentOnPhotoScreen(IFeedItem feedEntity, Integer itemUserRating, User pageOwner) {
        dashboardRoot.setVisibility(View.GONE);
        super.showCommentOnPhotoScreen(feedEntity, itemUserRating, pageOwner);
    }

    @Override
    protected void notifyUploadingPhoto() {
        dashboardRoot.setVisibility(View.VISIBLE);
    }

    /**
     * A visible web view takes the back press first and is stopped and hidden. Otherwise, with at
     * most one back-stack entry, the pop returns to the bare dashboard. For example, with one
     * entry the dashboard is shown and the view event is logged, while with zero entries super
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.getVisibility() == View.VISIBLE) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                dashboardRoot.setVisibility(View.VISIBLE);
                // Returning to the dashboard from an opened screen logs the Dashboard event
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.DASHBOARD);
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * With user id 0 no request is made: a cached active user is shown, and without one the user
     * is logged out. Otherwise the profile loader runs. A successful result stores the active user
     * and triggers notification counts and FCM registration, and a null result falls back as
     * described on profileLoadIgnoreCache.
     */
    @Override
    protected void loadProfileData(final boolean ignoreCache) {
        if (apiService.getUserid() == 0) {
            hideWait();
            if (BBcomApplication.getActiveUser() == null) {
                BBcomToast.toastItBadNewsBrah(this, R.string.error_failed_to_load_profile, Toast.LENGTH_SHORT);
                logout();
            } else {
                if (dashProfileFrag != null) {
                    dashProfileFrag.displayUser(BBcomApplication.getActiveUser());
                }
            }
            return;
        } else if (profileLoaderCallbacks == null) {
            profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
                @Override
                public Loader<User> onCreateLoader(int id, Bundle args) {
                    // Returns null when the id is unknown or the service is not bound, so no
                    // loader runs in that case.
                    if (id == PROFILE_LOADER_ID && apiService != null) {
                        ProfileLoader loader = new ProfileLoader(DashboardActivity.this, apiService);
                        loader.setGetBodyStatsOverview(true);
                        loader.setGetIsFriendRequestPending(false);
                        loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        loader.setSaveUserToDb(true);
                        loader.setUserId(args.getLong("userId"));
                        return loader;
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<User> loader, User data) {
                    if (loader.getId() == PROFILE_LOADER_ID) {
                        if (data != null) {
                            BBcomApplication.setActiveUser(data);
                            hideWait();
                            if (dashProfileFrag != null) {
                                dashProfileFrag.displayUser(data);
                            }
                            getRollupNotificationsCount();
                            registerWithGcm();
                        } else if (profileLoadIgnoreCache) {
                            // Retries with the cache allowed; that call sets
                            // profileLoadIgnoreCache to false, so a second null result reaches the
                            // fallback branch instead of looping.
                            loadProfileData(false);
                        } else {
                            hideWait();
                            if (BBcomApplication.getActiveUser() == null) {
                                BBcomToast.toastItBadNewsBrah(DashboardActivity.this, R.string.error_failed_to_load_profile, Toast.LENGTH_SHORT);
                                logout();
                            } else {
                                if (dashProfileFrag != null) {
                                    dashProfileFrag.displayUser(BBcomApplication.getActiveUser());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<User> loader) {
                }
            };
        }
        Bundle args = new Bundle();
        args.putLong("userId", apiService.getUserid());
        args.putBoolean("ignoreCache", ignoreCache);
        // Must be set before the loader starts, because onLoadFinished reads it to decide whether
        // to retry.
        profileLoadIgnoreCache = ignoreCache;

        LoaderManager manager = LoaderManager.getInstance(this);
        // initLoader reuses an existing loader and ignores new arguments, so later calls use
        // restartLoader to apply the current user id and cache flag.
        if (manager.getLoader(PROFILE_LOADER_ID) == null) {
            manager.initLoader(PROFILE_LOADER_ID, args, profileLoaderCallbacks);
        } else {
            manager.restartLoader(PROFILE_LOADER_ID, args, profileLoaderCallbacks);
        }

    }

    /**
     * A token is only fetched when no registration id is stored locally and Play Services passes
     * its check.
     */
    private void registerWithGcm() {
        // check device for Play Services APK. If check succeeds, proceed with
        //  GCM registration.
        if (GcmUtils.checkPlayServices(this)) {
            String gcmRegistrationId = GcmUtils.getRegistrationId(this);
            if (TextUtils.isEmpty(gcmRegistrationId)) {
                registerInBackground();
            }
        }
    }

    /**
     * Looks up the latest incomplete log for the current user. If the log started within the last
     * 14 days and the prompt was not dismissed, the dialog is queued, and any incomplete log
     * refreshes the fragment callback. After that it loads the profile picture and the calendar
     * month.
     */
    @Override
    protected void continueLoadData(boolean ignoreCache) {

        incompleteLog = workoutLogDao.getLatestIncompleteLog(apiService.getUserid());
        if (incompleteLog != null) {
            // 1000 * 60 * 60 * 24 * 14 = 1,209,600,000 ms, which is 14 days and still fits in an
            // int before being subtracted from the long timestamp.
            long twoWeeksAgoMs = Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24 * 14;
            Long startTime = incompleteLog.getStartTime();
            if (startTime != null && startTime > twoWeeksAgoMs && !BBcomApplication.getUserHasDismissedIncompleteLogPrompt()) {
                if (mDashboardHandler != null) {
                    // The dialog is posted to the handler rather than shown directly, so it runs
                    // later on the main looper, and the handler checks that the activity is not
                    // finishing.
                    mDashboardHandler.sendEmptyMessage(NEED_TO_SHOW_INCOMPLETE_DIALOG_MESSAGE);
                }
            }
            if (fragmentCallback != null) {
                fragmentCallback.refresh();
            }
        }

        loadPictureDetails();
        loadCalendarInformation(ignoreCache);
    }

    private void loadPictureDetails() {
        // Skipped while no active user id is set; the loaded picture is stored on the application
        // object.
        if (BBcomApplication.getActiveUserId() != 0) {
            loadProfilePicFullData(BBcomApplication.getActiveUserId(), null, new ProfilePhotoFullDataLoader.ProfilePhotoDataCallback() {
                // Picture data from the loader is stored on the application object for other
                // screens to read.
                @Override
                public void deliverResult(ProfilePicFull picData) {
                    ((BBcomApplication) DashboardActivity.this.getApplication()).setProfilePicFull(picData);
                }
            });
        }
    }

    /**
     * Failed events and null lists leave the previous list in place. A new list replaces
     * mProgramsList and updates both the calendar entries and the indicator count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProgramsListEvent(GetProgramsListEvent event) {
        if (event.mSuccess && event.mProgramsList != null) {
            mProgramsList = event.mProgramsList;
            transformProgramElementsToCalendarDates(mProgramsList);
            setupWorkoutIndicator(mProgramsList);
        }
    }

    /**
     * Requests body-calendar data for the whole current month, from the first to the last day as
     * returned by getStartAndEndOfMonth.
     */
    private void loadCalendarInformation(Boolean ignoreCache) {
        Calendar[] startAndEndOfMonth = CalendarUtils.getStartAndEndOfMonth(Calendar.getInstance());
        Date startDate = startAndEndOfMonth[0].getTime();
        Date endDate = startAndEndOfMonth[1].getTime();
        BBcomSimpleApiClient.getInstance(getApplicationContext()).getBodyCalendar(BBcomApplication.getActiveUserId(), startDate, endDate);
    }

    /**
     * The summary is stored even when it is null. Until the user is marked as migrated, each
     * summary event calls migrateUser; after that it only refreshes the fragment callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProgramCurrentDaySummaryEvent(GetProgramCurrentDaySummaryEvent event) {
        programDaySummary = event.mProgramDaySummary;
        if(!PreferencesHelper.isUserMigrated(this, BBcomApplication.getActiveUserId())){
            BBcomSimpleApiClient.getInstance(getApplicationContext()).migrateUser();
        } else if (fragmentCallback != null) {
            fragmentCallback.refresh();
        }
    }

    /**
     * Each successful completion reloads program data. Because onTrackWorkoutEvent also subscribes
     * to MarkProgramCompletedEvent, EventBus calls both methods for each such event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkProgramCompletedEvent(MarkProgramCompletedEvent event) {
        if (event.mSuccess) {
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * After a successful completion, the stored day summary decides what is kept. A COMPLETED
     * current day saves its template id and the current time; any other status clears the saved
     * day. getStatus must match a ProgramStatus name, since valueOf throws otherwise. The
     * incomplete log is then cleared and data reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkProgramElementCompleted(MarkProgramElementCompletedEvent event) {
        if (event.mSuccess) {
            if(programDaySummary != null) {
                ProgramDay current = programDaySummary.getCurrent();
                if(current != null) {
                    if(ProgramStatus.valueOf(current.getStatus()) == ProgramStatus.COMPLETED) {
                        ProgramUtils.saveWorkoutTemplateId(this, current.getTemplateId());
                        ProgramUtils.saveProgramDayTime(this, System.currentTimeMillis());
                    }else {
                        ProgramUtils.removeSavedDay(this);
                    }
                }
            }
            incompleteLog = null;
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * On success the pending incomplete log is deleted and data reloaded. onDiscardWorkoutEvent
     * subscribes to the same event type, so it also clears the saved day and reloads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkProgramElementNotCompleted(MarkProgramElementNotCompletedEvent event) {
        if (event.mSuccess) {
            if(incompleteLog != null) {
                deleteWorkoutLog(incompleteLog.getId(), null);
            }
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * Quitting a program also clears the saved program day before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitProgramEvent(QuitProgramEvent event) {
        if (event.mSuccess) {
            ProgramUtils.removeSavedDay(this);
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * Receives the same MarkProgramElementNotCompletedEvent as onMarkProgramElementNotCompleted;
     * this method handles the saved-day cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscardWorkoutEvent(MarkProgramElementNotCompletedEvent event) {
        if (event.mSuccess) {
            ProgramUtils.removeSavedDay(this);
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * A second subscriber to MarkProgramCompletedEvent next to onMarkProgramCompletedEvent; both
     * reload on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackWorkoutEvent(MarkProgramCompletedEvent event) {
        if (event.mSuccess) {
            reloadCalendarPrograms();
        } else if (event.mErrorMessage != null) {
            Log.e(TAG_DASHBOARD_FRAGMENT, event.mErrorMessage);
        }
    }

    /**
     * Needs a loaded summary with a current day; without one it shows a generic error and starts
     * nothing. Otherwise it opens the current day's template.
     */
    public void onTrackNowClicked() {
        if(programDaySummary == null || programDaySummary.getCurrent() == null) {
            BBcomToast.toastItBadNewsBrah(this, R.string.general_error, Toast.LENGTH_SHORT);
            return;
        }

        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.TRACK_TRACK_NOW_TAPPED);
        trackTemplateWithID(programDaySummary.getCurrent().getTemplateId(),
                programDaySummary.getUserId(),
                programDaySummary.getCurrentArticleList());
    }

    /**
     * Does nothing when there is no incomplete log; otherwise deletes that log and reloads program
     * data.
     */
    public void discardWorkoutWithoutProgram() {
        if(incompleteLog == null ){
            return;
        }
        deleteWorkoutLog(incompleteLog.getId(), null);
        reloadCalendarPrograms();
    }

    /**
     * Finishes incompleteLog with a rating of 5 and the current time as finish time, and reloads
     * when the finish succeeds. The completion toast is shown right away, before the result is
     * known.
     */
    public void markCompleteWorkoutWithoutProgram() {
        finishWorkout(5, new Date().getTime(), null, null, null, new FinishWorkoutHelper.FinishWorkoutListener() {
            @Override
            public void onSuccess(WorkoutLog workoutLog) {
                reloadCalendarPrograms();
            }

            @Override
            public void onFailure() {

            }
        });
        FullscreenToast.makeText(this, R.drawable.ic_checkmark, R.string.fullscreen_toast_workout_completed).show();
    }

    /**
     * Makes a new log from the template for the active user, with start and finish both set to now
     * and a rating of 5. On success the finished log is written to the local database through the
     * cursor loader's save method. A null template id returns at once.
     */
    public void markWorkoutCompleteInOldApi(String templateId) {
        if(templateId == null) {
            return;
        }

        workoutTemplateDao.getTemplate(templateId, new WorkoutTemplateListener() {
            @Override
            public void handleResponseEntity(WorkoutTemplate entity) {
                WorkoutLog log = entity.createLogFromTemplate(BBcomApplication::getActiveUserId);
                long currentTime = new Date().getTime();
                log.setStartTime(currentTime);
                FinishWorkoutHelper finishWorkoutHelper = new FinishWorkoutHelper(DashboardActivity.this, log);
                finishWorkoutHelper.setFinishWorkoutListener(new FinishWorkoutHelper.FinishWorkoutListener() {
                    @Override
                    public void onSuccess(WorkoutLog workoutLog) {
                        WorkoutLogCursorLoader loader = new WorkoutLogCursorLoader(DashboardActivity.this, DashboardActivity.this.apiService);
                        List<WorkoutLog> workoutLogList = new ArrayList<>();
                        workoutLogList.add(workoutLog);
                        loader.saveWorkoutLogsToDb(workoutLogList, BBcomApplication.getActiveUserId());
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                finishWorkoutHelper.finishWorkout(5, currentTime, null, null, null);
            }

            @Override
            public void failure(BBComAPIRequest request) {

            }
        });
    }

    /**
     * Cuts the picked date to midnight so the details popup always receives a day boundary.
     */
    public void loadUserRequestedCalendarInformation(Date dateChecked, List<WorkoutLog> additionalElementsList) {
        Date date = DateFormatter.getMidnightValueOfDate(dateChecked);
        setWorkoutsForDay(mProgramsList, date, additionalElementsList);
    }

    /**
     * The answer arrives in onGetProgramsListEvent, which rebuilds the calendar entries and the
     * indicator.
     */
    @Override
    public void getBodyCalendarWorkoutDates() {
        BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramsList(true, false, false);
    }

    /**
     * Turns the program list into nested calendar entries and hands them to the month popup, if
     * one exists.
     */
    private void transformProgramElementsToCalendarDates(List<ProgramFull> programsList) {
        LongSparseArray<LongSparseArray<ProgramElement>> calEntries = CalendarUtils.getCalendarDaysFromFullProgramsList(programsList);
        passCalendarEntriesToBodyCalendarFragment(calEntries);
    }

    /**
     * DAOs are only available once the service is bound, so workoutTemplateDao and programsDao
     * stay null until this runs. It also applies work deferred until binding: the stats reload
     * flagged by result code 4, the DAO for an existing programs popup, and any stored activity
     * result.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        workoutTemplateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
        programsDao = apiService.getDaoForClass(ProgramsDao.class);

        if (dashProfileFrag != null) {
            dashProfileFrag.notifyServiceConnected();
        }

        if (relaodDashboardStats) {
            loadDashboardStats(true);
            relaodDashboardStats = false;
        }

        if (programPopup != null) {
            programPopup.setProgramsDao(programsDao);
        }

        if (activityResultCode >= 0) {
            performResultsForCode(activityResultCode);
        }
    }

    /**
     * Removes the back-stack listener and drops the popup and DAO references after the parent has
     * torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onBackStackChangedListener != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        }
        onBackStackChangedListener = null;
        workoutPopup = null;
        programPopup = null;
        calendarPopup = null;
        detailsPopup = null;
        workoutTemplateDao = null;
    }

    /**
     * Fetches the template. A template not served from the cache is saved to the database on a
     * background thread. The entity gets the program id and the landing screen opens without
     * articles. A null entity does nothing; a failure hides the spinner and shows an error toast.
     */
    public void trackTemplateWithID(String templateID, final Long programID, final List<Article> articles) {
        workoutTemplateDao.getTemplate(templateID, new WorkoutTemplateListener() {
            @Override
            public void handleResponseEntity(final WorkoutTemplate entity) {
                if (entity != null) {
                    if (!entity.getFromCache()) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                if (!entity.getFromCache()) {
                                    workoutTemplateDao.saveTemplateToDb(entity, null);
                                }
                                return null;
                            }
                        }.execute();
                    }
                    entity.setUserWorkoutProgramId(programID);
                    showWorkoutTemplate(entity, null);
                }
            }

            @Override
            public void failure(BBComAPIRequest request) {
                hideWait();
                BBcomToast.toastItBadNewsBrah(DashboardActivity.this, R.string.general_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Opens the first tracked log that matches the id on that day. When none is found, only the
     * waiting spinner is hidden.
     */
    public void resumeWorkoutWithId(String logID, Date workoutDate) {
        List<WorkoutLog> logs = workoutLogDao.getTrackedWorkoutsByUserForDay(BBcomApplication.getActiveUserId(), logID, workoutDate);
        hideWait();
        if (logs != null && logs.size() > 0) {
            WorkoutLog workoutLog = logs.get(0);
            resumeWorkoutWithLog(workoutLog);
        }
    }

    /**
     * Starts tracking at the segment WorkoutProgramUtils reports as current. The request code
     * sends the result through performResultsForCode.
     */
    private void resumeWorkoutWithLog(WorkoutLog workoutLog) {
        Integer editIndex = WorkoutProgramUtils.getCurrentWorkoutSegment(workoutLog);
        Intent intent = new Intent(this, TrackWorkoutActivity.class);
        intent.putExtra("com.ralberex.activeLog", workoutLog);
        intent.putExtra("com.ralberex.startTracking", true);
        intent.putExtra("com.ralberex.editIndex", editIndex);
        startActivityForResult(intent, REQUEST_CODE_TRACK_WORKOUT);
    }

    /**
     * With resume set, logID is looked up as a tracked log for that day and its landing screen
     * opens with the program id; with resume false, logID is treated as a template id and fetched.
     * resume is a boxed Boolean and must not be null, because the if unboxes it.
     */
    public void viewLogWithID(String logID, Date workoutDate, Boolean resume, final Long programID, final List<Article> articles) {

        if (resume) {
            List<WorkoutLog> logs = workoutLogDao.getTrackedWorkoutsByUserForDay(BBcomApplication.getActiveUserId(), logID, workoutDate);
            hideWait();
            if (logs != null && !logs.isEmpty()) {
                WorkoutLog log = logs.get(0);
                log.setUserWorkoutProgramId(programID);
                startActivity(WorkoutLandingActivity.createIntent(DashboardActivity.this, log));
            } else {
                BBcomToast.toastItBadNewsBrah(this, "Workout Could not be loaded", Toast.LENGTH_SHORT);
            }
        } else {
            workoutTemplateDao.getTemplate(logID, new WorkoutTemplateListener() {
                @Override
                public void handleResponseEntity(WorkoutTemplate entity) {
                    entity.setUserWorkoutProgramId(programID);
                    showWorkoutTemplate(entity, articles);
                    hideWait();
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    hideWait();
                }
            });
        }
    }

    /**
     * The article list is copied into an array for the landing-screen intent; a null or empty list
     * uses the intent without articles.
     */
    private void showWorkoutTemplate(WorkoutTemplate entity, List<Article> articles) {
        if (articles != null && !articles.isEmpty()) {
            int numArticles = articles.size();

            Article[] articlesToSend = new Article[numArticles];
            for (int i = 0; i < numArticles; i++) {
                articlesToSend[i] = articles.get(i);
            }

            startActivity(WorkoutLandingActivity.createIntent(this, entity, articlesToSend));
        } else {
            startActivity(WorkoutLandingActivity.createIntent(this, entity));
        }
    }

    /**
     * The "results" extra returned for requestCode {@link DashboardActivity#REQUEST_CODE_TRACK_WORKOUT}
     * is processed in {@link DashboardActivity#performResultsForCode(int)}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "results" extra defaults to 0 when no data comes back, and 0 matches no case in
        // performResultsForCode. Only RESULT_OK results are handled.
        super.onActivityResult(requestCode, resultCode, data);
        int results = 0;
        if (data != null) {
            results = data.getIntExtra("results", 0);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TRACK_WORKOUT) {
                performResultsForCode(results);
            } else if (requestCode == PreWorkoutActivity.REQUEST_CODE_TRACK_STARTED) {
                // The returned intent is reused and pointed at TrackWorkoutActivity, so its
                // extras, including the active log, carry over unchanged.
                if (data.getSerializableExtra("com.ralberex.activeLog") instanceof WorkoutLog) {
                    data.setClass(this, TrackWorkoutActivity.class);
                    startActivity(data);
                } else {
                    BBcomToast.toastItBadNewsBrah(this, R.string.error_launching_log, Toast.LENGTH_SHORT);
                }
            } else if (requestCode == REQUEST_SHOW_LIST_OF_USERS) {
                if (data != null) {
                    // -1 means no user was selected, so nothing opens.
                    long selectedUserId = data.getLongExtra("userId", -1);
                    if (selectedUserId == -1) {
                        return;
                    }
                    viewProfile(selectedUserId);
                }
            } else {
                // performResultsForCode can reload data that needs the service, so without a
                // binding the code is stored and onServiceConnected applies it.
                if (isApiServiceBound) {
                    performResultsForCode(results);
                } else {
                    activityResultCode = results;
                }
            }
        }
    }

    /**
     * Codes 2 and 3 reload program data and close any open popup, code 1 only closes the popup,
     * and code 4 sets the stats-reload flag for the next service connection. Every other code does
     * nothing, and the pending code is reset in all cases.
     */
    private void performResultsForCode(int code) {
        switch (code) {
            case 2:
            case 3:
                // reload everything and hide popups
                reloadCalendarPrograms();
                resetPopups();
                break;

            case 1:
                resetPopups();
                break;

            case 4:
                relaodDashboardStats = true;
                break;

            default:
                break;
        }
        activityResultCode = -1;
    }

    /**
     * Clears the cached calendar data, the indicator, the programs popup data and the inherited
     * program list before requesting anything, so old entries are not mixed with new answers. It
     * then requests current programs, the calendar month, the day summary, the data loaded by
     * loadData(true) and the full program list.
     */
    private void reloadCalendarPrograms() {
        if(prefetchedCalendarData != null) {
            prefetchedCalendarData = null;
        }
        clearCalendarWorkouts();
        clearWorkoutPrograms();
        loadCurrentWorkoutPrograms();
        loadCalendarInformation(true);
        BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramCurrentDaySummary();
        loadData(true);
        getBodyCalendarWorkoutDates();
    }

    /**
     * Reloads the profile without the cache, but only when the service is bound and a user id is
     * set.
     */
    @Override
    public void onFragmentResumed() {
        if (isApiServiceBound && apiService.getUserid() != 0)
            loadProfileData(true);
    }

    /**
     * Returns null rather than 0 when no user is known or the service is unbound.
     */
    @Override
    protected Long getSelectedUserId() {
        if (apiService != null && apiService.getUserid() != 0) {
            return apiService.getUserid();
        } else {
            return null;
        }
    }

    /**
     * Shows a spinner and starts or restarts the fit-post loader with the text and any photo links
     * or link preview. On a non-null result it shows a success toast, reports a fixed event token
     * and pops the editor; on null it shows a failure toast.
     */
    @Override
    public void createFitPost(String text, ArrayList<String> photoLinks, LinkMedia linkMedia) {
        showWait();

        if (createFitPostLoaderCallbacks == null) {
            createFitPostLoaderCallbacks = new LoaderManager.LoaderCallbacks<FitPost>() {
                @Override
                public Loader<FitPost> onCreateLoader(int id, Bundle args) {
                    CreateFitPostLoader loader = new CreateFitPostLoader(DashboardActivity.this, DashboardActivity.this.apiService);
                    if (args.containsKey(PARAMS_FIT_POST_TEXT)) {
                        loader.setFitPostText(args.getString(PARAMS_FIT_POST_TEXT));
                    }
                    if (args.containsKey(PARAMS_FIT_POST_PHOTO_LINKS)) {
                        loader.setFitPostPhotoLinks(args.getStringArrayList(PARAMS_FIT_POST_PHOTO_LINKS));
                    }
                    if (args.containsKey(PARAMS_FIT_POST_LINK_PREVIEW_MEDIA)) {
                        loader.setLinkMedia((LinkMedia) args.getSerializable(PARAMS_FIT_POST_LINK_PREVIEW_MEDIA));
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<FitPost> loader, FitPost data) {
                    if (loader.getId() == CREATE_FIT_POST_LOADER_ID) {
                        hideWait();
                        if (data != null) {
                            BBcomToast.toastItLikeAPeanut(DashboardActivity.this, R.string.operation_successful, Toast.LENGTH_SHORT);

                            ReportingHelper.reportAdjustEvent("mj5evm");

                            // post runnable to handler to allow the current run loop to complete
                            Handler mHandler = new Handler();
                            // Exceptions from popping, for example after state has been saved, are
                            // printed and ignored.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getSupportFragmentManager().popBackStack();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            BBcomToast.toastItLikeAPeanut(DashboardActivity.this, R.string.operation_not_successful, Toast.LENGTH_SHORT);
                        }

                    }
                }

                @Override
                public void onLoaderReset(Loader<FitPost> loader) {

                }
            };
        }

        // The text is always put, even when null; photo links and link media are only added when
        // present.
        Bundle args = new Bundle();
        args.putString(PARAMS_FIT_POST_TEXT, text);
        if (photoLinks != null) {
            args.putStringArrayList(PARAMS_FIT_POST_PHOTO_LINKS, photoLinks);
        }
        if (linkMedia != null) {
            args.putSerializable(PARAMS_FIT_POST_LINK_PREVIEW_MEDIA, linkMedia);
        }
        LoaderManager manager = LoaderManager.getInstance(this);
        // restartLoader makes each new post use the current arguments instead of returning the
        // previous loader's result.
        if (manager.getLoader(CREATE_FIT_POST_LOADER_ID) == null) {
            manager.initLoader(CREATE_FIT_POST_LOADER_ID, args, createFitPostLoaderCallbacks);
        } else {
            manager.restartLoader(CREATE_FIT_POST_LOADER_ID, args, createFitPostLoaderCallbacks);
        }
    }

    /**
     * Called from DashboardHandler; it uses the incompleteLog value at the moment the message
     * runs.
     */
    private void showIncompleteLogDialog() {
        showIncompleteLogDialog(incompleteLog);
    }

    private void showIncompleteLogDialog(final WorkoutLog workoutLog) {
        // Shown only after the new-program onboarding has been confirmed; before that nothing
        // appears.
        if (PreferencesHelper.getNewProgramOnboardingSeen(this, BBcomApplication.getActiveUserId())) {
            // without a workout log there is no dialog to show
            if (workoutLog == null) {
                return;
            }

            IncompleteWorkoutDialogFragment dialogFragment = IncompleteWorkoutDialogFragment.createDialog(this);
            dialogFragment.setCustomTitle(getString(R.string.incomplete_workout_remainder_dialog_title));
            // When the log has no name, a message without the name placeholder is used.
            dialogFragment.setCustomMessage(TextUtils.isEmpty(workoutLog.getName()) ? getString(R.string.incomplete_workout_remainder_dialog_no_name_message) :
                    getResources().getString(R.string.incomplete_workout_remainder_dialog_message, workoutLog.getName()));

            // Setup the custom buttons for the incomplete workout dialog
            dialogFragment.setOnContinueTrackingButtonClick(v -> resumeWorkoutWithLog(workoutLog));
            // Dismissing sets the flag that continueLoadData checks, so later loads stop queuing
            // this dialog. The workout-history tip follows only if the user has not dismissed it
            // before.
            dialogFragment.setOnFinishLaterButtonClick(v -> {
                BBcomApplication.setUserDismissedIncompleteLogPrompt();
                if(!LoginUtils.getUserHasSeenInstructionsForWorkoutHistory(apiService.getUserid(), this))
                    showFindWorkoutHistoryInstructions();
            });
            // A log whose tracking has started opens the finish screen to collect rating and
            // notes; otherwise it is finished at once with a rating of 5. That call acts on
            // incompleteLog, which is the same log when the handler path opened this dialog.
            dialogFragment.setOnMarkAsCompletedButtonClick(v -> {
                if(workoutLog.trackingStarted()) {
                    replaceCenterOverlayFragment(FinishWorkoutFragment.newInstance(workoutLog));
                }else {
                    finishWorkout(5, new Date().getTime(), null, null, null);
                }
            });
            // Only the log is deleted here; program data is not reloaded.
            dialogFragment.setOnDiscardWorkoutButtonClick(v -> {
                deleteWorkoutLog(workoutLog.getId(), null);
            });

            try {
                // show throws IllegalStateException once the activity's state is saved; it is
                // caught and logged so the handler does not crash.
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            } catch (IllegalStateException e) {
                Log.e(getClass().getSimpleName(), "Exception already caught in code - QA Ignore");
                e.printStackTrace();
            }
        }
    }

    /**
     * The tip cannot be cancelled; its only button records the dismissal for this user and closes
     * it.
     */
    private void showFindWorkoutHistoryInstructions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        builder.setMessage(R.string.how_to_complete_workout_message);
        builder.setPositiveButton(R.string.dismiss_tip, (dialog, which) -> {
            LoginUtils.setUserDismissedFindWorkoutHistoryInstructions(apiService.getUserid(), this);
            dialog.dismiss();
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.show();

        // center the message horizontally
        TextView messageTxt = (TextView) alert.findViewById(android.R.id.message);
        // The message view exists only after builder.show() has built the dialog, which is why it
        // is looked up afterwards and centered; the dialog is then shown again.
        messageTxt.setGravity(Gravity.CENTER_HORIZONTAL);

        alert.show();
    }

    private void registerInBackground() {
        // The FCM token request runs asynchronously. A failure is logged and ignored, and only a
        // non-empty token is uploaded.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String registrationToken = task.getResult();
                        Log.d("FirebaseMessaging", "Fetching FCM registration token Successful");
                        if (!TextUtils.isEmpty(registrationToken)) {
                            sendGcmIdToServer(registrationToken);
                        }

                    }
                });
    }

    private void sendGcmIdToServer(String regId) {
        Log.d("JAR", "Dashboard.sendGcmIdToServer. Starting to send");
        // create the call to update user
        GcmIdUploader gcmIdUploader = new GcmIdUploader(this, this, this);
        // The token is uploaded for the active user id, with this activity passed in all three
        // uploader roles.
        gcmIdUploader.sendGcmIdToServer(BBcomApplication.getActiveUserId(), regId);
    }

    /**
     * Shows a loading spinner before fetching the template. The analytics event is only logged
     * when performance sharing is allowed.
     */
    @Override
    public void trackNow(String templateID, Long programID, List<Article> articles) {
        showWait(R.string.loading);
        trackTemplateWithID(templateID, programID, articles);
        if(BBcomApplication.isAllowPerformanceSharing()) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR_TRACK);
        }
    }

    @Override
    public void viewLog(String logID, Date workoutDate, Boolean resume, Long programID, List<Article> articles) {
        // The spinner is shown here and hidden by viewLogWithID on its success or failure paths.
        showWait(R.string.loading);
        viewLogWithID(logID, workoutDate, resume, programID, articles);
    }

    @Override
    public void resumeWorkout(String logID, Date workoutDate) {
        // resumeWorkoutWithId hides this spinner after its lookup, whether or not a log was found.
        showWait(R.string.loading);
        resumeWorkoutWithId(logID, workoutDate);
    }

    /**
     * Pops the current popup, normally the day-details view, and opens the month calendar. The pop
     * happens even while an animation runs, but the new popup is only shown when isAnimating is
     * false.
     */
    @Override
    public void viewCalendar() {

        getSupportFragmentManager().popBackStack();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR_SWITCH_VIEW_CLICK);
        if (calendarPopup == null) {
            calendarPopup = new DashboardBodyCalendarPopup();
            calendarPopup.setPopupListener(this);
        }
        if (!isAnimating) {
            transitionToFragment(calendarPopup);
        }
    }

    /**
     * A popup that reports it is done is closed by popping its back-stack entry, which also
     * updates the button highlights.
     */
    @Override
    public void finished(BBComAnimatedPopupFragment fragment) {

        getSupportFragmentManager().popBackStack();
    }

    /**
     * Finishes incompleteLog with the values from the finish screen. Success calls
     * startDashboardActivity(false, true); failure acts like a back press.
     */
    @Override
    public void finishWorkout(int rating, long workoutFinishTime, String note, String imageUri, String stampName) {
        finishWorkout(rating, workoutFinishTime, note, imageUri, stampName, new FinishWorkoutHelper.FinishWorkoutListener() {
            @Override
            public void onSuccess(WorkoutLog workoutLog) {
                startDashboardActivity(false, true);
            }

            @Override
            public void onFailure() {
                onBackPressed();
            }
        });
    }

    /**
     * Always works on incompleteLog, not on a log passed in; without a listener the helper's own
     * default handling applies.
     */
    public void finishWorkout(int rating, long workoutFinishTime, String note, String imageUri, String stampName, FinishWorkoutHelper.FinishWorkoutListener listener) {
        FinishWorkoutHelper finishWorkoutHelper = new FinishWorkoutHelper(this, incompleteLog);
        if (listener != null) {
            finishWorkoutHelper.setFinishWorkoutListener(listener);
        }
        finishWorkoutHelper.finishWorkout(rating, workoutFinishTime, note, imageUri, stampName);
    }

    /**
     * Cancelling the finish screen behaves exactly like the back button.
     */
    @Override
    public void cancel() {
        onBackPressed();
    }

    public ProgramDaySummary getProgramDaySummary() {
        return programDaySummary;
    }

    @Override
    public String getActivityName() {
        return "Page_Dashboard";
    }

    /**
     * Back stack listener that updates the popup menu buttons.
     */
    private static final class MenuPopupsOnBackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
        /**
         * The listener holds the activity only weakly and does nothing once the activity has been
         * collected.
         */
        private final WeakReference<DashboardActivity> weakActivity;

        public MenuPopupsOnBackStackChangedListener(DashboardActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onBackStackChanged() {
            DashboardActivity activity = weakActivity.get();
            if (activity != null) {
                activity.onPopupsBackStackChanged();
            }
        }
    }

    /**
     * Handles only NEED_TO_SHOW_INCOMPLETE_DIALOG_MESSAGE. It skips the message when the activity
     * is gone or finishing, and prints and ignores any exception from showing the dialog.
     */
    private static class DashboardHandler extends Handler {

        private final WeakReference<DashboardActivity> activityWeakReference;

        public DashboardHandler(DashboardActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NEED_TO_SHOW_INCOMPLETE_DIALOG_MESSAGE) {
                if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                    try {
                        activityWeakReference.get().showIncompleteLogDialog();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
