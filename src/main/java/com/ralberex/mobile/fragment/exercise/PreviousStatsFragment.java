/*
 * Shows a popup with a user's earlier results for one exercise. onAttach reads the host activity,
 * the metric preference and the exercise arguments, and onCreateView inflates the views and takes
 * the DAOs from the host listener. getData starts a loader that yields one WorkoutLog, turns it
 * into log ids for this exercise through ExerciseUtils, and passes them to PreviousStatsView, or
 * else shows an empty or offline message. PreviousStatsView then toggles the progress, stats and
 * no-history views through the PreviousStatsViewListener callbacks. getData must run after
 * onCreateView, because its callbacks touch the inflated views and previousWorkoutDao.
 */
package com.ralberex.mobile.fragment.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.tracking.PreviousStatsView;
import com.ralberex.mobile.data.dao.PreviousWorkoutDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.listeners.CommonStringListListener;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.loader.workout.SingleMostRecentWorkoutLoader;

import java.util.List;

public class PreviousStatsFragment extends BBComAnimatedPopupFragment implements View.OnClickListener, PreviousStatsView.PreviousStatsViewListener {

    public static final String TAG = "PreviousStatsFragment";
    public static final String EXERCISE_ID_ARG = "exerciseId";
    public static final String EXERCISE_NAME_ARG = "exerciseName";

    UniversalNavActivity activity;

    /**
     * A fixed loader id lets getData find a loader left over from an earlier call and lets
     * onLoadFinished ignore deliveries from any other loader.
     */
    private final int MOST_RECENT_WORKOUT_LOADER_ID = 892928;
    private WorkoutLogDao workoutLogDao;
    private PreviousWorkoutDao previousWorkoutDao;

    private PreviousStatsView previousStatsView;
    private View progressBar;
    private View noPreviousWorkouts;
    private TextView noHistoryForExercise;

    private PreviousStatsFragListener listener;
    private List<String> workoutLogsIds;
    private int exerciseId;
    private String exerciseName;
    private boolean isMetric;

    /**
     * Set by each getData call and cleared by the first matching delivery, so a loader that
     * delivers its result again, for example on reattach, is handled only once per request.
     */
    private boolean needToConsumeMostRecentLoad = false;

    public interface PreviousStatsFragListener extends TrackerPopupCloseListener {
        WorkoutLogDao getWorkoutLogDao();

        PreviousWorkoutDao getPreviousWorkoutDao();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast fails, the exception is only logged and activity stays null, and the
            // metric check below is skipped, so isMetric keeps its default of false.
            this.activity = (UniversalNavActivity) activity;

            // isMetric becomes true only when there is an active user whose unit of measure is
            // METRIC; a missing user or missing unit leaves it false.
            if (BBcomApplication.getActiveUser() != null
                    && BBcomApplication.getActiveUser().getUnitOfMeasure() != null
                    && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
                isMetric = true;
            }

        } catch (ClassCastException e) {
            e.printStackTrace();
        }


        if (activity instanceof PreviousStatsFragListener) {
            listener = (PreviousStatsFragListener) activity;
        }

        // When arguments are present they overwrite any values given through setExerciseId or
        // setExerciseName, with defaults of 0 and "" for missing keys.
        if (getArguments() != null) {
            exerciseId = getArguments().getInt(EXERCISE_ID_ARG, 0);
            exerciseName = getArguments().getString(EXERCISE_NAME_ARG, "");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with a null root, so its root layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_previous_stats, null);

        view.findViewById(android.R.id.closeButton).setOnClickListener(this);

        previousStatsView = (PreviousStatsView) view.findViewById(R.id.previous_stats);
        previousStatsView.setPreviousStatsViewListener(this);

        progressBar = view.findViewById(R.id.progress);
        noPreviousWorkouts = view.findViewById(R.id.no_previous_workouts);
        noHistoryForExercise = view.findViewById(R.id.no_history);

        // Set dao instances to the previous stats view if we received them from listener.
        if (this.workoutLogDao == null) {
            if (listener != null) {
                workoutLogDao = listener.getWorkoutLogDao();
                previousStatsView.setWorkoutLogDao(workoutLogDao);
            }
        } else {
            previousStatsView.setWorkoutLogDao(workoutLogDao);
        }
        // previousWorkoutDao is not given to the view; it is read only by the ExerciseUtils call
        // in onLoadFinished.
        if (this.previousWorkoutDao == null) {
            if (listener != null)
                previousWorkoutDao = listener.getPreviousWorkoutDao();
        }

        return view;
    }

    private LoaderManager.LoaderCallbacks<WorkoutLog> mostRecentWorkoutLoaderCallbacks;

    public void getData() {
        needToConsumeMostRecentLoad = true;
        if (mostRecentWorkoutLoaderCallbacks == null) {

            // The callbacks object is built lazily once and reused by later getData calls.
            mostRecentWorkoutLoaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutLog>() {
                @NonNull
                @Override
                public Loader<WorkoutLog> onCreateLoader(int id, @Nullable Bundle args) {
                    SingleMostRecentWorkoutLoader loader = new SingleMostRecentWorkoutLoader(activity, activity.getApiService());
                    // An active user id of 0 is treated as no user, and the loader is left without
                    // a user id.
                    if (BBcomApplication.getActiveUserId() != 0)
                        loader.setUserId(BBcomApplication.getActiveUserId());
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<WorkoutLog> loader, WorkoutLog workoutLog) {
                    if (loader.getId() == MOST_RECENT_WORKOUT_LOADER_ID && needToConsumeMostRecentLoad) {
                        //Consume the load
                        needToConsumeMostRecentLoad = false;

                        // A null result shows the offline-unavailable message in the no-history
                        // view instead of a list.
                        if (workoutLog == null) {
                            noHistoryForExercise.setText(R.string.previous_stats_unavailable_in_offline_mode);
                            noHistoryForExercise.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            ExerciseUtils.workoutLogsIds(previousWorkoutDao, workoutLog, exerciseId, new CommonStringListListener() {
                                @Override
                                public void handleResponseEntity(List<String> data) {
                                    workoutLogsIds = data;
                                    // A null or empty id list shows the no-previous-workouts view.
                                    // Otherwise the ids, exercise and unit choice go to the stats
                                    // view, which takes over loading.
                                    if (workoutLogsIds != null && workoutLogsIds.size() > 0) {
                                        previousStatsView.setLogIds(workoutLogsIds, exerciseId, exerciseName, isMetric);
                                    } else {
                                        displayNoPreviousWorkouts();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<WorkoutLog> loader) {
                }
            };
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<WorkoutLog> loader = loaderManager.getLoader(MOST_RECENT_WORKOUT_LOADER_ID);
        // An existing loader is reattached with initLoader, so its last result can be redelivered
        // and consumed under the flag set above. Without one, restartLoader creates a fresh
        // loader.
        if (loader != null) {
            loaderManager.initLoader(MOST_RECENT_WORKOUT_LOADER_ID, null, mostRecentWorkoutLoaderCallbacks);
        } else {
            loaderManager.restartLoader(MOST_RECENT_WORKOUT_LOADER_ID, null, mostRecentWorkoutLoaderCallbacks);
        }
    }

    /**
     * Unlike the show methods below, this has no null checks, so it relies on onCreateView having
     * run.
     */
    private void displayNoPreviousWorkouts() {
        progressBar.setVisibility(View.GONE);
        noPreviousWorkouts.setVisibility(View.VISIBLE);
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    @Override
    public void onClick(View view) {
        // The listener is told about the close before the back stack is popped, while the fragment
        // is still attached.
        if (view.getId() == android.R.id.closeButton) {
            if (listener != null) {
                listener.justClosed(this);
            }

            getParentFragmentManager().popBackStack();

        }
    }

    @Override
    public void showProgressBar(boolean show) {
        // The null checks make these callbacks harmless if the stats view calls them before or
        // after this fragment's views exist.
        if (progressBar != null) {
            if (show)
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreviousStatsView(boolean show) {
        if (previousStatsView != null) {
            if (show)
                previousStatsView.setVisibility(View.VISIBLE);
            else
                previousStatsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoHistory(boolean show) {
        if (noHistoryForExercise != null) {
            if (show)
                noHistoryForExercise.setVisibility(View.VISIBLE);
            else
                noHistoryForExercise.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeaderString() {
        return R.string.exerciseDatabase;
    }
}
