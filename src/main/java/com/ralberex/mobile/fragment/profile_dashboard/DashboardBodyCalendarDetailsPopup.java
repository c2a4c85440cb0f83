/*
 * Shows one calendar day's program workouts and logged workouts in a popup list and routes each
 * tap to a listener action. Callers supply the date, program and log lists, DAO and optionally the
 * listener through setters before the view is built, because the adapter is made once from those
 * values in setAdapter. A tapped row without a parent program opens its log, and a row whose
 * program already has articles goes straight to the action choice. Otherwise the articles are
 * requested from the API, and the EventBus handler, registered only between onStart and onStop,
 * completes the pending tap.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.events.programs.GetProgramElementContentEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.DashboardCalendarAdapter;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardBodyCalendarDetailsPopup extends BBComAnimatedPopupFragment {

    private TextView dateLabel;
    private ListView workoutDayListView;
    /**
     * Either set through the setter or taken from the host in onAttach; onAttach fills it only
     * when it is still null, so a listener set earlier wins.
     */
    private DashboardBodyCalendarDetailsPopupListener mListener;
    private WorkoutLogDao workoutClient;

    private DashboardCalendarAdapter mAdapter;

    /**
     * Set by setCalendarWorkouts and read only when a new adapter is built, so later changes need
     * clearValues first.
     */
    private List<ProgramFull> mProgramsList;
    private List<WorkoutLog> mAdditionalElementList;
    private Date dateChecked;
    /**
     * The tapped row waiting for its program's articles; null when no fetch is pending.
     */
    private DashboardCalendarAdapter.ProgramElementWrapper currentWrapper;

    public DashboardBodyCalendarDetailsPopup() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof DashboardBodyCalendarDetailsPopupListener) {
            mListener = (DashboardBodyCalendarDetailsPopupListener) context;
        }
    }

    public interface DashboardBodyCalendarDetailsPopupListener extends BBComAnimatedPopupFragment.PopupFragmentListener {
        void trackNow(String dayId, Long programId, List<Article> articleList);

        void viewLog(String dayId, Date dateChecked, Boolean isWorkout, Long programId, List<Article> articleList);

        void viewCalendar();

        void resumeWorkout(String dayId, Date dateChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_calendar_details_popup, null);

        view.findViewById(R.id.backButton).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.viewCalendar();
            }
        });

        dateLabel = (TextView) view.findViewById(R.id.dateLabel);
        workoutDayListView = (ListView) view.findViewById(R.id.workoutDayListView);

        view.findViewById(R.id.close_button).setOnClickListener(view1 -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_CALENDAR_EXIT_CLICK);
            if (mListener != null) {
                mListener.finished(DashboardBodyCalendarDetailsPopup.this);
            }
        });

        // The date label stays unset when setWorkoutDay was not called first.
        if (dateChecked != null) {
            setDateLabel();
        }

        setAdapter();

        return view;
    }

    @Override
    public void onStart() {
        // Registration is limited to the started state, so a content event that arrives while
        // stopped is not delivered and currentWrapper stays pending.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Must be called before onCreateView for the date label and the adapter's day to be set.
     */
    public void setWorkoutDay(Date date) {
        this.dateChecked = date;
    }

    private void setDateLabel() {
        // The day name comes from DAY_OF_WEEK, uppercased with the configuration locale, then a
        // space and the date in the default locale's LONG format.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateChecked);
        String dayName = DateFormatter.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        calendar.setTimeZone(TimeZone.getDefault());
        this.dateChecked = calendar.getTime();

        dateLabel.setText(dayName.toUpperCase(getResources().getConfiguration().locale) + " " + dateFormat.format(this.dateChecked));
    }

    /**
     * Takes effect only when setAdapter builds a new adapter, which happens when mAdapter is null.
     */
    public void setCalendarWorkouts(List<ProgramFull> programsList, List<WorkoutLog> additionalElementList) {
        mProgramsList = programsList;
        mAdditionalElementList = additionalElementList;
    }

    public void clearValues() {
        // Nulling mAdapter makes the next setAdapter build a fresh adapter from the current
        // values; mAdditionalElementList is kept.
        mProgramsList = null;
        dateChecked = null;
        mAdapter = null;
    }

    private void setAdapter() {
        // Reuses an existing adapter; a new one is made only when attached to an activity with an
        // active user, otherwise the list gets a null adapter and shows nothing.
        if (workoutDayListView != null) {
            if (mAdapter == null && getActivity() != null) {
                User user = BBcomApplication.getActiveUser();
                if (user != null) {
                    mAdapter = new DashboardCalendarAdapter(requireContext(), user.getUserId(), workoutClient);
                    mAdapter.setWorkouts(mProgramsList, dateChecked, mAdditionalElementList);
                }
            }

            workoutDayListView.setAdapter(mAdapter);
            // Blocks focus on row children so taps reach the list's item click listener.
            workoutDayListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            workoutDayListView.setOnItemClickListener((parent, view, position, id) -> {
                DashboardCalendarAdapter.ProgramElementWrapper programElementWrapper = (DashboardCalendarAdapter.ProgramElementWrapper) parent.getAdapter().getItem(position);
                if (programElementWrapper != null) {
                    ProgramFull parentProgram = programElementWrapper.getParentProgram();
                    // No parent program means the row is a standalone workout log.
                    if (parentProgram == null) {
                        workoutLogClicked(programElementWrapper);
                    } else {
                        List<Article> articles = parentProgram.getArticles();
                        if (articles != null) {
                            programElementClicked(programElementWrapper, articles);
                        } else {
                            fetchArticlesFirstThenPerformClick(programElementWrapper);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens a standalone log as a workout, with no program id or articles.
     */
    private void workoutLogClicked(DashboardCalendarAdapter.ProgramElementWrapper programElementWrapper) {
        WorkoutLog workoutLog = programElementWrapper.getWorkoutLog();
        mListener.viewLog(workoutLog.getTemplateId(), dateChecked, true, null, null);
    }

    /**
     * Logged and complete opens the log; logged but incomplete resumes it; unlogged today starts
     * tracking; unlogged on another day opens the log with isWorkout false.
     */
    private void programElementClicked(DashboardCalendarAdapter.ProgramElementWrapper programElementWrapper, List<Article> articles) {
        String templateId = programElementWrapper.getProgramElement().getTemplateId();
        Long programId = programElementWrapper.getParentProgram().getId();
        if (programElementWrapper.isWorkoutLogged()) {
            if (programElementWrapper.isComplete()) {
                mListener.viewLog(templateId, dateChecked, true, programId, articles);
            } else {
                mListener.resumeWorkout(templateId, dateChecked);
            }
        } else {
            if (programElementWrapper.isToday()) {
                mListener.trackNow(templateId, programId, articles);
            } else {
                mListener.viewLog(templateId, dateChecked, false, programId, articles);
            }
        }
    }

    private void fetchArticlesFirstThenPerformClick(DashboardCalendarAdapter.ProgramElementWrapper programElementWrapper) {
        // currentWrapper is cleared when the next content event completes the click.
        currentWrapper = programElementWrapper;
        ProgramElement programElement = programElementWrapper.getProgramElement();
        // The articles arrive later as a GetProgramElementContentEvent, handled below.
        BBcomSimpleApiClient.getInstance(requireContext()).getProgramElementContent(programElement.getId(), programElement.getSequence(), programElement.getSubSequence());
    }

    /**
     * Runs on the main thread and acts only when a tap is pending; the wrapper is cleared before
     * use so one event completes exactly one tap, taking that event's articles without matching
     * them to the element.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProgramElementContentEvent(GetProgramElementContentEvent programElementContentEvent) {
        if (currentWrapper != null) {
            DashboardCalendarAdapter.ProgramElementWrapper wrapper = currentWrapper;
            currentWrapper = null;
            programElementClicked(wrapper, programElementContentEvent.getArticles());
        }
    }

    /**
     * The DAO is handed to the adapter when it is built, so it must be set before the view is
     * created.
     */
    public void setWorkoutLogDao(WorkoutLogDao workoutLogDao) {
        workoutClient = workoutLogDao;
    }

    public void setDashboardBodyCalendarDetailsPopupListener(DashboardBodyCalendarDetailsPopupListener listener) {
        mListener = listener;
    }
}
