/*
 * Shows a popup with the one-rep-max history of one exercise: a graph, a list of past values and
 * the estimate computed from the current workout segment. onAttach reads the log, segment,
 * exercise ID and index from the fragment arguments. onCreateView inflates the views, picks the
 * weight unit label, and obtains the DAO and the graph controller. getData then asks the DAO for
 * the history when online, and displayOneRepMaxHistory merges the current estimate into it and
 * fills the graph, label and list. getData uses the views and DAO prepared by onCreateView, so it
 * must run after it.
 */
package com.ralberex.mobile.fragment.exercise;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.OneRepMaxHistoryAdapter;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.listeners.OneRepMaxHistoryListener;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList.OneRepMaxStat;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.OneRepMaxStatsGraphController;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.OneRepMaxUtil;
import com.ralberex.utils.measurement.MeasurementUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.PriorityQueue;

public class OneRepMaxFragment extends BBComAnimatedPopupFragment {

    public static final String TAG = "OneRepMaxFragment";

    /**
     * Argument keys read in onAttach. The log and segment are stored as Serializable values, and
     * the ID and index as ints.
     */
    public static final String ACTIVE_LOG_ARG = "activeLog";
    public static final String CURRENT_SEGMENT_ARG = "currentSegment";
    public static final String EXERCISE_ID_ARG = "exerciseId";
    public static final String EXERCISE_INDEX_ARG = "exerciseIndex";

    /**
     * Passed to the graph controller together with the history. The list below is filled from all
     * returned stats, not limited by this value.
     */
    private static final int MAX_PREV_STATS = 5;

    private View progressBar;
    private View dataView;
    private TextView calculatedOrmValueTextView;
    private ListView listView;
    private TextView statsUnavailable;
    private int exerciseId;
    private int exerciseIndex;
    private OneRepMaxFragListener listener;
    private WorkoutLogDao workoutLogDao;
    private WorkoutLog activeLog;
    private WorkoutSegments currentSegment;
    private OneRepMaxStatsGraphController oneRepMaxStatsGraphController;
    private boolean isMetric;
    private String ormLabelString;

    public interface OneRepMaxFragListener extends TrackerPopupCloseListener {
        WorkoutLogDao getWorkoutLogDao();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof OneRepMaxFragListener) {
            listener = (OneRepMaxFragListener)ctx;
        }

        // Missing int arguments fall back to 0. Serializable values of the wrong type are ignored,
        // which leaves activeLog or currentSegment null.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Serializable serializable = arguments.getSerializable(ACTIVE_LOG_ARG);
            if (serializable instanceof WorkoutLog) {
                activeLog = (WorkoutLog)serializable;
            }

            serializable = arguments.getSerializable(CURRENT_SEGMENT_ARG);
            if (serializable instanceof WorkoutSegments) {
                currentSegment = (WorkoutSegments) serializable;
            }

            exerciseId = arguments.getInt(EXERCISE_ID_ARG, 0);
            exerciseIndex = arguments.getInt(EXERCISE_INDEX_ARG, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_one_rep_max_popup, null);

        v.findViewById(android.R.id.closeButton).setOnClickListener(v1 -> {
            if (listener != null) {
                listener.justClosed(OneRepMaxFragment.this);
            }
            getFragmentManager().popBackStack();
        });

        progressBar = v.findViewById(R.id.progress);
        dataView = v.findViewById(R.id.data_view);
        listView = v.findViewById(R.id.orm_stats_listview);
        statsUnavailable = v.findViewById(R.id.stats_unavailable);
        calculatedOrmValueTextView = v.findViewById(R.id.calculated_orm_value);
        LinearLayout graphContainer = v.findViewById(R.id.orm_graph_container);

        // Read once per view creation. isMetric and the label are reused later by
        // displayOneRepMaxHistory and the adapter.
        isMetric = MeasurementUtils.isMetric(requireActivity());
        if (isMetric) {
            ormLabelString = getString(R.string.kilos);
        } else {
            ormLabelString = getString(R.string.pounds);
        }

        // The listener is asked only when no DAO is held yet, so a DAO kept from an earlier view
        // is reused.
        if (workoutLogDao == null && listener != null) {
            workoutLogDao = listener.getWorkoutLogDao();
        }

        // Created with each view, bound to the graph container of the view just inflated.
        oneRepMaxStatsGraphController = new OneRepMaxStatsGraphController(requireContext(), graphContainer, false);

        return v;
    }

    /**
     * Marks the exercise as custom when a custom exercise in the current segment has exerciseId,
     * and sends that flag with the active user ID to the DAO. When offline, it makes no request
     * and shows the offline message instead. When online, the outcome arrives through the
     * callbacks below.
     */
    public void getData() {
        long activeUserId = BBcomApplication.getActiveUserId();

        boolean isCustomExercise = false;
        if (currentSegment != null) {
            for (SegmentExercise exercise : currentSegment.getExercises()) {
                if (exercise.getCustomExercise() != null && exercise.getCustomExercise().getId() == exerciseId) {
                    isCustomExercise = true;
                    break;
                }
            }
        }

        if (NetworkDetectorUtil.isConnectionAvailable(requireContext())) {
            workoutLogDao.getOneRepMaxHistory(activeUserId, exerciseId, isCustomExercise, new OneRepMaxHistoryListener() {
                @Override
                public void handleResponseEntity(OneRepMaxHistoryList oneRepMaxHistoryList) {
                    displayOneRepMaxHistory(oneRepMaxHistoryList);
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ORM_POPUP_ERROR);
                    // When a response body exists, the progress bar stays visible and no message
                    // appears.
                    if (request.getResponse() == null) {
                        // Don't show an error if there is actual json data
                        progressBar.setVisibility(View.GONE);
                        statsUnavailable.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public OneRepMaxHistoryList parseEntity(BBComAPIRequest request) {
                    // Gson maps the raw response data onto OneRepMaxHistoryList.
                    Gson gson = new Gson();
                    return gson.fromJson(request.getResponse().getData(), OneRepMaxHistoryList.class);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            statsUnavailable.setText(R.string.orm_unavailable_in_offline_mode);
            statsUnavailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The estimate for the current segment is added to the fetched stats, keyed by the active
     * log's start date in yyyy-MM-dd form. This happens before the isAdded check, so the history
     * object is changed even when the fragment has been detached. Locale.US keeps the date key in
     * ASCII digits whatever the device locale is.
     */
    private void displayOneRepMaxHistory(OneRepMaxHistoryList oneRepMaxHistoryList) {

        float currentOrm = 0;
        if (currentSegment != null) {
            currentOrm = OneRepMaxUtil.getOneRepMax(currentSegment, exerciseIndex);
            if (currentOrm != 0 && activeLog != null) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String currentWorkoutLogDate = dateFormat.format(new Date(activeLog.getStartTime()));
                oneRepMaxHistoryList.getStats().put(currentWorkoutLogDate, currentOrm);
            }
        }

        // Callbacks can arrive after the fragment is detached, when requireContext would throw and
        // the views are no longer shown. The UI work is skipped in that case.
        if(isAdded()) {
            progressBar.setVisibility(View.GONE);

            oneRepMaxStatsGraphController.displayOneRepMaxHistory(oneRepMaxHistoryList, isMetric, MAX_PREV_STATS, ormLabelString);

            PriorityQueue<OneRepMaxStat> ormStatsInDateOrder = oneRepMaxHistoryList.getOrmStatsInDateOrder(true);
            if (ormStatsInDateOrder != null && ormStatsInDateOrder.size() != 0) {
                ArrayList<OneRepMaxStat> oneRepMaxStats = new ArrayList<OneRepMaxStat>(ormStatsInDateOrder);

                // Sort by weight
                Collections.sort(oneRepMaxStats, (lhs, rhs) -> rhs.getWeight().compareTo(lhs.getWeight()));

                //Get current orm and display the calculatedOrmLabel depending on measurement Unit
                if (currentOrm != 0) {
                    // Rounds half to even to a whole number, so 102.5 becomes 102 and 103.5
                    // becomes 104, and then appends the unit label chosen in onCreateView.
                    int ormValue = (new BigDecimal(currentOrm)).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
                    calculatedOrmValueTextView.setText(String.format("%d %s", ormValue, ormLabelString));
                } else {
                    // A zero estimate shows dashes instead of a number.
                    calculatedOrmValueTextView.setText(R.string.empty_string_dashes);
                }

                // Sort by date, descending
                Collections.sort(oneRepMaxStats, (lhs, rhs) -> rhs.getDate().compareTo(lhs.getDate()));

                // The adapter receives the date-sorted list together with the unit flag and the
                // unit label.
                OneRepMaxHistoryAdapter adapter = new OneRepMaxHistoryAdapter(requireContext(), oneRepMaxStats, isMetric, ormLabelString);
                listView.setAdapter(adapter);
            } else {
                // With no stats the estimate is not shown, and the list keeps whatever adapter it
                // already had. This can happen when activeLog is null, because no current estimate
                // was added above.
                calculatedOrmValueTextView.setText(R.string.empty_string_dashes);
            }

            // Always show the data view, with or without stats
            dataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getHeaderString() {
        return R.string.exerciseDatabase;
    }
}
