/*
 * Runs the shared flow for a strength set that holds an ordered list of sub-sets inside one main
 * set, where index 0 is the base entry and later indexes are children. A subclass supplies
 * buildUpNewExercise and cleanUpDanglingSubSets, and this class wires them into three click
 * listeners. The record listener saves the inputs and moves to the next sub-set that is not
 * completed, or appends a new one. The secondary listener saves, trims and finishes the main set.
 * The sub-set row listener saves any pending input and switches the active row. Each listener
 * reads the editor from its view tag, so that tag must be set before a click.
 */
package com.ralberex.mobile.strategy.tracking;

import android.util.Log;
import android.view.View;

import com.ralberex.mobile.data.entity.WorkoutExercise;

import java.util.List;

//Drop sets are basically little sub sets of a parent strength type..
//A parent is a Strength Set; a child of a StrengthSet
public abstract class ComplexSetParent extends StandardStrengthSetStrategy
{
    /**
     * Listener for rows whose sub-set index is 1 or more. It is built once per strategy, and
     * subclasses attach it to those rows together with a tag of the form Object[]{set index,
     * sub-set index, editor}.
     */
    protected View.OnClickListener subsetRowListener;

    public ComplexSetParent(ISegmentEditor editor)
    {
        super(editor);
        // Built after the parent constructor has returned, so the field is only usable from this
        // point on.
        subsetRowListener = createSubSetRowListener();
    }

    /**
     * Weight/time is saved before reps. With the drop-set versions, the reps step then sees the
     * new weight and marks the drop completed. Both return values are ignored, and the trailing
     * incomplete sub-sets are then trimmed before the editor is told the exercise is done.
     */
    public void completeExercise(ISegmentEditor editor)
    {
        saveInputWeightTime(editor);
        saveInputReps(editor);
        cleanUpDanglingSubSets(editor);
        editor.doneWithExercise();
    }

    public abstract void cleanUpDanglingSubSets(ISegmentEditor editor);

    protected void disableButtons(ISegmentEditor editor)
    {
        // On a sub-set (index above 0) the primary button is disabled but the secondary stays
        // enabled, so the set can still be finished. The keyboard action listeners are removed so
        // the keyboard cannot record either. Index 0 keeps the standard behaviour.
        if(editor.getActiveSubSet() > 0)
        {
            if(editor.getPrimaryButton() != null && editor.getSecondaryButton() != null)
            {
                editor.getPrimaryButton().setEnabled(false);
                editor.getSecondaryButton().setEnabled(true);
            }

            if(editor.getWeightTimeInput() != null && editor.getRepsInput() != null)
            {
                editor.getWeightTimeInput().setOnEditorActionListener(null);
                editor.getRepsInput().setOnEditorActionListener(null);
            }

            editor.disableNextSet(editor.getActiveMainSet(), editor.getActiveSubSet());
        }
        else
        {
            super.disableButtons(editor);
        }
    }

    /**
     * Records the active sub-set and then advances.
     */
    protected View.OnClickListener createRecordOnClickListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ISegmentEditor editor = (ISegmentEditor)v.getTag();
                    editor.clearFocuses();

                    editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).setRowElementVisibility(true, false, editor.isOnlySet(),true,true);

                    // The && stops early, so if the reps fail to save the weight/time is never
                    // saved. The same order appears in the secondary listener.
                    if(saveInputReps(editor) && saveInputWeightTime(editor))
                    {
                        // The search starts just past the active entry and picks the first entry
                        // not yet completed. Example: active 1 in a list of 4 where index 2 is
                        // completed and index 3 is not gives 3. If nothing qualifies, the value
                        // stays at active + 1.
                        int runner = editor.getActiveSubSet() + 1;
                        List<WorkoutExercise> subsets = editor.getCurrentExercise().getWorkoutSet().getExercises();
                        if(subsets != null)
                        {
                            for(int subIt = runner; subIt < subsets.size(); subIt++)
                            {
                                if(!subsets.get(subIt).hasBeenCompleted())
                                {
                                    runner = subIt;
                                    break;
                                }
                            }
                        }

                        // A false result from makeSetActive leads to building the next sub-set. An
                        // entry is appended only when the list is too short. Example: active 0 in
                        // a list of size 1 gives runner 1, and since 1 <= 1 a new sub-set is
                        // added, its row is inserted after index 0, and activation is tried again.
                        if(!editor.makeSetActive(editor.getActiveMainSet(), runner))
                        {
                            if(subsets != null && subsets.size() <= runner)
                            {
                                WorkoutExercise newSubSet = buildUpNewExercise(editor);
                                subsets.add(newSubSet);
                            }

                            editor.getCurrentExercise().getWorkoutSet().setCompleted(true);
                            editor.insertSubSetRow(editor.getActiveMainSet(), runner - 1);
                            editor.makeSetActive(editor.getActiveMainSet(), runner);
                        }
                    }
                }
                catch(Exception ex)
                {
                    // Any exception is logged and the click is dropped, leaving the editor as it
                    // was.
                    Log.e("BBcom", "Complex Set Parent Record Click failed", ex);
                }
            }
        };
    }

    /**
     * Finishes the whole main set from whichever sub-set is active.
     */
    protected View.OnClickListener createSecondaryButtonListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ISegmentEditor editor = (ISegmentEditor)v.getTag();

                    editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).setRowElementVisibility(true, false, editor.isOnlySet(),true,true);

                    if(saveInputReps(editor) && saveInputWeightTime(editor))
                    {
                        cleanUpDanglingSubSets(editor);
                        editor.handleMainSetDone();
                    }
                    else if(editor.getActiveSubSet() > 0)
                    {
                        // this could mean that they clicked add-drop last; so cleanup the last drop and make the set active, then finish it.
                        cleanUpDanglingSubSets(editor);
                        // The cleanup may have lowered the active sub-set index, so the index is
                        // read again here before re-activating.
                        editor.makeSetActive(editor.getActiveMainSet(), editor.getActiveSubSet());
                        editor.handleMainSetDone();
                    }
                }
                catch(Exception ex)
                {
                    Log.e("BBcom", "Complex Set Parent Secondary Click failed", ex);
                }
            }
        };
    }

    private View.OnClickListener createSubSetRowListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The tag layout must be Object[]{set index, sub-set index, editor}, or the
                    // casts throw and the click is only logged.
                    Object[] args = (Object[])v.getTag();
                    int setnum = (Integer)args[0];
                    int subsetnum = (Integer)args[1];
                    ISegmentEditor editor = (ISegmentEditor) args[2];
                    editor.clearFocuses();
                    boolean shouldRefresh = false;

                    if(!editor.isReadOnly())
                    {
                        // The single & runs both saves even when the first one fails. When
                        // shouldSave is false, neither save runs.
                        if(shouldSave(editor) && (saveInputReps(editor) & saveInputWeightTime(editor)))
                        {
                            editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).setRowElementVisibility(true,false, editor.isOnlySet(),true,true);
                            editor.saveChangesBetweenSets();
                        }

                        // A row becomes active only if it or the sub-set before it is completed.
                        // Example: clicking drop 3 while drop 2 is completed switches to it, even
                        // if drop 3 is still empty.
                        shouldRefresh = editor.getSetData(setnum,subsetnum).hasBeenCompleted() || editor.getSetData(setnum,subsetnum-1).hasBeenCompleted();
                    }
                    else
                    {
                        shouldRefresh = true;
                    }

                    if(shouldRefresh)
                    {
                        // For a superset, the move keeps the current exercise index within the
                        // superset. Otherwise the old position is passed along with the new one.
                        if(editor.isSuperSet())
                        {
                            editor.makeSuperSetExerciseActive(setnum, subsetnum, editor.getSuperSetExerciseIndex());
                        }
                        else
                        {
                            editor.makeSetActive(setnum, subsetnum, editor.getActiveMainSet(), editor.getActiveSubSet());
                        }
                    }
                }
                catch(Exception ex)
                {
                    Log.e("BBcom", "Sub Set Row Click failed", ex);
                }
            }
        };
    }

    /**
     * Creates a blank sub-set entity, used whenever a sub-set has to be appended or a null slot
     * filled.
     */
    protected abstract WorkoutExercise buildUpNewExercise(ISegmentEditor editor);
}
