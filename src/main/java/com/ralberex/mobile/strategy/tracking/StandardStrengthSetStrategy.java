package com.ralberex.mobile.strategy.tracking;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Strength strategy for standard sets. SetControllerFactory also returns it whenever the set type
 * is empty or unrecognised.
 */
public class StandardStrengthSetStrategy extends StrengthSetBaseStrategy {

	public StandardStrengthSetStrategy(ISegmentEditor screen) {
		super(screen);
	}

	@Override
	public WorkoutSets.SetTypes getCurrentSetType() {
		return WorkoutSets.SetTypes.STANDARD;
	}

    @Override
    public void convertExistingSet(ISegmentEditor screen) {

        // The analytics event is sent only when performance sharing is allowed.
        if (BBcomApplication.isAllowPerformanceSharing()) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SET_TYPE_STANDARD);
        }

        // snapshot the existing current exercise so we can use that as the starting point for weight time and reps
        WorkoutExercise ex = getCloneOfCurrentExerciseData(screen);

        // set the current status to false for persistence until completed
        ex.setCompleted(false);

        // reset the set completed flag as well
        screen.getSetData(screen.getActiveMainSet()).setCompleted(false);

        // check if we are in superset mode or not.
        screen.setCurrentExercise(ex);
        // Outside a superset, the set's exercise list is replaced by the clone alone and the type
        // is recorded as standard. Inside one, only the slot at the superset index is replaced and
        // the set type is left unchanged.
        if (!screen.isSuperSet()) {
            List<WorkoutExercise> exercises = new ArrayList<WorkoutExercise>();
            exercises.add(ex);
            screen.getSetData(screen.getActiveMainSet()).setExercises(exercises);
            screen.getSetData(screen.getActiveMainSet()).setSetType(WorkoutSets.SetTypes.STANDARD.getTypeString());
        } else {
            screen.getSetData(screen.getActiveMainSet()).getExercises().set(screen.getSuperSetExerciseIndex(), ex);
        }


        // clear any sub set views left over from an earlier mode
        if (screen.getDetsRow(screen.getActiveMainSet()).getSubSetContainer().getChildCount() > 0) {
            screen.getDetsRow(screen.getActiveMainSet()).getSubSetContainer().removeAllViews();
        }

        // reset UI changes.
        setUpUi(screen, true);
    }
}
