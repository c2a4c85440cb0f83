/*
 * Drives the tracking screen for time-based sets. It lays out the record section and each set row
 * with a duration field where weight would be, and turns the typed or picked time into seconds
 * stored on the current exercise. Setup enters through completeUiSetup and setupRowUI, which
 * attach listeners that find their editor and set index through view tags. The record button saves
 * time and then reps, and marks the set completed only when both succeed. The launcher opens a
 * time picker seeded from hh:mm:ss text, writes the chosen time back, re-saves it and refreshes
 * the buttons. Subclasses supply only the type label.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

/**
 * Represents common logic between PlyoSet and StretchingSet design, both being time based sets
 */
public abstract class StretchingPlyoSetStrategy extends SetStrategy {

    /**
     * Built once per strategy and attached to each editor's launcher; the clicked view's tag holds
     * the editor, so one instance can serve every editor it is attached to.
     */
    private View.OnClickListener restPauseLauncherListener;

    public StretchingPlyoSetStrategy(ISegmentEditor segmentEditor) {
        super(segmentEditor);
        // Created once here, so repeated completeUiSetup calls reattach the same listener instead
        // of building new ones.
        this.restPauseLauncherListener = createRestPauseLauncherListener();
    }

    // In this method we setup segment specific record ui
    @Override
    protected void completeUiSetup(ISegmentEditor segmentEditor, boolean setupCurrentRecordSection) {
        // When false, only the active set row below is refreshed and the record section keeps its
        // current state.
        if (setupCurrentRecordSection) {
            // native type text
            segmentEditor.getSetTypeButton().setText(getTypeString());
            // The type button is left inert because these sets can't change type, and
            // convertExistingSet throws if it is reached.
            segmentEditor.getSetTypeButton().setOnClickListener(null);
            segmentEditor.getSetTypeButton().setClickable(false);

            // getDimension returns float pixels, and intValue truncates them, so 115.7 becomes
            // 115.
            int timeAndRepSectionWithInputWidth = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_115_pixels)).intValue();
            segmentEditor.getWeightTimeInput().getLayoutParams().width = timeAndRepSectionWithInputWidth;
            // Eight characters is exactly "hh:mm:ss", such as "01:30:00"; longer text is cut off
            // by the filter.
            segmentEditor.getWeightTimeInput().setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) }); // max length of hh:mm:ss
            segmentEditor.getWeightTimeInput().invalidate();
            segmentEditor.getWeightTimeInput().setHint(BBcomApplication.getContext().getString(R.string.time_empty_dashes));
            // getTimeDisplayString gives "" when no duration is stored, so the dashes hint shows
            // instead.
            segmentEditor.getWeightTimeInput().setText(getTimeDisplayString(segmentEditor.getCurrentExercise()));
            int timeAndRepSectionWidth = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_65_pixels)).intValue();
            segmentEditor.getRepsInput().getLayoutParams().width = timeAndRepSectionWidth;
            segmentEditor.getRepsInput().invalidate();
            segmentEditor.getRepsInput().setText(getRepsDisplayString(segmentEditor.getCurrentExercise()));

            // In read-only mode the launcher is neither shown nor wired, so the picker can't be
            // opened.
            if (!segmentEditor.isReadOnly()) {
                segmentEditor.getRestPauseDialogLauncher().getLayoutParams().width = timeAndRepSectionWidth;
                segmentEditor.getRestPauseDialogLauncher().setVisibility(View.VISIBLE);
                // The shared listener reads the editor back from this tag.
                segmentEditor.getRestPauseDialogLauncher().setTag(segmentEditor);
                segmentEditor.getRestPauseDialogLauncher().setOnClickListener(restPauseLauncherListener);
            }

            segmentEditor.getWeightLabel_Record().setText(R.string.plyo_stretching_time_label);
            segmentEditor.getSetInputX().setText(R.string.empty);
            // INVISIBLE keeps the separator's space, so the time and reps columns stay aligned.
            segmentEditor.getSetInputX().setVisibility(View.INVISIBLE);
            segmentEditor.getTargetReps().setText(getTargetRepsDisplayString(segmentEditor.getCurrentExercise()));
            segmentEditor.getRepsInput().setText(getRepsDisplayString(segmentEditor.getCurrentExercise()));

            // record section buttons
            segmentEditor.getPrimaryButton().setText(R.string.save_set);
            // Time-based sets offer only the single save action.
            segmentEditor.getSecondaryButton().setVisibility(View.GONE);
            // The initial enabled state depends only on whether the time text is empty.
            shouldButtonsBeEnabled(segmentEditor);
        }
        // update the set table row
        setupRowUI(segmentEditor, segmentEditor.getSetRow(segmentEditor.getActiveMainSet()), segmentEditor.getActiveMainSet(), 0);
    }

    @Override
    public void setupRowUI(ISegmentEditor segmentEditor, SetDataLayout setDataLayout, int activeMainSet, int activeSuperSet) {
        // getSetRow can return null for a row that doesn't exist; nothing is drawn then.
        if (setDataLayout != null) {
            WorkoutExercise activeExercise = getExercise(segmentEditor, activeMainSet, activeSuperSet);
            // activeMainSet is zero-based and the label is one-based and padded to two digits, so
            // index 2 gives the set label followed by "03".
            setDataLayout.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), activeMainSet + 1));
            setDataLayout.getTypeLabel().setText(getTypeString());
            int timeAndRepSectionWithInputWidth = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_95_pixels)).intValue();
            setDataLayout.getWeightTimeDisplay().getLayoutParams().width = timeAndRepSectionWithInputWidth;
            setDataLayout.getWeightTimeDisplay().setText(getTimeDisplayString(activeExercise));
            setDataLayout.getWeightLabel().setText(R.string.plyo_stretching_time_label);
            setDataLayout.getXBetweenWeightAndReps().setVisibility(View.INVISIBLE); // this still takes space
            setDataLayout.getXBetweenWeightAndReps().setText(R.string.empty);
            int timeAndRepSectionWidth = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_35_pixels)).intValue();
            setDataLayout.getRepsDisplay().getLayoutParams().width = timeAndRepSectionWidth;
            setDataLayout.getRepsDisplay().setText(getRepsDisplayString(activeExercise));
            setDataLayout.getTargetLabel().setText(getTargetTimeString(activeExercise));

            // The delete listener reads slot 0 as the editor and slot 1 as the boxed set index, so
            // this layout must match createDeleteListener.
            setDataLayout.getDeleteClickable().setTag(new Object[]{segmentEditor, activeMainSet});
            setDataLayout.getDeleteClickable().setOnClickListener(deleteListener);
            // Completion, read-only and only-set state decide which parts of the row show.
            setDataLayout.setRowElementVisibility(activeExercise.hasBeenCompleted(), segmentEditor.isReadOnly(), segmentEditor.isOnlySet(), true, true);
            setDataLayout.setOnClickListener(setRowListener);
            // The row's own click listener reads the same two-slot tag as the delete control.
            setDataLayout.setTag(new Object[]{segmentEditor, activeMainSet});// handle when set row click
        }
    }

    /**
     * Builds the target label from the range fields first. If both range ends are null, it uses
     * the single duration or the n/a text. With from=30 and to=60, it appends a space, formatted
     * 30, " - " and formatted 60. With only to=60, it appends a space and formatted 60.
     */
    protected String getTargetTimeString(WorkoutExercise exercise) {
        StringBuilder stringBuilder = new StringBuilder(BBcomApplication.getContext().getString(R.string.target_colon));
        Integer from = exercise.getDurationFrom();
        Integer to = exercise.getDurationTo();
        if(from == null && to == null) {
            if (exercise.getDuration() != null) {
                stringBuilder.append(" ").append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(exercise.getDuration()));
            } else {
                stringBuilder.append(" ").append(BBcomApplication.getContext().getString(R.string.n_a));
            }
        }else {
            if (from != null) {
                stringBuilder.append(" ").append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(from));
                if (to != null) {
                    stringBuilder.append(" - ");
                }
            }
            if (to != null) {
                // A leading space is added only when from is null, because otherwise " - " already
                // separates the values.
                stringBuilder.append(from == null ? " " : "").append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(to));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected View.OnFocusChangeListener createWeightTimeInputOnFocusChangedListener() {
        return super.createWeightTimeInputOnFocusChangedListener();
    }

    @Override
    protected View.OnFocusChangeListener createRepsInputOnFocusChangedListener() {
        return super.createRepsInputOnFocusChangedListener();
    }

    @Override
    protected View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // confirmation dialog shown at delete event
                    final ISegmentEditor segmentEditor = (ISegmentEditor) ((Object[]) v.getTag())[0];
                    // The tag is cast to an array and unboxed; a tag of another shape throws and
                    // is caught below.
                    final int position = (Integer) ((Object[]) v.getTag())[1];
                    // The themed wrapper makes the confirmation dialog use DialogTheme instead of
                    // the view's own theme.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(v.getContext(), R.style.DialogTheme));

                    // check if this is super set removal
                    String message = BBcomApplication.getContext().getString(R.string.confirm_set_delete);
                    // For a super set, an extra line of warning is added to the confirmation text.
                    if (segmentEditor.isSuperSet()) {
                        message = message + "\n\n" + BBcomApplication.getContext().getString(R.string.confirm_delete_superset_addition);
                    }
                    builder.setMessage(message)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The row is removed only on the positive answer;
                                            // Cancel and back leave the set intact.
                                            segmentEditor.removeMainSetRow(position);
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    final AlertDialog decisionDialog = builder.create();
                    decisionDialog.show();
                }catch(Exception exception) {
                    // Any failure while building the dialog is logged and the click is ignored,
                    // with no row removed.
                    Log.e("BBcom", "Stretch Plyo Delete Click failed", exception);
                }
            }
        };
    }

    @Override
    public boolean saveInputWeightTime(ISegmentEditor segmentEditor) {
        // resave weight or time value in display
        Integer seconds = validateInputTimeAndHandleDisplay(segmentEditor);
        // An empty field stores a null duration, and the false result stops the record click
        // before reps are saved or the set is completed.
        segmentEditor.getCurrentExercise().setDuration(seconds);
        return seconds != null;
    }

    /**
     * This parses "hh:mm:ss", "mm:ss" or "ss" into total seconds and mirrors the raw text into the
     * active row. It returns null when the input field is missing or empty, and the row then
     * shows "".
     */
    private Integer validateInputTimeAndHandleDisplay(ISegmentEditor segmentEditor) {
        // timeInput is checked for null, but the text is read again through the getter; both refer
        // to the same field.
        BBcomEditText timeInput = segmentEditor.getWeightTimeInput();
        Integer seconds = null;
        if (timeInput != null) {
            // get input text value into an number
            String inputTimeValueString = segmentEditor.getWeightTimeInput().getText().toString();
            boolean timeInputValueProcessed = false;
            if (!TextUtils.isEmpty(inputTimeValueString)){
                // Each colon-separated part is folded in as a base-60 digit. "1:30:05" gives 1,
                // then 1*60+30=90, then 90*60+5=5405 seconds; "90" gives 90. Parts aren't
                // range-checked, so "0:75" gives 75. A non-numeric or empty middle part makes
                // Integer.valueOf throw NumberFormatException, which reaches the caller.
                String[] timeString = inputTimeValueString.split(":");
                seconds = 0;
                for (String timePart : timeString) {
                    seconds = seconds.intValue() * 60 + Integer.valueOf(timePart).intValue();
                }
                timeInputValueProcessed = true;
            }
            // target value
            if (segmentEditor.getSetRow(segmentEditor.getActiveMainSet()) != null) {
                if (timeInputValueProcessed){
                    // The row shows the raw typed text, not a reformatted value, so "90" appears
                    // as "90" rather than as hh:mm:ss.
                    segmentEditor.getSetRow(segmentEditor.getActiveMainSet()).getWeightTimeDisplay().setText(inputTimeValueString);
                } else {
                    segmentEditor.getSetRow(segmentEditor.getActiveMainSet()).getWeightTimeDisplay().setText("");
                }
            }
        }
        return seconds;
    }

    @Override
    public boolean saveInputReps(ISegmentEditor segmentEditor) {
        // resave input text value in display
        Integer value = validateInputRepsAndHandleDisplay(segmentEditor);
        segmentEditor.getCurrentExercise().setReps(value);
        return value != null;
    }

    /**
     * An empty reps field counts as 0 and the row shows "0". So when the field exists, the result
     * is null only if parsing throws, and saveInputReps then succeeds for any numeric or empty
     * text.
     */
    protected Integer validateInputRepsAndHandleDisplay(ISegmentEditor segmentEditor) {
        Integer value = null;
        if (segmentEditor.getRepsInput() != null) {
            String inputValue = segmentEditor.getRepsInput().getText().toString();
            if (!TextUtils.isEmpty(inputValue)){
                value = Integer.valueOf(inputValue);
            } else {
                value = Integer.valueOf(0);
                inputValue = "0";
            }
            // target value
            if (segmentEditor.getSetRow(segmentEditor.getActiveMainSet()) != null) {
                if (!TextUtils.isEmpty(inputValue)){
                    segmentEditor.getSetRow(segmentEditor.getActiveMainSet()).getRepsDisplay().setText(inputValue);
                } else {
                    segmentEditor.getSetRow(segmentEditor.getActiveMainSet()).getRepsDisplay().setText("");
                }
            }
        }
        return value;
    }

    @Override
    protected void shouldButtonsBeEnabled(ISegmentEditor segmentEditor) {
        // Only the time field gates the buttons; reps may stay empty because they default to 0
        // when saved.
        if (TextUtils.isEmpty(segmentEditor.getWeightTimeInput().getText())) {
            disableButtons(segmentEditor);
        } else {
            enableButtons(segmentEditor);
        }
    }

    @Override
    public WorkoutSets.SetTypes getCurrentSetType() {
        // Reported as STANDARD for both stretching and plyo sets.
        return WorkoutSets.SetTypes.STANDARD;
    }
    /**
     * Never converts; completeUiSetup makes the set-type button unclickable.
     */
    @Override
    public void convertExistingSet(ISegmentEditor segmentEditor) {
        // nothing to convert from stretching to anything else
        throw new IllegalStateException("Stretching and plyo sets can't be converted. If we hit this method then we need to make sure we turn off the Change Set Type button");
    }

    /**
     * Formats the stored seconds for display, or gives "" when no duration is set.
     */
    String getTimeDisplayString(WorkoutExercise currentExercise) {
        String displayData = "";
        // check time exists
        if (currentExercise.getDuration() != null) {
            displayData = DateFormatter.convertToHoursMinutesSecondsFromSeconds(currentExercise.getDuration());
        }
        return displayData;
    }

    @Override
    protected TextWatcher createWeightTimeTextChangedListener(EditText weightTimeInput) {
        // All three callbacks are empty, so typing in the time field doesn't save or re-evaluate
        // the buttons from here. The picker callback and setup do that instead.
        TextWatcher weightTimeTextWatcher =  new WeightTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        return weightTimeTextWatcher;
    }

    @Override
    public boolean shouldSave(ISegmentEditor segmentEditor) {
        // The base checks still run, but the answer depends only on whether the time text is
        // non-empty.
        super.shouldSave(segmentEditor);
        return !TextUtils.isEmpty(segmentEditor.getWeightTimeInput().getText().toString());
    }

    @Override
    protected View.OnClickListener createRecordOnClickListener() {
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // The record button's tag must hold the editor; any other tag throws and is
                    // logged below.
                    final ISegmentEditor segmentEditor = (ISegmentEditor) v.getTag();
                    // disable the time picker launcher while recording
                    segmentEditor.getTimePickerLauncher().setEnabled(false);
                    // && short-circuits, so reps are saved only after the time parses to a
                    // non-null value. If the time fails, reps keep their old value and the set
                    // stays uncompleted.
                    if (saveInputWeightTime(segmentEditor) && saveInputReps(segmentEditor)) {
                        // hide set screen fields
                        segmentEditor.getSetRow(segmentEditor.getActiveMainSet()).setRowElementVisibility(true, false, segmentEditor.isOnlySet(), true, true);
                        segmentEditor.handleMainSetDone();
                        // Both the exercise and the set's data are flagged completed, keeping the
                        // two records in step.
                        segmentEditor.getCurrentExercise().setCompleted(true);
                        segmentEditor.getSetData(segmentEditor.getActiveMainSet()).setCompleted(true);
                    }
                }catch(Exception exception) {
                    // Bad time or reps text throws NumberFormatException here, so it is logged and
                    // nothing is marked done.
                    Log.e("BBcom", "Stretch Plyo Record Click failed", exception);
                }
            }
        };
    }

    /**
     * Returns the type string for this set strategy
     *
     * @return the display name of the set type
     */
    protected abstract String getTypeString();

    private View.OnClickListener createRestPauseLauncherListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Disabling the view stops a quick second tap from opening another picker. The
                    // close listener or the catch block enables it again.
                    v.setEnabled(false);// disables clicking for this
                    final ISegmentEditor segmentEditor = (ISegmentEditor) v.getTag();
                    segmentEditor.hideKeyboard();
                    // Moving focus to the record segment takes it off the text inputs while the
                    // picker is open.
                    segmentEditor.getRecordSegment().requestFocus();
                    segmentEditor.getWeightTimeInput().setBackgroundResource(R.drawable.tracker_input_background_highlighted);

                    String inputTimeValueString = segmentEditor.getWeightTimeInput().getText().toString();
                    int seconds_local = 0;
                    int minutes = 0;
                    int hours = 0;

                    if (!TextUtils.isEmpty(inputTimeValueString)) {
                        String[] timeString = inputTimeValueString.split(":");
                        // Only a full three-part value seeds the picker; "5:30" or "90" opens it
                        // at 00:00:00.
                        if (timeString.length == 3) {
                            seconds_local = Integer.parseInt(timeString[2]);
                            minutes = Integer.parseInt(timeString[1]);
                            hours = Integer.parseInt(timeString[0]);
                        }
                    }

                    // The picker is created with hours, minutes and seconds taken in that order
                    // from the time text.
                    final BBcomTimePickerDialog timePickerDialog = BBcomTimePickerDialog.newInstance(hours, minutes, seconds_local);
                    timePickerDialog.setListener(new BBcomTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void timePickCompleted(int hours, int minutes, int seconds) {
                            // Writes the picked time back zero-padded, so 1, 5 and 9 become
                            // "01:05:09", which parses to 3600+300+9=3909 seconds.
                            segmentEditor.getWeightTimeInput().setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                            // The duration and the row display update at once, without waiting for
                            // the record button.
                            saveInputWeightTime(segmentEditor);
                            // Re-evaluated here because the empty text watcher doesn't react to
                            // this setText.
                            shouldButtonsBeEnabled(segmentEditor);
                        }
                    });

                    timePickerDialog.setOnCloseListener(new BBcomTimePickerDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            // Re-enables the launcher disabled at the click, whichever way the
                            // dialog closed.
                            segmentEditor.getRestPauseDialogLauncher().setEnabled(true);
                        }
                    });

                    timePickerDialog.show(segmentEditor.getFragmentManager(), "TimePickerDialog");
                }catch(Exception exception) {
                    // Restores the launcher if setup failed, so it doesn't stay disabled without a
                    // dialog.
                    v.setEnabled(true);
                    Log.e("BBcom", "Stretch Plyo Rest Picker Launcher Click failed", exception);
                }
            }
        };
    }
}
