/*
 * Builds a compact sub-set row by inflating set_data_layout into this RelativeLayout. It hides the
 * done check, set number and slashes, and keeps references to the remaining labels, value fields,
 * delete views and mask. It has no behaviour of its own. Callers set texts, visibility and
 * listeners through the getters.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class SubSetRow extends RelativeLayout {

    /**
     * Each field caches one child of the inflated layout. It is found once in init and never
     * reassigned.
     */
    private TextView typeLabel;
    private TextView weightTimeDisplay;
    private TextView weightLabel;
    private TextView repsDisplay;
    private TextView repsLabel;
    private TextView xBetweenWeightAndReps;
    private TextView targetLabel;
    /**
     * deleteSet is an ImageView and deleteClickable a separate plain View. Both are exposed, so
     * callers choose which one gets the click listener.
     */
    private ImageView deleteSet;
    private View deleteClickable;
    private View inactiveMask;

    public SubSetRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SubSetRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubSetRow(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the three views are hidden however the row is created. No
     * method of this class shows them again, and the getters do not expose them.
     */
    private void init() {
        inflate(getContext(), R.layout.set_data_layout, this);
        //INVISIBLE rather than GONE keeps the space these views take up.
        findViewById(R.id.set_done_check).setVisibility(INVISIBLE);
        findViewById(R.id.set_number_label).setVisibility(INVISIBLE);
        findViewById(R.id.set_number_seperator_slashes).setVisibility(INVISIBLE);
        typeLabel = (TextView) findViewById(R.id.set_type_label);
        weightTimeDisplay = (TextView) findViewById(R.id.set_weight_value);
        weightLabel = (TextView) findViewById(R.id.set_weight_label);
        repsDisplay = (TextView) findViewById(R.id.set_reps_value);
        repsLabel = (TextView) findViewById(R.id.set_reps_label);
        xBetweenWeightAndReps = (TextView) findViewById(R.id.sets_seperator_x);
        deleteSet = (ImageView) findViewById(R.id.delete_this_set);
        deleteClickable = findViewById(R.id.delete_clickable);
        inactiveMask = findViewById(R.id.inactive_mask);
        targetLabel = (TextView)findViewById(R.id.set_target_label);
    }

    public TextView getTypeLabel() {
        return typeLabel;
    }

    public TextView getWeightTimeDisplay() {
        return weightTimeDisplay;
    }

    public TextView getWeightLabel() {
        return weightLabel;
    }

    public TextView getRepsDisplay() {
        return repsDisplay;
    }

    public TextView getRepsLabel() {
        return repsLabel;
    }

    public TextView getxBetweenWeightAndReps() {
        return xBetweenWeightAndReps;
    }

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
