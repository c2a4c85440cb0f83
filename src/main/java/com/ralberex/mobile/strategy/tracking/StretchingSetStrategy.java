/*
 * Stretching variant of the time-based set strategy. It supplies the stretching label, and its row
 * display puts that label in the time slot next to the exercise's reps.
 */
package com.ralberex.mobile.strategy.tracking;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;

public class StretchingSetStrategy extends StretchingPlyoSetStrategy {
    public StretchingSetStrategy(ISegmentEditor segmentEditor) {
        super(segmentEditor);
    }

    @Override
    public void showWieghtTimeRepsInSetRow(ISegmentEditor segmentEditor, int position) {
        SetDataLayout dataLayout = segmentEditor.getSetRow(position);
        if (dataLayout != null) {
            // Looks up the main-set exercise at this position, using super set index 0.
            WorkoutExercise exercise = getExercise(segmentEditor, position, 0);
            boolean exerciseCompleted = (exercise.hasBeenCompleted()) ? true : false;
            // Completion, read-only and only-set state decide which parts of the row show.
            dataLayout.setRowElementVisibility(exerciseCompleted, segmentEditor.isReadOnly(),segmentEditor.isOnlySet(), false, true);
            // The time slot shows the set type label rather than the duration.
            dataLayout.getWeightTimeDisplay().setText(getTypeString());
            // Reps come from the exercise at position.
            dataLayout.getRepsDisplay().setText(getRepsDisplayString(exercise));
        }
    }

    @Override
    protected String getTypeString() {
        return BBcomApplication.getContext().getString(R.string.stretching_set);
    }
}
