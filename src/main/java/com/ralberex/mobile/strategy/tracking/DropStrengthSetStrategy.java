/*
 * Keeps a drop set as one main-set exercise whose nested WorkoutSets lists the base set at index 0
 * and the drops after it. It fills the record section and each row from the drop chosen by the
 * active sub-set index. It saves weight and reps into that drop and creates the nested set when
 * there is none. A drop and its parent exercise are marked completed only once both weight and
 * reps are present. Deleting asks for confirmation and removes either the whole main set or a
 * single drop. Cleanup trims trailing drops that lack data, and an ordinary set can be converted
 * into this shape. Each lookup goes through getExercise, so the sub-set index only selects within
 * the nested list.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.ArrayList;
import java.util.List;

public class DropStrengthSetStrategy extends ComplexSetParent
{
    public DropStrengthSetStrategy(ISegmentEditor editor)
    {
        super(editor);
    }

    /**
     * The record section depends on the active sub-set. The base entry gets "save initial set" and
     * the secondary button is hidden. A drop that is not read-only gets "add drop" and the
     * secondary button is shown. A read-only drop keeps its current visibility.
     */
    protected void completeUiSetup(final ISegmentEditor editor, boolean setUpRecordSection)
    {
        if(setUpRecordSection)
        {
            editor.getSecondaryButton().setText(R.string.done_with_set);
            if(editor.getActiveSubSet() < 1)
            {
                editor.getPrimaryButton().setText(R.string.save_initial_set);
                editor.getSecondaryButton().setVisibility(View.GONE);
            }
            else if(!editor.isReadOnly())
            {

                editor.getPrimaryButton().setText(R.string.add_drop);
                editor.getSecondaryButton().setVisibility(View.VISIBLE);
                editor.getSecondaryButton().setBackgroundResource(R.drawable.bbcom_standard_button_state);
            }
            // The active sub-set index must be inside the drop list and the nested set must exist,
            // since nothing is checked before get.
            WorkoutExercise activeExercise = getCurrentExercise(editor).getWorkoutSet().getExercises().get(editor.getActiveSubSet());

            editor.getSetTypeButton().setText(R.string.drop_set);
            editor.getWeightTimeInput().setText(getWeightDisplayString(activeExercise, editor.isMetric()));
            editor.getWeightTimeInput().setHint(R.string.empty_string_dashes);
            editor.getWeightLabel_Record().setText(getWeightUnitString(editor));

            editor.getTargetReps().setText(getTargetRepsDisplayString(activeExercise));
            editor.getRepsInput().setText(getRepsDisplayString(activeExercise));
            editor.getRepsInput().setHint(R.string.empty_string_dashes);
        }

        shouldButtonsBeEnabled(editor);

        // Button state and the active row are refreshed even when the record section is skipped.
        setupRowUI(editor, editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()), editor.getActiveMainSet(), editor.getActiveSubSet());
    }

    /**
     * The index argument is the main set and pset is the drop position within it.
     */
    public void setupRowUI(ISegmentEditor editor, SetDataLayout setRow, int index, int pset)
    {
        if(setRow != null)
        {
            WorkoutExercise currentExercise;
            try
            {
                currentExercise = getExercise(editor, index, pset).getWorkoutSet().getExercises().get(pset);
            }
            catch(Exception ex)
            {
                // On a failed lookup a blank exercise stands in, so the row still renders with
                // empty values.
                currentExercise = new WorkoutExercise();
                Log.e("BBcom", "Drop Set setupRowUI failed to get its subset exercise");
            }

            // %02d pads the set number, so index 0 shows "01" and index 9 shows "10".
            setRow.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), index + 1 ));
            setRow.getWeightTimeDisplay().setText(getWeightDisplayString(currentExercise, editor.isMetric()));
            setRow.getWeightLabel().setText(getWeightUnitString(editor));
            setRow.getRepsDisplay().setText(getRepsDisplayString(currentExercise));
            setRow.getRepsLabel().setText(R.string.reps);
            setRow.getTargetLabel().setText(getTargetRepsDisplayString(currentExercise));
            // The base row and the drop rows use different listeners with different tag layouts:
            // {editor, index} against {index, pset, editor}. Each listener casts its own layout.
            // Example: pset 2 is labelled with the drop string followed by 2.
            if(pset < 1)
            {
                setRow.getTypeLabel().setText(R.string.drop_set);
                setRow.setOnClickListener(setRowListener);
                setRow.setTag(new Object[]{editor, index});
            }
            else
            {
                setRow.getTypeLabel().setText(String.format("%s %d", BBcomApplication.getContext().getString(R.string.drop), pset));
                setRow.setOnClickListener(subsetRowListener);
                setRow.setTag(new Object[]{index, pset, editor});
            }
            // The list may hold null entries, because the save methods repair null slots, and such
            // an entry shows as not completed.
            setRow.setRowElementVisibility(currentExercise == null ? false : currentExercise.hasBeenCompleted(),editor.isReadOnly(),editor.isOnlySet(),true,true);
            // The delete tag holds the editor and the {set, drop} pair that the delete listener
            // reads back.
            setRow.getDeleteClickable().setTag(new Object[]{editor, new int[]{index, pset}});
            setRow.getDeleteClickable().setOnClickListener(deleteListener);
        }
    }

    protected WorkoutExercise getCurrentExercise(ISegmentEditor editor)
    {
        return getExercise(editor, editor.getActiveMainSet(), editor.getActiveSubSet());
    }

    /**
     * Only the main set and the superset exercise index choose the result, while subsetnum appears
     * only in the log. The method returns null on any failure, so callers that chain on the result
     * land in their own catch blocks.
     */
    protected WorkoutExercise getExercise(ISegmentEditor editor, int setnum, int subsetnum)
    {
        try
        {
            return editor.getSetData(setnum).getExercises().get(editor.getSuperSetExerciseIndex());
        }
        catch(Exception ex)
        {
            Log.e("BBcom", "Drop Set failed to getExercise for " + setnum + " " + subsetnum);
            return null;
        }
    }

    @Override
    protected View.OnClickListener createDeleteListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ISegmentEditor editor = (ISegmentEditor)((Object[])v.getTag())[0];
                    final int[] setIndexes = (int[])((Object[])v.getTag())[1];
                    // Drop index 0 is the base set, so deleting it removes the whole main set. For
                    // a superset, an extra warning is appended to the message.
                    if(setIndexes[1] < 1)
                    {
                        //prompt, then delete the whole set
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(v.getContext(), R.style.DialogTheme));
                        String message = BBcomApplication.getContext().getString(R.string.confirm_base_set_delete_drop);

                        if(editor.isSuperSet())
                        {
                            message += "\n\n" + BBcomApplication.getContext().getString(R.string.confirm_delete_superset_addition);
                        }

                        final ISegmentEditor finalEditor = editor;
                        builder1.setMessage(message)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finalEditor.removeMainSetRow(setIndexes[0]);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    else
                    {
                        //prompt
                        //singular subset delete - just this one.  if it's not the last one, all the rest of the subsets go up 1
                        final ISegmentEditor finalEditor = editor;
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(v.getContext(), R.style.DialogTheme));
                        builder.setMessage(R.string.confirm_subset_delete_drop)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setCancelable(true)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // List.remove shifts every later drop down by one.
                                        // Example: removing drop 1 from [base, d1, d2] leaves d2
                                        // at index 1, and the row is removed even if the list was
                                        // too short.
                                        if(getExercise(finalEditor, setIndexes[0], setIndexes[1]).getWorkoutSet() != null){
                                            List<WorkoutExercise> exercises = getExercise(finalEditor, setIndexes[0], setIndexes[1]).getWorkoutSet().getExercises();
                                            if(exercises != null && exercises.size() > setIndexes[1])
                                            {
                                                exercises.remove(setIndexes[1]);
                                            }
                                        }
                                        finalEditor.removeSubSetRow(setIndexes[0], setIndexes[1]);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                catch(Exception ex)
                {
                    Log.e("BBcom", "Drop Set Delete Click failed", ex);
                }
            }
        };
    }

    /**
     * Walks back from the last drop and never reaches index 0. It removes each drop missing weight
     * or reps, along with its row, and lowers the active index each time. It stops at the first
     * full drop and marks that drop completed. Example: [base, full, weight only, empty] loses
     * indexes 3 and 2 and keeps 1.
     */
    public void cleanUpDanglingSubSets(ISegmentEditor editor)
    {
        if(getCurrentExercise(editor).getWorkoutSet() != null)
        {//cleanup all drops, setting completeness according to their values
            List<WorkoutExercise> exercises = getCurrentExercise(editor).getWorkoutSet().getExercises();
            for(int it = exercises.size() - 1; it > 0; it--)
            {
                if(exercises.get(it).getWeight() == null || exercises.get(it).getReps() == null)
                {
                    exercises.remove(it);
                    //need to delete the row
                    editor.removeSubSetRow(editor.getActiveMainSet(), it);
                    editor.setActiveSubSet(editor.getActiveSubSet()-1);
                }
                else
                {
                    exercises.get(it).setCompleted(true);
                    break;
                }
            }
            //if all drops culled, go back to last current saved drop so that the ui e.g. disable/enable buttons can happen.
            editor.makeSetActive(editor.getActiveMainSet(), exercises.size() - 1);
            if(exercises.size() > 0)
            {
                getCurrentExercise(editor).getWorkoutSet().setCompleted(true);
                editor.getSetData(editor.getActiveMainSet()).setCompleted(true);
            }
        }
    }

    /**
     * Validation runs first, but the drop entity is found or created whatever the result. An
     * invalid value therefore still builds the nested structure and returns false, leaving the
     * drop's weight unchanged.
     */
    public boolean saveInputWeightTime(ISegmentEditor editor)
    {
        Float value = validateInputWeightAndHandleDisplay(editor);
        WorkoutExercise drop;

        if(getCurrentExercise(editor).getWorkoutSet() != null)
        {
            List<WorkoutExercise> exercises = getCurrentExercise(editor).getWorkoutSet().getExercises();

            if(exercises != null)
            {
                // An active index in range reuses that entry. A null entry there is replaced by a
                // new drop in the same slot. An index out of range appends a new drop.
                if(editor.getActiveSubSet() > -1 && exercises.size() > editor.getActiveSubSet())
                {
                    drop = exercises.get(editor.getActiveSubSet());
                    if(drop == null)
                    {
                        drop = buildUpNewExercise(editor);
                        exercises.set(editor.getActiveSubSet(), drop);
                    }
                }
                else
                {
                    drop = buildUpNewExercise(editor);
                    exercises.add(drop);
                }
            }
            else
            {
                exercises = new ArrayList<>();
                drop = buildUpNewExercise(editor);
                exercises.add(drop);
                getCurrentExercise(editor).getWorkoutSet().setExercises(exercises);
            }
        }
        else
        {
            //no drop set yet: wrap the current exercise in a new one
            WorkoutSets parent = new WorkoutSets();
            parent.setSetType(WorkoutSets.SetTypes.DROP.getTypeString());
            List<WorkoutExercise> drops = new ArrayList<>();
            drop = buildUpNewExercise(editor);
            drops.add(drop);
            parent.setExercises(drops);
            getCurrentExercise(editor).setWorkoutSet(parent);
            if(!getCurrentExercise(editor).getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise"))
            {
                getCurrentExercise(editor).setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
            }
        }

        if(value == null)
        {
            return false;
        }
        drop.setWeight(value);// we should set regardless because they could be saving just weight (and perhaps the old data dropped a rep val or could be just an update of the weight)
        // The drop completes only if reps were already stored. Example: saving weight 100 with
        // reps null leaves both the drop and the current exercise not completed.
        if(drop.getReps() != null)
        {
            drop.setCompleted(true);
            getCurrentExercise(editor).setCompleted(true);
        }
        else
        {
            drop.setCompleted(false);
            getCurrentExercise(editor).setCompleted(false);
        }

        return true;
    }

    /**
     * The new drop carries the current exercise id but no weight or reps. Cleanup therefore
     * removes it unless it gets filled.
     */
    @Override
    protected WorkoutExercise buildUpNewExercise(ISegmentEditor editor)
    {
        WorkoutExercise exercise = new WorkoutExercise();
        exercise.setExerciseId(editor.getCurrentExercise().getExerciseId());
        exercise.setClassName("com.ralberex.api.entity.workout.WorkoutStrengthExercise");

        return exercise;
    }

    /**
     * Mirrors saveInputWeightTime with the same lookup and creation rules, but stores reps and
     * checks for weight instead.
     */
    public boolean saveInputReps(ISegmentEditor editor)
    {
        Integer value = validateInputRepsAndHandleDisplay(editor);
        WorkoutExercise drop;

        if(getCurrentExercise(editor).getWorkoutSet() != null)
        {
            List<WorkoutExercise> exercises = getCurrentExercise(editor).getWorkoutSet().getExercises();

            if(exercises != null)
            {
                if(editor.getActiveSubSet() > -1 && exercises.size() > editor.getActiveSubSet())
                {
                    drop = exercises.get(editor.getActiveSubSet());
                    if(drop == null)
                    {
                        drop = buildUpNewExercise(editor);
                        exercises.set(editor.getActiveSubSet(), drop);
                    }
                }
                else
                {
                    drop = buildUpNewExercise(editor);
                    exercises.add(drop);
                }
            }
            else
            {
                exercises = new ArrayList<>();
                drop = buildUpNewExercise(editor);
                exercises.add(drop);
                getCurrentExercise(editor).getWorkoutSet().setExercises(exercises);
            }
        }
        else
        {
            //no drop set yet: wrap the current exercise in a new one
            WorkoutSets parent = new WorkoutSets();
            parent.setSetType(WorkoutSets.SetTypes.DROP.getTypeString());
            List<WorkoutExercise> drops = new ArrayList<>();
            drop = buildUpNewExercise(editor);
            drops.add(drop);
            parent.setExercises(drops);
            getCurrentExercise(editor).setWorkoutSet(parent);
            if(!getCurrentExercise(editor).getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise"))
            {
                getCurrentExercise(editor).setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
            }
        }

        if(value == null)
        {
            return false;
        }
        drop.setReps(value);// we should set regardless because they could be saving just reps
        // Example: saving 8 reps on a drop that already has weight 50 marks it completed, along
        // with the current exercise.
        if(drop.getWeight() != null)
        {
            drop.setCompleted(true);
            getCurrentExercise(editor).setCompleted(true);
        }
        else
        {
            drop.setCompleted(false);
            getCurrentExercise(editor).setCompleted(false);
        }

        return true;
    }

    public WorkoutSets.SetTypes getCurrentSetType() {
        return WorkoutSets.SetTypes.DROP;
    }

    /**
     * Analytics is logged only when performance sharing is allowed.
     */
    public void convertExistingSet(ISegmentEditor editor){

        if(BBcomApplication.isAllowPerformanceSharing())
        {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SET_TYPE_DROP);
        }

        // The existing data becomes the base entry at index 0, reset to not completed, inside a
        // new DROP wrapper exercise.
        WorkoutExercise oldExercise = getCloneOfCurrentExerciseData(editor);
        oldExercise.setCompleted(false);

        WorkoutExercise newExercise = new WorkoutExercise();
        newExercise.setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
        newExercise.setExerciseId(oldExercise.getExerciseId());
        newExercise.setExerciseSource("CORE");

        WorkoutSets workoutSets = new WorkoutSets();
        workoutSets.setSetType(WorkoutSets.SetTypes.DROP.getTypeString());
        ArrayList<WorkoutExercise> exercises = new ArrayList<>();
        exercises.add(oldExercise);

        workoutSets.setExercises(exercises);

        newExercise.setWorkoutSet(workoutSets);

        WorkoutSets strengthSets = editor.getSetData(editor.getActiveMainSet());

        strengthSets.setCompleted(false);

        editor.setCurrentExercise(newExercise);

        // Outside a superset, the main set's exercise list is replaced by the wrapper alone and
        // the set type becomes DROP. In a superset, only the slot at the current superset index is
        // replaced and the set type is left as it was.
        if(!editor.isSuperSet())
        {
            List<WorkoutExercise> listRef = new ArrayList<>();
            listRef.add(newExercise);
            strengthSets.setExercises(listRef);
            strengthSets.setSetType(WorkoutSets.SetTypes.DROP.getTypeString());
        }
        else
        {
            strengthSets.getExercises().set(editor.getSuperSetExerciseIndex(),newExercise);
        }

        // The UI is rebuilt with the record section included, now reading from the wrapper.
        setUpUi(editor, true);
    }
}
