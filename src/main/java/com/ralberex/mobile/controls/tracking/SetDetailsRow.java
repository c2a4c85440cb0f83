/*
 * Builds one set row from include_set_details: a main set view, rest-between-sets views and a
 * container for extra rows. Rows added by addSubSet are kept both in the subSets list and as
 * container children. The 1-based removeSubSet and getSubSetRow index these side by side, with
 * segment 0 meaning the main set. The same container also holds the additional tracking view,
 * whose setter and remover flip addtlTracking and the container's visibility.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;

import java.util.ArrayList;
import java.util.List;

public class SetDetailsRow extends LinearLayout {

    private SetDataLayout mainSet;
    private LinearLayout subSetContainer;
    private List<SetDataLayout> subSets;
    private View restView;
    private View restButton;
    private TextView restTime;
    private boolean addtlTracking = false;

    public SetDetailsRow(Context context) {
        super(context);
        init();
    }

    public SetDetailsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SetDetailsRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.include_set_details, this);
        this.mainSet = (SetDataLayout) findViewById(R.id.main_set);
        this.restView = findViewById(R.id.rest_between_sets_layout);
        this.restButton = findViewById(R.id.set_rest_timer_button);
        this.restTime = (TextView) findViewById(R.id.rest_between_sets_value);
        this.subSetContainer = (LinearLayout) findViewById(R.id.subsets);
    }

    /**
     * numberOfSubsets is an index into setData's exercises, used to prefill the new row. With two
     * exercises, 1 prefills from the second one and 2 leaves the row empty. Weight and reps are
     * copied only when non-null, so either can stay blank. The list is created on the first call.
     */
    public SetDataLayout addSubSet(WorkoutSets setData, int numberOfSubsets) {

        SetDataLayout rowLayout = new SetDataLayout(this.getContext());
        WorkoutExercise srcExercise = null;

        if (numberOfSubsets < setData.getExercises().size())
            srcExercise = setData.getExercises().get(numberOfSubsets);
        rowLayout.isSubSet();

        if (srcExercise != null) {
            if (srcExercise.getWeight() != null)
                rowLayout.getWeightTimeDisplay().setText(String.valueOf(srcExercise.getWeight()));
            if (srcExercise.getReps() != null)
                rowLayout.getRepsDisplay().setText(String.valueOf(srcExercise.getReps()));
        }

        if (this.subSets == null)
            this.subSets = new ArrayList<SetDataLayout>();

        this.subSets.add(rowLayout);

        subSetContainer.addView(rowLayout);
        subSetContainer.setVisibility(VISIBLE);

        return rowLayout;

    }

    /**
     * Takes a 1-based row number, and 0 or less does nothing. The list and the container are
     * bounds-checked separately, so each drops index subSetRowNum - 1 even when the other is
     * shorter.
     */
    public void removeSubSet(int subSetRowNum) {
        if (subSetRowNum > 0 && this.subSets != null) {
            if (subSetRowNum <= this.subSets.size())
                this.subSets.remove(subSetRowNum - 1);
            if (subSetRowNum <= subSetContainer.getChildCount())
                subSetContainer.removeViewAt(subSetRowNum - 1);
        }
    }

    /**
     * Segment 0 returns the main set, looked up again by id with the field as fallback. For n of 1
     * or more, container child n - 1 is tried first, then list entry n - 1. For example, with
     * three children, segment 2 gives child index 1. Negative or out-of-range numbers return null.
     */
    public SetDataLayout getSubSetRow(int segmentNumber) {
        if (segmentNumber == 0) {
            SetDataLayout mainSetLayout = (SetDataLayout) findViewById(R.id.main_set);
            if (mainSetLayout != null) {
                return mainSetLayout;
            } else {
                return this.mainSet;
            }
        }

        SetDataLayout rowToReturn = null;
        if (subSetContainer.getChildCount() >= segmentNumber && segmentNumber > 0) {
            rowToReturn = (SetDataLayout) subSetContainer.getChildAt(segmentNumber - 1);
            if (rowToReturn != null)
                return rowToReturn;
        }

        if (this.subSets != null && 0 < segmentNumber && this.subSets.size() >= segmentNumber)
            return this.subSets.get(segmentNumber - 1);

        return null;
    }

    public boolean hasAddtlTracking() {
        return addtlTracking;
    }

    /**
     * Removes every container child, sub-set rows included, and hides the container. The subSets
     * list is left as it is, so getSubSetRow can still return rows from it afterwards.
     */
    public void removeAdditionalTrackingView() {
        addtlTracking = false;
        subSetContainer.removeAllViews();
        subSetContainer.setVisibility(View.GONE);
    }

    public View getAdditionalTrackingView() {
        // Returns the first child, which is the tracking view only if nothing was added to the
        // container before it.
        if(subSetContainer.getChildCount() > 0) {
            return subSetContainer.getChildAt(0);
        } else {
            return null;
        }
    }

    public void setAdditionalTrackingView(View additionalTrackingView) {
        addtlTracking = true;
        subSetContainer.addView(additionalTrackingView);
        subSetContainer.setVisibility(View.VISIBLE);
    }

    public View getRestTimeButton(){
        return restButton;
    }

    public TextView getRestTime(){
        return restTime;
    }

    public View getRestView(){
        return restView;
    }

    public LinearLayout getSubSetContainer() {
        return subSetContainer;
    }

}
