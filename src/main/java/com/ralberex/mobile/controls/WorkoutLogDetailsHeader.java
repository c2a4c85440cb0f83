/*
 * Fills a header for one workout log: name, start date, weight lifted, rating, exercise and set
 * totals, cardio time, total workout time and a muscle map. The view is filled only by the
 * constructor that takes a log and by setLogAndUpdateUi; the other constructors just inflate the
 * layout. updateView reads the active user's gender, defaulting to "male", to choose the base
 * muscle image and to build the overlay from the log's muscle ids. getDateFromTime works out the
 * date parts into fields, and updateView then copies them into the labels.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.MuscleMapper;
import com.ralberex.utils.WorkoutProgramUtils;

import java.util.Calendar;
import java.util.List;

public class WorkoutLogDetailsHeader extends RelativeLayout{

    private WorkoutLog workoutLog;

    /**
     * Kept between updates. If a later update finds no active user, the previous value is reused.
     */
    private String gender;
    
    /**
     * getDateFromTime fills this as a side effect, so it must run before the date labels are set.
     */
    private String month;
    private String year;
    private String day;
    
	public WorkoutLogDetailsHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public WorkoutLogDetailsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public WorkoutLogDetailsHeader(Context context, WorkoutLog workoutLog) {
		super(context);
		// The log is stored before initView and updateView so that the first update can see it.
		this.workoutLog = workoutLog;
		initView();
		updateView();
	}

	public WorkoutLogDetailsHeader(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		View.inflate(getContext(), R.layout.workout_log_details_header, this);
	}
	
	/**
	 * Does nothing when no log is set. The optional labels are null-checked, but the totals labels
	 * are used directly and must exist in the layout.
	 */
	private void updateView() {
	    if (workoutLog != null) {
	        User activeUser = BBcomApplication.getActiveUser();
	        if (activeUser != null) {
	            gender = activeUser.getGender();
	        }
	        if (TextUtils.isEmpty(gender)) {
	            gender = "male";
	        }
	    	// Name
	    	TextView logName = (TextView)findViewById(R.id.workoutName);
            // The unencoded name takes precedence over the plain name. If neither is set, n_a is
            // shown.
            if(workoutLog.getUnencodedName() != null)
                logName.setText(workoutLog.getUnencodedName());
            else if(workoutLog.getName() != null){
                logName.setText(workoutLog.getName());
            } else {
                logName.setText(R.string.n_a);          
            }
            
            // Date
            getDateFromTime(workoutLog.getStartTime());
            TextView tempView = (TextView) findViewById(R.id.month_value);
            if (tempView != null) {
                tempView.setText(month);
            }
            
            tempView = (TextView) findViewById(R.id.day_value);
            if (tempView != null) {
                tempView.setText(day);
            }
            
            tempView = (TextView) findViewById(R.id.year_value);
            if (tempView != null) {
                tempView.setText(year);
            }
            
            // Log details
            tempView = (TextView) findViewById(R.id.setWeightLifted);
            if (tempView != null) {
                tempView.setText(WorkoutProgramUtils.createWeightLiftedString(workoutLog, getContext()));
            }

            tempView = (TextView) findViewById(R.id.setRating);
            if(tempView != null) {
                if(workoutLog.getRating() != null) {
                    // Ratings are shown out of ten, so 7 becomes "7/10".
                    tempView.setText(workoutLog.getRating() + "/10");
                } else {
                    tempView.setText(R.string.n_a);
                }
            }

            tempView = (TextView) findViewById(R.id.setTotalExercises);
            // A missing count shows as 0, not as n_a.
            tempView.setText(String.valueOf(workoutLog.getExerciseCount() != null ? workoutLog.getExerciseCount() : 0));

            tempView = (TextView) findViewById(R.id.setTotalSets);
            tempView.setText(String.valueOf(workoutLog.getSetCount() != null ? workoutLog.getSetCount() : 0));

            tempView = (TextView) findViewById(R.id.setTotalCardio);
            tempView.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds((workoutLog.getCardioDuration() != null ? workoutLog.getCardioDuration() : 0)));

            tempView = (TextView) findViewById(R.id.setTotalWorkoutTime);
            Integer workoutTime = 0;
            Long startTime = workoutLog.getStartTime();
            Long endTime = workoutLog.getEndTime();
            // Time is counted only when both times exist and the end is after the start; otherwise
            // 0 seconds is shown. The int cast applies before the division, so the millisecond
            // difference is narrowed to int first. For example, 5,400,000 ms gives 5400 seconds,
            // which is formatted as hours and minutes.
            if(startTime != null && endTime != null && endTime > startTime) {
                workoutTime = (int) Math.abs((workoutLog.getEndTime() - workoutLog.getStartTime())) / 1000; 
            }
            tempView.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(workoutTime));

            // Muscles worked image
            ImageView musclesWorked = (ImageView)findViewById(R.id.musclesOverlay);
            
            //Default image based on gender
            ImageView defaultImage = (ImageView)findViewById(R.id.musclesWorkedImage);
            if (defaultImage != null && !TextUtils.isEmpty(gender)) {
                // The match on "female" is exact and case-sensitive. Any other value gets the male
                // base image.
                if (gender.equals("female")) {
                    defaultImage.setImageResource(R.drawable.muscle_map_female_base);
                } else {
                    defaultImage.setImageResource(R.drawable.muscle_map_male_base);
                }
            }
            
            // muscles worked overlay
            LayerDrawable muscleOverlaysDrawable;
            List<Integer> musclesWorkedIds = workoutLog.getMusclesWorkedIds();
            // With no muscle ids the overlay is left as it was, so a previous log's overlay stays
            // after setLogAndUpdateUi.
            if (musclesWorkedIds != null && musclesWorkedIds.size() > 0) {
                muscleOverlaysDrawable = MuscleMapper.getMuscleOverlay(musclesWorkedIds, this.getContext(), gender);
                musclesWorked.setImageDrawable(muscleOverlaysDrawable);
            }
	    }
	}
	

    public void setLogAndUpdateUi(WorkoutLog log) {
        workoutLog = log;
        updateView();
    }
    
    /**
     * Calendar uses the device's default time zone. Calendar.MONTH is zero-based and indexes the
     * month array directly, so a March timestamp gives index 2. A null time sets all three parts
     * to n_a.
     */
    private void getDateFromTime(Long time) {
        if (time != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            year = Integer.toString(calendar.get(Calendar.YEAR));
            month = getContext().getResources().getStringArray(
                    R.array.month_abbrev_three_letters)[calendar.get(Calendar.MONTH)];
            day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            year = getContext().getString(R.string.n_a);
            month = getContext().getString(R.string.n_a);
            day = getContext().getString(R.string.n_a);
        }
    }
}
