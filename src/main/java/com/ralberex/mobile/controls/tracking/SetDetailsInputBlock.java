/*
 * Builds a set-entry panel by inflating view_set_data_input_block into this layout and keeping
 * references to its labels, two edit fields, launcher views and two buttons. It has no behaviour
 * of its own. Callers fill the texts, read the inputs and attach listeners through the getters.
 * Every constructor ends in init, so the child views exist whether the panel is created in code or
 * inflated from XML. A getter returns null if the layout has no view with that id.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.ObservableRelativeLayout;

public class SetDetailsInputBlock extends ObservableRelativeLayout {

    boolean isInEditMode = false;

    private TextView recordSegmentExerciseNameDisplay; // text
    private TextView extraSetNumDisplay; // text
    private TextView targetReps;
    private Button setTypeButton;
    private View restPauseDialogLauncher;
    private View timePickerLauncher;
    private TextView inputX;
    private TextView weightLabel_Record;
    private TextView repsLabel_Record;
    /**
     * Both inputs are the app's BBcomEditText rather than a plain EditText, so the getters hand
     * callers that subclass.
     */
    private BBcomEditText weightTimeInput;
    private BBcomEditText repsInput;
    private TextView additionalDetailsBug;
    private Button primaryButton;
    private Button secondaryButton;

    public SetDetailsInputBlock(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SetDetailsInputBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SetDetailsInputBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this panel and can
     * be found by id right away. Each cast assumes the id names a view of that type. A mismatch
     * throws ClassCastException while the panel is being built, not later in a caller.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.view_set_data_input_block, this);
        recordSegmentExerciseNameDisplay = (TextView) findViewById(R.id.this_set_exercise_name);
        extraSetNumDisplay = (TextView) findViewById(R.id.this_set_extra_num_of_label);
        targetReps = (TextView) findViewById(R.id.this_set_target_reps);
        setTypeButton = (Button)findViewById(R.id.this_set_type_button);
        weightTimeInput = (BBcomEditText) findViewById(R.id.this_set_weight_input);
        restPauseDialogLauncher = findViewById(R.id.rest_pause_dialog_launcher);
        // The time picker launcher is the view with the reps field's optional dialog launcher id.
        timePickerLauncher = findViewById(R.id.reps_field_optional_dialog_launcher);
        repsInput = (BBcomEditText) findViewById(R.id.this_set_reps_input);
        weightLabel_Record = (TextView) findViewById(R.id.this_set_weight_label);
        repsLabel_Record = (TextView) findViewById(R.id.this_set_reps_label);
        inputX = (TextView) findViewById(R.id.this_set_x);
        additionalDetailsBug = (TextView) findViewById(R.id.additional_tracking_bug);
        // Primary is bound to the record button id and secondary to the done button id. Callers
        // decide what each one does.
        primaryButton = (Button)findViewById(R.id.this_set_record_button);
        secondaryButton = (Button)findViewById(R.id.this_set_done_button);
    }

    public BBcomEditText getWeightTimeInput() {
        return weightTimeInput;
    }


    public TextView getTargetReps() {
        return targetReps;
    }

    public Button getSetTypeButton() {
        return setTypeButton;
    }

    public TextView getExtraSetNumDisplay() {
        return extraSetNumDisplay;
    }

    public TextView getRecordSegmentExerciseNameDisplay() {
        return recordSegmentExerciseNameDisplay;
    }

    public TextView getAdditionalDetailsBug() {
        return additionalDetailsBug;
    }

    public View getRestPauseDialogLauncher() {
        return restPauseDialogLauncher;
    }

    public View getTimePickerLauncher() {
        return timePickerLauncher;
    }

    public TextView getSetInputX() {
        return inputX;
    }

    public TextView getWeightLabel_Record() {
        return weightLabel_Record;
    }

    public TextView getRepsLabel_Record() {
        return repsLabel_Record;
    }

    public Button getPrimaryButton() {
        return primaryButton;
    }

    public Button getSecondaryButton() {
        return secondaryButton;
    }

    public BBcomEditText getRepsInput() {
        return repsInput;
    }
}
