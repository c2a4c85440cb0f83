/*
 * Shows one workout log as a history row: date parts, name, weight lifted, self rating, a muscle
 * map and status labels. initView inflates the layout, caches the child views and resolves the
 * gender once. setWorkoutLog stores a log and redraws every field, so the same cell can be reused
 * for another log. The status labels are reset on each update, and then at most one of incomplete
 * or not synced is shown.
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
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.utils.MuscleMapper;
import com.ralberex.utils.WorkoutProgramUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WorkoutLogListCell extends RelativeLayout{

	private TextView logDateYear;
	private TextView logDateMonth;
	private TextView logDateDay;
	private TextView workoutLogName;
	private TextView setWeightLifted;
	private TextView setSelfRating;
	private ImageView musclesWorked;
	private TextView notSyncedLabel;//complete but not synced
	private TextView incompleteLabel;//log not complete
	private WorkoutLog workoutLog;
    /**
     * Resolved once in initView, and only when the context is a UniversalNavActivity. Otherwise it
     * stays null and the base muscle image is never set.
     */
    private String gender;
    private String month;
    private String year;
    private String day;

	public WorkoutLogListCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public WorkoutLogListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WorkoutLogListCell(Context context) {
		super(context);
		initView();
	}

	public WorkoutLog getWorkoutLog() {
		return workoutLog;
	}

	public void setWorkoutLog(WorkoutLog workoutLog) {
		this.workoutLog = workoutLog;
		updateView();
	}

	private void initView(){
        Context parent = getContext();
        // Falls back to "male" when there is no active user or the user has no gender.
        if (parent != null && parent instanceof UniversalNavActivity) {
            User activeUser = BBcomApplication.getActiveUser();
            if (activeUser != null) {
                gender = activeUser.getGender();
            }
            if (TextUtils.isEmpty(gender)) {
                gender = "male";
            }
        }
		View.inflate(getContext(), R.layout.workout_history_cell, this);
		musclesWorked = (ImageView)findViewById(R.id.musclesOverlay);
		logDateYear = (TextView) findViewById(R.id.year_value);
		logDateMonth = (TextView) findViewById(R.id.month_value);
		logDateDay = (TextView) findViewById(R.id.day_value);
		workoutLogName = (TextView) findViewById(R.id.workoutLog);
		setWeightLifted = (TextView) findViewById(R.id.setWeightLifted);
		setSelfRating = (TextView) findViewById(R.id.setSelfRating);
		notSyncedLabel = (TextView) findViewById(R.id.not_synced_label);
		incompleteLabel = (TextView) findViewById(R.id.incomplete_label);
	}

	/**
	 * Skips everything when the overlay view is missing or no log is set, so the earlier contents
	 * stay in place.
	 */
	private void updateView() {
	    if (musclesWorked != null && workoutLog != null) {

            ImageView defaultImage = (ImageView)findViewById(R.id.musclesWorkedImageView);
            if (defaultImage != null && !TextUtils.isEmpty(gender)) {
                if (gender.equals("female")) {
                    defaultImage.setImageResource(R.drawable.muscle_map_female_base);
                } else {
                    defaultImage.setImageResource(R.drawable.muscle_map_male_base);
                }
            }
            // muscles worked overlay
            LayerDrawable muscleOverlaysDrawable;
            List<Integer> musclesWorkedIds = workoutLog.getMusclesWorkedIds();
            // The ids are copied into a new list before they go to MuscleMapper. With no ids the
            // overlay is cleared, so a reused cell does not keep the previous log's muscles.
            if (musclesWorkedIds != null && musclesWorkedIds.size() > 0) {
                List<Integer> muscleData = new ArrayList<Integer>();
                for(int i = 0; i < musclesWorkedIds.size(); i++){
                    muscleData.add(musclesWorkedIds.get(i));
                }
                muscleOverlaysDrawable = MuscleMapper.getMuscleOverlay(muscleData, this.getContext(), gender);
                musclesWorked.setImageDrawable(muscleOverlaysDrawable);
            } else {
                musclesWorked.setImageDrawable(null);
            }
            
            // Must run before the three date labels are set, because they read the fields it
            // fills.
            getDateFromTime(workoutLog.getStartTime());
			logDateYear.setText(year);
			logDateMonth.setText(month);
			logDateDay.setText(day);
			if(workoutLog.getUnencodedName()!=null)
				workoutLogName.setText(workoutLog.getUnencodedName());
			else if(workoutLog.getName() != null){
				workoutLogName.setText(workoutLog.getName());
			} else {
				workoutLogName.setText(R.string.n_a);			
			}
			String weightLiftedValue = WorkoutProgramUtils.createWeightLiftedString(workoutLog, getContext());
			setWeightLifted.setText(weightLiftedValue);
			// A rating of 8 reads "8/10", and a missing rating shows n_a.
			String ratingValue = workoutLog.getRating() != null ? workoutLog.getRating() + "/10" : getContext().getString(R.string.n_a);
			setSelfRating.setText(ratingValue);
			// Both labels are hidden first, so a reused cell does not keep the previous log's
			// status.
			incompleteLabel.setVisibility(View.GONE);
			notSyncedLabel.setVisibility(View.GONE);

			// An incomplete log shows only the incomplete label. A complete log shows not synced
			// only while it still needs syncing, and otherwise neither label appears.
			if (!workoutLog.getComplete()) {
				incompleteLabel.setVisibility(View.VISIBLE);
			} else if (workoutLog.getComplete() && workoutLog.getNeedsSync()) {
				notSyncedLabel.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Calendar.MONTH is zero-based and indexes the three-letter month array, so a December time
	 * reads index 11. A null time gives n_a for the year, month and day.
	 */
	private void getDateFromTime(Long time) {
		if (time != null) {
	       Calendar calendar = Calendar.getInstance();
	       calendar.setTimeInMillis(time);
	       year =Integer.toString(calendar.get(Calendar.YEAR));
	       month =getContext().getResources().getStringArray(R.array.month_abbrev_three_letters)[calendar.get(Calendar.MONTH)];
	       day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			year =getContext().getString(R.string.n_a);
		    month = getContext().getString(R.string.n_a);
		    day = getContext().getString(R.string.n_a);
		}
    }
}
