/*
 * Renders one workout segment as a card: a main exercise cell, extra exercise cells for supersets,
 * a row number, the set count, summed reps and minutes, and the rest time. A caller builds the
 * view, sets the image retriever and any click listeners, then calls setWorkoutSegments. That call
 * stores the segment and position, tags the track and full-cell views when those modes are on, and
 * runs updateView. The update methods all read the stored segment, so they need setWorkoutSegments
 * first. updateView rebinds existing child cells, adds or removes cells to match the exercise
 * count, and touches the completed overlay only when trackable was set at construction; resetView
 * strips the extra cells so the view can be reused.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class WorkoutSegmentView extends RelativeLayout {
    private int position;
    private TextView rowCount;
    private TextView restTime;
    private TextView sets;
    private TextView totalReps;
    private TextView superSetHeader;
    private LinearLayout exerciseList;
    private WorkoutSegments workoutSegments;
    /**
     * Set only by the four-argument constructor; it governs the track button, the rest row's click
     * handling and the completed overlay.
     */
    private boolean trackable = false;
    /**
     * When true, updateView attaches the stored listeners to the full-cell view and
     * setWorkoutSegments tags that view with the position.
     */
    private boolean fullCellIsClickable = false;
    private View restLayout;
    private ImageRetriever mExerciseImageRetriever;
    private Button trackButton;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Looked up on first need, because it is only used when full-cell clicks are enabled.
     */
    private View fullCellClickable;
    CoreWorkoutExerciseListCell mainExerciseCell;

    public WorkoutSegmentView(Context context) {
        super(context);
        initView();
    }

    public WorkoutSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkoutSegmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * initView runs before the flag is stored, so the full-cell listeners are only attached later,
     * by updateView.
     */
    public WorkoutSegmentView(Context context, boolean fullCellIsClickable) {
        super(context);
        initView();
        this.fullCellIsClickable = fullCellIsClickable;
    }

    /**
     * Constructor.
     */
    public WorkoutSegmentView(Context context, boolean trackable, View.OnClickListener click, View.OnLongClickListener longClick) {
        // The fields are set before initView because it reads trackable and clickListener to wire
        // the track button and rest row; fullCellIsClickable is true here whatever trackable is.
        super(context);
        this.trackable = trackable;
        this.clickListener = click;
        this.longClickListener = longClick;
        this.fullCellIsClickable = true;
        initView();
    }

    /**
     * Initializes the view, pulling references to the layout header and sub cells.  Sub cells are created at runtime
     * from the exercise list.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.workout_template_details_cell, this);
        restLayout = findViewById(R.id.setRestTimeLayout);
        // Forces the rest row visible after inflation; hideRestLayout can hide it again.
        if (restLayout != null && restLayout.getVisibility() != View.VISIBLE) {
            restLayout.setVisibility(View.VISIBLE);
        }
        mainExerciseCell = (CoreWorkoutExerciseListCell) findViewById(R.id.mainExericse);

        superSetHeader = (TextView) findViewById(R.id.supersetHeader);
        exerciseList = (LinearLayout) findViewById(R.id.mainBlockLayout);
        trackButton = (Button) findViewById(R.id.trackButton);

        // When trackable, the track button and the rest row share one click listener;
        // setWorkoutSegments later tags the button with the position and the rest row with the
        // rest TextView.
        if(trackable){
            fullCellIsClickable = true;
            trackButton.setOnClickListener(clickListener);
            restLayout.setOnClickListener(clickListener);
        }else{
            // INVISIBLE keeps the button's space in the layout.
            trackButton.setVisibility(View.INVISIBLE);
        }
        updateFullCellClickListeners();

        rowCount = (TextView) findViewById(R.id.setCellCount);
        totalReps = (TextView) findViewById(R.id.totalRepsCount);
        sets = (TextView) findViewById(R.id.setsCount);
        restTime = (TextView) findViewById(R.id.setRestTime);
        
    }

    /**
     * Attaches the stored click and long-click listeners to the full-cell view. A null listener is
     * skipped, so an earlier one stays attached. Called from initView and again on each
     * updateView, so listeners set after construction still take effect.
     */
    private void updateFullCellClickListeners() {
        if(fullCellIsClickable){
            if (fullCellClickable == null)
                fullCellClickable = findViewById(R.id.full_cell_clickable);

            if (clickListener != null)
                fullCellClickable.setOnClickListener(clickListener);

            if (longClickListener != null)
                fullCellClickable.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Readies this segment for recycling.
     *
     * @return this Segment view.
     */
    public WorkoutSegmentView resetView() {

        // Undoes the GONE or INVISIBLE that updateView sets for empty or unresolved segments.
        this.setVisibility(VISIBLE);

        // remove any added cells from the cell list.
        if (exerciseList.getChildCount()>1) {
            // Only children past index 0 are removed, matching updateView, which binds exercises
            // from index 1 on. Example: 4 children leave 1 after three removals at index 1.
            while (exerciseList.getChildCount()>1){
                exerciseList.removeViewAt(1);
            }
        }

        return this;
    }

    /**
     * Shows or hides the completed overlay.
     */
    public void showHasBeenCompleted(boolean show) {
        // The overlay is looked up on each call rather than cached.
        if (show)
            findViewById(R.id.completed_overlay).setVisibility(VISIBLE);
        else
            findViewById(R.id.completed_overlay).setVisibility(GONE);
    }
    /**
     * Updates the view's components with information from the workout segment.
     */
    public void updateView() {

        // Both lists must be non-null; workoutSets feeds the set count even when the segment has
        // no exercises.
        List<WorkoutSets> workoutSets = workoutSegments.getWorkoutSets();
        List<SegmentExercise> exercises = workoutSegments.getExercises();

        // An empty segment is hidden with GONE, yet the row number, set and rep text below are
        // still updated.
        if(exercises == null || exercises.size() < 1){
            this.setVisibility(View.GONE);
        }else {

            updateFullCellClickListeners();
            mainExerciseCell.setExerciseImageRetriever(mExerciseImageRetriever);
            // The completed overlay shows only for trackable views; otherwise it is hidden even if
            // the segment is complete.
            showHasBeenCompleted(trackable && workoutSegments.hasBeenCompleted());

            // The first exercise goes to mainExerciseCell; only exercises from index 1 on get
            // cells in exerciseList.
            CoreWorkoutExerciseListCell.ExerciseView we = getDataViewFromExercise(exercises.get(0));


            if (we == null){
                //super edge case - just hide the segmentCellView
                this.setVisibility(INVISIBLE);
                return;
            }
            mainExerciseCell.setWorkoutExercise(we);
            mainExerciseCell.setSegmentIndex(position);

            // Cells below are bound only when there are at least two exercises, so each one
            // receives true for the divider.
            boolean isSuperSet = (exercises).size() > 1;

            CoreWorkoutExerciseListCell recycledCell;
            // Child i (i ≥ 1) shows exercise i. Example: 4 children and 2 exercises give 2, so
            // child 1 is rebound and children 2 and 3 are removed. 1 child and 3 exercises give
            // -2, so two new cells are added.
            int cellCountDiff = exerciseList.getChildCount() - exercises.size();
            if (cellCountDiff > 0) {
                //decreasing the number of elements
                //Update existing elements
                int i;
                for (i = 1; i < exercises.size(); i++) {
                    we = getDataViewFromExercise(exercises.get(i));
                    recycledCell = (CoreWorkoutExerciseListCell) exerciseList.getChildAt(i);
                    recycleExerciseCell(recycledCell, we, isSuperSet);
                }
                //remove existing elements
                while (i < exerciseList.getChildCount()) {
                    // Removing at i shifts later children down, so the loop ends once the child
                    // count equals the exercise count.
                    exerciseList.removeViewAt(i);
                }
            } else if (cellCountDiff < 0) {
                //increasing the number of elements
                //Update existing cells
                int i;
                for (i = 1; i < exerciseList.getChildCount(); i++) {
                    we = getDataViewFromExercise(exercises.get(i));
                    recycledCell = (CoreWorkoutExerciseListCell) exerciseList.getChildAt(i);
                    recycleExerciseCell(recycledCell, we, isSuperSet);

                }
                //Add new cells
                for (; i < exercises.size(); i++) {
                    we = getDataViewFromExercise(exercises.get(i));
                    exerciseList.addView(getNewExerciseCell(we, isSuperSet));
                }
            } else if (isSuperSet) {
                for (int i = 1; i < exercises.size(); i++) {
                    we = getDataViewFromExercise(exercises.get(i));
                    recycledCell = (CoreWorkoutExerciseListCell) exerciseList.getChildAt(i);
                    recycleExerciseCell(recycledCell, we, isSuperSet);
                }
            }
            exerciseList.forceLayout();

            // A null listener leaves whatever the main cell already had.
            if(clickListener != null){
                mainExerciseCell.setViewExerciseClickListener(clickListener);
            }
        }


        // Row numbers are one-based: position 0 shows 1.
        rowCount.setText(String.valueOf(position + 1));
        // Exactly one set uses the singular string; any other count, zero included, goes through
        // the formatted plural string.
        if (workoutSets.size() == 1) {
            sets.setText(getResources().getString(R.string.one_set));
        } else {
            sets.setText(getResources().getString(R.string.num_sets, workoutSets.size()));
        }
        updateRepsView(workoutSets);
        updateRestView();
    }

    /**
     * Prefers the core exercise and falls back to the custom one; it returns null when neither is
     * set, and updateView checks for that only on the first exercise.
     */
    private CoreWorkoutExerciseListCell.ExerciseView getDataViewFromExercise(SegmentExercise ex){
        CoreWorkoutExerciseListCell.ExerciseView cwe = ex.getCoreExercise();
        if (cwe==null){
            cwe = ex.getCustomExercise();
        }
        return cwe;
    }
    /**
     * Updates the rest time view.
     */
    public void updateRestView() {
        // A missing rest value is shown as zero seconds.
        Integer rest = workoutSegments.getRest();
        String restText = DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(rest == null ? 0 : rest);
        restTime.setText(restText);
    }

    /**
     * Updates the rep count view.
     */
    public void updateRepsView() {
        // Refreshes only the reps text from the stored segment's sets.
        List<WorkoutSets> workoutSets = workoutSegments.getWorkoutSets();
        updateRepsView(workoutSets);
    }

    /**
     * Only the first exercise of each set is read. If it belongs to a nested workout set, every
     * exercise of that nested set is summed; otherwise the first exercise alone counts. The "from"
     * sums take a fixed value when present, else the range start. The "to" reps sum takes a fixed
     * value when present, else the range end; the "to" duration sum only collects range ends.
     */
    private void updateRepsView(List<WorkoutSets> workoutSets) {
        // Sum up the total reps.
        if (totalReps != null) {
            // Four running totals: reps and minutes, each with a low and a high bound.
            int repsFrom = 0;
            int repsTo = 0;
            int durationFrom = 0;
            int durationTo = 0;

            for (WorkoutSets workoutSet : workoutSets) {
                List<WorkoutExercise> workoutExercises = workoutSet.getExercises();
                // Sets with no exercises add nothing.
                if (workoutExercises != null && workoutExercises.size() > 0) {
                    WorkoutExercise we = workoutExercises.get(0);
                    if (we.getWorkoutSet() != null) {
                        List<WorkoutExercise> exerciseList = we.getWorkoutSet().getExercises();
                        if (exerciseList != null && exerciseList.size() > 0) {
                            for (WorkoutExercise exercise : exerciseList) {
                                if (exercise.getReps() != null) {
                                    repsFrom += exercise.getReps();
                                } else if (exercise.getRepsFrom() != null) {
                                    repsFrom += exercise.getRepsFrom();
                                }
                                if (exercise.getReps() != null) {
                                    repsTo += exercise.getReps();
                                } else if (exercise.getRepsTo() != null) {
                                    repsTo += exercise.getRepsTo();
                                }

                                if (exercise.getDuration() != null) {
                                    // Each duration becomes whole minutes before it is added, so
                                    // remainders are lost per exercise: two 90-second exercises
                                    // add 1 + 1 = 2, not 3.
                                    durationFrom += exercise.getDuration()/60;
                                } else if (exercise.getDurationFrom() != null) {
                                    durationFrom += exercise.getDurationFrom()/60;
                                }
                                if (exercise.getDuration() == null && exercise.getDurationTo() != null) {
                                    durationTo += exercise.getDurationTo()/60;
                                }
                            }
                        }
                    } else if (we != null) {
                        if (we.getReps() != null) {
                            repsFrom += we.getReps();
                        } else if (we.getRepsFrom() != null) {
                            repsFrom += we.getRepsFrom();
                        }
                        if (we.getReps() != null) {
                            repsTo += we.getReps();
                        } else if (we.getRepsTo() != null) {
                            repsTo += we.getRepsTo();
                        }

                        // convert to minutes.
                        if (we.getDuration() != null) {
                            durationFrom += we.getDuration()/60;
                        } else if (we.getDurationFrom() != null) {
                            durationFrom += we.getDurationFrom()/60;
                        }
                        if (we.getDuration() == null && we.getDurationTo() != null) {
                            durationTo += we.getDurationTo()/60;
                        }
                    }
                }
            }

            // Append rep text.
            StringBuilder builder = new StringBuilder();
            // Fixed values add to both sums. Example: reps 10 plus a range of 8 to 12 gives 18
            // and 22, shown as "18-22". Zero totals produce no text.
            if (repsTo > repsFrom) {
                builder.append(String.format("%d-%d ", repsFrom, repsTo));
                builder.append(getResources().getString(R.string.totalReps));
            } else if (repsFrom > 0) {
                builder.append(repsFrom);
                builder.append(" ");
                builder.append(getResources().getString(R.string.totalReps));
            }

            // Append duration text.
            if (durationTo > durationFrom) {
                // A space goes before the minutes text only when reps text was already written.
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(String.format("%d-%d ", durationFrom, durationTo));
                builder.append(getResources().getString(R.string.minutes));
            } else if (durationFrom > 0) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(durationFrom);
                builder.append(" ");
                builder.append(getResources().getString(R.string.minutes));
            }

            // Update total reps text.
            totalReps.setText(builder.toString());
        } else {
            // Without a total-reps view, the superset header is hidden instead.
            superSetHeader.setVisibility(INVISIBLE);
        }
    }

    private View getNewExerciseCell(CoreWorkoutExerciseListCell.ExerciseView wed, boolean showSuperSetDivider) {
        CoreWorkoutExerciseListCell cell = new CoreWorkoutExerciseListCell(getContext());

        cell.setExerciseImageRetriever(mExerciseImageRetriever);
        cell.setWorkoutExercise(wed);
        cell.setSegmentIndex(this.position);
        cell.showSuperSetDivider(showSuperSetDivider);
        cell.setViewExerciseClickListener(clickListener);
        return cell;
    }

    /**
     * Rebinds an existing cell's data, divider and segment index; its image retriever and click
     * listener are left as they were.
     */
    private View recycleExerciseCell(CoreWorkoutExerciseListCell cell, CoreWorkoutExerciseListCell.ExerciseView wed, boolean showSuperSetDivider) {
        cell.setWorkoutExercise(wed);
        cell.showSuperSetDivider(showSuperSetDivider);
        cell.setSegmentIndex(this.position);
        return cell;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only stores the listener for the full cell and the exercise cells; it is not registered
        // on this view itself. The track button and rest row get a listener only when one is
        // passed to the constructor.
        clickListener = onClickListener;
    }

    public void setFullCellClickListener(View.OnClickListener onClickListener) {
        // Takes effect at the next updateView, which attaches the listener to the full-cell view.
        fullCellIsClickable = true;
        clickListener = onClickListener;
    }
    public void setFullCellLongClickListener(View.OnLongClickListener onLongClickListener) {
        fullCellIsClickable = true;
        longClickListener = onLongClickListener;
    }

    /**
     * Sets workout segment data on the view.
     *
     * @param position        The position of the segment.
     */
    public void setWorkoutSegments(WorkoutSegments segments, int position) {
        // Call this after setmExerciseImageRetriever and any listener setters, since updateView
        // hands those to the cells it binds.
        workoutSegments = segments;
        this.position = position;

        if(trackable){
            trackButton.setTag(position);
            restTime.setTag(position);
            // The rest row carries the rest-time TextView as its tag, and that TextView carries
            // the position, so a click on the rest row reaches both.
            restLayout.setTag(restTime);
        }
        if(fullCellIsClickable) {
            if (fullCellClickable == null)
                fullCellClickable = findViewById(R.id.full_cell_clickable);

            fullCellClickable.setTag(position);

        }
        updateView();
    }

    public ImageRetriever getmExerciseImageRetriever() {
        return mExerciseImageRetriever;
    }

    public void setmExerciseImageRetriever(ImageRetriever mExerciseImageRetriever) {
        this.mExerciseImageRetriever = mExerciseImageRetriever;
    }

    public void hideRestLayout(){
        restLayout.setVisibility(GONE);
    }
    public void showRestLayout(){
        restLayout.setVisibility(VISIBLE);
    }

    public TextView getRestTimeField() {
        return restTime;
    }
}
