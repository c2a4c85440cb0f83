/*
 * Base for profile headers that show a user's name and picture, the tracked workout count and the
 * total weight lifted. Each constructor runs initView, which calls the subclass hooks in a fixed
 * order: inflate the layout, look up the shared views, then wire the subclass's own views, and
 * finally runs both display methods. setUser and setLiftingStats store new data and redraw. Weight
 * is shown in pounds unless the app's active user has chosen metric units.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.ExerciseStat;
import com.ralberex.mobile.data.entity.ExerciseStatList;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.measurement.MetricConverter;

public abstract class DashboardProfileAbstractHeader extends LinearLayout
{
	protected Context mContext;
	protected User user;
	protected ExerciseStatList liftingStats;
	protected ImageView profilePic;
	/**
	 * Size passed when decoding a stored profile photo into a bitmap.
	 */
	protected final int profilePicSize = 150;
	protected TextView usernameDisplay;
	protected TextView weightLiftedDisplay;
	protected TextView weightLiftedUnitsDisplay;
	protected TextView workoutCountDisplay;
	/**
	 * Type codes compared with each ExerciseStat's type to decide which stat fills which view.
	 */
	private final int WEIGHT_LIFTED_STAT = 4;
	private final int TRACKED_WORKOUTS_STAT = 8;
	private final int TOTAL_CARDIO_STAT = 6;

	protected String weightUnitString;

	protected boolean isMetric = false;
	protected boolean isOnboarding = false;

	public DashboardProfileAbstractHeader(Context context)
	{
		super(context);
		mContext = context;
		isOnboarding = false;
		initView();
	}

	public DashboardProfileAbstractHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
	}

	public DashboardProfileAbstractHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public DashboardProfileAbstractHeader(Context context, boolean isOnboarding)
	{
		super(context);
		mContext = context;
		this.isOnboarding = isOnboarding;
		initView();
	}

	abstract protected void inflateLayout();

	abstract protected void findUniqueElementsSetListeners();

	abstract public void displayUser();

	private void initView()
	{
		inflateLayout();
		usernameDisplay = (TextView) findViewById(R.id.username_textView);
		workoutCountDisplay = (TextView) findViewById(R.id.setWorkoutsTracked);
		weightLiftedDisplay = (TextView) findViewById(R.id.setWeightLifted);
		weightLiftedUnitsDisplay = (TextView) findViewById(R.id.setWeightUnits);
		profilePic = (ImageView) findViewById(R.id.profile_main_pic);

		findUniqueElementsSetListeners();

		displayUser();
		displayLiftingStats();
	}

	/**
	 * Units follow the app's active user, not the user being displayed. Both unit fields are reset
	 * to pounds first, so an earlier metric setting does not carry over.
	 */
	public void setUser(User user)
	{
		this.user = user;
		weightUnitString = mContext.getString(R.string.pounds);
		isMetric = false;
		if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC))
		{
			isMetric = true;
			weightUnitString = mContext.getString(R.string.kilos);
		}
		displayUser();
		displayLiftingStats();
	}

	public void setLiftingStats(ExerciseStatList ExerciseStatList)
	{
		this.liftingStats = ExerciseStatList;
		displayLiftingStats();
	}

	public View getProfilePic()
	{
		return profilePic;
	}

	private void displayLiftingStats()
	{
		// Nothing is drawn until a user is set. Stats supplied earlier wait for setUser, which
		// redraws them.
		if (user != null && workoutCountDisplay != null)
		{
			if (liftingStats != null)
			{
				// Stats with other type codes are ignored. If a code appears more than once, the
				// last one wins.
				for (ExerciseStat profileStats : liftingStats.getCurrentStats())
				{
					if (profileStats.getType().intValue() == TRACKED_WORKOUTS_STAT)
					{
						Integer workoutCount = profileStats.getValue().intValue();
						workoutCountDisplay.setText(String.valueOf(workoutCount));
					}
					else if (profileStats.getType().intValue() == WEIGHT_LIFTED_STAT)
					{
						// The value is converted with MetricConverter only when isMetric is set,
						// and then turned into display text.
						Float lift_tonnage = profileStats.getValue();
						if (isMetric)
						{
							lift_tonnage = (float) MetricConverter.imperialToMetric_Weight(lift_tonnage.floatValue());
						}
						String weightLiftedString = StringUtils.convertToAbbreviatedFloatRoundedDown(lift_tonnage);
						weightLiftedDisplay.setText(weightLiftedString);
					}

				}
				// The units label is set whenever a stats list exists, even if it holds no weight
				// stat.
				weightLiftedUnitsDisplay.setText(weightUnitString);
			}
		}
	}

	/**
	 * Only stores the flag; nothing is redrawn.
	 */
	public void setIsOnboarding(boolean isOnboarding)
	{
		this.isOnboarding = isOnboarding;
	}

}
