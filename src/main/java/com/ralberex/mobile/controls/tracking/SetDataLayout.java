/*
 * Draws one set row. The row has a completion check, set number, type, a weight or time value with
 * its label, an x, reps with a label, a target label, a delete control and an inactive mask.
 * Callers fill the text through the getters. They control what shows through
 * setRowElementVisibility, isSubSet, showAddtlDets and showX. The completed flag stored by
 * setRowElementVisibility is what isCompleted reports.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;

public class SetDataLayout extends RelativeLayout {

    private ImageView completedCheckMark = null, deleteSet;
    private TextView numLabel = null, typeLabel = null, weightTimeDisplay = null, repsDisplay = null, weightLabel = null,
            repsLabel = null, xBetweenWeightAndReps = null, targetLabel;
    private View slashes, deleteClickable, inactiveMask;
    /**
     * Holds the last completed argument passed to setRowElementVisibility; it stays false until
     * that method is called.
     */
    private boolean completed = false;

    public SetDataLayout(Context context) {
        super(context);
        init();
    }

    public SetDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SetDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.set_data_layout, this);

        completedCheckMark = (ImageView) findViewById(R.id.set_done_check);
        numLabel = (TextView) findViewById(R.id.set_number_label);
        slashes = findViewById(R.id.set_number_seperator_slashes);
        typeLabel = (TextView) findViewById(R.id.set_type_label);
        weightTimeDisplay = (TextView) findViewById(R.id.set_weight_value);
        weightLabel = (TextView) findViewById(R.id.set_weight_label);
        repsDisplay = (TextView) findViewById(R.id.set_reps_value);
        repsLabel = (TextView) findViewById(R.id.set_reps_label);
        xBetweenWeightAndReps = (TextView) findViewById(R.id.sets_seperator_x);
        deleteSet = (ImageView) findViewById(R.id.delete_this_set);
        deleteClickable = findViewById(R.id.delete_clickable);
        inactiveMask = findViewById(R.id.inactive_mask);

        targetLabel = (TextView) findViewById(R.id.set_target_label);
    }

    /**
     * Hides the check, number and slashes with INVISIBLE. A sub-set row therefore keeps the same
     * column positions as a full row but shows no set number.
     */
    public void isSubSet() {
        completedCheckMark.setVisibility(INVISIBLE);
        numLabel.setVisibility(INVISIBLE);
        slashes.setVisibility(INVISIBLE);
    }


    /**
     * A completed row shows its values, a selected radio check and neither the mask nor the target
     * label. An incomplete row hides the values and shows the unselected check, the mask and the
     * target label. INVISIBLE keeps the space of hidden views so rows stay aligned. The type label
     * shows in both cases, and showWeight matters only for completed rows.
     */
    public void setRowElementVisibility(boolean completed, boolean readOnly, boolean lastSet, boolean showWeight, boolean showDeleteSet) {
        this.completed = completed;
        if(completed) {
            typeLabel.setVisibility(VISIBLE);

            if(showWeight) {
                weightTimeDisplay.setVisibility(VISIBLE);
                weightLabel.setVisibility(VISIBLE);
            } else {
                weightTimeDisplay.setVisibility(INVISIBLE);
                weightLabel.setVisibility(INVISIBLE);
            }

            repsDisplay.setVisibility(VISIBLE);
            repsLabel.setVisibility(VISIBLE);
            xBetweenWeightAndReps.setVisibility(VISIBLE);
            completedCheckMark.setImageResource(R.drawable.radio_button_selected);
            inactiveMask.setVisibility(GONE);
            targetLabel.setVisibility(GONE);
        } else {
            typeLabel.setVisibility(VISIBLE);
            weightTimeDisplay.setVisibility(INVISIBLE);
            weightLabel.setVisibility(INVISIBLE);
            repsDisplay.setVisibility(INVISIBLE);
            repsLabel.setVisibility(INVISIBLE);
            xBetweenWeightAndReps.setVisibility(INVISIBLE);
            completedCheckMark.setImageResource(R.drawable.radio_button_unselected);
            inactiveMask.setVisibility(VISIBLE);
            targetLabel.setVisibility(VISIBLE);
        }
        // The delete controls show only when showDeleteSet is true and the row is neither the last
        // set nor read-only. For example, showDeleteSet true with lastSet true hides them.
        if(!showDeleteSet || lastSet || readOnly) {
            deleteSet.setVisibility(INVISIBLE);
            deleteClickable.setVisibility(INVISIBLE);
        } else {
            deleteSet.setVisibility(VISIBLE);
            deleteClickable.setVisibility(VISIBLE);
        }
    }

    // Shows or hides the view tagged with the additional details string
    public void showAddtlDets(boolean showDets) {
        // Looks through this row and its children for the additional_details string as a tag. The
        // layout must contain a view with that tag, or the visibility call has no target. GONE
        // removes the view from the layout, not just from sight.
        if(showDets) {
            findViewWithTag(BBcomApplication.getContext().getString(R.string.additional_details)).setVisibility(VISIBLE);
        } else {
            findViewWithTag(BBcomApplication.getContext().getString(R.string.additional_details)).setVisibility(GONE);
        }
    }

    /**
     * setRowElementVisibility also sets the x, and whichever call runs last wins. Call this after
     * it to override.
     */
    public void showX(boolean showX) {
        if(showX) {
            xBetweenWeightAndReps.setVisibility(VISIBLE);
        } else {
            xBetweenWeightAndReps.setVisibility(INVISIBLE);
        }
    }

    public boolean isCompleted() { return completed; }

    public ImageView getCompletedCheckMark() { return completedCheckMark; }

    public TextView getNumLabel() { return numLabel; }

    public TextView getTypeLabel() { return typeLabel; }

    public TextView getWeightTimeDisplay() { return weightTimeDisplay; }

    public TextView getWeightLabel() { return weightLabel; }

    public TextView getRepsDisplay() { return repsDisplay; }

    public TextView getRepsLabel() { return repsLabel; }

    public TextView getXBetweenWeightAndReps() { return xBetweenWeightAndReps; }

    public TextView getTargetLabel() {
        return targetLabel;
    }

    public ImageView getDeleteSet() {
        return deleteSet;
    }

    public View getDeleteClickable() {
        return deleteClickable;
    }

    public View getInactiveMask() {
        return inactiveMask;
    }
}
