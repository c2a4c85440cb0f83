/*
 * Shows one workout log as a list made of a details header plus one row per workout segment, with
 * buttons to start a new workout copied from the log or to edit it. The log arrives either
 * directly through setWorkoutLog or setWorkoutLogHeader, or as an id that loadWorkoutLog fetches
 * through a loader using the api service taken from the host activity. Fetching is deferred to
 * loadOrUpdate, which runs when an entering animation ends or, when no animation ran, once the
 * landing activity reports a connection. The logComplete flag is set by the header and id setters
 * and cleared when a fetch starts, and it decides whether loadOrUpdate fetches again or only
 * redraws. The held log is kept across recreation through the saved instance state.
 */
package com.ralberex.mobile.fragment.workout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.adapter.WorkoutSegmentsAdapter;
import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;
import com.ralberex.mobile.controls.WorkoutLogDetailsHeader;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.fragment.exercise.ExerciseDetailsFragment;
import com.ralberex.mobile.loader.workout.WorkoutLogLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.workout.WorkoutStrategy;
import com.ralberex.mobile.ui.BBcomToast;

import java.io.Serializable;

public class WorkoutLogFragment extends WorkoutFragment implements View.OnClickListener, WorkoutSegmentsAdapter.WorkoutSegmentsAdapterListener {
    private BBcomApiService apiService;
    private WorkoutLogDetailsHeader header;
    private ListView listView;
    /**
     * Loader id for the single-log fetch; reusing it lets a later fetch restart the existing
     * loader instead of adding another.
     */
    private final int LOG_LOADER_ID = 20;
    private WorkoutLog workoutLog;
    private String workoutLogId;
    private LoaderManager.LoaderCallbacks<WorkoutLog> loadLogCallback;
    /**
     * Set when a transition animator is created; onResume then skips the connection listener, so
     * the fetch is left to the animation end.
     */
    boolean animating = false;
    private Button saveEditWorkoutButton;
    private Button trackWorkoutButton;
    /**
     * Must be set before the view is created; when false the edit and track buttons are hidden,
     * and the value is also passed to the loader.
     */
    private boolean currentUserData = true;
    /**
     * True while the held log is partial or only an id is known, so loadOrUpdate must fetch;
     * loadWorkoutLog clears it when a fetch starts.
     */
    private boolean logComplete = false;

    /**
     * Stores the strategy in the arguments bundle through the parent's helper, so it is restored
     * with the fragment.
     */
    public static WorkoutLogFragment getNewInstance(WorkoutStrategy strategy) {
        WorkoutLogFragment fragment = new WorkoutLogFragment();
        fragment.setArguments(addWorkoutStrategyToBundle(strategy));
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On any other host apiService stays null, and the loader is then created with null.
        if (activity instanceof UniversalNavActivity) {
            apiService = ((UniversalNavActivity)activity).getApiService();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no transition animation; returning null leaves animating false, so
        // onResume takes over the loading.
        if (nextAnim != 0) {
            Animator anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (anim != null) {
                animating = true;
                // Only entering transitions get the listener, so the fetch or redraw starts after
                // the animation has finished.
                if (enter) {
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            loadOrUpdate();
                        }
                    });
                }
            }
            return anim;
        } else
            return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.workout_log_details, null);
        listView = (ListView) layout.findViewById(android.R.id.list);

        saveEditWorkoutButton = layout.findViewById(R.id.saveToMyWorkoutsButton);
        // For the current user's data the edit and track buttons split the row equally with a
        // weight of 0.5 each; otherwise the edit button is removed.
        if (currentUserData) {
            saveEditWorkoutButton.setText(R.string.editWorkoutLog);
            saveEditWorkoutButton.setOnClickListener(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) saveEditWorkoutButton.getLayoutParams();
            params.weight = .5f;
            saveEditWorkoutButton.setLayoutParams(params);
        } else
            saveEditWorkoutButton.setVisibility(View.GONE);

        trackWorkoutButton = layout.findViewById(R.id.trackNowButton);
        // During onboarding the track button is hidden even for the user's own log.
        if (((getActivity() instanceof UniversalNavActivity) &&
                ((UniversalNavActivity) getActivity()).isOnboarding())) {
            trackWorkoutButton.setVisibility(View.GONE);
        } else if (currentUserData) {
            trackWorkoutButton.setOnClickListener(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) trackWorkoutButton.getLayoutParams();
            params.weight = .5f;
            trackWorkoutButton.setLayoutParams(params);
        } else
            trackWorkoutButton.setVisibility(View.GONE);

        // After recreation the saved log is restored and drawn at once, and the listener is
        // pointed at this new instance.
        if (savedInstanceState != null) {
            Serializable s = savedInstanceState.getSerializable("workoutLog");
            if (s != null && s instanceof WorkoutLog)
                workoutLog = (WorkoutLog) s;
            if (mListener != null)
                mListener.refreshFragmentReference(this);
            updateView();
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("workoutLog", workoutLog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after an animated entry animating is true and loading waits for
        // onAnimationEnd; otherwise the landing activity calls doThisOnceWhenConnected, which
        // refreshes apiService and loads.
        if (!animating) {
            Log.d("JAR", "Registering listener");
            if (getActivity() instanceof WorkoutLandingActivity) {
                ((WorkoutLandingActivity) getActivity()).registerConnectionListener(
                        new WorkoutLandingActivity.ConnectionListener() {

                            @Override
                            public void doThisOnceWhenConnected() {
                                Log.d("JAR", "Listener Called");
                                apiService = ((UniversalNavActivity) getActivity()).getApiService();
                                loadOrUpdate();
                            }
                        });
            }
        }
    }

    /**
     * Held log with logComplete false is only redrawn; held log marked partial is fetched by its
     * own id; no log but a non-empty id is fetched by that id; with neither, nothing happens.
     */
    private void loadOrUpdate(){
        if(workoutLog != null) {
            if(logComplete)
                loadWorkoutLog();
            else
                updateView();
        } else if(!TextUtils.isEmpty(workoutLogId)) {
            loadWorkoutLog();
        }
    }

    /**
     * Rebuilds the list on every call, removing the old header first so that repeated calls don't
     * stack headers.
     */
    public void updateView() {
        // Does nothing until a log is held and the fragment is attached.
        if (workoutLog != null && getActivity() != null) {
            if (header != null)
                listView.removeHeaderView(header);
            header = new WorkoutLogDetailsHeader(getActivity());
            if (((getActivity() instanceof UniversalNavActivity) &&
                    ((UniversalNavActivity) getActivity()).isOnboarding())) {
                header.findViewById(R.id.trackThisWorkoutButton).setVisibility(View.GONE);
            } else if (currentUserData)
                header.findViewById(R.id.trackThisWorkoutButton).setOnClickListener(this);
            else
                header.findViewById(R.id.trackWorkoutButtonContainer).setVisibility(View.GONE);

            listView.addHeaderView(header);

            header.setLogAndUpdateUi(workoutLog);
            listView.setAdapter(new WorkoutSegmentsAdapter(getActivity().getApplicationContext(),
                    workoutLog.getWorkoutSegments(), this));

            // The edit button shows only when the log's user id equals the active user, whatever
            // currentUserData says.
            if (saveEditWorkoutButton != null) {
                if (workoutLog.getUserId().longValue() == BBcomApplication.getActiveUserId())
                    saveEditWorkoutButton.setVisibility(View.VISIBLE);
                else
                    saveEditWorkoutButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getHeaderString() {
        return R.string.workoutLogTitle;
    }

    /**
     * A null log is ignored and the current one kept; logComplete is left unchanged, and the log
     * is drawn right away.
     */
    public void setWorkoutLog(WorkoutLog log) {
        if (log != null) {
            workoutLog = log;
            updateView();
        }
    }

    /**
     * Stores a partial log without drawing it; logComplete makes the next loadOrUpdate fetch the
     * full log by this log's id.
     */
    public void setWorkoutLogHeader(WorkoutLog log) {
        if(log != null) {
            workoutLog = log;
            logComplete = true;
        }
    }

    /**
     * If a log is also held, its id takes precedence over this one when loadWorkoutLog builds its
     * arguments.
     */
    public void setWorkoutLogId(String workoutLogId) {
        this.workoutLogId = workoutLogId;
        logComplete = true;
    }

    public void setCurrentUserData(boolean currentUserData) {
        this.currentUserData = currentUserData;
    }

    @Override
    public void onClick(View clicked) {
        switch (clicked.getId()) {
            case R.id.trackNowButton:
            case R.id.trackThisWorkoutButton: {
                if(workoutLog != null) {
                    // Tracking starts from a new log derived from the held one, with the active
                    // user's id supplied through the callback, and that copy goes to the
                    // pre-workout screen.
                    WorkoutLog copyWorkout = workoutLog.getNewLogFromLog(new WorkoutLog.CopyLogListener() {
                        @Override
                        public Long getLoggedInUserId() {
                            return BBcomApplication.getActiveUserId();
                        }
                    });

                    // The analytics event is sent only when performance sharing is allowed.
                    if (BBcomApplication.isAllowPerformanceSharing())
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HISTORY_TRACK);
                    mListener.launchPreWorkout(copyWorkout);
                }
                break;
            }
            case R.id.saveToMyWorkoutsButton: {
                mListener.launchEditWorkout(workoutLog);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onSegmentViewClicked(View v) {
        // Segment taps are ignored during onboarding.
        if (((getActivity() instanceof UniversalNavActivity) &&
                ((UniversalNavActivity) getActivity()).isOnboarding()))
            return;
        // With a listener, the whole log and the tapped segment's index go to the segment viewer;
        // without one, only the exercise's details open. Any exception, such as a view of another
        // type failing the cast, is logged and dropped.
        try {
            if (mListener != null)
                mListener.launchViewWorkoutSegment(workoutLog, ((CoreWorkoutExerciseListCell) v).getSegmentIndex());
            else
                showExerciseDetails(((CoreWorkoutExerciseListCell) v).getWorkoutExercise().getExerciseId());
        } catch (Exception e) {
            Log.e("BBcom", "Segment View Click Failed", e);
        }
    }

    private void showExerciseDetails(Integer exerciseId) {
        ExerciseDetailsFragment f = new ExerciseDetailsFragment();
        f.setExerciseId(exerciseId);

        // On other hosts the details fragment is created but never shown.
        if (getActivity() instanceof UniversalNavActivity)
            ((UniversalNavActivity) getActivity()).replaceCenterOverlayFragment(f, true);
    }

    private void loadWorkoutLog() {
        // Cleared first so that, once the fetched log arrives, a later loadOrUpdate only redraws
        // it instead of fetching again.
        logComplete = false;
        // The callbacks are built once and reused by every later fetch.
        if (loadLogCallback == null) {
            loadLogCallback = new LoaderManager.LoaderCallbacks<WorkoutLog>() {
                @Override
                public Loader<WorkoutLog> onCreateLoader(int loaderId, Bundle args) {
                    return new WorkoutLogLoader(getActivity(), apiService, args.getString("id"), currentUserData);
                }

                @Override
                public void onLoadFinished(Loader<WorkoutLog> loader, WorkoutLog data) {
                    // A null result keeps the previous log and view and only shows a failure
                    // toast.
                    if (data != null) {
                        workoutLog = data;
                        updateView();
                    } else {
                        BBcomToast.toastItBadNewsBrah(getActivity(), R.string.data_load_failed, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onLoaderReset(Loader<WorkoutLog> loader) {

                }
            };
        }
        Bundle args = new Bundle();
        // The held log's id wins over workoutLogId; with neither, no "id" is put and the loader
        // receives null.
        if(workoutLog != null)
            args.putString("id", workoutLog.getId());
        else if(!TextUtils.isEmpty(workoutLogId))
            args.putString("id", workoutLogId);

        LoaderManager lm = LoaderManager.getInstance(this);
        // initLoader on an existing loader would keep its old arguments, so later fetches restart
        // it to use the new id.
        if (lm.getLoader(LOG_LOADER_ID) == null) {
            lm.initLoader(LOG_LOADER_ID, args, loadLogCallback);
        } else {
            lm.restartLoader(LOG_LOADER_ID, args, loadLogCallback);
        }
    }
}
