/*
 * Runs the dashboard screen: it builds a DashboardHeader as the user header and turns its clicks
 * into analytics events, activity launches or fragment swaps. It also acts as the quick-track
 * callback, updating the current ProgramDay status and sending it through BBcomSimpleApiClient for
 * quit, discard, skip and complete. The feed type lives both in a field and in BBcomApplication,
 * and the two are kept in step. The program day summary and the incomplete workout log are read
 * fresh from the host DashboardActivity on each call. The article handler exists only between
 * onStart and onStop, so articles open only while the fragment is started.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.exercise.ExerciseFinderActivity;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.activity.members.MembersSearchActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.DashboardHeader;
import com.ralberex.mobile.controls.QuickTrackView;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramDay;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramStatus;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.fragment.BBcomAlertDialog;
import com.ralberex.mobile.fragment.achievement.AchievementsFragment;
import com.ralberex.mobile.fragment.achievement.AchievementsViewModel;
import com.ralberex.mobile.fragment.tracking.FinishWorkoutFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.FullscreenToast;
import com.ralberex.utils.ArticleHandler;
import com.ralberex.utils.DimenUtils;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.image.ImageUtils;

import java.util.List;

/**
 * Several callbacks cast the host activity to UniversalNavActivity or DashboardActivity, so
 * hosting this fragment in any other activity throws ClassCastException on those paths.
 */
public class DashboardFragment extends ProfileDashboardAbstractFragment implements DashboardHeader.DashboardHeaderListener, UniversalNavActivity.FragmentInteraction, QuickTrackView.Callback {

    /**
     * Created in onStart and unbound and nulled in onStop; refresh and openArticle skip their work
     * while it is null.
     */
    private ArticleHandler articleHandler;
    /**
     * Scoped to this fragment through ViewModelProvider, so it is reused across view recreation
     * while the fragment lives.
     */
    AchievementsViewModel achievementsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* receive feed screen type from Application */
        if (BBcomApplication.getFeedType() != null ){
            // When the application holds no feed type, the field keeps whatever value it already
            // had.
            this.feedType = BBcomApplication.getFeedType();
        }
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container; rootView is set before the superclass call runs.
        rootView = inflater.inflate(R.layout.fragment_dashboard, null);

        super.onCreateView(inflater, container, savedInstanceState);

        // On restore the bundle's "feedType" value goes back into the application, while the
        // header receives the field value read at the top of this method.
        if (savedInstanceState != null) {
            /* feed screen type restored */
            BBcomApplication.setFeedType(savedInstanceState.getString("feedType"));

            ((DashboardHeader) userHeader).setFeedType(this.feedType);
        }
        else
        {
            /* this is a new creation: notify the listener */
            if (dashboardListener != null) {
                // Only a fresh creation, with no saved state, notifies the listener.
                dashboardListener.onFragmentResumed();
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The factory gets the application context and the active user id; the same id is passed
        // to the refresh call below.
        AchievementsViewModel.Factory factory = new AchievementsViewModel.Factory(
                requireContext().getApplicationContext(),
                BBcomApplication.getActiveUserIdAsString());
        achievementsViewModel = new ViewModelProvider(this, factory).get(AchievementsViewModel.class);
        // Bound to the view lifecycle, so updates stop when the view is destroyed; each emitted
        // value is passed to loadUpFakeAchievements.
        achievementsViewModel.getAchievementToShown().observe(getViewLifecycleOwner(), this::loadUpFakeAchievements);
        achievementsViewModel.refreshAchievementsList(BBcomApplication.getActiveUserIdAsString());
    }

    @Override
    protected void setupUserHeader() {
        // Creates the header at most once and only when an activity is present; the listener and
        // feed type are set before the header is published to userHeader.
        if (userHeader == null && activity != null) {
            DashboardHeader tempHeader = new DashboardHeader(activity);
            tempHeader.setListener(this);
            tempHeader.setFeedType(this.feedType);
            userHeader = tempHeader;
        }

    }
    /**
     * Passes this fragment as the QuickTrackView callback, so quick-track actions come back to
     * onQuitProgram, onMarkCompleted and the primaryButton handlers below.
     */
    private void setupQuickTrackArea() {
        ((DashboardHeader) userHeader).setupQuickTrackView(this);

    }

    @Override
    public void displayUser(User user) {
        // pageOwner is replaced even with null, but the header and the HUD update only for a
        // non-null user.
        this.pageOwner = user;
        if (user != null) {
            // Runs before setUser so the header receives any cached photo bytes restored from
            // storage.
            loadUserStoredData();

            userHeader.setUser(this.pageOwner);

            if (activity != null)
                activity.updateUserHUD();
        }
    }

    /**
     * Compresses the bitmap into the owner's photo bytes and persists the user; it does nothing
     * when either the owner or the bitmap is null.
     */
    private void saveUserProfilePhoto(Bitmap bitmapToSave){
        if (pageOwner != null && bitmapToSave != null){
            byte[] updatedByteArray = ImageUtils.compressBitmapToByteArray(bitmapToSave);
            pageOwner.setProfilePhotoByteArray(updatedByteArray);
            LoginUtils.storeUserInfo(pageOwner, requireContext());
        }
    }
    /**
     * Requires pageOwner to be non-null. Whenever a stored user is found it becomes the
     * application's active user.
     */
    private void loadUserStoredData() {
        /* Get the stored user info for the page owner. */
        User userFromPreferences = LoginUtils.retrieveStoredUserInfo(pageOwner.getUserId(), activity);
        if (userFromPreferences != null) {
            /* Restore the stored photo only if the profile picture URL is unchanged. */
            BBcomApplication.setActiveUser(userFromPreferences);

            // Photo bytes are copied only when both URLs are non-null and equal; if the stored URL
            // differs from the owner's current one, the owner keeps its own bytes.
            if (userFromPreferences.getProfilePictureUrl() != null && pageOwner.getProfilePictureUrl() != null)
                if (userFromPreferences.getProfilePictureUrl().equals(pageOwner.getProfilePictureUrl()))
                    pageOwner.setProfilePhotoByteArray(userFromPreferences.getProfilePhotoByteArray());
        }
    }

    @Override
    public void handleFitpostClick() {
        // requireActivity would throw while the fragment is detached, so the click is ignored
        // then.
        if (isAdded()) {
            ((UniversalNavActivity) requireActivity()).replaceCenterOverlayFragment(new CreateFitPostFragment(),false,true);
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FIT_POST);
        }
    }

    @Override
    public void handleAchievementsClick() {
        ((UniversalNavActivity) requireActivity()).replaceContentFragment(new AchievementsFragment());
    }

    @Override
    public void handleViewPhotosClick() {
        // There is no null check here, so dashboardListener must be set before this header click
        // arrives.
        dashboardListener.viewUserPhotos(pageOwner);
    }

    @Override
    public void handleTrackWorkoutClick() {
        // The analytics event is logged only when performance sharing is allowed; the launch
        // happens either way, and the handlers below follow the same pattern.
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_TRACK_WORKOUT_CLICK);

        // Passes 0 to createIntent, while handleFindWorkoutClick passes 3. FLAG_ACTIVITY_CLEAR_TOP
        // clears any activities above an existing instance of the target in the task.
        Intent launchWorkout = WorkoutLandingActivity.createIntent(requireActivity().getApplicationContext(), 0);
        launchWorkout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchWorkout);
    }

    @Override
    public void handleShopStoreClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.STORE_VISIT);

        // Opens the store app directly when it is installed; otherwise it offers a two-item
        // chooser.
        if (BBcomApplication.isStoreInstalled(requireContext())) {
            BBcomApplication.openStoreApp(requireContext());
        } else {
            final CharSequence[] items = {"Download Store App", "Open in browser"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                    R.style.DialogTheme));
            dialog.setTitle("Store");
            dialog.setItems(items, (dialog1, which) -> {
                // which is the tapped item index: 0 is "Download Store App" and 1 is "Open in
                // browser".
                if (which == 0)
                    BBcomApplication.sendToGooglePlayForStore(requireContext());
                else if (which == 1)
                    BBcomApplication.openStoreWebsite(requireContext());
            });
            dialog.show();
        }
    }

    @Override
    public void handleExerciseDbClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_EXERCISE_DATABASE_CLICK);

        Intent exerciseDb = new Intent();
        exerciseDb.setClass(requireContext(), ExerciseFinderActivity.class);
        exerciseDb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(exerciseDb);
    }

    @Override
    public void handleViewFitboardClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_FITBOARD_CLICK);

        // Passes null rather than pageOwner.
        dashboardListener.viewUserFitboard(null);
    }

    @Override
    public void handleFindProgramClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_PROGRAM_FINDER_CLICK);

        Intent workoutProgramIntent = new Intent(requireContext(), WorkoutProgramActivity.class);
        // The state is sent as the enum's ordinal, so the receiver maps it back by position, and
        // reordering WorkoutProgramActivityState would change its meaning.
        workoutProgramIntent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        startActivity(workoutProgramIntent);
    }

    @Override
    public void handleFindWorkoutClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_WORKOUT_FINDER_CLICK);

        Intent launchWorkout = WorkoutLandingActivity.createIntent(requireContext(), 3);
        launchWorkout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchWorkout);
    }

    @Override
    public void handleFriendsClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIENDFOLLOWER);

        // Without an active user the click does nothing; the user object itself travels as the
        // intent extra.
        if (BBcomApplication.getActiveUser() != null) {
            Intent friendsIntent = new Intent(activity, FriendsListActivity.class);
            friendsIntent.putExtra("currentUserData", BBcomApplication.getActiveUser());
            startActivity(friendsIntent);
        }
    }

    @Override
    public void handleMemberSearchClick() {
        if (isAdded()) {
            if (BBcomApplication.isAllowPerformanceSharing())
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_MEMBER_SEARCH_CLICK);

            Intent memberSearchIntent = new Intent(requireContext(), MembersSearchActivity.class);
            memberSearchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(memberSearchIntent);
        }
    }

    @Override
    public void handleSettingsClick() {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_SETTINGS_CLICK);

        Intent settingsIntent = new Intent(requireContext(), SettingsActivity.class);
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(settingsIntent);
    }

    @Override
    public void handleProfilePicClick() {
        super.handleProfilePicClick(userHeader);
    }

    @Override
    public void handleFeedTypeChange(String newFeedType) {
        // The field and the application copy are updated together, then progress is shown and page
        // 1 is reloaded with FEED_PAGE_SIZE items.
        this.feedType = newFeedType;

        /* let application be aware of  the feed type per user screen type */
        BBcomApplication.setFeedType(newFeedType);

        //Show progress
        showProgress(showProgress);

        //Reload data
        if (dashboardListener != null)
            dashboardListener.loadFeeds(newFeedType, null, FEED_PAGE_SIZE, 1, null);
    }

    @Override
    public void handleAddPhotoClick() {
        /* Analytics */
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ADD_PHOTO_CLICK);
        // Resets the strategy to GALLERY before the dialog opens, so every launch from this button
        // starts in gallery mode.
        getPhotoController().resetPhotoStrategy(BBcomAddPhotoFragment.PhotoStrategyType.GALLERY);
        launchNewAddPhotoDialog(false, true);
    }

    @Override
    public void onQuitProgram() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QT_MENU_QUIT_PROGRAM_TAPPED);
        // Cancel only closes the dialog. Quit calls quitProgram only when the host has a summary
        // with a non-null id; otherwise the dialog closes with no request.
        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                android.R.style.Theme_DeviceDefault_Light_Dialog))
            .setTitle(R.string.quick_track_quit_program_title)
            .setMessage(R.string.quick_track_quit_program_text)
            .setNegativeButton(R.string.cancel, (dialog, which) -> {
            })
            .setPositiveButton(R.string.quit, (dialog, which) -> {
                // This local shadows the fragment's activity field.
                DashboardActivity activity = (DashboardActivity) requireActivity();
                final ProgramDaySummary summary = activity.getProgramDaySummary();
                if (summary != null && summary.getId() != null) {
                    BBcomSimpleApiClient.getInstance(activity.getApplicationContext())
                        .quitProgram(summary.getId());
                }
            })
            .create()
            .show();
    }

    @Override
    public void onDiscardWorkout() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QT_MENU_DISCARD_WORKOUT_TAPPED);
        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                android.R.style.Theme_DeviceDefault_Light_Dialog))
            .setTitle(R.string.quick_track_discard_workout_title)
            .setMessage(R.string.quick_track_discard_workout_text)
            .setNegativeButton(R.string.cancel, (dialog, which) -> {
            })
            .setPositiveButton(R.string.discard, (dialog, which) -> {
                final DashboardActivity activity = (DashboardActivity) requireActivity();
                final ProgramDaySummary summary = activity.getProgramDaySummary();
                // With no current program day the workout is discarded through the activity.
                // Otherwise the day is marked UNTRACKED locally, and the server is told it is not
                // completed, using its id, sequence and sub-sequence.
                final ProgramDay current = summary != null ? summary.getCurrent() : null;
                if (current == null) {
                    ((DashboardActivity) requireActivity()).discardWorkoutWithoutProgram();
                } else {
                    current.setStatus(ProgramStatus.UNTRACKED.name);
                    BBcomSimpleApiClient.getInstance(requireContext())
                        .markProgramElementNotCompleted(current.getId(),
                            current.getSequence(),
                            current.getSubSequence());
                }
            }).create().show();
    }

    @Override
    public void onSkipWorkout() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QT_MENU_SKIP_WORKOUT_TAPPED);
        // Returns silently when there is no summary or no current day; nothing is logged beyond
        // the tap event.
        final ProgramDaySummary summary = ((DashboardActivity) requireActivity()).getProgramDaySummary();
        if (summary == null) return;
        final ProgramDay current = summary.getCurrent();
        if (current == null) return;
        // The local status is set first; the server call reports the day as completed with the
        // SKIPPED status string, and a confirmation toast follows.
        current.setStatus(ProgramStatus.SKIPPED.name);
        BBcomSimpleApiClient.getInstance(requireContext())
            .markProgramElementCompleted(current.getId(),
                current.getSequence(),
                current.getSubSequence(),
                ProgramStatus.SKIPPED.name);
        FullscreenToast.makeText(requireContext(), R.drawable.ic_checkmark,
            R.string.fullscreen_toast_workout_skipped).show();
    }

    @Override
    public void onMarkCompleted() {
        // An incomplete log takes priority over the program day. If tracking started, the finish
        // screen opens; if not, the workout is completed through the activity without a program.
        final DashboardActivity activity = (DashboardActivity) requireActivity();
        final WorkoutLog incompleteWorkout = activity.incompleteLog;
        if (incompleteWorkout != null) {
            if (incompleteWorkout.trackingStarted()) {
                activity.replaceCenterOverlayFragment(
                        FinishWorkoutFragment.newInstance(incompleteWorkout));
            } else {
                activity.markCompleteWorkoutWithoutProgram();
            }
        } else {
            // With no incomplete log and no current program day, nothing happens and no toast is
            // shown.
            final ProgramDaySummary summary = activity.getProgramDaySummary();
            final ProgramDay current = summary != null ? summary.getCurrent() : null;
            if (current != null) {
                current.setStatus(ProgramStatus.COMPLETED.name);
                BBcomSimpleApiClient.getInstance(requireContext())
                    .markProgramElementCompleted(current.getId(),
                        current.getSequence(),
                        current.getSubSequence(),
                        ProgramStatus.COMPLETED.name);
                // The completion is also recorded through the activity's old-API call using the
                // day's template id.
                activity.markWorkoutCompleteInOldApi(current.getTemplateId());
                FullscreenToast.makeText(requireContext(), R.drawable.ic_checkmark,
                    R.string.fullscreen_toast_workout_completed).show();
            }
        }
    }

    @Override
    public Bitmap getActiveUserProfilePic() {
        // Relies on the activity field being non-null.
        return activity.getProfilePic();
    }

    @Override
    public void setActiveUserProfilePic(Bitmap pic) {
        // The activity's picture is set first, then the owner's compressed bytes are stored. A
        // failure during compression or storage is printed and swallowed, and the HUD still
        // refreshes.
        activity.setProfilePic(pic);
        if (pageOwner != null && pic != null) {
            try {
                byte[] updatedByteArray = ImageUtils.compressBitmapToByteArray(pic);
                pageOwner.setProfilePhotoByteArray(updatedByteArray);
                LoginUtils.storeUserInfo(pageOwner, activity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.updateUserHUD();
    }

    /**
     * Only calls setupUserHeader, which does nothing once a header exists.
     */
    private void resetScreen() {
        setupUserHeader();
    }

    @Override
    public void handleLikeCountClick(IFeedItem feedEntity) {
        if (dashboardListener != null)
            dashboardListener.viewListOfUsersThatLikedEntity(feedEntity);
    }

    /**
     * Registers as the fragment callback, then creates the article handler before refresh, because
     * refresh launches an article only when the handler is non-null.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((UniversalNavActivity) requireActivity()).setFragmentCallback(this);

        /* setup article handler before refresh */
        setupArticleHandler();

        refresh();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: it unregisters the callback and releases the handler, so later article
        // opens become no-ops.
        super.onStop();
        ((UniversalNavActivity) requireActivity()).setFragmentCallback(null);

        /* de-activate article handler  */
        articleHandler.unbind();
        articleHandler = null;
    }

    @Override
    public void refresh() {
        /* setup the  program status */
        setupQuickTrackArea();

        /* after the status is updated look for only the first article related to current day
         * and check if it should be popped up or not */
        final ProgramDaySummary summary = getProgramDaySummary();
        // Only the first article of the current day is considered, and only if the list is
        // non-empty and the handler exists; mayLaunchArticle decides whether it actually pops up.
        if (summary != null && summary.getCurrentArticleList() != null
                && articleHandler != null && summary.getCurrentArticleList().size() > 0) {
            final Article article = (Article) summary.getCurrentArticleList().get(0);
            articleHandler.mayLaunchArticle(article);
        }
    }

    private void setupArticleHandler() {
        articleHandler = new ArticleHandler();
        articleHandler.prepare(requireContext());
    }

    @Override
    public void noProgramButtonOnClick() {
        // Started through the activity's startActivityForResult, so the result is delivered to the
        // activity rather than to this fragment.
        final Intent intent = new Intent(activity,
            WorkoutProgramActivity.class);
        intent.putExtra("activityState",
            WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 0);

        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HOME_QUICK_ADD_PROGRAM_TAPPED,
            ReportingHelper.getBundleForHomeQuickContinueTappedEvent("addProgram"));
    }

    @Override
    public void primaryButtonOnClickNoProgramApplied() {
        // Unlike noProgramButtonOnClick, this uses the fragment's startActivityForResult, so the
        // result comes back to this fragment.
        final Intent intent = new Intent(requireContext(),
            WorkoutProgramActivity.class);
        intent.putExtra("activityState",
            WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 0);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HOME_QUICK_ADD_PROGRAM_TAPPED,
            ReportingHelper.getBundleForHomeQuickContinueTappedEvent("addProgram"));
    }

    @Override
    public void primaryButtonOnClickWorkoutNotStarted() {
        // The not-started, complete-not-started and next-same-day states all share
        // workoutNotStarted.
        workoutNotStarted();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteNotStarted() {
        workoutNotStarted();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteNextSameDay() {
        workoutNotStarted();
    }

    /**
     * Delegates tracking to the activity, then logs the tap with the "trackNow" label.
     */
    private void workoutNotStarted() {
        ((DashboardActivity) requireActivity()).onTrackNowClicked();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HOME_QUICK_TRACK_TAPPED,
            ReportingHelper.getBundleForHomeQuickContinueTappedEvent("trackNow"));
    }

    @Override
    public void primaryButtonOnClickWorkoutIncomplete() {
        workoutIncompleteOnClick();
    }

    @Override
    public void primaryButtonOnClickWorkoutIncompleteNoProgram() {
        workoutIncompleteOnClick();
    }

    private void workoutIncompleteOnClick() {
        // Resumes with whatever incomplete log the activity currently holds; the two incomplete
        // states share this path and its "continueTrack" label.
        final DashboardActivity activity = (DashboardActivity) requireActivity();
        activity.resumeIncompleteWorkoutWithLog(activity.incompleteLog);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HOME_QUICK_CONTINUE_TAPPED,
            ReportingHelper.getBundleForHomeQuickContinueTappedEvent("continueTrack"));
    }

    @Override
    public void primaryButtonOnClickWorkoutComplete() {
        // Completing a workout, a rest day and a day before tomorrow's rest all go through
        // onMarkCompleted; only the rest-day button logs an extra event first.
        onMarkCompleted();
    }

    @Override
    public void primaryButtonOnClickRestDay() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QUICK_COMPLETE_REST_TAPPED);
        onMarkCompleted();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteTomorrowRestDay() {
        // Mark program day as complete and move on
        onMarkCompleted();
    }

    @Override
    public void secondaryButtonOnClick(Article article) {
        // A single article opens directly, while a list goes through the chooser dialog below.
        openArticle(article);
    }

    @Override
    public void secondaryButtonOnClick(final List<Article> articleList) {
        // The dialog is built before the loop so that each row's click lambda can dismiss it.
        final Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final BBcomAlertDialog dialog = new BBcomAlertDialog.Builder(context)
            .setTitle(R.string.article_modal_title)
            .setView(layout)
            .create();
        // Add one clickable entry per article
        for(int i = 0; i < articleList.size(); i++) {
            TextView view = new TextView(context);
            final Resources res = getResources();
            // Padding is half the 12dp value on the left, the full value on top and bottom, and
            // none on the right; if dpToPx(12) returns 24, that gives 12, 24, 0 and 24 pixels.
            final int pixels12 = DimenUtils.dpToPx(12);
            view.setPadding(pixels12 / 2, pixels12, 0, pixels12);
            view.setTextColor(res.getColor(R.color.bbcom_bright_blue));
            view.setBackgroundResource(R.drawable.selectable_item_background);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setText(articleList.get(i).getTitle());
            // The view id stores the list index, and the click handler reads it back; tapping the
            // second row, with id 1, opens articleList.get(1).
            view.setId(i);
            layout.addView(view);
            view.setOnClickListener((v) -> {
                openArticle(articleList.get(v.getId()));
                dialog.dismiss();
            });
        }
        dialog.show(getFragmentManager());
    }

    @Override
    public WorkoutLog getIncompleteLog() {
        // Read from the host on each call and not cached, so it always reflects the activity's
        // current log.
        return ((DashboardActivity) requireActivity()).incompleteLog;
    }

    @Override
    public ProgramDaySummary getProgramDaySummary() {
        // Also read fresh from the host activity, so the quick-track handlers see the current
        // summary.
        return ((DashboardActivity) requireActivity()).getProgramDaySummary();
    }

    private void openArticle(Article article) {
        // Returns without opening or logging when called outside the onStart to onStop window.
        if (articleHandler == null) return;
        articleHandler.openArticle(requireContext(), article);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_DAILY_ARTICLE_VIEW);
    }
}
