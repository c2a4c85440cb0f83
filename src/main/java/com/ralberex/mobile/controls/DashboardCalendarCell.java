/*
 * Draws one dashboard calendar row for a scheduled program workout or a logged workout, using a
 * data-binding layout inflated by every constructor. setWorkoutStatus chooses a title and a
 * status, then styles the title, the worked-out toggle and the tracking button to match. A null
 * wrapper shows a "no scheduled workouts" cell instead. The tracking button is made non-clickable
 * at creation, so it serves as a styled label. The wrapper is kept so callers can read it back
 * through getProgramElementWrapper.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.DashboardCalendarAdapter;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.databinding.WorkoutDayCalendarCellBinding;

public class DashboardCalendarCell extends RelativeLayout
{
	private WorkoutDayCalendarCellBinding binding;

	private DashboardCalendarAdapter.ProgramElementWrapper mProgramElementWrapper;

	public DashboardCalendarCell(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public DashboardCalendarCell(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public DashboardCalendarCell(final Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		binding = WorkoutDayCalendarCellBinding.inflate(LayoutInflater.from(getContext()), this, true);
		binding.trackingButton.setClickable(false);
	}

	public void setWorkoutStatus(final DashboardCalendarAdapter.ProgramElementWrapper programElementWrapper)
	{
		// Stored before the null check, so a null wrapper is remembered too and returned by the
		// getter.
		mProgramElementWrapper = programElementWrapper;
		if (programElementWrapper != null)
		{

			final ProgramElement programElement = programElementWrapper.getProgramElement();
			ProgramElementStatus status;
			// A wrapper without a program element is treated as a standalone workout log and
			// always gets COMPLETED, which gives it the struck-through title and the View Log
			// button.
			if (programElement != null)
			{
				binding.title.setText(programElement.getName());
				status = programElement.getStatus();
			}
			else
			{
				final WorkoutLog workoutLog = programElementWrapper.getWorkoutLog();
				binding.title.setText(workoutLog.getName());
				status = ProgramElementStatus.COMPLETED;
			}

			// Statuses not listed here leave the views unchanged. The strike-through flag is OR-ed
			// into the existing paint flags, so it adds to them rather than replacing them.
			switch (status)
			{
				case COMPLETED:
				case TRACKED:
					binding.title.setPaintFlags(binding.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					binding.title.setTextColor(ContextCompat.getColor(getContext(), R.color.bbcom_light_grey2));
					binding.workedOutToggle.setImageResource(R.drawable.radio_button_selected);
					switchTrackNowButtonToDisplayText(R.string.button_view_log, R.drawable.bbcom_secondary_button_state);
					break;
				case UNTRACKED:
					// An untracked workout on today's date offers Resume if a log already exists,
					// or Track Now if not. On any other day it only offers View.
					if (programElementWrapper.isToday())
					{
						if (programElementWrapper.isWorkoutLogged())
						{
							switchTrackNowButtonToDisplayText(R.string.button_resume, R.drawable.bbcom_red_button_state);
						}
						else
						{
							switchTrackNowButtonToDisplayText(R.string.trackNow, R.drawable.bbcom_standard_button_state);
						}
					}
					else
					{
						switchTrackNowButtonToDisplayText(R.string.button_view, R.drawable.bbcom_secondary_button_state);
					}
					break;
				case SKIPPED:
					binding.title.setPaintFlags(binding.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					binding.title.setTextColor(ContextCompat.getColor(getContext(), R.color.bbcom_light_grey2));
					switchTrackNowButtonToDisplayText(R.string.button_view, R.drawable.bbcom_secondary_button_state);
					break;
			}
		}
		else
		{
			showEmptyCell();
		}
	}

	/**
	 * Swaps the button's background and label. Padding is set again from dimension resources
	 * because setting a background drawable can replace the view's padding with the drawable's own
	 * padding.
	 */
	private void switchTrackNowButtonToDisplayText(final int string, final int bgResource)
	{
		binding.trackingButton.setBackgroundResource(bgResource);
		final Resources res = getContext().getResources();
		final int paddingLR = res.getDimensionPixelOffset(R.dimen.scalable_10_pixels);
		final int paddingTB = res.getDimensionPixelOffset(R.dimen.scalable_5_pixels);
		binding.trackingButton.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
		binding.trackingButton.setText(string);
		binding.trackingButton.invalidate();
	}


	/**
	 * The toggle keeps its space (INVISIBLE), while the button is removed from layout entirely
	 * (GONE).
	 */
	private void showEmptyCell()
	{
		binding.workedOutToggle.setVisibility(INVISIBLE);
		binding.trackingButton.setVisibility(GONE);
		binding.title.setText(R.string.no_scheduled_workouts_today);
	}

	public DashboardCalendarAdapter.ProgramElementWrapper getProgramElementWrapper()
	{
		return mProgramElementWrapper;
	}
}
