/*
 * A row cell showing an exercise name, a set count, a position badge and a total or range of reps.
 * setData merges its non-null arguments into fields that persist between calls. updateUI then
 * writes every available value into the child views that initView looked up once. Reps are summed
 * from the first exercise in the given WorkoutSets: across its nested set's exercises when it has
 * one, otherwise from that exercise alone, where durations count too.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;

import java.util.List;

public class WorkoutDayPopupCell extends RelativeLayout {

    private ImageView leftExerciseImage;
    private ImageView rightExerciseImage;
    private View supersetDivider;
    private String setCount;
    private String row;
    private SegmentExercise segmentExercise;
    private WorkoutSets workoutSets;

    private TextView rowCount;
    private TextView totalReps;
    private TextView title;
    private TextView sets;
    private ImageView cellCountImage;

    public WorkoutDayPopupCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WorkoutDayPopupCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkoutDayPopupCell(Context context) {
        super(context);
        initView();
    }

    //Inflates the layout and looks up the child views.
    private void initView() {
        inflate(getContext(), R.layout.workout_day_popup_cell, this);
        rowCount = (TextView) findViewById(R.id.setCellCount);
        totalReps = (TextView) findViewById(R.id.setTotalReps);
        title = (TextView) findViewById(R.id.title);
        sets = (TextView) findViewById(R.id.setTotalSets);
        supersetDivider = findViewById(R.id.superset_divider);
        leftExerciseImage = (ImageView) findViewById(R.id.leftImage);
        rightExerciseImage = (ImageView) findViewById(R.id.rightImage);
        cellCountImage = (ImageView) findViewById(R.id.cellCountImage);
    }

    /**
     * Null arguments keep the values from earlier calls. The exception is position: null hides the
     * badge, but the old row text stays until a later non-null position replaces it.
     */
    public void setData(SegmentExercise segEx, String workoutSetCount, WorkoutSets workSets, String position) {
        if (segEx != null)
            segmentExercise = segEx;
        if (workoutSetCount != null)
            setCount = workoutSetCount;
        if (workSets != null)
            workoutSets = workSets;
        if (position != null) {
            showCellCountImage();
            row = position;
        } else {
            hideCellCountImage();
        }
        updateUI();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the badge still takes up its space in the layout.
     */
    private void hideCellCountImage() {
        cellCountImage.setVisibility(View.INVISIBLE);
        rowCount.setVisibility(View.INVISIBLE);
    }

    private void showCellCountImage() {
        cellCountImage.setVisibility(View.VISIBLE);
        rowCount.setVisibility(View.VISIBLE);
    }

    private void updateUI() {
        // Each view is updated only when both the view and its data are present, so a field that
        // was never set keeps whatever text the layout or an earlier call left.
        if (rowCount != null && row != null) {
            rowCount.setText(row);
        }

        if (title != null && segmentExercise != null) {
            // The core exercise name takes precedence over the custom name; if neither has a name,
            // the title is left unchanged.
            if (segmentExercise.getCoreExercise() != null && segmentExercise.getCoreExercise().getExerciseName() != null) {
                title.setText(segmentExercise.getCoreExercise().getExerciseName());
            } else if (segmentExercise.getCustomExercise() != null && segmentExercise.getCustomExercise().getName() != null) {
                title.setText(segmentExercise.getCustomExercise().getName());
            }
        }

        if (sets != null && setCount != null) {
            sets.setText(setCount);
        }

        if (totalReps != null && workoutSets != null) {
            // Only the first entry is inspected; when it belongs to a nested workout set, the
            // totals come from that set's exercises instead.
            List<WorkoutExercise> setExercises = workoutSets.getExercises();
            int minReps = 0;
            int maxReps = 0;
            if (setExercises != null && setExercises.size() > 0) {
                WorkoutExercise we = setExercises.get(0);
                if (we.getWorkoutSet() != null) {
                    List<WorkoutExercise> exercises = we.getWorkoutSet().getExercises();
                    if (exercises != null && exercises.size() > 0) {
                        for (WorkoutExercise workoutEx : exercises) {
                            Integer reps = workoutEx.getReps();
                            Integer repsFrom = workoutEx.getRepsFrom();
                            Integer repsTo = workoutEx.getRepsTo();

                            // A range start takes priority over a fixed rep count, and a
                            // range end takes priority for the maximum. E.g. {8 to 12} and {10}
                            // give min 18 and max 22.
                            if (repsFrom != null) {
                                minReps += repsFrom;
                            } else if (reps != null) {
                                minReps += reps;
                            }

                            if (repsTo != null) {
                                maxReps += repsTo;
                            } else if (reps != null) {
                                maxReps += reps;
                            }
                        }
                    }
                } else {
                    // In this single-exercise case, a fixed count adds only to the minimum, so
                    // reps of 10 alone give min 10 and max 0, which is shown as "10".
                    if (we != null) {
                        Integer reps = we.getReps();
                        Integer repsFrom = we.getRepsFrom();
                        Integer repsTo = we.getRepsTo();

                        if (repsFrom != null) {
                            minReps += repsFrom;
                        } else if (reps != null) {
                            minReps += reps;
                        }

                        if (repsTo != null) {
                            maxReps += repsTo;
                        }

                        // check to see if this is a duration.  if it is, calculate accordingly
                        if (we.getDurationFrom() != null) {
                            // durationTo is read only when durationFrom is set. Both are added
                            // after integer division by 60; for example, 90 and 150 add 1 and 2,
                            // giving "1-2" when no reps are set.
                            Integer dFrom = we.getDurationFrom();
                            Integer dTo = we.getDurationTo();
                            if (dFrom != null)
                                minReps += (dFrom / 60);
                            if (dTo != null)
                                maxReps += (dTo / 60);
                        }
                    }
                }
            }
            // A range is shown only when the maximum exceeds the minimum, e.g. 8 and 12 give
            // "8-12". Otherwise only the minimum is shown, so min 20 and max 20 show "20".
            if (maxReps > 0 && maxReps > minReps) {
                totalReps.setText(String.format("%d-%d", minReps, maxReps));
            } else {
                // Shows "0" when nothing has contributed to the minimum.
                totalReps.setText(Integer.toString(minReps));
            }
        }
    }

    /**
     * Does nothing when the layout has no divider view; hiding uses INVISIBLE, so the divider
     * keeps its space.
     */
    public void showSuperSetDivider(boolean show) {
        if (supersetDivider != null && show) {
            supersetDivider.setVisibility(VISIBLE);
        } else if (supersetDivider != null) {
            supersetDivider.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets the click listener on the whole cell rather than on any child view.
     */
    public void setViewExerciseClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    /**
     * The image views are exposed for callers to fill; this class never sets their content.
     */
    public ImageView getLeftExerciseImage() {
        return leftExerciseImage;
    }

    public ImageView getRightExerciseImage() {
        return rightExerciseImage;
    }
}
