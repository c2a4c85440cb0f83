/*
 * Lets the user pick a start date for a workout program on a BodyCalendarView, then shows the
 * start and end dates and highlights that range. The program comes from setWorkoutProgram or from
 * saved state. The DAO comes from setProgramsDAO, or from the host activity at the moment of
 * submission. The add button stays disabled until a date is tapped. Pressing it locks both
 * buttons, shows the spinner and calls applyProgramToCalendar. On success the returned user
 * program id is stored and the program is saved again, the screen is popped and the activity's
 * return status is set. On failure the controls are restored.
 */
package com.ralberex.mobile.fragment.program;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.controls.BodyCalendarView;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.CalendarUtils;
import com.ralberex.utils.DateFormatter;

import java.util.Calendar;

public class ProgramCalendarFragment extends BBcomContentFragment implements View.OnClickListener {

	/**
	 * Epoch millis of the first and last (inclusive) program days, filled in by
	 * calculateProgramDates.
	 */
	private long programStartDayInMillis;
	private long programEndDayInMillis;
	private TextView setStartDate;
	private TextView setEndDate;
	private Button addToCalendarButton;
	private Button nextButton;
	private ProgressBar spinner;

	private BodyCalendarView programCalendar;

	/**
	 * Null until a date is tapped; joinProgramOldApi falls back to the current moment when it is
	 * still null.
	 */
	private Calendar calendar;
	private WorkoutProgram mWorkoutPrograms;
	private ProgramsDao programClient;
	private WorkoutProgramActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (WorkoutProgramActivity)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A restored program replaces any program set through setWorkoutProgram before
			// recreation.
			mWorkoutPrograms = (WorkoutProgram) savedInstanceState
					.getSerializable("mWorkoutPrograms");
		}
		View view = inflater.inflate(R.layout.fragment_select_program_start_date, null);

		addToCalendarButton = (Button) view.findViewById(R.id.addToCalendarButton);

		nextButton = (Button) view.findViewById(R.id.nextButton);
		// The second button acts as cancel: its click only pops the back stack.
		nextButton.setText("CANCEL");

		setStartDate = (TextView) view.findViewById(R.id.setStartDate);
		setEndDate = (TextView) view.findViewById(R.id.setEndDate);

		programCalendar = (BodyCalendarView) view.findViewById(R.id.programCalendar);
		spinner = (ProgressBar) view.findViewById(R.id.spinner);

		// The add button starts disabled when no DAO was given; onResume also keeps it disabled
		// until a date exists.
		if (programClient == null) {
			setButtonEnabled(false);
		}
		setListeners();
		loadValues();

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("mWorkoutPrograms", mWorkoutPrograms);
	}

	public void setWorkoutProgram(WorkoutProgram workoutProgram) {
		// A null argument is ignored and the previous program is kept; the same holds for
		// setProgramsDAO.
		if (workoutProgram != null) {
			mWorkoutPrograms = workoutProgram;
		}
	}

	public void setProgramsDAO(ProgramsDao client) {
		if (client != null) {
			programClient = client;
		}
	}

	private void setListeners() {
		addToCalendarButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		programCalendar.setListener(new BodyCalendarView.BodyCalendarListener() {

			@Override
			public void onDateSelected(View datePiece, int year, int month, int day) {

				if (calendar == null) {
					calendar = Calendar.getInstance();
				}
				// Only the date fields change, so the time of day stays at whatever it was when
				// the Calendar was first created.
				calendar.set(year, month, day);
				// The range and labels are recomputed on every tap, so tapping a new date replaces
				// the earlier highlight.
				calculateProgramDates();
				setButtonEnabled(true);
			}

			@Override
			public void onNextMonth(Calendar nextMonth) {

			}

			@Override
			public void onPreviousMonth(Calendar previousMonth) {

			}
		});
	}

	private void loadValues() {

		Calendar now = Calendar.getInstance();
		programCalendar.setMostSignificantDate(now);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (calendar == null) {
			setButtonEnabled(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The spinner is hidden when the fragment pauses, even if a request is still running.
		if (spinner != null && spinner.isShown()) {
			spinner.setVisibility(View.GONE);
		}
	}

	private void setButtonEnabled(Boolean isEnabled) {

		if (addToCalendarButton != null) {
			addToCalendarButton.setEnabled(isEnabled);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.addToCalendarButton:
				// Both buttons stay disabled while the request runs; only the failure callback
				// re-enables them.
				addToCalendarButton.setEnabled(false);
				nextButton.setEnabled(false);
				spinner.setVisibility(View.VISIBLE);
				joinProgramOldApi();
				break;
			case R.id.nextButton:
				getFragmentManager().popBackStack();
				break;
			default:
				break;
		}
	}

	private void joinProgramOldApi() {

		// Without a tapped date, the request uses the current date and time as the start.
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		if (programClient == null) {
			programClient = activity.getProgramClient();
		}
		long activeUserId = BBcomApplication.getActiveUserId();
		// All four values are required; if any is missing, no request is sent and only the failure
		// toast is shown.
		if (programClient != null && activeUserId > 0L && mWorkoutPrograms != null
				&& calendar != null) {

			programClient.applyProgramToCalendar(Long.toString(activeUserId), mWorkoutPrograms,
					calendar.getTime(), new WorkoutProgramsListener() {

						@Override
						public void failure(BBComAPIRequest request) {

							addToCalendarButton.setEnabled(true);
							nextButton.setEnabled(true);
							spinner.setVisibility(View.GONE);
							BBcomToast.toastItBadNewsBrah(getActivity(),
									R.string.apply_program_failed, Toast.LENGTH_LONG);
						}

						@Override
						public void handleResponseEntity(WorkoutProgram resultContainer) {
							// The response's ids are copied only when both are present; otherwise
							// the local program is not saved again.
							if (resultContainer.getUserProgramId() != null && resultContainer.getUserid() != null) {
								//- Care of UserId and UserProgramId from Response

								if (programClient != null) {
									// Set UserProgramId of Response to client WorkoutProgram 'mWorkoutPrograms'
									mWorkoutPrograms.setUserProgramId(resultContainer.getUserProgramId());
									Long userid = resultContainer.getUserid();

									// SaveAgain to save UserProgramId
									programClient.saveWorkoutProgramToDb(mWorkoutPrograms, userid, false, false);
								}
							}
							// The pop happens only while the fragment is visible, but the toast
							// and the return status are set in every success case.
							if (isVisible()) {
								getFragmentManager().popBackStack();
							}
							BBcomToast.toastItYeahBuddy(getActivity(), R.string.applied_program,
									Toast.LENGTH_LONG);
							activity.setReturnStatus(WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedCalendarPrograms);
						}

					});
		} else {
			BBcomToast.toastItBadNewsBrah(getActivity(), R.string.apply_program_failed,
					Toast.LENGTH_LONG);
		}
	}

	private void calculateProgramDates() {

		// The start is the full timestamp of the chosen date, including the kept time of day.
		programStartDayInMillis = calendar.getTime().getTime();
		int numberOfDays = CalendarUtils.getNumberOfDaysInProgram(mWorkoutPrograms).intValue();
		// The end day is inclusive, hence numberOfDays - 1. For example, a 28-day program starting
		// on the 1st ends on the 28th, which is 27 calendar days later.
		Calendar programEnd = (Calendar) calendar.clone();
		programEnd.add(Calendar.DAY_OF_MONTH, numberOfDays - 1);
		programEndDayInMillis = programEnd.getTimeInMillis();
		setDateLabels();

		// Fresh Calendar objects built from the millis give the highlight its own instances,
		// separate from calendar and programEnd.
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();

		startDate.setTimeInMillis(programStartDayInMillis);
		endDate.setTimeInMillis(programEndDayInMillis);
		programCalendar.setHighlightRange(startDate, endDate, true);
	}

	private void setDateLabels() {

		String startDateString;
		startDateString = DateFormatter.convertDateToStringMonthDayYearFormat(programStartDayInMillis);
		// Falls back to "N/A" when the formatter returns null; the end label below does the same.
		if (startDateString == null) {
			startDateString = "N/A";
		}

		setStartDate.setText(startDateString);

		String endDateString;
		endDateString = DateFormatter.convertDateToStringMonthDayYearFormat(programEndDayInMillis);
		if (endDateString == null) {
			endDateString = "N/A";
		}

		setEndDate.setText(endDateString);

	}
}
