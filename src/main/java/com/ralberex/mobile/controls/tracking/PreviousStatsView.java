/*
 * Shows one exercise's results from past workout logs inside a custom LinearLayout, one log at a
 * time. The host supplies the DAO and the listener, then calls setLogIds, which loads the log at
 * index 0; the next and prev buttons move workoutLogIndex down and up through the id list and
 * reload. Each load fetches a WorkoutLog asynchronously and stores the sets that ExerciseUtils
 * returns for the current exercise in workoutSetsToDisplay. displayData then fills the header and
 * rebuilds the set rows, choosing a standard, superset or complex row builder for each set. Every
 * rendering step is skipped unless the listener reports isAdded, and the listener is told when to
 * show the progress bar, the stats or the no-history state.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListener;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.fragment.exercise.ExerciseUtils;
import com.ralberex.utils.EnergyLevelUtils;
import com.ralberex.utils.measurement.MetricConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviousStatsView extends LinearLayout
{
    /**
     * Kept from init so the row builders can inflate layouts and read strings after construction.
     */
    private Context context;
    private TextView exerciseNameTextView, monthTextView, dayTextView, yearTextView, dateTextView, timeTextView,
            setsCountTextView, energyLevelTextView, selfRatingTextView;
    private View nextButton, prevButton;
    private LinearLayout setsContainer;
    /**
     * Sets of the log on screen, as returned by ExerciseUtils.workoutSetsToDisplay for
     * currentExerciseId. The DAO callback fills it, and displayData, the row builders and
     * positionOf read it for rendering, numbering and dividers.
     */
    private List<WorkoutSets> workoutSetsToDisplay = new ArrayList<>();
    /**
     * workoutLogIndex is the position in workoutLogsIds of the log shown: 0 is the first id, the
     * prev button raises it and the next button lowers it. currentExerciseId selects which
     * exercise's numbers each row shows.
     */
    private int workoutLogIndex = 0, currentExerciseId;
    private List<String> workoutLogsIds;
    private WorkoutLogDao workoutLogDao;
    /**
     * Log from the last successful response; displayData reads its start time, energy level and
     * rating.
     */
    private WorkoutLog currentLog;
    private PreviousStatsViewListener prevStatsListener;
    private ImageView ratingIcon, energyIcon;
    private String exerciseName;
    /**
     * When true, stored weights go through imperialToMetric and are labelled in kilos; otherwise
     * they are shown as stored with the pound label.
     */
    private boolean isMetric;

    /**
     * All three constructors end in init, so every instance has its child views bound and its
     * button listeners set before any data arrives.
     */
    public PreviousStatsView(Context context)
    {
        super(context);
        init(context, null);
    }

    public PreviousStatsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public PreviousStatsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.context = context;

        // Inflates the layout with this view as parent, so the findViewById calls below find
        // children of this view.
        inflate(context, R.layout.view_previous_stats, this);

        exerciseNameTextView = (TextView) findViewById(R.id.exercise_name);
        monthTextView = (TextView) findViewById(R.id.month);
        dayTextView = (TextView) findViewById(R.id.day);
        yearTextView = (TextView) findViewById(R.id.year);
        dateTextView = (TextView) findViewById(R.id.date);
        timeTextView = (TextView) findViewById(R.id.time);
        setsCountTextView = (TextView) findViewById(R.id.sets_count);
        energyLevelTextView = (TextView) findViewById(R.id.energy_value);
        selfRatingTextView = (TextView) findViewById(R.id.self_rating_value);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        setsContainer = (LinearLayout) findViewById(R.id.sets_container);
        ratingIcon = (ImageView) findViewById(R.id.rating_icon);
        energyIcon = (ImageView) findViewById(R.id.energy_icon);
        // The field starts at 0, so next is always disabled at construction: there is no lower
        // index to move to.
        if (workoutLogIndex == 0)
        {
            nextButton.setEnabled(false);
        }
        nextButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Moving to a lower index means a higher one exists again, so prev is re-enabled;
                // next is disabled by displayData once index 0 renders.
                prevButton.setEnabled(true);
                workoutLogIndex--;
                getWorkoutData(workoutLogIndex);
            }
        });
        prevButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                nextButton.setEnabled(true);
                // Prev is disabled as soon as the last id is reached, e.g. with three ids pressing
                // prev at index 1 gives index 2, which equals size - 1.
                workoutLogIndex++;
                if (workoutLogIndex == workoutLogsIds.size() - 1)
                {
                    prevButton.setEnabled(false);
                }

                getWorkoutData(workoutLogIndex);
            }
        });
    }

    /**
     * Entry point for data. It must follow setWorkoutLogDao, since getWorkoutData calls the DAO
     * without a null check, and should follow setPreviousStatsViewListener, because with no
     * listener displayData draws nothing. It loads the id at index 0 without changing
     * workoutLogIndex.
     */
    public void setLogIds(List<String> logIds, int currentExerciseId, String exerciseName, boolean isMetric)
    {
        this.workoutLogsIds = logIds;
        this.currentExerciseId = currentExerciseId;
        this.exerciseName = exerciseName;
        this.isMetric = isMetric;
        getWorkoutData(0);
    }

    private void getWorkoutData(int index)
    {
        // An index past the end does nothing: no request, no progress bar and no callbacks, so an
        // empty id list leaves the view as it was.
        if(workoutLogsIds.size() > index)
        {
            if (prevStatsListener != null)
            {
                prevStatsListener.showProgressBar(true);
            }
            // The list is cleared before the request and again in the callback, so each response
            // replaces any sets added by an earlier one.
            workoutSetsToDisplay.clear();
            // The response arrives later through this listener; currentLog and the set list are
            // replaced only there, and displayData runs from that callback.
            workoutLogDao.getWorkoutById(workoutLogsIds.get(index), new WorkoutLogListener()
            {
                @Override
                public void handleResponseEntity(WorkoutLog entity)
                {
                    currentLog = entity;
                    // An empty result here makes displayData show the no-history state even though
                    // the log itself loaded.
                    List<WorkoutSets> workoutSetsTemp = ExerciseUtils.workoutSetsToDisplay(entity, currentExerciseId);
                    workoutSetsToDisplay.clear();
                    workoutSetsToDisplay.addAll(workoutSetsTemp);
                    displayData();
                }

                @Override
                public void failure(BBComAPIRequest e)
                {
                    // On failure the progress bar is hidden and the no-history state shown, but
                    // only while the host reports isAdded.
                    if (prevStatsListener != null && prevStatsListener.isAdded())
                    {
                        prevStatsListener.showProgressBar(false);
                        prevStatsListener.showNoHistory(true);
                    }
                }
            });
        }
    }

    private void displayData()
    {
        // Nothing is drawn unless a listener is set and reports isAdded; in that case the progress
        // bar also stays as it was.
        if(prevStatsListener != null && prevStatsListener.isAdded())
        {
            if(workoutSetsToDisplay.size() != 0)
            {
                if (prevStatsListener != null)
                {
                    prevStatsListener.showProgressBar(false);
                    prevStatsListener.showPreviousStatsView(true);
                }
                // Button states are set from the index after each render: index 0 disables next
                // and the last index disables prev, so with a single id both end up disabled.
                if (nextButton != null && workoutLogIndex == 0)
                {
                    nextButton.setEnabled(false);
                }
                if (prevButton != null && workoutLogIndex == workoutLogsIds.size() - 1)
                {
                    prevButton.setEnabled(false);
                }
                if (exerciseNameTextView != null)
                {
                    exerciseNameTextView.setText(exerciseName);
                }
                if (setsCountTextView != null)
                {
                    // The num_sets string is filled with the count as text, e.g. four sets give
                    // "4".
                    setsCountTextView.setText(String.format(getResources().getString(R.string.num_sets), Integer.toString(workoutSetsToDisplay.size())));
                }
                // Every date field formats the same start time, read by Date as epoch
                // milliseconds, in the device's default time zone with US month names: MMM gives a
                // three-letter English month, dd a zero-padded day such as 05, and h:mm a a
                // 12-hour time such as 3:07 PM.
                SimpleDateFormat monthSdf = new SimpleDateFormat("MMM", Locale.US);
                String month = monthSdf.format(new Date(currentLog.getStartTime()));
                if (month != null && monthTextView != null)
                {
                    monthTextView.setText(month);
                }
                SimpleDateFormat daySdf = new SimpleDateFormat("dd", Locale.US);
                String day = daySdf.format(new Date(currentLog.getStartTime()));
                if (day != null && dayTextView != null)
                {
                    dayTextView.setText(day);
                }
                SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy", Locale.US);
                String year = yearSdf.format(new Date(currentLog.getStartTime()));
                if (year != null && yearTextView != null)
                {
                    yearTextView.setText(year);
                }
                SimpleDateFormat dateSdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
                String date = dateSdf.format(new Date(currentLog.getStartTime()));
                if (date != null && dateTextView != null)
                {
                    dateTextView.setText(date);
                }
                SimpleDateFormat timeSdf = new SimpleDateFormat("h:mm a", Locale.US);
                String time = timeSdf.format(new Date(currentLog.getStartTime()));
                if (time != null && timeTextView != null)
                {
                    timeTextView.setText(time);
                }
                // The energy text and icon keep what they showed before when the log has no energy
                // level.
                if (energyLevelTextView != null && currentLog.getEnergyLevelId() != null)
                {
                    energyLevelTextView.setText(EnergyLevelUtils.getEnergyLevelString(currentLog.getEnergyLevelId()));
                }
                Integer rating = currentLog.getRating();
                if (rating != null && selfRatingTextView != null)
                {
                    // The from_ten format string is filled with the rating, e.g. 7.
                    selfRatingTextView.setText(String.format(getResources().getString(R.string.from_ten), rating));
                }
                // Ratings 0 to 10 each pick the drawable with the same number; any other value
                // keeps the previous icon.
                if (rating != null && ratingIcon != null)
                {
                    if (rating == 0)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_0);
                    } else if (rating == 1)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_1);
                    } else if (rating == 2)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_2);
                    } else if (rating == 3)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_3);
                    } else if (rating == 4)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_4);
                    } else if (rating == 5)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_5);
                    } else if (rating == 6)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_6);
                    } else if (rating == 7)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_7);
                    } else if (rating == 8)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_8);
                    } else if (rating == 9)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_9);
                    } else if (rating == 10)
                    {
                        ratingIcon.setImageResource(R.drawable.self_rating_10);
                    }
                }
                // Energy ids map to drawables in reverse order: id 1 shows energy_level_4, id 2
                // shows energy_level_3, and so on down to id 4 showing energy_level_1; other ids
                // keep the previous icon.
                Integer energyLevel = currentLog.getEnergyLevelId();
                if (energyLevel != null)
                {
                    if (energyLevel == 1)
                    {
                        energyIcon.setImageResource(R.drawable.energy_level_4);
                    } else if (energyLevel == 2)
                    {
                        energyIcon.setImageResource(R.drawable.energy_level_3);
                    } else if (energyLevel == 3)
                    {
                        energyIcon.setImageResource(R.drawable.energy_level_2);
                    } else if (energyLevel == 4)
                    {
                        energyIcon.setImageResource(R.drawable.energy_level_1);
                    }
                }
                if (setsContainer != null)
                {
                    // Rows from the previously shown log are removed first, so each render
                    // rebuilds the list; the row builders also rely on the empty container to add
                    // the top divider.
                    setsContainer.removeAllViews();
                }
                if (workoutSetsToDisplay != null)
                {
                    // A set with no exercise list or more than one exercise goes through
                    // addSuperSet, which looks for the current exercise in it. A single-exercise
                    // set goes to addComplexSet when that exercise carries a nested set, and to
                    // addStandardSet otherwise.
                    for (WorkoutSets workoutSet : workoutSetsToDisplay)
                    {
                        if (workoutSet.getExercises() == null || workoutSet.getExercises().size() != 1)
                        {
                            addSuperSet(workoutSet);
                        } else
                        {
                            if (workoutSet.getExercises().get(0).getWorkoutSet() != null)
                            {
                                addComplexSet(workoutSet, 0);
                            } else
                            {
                                addStandardSet(workoutSet, 0);
                            }
                        }
                    }
                }
            } else
            {
                if (prevStatsListener != null)
                {
                    prevStatsListener.showProgressBar(false);
                    prevStatsListener.showNoHistory(true);
                }
            }
        }
    }

    /**
     * Builds one row for the exercise at supersetExIndex of workoutSet and appends it to
     * setsContainer. addSuperSet calls it with the matching index, and addComplexSet calls it with
     * index 0 for NEGATIVE nested sets.
     */
    private void addStandardSet(WorkoutSets workoutSet, int supersetExIndex)
    {
        if(prevStatsListener != null && prevStatsListener.isAdded())
        {
            ViewGroup setInfoLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_set_details, setsContainer, false);
            View emptyDivider = LayoutInflater.from(context).inflate(R.layout.empty_devider, setsContainer, false);
            View doneCheckmark = setInfoLayout.findViewById(R.id.set_done_check);
            doneCheckmark.setVisibility(View.GONE);
            TextView setNumberLabel = (TextView) setInfoLayout.findViewById(R.id.set_number_label);
            // The number is the set's position in workoutSetsToDisplay plus one, zero-padded: the
            // third set shows "03". A set nested in a listed set takes the position of that set.
            setNumberLabel.setText((String.format("%s %02d", context.getString(R.string.set), positionOf(workoutSet) + 1)));
            TextView set_type_value = (TextView) setInfoLayout.findViewById(R.id.set_type_label);
            // Set type label: the set's type string followed by the localized word for set.
            set_type_value.setText(String.format("%s %s", workoutSet.getSetType(), context.getString(R.string.set)));
            if (workoutSet.getExercises() != null && workoutSet.getExercises().size() > supersetExIndex)
            {
                TextView workoutWeightValue = (TextView) setInfoLayout.findViewById(R.id.set_weight_value);
                TextView workoutWeightLabel = (TextView) setInfoLayout.findViewById(R.id.set_weight_label);
                String weightLabel = context.getString(R.string.pounds_spelled_out);
                TextView workoutRepsValue = (TextView) setInfoLayout.findViewById(R.id.set_reps_value);
                WorkoutExercise exercise = workoutSet.getExercises().get(supersetExIndex);
                Double weight = 0.0;
                String reps = "0";
                // Weight and reps are filled only when the exercise at this index is the current
                // exercise; otherwise the row shows 0 and 0 with the pound label.
                if(exercise.getExerciseId() != null && exercise.getExerciseId() == currentExerciseId)
                {
                    if (exercise.getWeight() != null)
                    {
                        if (exercise.getWeight() != null)
                        {
                            weight = exercise.getWeight().doubleValue();
                        }
                        if (isMetric)
                        {
                            // Converts with rounding. The label switches to kilos only on this
                            // path, so a missing weight keeps the pound label even in metric mode.
                            weight = MetricConverter.imperialToMetric_WeightRounded(weight);
                            weightLabel = context.getString(R.string.kilos_spelled_out);
                        }
                    }
                    if (exercise.getReps() != null)
                    {
                        reps = Integer.toString(exercise.getReps());
                    }
                }

                // Formats with one decimal in US format, then a trailing zero digit drops the last
                // two characters: 135.0 becomes "135.0" and then "135", while 22.5 stays "22.5".
                String weightString = String.format(Locale.US, "%.1f", weight.floatValue());
                if(weightString.length() > 0 && weightString.charAt(weightString.length() - 1) == '0')
                {
                    weightString = weightString.substring(0, weightString.length() - 2);
                }

                workoutWeightValue.setText(weightString);
                workoutRepsValue.setText(reps);
                workoutWeightLabel.setText(weightLabel);
            }
            // The first row added after removeAllViews is preceded by a spacer, so the list starts
            // with a top divider.
            if (setsContainer.getChildCount() == 0)
            {
                View topEmptyDivider = LayoutInflater.from(context).inflate(R.layout.empty_devider, setsContainer, false);
                setsContainer.addView(topEmptyDivider);
            }
            setsContainer.addView(setInfoLayout);
            // A divider follows each row except the one for the last listed set; positionOf lets a
            // nested set compare by its parent's position.
            if (positionOf(workoutSet) != workoutSetsToDisplay.size() - 1)
            {
                setsContainer.addView(emptyDivider);
            }
        }
    }

    /**
     * Method to add a Super Set to the display.
     */
    private void addSuperSet(WorkoutSets workoutSet)
    {
        // Uses the first exercise whose id equals currentExerciseId and routes it like a
        // single-exercise set: to addComplexSet when it carries a nested set, else to
        // addStandardSet. A set with no matching exercise, or no exercise list, adds no row, so
        // the visible numbers, which come from list positions, can have gaps.
        if(prevStatsListener != null && prevStatsListener.isAdded()) {
            int index = -1;
            if (workoutSet.getExercises() != null && workoutSet.getExercises().size() > 0) {
                WorkoutExercise currentExercise = null;
                for (int i = 0; i < workoutSet.getExercises().size(); i++) {
                    currentExercise = workoutSet.getExercises().get(i);
                    if (currentExercise.getExerciseId() != null && currentExercise.getExerciseId() == currentExerciseId) {
                        index = i;
                        break;
                    }
                }

                if (index > -1) {
                    if (workoutSet.getExercises().get(index).getWorkoutSet() != null) {
                        addComplexSet(workoutSet, index);
                    } else {
                        addStandardSet(workoutSet, index);
                    }
                }
            }
        }
    }

    /**
     * Method to add a Complex Set to the display.
     */
    private void addComplexSet(WorkoutSets workoutSet, int supersetExIndex)
    {
        // Renders the nested set held by the exercise at supersetExIndex. A NEGATIVE nested set
        // becomes one standard row for its first exercise. Any other type gives one row per nested
        // exercise, all numbered with the outer set's position, and a single divider after the
        // group unless the outer set is last in workoutSetsToDisplay.
        if(prevStatsListener != null && prevStatsListener.isAdded())
        {
            WorkoutSets complexSet = workoutSet.getExercises().get(supersetExIndex).getWorkoutSet();
            if (complexSet.getSetType().equals(WorkoutSets.SetTypes.NEGATIVE.toString()))
            {
                addStandardSet(complexSet, 0);
            } else
            {
                List<WorkoutExercise> complexExercises = complexSet.getExercises();
                if (complexExercises != null && complexExercises.size() > 0)
                {
                    ViewGroup setInfoLayout;
                    for (int i = 0; i < complexExercises.size(); i++)
                    {
                        setInfoLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_set_details, setsContainer, false);
                        View doneCheckmark = setInfoLayout.findViewById(R.id.set_done_check);
                        doneCheckmark.setVisibility(View.GONE);
                        TextView setNumberLabel = (TextView) setInfoLayout.findViewById(R.id.set_number_label);
                        setNumberLabel.setText((String.format("%s %02d", context.getString(R.string.set), workoutSetsToDisplay.indexOf(workoutSet) + 1)));
                        // Only the first row of the group shows the number; INVISIBLE keeps its
                        // space so later rows stay aligned.
                        if (i > 0)
                        {
                            setNumberLabel.setVisibility(View.INVISIBLE);
                        }
                        TextView set_type_value = (TextView) setInfoLayout.findViewById(R.id.set_type_label);
                        // Each row shows the nested set's type, not the outer set's.
                        set_type_value.setText(String.format("%s %s", complexSet.getSetType(), context.getString(R.string.set)));
                        if (complexSet.getExercises() != null && complexSet.getExercises().size() > i)
                        {
                            TextView workoutWeightValue = (TextView) setInfoLayout.findViewById(R.id.set_weight_value);
                            TextView workoutWeightLabel = (TextView) setInfoLayout.findViewById(R.id.set_weight_label);
                            TextView workoutRepsValue = (TextView) setInfoLayout.findViewById(R.id.set_reps_value);
                            String weightLabel = context.getString(R.string.pounds_spelled_out);

                            // These stay blank when the exercise at this position is not the
                            // current exercise, whereas addStandardSet shows 0 in that case.
                            String weight = "";
                            String reps = "";
                            //Rest/Pause sets show the rest time in place of the weight
                            if (i > 0 && complexSet.getSetType().equals(WorkoutSets.SetTypes.REST_PAUSE.toString()))
                            {
                                // For the second and later rows the weight column holds the rest
                                // taken after the previous exercise, labelled in seconds, e.g. a
                                // rest of 5 gives ":05" and 45 gives ":45". It is filled only when
                                // this row's exercise matches and has a non-null weight.
                                Integer rest = 0;
                                WorkoutExercise currentExercise = complexSet.getExercises().get(i);
                                WorkoutExercise previousExercise = complexSet.getExercises().get(i - 1);
                                if (currentExercise.getExerciseId() != null && currentExercise.getExerciseId() == currentExerciseId)
                                {
                                    if (currentExercise.getWeight() != null)
                                    {
                                        rest = previousExercise.getRest();
                                        weightLabel = context.getString(R.string.seconds);
                                        weight = String.format(Locale.US, ":%02d", rest);
                                    }

                                    if (currentExercise.getReps() != null)
                                    {
                                        reps = Integer.toString(currentExercise.getReps());
                                    }
                                }
                            } else
                            {
                                Double weightDouble = 0.0;
                                WorkoutExercise currentExercise = complexSet.getExercises().get(i);
                                if (currentExercise.getExerciseId() != null && currentExercise.getExerciseId() == currentExerciseId)
                                {
                                    if (currentExercise.getWeight() != null)
                                    {
                                        if (currentExercise.getWeight() != null)
                                        {
                                            weightDouble = currentExercise.getWeight().doubleValue();
                                        }
                                        if (isMetric)
                                        {
                                            // Rounded conversion; as in addStandardSet, the kilo
                                            // label is set only when a weight exists.
                                            weightDouble = MetricConverter.imperialToMetric_WeightRounded(weightDouble);
                                            weightLabel = context.getString(R.string.kilos_spelled_out);
                                        }
                                        weight = String.format(Locale.US, "%.1f", weightDouble.floatValue());
                                    }

                                    if (currentExercise.getReps() != null)
                                    {
                                        reps = Integer.toString(currentExercise.getReps());
                                    }
                                }
                            }

                            //Drop a trailing ".0" from whole weights
                            if(weight.endsWith(".0"))
                            {
                               weight = weight.substring(0, weight.length() - 2);
                            }

                            workoutWeightValue.setText(weight);
                            workoutRepsValue.setText(reps);
                            workoutWeightLabel.setText(weightLabel);
                        }
                        // Same top-divider rule as addStandardSet: only the first row after the
                        // container is cleared gets a spacer above it.
                        if (setsContainer.getChildCount() == 0)
                        {
                            View emptyDivider = LayoutInflater.from(context).inflate(R.layout.empty_devider, setsContainer, false);
                            setsContainer.addView(emptyDivider);
                        }
                        setsContainer.addView(setInfoLayout);
                    }
                    // The divider goes after the whole group, not between its rows.
                    if (workoutSetsToDisplay.indexOf(workoutSet) != workoutSetsToDisplay.size() - 1)
                    {
                        View emptyDivider = LayoutInflater.from(context).inflate(R.layout.empty_devider, setsContainer, false);
                        setsContainer.addView(emptyDivider);
                    }
                }
            }
        }
    }

    /**
     * Finds the list position used for numbering and dividers. It tries indexOf first, which
     * relies on equals, then scans each listed set's exercises for one whose nested set is this
     * exact object. The scan stops at the first listed set that matches, and -1 comes back when
     * the set is neither listed nor nested in a listed set, which numbers the row 00.
     */
    private int positionOf(WorkoutSets workoutSet)
    {
        int position = workoutSetsToDisplay.indexOf(workoutSet);
        for (int i = 0; position < 0 && i < workoutSetsToDisplay.size(); i++)
        {
            List<WorkoutExercise> exercises = workoutSetsToDisplay.get(i).getExercises();
            if (exercises != null)
            {
                for (WorkoutExercise exercise : exercises)
                {
                    if (exercise.getWorkoutSet() == workoutSet)
                    {
                        position = i;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Must be set before setLogIds or any button press, since every load goes through this DAO.
     */
    public void setWorkoutLogDao(WorkoutLogDao dao)
    {
        workoutLogDao = dao;
    }

    public void setPreviousStatsViewListener(PreviousStatsViewListener previousStatsListener)
    {
        prevStatsListener = previousStatsListener;
    }

    /**
     * Implemented by the host. isAdded gates every UI update in this view, and the three show
     * methods switch between the progress bar, these stats and the no-history state.
     */
    public interface PreviousStatsViewListener
    {
        boolean isAdded();
        void showProgressBar(boolean show);
        void showPreviousStatsView(boolean show);
        void showNoHistory(boolean show);
    }
}
