/*
 * Base fragment for workout screens, holding the host as a WorkoutFragmentListener and a
 * WorkoutStrategy that subclasses read through getWorkoutStrategy. The strategy travels in an
 * arguments bundle built by addWorkoutStrategyToBundle. onCreate reads it from the arguments first
 * and from saved state only when there are no arguments, and onSaveInstanceState writes it back.
 * The nested interface lists the navigation and data callbacks that workout screens call on their
 * host.
 */
package com.ralberex.mobile.fragment.workout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.strategy.workout.WorkoutStrategy;

public class WorkoutFragment extends BBcomContentFragment {

    private static final String KEY_WORKOUT_STRATEGY = "key_workout_strategy";
    protected WorkoutFragmentListener mListener;
    private WorkoutStrategy mWorkoutStrategy;
    protected Context context;

    /**
     * Returns a new bundle holding only the strategy under KEY_WORKOUT_STRATEGY; onCreate reads it
     * back when the bundle is set as the fragment's arguments.
     */
    protected static Bundle addWorkoutStrategyToBundle(WorkoutStrategy workoutStrategy) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_WORKOUT_STRATEGY, workoutStrategy);
        return bundle;
    }

    /**
     * Callbacks the host activity implements; the template list and members tabs call
     * transitionToWorkoutTemplateDetailsWithTemplate through it.
     */
    public interface WorkoutFragmentListener {
        void transitionToBayg();

        void transitionToWorkoutHistory();

        void transitionToSavedTemplates();

        void transitionToWorkoutLogWithLog(WorkoutLog workoutLog);

        void transitionToWorkoutTemplateDetailsWithTemplate(WorkoutTemplate workoutTemplate, final Long userId, boolean transitionToSave);

        void launchEditWorkout(WorkoutLog workoutLog);

        void launchPreWorkout(WorkoutLog workoutLog);

        void launchViewWorkoutSegment(WorkoutLog workoutLog, int startSegmentPosition);

        void saveTemplate(WorkoutTemplate workoutTemplate);

        Exercise getExerciseByID(long exerciseID);

        void refreshFragmentReference(Fragment fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener leaves mListener null, since the cast
        // failure is caught; context is set either way.
        try {
            mListener = (WorkoutFragmentListener) activity;
        } catch (ClassCastException e) {
            // Host activity does not implement the listener
        }
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist, saved state is not read, even if the arguments lack the strategy
        // key.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_WORKOUT_STRATEGY)) {
                mWorkoutStrategy = (WorkoutStrategy) getArguments().getSerializable(KEY_WORKOUT_STRATEGY);
            }
        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_WORKOUT_STRATEGY)) {
                mWorkoutStrategy = (WorkoutStrategy) savedInstanceState.getSerializable(KEY_WORKOUT_STRATEGY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // A null strategy is not written, so nothing is saved under the key for fragments that
        // have no strategy.
        if (mWorkoutStrategy != null) {
            savedInstanceState.putSerializable(KEY_WORKOUT_STRATEGY, mWorkoutStrategy);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    public WorkoutStrategy getWorkoutStrategy() {
        return mWorkoutStrategy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated here. The superclass decides the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
