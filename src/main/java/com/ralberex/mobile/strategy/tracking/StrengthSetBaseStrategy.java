/*
 * Fills the editor's record panel and set rows for standard strength sets, and turns the editor's
 * weight and reps inputs back into values on the current exercise. Weight is kept in imperial
 * units on the exercise: it is converted to metric for display and back from metric on save when
 * the editor is metric. Each save method calls its validate method, which parses the input, echoes
 * it into the active set row and returns the value to store. Set rows and their delete views carry
 * the editor and set indexes in their view tags so the shared listeners can find the set they act
 * on.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.measurement.MetricConverter;

public abstract class StrengthSetBaseStrategy extends SetStrategy {
    public StrengthSetBaseStrategy(ISegmentEditor editor) {
        super(editor);
    }

    /**
     * When justRecordSection is true the record panel is refilled from the current exercise first.
     * The active main set's row is rebuilt in either case, always with sub-set index 0.
     */
    protected void completeUiSetup(ISegmentEditor editor, boolean justRecordSection) {
        if (justRecordSection) {
            editor.getSetTypeButton().setText(R.string.standard_set);

            editor.getWeightTimeInput().setText(getWeightDisplayString(editor.getCurrentExercise(), editor.isMetric()));
            editor.getWeightTimeInput().setHint(R.string.empty_string_dashes);
            editor.getWeightLabel_Record().setText(getWeightUnitString(editor));

            editor.getTargetReps().setText(getTargetRepsDisplayString(editor.getCurrentExercise()));
            editor.getRepsInput().setText(getRepsDisplayString(editor.getCurrentExercise()));
            editor.getRepsInput().setHint(R.string.empty_string_dashes);

            editor.getPrimaryButton().setText(R.string.save_set);
            editor.getSecondaryButton().setVisibility(View.GONE);
            shouldButtonsBeEnabled(editor);

            // The panel is invalidated and relaid out so the changed texts and the hidden
            // secondary button are redrawn and remeasured.
            editor.getRecordSegment().invalidate();
            editor.getRecordSegment().requestLayout();
        }
        setupRowUI(editor, editor.getSetRow(editor.getActiveMainSet()), editor.getActiveMainSet(), 0);
    }

    /**
     * Does nothing when setRow is null. The number label shows setnum + 1 padded to two digits, so
     * setnum 0 gives "01" after the set text and setnum 11 gives "12".
     */
    public void setupRowUI(ISegmentEditor editor, SetDataLayout setRow, int setnum, int subsetnum) {
        if (setRow != null) {
            WorkoutExercise exercise = getExercise(editor, setnum, subsetnum);
            setRow.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), setnum + 1));
            setRow.getTypeLabel().setText(R.string.standard_set);
            setRow.getWeightTimeDisplay().setText(getWeightDisplayString(exercise, editor.isMetric()));
            setRow.getWeightLabel().setText(getWeightUnitString(editor));
            setRow.getRepsDisplay().setText(getRepsDisplayString(exercise));
            // getDimension returns a float pixel size for the current density, truncated here to
            // an int width for the reps display.
            setRow.getRepsDisplay().getLayoutParams().width = ((Float) BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_40_pixels)).intValue();
            setRow.getRepsLabel().setText(R.string.reps);
            setRow.getTargetLabel().setText(getTargetRepsDisplayString(exercise));
            // The delete view's tag is the Object[] {editor, int[] {setnum, subsetnum}} that
            // createDeleteListener unpacks by position, so the two must stay in step.
            setRow.getDeleteClickable().setTag(new Object[]{editor, new int[]{setnum, subsetnum}});
            setRow.getDeleteClickable().setOnClickListener(deleteListener);

            setRow.setRowElementVisibility(exercise.hasBeenCompleted(), editor.isReadOnly(), editor.isOnlySet(), true, true);

            setRow.setOnClickListener(setRowListener);
            // The row's own tag holds the editor and the main set number for setRowListener.
            setRow.setTag(new Object[]{editor, setnum});
        }
    }

    /**
     * The weight passed in is the stored imperial value. For metric it is converted to metric and
     * narrowed to float before the shared formatting.
     */
    public String getWeightString(float weight, boolean isMetric) {
        String result = "";
        if (isMetric) {
            result = super.getWeightString(Double.valueOf(MetricConverter.imperialToMetric_Weight(weight)).floatValue());
        } else {
            result = super.getWeightString(weight);
        }
        return result;
    }

    protected String getWeightDisplayString(WorkoutExercise exercise, boolean isMetric) {
        // Returns an empty string when there is no exercise or no weight, which leaves the field
        // blank so its dashes hint shows.
        return (exercise != null && exercise.getWeight() != null) ? getWeightString(exercise.getWeight().floatValue(), isMetric) : "";
    }

    protected View.OnFocusChangeListener createWeightTimeInputOnFocusChangedListener() {
        // The weight input gets the same focus listener that the reps input uses.
        return super.createRepsInputOnFocusChangedListener();
    }

    protected View.OnFocusChangeListener createRepsInputOnFocusChangedListener() {
        return super.createRepsInputOnFocusChangedListener();
    }

    /**
     * Builds a confirm dialog from the tag set in setupRowUI. In a superset an extra paragraph is
     * appended to the message. Only indexes[0], the main set, is passed to removeMainSetRow. Any
     * exception, such as a tag of another shape, is logged and no dialog appears.
     */
    protected View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    final ISegmentEditor editor = (ISegmentEditor) ((Object[]) view.getTag())[0];
                    final int[] indexes = (int[]) ((Object[]) view.getTag())[1];
                    AlertDialog.Builder deleteConfirmBuilder = new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.DialogTheme));
                    String resourceString = BBcomApplication.getContext().getString(R.string.confirm_set_delete);
                    if (editor.isSuperSet()) {
                        resourceString = resourceString.concat("\n\n" + BBcomApplication.getContext().getString(R.string.confirm_delete_superset_addition));
                    }
                    deleteConfirmBuilder = deleteConfirmBuilder.setMessage(resourceString)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    editor.removeMainSetRow(indexes[0]);
                                }
                            })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }
                            );
                    deleteConfirmBuilder.create()
                            .show();
                } catch (Exception e) {
                    Log.e("BBcom", "Stength Set Base Delete Click failed", e);
                }
            }
        };
    }

    /**
     * Returns true only when a weight was parsed. A null result is still written to the exercise,
     * so invalid input clears any weight saved before.
     */
    public boolean saveInputWeightTime(ISegmentEditor editor) {
        Log.d("JAR", "Saving input weight with editor " + editor.toString());
        boolean result = false;
        Float weight = this.validateInputWeightAndHandleDisplay(editor);
        editor.getCurrentExercise().setWeight(weight);
        result = weight != null;
        return result;
    }

    /**
     * Returns null without touching the row when there is no weight input. A comma becomes a dot,
     * so "12,5" parses as 12.5. Empty input becomes "0.0", so a blank field saves zero rather than
     * null.
     */
    protected Float validateInputWeightAndHandleDisplay(ISegmentEditor editor) {
        Float weight = null;
        if (editor.getWeightTimeInput() != null) {
            String weightString = editor.getWeightTimeInput().getText().toString();
            if (!TextUtils.isEmpty(weightString)) {
                weightString = weightString.replace(',', '.');
            } else {
                weightString = "0.0";
            }
            try {
                weight = Float.valueOf(weightString);
            } catch (NumberFormatException ex) {
                Log.e("BBcom", "The number representing weight has incorrect format, will try to replace all unsupported symbols", ex);
                ex.printStackTrace();
                // The fallback keeps only digits and dots, so "12.5kg" becomes "12.5". Input such
                // as "1.2.3", or text with no digits at all, which strips to "" and throws again,
                // ends as null.
                weightString = weightString.replaceAll("[^0-9.]", "");
                try {
                    weight = Float.valueOf(weightString);
                } catch (NumberFormatException e) {
                    Log.e("BBcom", "The number representing weight has incorrect format, setting weightFloat to null", e);
                    e.printStackTrace();
                    weight = null;
                }
            }

            if (weight == null) {
                try {
                    // An invalid weight shows dashes in the active set row. A failure to reach
                    // that row is only logged.
                    editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).getWeightTimeDisplay().setText(R.string.empty_string_dashes);
                } catch (Exception e) {
                    Log.e("BBcom", "Strength Base Validate Weight failed to reset ui after invalid weight", e);
                }
            } else {
                boolean shouldReturnNull = false;
                if (editor.isMetric()) {
                    // Metric input is converted to imperial before the limit check, so 9999.9
                    // bounds the stored imperial value. Imperial input is not checked against it.
                    weight = (float) MetricConverter.metricToImperial_Weight(weight);
                    if (weight > 9999.9f) {
                        shouldReturnNull = true;
                        BBcomToast.toastItLikeAPeanut(BBcomApplication.getContext(), R.string.weight_too_high_kilos, Toast.LENGTH_LONG);
                    }
                }
                // When the weight is rejected for being too high, the row keeps its previous text
                // and only the toast informs the user.
                if (shouldReturnNull) {
                    weight = null;
                } else {
                    try {
                        // The row shows the cleaned string as typed, not the converted imperial
                        // number.
                        editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).getWeightTimeDisplay().setText(weightString);
                    } catch (Exception e) {
                        Log.e("BBcom", "Strength Base Validate Weight failed to update set row", e);
                    }
                }
            }
        }
        return weight;
    }

    /**
     * Like saveInputWeightTime: a null reps value is stored too, and the method returns true only
     * when parsing worked.
     */
    public boolean saveInputReps(ISegmentEditor editor) {
        boolean result = false;
        Integer reps = this.validateInputRepsAndHandleDisplay(editor);
        editor.getCurrentExercise().setReps(reps);
        result = reps != null;
        return result;
    }

    /**
     * subsetnum is used both as the row index and as the set number for getExercise, with sub-set
     * 0. A missing row is skipped.
     */
    public void showWieghtTimeRepsInSetRow(ISegmentEditor editor, int subsetnum) {
        SetDataLayout setRow = editor.getSetRow(subsetnum);
        if (setRow != null) {
            WorkoutExercise exercise = getExercise(editor, subsetnum, 0);
            setRow.setRowElementVisibility(exercise.hasBeenCompleted(), editor.isReadOnly(), editor.isOnlySet(), true, true);
            setRow.getWeightTimeDisplay().setText(getWeightDisplayString(exercise, editor.isMetric()));
            setRow.getRepsDisplay().setText(getRepsDisplayString(exercise));
        }
    }

    /**
     * Returns null when there is no reps input, when it is empty, or when Integer.valueOf rejects
     * it, for example "8.5" or a number beyond the int range. "8" gives 8.
     */
    protected Integer validateInputRepsAndHandleDisplay(ISegmentEditor editor) {
        Integer reps = null;
        if (editor.getRepsInput() != null) {
            String repsString = editor.getRepsInput().getText().toString();
            if (!TextUtils.isEmpty(repsString)) {
                try {
                    reps = Integer.valueOf(repsString);
                } catch (NumberFormatException e) {
                    Log.e("BBcom", "The number representing reps has incorrect format, setting reps to null", e);
                    reps = null;
                    // Clearing repsString here sends an unparseable entry to the dashes branch
                    // below.
                    repsString = "";
                }
            } else {
                reps = null;
            }

            //Show user the interpretation of their inputted value on the set row
            SetDataLayout setRow = editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet());
            if (setRow != null) {
                // A valid entry replaces the target label with the reps display. The dashes branch
                // leaves the target label's visibility as it was.
                if (!TextUtils.isEmpty(repsString)) {
                    setRow.getRepsDisplay().setText(repsString);
                    setRow.getTargetLabel().setVisibility(View.INVISIBLE);
                    setRow.getRepsDisplay().setVisibility(View.VISIBLE);
                } else {
                    setRow.getRepsDisplay().setText(BBcomApplication.getContext().getString(R.string.empty_string_dashes));
                }
            }
        }
        return reps;
    }
}
