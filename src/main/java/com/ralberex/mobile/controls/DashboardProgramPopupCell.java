/*
 * Renders one workout program's details into an inflated layout of text fields and images. Each
 * constructor stores the context and then runs initView, which binds the child views and calls
 * setProgramData; no program is held yet at that point, so that first fill does nothing. Callers
 * pass a ProgramDetailed to setWorkoutProgram, which stores it and refills the fields from it,
 * showing the n/a string for most missing values. The held program and the bound views are shared
 * state, so the views must be bound before any fill writes to them.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.api.type.Demographic;
import com.ralberex.api.type.Goal;
import com.ralberex.api.type.Level;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.utils.DateFormatter;

import java.util.Locale;

/**
 * Cell showing the details of a workout program.
 */
public class DashboardProgramPopupCell extends RelativeLayout {
    private View backgroundPanel;
    private ImageView backgroundImage;
    private ImageView creatorImageView;
    private TextView programTitle;
    private TextView setCreatedBy;
    private TextView setMainGoal;
    private TextView setProgramFor;
    private TextView setLevel;
    private TextView setDateCreated;
    private TextView setTotalWeeks;
    private TextView setAverageWorkoutDaysPerWeek;
    private TextView setAverageWorkoutTime;
    private TextView setTotalTimeWeek;
    private TextView setCardioTimeWeek;
    private TextView setFollowingText;
    /**
     * Program last passed to setWorkoutProgram; it stays null until then, and setProgramData reads
     * it on every fill.
     */
    private ProgramDetailed workoutProgram;
    /**
     * Kept for inflating the layout and for the goal, demographic and level string lookups.
     */
    private Context mContext;

    /**
     * Every constructor stores the context before calling initView, because initView inflates with
     * mContext rather than getContext.
     */
    public DashboardProgramPopupCell(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public DashboardProgramPopupCell(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DashboardProgramPopupCell(final Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Must finish before setProgramData can do real work, since the fill writes straight into the
     * fields bound here without null checks on them.
     */
    public void initView() {
        View.inflate(mContext, R.layout.dashboard_programs_popup_cell, this);
        creatorImageView = (ImageView) findViewById(R.id.creatorImageView);
        programTitle = (TextView) findViewById(R.id.programTitle);
        setCreatedBy = (TextView) findViewById(R.id.setCreatedBy);
        setMainGoal = (TextView) findViewById(R.id.setMainGoal);
        setProgramFor = (TextView) findViewById(R.id.setProgramFor);
        setLevel = (TextView) findViewById(R.id.setLevel);
        setDateCreated = (TextView) findViewById(R.id.setDateCreated);
        setTotalWeeks = (TextView) findViewById(R.id.setTotalWeeks);
        setAverageWorkoutDaysPerWeek = (TextView) findViewById(R.id.setAverageWorkoutDaysPerWeek);
        setAverageWorkoutTime = (TextView) findViewById(R.id.setAverageWorkoutTime);
        setTotalTimeWeek = (TextView) findViewById(R.id.setTotalTimeWeek);
        setCardioTimeWeek = (TextView) findViewById(R.id.setCardioTimeWeek);
        setFollowingText = (TextView) findViewById(R.id.setFollowingText);
        backgroundImage = (ImageView) findViewById(R.id.program_panel_background_image);
        backgroundPanel = findViewById(R.id.program_panel_background);

        // The articles section of the inflated layout is always hidden in this cell.
        findViewById(R.id.program_articles).setVisibility(View.GONE);

        // workoutProgram is still null during construction, so this call changes nothing unless
        // initView runs again after a program is set.
        setProgramData();
    }

    /**
     * Sets all views based on program data.
     */
    public void setProgramData() {
        // With no program held, every view keeps its current content.
        if (workoutProgram != null) {
            if (workoutProgram.getName() != null) {
                programTitle.setText(workoutProgram.getName());
            } else {
                programTitle.setText(R.string.n_a);
            }
            // Unlike the plain fields, goal, demographic and level leave their previous text in
            // place when the object or its id is null; n/a appears only when the id lookup itself
            // returns null.
            if (workoutProgram.getMainGoal() != null && workoutProgram.getMainGoal().getId() != null) {
                // Only the goal lookup is guarded on the context; the demographic and level
                // lookups pass mContext as it is.
                if (mContext != null) {
                    String mainGoalString = Goal.getGoalStringForID(mContext, workoutProgram.getMainGoal().getId());
                    if (mainGoalString != null) {
                        setMainGoal.setText(mainGoalString.toUpperCase(Locale.getDefault()));
                    } else {
                        setMainGoal.setText(R.string.n_a);
                    }
                }
            }
            if (workoutProgram.getDemographic() != null && workoutProgram.getDemographic().getId() != null) {
                String programForString = Demographic.getDemographicStringForID(mContext, workoutProgram.getDemographic().getId());
                if (programForString != null) {
                    setProgramFor.setText(programForString.toUpperCase(Locale.getDefault()));
                } else {
                    setProgramFor.setText(R.string.n_a);
                }
            }
            if (workoutProgram.getLevel() != null && workoutProgram.getLevel().getLevelId() != null) {
                String levelString = Level.getLevelStringForID(mContext, workoutProgram.getLevel().getLevelId());
                if (levelString != null) {
                    setLevel.setText(levelString.toUpperCase(Locale.getDefault()));
                } else {
                    setLevel.setText(R.string.n_a);
                }
            }
            // The value is multiplied by 1000 to get milliseconds, so 1,500,000,000 seconds
            // becomes 1,500,000,000,000 ms before formatting.
            if (workoutProgram.getCreateDate() != null) {
                // create date is in seconds
                setDateCreated.setText(DateFormatter.convertDateToStringMonthDayYearFormat(workoutProgram.getCreateDate().longValue() * 1000L));
            } else {
                setDateCreated.setText(R.string.n_a);
            }
            if (workoutProgram.getTotalWeeks() != null) {
                setTotalWeeks.setText(Integer.toString(workoutProgram.getTotalWeeks()));
            } else {
                setTotalWeeks.setText(R.string.n_a);
            }
            if (workoutProgram.getAverageWorkoutDaysPerWeek() != null) {
                setAverageWorkoutDaysPerWeek.setText(workoutProgram.getAverageWorkoutDaysPerWeek().toString());
            } else {
                setAverageWorkoutDaysPerWeek.setText(R.string.n_a);
            }
            // The average workout length and the weekly total and cardio times are all passed as
            // seconds to the same hours-and-minutes clock formatter.
            if (workoutProgram.getAverageWorkoutLength() != null) {
                setAverageWorkoutTime.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getAverageWorkoutLength()));
            } else {
                setAverageWorkoutTime.setText(R.string.n_a);
            }
            if (workoutProgram.getTotalTimePerWeek() != null) {
                setTotalTimeWeek.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getTotalTimePerWeek()));
            } else {
                setTotalTimeWeek.setText(R.string.n_a);
            }
            if (workoutProgram.getCardioTimePerWeek() != null) {
                setCardioTimeWeek.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getCardioTimePerWeek()));
            } else {
                setCardioTimeWeek.setText(R.string.n_a);
            }

            if (workoutProgram.getCreatorUsername() != null) {
                setCreatedBy.setText(workoutProgram.getCreatorUsername());
            } else {
                setCreatedBy.setText(R.string.n_a);
            }

            // The extra data container is shown only when a start date is present and formats to a
            // non-null string; every other path hides it.
            if (workoutProgram.getStartDate() != null) {
                String startDate = DateFormatter.convertDateToStringMMDDYYFormat(workoutProgram.getStartDate());
                // With a track count the format gets two arguments, the date and then the count as
                // a string; without one, the no-tracks format gets only the date.
                if (startDate != null && workoutProgram.getTrackCount() != null) {
                    setFollowingText.setText(String.format(Locale.getDefault(), getContext().getResources().getString(R.string.youveBeenFollowingFormat), startDate, Integer.toString(workoutProgram.getTrackCount())));
                    findViewById(R.id.extraDataContainer).setVisibility(View.VISIBLE);
                } else if (startDate != null && workoutProgram.getTrackCount() == null) {
                    setFollowingText.setText(String.format(Locale.getDefault(), getContext().getResources().getString(R.string.youveBeenFollowingFormat_no_tracks), startDate));
                    findViewById(R.id.extraDataContainer).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.extraDataContainer).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.extraDataContainer).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the program title in this cell.
     * 
     * @return program title as a string or null if String is not available
     */
    public String getProgramTitle() {
        // Returns the text currently shown, which is the n/a string when the program had no name;
        // the result is null only when the title view was not found.
        if (programTitle != null) {
            return programTitle.getText().toString();
        }
        return null;
    }

    /**
     * Sets this cell to represent the program data passed in and repopulates all views for this cell.
     * 
     * @param programs
     *            program to map to this cell
     */
    public void setWorkoutProgram(ProgramDetailed programs) {
        // A null argument is ignored, so the cell keeps showing the previous program.
        if (programs != null) {
            workoutProgram = programs;
            setProgramData();
        }
    }

    /**
     * Get access to View.
     * 
     * @return creatorImageView
     */
    public ImageView getCreatorImageView() {
        // Nothing in this class sets an image on this view, so its content depends on whoever
        // holds this reference.
        return creatorImageView;
    }

    /**
     * Hides the program background panel.
     */
    public void setProgramBackground() {
        // Despite its name, this only hides the background panel and never sets an image on it.
        if (backgroundPanel != null) {
            backgroundPanel.setVisibility(View.GONE);
        }
    }
}
