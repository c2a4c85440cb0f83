package com.ralberex.mobile.fragment.profile_dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.collection.LongSparseArray;

import com.ralberex.GetWorkoutForUserEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.controls.BodyCalendarView;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardBodyCalendarPopup extends BBComAnimatedPopupFragment implements BodyCalendarView.BodyCalendarListener {

    private static final int NO_PROGRAM_RELATED_PROGRAM_ID = -1;
    /**
     * The calendar pop up view.
     */
    private BodyCalendarView programCalendar;

    /**
     * The currently selected date.
     */
    private Calendar calendar;

    /**
     * Activity that contains this fragment
     */
    private DashboardActivity mActivity;
    private BodyCalendarPopupListener listener;
    private LongSparseArray<LongSparseArray<ProgramElement>> calendarEntries;
    private LongSparseArray<List<WorkoutLog>> additionalCalendarEntries;
    private ProgressBar spinner;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DashboardActivity) {
            this.mActivity = (DashboardActivity) context;
        }

        if (context instanceof BodyCalendarPopupListener) {
            listener = (BodyCalendarPopupListener) context;
        }

        if (listener != null) {
            // The dates can be requested before the view exists. setBodyCalendarSignificantDates
            // stores them and displayCalendarDates applies them once the view is created.
            listener.getBodyCalendarWorkoutDates();
        }
    }

    /**
     * On creating the view, get access to the calendar view and the spinner.
     *
     * @param inflater           Inflater of the fragment's view.
     * @param container          container
     * @param savedInstanceState instance state
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.dashboard_calendar_popup, null);
        inflatedView.findViewById(R.id.closeButton).setOnClickListener(v -> {
            if (popupListener != null)
                popupListener.finished(DashboardBodyCalendarPopup.this);
        });

        programCalendar = inflatedView.findViewById(R.id.bodyCalendar);
        spinner = inflatedView.findViewById(R.id.spinner);
        spinner.setVisibility(View.INVISIBLE);

        // Setup listeners
        setListeners();
        // Shows any dates that were stored before the view was inflated.
        displayCalendarDates();

        return inflatedView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. A response arriving while stopped is not
        // delivered here.
        EventBus.getDefault().register(this);
        getSelectedMonthWorkoutsHistoryForUser();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void getSelectedMonthWorkoutsHistoryForUser() {
        //Get start and end dates of the selected month
        Calendar requestedDate = new GregorianCalendar();
        // Reads the month the calendar currently shows, so the view from onCreateView must exist
        // before this runs.
        requestedDate.setTimeInMillis(programCalendar.getDate());
        int year = requestedDate.get(Calendar.YEAR);
        int month = requestedDate.get(Calendar.MONTH);
        int minDay = requestedDate.getActualMinimum(Calendar.DAY_OF_MONTH);
        Calendar firstDayofMonth = new GregorianCalendar(year, month, minDay);
        Date firstDayDate = firstDayofMonth.getTime();
        // The range runs from the first day of the shown month to the first day of the next, e.g.
        // 1 March 00:00 to 1 April 00:00.
        firstDayofMonth.add(Calendar.MONTH, 1);
        Date lastDayDate = firstDayofMonth.getTime();

        // Calling api
        long userId = BBcomApplication.getActiveUserId();
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).getWorkoutsHistoryForUser(userId, firstDayDate, lastDayDate);
    }

    /**
     * This methods handles get user's session logs for the month API call response
     *
     * @param event GetWorkoutForUserEvent
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGetWorkoutForUserEvent(GetWorkoutForUserEvent event) {
        if (event.isSuccess() && event.getWorkoutForUserList() != null) {

            // Each response replaces the whole map, so only the most recently fetched month's logs
            // can be passed on when a date is tapped.
            additionalCalendarEntries = new LongSparseArray<>();
            // This local shadows the field. These entries are added to the calendar's dates rather
            // than replacing the ones stored in the field.
            LongSparseArray<LongSparseArray<ProgramElement>> calendarEntries = new LongSparseArray<>();

            for (WorkoutLog workoutLog : event.getWorkoutForUserList()) {
                // Creating a ProgramElement to be plotted onto the calendar
                ProgramElement injectProgramElement = new ProgramElement();
                injectProgramElement.setId(workoutLog.getUserWorkoutProgramId());
                injectProgramElement.setName(workoutLog.getName());
                injectProgramElement.setStatus(ProgramElementStatus.COMPLETED);
                injectProgramElement.setWorkoutId(workoutLog.getId());
                // Keyed by local midnight of the start time. setDateLabel looks entries up with
                // the same midnight value, so both must use getMidnightValueOfDate.
                long dateTimeInLong = DateFormatter.getMidnightValueOfDate(new Date(workoutLog.getStartTime())).getTime();

                LongSparseArray<ProgramElement> additionalCalendarElements = calendarEntries.get(dateTimeInLong);
                if (additionalCalendarElements == null) {
                    additionalCalendarElements = new LongSparseArray<>();
                    calendarEntries.put(dateTimeInLong, additionalCalendarElements);
                }

                // All logs of a day share the key NO_PROGRAM_RELATED_PROGRAM_ID, so the calendar
                // keeps one marker per day and a later log replaces an earlier one. The full
                // per-day list is kept in additionalCalendarEntries.
                additionalCalendarElements.put(NO_PROGRAM_RELATED_PROGRAM_ID, injectProgramElement);

                List<WorkoutLog> listEntries = this.additionalCalendarEntries.get(dateTimeInLong);
                if (listEntries == null) {
                    listEntries = new ArrayList<>();
                    this.additionalCalendarEntries.put(dateTimeInLong, listEntries);
                }
                listEntries.add(workoutLog);
            }
            // Skip plotting when the fragment is no longer added to its activity.
            if(isAdded()){
                programCalendar.addToSignificantDates(calendarEntries);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the selection to now. A tapped date then overwrites only year, month
        // and day, keeping the current time of day.
        resetDate();
    }

    /**
     * Add listeners to UI elements. Listeners to this fragment's views are
     * implemented through the interface, BodyCalendarListener.
     */
    private void setListeners() {
        programCalendar.setListener(this);
        // Marks today as the most significant date.
        programCalendar.setMostSignificantDate(Calendar.getInstance());
    }

    /**
     * Resets the selected date to the current date.
     */
    private void resetDate() {
        calendar = Calendar.getInstance();
    }

    /**
     * Asks the activity to load the information for the date that the
     * user has selected.
     */
    private void setDateLabel() {
        // Forces the device time zone so the midnight lookup matches the keys built from the
        // workout start times.
        calendar.setTimeZone(TimeZone.getDefault());
        Date date = calendar.getTime();
        Date dayDate = DateFormatter.getMidnightValueOfDate(date);
        List<WorkoutLog> mAdditionalCalendarEntries = null;
        if (additionalCalendarEntries != null) {
            mAdditionalCalendarEntries = additionalCalendarEntries
                    .get(dayDate.getTime());
        }
        // Passes null when no logs were fetched for the tapped day.
        mActivity.loadUserRequestedCalendarInformation(date, mAdditionalCalendarEntries);
    }

    public void stopSpinner() {
        spinner.setVisibility(View.INVISIBLE);
    }

    /**
     * This method handles the user browsing to the next month on the calendar.
     * This is required to update the significance of the dates but does not concern
     * itself with processing business related cases since that is done by {@link #setDateLabel()}
     * once the user selects an available date
     *
     * @param date Calendar representation of a day of the displayed month
     */
    @Override
    public void onNextMonth(Calendar date) {
        // Refetches only when a listener is attached. The history request reads the calendar's
        // date, so the calendar must already be on the new month.
        if (listener != null) {
            listener.getBodyCalendarWorkoutDates();
            getSelectedMonthWorkoutsHistoryForUser();
        }
    }

    @Override
    public void onPreviousMonth(Calendar date) {
        if (listener != null) {
            listener.getBodyCalendarWorkoutDates();
            getSelectedMonthWorkoutsHistoryForUser();
        }
    }

    /**
     * Handles user selection of a date on the calendar view and analytics tracking
     * of these events
     *
     * @param selectedView View that represents the selected date
     * @param year         Selected year
     * @param month        Selected month
     * @param day          Selected day
     */
    @Override
    public void onDateSelected(View selectedView, int year, int month, int day) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR_DATE_TAPPED);

        // Set the date to the newly selected calendar
        calendar.set(year, month, day);
        // The spinner stays visible until stopSpinner is called.
        spinner.setVisibility(View.VISIBLE);
        setDateLabel();
    }

    public void setBodyCalendarSignificantDates(LongSparseArray<LongSparseArray<ProgramElement>> calendarEntries) {
        // A null or empty result is ignored, so the dates shown before are kept.
        if (calendarEntries != null && calendarEntries.size() > 0) {
            this.calendarEntries = calendarEntries;
            displayCalendarDates();
        }
    }

    private void displayCalendarDates() {
        if (programCalendar != null) {
            if (calendarEntries != null) {
                programCalendar.setSignificantDates(calendarEntries);
            }
        }
    }

    public interface BodyCalendarPopupListener {
        void getBodyCalendarWorkoutDates();
    }
}
