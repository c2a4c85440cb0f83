/*
 * Custom RelativeLayout row that inflates the program list cell layout, caches its child views and
 * fills them from a WorkoutProgram. Each constructor calls initView once, so the child views are
 * looked up before any data arrives. setProgram then stores the program and runs updateView, which
 * writes every field and falls back to the n_a string when a value is missing or not positive.
 * setImageRetriever loads the creator's avatar from the stored program, so it depends on
 * setProgram having been given a non-null program first. Tapping the avatar opens ProfileActivity
 * for the program's creator.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.api.type.Goal;
import com.ralberex.api.type.Level;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

public class ProgramListCell extends RelativeLayout {

    /**
     * Program last passed to setProgram; both updateView and setImageRetriever read from it.
     */
    private WorkoutProgram program;
    private TextView programTitle;
	private TextView setMainGoal;
	private TextView setLevel;
	private TextView setTotalWeeks;
	private TextView setAvgDays;
	private TextView setAvgTime;
	private TextView setTotalTime;
    private TextView setTotalCardio;
	private ImageView creatorImageView;
    private RelativeLayout extraDataContainer;
    private TextView setFollowingText;
    private TextView setWorkoutsTracked;
    private ImageView backgroundImage;
    private View backgroundPanel;
    private ImageRetriever mImageRetriever;


    public ProgramListCell(Context context, AttributeSet attr,
                           int defaultTheme) {
        super(context, attr, defaultTheme);
        initView();
    }

    public ProgramListCell(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public ProgramListCell(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the layout with this view as parent and attaches it, then looks up each child by
     * id. findViewById yields null when the layout has no view with that id, which is why
     * updateView checks most of these fields before using them.
     */
    private void initView() {
        inflate(getContext(), R.layout.program_list_cell, this);
        programTitle = findViewById(R.id.programTitle);
        setMainGoal = findViewById(R.id.setMainGoal);
        setLevel = findViewById(R.id.setLevel);
        setTotalWeeks = findViewById(R.id.setTotalWeeks);
        setAvgDays = findViewById(R.id.setAverageWorkoutDaysPerWeek);
        setAvgTime = findViewById(R.id.setAverageWorkoutTime);
        setTotalTime = findViewById(R.id.setTotalTimeWeek);
        setTotalCardio = findViewById(R.id.setTotalCardio);
        creatorImageView = findViewById(R.id.creatorImageView);
        extraDataContainer = findViewById(R.id.extraDataContainer);
        setFollowingText = findViewById(R.id.setFollowingText);
        setWorkoutsTracked = findViewById(R.id.setWorkoutsTracked);
        backgroundImage = findViewById(R.id.program_panel_background_image);
        backgroundPanel = findViewById(R.id.program_panel_background);
    }

    private void updateView() {
        if (creatorImageView != null) {
            // The creator id is stored as the view's tag and read back inside the listener, so the
            // listener does not hold on to the program object. Because of the cast to Long, the
            // tag must be a Long or null.
            creatorImageView.setTag(program.getCreatorId());
            creatorImageView.setClickable(true);
            creatorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions thrown while building or starting the profile intent are caught
                    // and not rethrown, so a failed navigation leaves the list as it is.
                    try {
                        Intent intent = new Intent(getContext(), ProfileActivity.class);
                        intent.putExtra("userId", (Long) v.getTag());
                        // REORDER_TO_FRONT brings an already running ProfileActivity forward
                        // instead of stacking a new instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
        }
        if (programTitle != null) {
            programTitle.setText(program.getName());
        }
        if (setMainGoal != null) {
            // Only the first goal is shown. Its name is used if present, otherwise the localized
            // string for its id. n_a appears when the array is null or empty, or when the first
            // goal has neither a name nor an id.
            if (program.getGoals() == null || program.getGoals().length == 0) {
                setMainGoal.setText(R.string.n_a);
            } else {
                if (program.getGoals()[0].getName() != null) {
                    setMainGoal.setText(program.getGoals()[0].getName());
                } else {
                    Integer mainGoal = program.getGoals()[0].getId();
                    if (mainGoal != null) {
                        setMainGoal.setText(Goal.getGoalStringForID(getContext(), mainGoal));
                    } else {
                        setMainGoal.setText(R.string.n_a);
                    }
                }
            }
        }
        if (setLevel != null) {
            if (program.getLevelId() == null) {
                setLevel.setText(R.string.n_a);
            } else {

                // The level id is narrowed with intValue before its display string is looked up.
                setLevel.setText(Level.getLevelStringForID(getContext(), program.getLevelId().intValue()));
            }
        }
        if (setTotalWeeks != null) {
            if (program.getTotalWeeks() == null)
                setTotalWeeks.setText(R.string.n_a);
            else
                setTotalWeeks.setText(program.getTotalWeeks().toString());
        }
        if (setAvgDays != null) {
            if (program.getAverageWorkoutDaysPerWeek() == null)
                setAvgDays.setText(R.string.n_a);
            else
                setAvgDays.setText(program.getAverageWorkoutDaysPerWeek().toString());
        }
        if (setAvgTime != null) {
            if (program.getAverageWorkoutLength() == null) {
                setAvgTime.setText(R.string.n_a);
            } else {
                // Non-positive lengths count as missing, so 0 shows n_a rather than a formatted
                // zero; only positive values go through DateFormatter.
                int time = program.getAverageWorkoutLength().intValue();
                if (time > 0) {
                    setAvgTime.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                            time));
                } else {
                    setAvgTime.setText(R.string.n_a);
                }
            }
        }
        if (setTotalTime != null) {
            if (program.getTotalTimePerWeek() == null) {
                setTotalTime.setText(R.string.n_a);
            } else {
                int time = program.getTotalTimePerWeek();
                if (time > 0) {
                    setTotalTime.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                            time));
                } else {
                    setTotalTime.setText(R.string.n_a);
                }
            }
        }
        if (setTotalCardio != null) {
            // Unlike the other durations, a missing or non-positive cardio time shows the
            // formatted value for 0 rather than n_a.
            if (program.getCardioTimePerWeek() == null)
                setTotalCardio.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                        0));
            else {
                int time = program.getCardioTimePerWeek();
                if (time > 0) {
                    setTotalCardio.setText(
                            DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(time));
                } else {
                    setTotalCardio.setText(
                            DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(0));
                }
            }
        }
        // The extra data container is visible only when the program has a start date; otherwise it
        // is removed from layout with GONE.
        if (program.getStartDate() == null) {
            extraDataContainer.setVisibility(View.GONE);
        } else {
            extraDataContainer.setVisibility(View.VISIBLE);
        }
        // Both dates are needed to build the range, and the end date is placed after a line break.
        // If either date is null, the text keeps whatever it held before.
        if (setFollowingText != null &&
                program.getStartDate() != null &&
                program.getEndDate() != null) {
            String followingString = DateFormatter.convertFormatyyyyMMddToDateInstanceString(
                    program.getStartDate()) + " - \n" +
                    DateFormatter.convertFormatyyyyMMddToDateInstanceString(program.getEndDate());
            setFollowingText.setText(followingString);
        }
        // A null tracked-workout count leaves the text unchanged.
        if (setWorkoutsTracked != null && program.getTrackedWorkouts() != null) {
            setWorkoutsTracked.setText(program.getTrackedWorkouts().toString());
        }

        setProgramBackground();
    }


    /**
     * A null program is stored, but no view is updated, so the cell keeps showing its earlier
     * content.
     */
    public void setProgram(WorkoutProgram program) {
        this.program = program;
        if (program != null)
            updateView();
    }

    /**
     * Shows the default avatar first, replacing any earlier picture. If the stored program has a
     * thumbnail URL, the retriever is then asked to load it into the avatar view. Because this
     * reads the stored program, setProgram must have been given a non-null program beforehand.
     */
    public void setImageRetriever(ImageRetriever retriever){
        mImageRetriever = retriever;
        if (creatorImageView != null) {
            creatorImageView.setImageResource(R.drawable.avatar_unisex_default);
            if (program.getCreatorProfilePicThumb() != null)
            {
                mImageRetriever.setImageToImageViewWithURLPicasso(program.getCreatorProfilePicThumb(), creatorImageView, true, false, false);
            }
        }
    }


    /**
     * Hides the background panel whenever it exists; the background image view is not touched
     * here.
     */
    private void setProgramBackground() {
        if (backgroundPanel != null) {
            backgroundPanel.setVisibility(GONE);
        }
    }

}
