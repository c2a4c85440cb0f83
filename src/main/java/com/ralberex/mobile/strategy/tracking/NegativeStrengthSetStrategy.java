/*
 * Tracks a negative set: the exercise being tracked wraps a set holding two strength sub-exercises
 * that are always written with the same weight and reps. completeUiSetup fills the record section
 * and then redraws the active set's history row through setupRowUI, which reads only the first
 * sub-exercise. saveInputWeightTime and saveInputReps each validate the input, make sure the
 * wrapper has two sub-exercises (creating or repairing them), write the value to both, and mark
 * completion once weight and reps are both present. convertExistingSet reshapes the current
 * exercise into this wrapper and rebuilds the UI.
 */
package com.ralberex.mobile.strategy.tracking;

import android.util.Log;
import android.view.View;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.data.entity.WorkoutSets.SetTypes;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.ArrayList;
import java.util.List;

public class NegativeStrengthSetStrategy extends StrengthSetBaseStrategy {

    public NegativeStrengthSetStrategy(SetStrategy.ISegmentEditor segmentEditor) {
        super(segmentEditor);
    }

    /**
     * The record-section widgets are refilled only when allSetTypesCommonUi is true; the button
     * check and the history-row refresh below run on every call.
     */
    @Override
    protected void completeUiSetup(SetStrategy.ISegmentEditor segmentEditor, boolean allSetTypesCommonUi) {
        if (allSetTypesCommonUi) {
            // BUTTONS
            segmentEditor.getPrimaryButton().setText(R.string.save_set);
            // A negative set is saved with the single primary button, so the secondary one is
            // hidden.
            segmentEditor.getSecondaryButton().setVisibility(View.GONE);

            // RECORD SECTION 
            segmentEditor.getWeightTimeInput().setText(getWeightDisplayString(segmentEditor.getCurrentExercise(), segmentEditor.isMetric()));
            // Empty weight or reps fields show the dashes hint instead of a value.
            segmentEditor.getWeightTimeInput().setHint(R.string.empty_string_dashes);
            segmentEditor.getWeightLabel_Record().setText(getWeightUnitString(segmentEditor));
            segmentEditor.getTargetReps().setText(getTargetRepsDisplayString(segmentEditor.getCurrentExercise()));
            segmentEditor.getRepsInput().setText(getRepsDisplayString(segmentEditor.getCurrentExercise()));
            segmentEditor.getRepsInput().setHint(R.string.empty_string_dashes);
            segmentEditor.getSetTypeButton().setText(R.string.negative_set);

            // Invalidate redraws the changed texts and requestLayout remeasures the segment, since
            // new texts can change widths.
            segmentEditor.getRecordSegment().invalidate();
            segmentEditor.getRecordSegment().requestLayout();
        }

        // Runs even when the common block above was skipped.
        shouldButtonsBeEnabled(segmentEditor);

        // PREVIOUS SETS
        setupRowUI(segmentEditor, segmentEditor.getSetRow(segmentEditor.getActiveMainSet()), segmentEditor.getActiveMainSet(), 0);

    }

    /**
     * Does nothing for a null row. Any exception while reading the set data is logged rather than
     * thrown, so the row may be left partly filled.
     */
    @Override
    public void setupRowUI(SetStrategy.ISegmentEditor segmentEditor, SetDataLayout setDataLayoutRow,
                           int setnum, int subsetnum) {
        if (setDataLayoutRow != null)
            try {
                //always use the first of the sub sets for display purposes.
                WorkoutExercise exercise = getExercise(segmentEditor, setnum, subsetnum).getWorkoutSet()
                        .getExercises().get(0);

                // setnum is zero-based, so the label shows it one-based and padded to two digits:
                // setnum 0 gives the set label followed by "01", and setnum 11 gives "12".
                setDataLayoutRow.getNumLabel().setText(String.format("%s %02d",
                                BBcomApplication.getContext().getString(R.string.set),
                                setnum + 1
                        )
                );

                setDataLayoutRow.getTypeLabel().setText(R.string.negative_set);

                setDataLayoutRow.getWeightTimeDisplay().setText(getWeightDisplayString(exercise, segmentEditor.isMetric()));
                setDataLayoutRow.getWeightLabel().setText(getWeightUnitString(segmentEditor));
                setDataLayoutRow.getRepsDisplay().setText(getRepsDisplayString(exercise));
                setDataLayoutRow.getRepsLabel().setText(R.string.reps);
                setDataLayoutRow.getTargetLabel().setText(getTargetRepsDisplayString(exercise));
            } catch (Exception ex) {
                Log.e("BBcom", "Negative Set Row #" + setnum + "failed to set up ui ", ex);
            }
    }

    /**
     * Validation runs first, but the two-sub-exercise structure is built or repaired even when the
     * value is invalid; in that case the method returns false without writing a weight.
     */
    @Override
    public boolean saveInputWeightTime(SetStrategy.ISegmentEditor segmentEditor) {
        Float weightValue = validateInputWeightAndHandleDisplay(segmentEditor);
        // A negative set holds two sub exercises that share the same values.
        WorkoutExercise negativeExercise1;
        WorkoutExercise negativeExercise2;

        // Three cases: the wrapper has a set with a list, a set with a null list, or no set at
        // all.
        if (segmentEditor.getCurrentExercise().getWorkoutSet() != null) {
            List<WorkoutExercise> negexercises = segmentEditor.getCurrentExercise().getWorkoutSet().getExercises();
            if (negexercises != null) {
                // A missing or null slot gets a fresh sub-exercise. Example: a list [A] keeps A as
                // the first entry and appends a new B, giving [A, B]; an empty list gets two new
                // entries.
                if (negexercises.size() > 0) {
                    negativeExercise1 = negexercises.get(0);
                    if (negativeExercise1 == null) {
                        negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                        negexercises.set(0, negativeExercise1);
                    }
                } else {
                    negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                    negexercises.add(negativeExercise1);
                }
                if (negexercises.size() > 1) {
                    negativeExercise2 = negexercises.get(1);
                    if (negativeExercise2 == null) {
                        negativeExercise2 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                        negexercises.set(1, negativeExercise2);
                    }
                } else {
                    negativeExercise2 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                    negexercises.add(negativeExercise2);

                }

            } else {
                // With no list, the second entry is a clone of the first, so both start identical.
                negexercises = new ArrayList<WorkoutExercise>();
                negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                negexercises.add(negativeExercise1);
                negativeExercise2 = negativeExercise1.clone();
                negexercises.add(negativeExercise2);
                // Here the new list is attached to the current exercise's own set.
                segmentEditor.getCurrentExercise().getWorkoutSet().setExercises(negexercises);
            }

        } else {
            // if there isn't a working WorkoutSet, set one up.
            WorkoutSets workoutSets = new WorkoutSets();
            // A newly built set is tagged as a negative set.
            workoutSets.setSetType(SetTypes.NEGATIVE.getTypeString());
            List<WorkoutExercise> negexercises = new ArrayList<WorkoutExercise>();
            negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
            negexercises.add(negativeExercise1);
            negativeExercise2 = negativeExercise1.clone();
            negexercises.add(negativeExercise2);
            workoutSets.setExercises(negexercises);
            segmentEditor.getCurrentExercise().setWorkoutSet(workoutSets);
            // The parent is given the set-exercise class name, the same one convertExistingSet
            // gives the wrapper.
            if (!segmentEditor.getCurrentExercise().getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise")) {
                segmentEditor.getCurrentExercise().setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
            }
        }
        // The structure above is kept even when validation fails; only the weight write and the
        // completion update are skipped.
        if(weightValue == null){
            return false;
        }
        negativeExercise1.setWeight(weightValue);
        negativeExercise2.setWeight(weightValue);


        // Completion needs reps already stored on the first sub-exercise, and the parent mirrors
        // it. Example: saving weight 100 with no reps leaves all three not completed; a later
        // saveInputReps of 8 sees the weight and marks all three completed.
        if (negativeExercise1.getReps() != null) {
            negativeExercise1.setCompleted(true);
            negativeExercise2.setCompleted(true);
            segmentEditor.getCurrentExercise().setCompleted(true);

        } else {
            negativeExercise1.setCompleted(false);
            negativeExercise2.setCompleted(false);
            segmentEditor.getCurrentExercise().setCompleted(false);

        }

        return true;
    }

    /**
     * Copies only the exercise id from the parent and tags the result as a strength exercise;
     * weight, reps and completion stay unset.
     */
    private WorkoutExercise buildUpNewExercise(WorkoutExercise workoutExercise) {
        WorkoutExercise newWorkoutExercise = new WorkoutExercise();
        newWorkoutExercise.setExerciseId(workoutExercise.getExerciseId());
        newWorkoutExercise.setClassName("com.ralberex.api.entity.workout.WorkoutStrengthExercise");
        return newWorkoutExercise;
    }

    /**
     * Same flow as saveInputWeightTime, with reps in place of weight.
     */
    @Override
    public boolean saveInputReps(SetStrategy.ISegmentEditor segmentEditor) {
        Integer repsValue = validateInputRepsAndHandleDisplay(segmentEditor);

        // A negative set holds two sub exercises that share the same values.
        WorkoutExercise negativeExercise1;
        WorkoutExercise negativeExercise2;

        if (segmentEditor.getCurrentExercise().getWorkoutSet() != null) {
            List<WorkoutExercise> negexercises = segmentEditor.getCurrentExercise().getWorkoutSet().getExercises();
            if (negexercises != null) {
                if (negexercises.size() > 0) {
                    negativeExercise1 = negexercises.get(0);
                    if (negativeExercise1 == null) {
                        negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                        negexercises.set(0, negativeExercise1);
                    }
                } else {
                    negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                    negexercises.add(negativeExercise1);
                }
                if (negexercises.size() > 1) {
                    negativeExercise2 = negexercises.get(1);
                    if (negativeExercise2 == null) {
                        negativeExercise2 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                        negexercises.set(1, negativeExercise2);
                    }
                } else {
                    negativeExercise2 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                    negexercises.add(negativeExercise2);

                }

            } else {
                negexercises = new ArrayList<WorkoutExercise>();
                negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
                negexercises.add(negativeExercise1);
                negativeExercise2 = negativeExercise1.clone();
                negexercises.add(negativeExercise2);
                // Unlike the weight path, the new list is attached through the active main set's
                // data, to the exercise at the superset index.
                segmentEditor.getSetData(segmentEditor.getActiveMainSet()).getExercises().get(segmentEditor.getSuperSetExerciseIndex()).getWorkoutSet().setExercises(negexercises);
            }

        } else {
            // if there isn't a working WorkoutSet, set one up.
            WorkoutSets workoutSets = new WorkoutSets();
            workoutSets.setSetType(SetTypes.NEGATIVE.getTypeString());
            List<WorkoutExercise> negexercises = new ArrayList<WorkoutExercise>();
            negativeExercise1 = buildUpNewExercise(segmentEditor.getCurrentExercise());
            negexercises.add(negativeExercise1);
            negativeExercise2 = negativeExercise1.clone();
            negexercises.add(negativeExercise2);
            workoutSets.setExercises(negexercises);
            segmentEditor.getCurrentExercise().setWorkoutSet(workoutSets);
            if (!segmentEditor.getCurrentExercise().getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise")) {
                segmentEditor.getCurrentExercise().setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
            }
        }
        // As with weight, an invalid value returns false after the structure has been built.
        if (repsValue == null) {
            return false;
        }
        negativeExercise1.setReps(repsValue);
        negativeExercise2.setReps(repsValue);
        // Completion needs a weight already stored on the first sub-exercise, so whichever of
        // weight and reps is saved second completes the set.
        if (negativeExercise1.getWeight() != null) {
            negativeExercise1.setCompleted(true);
            negativeExercise2.setCompleted(true);
            segmentEditor.getCurrentExercise().setCompleted(true);
        } else {
            negativeExercise1.setCompleted(false);
            negativeExercise2.setCompleted(false);
            segmentEditor.getCurrentExercise().setCompleted(false);
        }

        return true;
    }

    @Override
    public SetTypes getCurrentSetType() {
        return SetTypes.NEGATIVE;
    }

    @Override
    public void convertExistingSet(SetStrategy.ISegmentEditor segmentEditor) {

        // The analytics event is sent only when performance sharing is allowed.
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SET_TYPE_NEGATIVE);

        // Works on a clone of the current data, reset to not completed. It becomes the first
        // sub-exercise and a further clone becomes the second, so any existing weight and reps
        // carry into both.
        WorkoutExercise workoutExerciseToModify = getCloneOfCurrentExerciseData(segmentEditor);
        workoutExerciseToModify.setCompleted(false);
        WorkoutExercise workoutExercise = new WorkoutExercise();
        // The wrapper keeps the same exercise id, takes the set-exercise class name and the "CORE"
        // source, and holds no weight or reps itself.
        workoutExercise.setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
        workoutExercise.setExerciseId(workoutExerciseToModify.getExerciseId());
        workoutExercise.setExerciseSource("CORE");

        WorkoutSets strengthWorkoutSets = new WorkoutSets();
        strengthWorkoutSets.setSetType(SetTypes.NEGATIVE.getTypeString());

        List<WorkoutExercise> strengthExercises = new ArrayList<WorkoutExercise>();
        strengthExercises.add(workoutExerciseToModify);
        strengthExercises.add(workoutExerciseToModify.clone());

        strengthWorkoutSets.setExercises(strengthExercises);
        workoutExercise.setWorkoutSet(strengthWorkoutSets);

        // The wrapper becomes the current exercise before the set data is rewritten, so the save
        // methods find it.
        segmentEditor.setCurrentExercise(workoutExercise);

        // Converting always leaves the main set not completed.
        segmentEditor.getSetData(segmentEditor.getActiveMainSet()).setCompleted(false);

        // Outside a superset the main set's exercise list is replaced by the single wrapper and
        // the set is retagged as negative; inside one only the slot at the superset index is
        // replaced, leaving the other exercises and the set type as they were.
        if (!segmentEditor.isSuperSet()) {
            List<WorkoutExercise> exercises = new ArrayList<WorkoutExercise>();
            exercises.add(workoutExercise);
            segmentEditor.getSetData(segmentEditor.getActiveMainSet()).setExercises(exercises);
            segmentEditor.getSetData(segmentEditor.getActiveMainSet()).setSetType(SetTypes.NEGATIVE.getTypeString());
        }
        else
        {
            segmentEditor.getSetData(segmentEditor.getActiveMainSet()).getExercises().set(segmentEditor.getSuperSetExerciseIndex(),workoutExercise);
        }


        // Runs last, so the UI is built from the new wrapper and set data.
        setUpUi(segmentEditor, true);
    }
}
