/*
 * Hosts the workout screens in one activity: a mode int from the launch intent picks which content
 * fragment to show first, and listener callbacks from those fragments swap in other fragments or
 * start the tracking activities. Fragments that need the API service get it at once when it is
 * bound; otherwise they queue a ConnectionListener, which onServiceConnected runs once before
 * refreshing every child fragment. The mode, selected user and strategy are saved on state save
 * and read back on restore. Template and log objects travel between activities as Gson JSON
 * strings or as serializable extras, and save and delete calls go through DAOs taken from the
 * bound service.
 */
package com.ralberex.mobile.activity.workout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralberex.events.ArticlesEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.ActivityInteractionConstants;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.preworkout.PreWorkoutActivity;
import com.ralberex.mobile.activity.profile_dashboard.FinishWorkoutHelper;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.SavedTemplateListener;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.fragment.tracking.FinishWorkoutFragment;
import com.ralberex.mobile.fragment.workout.FindaWorkoutFragment;
import com.ralberex.mobile.fragment.workout.MembersWorkoutsTabsFragment;
import com.ralberex.mobile.fragment.workout.SavedTemplatesFragment;
import com.ralberex.mobile.fragment.workout.WorkoutFragment;
import com.ralberex.mobile.fragment.workout.WorkoutLogFragment;
import com.ralberex.mobile.fragment.workout.WorkoutLogListFragment;
import com.ralberex.mobile.fragment.workout.WorkoutTemplateDetailsFragment;
import com.ralberex.mobile.fragment.workout.workoutchoosefrom.WorkoutChooseFromFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.workout.WorkoutStrategy;
import com.ralberex.mobile.ui.BBcomToast;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutLandingActivity extends UniversalNavActivity implements WorkoutFragment.WorkoutFragmentListener, ActivityInteractionConstants, FinishWorkoutFragment.OnFinishWorkoutFragmentListener {

    /**
     * Intent extra keys; onCreate and onSaveInstanceState also use literal keys with the same
     * text, plus "userId", "userName", "currentUserData", "trackerSummary" and "workoutLogString".
     */
    private static final String EXTRA_SHOW_VIEW = "showView";
    private static final String EXTRA_WORKOUT_TEMPLATE = "workoutTemplate";
    private static final String EXTRA_WORKOUT_LOG = "workoutLog";
    private static final String EXTRA_ARTICLES = "articles";

    /**
     * Values for the showView extra, switched on in onCreate. No mode uses 5, so 5 and any other
     * unlisted value reach the default branch, which finishes the activity.
     */
    public static final int chooseTracker = 0;
    public static final int showTemplate = 1;
    public static final int showHistory = 2;
    public static final int findaWorkout = 3;
    public static final int workoutLog = 4;
    public static final int showTemplateDetails = 6;
    public static final int showMembersWorkouts = 7;

    /**
     * Every other factory builds on this one, so each intent carries a mode; an intent without the
     * extra reads back as 0, the chooseTracker mode.
     */
    public static Intent createIntent(final Context context, @ShowViewMode final int showView) {
        final Intent intent = new Intent(context, WorkoutLandingActivity.class);
        intent.putExtra(EXTRA_SHOW_VIEW, showView);
        return intent;
    }

    public static Intent createIntent(final Context context, final WorkoutTemplate template) {
        final Intent intent = createIntent(context, showTemplateDetails);
        // The template goes in as a JSON string, and onCreate parses it back in the
        // showTemplateDetails branch.
        intent.putExtra(EXTRA_WORKOUT_TEMPLATE, new Gson().toJson(template));
        return intent;
    }

    public static Intent createIntent(final Context context, final WorkoutTemplate template, final Article[] articles) {
        final Intent intent = createIntent(context, template);
        // Articles ride along as a JSON array; onCreate parses them with Gson, which gives null
        // when the extra is absent.
        intent.putExtra(EXTRA_ARTICLES, new Gson().toJson(articles));
        return intent;
    }

    public static Intent createIntent(final Context context, final WorkoutLog workoutLog) {
        final Intent intent = createIntent(context, WorkoutLandingActivity.workoutLog);
        // Stored as a serializable extra under "workoutLog", which onCreate tries first before the
        // "workoutLogString" JSON form.
        intent.putExtra(EXTRA_WORKOUT_LOG, workoutLog);
        return intent;
    }

    /**
     * Stays null unless the intent carries a userId other than -1, or a saved state supplies one.
     */
    private Long selectedUserId;
    private WorkoutTemplate selectedTemplate;
    private WorkoutLog selectedLog;
    private String selectedUserName;
    /**
     * The mode now on screen. The transition methods update it so that onSaveInstanceState records
     * the latest view, not the launch mode.
     */
    private int mEnteringInState;
    private WorkoutTemplateDao workoutTemplateDao;
    private WorkoutLogDao wkLogClient;
    private SavedTemplatesFragment mSavedTemplatesFragment;
    private WorkoutLogFragment mWorkoutLogFragment;
    private WorkoutLogListFragment mWorkoutHistoryFragment;
    private FindaWorkoutFragment mFindaWorkoutFragment;
    private MembersWorkoutsTabsFragment mMembersWorkoutsTabsFragment;
    private WorkoutTemplateDetailsFragment mWorkoutTemplateDetailsFragment;
    private WorkoutChooseFromFragment mWorkoutChooseFromFragment;
    private WorkoutStrategy mWorkoutStrategy;
    /**
     * Callbacks waiting for the API service. It is null whenever none are pending, and
     * onServiceConnected runs it and then nulls it.
     */
    private List<ConnectionListener> connectionListeners;
    private boolean currentUserData = true;
    /**
     * Progress dialog shown only by transitionToBayg and dismissed in onPause.
     */
    private ProgressDialog dialog;
    /**
     * Filled from the launch intent or from an ArticlesEvent. On a restore it stays null until an
     * event arrives.
     */
    private Article[] articles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore no content fragment is set here; only the mode, user and strategy are read
        // back from the bundle.
        if (savedInstanceState != null) {
            Serializable strategy = savedInstanceState.getSerializable("workoutStrategy");
            // The instanceof test also rejects null, so a missing or foreign value leaves the
            // strategy null for the fallback at the end.
            if (strategy != null && strategy instanceof WorkoutStrategy)
                mWorkoutStrategy = (WorkoutStrategy) strategy;
            selectedUserId = savedInstanceState.getLong("selectedUserId");
            selectedUserName = savedInstanceState.getString("selectedUserName");
            mEnteringInState = savedInstanceState.getInt("mEnteringInState");
            clearRestoreIntentFromSharedPrefs();
        } else {
            final long userId = getIntent().getLongExtra("userId", -1);
            if (userId != -1)
                selectedUserId = userId;
            selectedUserName = getIntent().getStringExtra("userName");
            currentUserData = getIntent().getBooleanExtra("currentUserData", true);
            mEnteringInState = getIntent().getIntExtra("showView", 0);

            // Runs for every mode, so articles is non-null only when the intent carried the extra.
            articles = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ARTICLES), Article[].class);

            mWorkoutStrategy = new WorkoutStrategy();

            switch (mEnteringInState) {
                case chooseTracker:
                    lazyLoadWorkoutChooseFromFragment();
                    setContentFragment(mWorkoutChooseFromFragment);
                    break;
                case showTemplate:
                    lazyLoadSavedTemplatesFragment();
                    setContentFragment(mSavedTemplatesFragment);
                    break;
                case showHistory:
                    lazyLoadWorkoutHistoryFragment();
                    setContentFragment(mWorkoutHistoryFragment);
                    break;
                case findaWorkout:
                    lazyLoadFindaWorkoutFragment();
                    setContentFragment(mFindaWorkoutFragment);
                    // Analytics are logged only when performance sharing is allowed; onStart and
                    // transitionToBayg apply the same guard.
                    if (BBcomApplication.isAllowPerformanceSharing())
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_FINDER);
                    break;
                case workoutLog:
                    lazyLoadWorkoutLogFragment();
                    setContentFragment(mWorkoutLogFragment);
                    // Two sources are tried. A WorkoutLog object under "workoutLog" comes first,
                    // then a JSON string under "workoutLogString", which onSaveInstanceState
                    // writes. With neither, workoutLog ends up null.
                    final Serializable log = getIntent().getSerializableExtra("workoutLog");
                    final boolean trackerSummary = getIntent().getBooleanExtra("trackerSummary", false);
                    final WorkoutLog workoutLog;
                    if (log instanceof WorkoutLog)
                        workoutLog = (WorkoutLog) log;
                    else {
                        final String stringLog = getIntent().getStringExtra("workoutLogString");
                        workoutLog = TextUtils.isEmpty(stringLog) ? null : new Gson().fromJson(stringLog, WorkoutLog.class);
                    }

                    // A tracker summary hands the fragment the full log and redraws it; otherwise
                    // only the header is set from the log.
                    if (trackerSummary) {
                        mWorkoutLogFragment.setWorkoutLog(workoutLog);
                        mWorkoutLogFragment.updateView();
                    } else
                        mWorkoutLogFragment.setWorkoutLogHeader(workoutLog);
                    break;
                case showMembersWorkouts:
                    lazyLoadMemberWorkoutsTabsFragment();
                    setContentFragment(mMembersWorkoutsTabsFragment);
                    break;
                case showTemplateDetails:
                    // With no active user nothing is put on screen, and the activity stays open
                    // with no content fragment.
                    if (BBcomApplication.getActiveUser() != null) {
                        final String templateStr = getIntent().getStringExtra("workoutTemplate");
                        selectedTemplate = new Gson().fromJson(templateStr, WorkoutTemplate.class);
                        lazyLoadWorkoutTemplateDetailsFragment();
                        setContentFragment(mWorkoutTemplateDetailsFragment);
                    }
                    break;
                default:
                    finish();
            }
        }
        // Covers a restore that held no strategy.
        if (mWorkoutStrategy == null) {
            mWorkoutStrategy = new WorkoutStrategy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticlesEvent(ArticlesEvent event) {
        // Copies the list into a new array, so an empty list gives a zero-length array rather than
        // null. EventBus delivers it on the main thread, so it does not race with getArticles
        // calls from the UI.
        articles = new Article[event.getArticles().size()];
        for (int i = 0; i < event.getArticles().size(); i++) {
            articles[i] = event.getArticles().get(i);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.TRACK_START);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the non-cancelable dialog from transitionToBayg from outliving
        // this window once PreWorkoutActivity comes to the front.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        hideWait();

        // Both DAOs are dropped while paused: workoutTemplateDao is fetched again on the next
        // saveTemplate and wkLogClient on the next deleteWorkoutLog.
        workoutTemplateDao = null;
        wkLogClient = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // The strategy is written unconditionally; onCreate reads it back only if it is a
        // WorkoutStrategy.
        savedState.putSerializable("workoutStrategy", mWorkoutStrategy);
        if (selectedUserId != null)
            savedState.putLong("selectedUserId", selectedUserId);
        if (selectedUserName != null)
            savedState.putString("selectedUserName", selectedUserName);
        savedState.putInt("mEnteringInState", mEnteringInState);
        // The launch intent itself is rewritten so that it reopens the current mode rather than
        // the original one.
        final Intent internalIntent = getIntent();
        internalIntent.putExtra(EXTRA_SHOW_VIEW, mEnteringInState);
        // Only the id is kept. For example, a template with id 42 and a full exercise list becomes
        // JSON holding just id 42, so the details fragment has to load the rest again by id.
        if (mEnteringInState == showTemplateDetails && selectedTemplate != null) {
            final WorkoutTemplate template = new WorkoutTemplate();
            template.setId(selectedTemplate.getId());
            internalIntent.putExtra(EXTRA_WORKOUT_TEMPLATE, new Gson().toJson(template, WorkoutTemplate.class));
        } else if (mEnteringInState == workoutLog && selectedLog != null) {
            final WorkoutLog workoutLog = new WorkoutLog();
            workoutLog.setId(selectedLog.getId());
            internalIntent.putExtra("workoutLogString", new Gson().toJson(workoutLog, WorkoutLog.class));
        }

        if (!TextUtils.isEmpty(selectedUserName))
            internalIntent.putExtra("userName", selectedUserName);
        if (selectedUserId != null)
            internalIntent.putExtra("userId", selectedUserId);
        internalIntent.putExtra("currentUserData", currentUserData);

        saveRestoreIntentToSharedPrefs(internalIntent);
    }

    /**
     * Creates the fragment once and reuses it afterwards; the service handed over may still be
     * null, and updateChildFragments sets it again after binding.
     */
    private void lazyLoadFindaWorkoutFragment() {
        if (mFindaWorkoutFragment == null) {
            mFindaWorkoutFragment = new FindaWorkoutFragment();
            mFindaWorkoutFragment.setApiService(apiService);
        }
    }

    /**
     * The user id and name are copied only when the fragment is first created, so a later change
     * to the selected user does not reach an existing instance.
     */
    private void lazyLoadMemberWorkoutsTabsFragment() {
        if (mMembersWorkoutsTabsFragment == null) {
            mMembersWorkoutsTabsFragment = new MembersWorkoutsTabsFragment();
            mMembersWorkoutsTabsFragment.setSelectedUserId(selectedUserId);
            mMembersWorkoutsTabsFragment.setSelectedUserName(selectedUserName);
            mMembersWorkoutsTabsFragment.setParentListener(this);
            mMembersWorkoutsTabsFragment.setApiService(apiService);
        }
    }

    private void lazyLoadWorkoutHistoryFragment() {
        // A new list fragment is built on every call. The user id comes from the active user, not
        // from selectedUserId.
        mWorkoutHistoryFragment = new WorkoutLogListFragment();
        mWorkoutHistoryFragment.setUserId(BBcomApplication.getActiveUserId());
        mWorkoutHistoryFragment.setParentListener(this);
        mWorkoutHistoryFragment.showProgress(true);

        if (apiService != null) {
            mWorkoutHistoryFragment.setApiService(apiService);
        } else {
            // Without a bound service, the fragment gets the service and a forced load only when
            // onServiceConnected runs the queued listener.
            registerConnectionListener(new ConnectionListener() {
                @Override
                public void doThisOnceWhenConnected() {
                    if (apiService != null) {
                        mWorkoutHistoryFragment.setApiService(apiService);
                        mWorkoutHistoryFragment.loadData(true);
                    }
                }
            });
        }
    }

    private void lazyLoadWorkoutLogFragment() {
        if (mWorkoutLogFragment == null) {
            mWorkoutLogFragment = WorkoutLogFragment.getNewInstance(mWorkoutStrategy);
        }
    }

    private void lazyLoadSavedTemplatesFragment() {
        // Like the history fragment, this one is rebuilt on every call and waits for the service
        // through a queued listener when not yet bound.
        mSavedTemplatesFragment = new SavedTemplatesFragment();
        mSavedTemplatesFragment.setUserId(BBcomApplication.getActiveUserId());
        mSavedTemplatesFragment.setParentListener(this);
        if (apiService != null)
            mSavedTemplatesFragment.setApiService(apiService);
        else {
            registerConnectionListener(new ConnectionListener() {
                @Override
                public void doThisOnceWhenConnected() {
                    if (apiService != null) {
                        mSavedTemplatesFragment.setApiService(apiService);
                        mSavedTemplatesFragment.loadData(true);
                    }
                }
            });
        }
    }

    private void lazyLoadWorkoutTemplateDetailsFragment() {
        if (mWorkoutTemplateDetailsFragment == null)
            mWorkoutTemplateDetailsFragment = new WorkoutTemplateDetailsFragment();
        // The id is set whenever a template is selected, even when an existing fragment is reused.
        if (selectedTemplate != null)
            mWorkoutTemplateDetailsFragment.setTemplateId(selectedTemplate.getId());
        if (apiService != null) {
            mWorkoutTemplateDetailsFragment.setTemplateDao(workoutTemplateDao);
            mWorkoutTemplateDetailsFragment.loadOrUpdate();
        } else {
            registerConnectionListener(new ConnectionListener() {
                @Override
                public void doThisOnceWhenConnected() {
                    if (apiService != null) {
                        mWorkoutTemplateDetailsFragment.loadOrUpdate();
                    }
                }
            });
        }
    }

    private void lazyLoadWorkoutChooseFromFragment() {
        if (mWorkoutChooseFromFragment == null)
            mWorkoutChooseFromFragment = WorkoutChooseFromFragment.getNewInstance(mWorkoutStrategy);
    }

    /**
     * Runs after every service binding. The find, members and chooser fragments are refreshed
     * whenever they exist, but the saved-template and history lists reload only while visible.
     */
    private void updateChildFragments() {
        if (mFindaWorkoutFragment != null) {
            mFindaWorkoutFragment.setApiService(apiService);
            mFindaWorkoutFragment.loadData();
        }
        if (mSavedTemplatesFragment != null && mSavedTemplatesFragment.isVisible()) {
            mSavedTemplatesFragment.setApiService(apiService);
            mSavedTemplatesFragment.loadData();
        }
        if (mWorkoutHistoryFragment != null && (mWorkoutHistoryFragment.isVisible())) {
            mWorkoutHistoryFragment.setApiService(apiService);
            mWorkoutHistoryFragment.loadData();
        }
        if (mWorkoutTemplateDetailsFragment != null)
            mWorkoutTemplateDetailsFragment.setTemplateDao(workoutTemplateDao);
        if (mMembersWorkoutsTabsFragment != null) {
            mMembersWorkoutsTabsFragment.setApiService(apiService);
            mMembersWorkoutsTabsFragment.loadData();
        }
        if (mWorkoutChooseFromFragment != null)
            mWorkoutChooseFromFragment.init();
    }

    /**
     * Lets a recreated members fragment replace the stale field so that later service refreshes
     * reach the live instance.
     */
    public void refreshMembersWorkoutsTabsFragmentReference(final MembersWorkoutsTabsFragment fragment) {
        mMembersWorkoutsTabsFragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        super.onServiceConnected(className, service);
        // The template DAO is fetched before the queued listeners run, so the details load and
        // updateChildFragments both see it.
        workoutTemplateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
        if (connectionListeners != null) {
            for (ConnectionListener l : connectionListeners)
                l.doThisOnceWhenConnected();
            // Each listener runs once; after this point apiService is set, so
            // registerConnectionListener runs new listeners at once instead of queueing them.
            connectionListeners.clear();
            connectionListeners = null;
        }
        updateChildFragments();
    }

    //region WorkoutFragmentListener implementation methods
    @Override
    public void transitionToSavedTemplates() {
        lazyLoadSavedTemplatesFragment();
        // Mode changes come before the swap, so a state save triggered by the transition records
        // the new view.
        mEnteringInState = showTemplate;
        replaceContentFragment(mSavedTemplatesFragment);
    }

    @Override
    public void transitionToWorkoutTemplateDetailsWithTemplate(WorkoutTemplate template, final Long userid, final boolean showSaveButton) {
        // The template must be non-null, since getFromCache is called on it below.
        selectedTemplate = template;
        lazyLoadWorkoutTemplateDetailsFragment();
        mEnteringInState = showTemplateDetails;
        if (!showSaveButton)
            mWorkoutTemplateDetailsFragment.hideSaveButton();
        replaceContentFragment(mWorkoutTemplateDetailsFragment);
        // A cached template is passed whole; otherwise only its id is set, and the fragment loads
        // the rest.
        if (selectedTemplate.getFromCache())
            mWorkoutTemplateDetailsFragment.setWorkoutTemplate(selectedTemplate);
        else
            mWorkoutTemplateDetailsFragment.setTemplateId(selectedTemplate.getId());
    }


    @Override
    public void transitionToWorkoutHistory() {
        lazyLoadWorkoutHistoryFragment();
        mEnteringInState = showHistory;
        replaceContentFragment(mWorkoutHistoryFragment);
    }

    @Override
    public void transitionToWorkoutLogWithLog(WorkoutLog log) {
        // Boolean.TRUE.equals treats a null completion flag as incomplete. Such logs go to
        // resumeIncompleteWorkoutWithLog instead of the read-only log view.
        if (Boolean.TRUE.equals(log.getComplete())) {
            lazyLoadWorkoutLogFragment();
            mEnteringInState = workoutLog;
            selectedLog = log;
            replaceContentFragment(mWorkoutLogFragment);
            mWorkoutLogFragment.setWorkoutLog(log);
        } else {
            resumeIncompleteWorkoutWithLog(log);
        }
    }

    @Override
    public void transitionToBayg() {
        // The screen stays blocked and the dialog stays up until onPause dismisses it when
        // PreWorkoutActivity takes over.
        blockScreenWithNoMessage();
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BAYG_TRACK);

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.creating_workout_log));
        dialog.setCancelable(false);
        dialog.show();

        // A fresh log for the active user goes straight into the pre-workout flow, with no
        // template chosen.
        launchPreWorkout(WorkoutLog.createNewLog(BBcomApplication.getActiveUserId()));
    }

    @Override
    public void launchPreWorkout(WorkoutLog log) {
        final Intent preWorkout = new Intent(this, PreWorkoutActivity.class);
        // CLEAR_TOP brings an existing PreWorkoutActivity back to the top instead of stacking a
        // second copy.
        preWorkout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        preWorkout.putExtra("workoutLog", log);
        // This request code is the one onActivityResult matches.
        startActivityForResult(preWorkout, PreWorkoutActivity.REQUEST_CODE_TRACK_STARTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Other request codes, and results that are not OK, are ignored here.
        if (requestCode == PreWorkoutActivity.REQUEST_CODE_TRACK_STARTED && resultCode == Activity.RESULT_OK) {
            if (resultData.getSerializableExtra("com.ralberex.activeLog") instanceof WorkoutLog) {
                // The result intent itself is retargeted, so every extra PreWorkoutActivity
                // returned reaches TrackWorkoutActivity unchanged. Finishing removes this landing
                // screen from the back stack.
                resultData.setClass(this, TrackWorkoutActivity.class);
                startActivity(resultData);
                finish();
            } else {
                Toast.makeText(this, R.string.error_launching_log, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void launchEditWorkout(WorkoutLog log) {
        // A null log does nothing. Only completed logs open in editing mode; unfinished ones open
        // as an active log.
        if (log != null) {
            final Intent editWorkout = new Intent(this, TrackWorkoutActivity.class);
            editWorkout.putExtra("com.ralberex.activeLog", log);
            if (log.getComplete() != null && log.getComplete())
                editWorkout.putExtra("com.ralberex.isEditing", true);
            startActivity(editWorkout);
            finish();
        }
    }

    @Override
    public void launchViewWorkoutSegment(WorkoutLog log, int activeSegment) {
        // Opens one segment read-only and does not finish, so Back returns here, unlike
        // launchEditWorkout.
        final Intent workoutSegmentIntent = new Intent(this, TrackWorkoutActivity.class);
        workoutSegmentIntent.putExtra("com.ralberex.activeLog", log);
        workoutSegmentIntent.putExtra("com.ralberex.editIndex", activeSegment);
        workoutSegmentIntent.putExtra("com.ralberex.isReadOnly", true);
        workoutSegmentIntent.putExtra("com.ralberex.startTracking", true);
        startActivity(workoutSegmentIntent);
    }

    @Override
    public void saveTemplate(WorkoutTemplate template) {
        // A null template is ignored without feedback.
        if (template != null) {
            showWait(R.string.waitSaving);

            // The DAO is fetched again when onPause has cleared it; without a bound service the
            // save fails at once.
            if (workoutTemplateDao == null && apiService != null)
                workoutTemplateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
            if (workoutTemplateDao == null) {
                hideWait();
                BBcomToast.toastItBadNewsBrah(this, R.string.toast_templateSaveFailed, Toast.LENGTH_SHORT);
                return;
            }
            workoutTemplateDao.saveTemplateToNetwork(template, BBcomApplication.getActiveUser(), new SavedTemplateListener() {
                @Override
                public void failure(BBComAPIRequest failedRequest) {
                    hideWait();
                    BBcomToast.toastItBadNewsBrah(WorkoutLandingActivity.this, R.string.toast_templateSaveFailed, Toast.LENGTH_SHORT);
                }

                @Override
                protected void handleResponseEntity(WorkoutTemplate responseEntity) {
                    // Only a response from the network counts as success and is written to the
                    // local database. A null or cached entity goes through the failure path, which
                    // hides the wait and shows the error toast.
                    if (responseEntity != null && !responseEntity.getFromCache()) {
                        workoutTemplateDao.saveTemplateToDb(responseEntity, BBcomApplication.getActiveUserId());
                        hideWait();
                        BBcomToast.toastItYeahBuddy(getApplicationContext(), R.string.toast_templateSaved, Toast.LENGTH_SHORT);
                    } else
                        failure(null);
                }

            });
        }
    }

    @Override
    public void deleteWorkoutLog(String wrkLogID, BBcomApiResponseListener existingRequestListener) {
        // The same re-fetch pattern as saveTemplate. Without a bound service, the caller's
        // listener gets failure(null) at once, so the listener must not be null.
        if (wkLogClient == null && apiService != null)
            wkLogClient = apiService.getDaoForClass(WorkoutLogDao.class);
        if (wkLogClient != null)
            wkLogClient.deleteLog(wrkLogID, existingRequestListener);
        else
            existingRequestListener.failure(null);
    }

    //endregion

    //region Public interfaces/helpers
    public interface ConnectionListener {
        /**
         * Called exactly once, either right away or after the service connects.
         */
        void doThisOnceWhenConnected();
    }

    /**
     * Queued listeners keep their registration order and run in onServiceConnected.
     */
    public void registerConnectionListener(ConnectionListener l) {
        if (apiService != null)
            l.doThisOnceWhenConnected();
        else {
            if (connectionListeners == null)
                connectionListeners = new ArrayList<ConnectionListener>();
            connectionListeners.add(l);
        }
    }
    //endregion

    @Override
    public void onTrimMemory(int level) {
        // Only the log DAO is dropped; deleteWorkoutLog fetches it again from the service on its
        // next call.
        wkLogClient = null;
        super.onTrimMemory(level);
    }

    @Override
    public void refreshFragmentReference(final Fragment fragment) {
        // Points the cached fields at fragments that were recreated. The saved-template, history
        // and members fragments also get this activity back as their parent listener, and
        // fragments of any other type are ignored.
        if (fragment instanceof SavedTemplatesFragment) {
            mSavedTemplatesFragment = (SavedTemplatesFragment) fragment;
            mSavedTemplatesFragment.setParentListener(this);
        } else if (fragment instanceof WorkoutTemplateDetailsFragment)
            mWorkoutTemplateDetailsFragment = (WorkoutTemplateDetailsFragment) fragment;
        else if (fragment instanceof WorkoutLogListFragment) {
            mWorkoutHistoryFragment = (WorkoutLogListFragment) fragment;
            mWorkoutHistoryFragment.setParentListener(this);
        } else if (fragment instanceof WorkoutChooseFromFragment)
            mWorkoutChooseFromFragment = (WorkoutChooseFromFragment) fragment;
        else if (fragment instanceof WorkoutLogFragment)
            mWorkoutLogFragment = (WorkoutLogFragment) fragment;
        else if (fragment instanceof FindaWorkoutFragment)
            mFindaWorkoutFragment = (FindaWorkoutFragment) fragment;
        else if (fragment instanceof MembersWorkoutsTabsFragment) {
            mMembersWorkoutsTabsFragment = (MembersWorkoutsTabsFragment) fragment;
            mMembersWorkoutsTabsFragment.setParentListener(this);
        }
    }

    /**
     * May be null; see the articles field.
     */
    public Article[] getArticles() {
        return articles;
    }

    @Override
    public void finishWorkout(int rating, long duration, String note, String tag, String compShare) {
        finishWorkout(rating, duration, note, tag, compShare, new FinishWorkoutHelper.FinishWorkoutListener() {
            @Override
            public void onSuccess(WorkoutLog workoutLog) {
                // A successful finish goes to the dashboard, and a failure steps back as if Back
                // were pressed.
                startDashboardActivity(false, true);
            }

            @Override
            public void onFailure() {
                onBackPressed();
            }
        });
    }

    public void finishWorkout(int rating, long duration, String note, String tag, String compShare, FinishWorkoutHelper.FinishWorkoutListener finishWorkoutListener) {
        // Acts only when the center overlay holds a FinishWorkoutFragment. Otherwise nothing is
        // finished and the listener is never called.
        if (getSupportFragmentManager().findFragmentByTag("centerOverlayFragment") instanceof FinishWorkoutFragment) {
            final FinishWorkoutFragment finishWorkoutFragment =
                    (FinishWorkoutFragment) getSupportFragmentManager().findFragmentByTag("centerOverlayFragment");
            final FinishWorkoutHelper finishWorkoutHelper = new FinishWorkoutHelper(this, finishWorkoutFragment.getActiveLog());
            // A null listener leaves the helper with no listener set here.
            if (finishWorkoutListener != null) {
                finishWorkoutHelper.setFinishWorkoutListener(finishWorkoutListener);
            }
            finishWorkoutHelper.finishWorkout(rating, duration, note, tag, compShare);
        }
    }

    @Override
    public void cancel() {
        // Cancelling the finish overlay behaves the same as pressing Back.
        onBackPressed();
    }

    @Override
    public String getActivityName() {
        return "Page_Workout_Landing";
    }

    @Override
    public Exercise getExerciseByID(long exerciseID) {
        return null;
    }

    /**
     * Marks the showView parameter of createIntent. It declares no members, and the mode values it
     * stands for are the int constants above.
     */
    public @interface ShowViewMode {
    }
}
