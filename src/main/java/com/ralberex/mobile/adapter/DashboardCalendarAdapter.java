package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.DashboardCalendarCell;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.ProgramUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the workout cells for one calendar day from the user's programs plus extra workout logs.
 */
public class DashboardCalendarAdapter extends BaseAdapter {
	private List<ProgramElementWrapper> mWorkouts;
	private final Context mContext;
	private final WorkoutLogDao workoutLogClient;
	private final Long userID;
    /**
     * One minute, in milliseconds.
     */
    private static final long DATE_RANGE = 60000L;

	public DashboardCalendarAdapter(Context c, Long userID, WorkoutLogDao workoutLogDao ) {
		mContext = c;
		workoutLogClient = workoutLogDao;
		this.userID = userID;
	}

	/**
	 * Replaces the previous cells. Logs that match no program element are appended with no
	 * program, no element and a false today flag.
	 */
	public void setWorkouts(List<ProgramFull> programsList, Date workoutDate, List<WorkoutLog> additionalElementList) {
		mWorkouts = setupWorkouts(programsList, workoutDate, new Date());
		if(additionalElementList != null){
			for(WorkoutLog workoutLog : additionalElementList){
				if(!alreadyAdded(workoutLog)){
					ProgramElementWrapper wrapper =  new ProgramElementWrapper(null,null, Collections.singletonList(workoutLog), false);
					mWorkouts.add(wrapper);
				}
			}
		}
	}

    private boolean alreadyAdded(WorkoutLog workoutLog) {
        for (ProgramElementWrapper programElementWrapper : mWorkouts) {
            Long programElementUpdateDate = null;
            // lastModified is in seconds and update dates are in milliseconds, so 1,400,000,000 s
            // becomes 1,400,000,000,000 ms.
            long workoutLogLastModified = workoutLog.getLastModified() * 1000L;
            String programElementName = null;
            String workoutLogName = workoutLog.getName();
            ProgramElement programElement = programElementWrapper.getProgramElement();
            if(programElement != null){
                programElementUpdateDate = programElement.getUpdateDate();
                programElementName = programElement.getName();
            }

            // Cells with no element or update date are skipped, and the scan goes on to the
            // cells after them.
            if(programElementUpdateDate == null)
                continue;
            // A log counts as already shown when its name equals the element's name and the two
            // times are within one minute.
            if (checkDatesWithinRange(programElementUpdateDate, workoutLogLastModified) && workoutLogName.equals(programElementName))
                return true;
        }
        return false;
    }

    private boolean checkDatesWithinRange(long programElementUpdatedDate, long workoutLogLastModified) {
        return Math.abs(programElementUpdatedDate - workoutLogLastModified) <= DATE_RANGE;
    }

    /**
     * Returns the cells for workoutDate. Sequence numbers are 1-based days from the program's
     * start. This method also rewrites sequences on the passed program elements.
     */
    public List<ProgramElementWrapper> setupWorkouts(List<ProgramFull> programsList, Date workoutDate, Date todaysDate) {
		boolean today = DateFormatter.getDaysBetweenDates(workoutDate, todaysDate) == 0;
		List<ProgramElementWrapper> newWorkouts = new ArrayList<ProgramElementWrapper>(); // list of programElements to add to this month's calendar
		if (programsList != null){
			for (ProgramFull program : programsList) {
				// for each program accessible by the user
				List<ProgramElement> programElements = program.getElements();
				if (programElements == null) {
					// avoid ProgramFull's that don't have elements
					continue;
				}
				Date programStartDate = ProgramUtils.findStartDate(programElements);
				if (programStartDate == null) {
					programStartDate = todaysDate;
				}
				// getDaysBetweenDates(a, b) is positive when a falls after b.
				if (DateFormatter.getDaysBetweenDates(workoutDate, programStartDate) < 0) {
					// don't add programs that haven't started
					continue;
				}

				// build a map of programElement dates
				Date programStartMidnight = DateFormatter.getMidnightValueOfDate(programStartDate);
				int programLength = ProgramUtils.programLength(program);
				Map<Integer, Date> datesInProgram = new LinkedHashMap<Integer, Date>(); // Maps sequence ID to date
				Calendar programDay = new GregorianCalendar();
				programDay.setTime(programStartMidnight);
				// Sequence n maps to the (n-1)th midnight after the start. For example, a start on
				// Monday with length 3 gives 1 for Monday, 2 for Tuesday and 3 for Wednesday.
				for (int counter = 1; counter <= programLength; ++counter) {
					datesInProgram.put(counter, programDay.getTime());
					programDay.add(Calendar.DAY_OF_MONTH, 1); // Increment day
				}

				// Clean up the sequenceID for previous shifted elements
				boolean shiftProgram = false;
				int shiftProgramStart = 0;
				// Elements sharing a sequence form a group. When a tracked element in a group was
				// finished after its scheduled day, every element from that group's start onward
				// moves back by one.
				for(int j=0;j<(programElements.size()-1);j++){
					ProgramElement programElementTemp = programElements.get(j);
					Long programElementUpdateDate = programElementTemp.getUpdateDate();
					if ((programElementTemp.getStatus() != ProgramElementStatus.UNTRACKED) && programElementUpdateDate != null) {
						// for all tracked workouts get the date they were actually completed
						Date completeDate = new Date(programElementUpdateDate);
						if (DateFormatter.getDaysBetweenDates(datesInProgram.get(programElementTemp.getSequence()), completeDate) > 0) {
							// all incomplete workouts before today should be recalculated
							shiftProgram = true;
						}
					}
					if(programElements.get(j+1).getSequence() > programElementTemp.getSequence()){
						if(shiftProgram){
							for (int k = shiftProgramStart; k < programElements.size(); k++) {
								ProgramElement elem = programElements.get(k);
								elem.setSequence(elem.getSequence() - 1);
							}
							shiftProgram = false;
						}
						shiftProgramStart = j+1;
					}
				}

				// Start building the calendar
				int correctDate = (int) DateFormatter.getDaysBetweenDates(todaysDate, programStartDate) + 1; // minimum correct date is 1 or today
				// With a start two days before today, correctDate is 3, which is today's position.
				int oldWorkout = 0; // Represents the sequence ID of the oldest previous workout

                /* Iterate over the programElements to find the sequenceID representing the oldest
                 * previous workout */
				for (ProgramElement workout : programElements) {
					Integer seqID = workout.getSequence();
					ProgramElementStatus status = workout.getStatus();
					// Takes the first untracked element before today in list order, not
					// necessarily the smallest sequence.
					if (seqID < correctDate && status == ProgramElementStatus.UNTRACKED) {
						oldWorkout = seqID;
						break;
					}
				}

				correctDate = (int) DateFormatter.getDaysBetweenDates(workoutDate, programStartDate) + 1; // this number is 1 or this workout's position in the program
				/* Translate the workout position in the program relatively to today */
				if (oldWorkout > 0) {
					// get today's program date, calculate from today and workout date to get workoutDate's relative location to today
					correctDate = oldWorkout + (int) DateFormatter.getDaysBetweenDates(workoutDate, todaysDate);
				}

				for (ProgramElement programElement : programElements) {
					Date updatedDate = null;
					long elementDate = -1;

					// for all workouts get the date they were last updated, if ever
					if (programElement.getUpdateDate() != null) {
						updatedDate = new Date(programElement.getUpdateDate());
						elementDate = DateFormatter.getDaysBetweenDates(updatedDate, workoutDate);
					}

					// this is a host of conditions that show what to display as a "done" workout
					if (programElement.getSequence().equals(correctDate) || elementDate == 0) {
						long todaysDays = 0;
						if ((updatedDate != null)) {
							todaysDays = DateFormatter.getDaysBetweenDates(updatedDate, todaysDate);
						}

						if ((todaysDays <= 0) && !programElement.isRestDay()) {
							// only show non-rest workouts not updated after today
                            List<WorkoutLog> workouts = null;
                            if(programElement.getTemplateId() != null){
                                workouts = workoutLogClient.getTrackedWorkoutsByUserForDay(userID, programElement.getTemplateId(), workoutDate);
                            }
							if(workouts != null && workouts.size() > 0){
								WorkoutLog workout = workouts.get(0);
								// The first log is kept only if it started on workoutDate.
								// Otherwise the cell is treated as not logged.
								if(DateFormatter.getAbsoluteDaysBetweenDates(workoutDate, new Date(workout.getStartTime())) != 0)
									workouts = null;
							}
							ProgramElementWrapper wrapper = new ProgramElementWrapper(program, programElement, workouts, today);
							newWorkouts.add(wrapper);
						}
					}
				}
			}

		}
		return newWorkouts;
	}


	@Override
	public int getCount() {
		// Reports one row when there are no workouts, so a single empty cell is still drawn.
		return mWorkouts == null || mWorkouts.size() == 0 ? 1 : mWorkouts.size();
	}

	@Override
	public Object getItem(int position) {
		return mWorkouts == null || mWorkouts.size() <= position ? null : mWorkouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DashboardCalendarCell mCalendarCell;
		if (convertView == null) {
			mCalendarCell = new DashboardCalendarCell(mContext);
		} else {
			// A recycled view that is not a calendar cell fails the cast and is replaced.
			try {
				mCalendarCell = ((DashboardCalendarCell) convertView);
			} catch (Exception e) {
				mCalendarCell = new DashboardCalendarCell(mContext);
			}

			// Views holding a divider_bar are not reused as calendar cells.
			if (mCalendarCell.findViewById(R.id.divider_bar) != null) {
				mCalendarCell = new DashboardCalendarCell(mContext);
			}
		}
		if (mWorkouts != null && mWorkouts.size() > position) {
			mCalendarCell.setWorkoutStatus(mWorkouts.get(position));
		}else{
			mCalendarCell.setWorkoutStatus(null);
		}
		// Keeps child views from taking focus so the row itself receives clicks.
		mCalendarCell.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		return mCalendarCell;
	}

	public static class ProgramElementWrapper {
		private final ProgramFull parentProgram;
		private final ProgramElement programElement;
		private final List<WorkoutLog> workoutLogs;
		private final boolean today;

		ProgramElementWrapper(ProgramFull parentProgram, ProgramElement programElement, List<WorkoutLog> workoutLogs, boolean today) {
			this.parentProgram = parentProgram;
			this.programElement = programElement;
			this.workoutLogs = workoutLogs;
			this.today = today;
		}

		public ProgramFull getParentProgram() {
			return parentProgram;
		}


		public ProgramElement getProgramElement() {
			return programElement;
		}

		public boolean isWorkoutLogged() {
			return workoutLogs != null && workoutLogs.size() > 0;
		}

		public boolean isComplete(){
			return isWorkoutLogged() && workoutLogs.get(0).getComplete();
		}

		/**
		 * Throws when no log exists, so check isWorkoutLogged first.
		 */
		public WorkoutLog getWorkoutLog() {
			return workoutLogs.get(0);
		}

		public boolean isToday() {
			return today;
		}
	}
}
