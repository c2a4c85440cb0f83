/*
 * Runs the workout tracking screen around a single WorkoutLog held in activeLog. Its segments
 * appear one per page in SegmentPagerView through SegmentPagerAdapter, and a
 * PreworkoutSummaryFragment list view is what swipeToStart returns to. Child fragments report back
 * through the listener interfaces this activity implements, and edits are cached through
 * workoutLogDao. Rest periods bind RestTimerService; once it connects, a Handler drives
 * TimerTickHandlerCallback, which pushes the service's rest seconds to every registered
 * TimerTickObserver. onCreate restores the log and flags from saved state or intent extras,
 * onSaveInstanceState writes them back, and launchPostWorkout and finishWorkout end at the
 * dashboard.
 */
package com.ralberex.mobile.activity.tracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.FinishWorkoutHelper;
import com.ralberex.mobile.controls.tracking.SegmentPagerView;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.PreviousWorkoutDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.OneRepMaxHistoryListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListener;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.IncompleteWorkoutDialogFragment;
import com.ralberex.mobile.fragment.exercise.ExerciseDetailsFragment;
import com.ralberex.mobile.fragment.exercise.ExerciseNotesTipsFragment;
import com.ralberex.mobile.fragment.exercise.OneRepMaxFragment;
import com.ralberex.mobile.fragment.exercise.PreviousStatsFragment;
import com.ralberex.mobile.fragment.exercise.TrackerPopupCloseListener;
import com.ralberex.mobile.fragment.preworkout.PreworkoutSummaryFragment;
import com.ralberex.mobile.fragment.tracking.AddExerciseFragment;
import com.ralberex.mobile.fragment.tracking.AddSetsFragment;
import com.ralberex.mobile.fragment.tracking.ChangeSetTypeFragment;
import com.ralberex.mobile.fragment.tracking.EditWorkoutSegmentFragment;
import com.ralberex.mobile.fragment.tracking.FinishWorkoutFragment;
import com.ralberex.mobile.fragment.tracking.OptionalTracking;
import com.ralberex.mobile.fragment.tracking.ReorderSegmentsFragment;
import com.ralberex.mobile.fragment.tracking.RestTimerFragment;
import com.ralberex.mobile.fragment.tracking.RestTimerService;
import com.ralberex.mobile.fragment.tracking.TransitionBetweenExercisesFragment;
import com.ralberex.mobile.loader.exercise.ExerciseDetailsLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.tracking.SetStrategy;
import com.ralberex.mobile.ui.AlertDialogCreator;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.overrides.FragmentStatePagerAdapter2;
import com.ralberex.utils.OneRepMaxUtil;
import com.ralberex.utils.TimerTickObservable;
import com.ralberex.utils.TimerTickObserver;
import com.ralberex.utils.image.ImageRetriever;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages the Workout Editing screen.
 * 
 * Behaviors are largely controlled by a presence of a global WorkoutLog object located at 
 * activeLog.  
 *
 */
public class TrackWorkoutActivity extends UniversalNavActivity implements
		PreworkoutSummaryFragment.PreworkoutSummaryFragmentListener, EditWorkoutSegmentFragment.EditWorkoutSegmentListener,
		RestTimerFragment.RestTimerFragmentListener, TimerTickObservable, ChangeSetTypeFragment.ChangeSetTypeListener,
		TransitionBetweenExercisesFragment.TransitionListener,
		AddSetsFragment.AddSetsFragmentListener, AddExerciseFragment.AddExerciseFragmentListener,
		ReorderSegmentsFragment.ReorderSegmentsListener, SegmentPagerView.SegmentPagerViewListener,
		PreviousStatsFragment.PreviousStatsFragListener, OneRepMaxFragment.OneRepMaxFragListener,
		TrackerPopupCloseListener, FinishWorkoutFragment.OnFinishWorkoutFragmentListener {
	
	/**
	 * Id of the loader that fetches the current exercise for the exercise guide popup. initLoader
	 * is used the first time and restartLoader afterwards, so each open loads the exercise id
	 * currently on screen.
	 */
	protected static final int EXERCISE_LOADER = 0;
	public static final String PROMOTE_STORE_EXTRA = "promote_store_extra";

    /**
     * onCreate reads these keys from the saved Bundle when one exists and from the launching
     * intent otherwise. onSaveInstanceState writes them to both the Bundle and a restore intent.
     */
    public static final String INTENT_IS_EDITING = "com.ralberex.isEditing";
    public static final String INTENT_IS_READ_ONLY = "com.ralberex.isReadOnly";
    public static final String INTENT_START_TRACKING = "com.ralberex.startTracking";
    public static final String INTENT_MARK_COMPLETED = "com.ralberex.markCompleted";
    public static final String INTENT_EDIT_INDEX = "com.ralberex.editIndex";
    public static final String INTENT_ACTIVE_LOG = "com.ralberex.activeLog";

    /**
     * Sent as the "results" extra to DashboardActivity by goToDashboard.
     */
    private static final int MODIFIED_WORKOUT_STATUS_CODE = 4;
    /**
     * Holds activeLog as JSON. onCreate falls back to it when no serialized WorkoutLog extra is
     * present, for example when the restore intent built in onSaveInstanceState is used.
     */
    private static final String INTENT_LOG_STRING = "com.ralberex.activeLogString";
    /**
     * Written only when the bound rest timer reports a positive start time, so a rest period in
     * progress can resume after the activity is recreated.
     */
    private static final String INTENT_REST_START_TIME = "com.ralberex.restStartTime";

	private AddSetsFragment addSetDialog;
    private ChangeSetTypeFragment changeSetTypeFragment;
    private PreworkoutSummaryFragment summaryFrag;
    private RestTimerFragment timerFragment;
    private SegmentPagerView segmentPagerView;
    private SegmentPagerAdapter viewAdapter;
    private AddExerciseFragment addExerciseFragment;
    private OneRepMaxFragment oneRepMaxFragment;
    private ExerciseDetailsFragment exerciseDetailsFragment;
    private ExerciseNotesTipsFragment exerciseNotesTipsFragment;
    private PreviousStatsFragment previousStatsFragment;

    /**
     * Fragment tags used to check whether the summary or set-type fragment is already added before
     * adding it again.
     */
    private static final String FRAGTAG_SUMMARY = "summaryfrag";
	private static final String FRAGTAG_SET_TYPE = "settypefrag";

    private View.OnClickListener hamburgerClicker;
    private ImageRetriever imageRetriever;

    /**
     * The workout being tracked, shared with the pager adapter, the popups and the summary
     * fragment. Each save path passes this same object to cacheLogChanges. onCreate creates a new
     * log if none was restored, so later methods dereference it without a null check.
     */
    WorkoutLog activeLog;

    /**
     * Receives a tick for every message TimerTickHandlerCallback handles. It is created lazily in
     * onCreate or on the first registration.
     */
    List<TimerTickObserver> timerTickObservers;

    private static final String TAG = "TrackWorkoutActivity";
    /**
     * Set in the service connection's onServiceConnected and cleared on each unbind. Every
     * unbindService call here is guarded by it.
     */
    boolean restTimerBound;
    RestTimerService restTimerService;
    TransitionBetweenExercisesFragment transitionFragment;
    /**
     * Prevents showtimerBetweenSets from opening a second transition dialog. moveToNextExercise
     * and abortTransitionBetweenExercises clear it.
     */
    boolean transitionShowing;
    /**
     * Rest settings copied from activeLog whenever a log is loaded in onCreate.
     * defaultRestTimerTime is the fallback target when a caller passes no rest time.
     */
    int defaultRestTimerTime;
    boolean shouldRestBetweenSegments;
    boolean shouldRestBetweenSets;
    /**
     * Tells handleRestTimeDone where the measured rest goes. When false it goes to the editor's
     * current set; when true it goes to the segment just left.
     */
    boolean restingBetweenSegments;
    private boolean isInEditMode;
	private boolean isReadOnly;
    /**
     * Re-entry guard for the tips button handler. It is set at the start of a click and cleared on
     * every exit path.
     */
    boolean mCreateTipsButtonInProgress = false;

    /**
     * Set when onCreate wants to open the add-exercise screen before apiService is available. The
     * activity's onServiceConnected consumes it.
     */
    private boolean needToLaunchAddExercises;
    /**
     * Back stack entry id that cancel pops inclusively to leave the post-workout screens.
     */
    int postWorkoutFirstFragmentId;

    /**
     * After a popup's exit animation ends, hides the popup container so it no longer covers the
     * pager. The null check covers the case where the container view is absent.
     */
    private final AnimatorListenerAdapter closePopupAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (segmentPagerView.getPopupContainer() != null) {
                segmentPagerView.getPopupContainer().setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Makes the popup container visible as the enter animation starts. When the animation ends, it
     * loads data for whichever popup is now visible, so fetching begins only after the slide-in
     * finishes.
     */
    private final AnimatorListenerAdapter openPopupAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {

            if (segmentPagerView.getPopupContainer().getVisibility() == View.INVISIBLE) {
                segmentPagerView.getPopupContainer()
                        .setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The notes popup shows the current segment's tip. Once the template loads, the
            // segment is marked as having a viewed tip and the tip indicator is hidden. If there
            // is no editor or the request fails, a no-tips message is shown instead.
            if (exerciseNotesTipsFragment != null && exerciseNotesTipsFragment.isVisible()) {
				WorkoutTemplateDao workoutTemplateDao = getWorkoutTemplateDao();
				final WorkoutLog activeLog = getActiveLog();
				// A log with no template id has no tips to fetch, so the fallback message is shown
				// without a request.
				if (activeLog.getTemplateId() != null) {
					workoutTemplateDao.getTemplate(activeLog.getTemplateId(), new WorkoutTemplateListener() {
						@Override
						public void handleResponseEntity(WorkoutTemplate responseEntity) {
							if (segmentPagerView.getCurrentEditor() != null) {
								WorkoutSegments segment = segmentPagerView.getCurrentEditor().getCurrentSegment();
								exerciseNotesTipsFragment.setTip(segment.getTip());
								exerciseNotesTipsFragment.setWorkoutTemplate(responseEntity);
								segmentPagerView.getTipsIndicatorText().setVisibility(View.GONE);
								segment.setViewedTip(true);
							} else {
								exerciseNotesTipsFragment.setTip(getString(R.string.message_exercise_without_tips));
							}
						}

						@Override
						public void failure(BBComAPIRequest requestInfo) {
							segmentPagerView.deactivateNotesButton();
							exerciseNotesTipsFragment.setTip(getString(R.string.message_exercise_without_tips));
						}
					});
				} else {
					exerciseNotesTipsFragment.setTip(getString(R.string.message_exercise_without_tips));
				}
			}

            // Previous-stats and one-rep-max popups fetch their own data, but only once they are
            // visible.
            if (previousStatsFragment != null && previousStatsFragment.isVisible()) {
                previousStatsFragment.getData();
            }

            if (oneRepMaxFragment != null && oneRepMaxFragment.isVisible()) {
                oneRepMaxFragment.getData();
            }
        }
    };

    /**
     * Created once on first use with the application context, which outlives this activity, and
     * then reused.
     */
    @Override
	public ImageRetriever getImageRetriever() {
        if (imageRetriever == null) {
            imageRetriever = new ImageRetriever(getApplicationContext());
        }
        return imageRetriever;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean restoredShouldLaunchAddExercise;
		boolean restoredMarkCompleted;
		int restoredEditIndex;

		//Restore from the saved instance state if there is one, otherwise from the intent extras
		if (savedInstanceState != null) {
			// Only a WorkoutLog instance is accepted from the Bundle. Otherwise activeLog stays
			// null and a new log is created further down.
			if (activeLog == null) {
				Serializable retrievedLog = savedInstanceState.getSerializable(INTENT_ACTIVE_LOG);
				if (retrievedLog != null && retrievedLog instanceof WorkoutLog) {
					activeLog = (WorkoutLog) retrievedLog;
					shouldRestBetweenSegments = activeLog.isRestBetweenSegments();
					shouldRestBetweenSets = activeLog.isRestBetweenSets();
					defaultRestTimerTime = activeLog.getDefaultRestTime();
				}
			}

			isInEditMode = savedInstanceState.getBoolean(INTENT_IS_EDITING, false);
			// Read-only status is taken from the launching intent in both branches. The value
			// saved in the Bundle is not read back here.
			isReadOnly = getIntent().getBooleanExtra(INTENT_IS_READ_ONLY, false);
			restoredShouldLaunchAddExercise = savedInstanceState.getBoolean(INTENT_START_TRACKING, false);
			restoredMarkCompleted = savedInstanceState.getBoolean(INTENT_MARK_COMPLETED, false);
			restoredEditIndex = savedInstanceState.getInt(INTENT_EDIT_INDEX, 0);
			// A positive start time means a rest timer was running. Rebinding lets the connection
			// pass this time to startTimer so the timer continues instead of restarting.
			restTimerStartTime = savedInstanceState.getLong(INTENT_REST_START_TIME);
			if (restTimerStartTime > 0) {
				Intent i = new Intent(this, RestTimerService.class);
				bindService(i, restTimerConnection, Context.BIND_AUTO_CREATE);
			}
			// State came from the Bundle, so the restore intent that onSaveInstanceState stored in
			// shared preferences is cleared.
			clearRestoreIntentFromSharedPrefs();
		} else { //Check if we're getting the log from extra, or from JSON string of extra
			Serializable log = getIntent().getSerializableExtra(INTENT_ACTIVE_LOG);
			if (log instanceof WorkoutLog) {
				activeLog = (WorkoutLog) log;
			} else {
				String logString = getIntent().getStringExtra(INTENT_LOG_STRING);
				// JSON fallback: an empty or missing string leaves activeLog null, and a new log
				// is created later.
				if (!TextUtils.isEmpty(logString)) {
					Gson gson = new Gson();
					activeLog = gson.fromJson(logString, WorkoutLog.class);
				}
			}
			if (activeLog != null) {
				shouldRestBetweenSegments = activeLog.isRestBetweenSegments();
				shouldRestBetweenSets = activeLog.isRestBetweenSets();
				defaultRestTimerTime = activeLog.getDefaultRestTime();
			}
			// The serialized log is dropped from the intent once read. The mode flags read below
			// stay in the intent.
			getIntent().removeExtra(INTENT_ACTIVE_LOG);
			isInEditMode = getIntent().getBooleanExtra(INTENT_IS_EDITING, false);
			isReadOnly = getIntent().getBooleanExtra(INTENT_IS_READ_ONLY, false);
			restoredShouldLaunchAddExercise = getIntent().getBooleanExtra(INTENT_START_TRACKING, false);
			restoredMarkCompleted = getIntent().getBooleanExtra(INTENT_MARK_COMPLETED, false);
			restoredEditIndex = getIntent().getIntExtra(INTENT_EDIT_INDEX, 0);
		}
		
		// The pager is built in code and added to contentWindow. The adapter receives the edit and
		// read-only flags once, so they stay fixed for this activity's life.
		segmentPagerView = new SegmentPagerView(this);
		viewAdapter = new SegmentPagerAdapter(getSupportFragmentManager(), isInEditMode, isReadOnly);
		segmentPagerView.setViewAdapter(viewAdapter);
		segmentPagerView.setListener(this);
		segmentPagerView.setExerciseClickListener(createExerciseButtonListener());
		segmentPagerView.setTipsClickListener(createTipsButtonListener());
        segmentPagerView.setPrevStatsClickListener(createPrevStatsButtonListener());
        segmentPagerView.setOrmClickListener(createOrmButtonListener());
		segmentPagerView.updateView();
		
		ViewGroup contentFrame = (ViewGroup)findViewById(R.id.contentWindow);
		contentFrame.addView(segmentPagerView);

		// The summary fragment is only created here. swipeToStart adds it to the screen.
		newUpSummaryFragment();
		
		// Installed on the left nav button while the pager is visible. It returns to the summary
		// list.
		hamburgerClicker = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BBcomApplication.isAllowPerformanceSharing())
				{
					ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_OVERVIEW);
				}
				swipeToStart();
			}
		};

		if (activeLog == null) {
			activeLog = WorkoutLog.createNewLog(BBcomApplication.getActiveUserId());
		}

		// Tracking resumes at the saved index only if that segment exists and has exercises.
		// Example: with 3 segments, index 2 opens page 2, while index 3 falls through. Outside
		// read-only mode the fallback is the add-exercise screen, deferred until apiService is
		// connected.
		if (restoredShouldLaunchAddExercise) {
			List<WorkoutSegments> workoutSegments = activeLog.getWorkoutSegments();
			if (workoutSegments != null && workoutSegments.size() > 0 && workoutSegments.size() > restoredEditIndex
					&& workoutSegments.get(restoredEditIndex).getExercises().size() > 0) {
				handleTrackWorkoutInternal(restoredEditIndex);
			} else if (!isReadOnly) {
				restingBetweenSegments = false;
				if (apiService != null) {
					launchAddExercise();
				} else {
					needToLaunchAddExercises = true;
				}
			}
		} else if (restoredMarkCompleted) {
			// A log launched for completion goes straight to post-workout handling without showing
			// the pager.
			launchPostWorkout(false);
		}

		if (timerTickObservers == null) {
			timerTickObservers = new ArrayList<>();
		}
	}

	/**
	 * The adapter's getItemPosition returns POSITION_NONE, so this rebuilds every page from
	 * activeLog's current segments.
	 */
	private void resetAdapter() {
		viewAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only if a timer is still bound. The DAOs are dropped so late callbacks find them
		// null.
		if (restTimerBound) {
			unbindService(restTimerConnection);
		}
		workoutTemplateDao = null;
		previousWorkoutDao = null;
	}

	@Override
	protected void onPause() {
		hideKeyboard();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (workoutLogDao != null)
			workoutLogDao.cacheLogChanges(activeLog);

		Intent restoreIntent = new Intent(this, TrackWorkoutActivity.class);
		outState.putSerializable(INTENT_ACTIVE_LOG, activeLog);
		restoreIntent.putExtra(INTENT_LOG_STRING, new Gson().toJson(activeLog));
		outState.putBoolean(INTENT_IS_EDITING, isInEditMode);
		restoreIntent.putExtra(INTENT_IS_EDITING, isInEditMode);
		outState.putBoolean(INTENT_IS_READ_ONLY, isReadOnly);
		restoreIntent.putExtra(INTENT_IS_READ_ONLY, isReadOnly);
		if (segmentPagerView != null && segmentPagerView.isVisible()) {
			outState.putBoolean(INTENT_START_TRACKING, true);
			restoreIntent.putExtra(INTENT_START_TRACKING, true);
			outState.putInt(INTENT_EDIT_INDEX, segmentPagerView.getCurrentIndex());
			restoreIntent.putExtra(INTENT_EDIT_INDEX, segmentPagerView.getCurrentIndex());
		}
		// The rest start time is stored only while the service is bound and reports a positive
		// value. onCreate uses it to rebind.
		if (restTimerBound && restTimerService != null) {
			long startTime = restTimerService.getStartTime();
			if (startTime > 0) {
				outState.putLong(INTENT_REST_START_TIME, startTime);
			}
		}
		saveRestoreIntentToSharedPrefs(restoreIntent);
	}

	/**
	 * Shows the pager at segmentIndex and swaps the left nav button to the list-view icon wired to
	 * hamburgerClicker.
	 */
	private void handleTrackWorkoutInternal(int segmentIndex) {
		segmentPagerView.setVisibility(View.VISIBLE);
		segmentPagerView.setCurrentIndex(segmentIndex);
		swapLeftNavButton(
				R.drawable.left_nav_button_replacement_square,
				getString(R.string.list_view), false, true, hamburgerClicker);
	}

	/**
	 * Builds a fresh summary bound to the current activeLog and marks it read-only if needed. It
	 * does not attach the fragment.
	 */
	private void newUpSummaryFragment() {
		summaryFrag = new PreworkoutSummaryFragment();
		summaryFrag.resetLogInfo(activeLog);
		if (isReadOnly) {
			summaryFrag.setReadOnly(true);
		}
	}
	
	/**
	 * Each page change caches the log, except in read-only mode or before the DAO is available.
	 */
	@Override
	public void onPageSelected(int position) {
		if (!isReadOnly) {
			if (workoutLogDao != null) {
				workoutLogDao.cacheLogChanges(activeLog);
			}
		}
	}

    @Override
    public void justClosed(Fragment popupFragment) {
    	try {
			if (popupFragment instanceof ExerciseDetailsFragment) {
				segmentPagerView.deactivateExerciseGuideButton();
			} else if (popupFragment instanceof ExerciseNotesTipsFragment) {
				segmentPagerView.deactivateNotesButton();
			} else if (popupFragment instanceof PreviousStatsFragment) {
				segmentPagerView.deactivatePreviousStatsButton();
			} else if (popupFragment instanceof OneRepMaxFragment) {
				segmentPagerView.deactivateOneRepMaxButton();
			}
		} catch (Exception e) {
			//ignore bad state exceptions
		}
    }

	@Override
    public void onBackPressed() {
    	
    	if (timerFragment != null && timerFragment.isVisible()) {
    		getSupportFragmentManager().popBackStack();
    	} else if (exerciseDetailsFragment != null && exerciseDetailsFragment.isVisible()) {
    		getSupportFragmentManager().popBackStack();
    		segmentPagerView.deactivateExerciseGuideButton();
    	} else if (exerciseNotesTipsFragment != null && exerciseNotesTipsFragment.isVisible()) {
    		getSupportFragmentManager().popBackStack();
    		segmentPagerView.deactivateNotesButton();
    	} else if (previousStatsFragment != null && previousStatsFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
            segmentPagerView.deactivatePreviousStatsButton();
        } else if (oneRepMaxFragment != null && oneRepMaxFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
    		segmentPagerView.deactivateOneRepMaxButton();
    	} else if (changeSetTypeFragment != null && changeSetTypeFragment.isVisible()) {
    		getSupportFragmentManager().popBackStack();
    		segmentPagerView.setVisibility(View.VISIBLE);
		} else if (transitionFragment != null && transitionFragment.isVisible()) {
			transitionFragment.dismiss();
    	} else if (addExerciseFragment != null && addExerciseFragment.isVisible()) {
    		getSupportFragmentManager().popBackStack();
			swipeToStart();
    	} else if (getSupportFragmentManager().findFragmentByTag("centerOverlayFragment") != null) {
			getSupportFragmentManager().popBackStack();
    	} else if (segmentPagerView != null && segmentPagerView.getVisibility() == View.VISIBLE) {
    		swipeToStart();
    	} else if (summaryFrag != null && summaryFrag.isVisible()) {
            showIncompleteWorkoutDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackWorkoutActivity.super.onBackPressed();
                }
            }, false);
        }
    	else {
    		super.onBackPressed();
    	}
    }
	
	/**
	 * Dismisses the transition, clears both transition flags, and marks the current segment not
	 * completed. When killTheTimer is false the service stays bound, which lets addSets keep the
	 * timer running.
	 */
	private void abortTransitionBetweenExercises(boolean killTheTimer) {
		if (transitionFragment != null)
			transitionFragment.dismiss();
		transitionShowing = false;
		restingBetweenSegments = false;
		//go back to starting one
		activeLog.getWorkoutSegments().get(segmentPagerView.getCurrentIndex()).setCompleted(false);
		
		if (restTimerBound && killTheTimer) {
			unbindService(restTimerConnection);
			restTimerBound = false;
		}
	}
	
	/**
	 * Show the transitions UI between the different exercises in a workout/between workout segments
	 * 
	 * @param doneWithSegment indicates whether the current exercise within the current segment has been 
	 *        completed, or whether a new segment is being transitioned to.
	 *        
	 *        True indicates the entirety of the segment has been completed and we're moving to the next.
	 *
	 * @param targetRest indicates the target rest time for the rest timer UI
	 */
	@Override
	public void showtimerBetweenSets(boolean doneWithSegment, Integer targetRest) {
		// A null or zero target falls back to the log's default. Example: targetRest 0 with a
		// default of 90 gives 90.
		if (targetRest == null || targetRest == 0) {
			targetRest = defaultRestTimerTime;
		}
		if (doneWithSegment == false) {
			// Within a segment, a rest timer opens only if none is visible. The editor's inputs
			// are disabled, the service is bound, and the pager is masked.
			if (timerFragment == null || (timerFragment != null && timerFragment.isVisible() == false)) {
				restingBetweenSegments = false;
				if (segmentPagerView != null && segmentPagerView.getCurrentEditor() != null) {
					segmentPagerView.getCurrentEditor().disableElementsWhileClockIsUp();
				}
				if (timerFragment == null) {
					timerFragment = new RestTimerFragment();				
				} 
				timerFragment.setTargetRest(targetRest);
				Intent i = new Intent(this, RestTimerService.class);
				bindService(i, restTimerConnection, Context.BIND_AUTO_CREATE);
				setOverlayFragment(timerFragment);
				segmentPagerView.showTimerMask(true);
			}
		} else {	

			// Between segments, a transition opens only when no timer is visible and no transition
			// is already showing.
			if ((timerFragment == null || (timerFragment != null && timerFragment.isVisible() == false)) && transitionShowing == false) {
				transitionShowing = true;
				restingBetweenSegments = true; //indicates whether we're resting between different groups of rest/work
				//rather than rest/work within a segment
				boolean lastItemInLog = false;
				// The current page counts as last when its index is at or past the final segment.
				// Example: with 4 segments, index 3 gives true and no next exercise is previewed.
				if (segmentPagerView != null && activeLog.getWorkoutSegments() != null &&
						segmentPagerView.getCurrentIndex() >= activeLog.getWorkoutSegments().size()-1) {
					lastItemInLog = true;
				}
				// The transition runs a rest timer only when rest between segments is on and the
				// screen is not in edit mode.
				boolean actuallyUseTimer = false;
				if (shouldRestBetweenSegments) {
					actuallyUseTimer = true;
					if (isInEditMode) {
						actuallyUseTimer = false;
					} 				
				}
				transitionFragment = TransitionBetweenExercisesFragment.getNewInstance(activeLog,
						lastItemInLog, actuallyUseTimer);
				WorkoutSegments segment = null;
				if (lastItemInLog == false) {
					// The first exercise of the following segment is passed to the dialog as a
					// preview. It stays null if that segment has no exercises.
					segment = activeLog.getWorkoutSegments().get(segmentPagerView.getCurrentIndex() + 1);
				}
				SegmentExercise next = null;
				if (segment != null) {
					List<SegmentExercise> segmentExercises = segment.getExercises();
					if (segmentExercises != null && segmentExercises.size() > 0) {
						next = segmentExercises.get(0);
					}
				}
				transitionFragment.setData(targetRest, next, 
						activeLog.getWorkoutSegments().get(segmentPagerView.getCurrentIndex()));
				if (actuallyUseTimer) {
					// The service is bound only when the transition uses a timer, so a dialog
					// without a timer gets no ticks.
					Intent i = new Intent(this, RestTimerService.class);
					bindService(i, restTimerConnection, Context.BIND_AUTO_CREATE);
				}
				transitionFragment.show(getSupportFragmentManager(), "transitionFragment");			
			}
		}
	}
	
	
	
	@Override
	public void handleRestTimeDone() {
		// The current editor must exist, because it is dereferenced before any null check. Without
		// a set strategy the method returns early, and the timer stays bound.
		SetStrategy.ISegmentEditor editor = segmentPagerView.getCurrentEditor();
		SetStrategy setStrategy = editor.getSetStrategy();
		if (setStrategy == null) {
			return;
		}
		setStrategy.saveToRecentHistory(editor);
		// Rest seconds are read from the service before it is unbound.
		int restSeconds = 0;
		if (restTimerService != null ) {
			restSeconds = restTimerService.getRestSeconds();
		} 
		
		if (restTimerBound) {
			unbindService(restTimerConnection);
		}
		restTimerBound = false;
		// Rest within a segment is recorded on the editor's current set.
		if (restingBetweenSegments == false) {
			if (segmentPagerView != null && segmentPagerView.getCurrentEditor() != null) {
				segmentPagerView.getCurrentEditor().setTimeRestedBetweenSetsFromAutoTimer(restSeconds);
			} 
		} else {
			// By this point the pager has already moved to the next page, so the index is
			// decremented to store rest on the segment just left. Example: index 2 stores on
			// segment 1. At index 0 nothing is stored.
			List<WorkoutSegments> segments = activeLog.getWorkoutSegments();
			int currentSegment = 0;
			if (segmentPagerView != null && segmentPagerView.getCurrentEditor() != null) {
				currentSegment = segmentPagerView.getCurrentIndex();
				if (segments != null && segments.size() >= currentSegment && currentSegment > 0) {
					//set it to the one we just left rather than to which we're going
					--currentSegment;
					segments.get(currentSegment).setRest(restSeconds);
				} 
				segmentPagerView.getCurrentEditor().dropClockUpOverlay();
			}
			restingBetweenSegments = false;
		}
		if (segmentPagerView != null) {
			segmentPagerView.showTimerMask(false);
		}
		// Recent history is saved before the rest handling and reloaded after it, around the
		// timer-driven changes.
		setStrategy.loadRecentHistoryIfNeeded(segmentPagerView.getCurrentEditor());
	}

	@Override
	public void swipeToStart() {
		saveChangesBetweenSets();
		hideKeyboard();
		if (summaryFrag == null) {
			newUpSummaryFragment();
		}
		segmentPagerView.setVisibility(View.GONE);
        if (getSupportFragmentManager().findFragmentByTag(FRAGTAG_SUMMARY) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentWindow, summaryFrag, FRAGTAG_SUMMARY).commitAllowingStateLoss();
        }
        restoreDefault();
	}

    @Override
    public void launchAdditionalTrackingFragment(OptionalTracking fragment) {
        setCenterOverlayFragment(fragment);
        segmentPagerView.setVisibility(View.GONE);
    }

    @Override
    public void cleanUpAfterAdditionalTrackingFragment() {
        segmentPagerView.setVisibility(View.VISIBLE);
    }

    @Override
	public void swipeToEnd() {
		if (!isReadOnly) {
			saveChangesBetweenSets();
			showtimerBetweenSets(true, null);
		}
	}

	@Override
	public void killRestBetweenSets() {
		// Pops the timer overlay. An IllegalStateException raised after state is saved is logged
		// and ignored.
		try {
			getSupportFragmentManager().popBackStack();
		} catch (IllegalStateException e) {
			Log.e(TAG, "Ignoring crash when getSupportFragmentManager().popBackStack() is called after onSaveInstanceState()");
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCurrentRestSeconds() {
		// Returns 0 when no service has connected.
		if (restTimerService != null) {
			return restTimerService.getRestSeconds();
		} 
		return 0;
	}

	@Override
	public void transitionCanceled() {
		abortTransitionBetweenExercises(true);
	}

	@Override
	public void registerTimerTickObserver(TimerTickObserver listener) {
		if (timerTickObservers == null) {
			timerTickObservers = new ArrayList<>();
		}
		timerTickObservers.add(listener);
	}
	
	@Override
	public void removeTimerTickObserver(TimerTickObserver listener) {
		if (timerTickObservers != null) {
			timerTickObservers.remove(listener);
		}
	}

	@Override
	public void launchChangeSetType(WorkoutSets.SetTypes current) {
		if (changeSetTypeFragment == null) {
			changeSetTypeFragment = new ChangeSetTypeFragment();
		}
		if (getSupportFragmentManager().findFragmentByTag(FRAGTAG_SET_TYPE) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.contentWindow, changeSetTypeFragment,
							FRAGTAG_SET_TYPE).addToBackStack(null).commit();
		}
		segmentPagerView.setVisibility(View.GONE);
		changeSetTypeFragment.setCurrentSelection(current);
	}

	@Override
	public void handleSetTypeSelection(WorkoutSets.SetTypes selectedType) {
		getSupportFragmentManager().popBackStack();
		segmentPagerView.setVisibility(View.VISIBLE);
		segmentPagerView.getCurrentEditor().changeCurrentSetType(selectedType);
	}

	@Override
	public void handleSetTypeSelectionCancel() {
		getSupportFragmentManager().popBackStack();
		segmentPagerView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isShowRestTimerBetweenSets() {
		return shouldRestBetweenSets;
	}

	@Override
	public WorkoutSegments getSegmentReference(int targetSegment) {
		if (activeLog != null) {
			List<WorkoutSegments> segs = activeLog.getWorkoutSegments();
			if (segs != null && segs.size() > targetSegment - 1) {
				return segs.get(targetSegment - 1);
			}
		}
		return null;
	}
	
	/**
	 * Recalculate the summary numbers.
	 */
	private void figureLogSummaryValues() {
		int exerciseCount = 0;
		int setCount = 0;
		int cardioDuration = 0;
		float totalVolume = 0;
		
		Set<Integer> uniqueExercises = new HashSet<Integer>();
		
		List<WorkoutSegments> segments = activeLog.getWorkoutSegments();
		if (segments != null && segments.size() > 0 ) {
			
			for (WorkoutSegments segment : segments) {
				List<WorkoutSets> sets = segment.getWorkoutSets();
				if (sets != null && sets.size() > 0) {
					setCount += sets.size();
					for (WorkoutSets s: sets) {
						List<WorkoutExercise> exercises = s.getExercises();
						if (exercises != null && exercises.size() > 0) {
							for (WorkoutExercise ex : exercises) {
								Integer exId = ex.getExerciseId();
								if (exId != null) {
									uniqueExercises.add(exId);
								}								
								// The break ends the loop over this set's exercises, so later
								// exercises in the same set add no ids or volume.
								if (ex.getClassName().equals(WorkoutExercise.WorkoutExerciseClassname.CARDIO.toString())) {
									Integer duration = ex.getDuration();
									if (duration != null) {
										cardioDuration += duration;
									}
									break;
								} else {
									WorkoutSets associatedSet = ex.getWorkoutSet();
									if (associatedSet != null) {
										List<WorkoutExercise> associatedSetExercises = associatedSet.getExercises();
										if (associatedSetExercises != null && associatedSetExercises.size() > 0) {
											for (WorkoutExercise wkEx : associatedSetExercises)
											{
												Float weight = wkEx.getWeight();
												Integer reps = wkEx.getReps();
												if (weight != null && reps != null) {
													totalVolume += (weight * reps);
												}
											}											
										}
									} else {
										Float weight = ex.getWeight();
										Integer reps = ex.getReps();
										if (weight != null && reps != null) {
											totalVolume += (weight * reps);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		exerciseCount = uniqueExercises.size();
		
		//update log
		activeLog.setVolume(String.valueOf(totalVolume));
		activeLog.setExerciseCount(exerciseCount);
		activeLog.setSetCount(setCount);
		activeLog.setCardioDuration(cardioDuration);
	}
	
	@Override
	public void launchAddMoreSets() {
		if (addSetDialog == null) {
			addSetDialog = new AddSetsFragment();
		}
		addSetDialog.setListener(this);
		addSetDialog.show(getSupportFragmentManager(), "TimePickerDialog");	
	}
	
	@Override
	public void moveToNextExercise(Integer targetedRest) {
		transitionShowing = false;
		if (segmentPagerView != null && segmentPagerView.isVisible()) {
			segmentPagerView.showNextSegment();
			swapLeftNavButton(
					R.drawable.left_nav_button_replacement_square,
					getString(R.string.list_view), false, true, hamburgerClicker);
			boolean shouldUseTimer = false;
			if (shouldRestBetweenSegments && isInEditMode == false && segmentPagerView.getViewAdapter().getCount() > 1) {
				shouldUseTimer = true;
			}
			if (shouldUseTimer) {
				if (segmentPagerView.getCurrentEditor() != null) {
					segmentPagerView.getCurrentEditor().disableElementsWhileClockIsUp();
				}
				if (timerFragment == null) {
					timerFragment = new RestTimerFragment();
				}
				timerFragment.setTargetRest(targetedRest);
				// The service is bound only if it is not already bound. An existing connection
				// keeps ticking into the new timer fragment.
				if (restTimerBound == false) {
					Intent i = new Intent(this, RestTimerService.class);
					bindService(i, restTimerConnection, Context.BIND_AUTO_CREATE);
				}
				setOverlayFragment(timerFragment);
				segmentPagerView.showTimerMask(true);
			}						
		} else { //segment pager view isn't visible
			if (activeLog.getWorkoutSegments() != null &&
					activeLog.getWorkoutSegments().size() > 0) {
				handleTrackWorkoutInternal(activeLog.getWorkoutSegments().size() - 1);
			}
		}
	}

	@Override
	public void getOneRepMax(long userId, int exerciseId, boolean isCustom, int maxResults, OneRepMaxHistoryListener listener) {
		// Nothing happens, and the listener is never called, while the DAO is unavailable.
		if (workoutLogDao != null) {
			workoutLogDao.getOneRepMaxHistory(userId, exerciseId, isCustom, listener);
		}
	}

	@Override
	public void handleTrackWorkout(int editIndex) {
		//begin tracking the given segment
		try {
			if (getSupportFragmentManager().findFragmentByTag(FRAGTAG_SUMMARY) != null) {
				getSupportFragmentManager()
						.beginTransaction()
						.remove(getSupportFragmentManager().findFragmentByTag(FRAGTAG_SUMMARY)).commit();
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, "Ignoring crash when calling fragment transaction after onSaveInstanceState()");
			e.printStackTrace();
		}
		handleTrackWorkoutInternal(editIndex);
	}

	@Override
	public void launchAddExercise() { 
		needToLaunchAddExercises = false;
		if (addExerciseFragment == null) {
			addExerciseFragment = new AddExerciseFragment();
		}
		if (getSupportFragmentManager().findFragmentByTag(FRAGTAG_SUMMARY) != null) {
			getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(FRAGTAG_SUMMARY)).commit();
		}

		if (getSupportFragmentManager().findFragmentByTag("centerOverlayFragment") == null) {
			setCenterOverlayFragment(addExerciseFragment);
		} else {
			replaceCenterOverlayFragment(addExerciseFragment);
		}
	}

	@Override
	public void launchPostWorkout(boolean exerciseChanged) {
		figureLogSummaryValues();
		if (exerciseChanged) {
			workoutLogDao.cacheLogChanges(activeLog);
		}
		swipeToStart();
		if (restTimerBound == true) {
			unbindService(restTimerConnection);
			restTimerBound = false;
		}
		if (activeLog.trackingStarted()) {
			replaceCenterOverlayFragment(FinishWorkoutFragment.newInstance(activeLog));
		} else {
			finishWorkout(5, new Date().getTime(), null, null, null);
		}
	}

	@Override
	public void launchReorder() {
		List<WorkoutSegments> segments = activeLog.getWorkoutSegments();
		if (segments != null && segments.size() > 1) {
			ReorderSegmentsFragment frag = new ReorderSegmentsFragment();
			frag.setSegmentData(segments);
			setCenterOverlayFragment(frag);
		} else {
			BBcomToast.toastItLikeAPeanut(this, R.string.no_segments_no_reorder,
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public void saveChanges(boolean changed) {
		if (!isReadOnly) {
			workoutLogDao.cacheLogChanges(activeLog);

			if (changed) {
				resetAdapter();
			}
		}
	}

	@Override
	public void saveChangesBetweenSets() {
		if (!isReadOnly) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (workoutLogDao != null && activeLog != null)
						workoutLogDao.cacheLogChanges(activeLog);

					return null;
				}
			}.execute();
		}
	}

	@Override
	public void addSets(int number) {
		int restTime = 0;
		if (transitionShowing == true) {
			if (restTimerBound == true && restTimerService != null) {
				restTime = restTimerService.getRestSeconds();
			}
			
			abortTransitionBetweenExercises(false);
		}
		segmentPagerView.getCurrentEditor().addNewSetsToExistingSegment(number);
		boolean shouldUseTimer = false;
		if (shouldRestBetweenSets) {
			shouldUseTimer = true;
			if (isInEditMode) {
				shouldUseTimer = false;
			} 				
		}
		if (shouldUseTimer) {
			segmentPagerView.getCurrentEditor().disableElementsWhileClockIsUp();
			timerFragment = new RestTimerFragment();
			timerFragment.setTargetRest(restTime);
			if (restTimerBound == false) {
				Intent i = new Intent(this, RestTimerService.class);
				bindService(i, restTimerConnection, Context.BIND_AUTO_CREATE);
			}
			setOverlayFragment(timerFragment);
		}
	}

	@Override
	public void addSetsCanceled() {
		if (transitionFragment != null) {
			transitionFragment.enableAddSetsButton(true);
		}
	}

    /**
     * Clears the task so the dashboard becomes the only screen. It passes the status code and the
     * completed-toast flag, then finishes this activity.
     */
    private void goToDashboard(boolean showWorkoutCompletedToast) {
		Intent intent = new Intent(this, DashboardActivity.class);
		intent.putExtra("results", MODIFIED_WORKOUT_STATUS_CODE);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showWorkoutCompletedToast", showWorkoutCompletedToast);
		setResult(RESULT_OK, intent);
		startActivity(intent);
		finish();
	}


	/**
	 * Called once the user has chosen the exercises and the number of sets to add as a new segment.
	 * @param exercisesToAdd
	 */
	@Override
	public void addSegmentToWorkout(final List<Exercise> exercisesToAdd, final int numberAdded) {
		// The list is copied before popping the back stack. The new segment is then appended, and
		// moveToNextExercise advances to it or opens it.
		final ArrayList<Exercise> items = new ArrayList<>(exercisesToAdd);
		hideKeyboard();
		getSupportFragmentManager().popBackStack();
		continueAddSegment(items, numberAdded);
		moveToNextExercise(null);
	}

	/**
	 * Segment numbers are 1-based and follow the current count. Example: 2 existing segments make
	 * the new one number 3. A missing list is created and set on the log. The summary is
	 * refreshed, pages rebuilt and the log cached.
	 */
	private void continueAddSegment(List<Exercise> exercisesToAdd, int numberAdded) {
		if (exercisesToAdd != null && exercisesToAdd.size() > 0) {
			List<WorkoutSegments> segments = activeLog.getWorkoutSegments();
			int segmentNumber = 1;
			if (segments != null) {
				segmentNumber = segments.size() + 1;
			} else {
				segments = new ArrayList<>();
				activeLog.setWorkoutSegments(segments);
			}
			WorkoutSegments added = WorkoutSegments.getNewWorkoutSegment(exercisesToAdd, segmentNumber, numberAdded);
			segments.add(added);
			if (summaryFrag != null) {
				summaryFrag.resetLogInfo(activeLog);	
			}

			resetAdapter();
			workoutLogDao.cacheLogChanges(activeLog);
		}
	}

	@Override
	public BBcomApiService getApiService() {
		return apiService;
	}

	/**
	 * Builds one EditWorkoutSegmentFragment per segment of activeLog, passing the edit and
	 * read-only modes, the segment, and its 1-based number as arguments.
	 */
	private class SegmentPagerAdapter extends FragmentStatePagerAdapter2 {
		private final boolean editMode;
		private final boolean readOnly;

		public SegmentPagerAdapter(FragmentManager fm, boolean editMode, boolean readOnly) {
			super(fm);
			this.editMode = editMode;
			this.readOnly = readOnly;
		}

		@Override
		public Fragment getItem(int pos)
		{
			Fragment fragment = new EditWorkoutSegmentFragment();
			Bundle b = new Bundle();
			b.putBoolean("editmode", this.editMode);
			b.putSerializable("wksegment", activeLog.getWorkoutSegments().get(pos));
			b.putInt("segnum", pos + 1);
			b.putBoolean("readonly", this.readOnly);
			fragment.setArguments(b);
			return (fragment);
		}

		@Override
		public int getCount() {
			// Reports no pages while the log or its segment list is null.
			if (activeLog != null && activeLog.getWorkoutSegments() != null) {
				return activeLog.getWorkoutSegments().size();
			}
			return 0;
		}

		@Override
		public String getTag(int itemPosition) {
			// Each page's tag comes from its segment's toString, which ties the tag to the segment
			// object rather than to its position.
			return activeLog.getWorkoutSegments().get(itemPosition).toString();
		}

		@Override
		public int getItemPosition(Object item) {
			// POSITION_NONE makes notifyDataSetChanged recreate every page, so reorders and
			// additions show up.
			return POSITION_NONE;
		}

	}

	public WorkoutTemplateDao getWorkoutTemplateDao() {
		return workoutTemplateDao;
	}

    @Override
    public WorkoutLogDao getWorkoutLogDao() {
        return workoutLogDao;
    }

	@Override
	public PreviousWorkoutDao getPreviousWorkoutDao() {
		return (previousWorkoutDao);
	}

	public WorkoutLog getActiveLog()
	{
		return(this.activeLog);
	}

	/**
	 * Assigned when the API service connects and cleared in onDestroy, so both are null outside
	 * that window.
	 */
	private WorkoutTemplateDao workoutTemplateDao;
	private PreviousWorkoutDao previousWorkoutDao;

	@Override
	public void completeReorder(List<WorkoutSegments> segments) {
		summaryFrag.resetLogInfo(activeLog);
		getSupportFragmentManager().popBackStack();
		workoutLogDao.cacheLogChanges(activeLog);
		resetAdapter();
	}

	/**
	 * Holds the activity weakly so queued timer messages do not keep a destroyed activity alive.
	 * When it is gone, messages are left unhandled.
	 */
	private static class TimerTickHandlerCallback implements Handler.Callback {

		private final WeakReference<TrackWorkoutActivity> weakActivity;

		public TimerTickHandlerCallback(TrackWorkoutActivity activity) {
			weakActivity = new WeakReference<>(activity);
		}

		@Override
		public boolean handleMessage(Message msg) {
			TrackWorkoutActivity activity = weakActivity.get();
			if (activity == null) {
				return false;
			}

			// Each message pushes the service's current rest seconds, or 0 with no service, to
			// every observer.
			int timeTick = 0;
			if (activity.restTimerService != null ) {
				timeTick = activity.restTimerService.getRestSeconds();
			} 

			for (TimerTickObserver t : activity.timerTickObservers) {
				t.updateTimeTick(timeTick);
			}

			return true;
		}
	}
	/**
	 * Start time restored from saved state. It is used once on the next connection and then reset
	 * to 0.
	 */
	private long restTimerStartTime = 0;
	/**
	 * Every bindService call here uses this one connection. On connect it stores the service,
	 * marks it bound, and starts the timer with a new Handler that delivers ticks to
	 * TimerTickHandlerCallback.
	 */
	private final ServiceConnection restTimerConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {

			RestTimerService.ServiceBinder binder = (RestTimerService.ServiceBinder) service;
			restTimerService = binder.getService();
			restTimerBound = true;
			Handler handler = new Handler(new TimerTickHandlerCallback(TrackWorkoutActivity.this));
			// A restored start time resumes the earlier rest period; otherwise the timer starts
			// from now.
			if (restTimerStartTime > 0) {
				restTimerService.startTimer(handler, restTimerStartTime);
				restTimerStartTime = 0;
			} else {
				restTimerService.startTimer(handler);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Unbinds on disconnect and clears the flag, so later code does not unbind again.
			unbindService(this);
			restTimerBound = false;
		}

	};

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		super.onServiceConnected(componentName, iBinder);
		if (needToLaunchAddExercises) {
			launchAddExercise();
		}
		workoutTemplateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
		previousWorkoutDao = apiService.getDaoForClass(PreviousWorkoutDao.class);
	}

	/**
	 * @param onFinishLaterButtonClickListener invoked when "finish later" is clicked, or right away when the
	 *                                         workout is read-only.
	 */
	private void showIncompleteWorkoutDialog(final View.OnClickListener onFinishLaterButtonClickListener, final boolean closeRightNav) {
		// Offers four choices. Finish later recomputes summary values and caches before running
		// the caller's action. Mark as completed caches and launches post-workout. Discard deletes
		// the log and leaves only if the delete succeeds. In read-only mode the dialog is skipped
		// and the caller's action runs with a null view.
		if (!isReadOnly) {
			IncompleteWorkoutDialogFragment dialog = IncompleteWorkoutDialogFragment.createDialog(
					TrackWorkoutActivity.this);
			dialog.setOnFinishLaterButtonClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BBcomApplication.setUserDismissedIncompleteLogPrompt();
					figureLogSummaryValues();
					workoutLogDao.cacheLogChanges(activeLog);
					onFinishLaterButtonClickListener.onClick(v);
				}
			});
			dialog.setOnContinueTrackingButtonClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (closeRightNav) {
						closeRightMenu();
					}
				}
			});
			dialog.setOnMarkAsCompletedButtonClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (closeRightNav) {
						closeRightMenu();
					}
					workoutLogDao.cacheLogChanges(activeLog);
					launchPostWorkout(true);
				}
			});
			dialog.setOnDiscardWorkoutButtonClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteWorkoutLog(activeLog.getId(), new BBcomApiResponseListener() {
						@Override
						public void success(BBComAPIRequest request) {
							if (closeRightNav) {
								closeRightMenu();
							}
							 TrackWorkoutActivity.super.onBackPressed();
						}

						@Override
						public void failure(BBComAPIRequest request) {
							if (closeRightNav) {
								closeRightMenu();
							}
						}
					});
				}
			});
			dialog.show(getSupportFragmentManager(), "dialog");
		} else {
			if (closeRightNav) {
				closeRightMenu();
			}
			onFinishLaterButtonClickListener.onClick(null);
		}
	}

	@Override
	public void handleRightNavBodySpaceOnClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavBodySpaceOnClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavSettingsOnClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavSettingsOnClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavLogOutOnClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavLogOutOnClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavNotificationsOnClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavNotificationsOnClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavFriendsRequestsOnClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavFriendsRequestsOnClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavMyProfileClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavMyProfileClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavProgramsClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavProgramsClick();
			}
		}, true);
	}

	@Override
	public void handleRightNavWorkoutClick() {
		showIncompleteWorkoutDialog(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackWorkoutActivity.super.handleRightNavWorkoutClick();
			}
		}, true);
	}

    private void showFooterPopup(Fragment popup) {
        // Pending transactions run first, so a popup popped just before is already seen as
        // removed. The new popup is added only if it is not added yet and no other popup remains.
        // It goes on the back stack so back or the toggle pops it with the reverse animation.
        getSupportFragmentManager().executePendingTransactions();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG);
        if (!popup.isAdded() && (shown == null || shown.isRemoving())) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            transaction.setCustomAnimations(R.animator.slide_in_up,
                    R.animator.slide_out_down, R.animator.pop_slide_in_up,
                    R.animator.pop_slide_out_down);

            transaction.add(R.id.pager_popup_container, popup,
                    TRACKER_POPUP_TAG);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

	/**
	 * Tag shared by all four footer popups; at most one is shown at a time.
	 */
	private static final String TRACKER_POPUP_TAG = "tracker_popup";

    /**
     * The exercise guide toggle saves touched reps or weight input first, closes any other popup,
     * then opens the guide. The exercise is loaded by the current editor's exercise id. A null
     * result shows the custom-exercise alert and resets the button.
     */
    private View.OnClickListener createExerciseButtonListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (BBcomApplication.isAllowPerformanceSharing())
                {
					ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_GUIDE);
                }
                if (apiService == null || segmentPagerView == null) {
                    return;
                }

				SetStrategy.ISegmentEditor editor = segmentPagerView.getCurrentEditor();
				if (editor == null)
				{
					return;
				}

				SetStrategy setStrategy = editor.getSetStrategy();
				if (setStrategy != null && setStrategy.wasRepsOrWeightTimeInputTouched() )
				{
					setStrategy.saveInputWeightTime(editor);
					setStrategy.saveInputReps(editor);
				}


                if (exerciseDetailsFragment != null && exerciseDetailsFragment.isVisible()) {
                    getSupportFragmentManager().popBackStack();
                    segmentPagerView.deactivateExerciseGuideButton();
                } else {
					if (getSupportFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG) != null) {
						getSupportFragmentManager().popBackStack();
					}
					segmentPagerView.activateExerciseGuideButton();

					if (exerciseDetailsFragment == null) {
						exerciseDetailsFragment = new ExerciseDetailsFragment();
						exerciseDetailsFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
						exerciseDetailsFragment.setExitAnimListenerAdapter(closePopupAnimListener);
                    }
                    showFooterPopup(exerciseDetailsFragment);

					if (segmentPagerView.getCurrentEditor() != null) {
						if (exerciseLoadedCallbacks == null) {
							exerciseLoadedCallbacks = new LoaderManager.LoaderCallbacks<Exercise>() {
								@Override
								public Loader<Exercise> onCreateLoader(int id, Bundle bundle) {
									return new ExerciseDetailsLoader(TrackWorkoutActivity.this, apiService, bundle.getInt("id"));
								}

								@Override
								public void onLoadFinished(Loader<Exercise> ignore, Exercise exercise) {
									if (exercise != null) {
										if (exerciseDetailsFragment != null) {
											exerciseDetailsFragment.setExercise(exercise, true);
										}
									} else {
										segmentPagerView.deactivateExerciseGuideButton();
										AlertDialogCreator.showSimpleAlertWithOkButton(TrackWorkoutActivity.this, R.string.error_ex_guide_custom_exercise);
									}
								}

								@Override
								public void onLoaderReset(Loader<Exercise> ignore) {}
							};
						}
						Bundle bundle = new Bundle();
						bundle.putInt("id", segmentPagerView.getCurrentEditor().getCurrentExerciseId());

						if (getLoaderManager() != null) {
							LoaderManager loaderManager = getLoaderManagerInstance();
							// Restarting an existing loader with the new bundle makes it load the
							// exercise on screen rather than return the earlier result.
							if (loaderManager.getLoader(EXERCISE_LOADER) == null) {
								loaderManager.initLoader(EXERCISE_LOADER, bundle, exerciseLoadedCallbacks);
							} else {
								loaderManager.restartLoader(EXERCISE_LOADER, bundle, exerciseLoadedCallbacks);
							}
						}
					}
				}
			}
        };
    }

    private LoaderManager.LoaderCallbacks<Exercise> exerciseLoadedCallbacks;

	/**
	 * The tips toggle follows the same pattern. The tip text is not loaded here;
	 * openPopupAnimListener fills it in when the popup finishes sliding in.
	 */
	private View.OnClickListener createTipsButtonListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (mCreateTipsButtonInProgress == true) {
					return;
				}
				mCreateTipsButtonInProgress = true;
				if (BBcomApplication.isAllowPerformanceSharing()) {
					ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_TIPS);
				}

                SetStrategy.ISegmentEditor editor = segmentPagerView.getCurrentEditor();
				if (editor == null) {
					mCreateTipsButtonInProgress = false;
					return;
				}

				SetStrategy setStrategy = editor.getSetStrategy();
				if (setStrategy != null && setStrategy.wasRepsOrWeightTimeInputTouched()) {
					setStrategy.saveInputWeightTime(editor);
					setStrategy.saveInputReps(editor);
				}

				if (exerciseNotesTipsFragment != null && exerciseNotesTipsFragment.isVisible()) {
					getSupportFragmentManager().popBackStack();
					segmentPagerView.deactivateNotesButton();
				} else {
					if (getSupportFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG) != null) {
						getSupportFragmentManager().popBackStack();
					}

					segmentPagerView.activateNotesButton();

					if (exerciseNotesTipsFragment == null) {
						exerciseNotesTipsFragment = new ExerciseNotesTipsFragment();
						exerciseNotesTipsFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
						exerciseNotesTipsFragment.setExitAnimListenerAdapter(closePopupAnimListener);
					}

					showFooterPopup(exerciseNotesTipsFragment);
				}
				mCreateTipsButtonInProgress = false;
			}
		};
	}

    /**
     * A new previous-stats fragment is created on each open, carrying the current exercise's id
     * and name as arguments.
     */
    private View.OnClickListener createPrevStatsButtonListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (BBcomApplication.isAllowPerformanceSharing()) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PREVIOUS_STATS);
                }

                SetStrategy.ISegmentEditor editor = segmentPagerView.getCurrentEditor();
				if (editor == null)
				{
					return;
				}

                SetStrategy setStrategy = editor.getSetStrategy();
                if (setStrategy != null && setStrategy.wasRepsOrWeightTimeInputTouched() )
                {
                    setStrategy.saveInputWeightTime(editor);
                    setStrategy.saveInputReps(editor);
                }

                if (previousStatsFragment != null && previousStatsFragment.isVisible()) {
                    segmentPagerView.deactivatePreviousStatsButton();
                    getSupportFragmentManager().popBackStack();
                } else {
					if (getSupportFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG) != null) {
						getSupportFragmentManager().popBackStack();
					}

					segmentPagerView.activatePreviousStatsButton();

					previousStatsFragment = new PreviousStatsFragment();

					Bundle bundle = new Bundle();
					bundle.putInt("exerciseId", editor.getCurrentExerciseId());
					bundle.putString("exerciseName", editor.getCurrentExerciseName());
					previousStatsFragment.setArguments(bundle);
					previousStatsFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
					previousStatsFragment.setExitAnimListenerAdapter(closePopupAnimListener);

					showFooterPopup(previousStatsFragment);
				}
            }
        };
    }

    /**
     * For a superset, the editor's superset index selects the exercise to check. One-rep max opens
     * only if OneRepMaxUtil accepts that segment exercise; otherwise an alert is shown and the
     * button is reset.
     */
    private View.OnClickListener createOrmButtonListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (BBcomApplication.isAllowPerformanceSharing()) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ONE_REP_MAX);
                }

                SetStrategy.ISegmentEditor editor = segmentPagerView.getCurrentEditor();
				if (editor == null)
				{
					return;
				}

				SetStrategy setStrategy = editor.getSetStrategy();
                if (setStrategy != null && setStrategy.wasRepsOrWeightTimeInputTouched() )
                {
                    setStrategy.saveInputWeightTime(editor);
                    setStrategy.saveInputReps(editor);
                }

                if (oneRepMaxFragment != null && oneRepMaxFragment.isVisible()) {
					segmentPagerView.deactivateOneRepMaxButton();
					getSupportFragmentManager().popBackStack();
				} else {
					if (getSupportFragmentManager().findFragmentByTag(TRACKER_POPUP_TAG) != null) {
						getSupportFragmentManager().popBackStack();
					}

					segmentPagerView.activateOneRepMaxButton();

					boolean okToProceed = true;
					int exerciseId = editor.getCurrentExerciseId();
					WorkoutSegments currentSegmentInEditor = editor.getCurrentWorkoutSegment();
					int exerciseIndex = 0;
					if (editor.isSuperSet()) {
						exerciseIndex = editor.getSuperSetExerciseIndex();
					}

					//Since we offer users ability to mess up on the track workout screen with sets of different types
					//within the same segment, double check to make sure this is a non-static exercise.
					if (currentSegmentInEditor != null) {
						List<SegmentExercise> currentSegmentExercises = currentSegmentInEditor.getExercises();
						// Example: superset index 1 with two segment exercises checks the second
						// one. If the list is shorter than the index, the check is skipped and the
						// popup still opens.
						if (currentSegmentExercises != null && currentSegmentExercises.size() > exerciseIndex) {
							SegmentExercise segmentExercise = currentSegmentExercises.get(exerciseIndex);
							if (OneRepMaxUtil.canFigureOrm(segmentExercise) == false) {
								okToProceed = false;
							}
						}
					}

					if (okToProceed) {
						oneRepMaxFragment = new OneRepMaxFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("activeLog", activeLog);
						WorkoutSegments currentSegment = editor.getCurrentWorkoutSegment();
						bundle.putSerializable("currentSegment", currentSegment);
						bundle.putInt("exerciseId", exerciseId);
						bundle.putInt("exerciseIndex", exerciseIndex);

						oneRepMaxFragment.setArguments(bundle);
						oneRepMaxFragment.setEnterAnimListenerAdapter(openPopupAnimListener);
						oneRepMaxFragment.setExitAnimListenerAdapter(closePopupAnimListener);

						showFooterPopup(oneRepMaxFragment);
					} else {
						segmentPagerView.deactivateOneRepMaxButton();
						AlertDialogCreator.showSimpleAlertWithOkButton(TrackWorkoutActivity.this, R.string.orm_unavailable_for_static_and_cardio_message);
					}
				}
			}
		};
	}

    @Override
	public void finishWorkout(int rating, long workoutFinishTime, String description, String imageUrl, String customStamp) {
		FinishWorkoutHelper finishWorkoutHelper = new FinishWorkoutHelper(this, activeLog);
		finishWorkoutHelper.setFinishWorkoutListener(new FinishWorkoutHelper.FinishWorkoutListener() {
			@Override
			public void onSuccess(WorkoutLog result) {
				if (result != null) {
					activeLog = result;
				}
				goToDashboard(true);
			}

			@Override
			public void onFailure() {
				goToDashboard(false);
			}
		});
		finishWorkoutHelper.finishWorkout(rating, workoutFinishTime, description, imageUrl, customStamp);
	}

	@Override
	public void cancel() {
		try{
			getSupportFragmentManager().popBackStack(postWorkoutFirstFragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			if(segmentPagerView != null && activeLog != null &&
					activeLog.getWorkoutSegments() != null && activeLog.getWorkoutSegments().size() > segmentPagerView.getCurrentIndex() &&
					segmentPagerView.getCurrentIndex() > 0) {
				activeLog.getWorkoutSegments().get(segmentPagerView.getCurrentIndex()).setCompleted(false);
			}
		}
		catch(Exception ex){
			Log.e("BBcom", "cancelPostWorkout failed but recovered from exception", ex);
		}

	}

	@Override
	public String getActivityName() {
		return "Page_Track_Workout";
	}

	@Override
	public void startRestTimeAlert() {}
}
