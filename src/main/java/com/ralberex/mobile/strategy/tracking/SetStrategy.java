/*
 * Drives the record section and the set rows of a workout tracking screen for one set type, and
 * subclasses fill in the abstract hooks for saving input, building rows and converting sets. The
 * constructor builds one set of shared listeners. setUpUi then attaches them to the views an
 * ISegmentEditor supplies and stores that editor in each view's tag, so any listener can recover
 * it when it fires. Entered weight or time and reps go through the subclass save methods, and
 * after that the completion flags on the current exercise and the active main set are set. The
 * last values entered for each exercise are kept in preferences and used to prefill the inputs
 * later. The record and complete buttons, and the keyboard record action, stay enabled only while
 * both inputs hold text.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.controls.tracking.SetDetailsRow;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.utils.PreferencesHelper;

import java.util.List;
import java.util.Locale;

/*
 * An abstract class for handling the different set types.
 *
 */
public abstract class SetStrategy {

    /**
     * Contract through which a strategy reaches the tracking screen. It exposes the record-section
     * views, the set rows, the active main and sub set positions and the set data, and it accepts
     * commands such as activating a set, changing the set type, or finishing the exercise. This
     * class keeps no field holding an editor; each listener casts the tag of the view that fired
     * back to this type.
     */
    public static interface ISegmentEditor {
        void hideKeyboard();
        void clearFocuses();

        //launches the dialogs that are used in workouts
        //such as a dialog to add sub-sets or to change the set type
        void launchAdditionalDetails(WorkoutExercise exData, AdditionalTrackingSetStrategy.AdditionalSetType setType);
        void launchChangeSetType(WorkoutSets.SetTypes currentType);

        void removeMainSetRow(final int position);
        void insertSubSetRow(final int mainSetNum, final int startingSubSetNum);
        void removeSubSetRow(final int mainSetNum, final int subSetToRemove);
        void makeSuperSetExerciseActive(final int mainSetNum, final int subSetNum, final int superSetExIndex);
        boolean makeSetActive(final int mainSetNum, final int subSetNum);
        void setActiveSubSet(final int newSubSet);
        void makeSetActive(final int mainSetNum, final int subSetNum, final int mainRowPosition, final int subRowPosition);
        void setRestTimeForSpecificSet(final int restTime, final int mainSetNum);

        void handleMainSetDone();
        void disableNextSet(final int mainSetNum, final int subSetNum);
        void enableNextSet(final int mainSetNum, final int subSetNum);

        void updateSetStrategy();
        void saveChangesBetweenSets();

        //exercise accessors/setters
        void setCurrentExercise(WorkoutExercise exercise);
        void doneWithExercise();

        boolean isAdded();
        Activity getActivity();
        FragmentManager getFragmentManager();

        SetDetailsRow getDetsRow(int pos);

        Button getSetTypeButton();
        BBcomEditText getWeightTimeInput();
        BBcomEditText getRepsInput();
        View getRestPauseDialogLauncher();
        View getTimePickerLauncher();
        TextView getSetInputX();

        Button getPrimaryButton();
        Button getSecondaryButton();
        ViewGroup getRecordSegment();

        TextView getRecordSegmentExerciseNameDisplay();
        TextView getExtraSetNumDisplay();
        TextView getAdditionalDetailsBug();
        TextView getWeightLabel_Record();
        TextView getTargetReps();
        TextView getRepsLabel_Record();

        SetDataLayout getSetRow(int pos);
        SetDataLayout getSetRow(int mainSetPos, int subSetPos);
        int getActiveMainSet();
        int getActiveSubSet();
        List<WorkoutSets> getWorkoutSets();
        int getSegmentNum();
        WorkoutExercise getCurrentExercise();

        boolean isSuperSet();
        boolean isMetric();
        boolean isReadOnly();
        boolean isOnlySet();
        boolean isTracking();

        WorkoutSets getSetData(int mainSetPos);
        WorkoutExercise getSetData(int mainSetPos, int subSetPos);

        WorkoutSegments getCurrentWorkoutSegment();
        String getCurrentExerciseName();
        String getSuperSetExerciseName();
        int getCurrentExerciseId();
        int getSuperSetExerciseIndex();
        public SetStrategy getSetStrategy();

    }

    /**
     * These listeners are created once per strategy in the constructor and attached to whatever
     * editor's views setUpUi receives. They therefore have to read the editor from the view tag,
     * not from strategy state.
     */
    protected View.OnFocusChangeListener repsInputListener;
    protected View.OnFocusChangeListener weightTimeInputListener;
    protected View.OnClickListener deleteListener;
    protected View.OnClickListener setRowListener;
    protected View.OnClickListener button1Listener;
    protected View.OnClickListener button2Listener;

    protected View.OnClickListener setTypeListener;
    protected TextView.OnEditorActionListener recordListener;

    /**
     * Set to true when the matching input gains focus and never cleared in this class;
     * wasRepsOrWeightTimeInputTouched reads both flags together.
     */
    private boolean repsInputTouched;
    private boolean weightTimeInputTouched;

    /**
     * initialize runs before any listener exists, and every create method called here except the
     * two private ones can be overridden. A subclass override therefore runs before that
     * subclass's own field initializers, so it must not depend on them.
     */
    public SetStrategy(ISegmentEditor editor) {
        initialize(editor);

        deleteListener = createDeleteListener();
        button1Listener = createRecordOnClickListener();
        button2Listener = createSecondaryButtonListener();

        repsInputListener  = createRepsInputOnFocusChangedListener();
        weightTimeInputListener = createWeightTimeInputOnFocusChangedListener();
        setTypeListener = createSetTypeListener();

        recordListener = createInputEditorActionListener();
        setRowListener = createMainSetRowListener();
    }

    /**
     * Points the editor at the exercise of its active main set. That exercise is null whenever
     * getExercise fails.
     */
    public void initialize(ISegmentEditor editor) {
        WorkoutExercise exercise = getCurrentExercise(editor);
        editor.setCurrentExercise(exercise);
    }

    /**
     * Returns a string resource id rather than text, so callers pass it to setText(int) or
     * getString.
     */
    protected int getWeightUnitString(ISegmentEditor editor) {
        if(editor.isMetric()) {
            return R.string.kilos_spelled_out;
        }else{
            return R.string.pounds_spelled_out;
        }
    }

    protected WorkoutExercise getCurrentExercise(ISegmentEditor editor) {
        return getExercise(editor, editor.getActiveMainSet(), editor.getActiveSubSet());
    }

    /**
     * Picks the entry at the editor's super set exercise index from the main set's exercise list.
     * Any exception, such as a null set, a null list or an index past the end, is swallowed and
     * null is returned, so callers must handle null.
     */
    protected WorkoutExercise getExercise(ISegmentEditor editor, int mainSetNum, int subSetNum) {
        try{
            return editor.getSetData(mainSetNum).getExercises().get(editor.getSuperSetExerciseIndex());
        }catch(Exception ex) {

        }
        return null;
    }

    /**
     * The wiring below runs only when setUpRecordSection is true, but completeUiSetup always runs,
     * so the subclass hook sees both cases.
     */
    public final void setUpUi(ISegmentEditor editor, final boolean setUpRecordSection) {
        if(setUpRecordSection) {
            Log.d("JAR", "Setting up record section with editor " + editor.toString());

            if(editor.isSuperSet()) {
                editor.getRecordSegmentExerciseNameDisplay().setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(editor.getSuperSetExerciseName())) {
                    editor.getRecordSegmentExerciseNameDisplay().setText(editor.getSuperSetExerciseName());
                }
            }else{
                editor.getRecordSegmentExerciseNameDisplay().setVisibility(View.GONE);
            }

            // Each view's tag is set to the editor before its listener is attached, because the
            // shared listeners cast getTag() back to ISegmentEditor; without the tag every click
            // would fail into the catch and only be logged.
            editor.getSetTypeButton().setTag(editor);
            editor.getSetTypeButton().setOnClickListener(setTypeListener);

            editor.getWeightTimeInput().setTag(editor);
            editor.getWeightTimeInput().setOnFocusChangeListener(weightTimeInputListener);
            // Existing watchers are removed first so repeated setUpUi calls do not stack several
            // watchers on the same input.
            editor.getWeightTimeInput().clearTextChangedListeners();
            editor.getWeightTimeInput().addTextChangedListener(createWeightTimeTextChangedListener(editor.getWeightTimeInput()));
            // Installs the shared WeightInputFilter. For super sets, resetRecordSegment further
            // down replaces it with a plain 6-character LengthFilter.
            editor.getWeightTimeInput().setFilters(createWeightInputFilters());

            editor.getRestPauseDialogLauncher().setVisibility(View.GONE);
            editor.getSetInputX().setVisibility(View.VISIBLE);

            editor.getRepsInput().setTag(editor);
            editor.getRepsInput().setOnFocusChangeListener(repsInputListener);
            editor.getRepsInput().clearTextChangedListeners();
            editor.getRepsInput().addTextChangedListener(createRepsTextChangedListener(editor.getRepsInput()));
            editor.clearFocuses();

            editor.getTimePickerLauncher().setVisibility(View.GONE);

            editor.getPrimaryButton().setTag(editor);
            editor.getPrimaryButton().setOnClickListener(button1Listener);

            editor.getSecondaryButton().setTag(editor);
            editor.getSecondaryButton().setOnClickListener(button2Listener);

            // Read-only mode runs after the listeners are wired and undoes them: it removes the
            // set type handler, disables both inputs and hides both action buttons.
            if(editor.isReadOnly()) {
                editor.getSetTypeButton().setOnClickListener(null);
                editor.getSetTypeButton().setEnabled(false);
                editor.getWeightTimeInput().setEnabled(false);
                editor.getRepsInput().setEnabled(false);
                editor.getPrimaryButton().setVisibility(View.GONE);
                editor.getSecondaryButton().setVisibility(View.GONE);
            }
            resetRecordSegment(editor);
        }

        completeUiSetup(editor, setUpRecordSection);

        if(setUpRecordSection) {
            // getSetRow can return null here, so the mask is only hidden when the active main
            // set's row exists.
            if(editor.getSetRow(editor.getActiveMainSet()) != null) {
                editor.getSetRow(editor.getActiveMainSet()).getInactiveMask().setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener createSetTypeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the set type picker with this strategy's current type; any failure,
                    // such as a tag that is not an editor, is only logged.
                    ISegmentEditor editor = (ISegmentEditor)view.getTag();
                    editor.launchChangeSetType(getCurrentSetType());
                } catch (Exception ex) {
                    Log.e("BBcom", "SetType Click Failed", ex);
                }
            }
        };
    }

    protected abstract void completeUiSetup(ISegmentEditor editor, boolean setUpRecordSection);
    protected abstract View.OnClickListener createDeleteListener();

    protected TextWatcher createWeightTimeTextChangedListener(EditText text) {
        WeightTextWatcher watcher = new WeightTextWatcher();
        watcher.setTextInput(text);
        return watcher;
    }

    /**
     * Creates one WeightInputFilter per strategy on first use and reuses it, though each call
     * returns a new array.
     */
    protected InputFilter[] createWeightInputFilters() {
        if(weightInputFilter == null) {
            weightInputFilter = new WeightInputFilter();
        }
        return new InputFilter[]{weightInputFilter};
    }

    protected TextWatcher createRepsTextChangedListener(EditText text) {
        RepsTextWatcher watcher = new RepsTextWatcher();
        watcher.setTextInput(text);
        return watcher;
    }

    protected WeightInputFilter weightInputFilter;
    /**
     * Limits the length of the weight text and allows one decimal point, with one digit after it
     * when typing at the end. Returning src accepts the edit, returning "" rejects it, and
     * returning a prefix of src keeps only that prefix. Lengths are measured as dspan.length() +
     * end, where end is an index into src.
     */
    class WeightInputFilter implements InputFilter{
        private final int decLength = 6; // max. total length when the text contains a decimal point
        private final int intLength = 4; // max. total length when the text has no decimal point

        WeightInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dspan, int dstart, int dend) {

            //cursor is at the start of the text
            if(dstart == 0) {
                //if . is in the string
                int decimal = dspan.toString().indexOf('.');
                // An edit at position 0 only checks length. For "123" with no point, inserting "9"
                // gives 3 + 1 = 4, which is allowed; on "1234" it gives 5 > 4 and is rejected.
                // With a point present the limit is 6.
                if(decimal > -1) {
                    if(dspan.length() + end > decLength) {
                        return "";
                    }else{
                        return src;
                    }
                }else {
                    if(dspan.length() + end > intLength) {
                        return "";
                    }else{
                        return src;
                    }
                }
            }
            else if(dstart == dspan.length()) {
                // Appending at the end of text with no point yet: a lone "." is always accepted,
                // so "12" becomes "12.". A longer src that starts with "." is cut to just "." as
                // long as the current text plus two characters fits in six.
                int decimal = dspan.toString().indexOf('.');
                if(decimal == -1) {
                    if(src.length() > 0 && src.subSequence(0, 1).equals(".")) {
                        if(src.length() == 1) {
                            return src;
                        }else{
                            if(dspan.length() + 2 > decLength) {
                                return "";
                            }
                            return src.subSequence(0, 1);
                        }
                    }
                    else {
                        // Digits appended to text without a point obey the 4-character limit, so
                        // typing "5" after "1234" is rejected.
                        if(dspan.length() + end > intLength) {
                            return "";
                        }else{
                            return src;
                        }
                    }
                }
                else if(decimal == (dspan.length() - 1) && src.length() > 0) { //if . is in the string and the last char of text
                    return src.subSequence(0, 1);
                }
                else{
                    // A point that is not the last character means a decimal digit already follows
                    // it, so any further append at the end is rejected: typing "0" after "12.5"
                    // leaves "12.5".
                    return "";
                }
            }
            else { //if cursor is in the middle
                // In the middle of the text, a "." is accepted only when inserted just before the
                // last character. For "125" with the cursor at 2 this gives "12.5"; a "." anywhere
                // else in the middle is rejected.
                if(src.toString().equals(".")) {
                  if(dstart == (dspan.length() - 1)) {
                      return src;
                  }
                    else{
                      return "";
                  }
                }

                // Any other middle insertion uses the same length limits as an edit at the start.
                int decimal = dspan.toString().indexOf('.');
                //if . is in the string
                if(decimal > -1) {
                    if(dspan.length() + end > decLength) {
                        return "";
                    }else{
                        return src;
                    }
                }else {
                    if(dspan.length() + end > intLength) {
                        return "";
                    }else{
                        return src;
                    }
                }
            }
        }
    }


    public abstract boolean saveInputWeightTime(ISegmentEditor editor);
    public abstract boolean saveInputReps(ISegmentEditor editor);

    /**
     * Expects the row view's tag to be an Object[] holding the editor at index 0 and the tapped
     * main set position, as an Integer, at index 1; any other tag ends in the catch.
     */
    private View.OnClickListener createMainSetRowListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Object[] values = (Object[]) view.getTag();
                    ISegmentEditor editor = (ISegmentEditor) values[0];
                    editor.clearFocuses();
                    int setPosition = (Integer) values[1];
                    boolean failed = false;

                    if (!editor.isReadOnly()) {
                        // Pending input is saved only when either field has text. The
                        // non-short-circuit & runs both saveInputReps and saveInputWeightTime even
                        // when the first returns false, and the row is updated and changes
                        // persisted only when both succeed.
                        if (shouldSave(editor) && saveInputReps(editor) & saveInputWeightTime(editor)) {
                            editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).setRowElementVisibility(true, false, editor.isOnlySet(), true, true);
                            editor.saveChangesBetweenSets();
                        }

                        //we're not allowing tapping to change the set unless they are done the previous set
                        if (editor.getSetData(setPosition).hasBeenCompleted() == false && (setPosition <= 0 || editor.getSetData(setPosition - 1).hasBeenCompleted() == false)) {
                            failed = true;
                        }
                    }

                    if (!failed) {
                        int currentPosition = editor.getActiveMainSet();

                        // When the set being left is completed and its rest view is hidden, the
                        // view is shown and the rest time is taken from the set's first exercise,
                        // with a null rest treated as 0.
                        if(editor.getSetData(currentPosition).hasBeenCompleted()) {
                            View restView =  editor.getDetsRow(currentPosition).getRestView();
                            if(restView.getVisibility() != View.VISIBLE)
                            {
                                restView.setVisibility(View.VISIBLE);
                                //only updating the rest time when the rest view wasn't already showing
                                WorkoutExercise exercise = editor.getSetData(currentPosition).getExercises().get(0);
                                Integer rest = exercise.getRest();
                                if(rest == null) {
                                    rest = 0;
                                }
                                editor.setRestTimeForSpecificSet(rest, currentPosition);
                            }
                        }
                        // Super sets stay on the current super set exercise index. Other sets
                        // activate sub set 0 of the tapped set and pass along the previous main
                        // and sub positions.
                        if (editor.isSuperSet()) {
                            editor.makeSuperSetExerciseActive(setPosition, 0, editor.getSuperSetExerciseIndex());
                        } else {
                            editor.makeSetActive(setPosition, 0, currentPosition, editor.getActiveSubSet());
                        }
                    }
                } catch(Exception ex) {
                    Log.e("BBcom", "Main Set Row Click failed", ex);
                }
            }
        };
    }

    protected View.OnClickListener createRecordOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ISegmentEditor editor = (ISegmentEditor)v.getTag();
                    // && saves reps only after the weight or time save succeeds. Only when both
                    // succeed is the row updated and handleMainSetDone called; the completed flags
                    // on the current exercise and the active main set are set after that call
                    // returns.
                    if ((saveInputWeightTime(editor)) && (saveInputReps(editor))) {
                        editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).setRowElementVisibility(true, false, editor.isOnlySet(), true, true);
                        editor.handleMainSetDone();
                        //complete the exercise and set
                        editor.getCurrentExercise().setCompleted(true);
                        editor.getSetData(editor.getActiveMainSet()).setCompleted(true);
                    }
                } catch (Exception ex) {
                    Log.e("BBcom", "Primary Button Click Failed", ex);
                }
            }
        };
    }


    protected View.OnClickListener createSecondaryButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ISegmentEditor editor = (ISegmentEditor)v.getTag();
                    // The secondary button finishes the whole exercise through completeExercise.
                    completeExercise(editor);
                } catch (Exception ex) {
                    Log.e("BBcom", "Secondary Button Click Failed", ex);
                }
            }
        };
    }

    public abstract void convertExistingSet(ISegmentEditor editor);

    /**
     * Saves the same way as the record button and marks completion only if both saves succeed, but
     * it calls doneWithExercise even when a save fails.
     */
    public void completeExercise(ISegmentEditor editor) {
        //completing the exercise should save the weight and reps like normal
        //just like if they hit record and then complete
        if (saveInputWeightTime(editor) && saveInputReps(editor)) {
            editor.getCurrentExercise().setCompleted(true);
            editor.getSetData(editor.getActiveMainSet()).setCompleted(true);
        }
        editor.doneWithExercise();
    }

    protected String getWeightString(float inputWeight){
        // Formats to one decimal place in the default locale and drops a trailing ".0": 12.0 gives
        // "12", 12.5 stays "12.5", and 0 or 0.04 become "0" and then "", so the field shows empty
        // instead of zero.
        String weightString = String.format(Locale.getDefault(), "%.1f", inputWeight);
        if (weightString.contains(".0")){
            weightString = weightString.substring(0, (weightString.length()-2));
        }
        if(weightString.equals("0")) {
            weightString = "";
        }
        return weightString;
    }

    protected String getRepsDisplayString(WorkoutExercise thisExercise) {
        // A null exercise, null reps or the value -1 all display as an empty string.
        if (thisExercise != null && thisExercise.getReps() != null && thisExercise.getReps().intValue() != -1) {
            return thisExercise.getReps().toString();
        }
        return "";
    }

    protected String getTargetRepsDisplayString(WorkoutExercise exData) {
        // If neither from nor to is set, the label shows reps, with -1 shown as the to-failure
        // text and null as n/a. Otherwise it shows from and to joined by " - ", each -1 becoming
        // the to-failure text. For from 8 and to 12, the prefix is followed by " 8", " - " and "
        // 12". A null exercise yields the prefix alone.
        StringBuilder targetDisplayString = new StringBuilder(BBcomApplication.context.getString(R.string.target_colon_space));

        if (exData != null) {
            Integer from = exData.getRepsFrom();
            Integer to = exData.getRepsTo();

            if (from == null && to == null) {
                if (exData.getReps() != null) {
                    if (exData.getReps() == -1){
                        targetDisplayString.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
                    }
                    else{
                        targetDisplayString.append(" ").append(exData.getReps());
                    }
                } else {
                    targetDisplayString.append(" ").append(BBcomApplication.context.getString(R.string.n_a));
                }
            }
            else {
                if (from != null) {
                    if (from == -1){
                        targetDisplayString.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
                    }
                    else{
                        targetDisplayString.append(" ").append(from);
                    }

                    if (to != null) {
                        targetDisplayString.append(" - ");
                    }
                }

                if (to != null) {
                    if (to == -1) {
                        targetDisplayString.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
                    } else {
                        targetDisplayString.append(" ").append(to);
                    }
                }
            }
        }
        return targetDisplayString.toString();
    }

    protected WorkoutExercise getCloneOfCurrentExerciseData(ISegmentEditor editor){
        // Clones the active main set's exercise at the super set exercise index. If that exercise
        // has a WorkoutSets attached, it clones that set's first exercise instead. A new empty
        // WorkoutExercise is returned when either list is null or empty, and an index past the end
        // throws.
        List<WorkoutExercise> exData = editor.getSetData(editor.getActiveMainSet()).getExercises();
        //when there is no exercises, use the constructor
        if (exData != null && exData.size() > 0) {
            //handle super
            WorkoutExercise exercise = exData.get(editor.getSuperSetExerciseIndex());

            WorkoutSets set = exercise.getWorkoutSet();
            if (set == null){
                //regular
                return exercise.clone();
            }
            else {
                //super set
                List<WorkoutExercise> exercises = set.getExercises();
                if (exercises != null && exercises.size() > 0) {
                    //get the first one
                    return exercises.get(0).clone();
                }
            }
        }
        return new WorkoutExercise();
    }

    protected void shouldButtonsBeEnabled(ISegmentEditor editor) {
        // Buttons are enabled only when both inputs hold text; if either is empty they are
        // disabled. A null editor changes nothing.
        if (editor != null) {
            if (editor.getWeightTimeInput().getText().length() == 0 || editor.getRepsInput().getText().length() == 0) {
                disableButtons(editor);
            } else {
                enableButtons(editor);
            }
        }
    }

    /**
     * Besides disabling both buttons, this removes the editor action listener so the keyboard
     * action on either input cannot record a set, and it asks the editor to disable the next set.
     */
    protected void disableButtons(ISegmentEditor editor) {
        if (editor.getPrimaryButton() != null && editor.getSecondaryButton() != null) {
            editor.getPrimaryButton().setEnabled(false);
            editor.getSecondaryButton().setEnabled(false);
        }

        if (editor.getWeightTimeInput() != null && editor.getRepsInput() != null) {
            editor.getWeightTimeInput().setOnEditorActionListener(null);
            editor.getRepsInput().setOnEditorActionListener(null);
        }

        editor.disableNextSet(editor.getActiveMainSet(), editor.getActiveSubSet());
    }

    /**
     * Reverses disableButtons. Attaching recordListener lets the keyboard action on either input
     * record the set.
     */
    protected void enableButtons(ISegmentEditor editor) {
        if (editor.getPrimaryButton() != null && editor.getSecondaryButton() != null) {
            editor.getPrimaryButton().setEnabled(true);
            editor.getSecondaryButton().setEnabled(true);
        }

        if (editor.getWeightTimeInput() != null && editor.getRepsInput() != null) {
            editor.getWeightTimeInput().setOnEditorActionListener(recordListener);
            editor.getRepsInput().setOnEditorActionListener(recordListener);
        }

        editor.enableNextSet(editor.getActiveMainSet(), editor.getActiveSubSet());
    }

    private TextView.OnEditorActionListener createInputEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                try {
                    // Routes the keyboard action into the primary button's click, so it follows
                    // the same save path. It returns true to consume the action and false only
                    // when something threw.
                    ISegmentEditor editor = (ISegmentEditor)view.getTag();
                    if (editor.getPrimaryButton() != null) {
                        editor.getPrimaryButton().performClick();
                    }
                } catch (Exception ex) {
                    Log.e("BBcom", "Set Strategy hitRecord:onEditorAction failed", ex);
                    return false;
                }
                return true;
            }
        };
    }

    public abstract void setupRowUI(ISegmentEditor editor, SetDataLayout setRow, int mainSetNum, int subSetNum);
    public abstract void showWieghtTimeRepsInSetRow(ISegmentEditor editor, int mainSetNum);

    /**
     * Only super sets change here. The weight, rest-pause launcher, reps and time picker widths
     * get one scaled dimension; the weight filter becomes a 6-character LengthFilter and the reps
     * filter a 3-character one; both labels are shown and the additional details view is hidden.
     * Nothing changes when the application context is null.
     */
    private void resetRecordSegment(ISegmentEditor editor) {
        //make sure everything in the record section is showing for super sets
        if(editor.isSuperSet()) {
            if (BBcomApplication.getContext() != null) {
                int pixelSize = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_85_pixels)).intValue();
                editor.getWeightTimeInput().getLayoutParams().width = pixelSize;
                editor.getWeightTimeInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                editor.getWeightTimeInput().setVisibility(View.VISIBLE);
                editor.getWeightLabel_Record().setVisibility(View.VISIBLE);
                editor.getWeightLabel_Record().setText(getWeightUnitString(editor));

                editor.getRestPauseDialogLauncher().getLayoutParams().width = pixelSize;

                editor.getSetInputX().setText("X");

                editor.getRepsInput().getLayoutParams().width = pixelSize;
                editor.getRepsInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                editor.getRepsLabel_Record().setVisibility(View.VISIBLE);
                editor.getRepsLabel_Record().setText(R.string.reps);

                editor.getAdditionalDetailsBug().setVisibility(View.GONE);

                editor.getTimePickerLauncher().getLayoutParams().width = pixelSize;
            }
        }
    }

    public abstract WorkoutSets.SetTypes getCurrentSetType();

    // Methods handling the persistence of recent input to the
    // preferences are located below.

    protected BBcomEditText getWeightTimeInputFromEditor(ISegmentEditor editor){
        return editor.getWeightTimeInput();
    }

    protected BBcomEditText getRepsInputFromEditor(ISegmentEditor editor){
        return editor.getRepsInput();
    }

    /**
     * Prefills the inputs from values stored per exercise, keyed by the current exercise name, and
     * never overwrites text that is already present.
     */
    public void loadRecentHistoryIfNeeded(ISegmentEditor editor)
    {
        Context ctx = editor.getWeightTimeInput().getContext();
        String exName = editor.getCurrentExerciseName();

        BBcomEditText repsInput = getRepsInputFromEditor(editor);
        //only fill in the reps when a previous value exists and the input is empty
        if (PreferencesHelper.hasLastEnteredRep(ctx, exName) && repsInput != null && TextUtils.isEmpty(repsInput.getText().toString())) {
            setTextIgnoringFilters(repsInput, PreferencesHelper.getLastEnteredRep(ctx, exName));
        }

        BBcomEditText weightTimeInput = getWeightTimeInputFromEditor(editor);
        if (weightTimeInput != null) {
            String currentText = weightTimeInput.getText().toString();
            String hint = weightTimeInput.getHint().toString();
            String defaultText = null;
            // The input's hint decides which value to load: a hint containing ":" loads the stored
            // time, and any other hint loads the stored weight. A null hint would throw at
            // toString above.
            if (isTimeString(hint)) {
                if (PreferencesHelper.hasLastEnteredRepTime(ctx, exName)) {
                    defaultText = PreferencesHelper.getLastEnteredRepTime(ctx, exName);
                }
            } else {
                if (PreferencesHelper.hasLastEnteredRepWeight(ctx, exName)) {
                    defaultText = PreferencesHelper.getLastEnteredRepWeight(ctx, exName);
                }
            }
            if(TextUtils.isEmpty(currentText) && defaultText != null) {
                setTextIgnoringFilters(weightTimeInput, defaultText);
            }
        }

        // Button state is recomputed because the prefill may have just filled both inputs.
        shouldButtonsBeEnabled(editor);
    }

    /**
     * Filters are removed during setText so stored text is not cut by them. With WeightInputFilter
     * on an empty field, setting "100.5" gives 0 + 5 > 4 with no point in the old text, so it
     * would be rejected. The original filters are put back afterwards.
     */
    private void setTextIgnoringFilters(EditText editText, String text) {
        InputFilter[] filters = editText.getFilters();
        editText.setFilters(new InputFilter[]{});
        editText.setText(text);
        editText.setFilters(filters);
    }

    public void saveToRecentHistory(ISegmentEditor editor)
    {
        Context ctx = editor.getWeightTimeInput().getContext();
        String exName = editor.getCurrentExerciseName();

        // Values are stored only when at least one input has text and the exercise name is not
        // empty, so an empty reps field can still be stored as an empty string. Weight text
        // containing ":" is stored as a time and anything else as a weight.
        if (shouldSave(editor) && !TextUtils.isEmpty(exName)) {
            BBcomEditText repsInput = getRepsInputFromEditor(editor);
            if(repsInput != null) {
                PreferencesHelper.setLastEnteredRep(ctx, repsInput.getText().toString(), exName);
            }

            BBcomEditText weightTimeInput = getWeightTimeInputFromEditor(editor);
            if(weightTimeInput != null) {
                String text = weightTimeInput.getText().toString();
                if (isTimeString(text)) {
                    PreferencesHelper.setLastEnteredRepTime(ctx, text, exName);
                } else {
                    PreferencesHelper.setLastEnteredRepWeight(ctx, text, exName);
                }
            }
        }
    }

    private boolean isTimeString(String text) {
        return !TextUtils.isEmpty(text) && text.contains(":");
    }

    public boolean shouldSave(ISegmentEditor editor){
        String weightTimeString = editor.getWeightTimeInput().getText().toString();
        String repsString = editor.getRepsInput().getText().toString();
        // True when either input has text, so a set with only reps or only a weight still counts
        // as worth saving.
        return !TextUtils.isEmpty(weightTimeString) || !TextUtils.isEmpty(repsString);
    }

    // Below are the listeners for the editable fields in the record section

    // First are the listeners for when a user focuses onto or away from
    // an input in the record section
    protected View.OnFocusChangeListener createWeightTimeInputOnFocusChangedListener(){
        // Losing focus saves the weight or time through the subclass. Gaining focus marks the
        // field touched and empties it, so any prefilled or earlier text is discarded as soon as
        // the field is focused.
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    ISegmentEditor editor = (ISegmentEditor)view.getTag();
                    saveInputWeightTime(editor);
                } else {
                    if(view instanceof EditText){
                        weightTimeInputTouched = true;
                        //clear the edit text if not null to make it blank
                        if(((EditText) view).getText().toString() != null)
                        {
                            ((EditText)view).setText("");
                        }
                    }
                }
            }
        };
    }

    /**
     * Same behaviour for reps: losing focus saves through saveInputReps, and gaining focus marks
     * the field touched and clears its text.
     */
    protected View.OnFocusChangeListener createRepsInputOnFocusChangedListener(){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    ISegmentEditor editor = (ISegmentEditor)view.getTag();
                    saveInputReps(editor);
                } else {
                    repsInputTouched = true;
                    if(view instanceof EditText){
                        if(((EditText) view).getText().toString() != null)
                        {
                            ((EditText)view).setText("");
                        }
                    }
                }
            }
        };
    }

    /**
     * True once either input has gained focus on this strategy instance, since neither flag is
     * reset here.
     */
    public boolean wasRepsOrWeightTimeInputTouched(){
        return repsInputTouched || weightTimeInputTouched;
    }

    /**
     * Recomputes button state after every edit, using the editor found in the input's tag that
     * setUpUi set; errors such as a missing tag are logged and not thrown.
     */
    class RepsTextWatcher implements TextWatcher {
        EditText textInput = null;

        public void setTextInput(EditText txt) {
            textInput = txt;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                shouldButtonsBeEnabled((ISegmentEditor) textInput.getTag());
            } catch (Exception ex) {
                Log.e("BBcom", "Reps Text Watcher failed to change button enabled state", ex);
            }
        }
    }

    /**
     * Same as RepsTextWatcher but attached to the weight or time input, so an edit in either field
     * updates button state.
     */
    class WeightTextWatcher implements TextWatcher {
        EditText textInput = null;

        public void setTextInput(EditText txt) {
            textInput = txt;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                shouldButtonsBeEnabled((ISegmentEditor) textInput.getTag());
            } catch (Exception ex) {
                Log.e("BBcom", "Weight Text Watcher failed to change button enabled state", ex);
            }
        }
    }


}
