/*
 * Shows a dialog that sits between two exercises of a tracked workout. It shows the rest timer on
 * a flip clock driven by the host's ticks, the next exercise's name, muscle and equipment, and the
 * estimated one-rep max of the exercise just tracked. It also shows either a bar chart of up to
 * five past one-rep-max values or total time and reps for exercises without a one-rep max. The
 * host activity supplies navigation, rest seconds and history fetching through TransitionListener,
 * which onAttach picks up. Workout data arrives through getNewInstance arguments and setData,
 * which may run before or after the view exists. Swipes on the stats area move exerciseIndex
 * through the segment's exercises and redraw everything that depends on it.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.AnimatedFlipClock;
import com.ralberex.mobile.controls.BBcomSwipeGestureDetector;
import com.ralberex.mobile.controls.BBcomSwipeGestureDetectorNoOnDown;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.listeners.OneRepMaxHistoryListener;
import com.ralberex.mobile.data.entity.CustomExercise;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.OneRepMaxUtil;
import com.ralberex.utils.TimerTickObservable;
import com.ralberex.utils.TimerTickObserver;
import com.ralberex.utils.measurement.MetricConverter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Dialog fragment that also observes timer ticks, so the host can push elapsed rest seconds into
 * the clock while the dialog is showing.
 */
public class TransitionBetweenExercisesFragment extends DialogFragment implements TimerTickObserver {
    /**
     * Host activity cast in onAttach; stays null if the activity does not implement
     * TransitionListener, which is why most calls on it are guarded.
     */
    private TransitionListener listener;
    /**
     * Optional callback set from outside through setTransitionResumedListener and notified on
     * every onResume.
     */
    private TransitionResumedListener resumedListener;
    private UniversalNavActivity activity;
    /**
     * Estimated one-rep max rounded to whole pounds by setOneRepMax; 0 when no estimate could be
     * made.
     */
    private Integer oneRepMax;
    private Float oneRepMaxFloat;
    private Integer targetRestTime;
    /**
     * Position of the exercise being viewed within each set's exercise list; reset to 0 by setData
     * and moved by swipes.
     */
    private int exerciseIndex;
    private SegmentExercise nextExercise;
    private WorkoutSegments currentSegment;
    /**
     * Sets of the current segment; every set is expected to list its exercises in the same order,
     * so one index selects the same exercise across sets.
     */
    private List<WorkoutSets> currentSegmentSets;
    /**
     * When true the dialog offers add-exercise, cancel and finish-workout buttons instead of
     * moving to a next exercise.
     */
    boolean isAtTheEnd;
    boolean showTimer;

    private ImageView oneRepMaxBadge;
    private TextView oneRepMaxDisplay;
    private TextView oneRepMaxLabel;
    private TextView nextExerciseDisplay;
    private TextView nextExerciseMuscleDisplay;
    private TextView nextExerciseEquipmentDisplay;
    private TextView thisExerciseNameDisplay;
    private TextView thisExerciseBestSetDisplay;
    private Button addMoreSetsButton;
    private Button nextExerciseButton;
    private Button doneWithWorkoutButton;
    private View nextExerciseTimerRoot;
    private View statsSwipeDetector;
    private TextView[] statsDates;
    private View[] statsBars;
    private TextView[] statsWeights;
    private TextView[] statsLabels;
    private TextView[] statsUpWeights;
    private TextView[] statsUpLabels;
    /**
     * Number of history slots in the layout; it sizes every stats view array and is also the
     * history count requested from the host.
     */
    private final int MAX_PREV_STATS = 5;
    private TextView targetRestDisplay;
    private TextView noConnectivityMessage;
    private TextView noStatsAvailableMessage;
    private Context context;
    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;
    /**
     * Exercise count taken from the first set in setData; it bounds left swipes so exerciseIndex
     * stays below it.
     */
    private int numExercises;

    private AnimatedFlipClock clock;
    private TimerTickObservable tickObservable;

    /**
     * Set in onAttach from the active user's unit preference; weights are held in pounds and
     * converted only for display.
     */
    boolean isMetric;
    private Long userId;
    /**
     * Unit label shown next to every weight; set only in onAttach when the host is a
     * UniversalNavActivity.
     */
    private String ormLabelString;
    private ViewGroup[] statsBarContainers;

    private LinearLayout cardioPlyoStatsContainer;
    /**
     * Exercise entry of the viewed index in the last set, filled by showCurrentExerciseInfo only
     * for exercises without a one-rep max.
     */
    private WorkoutExercise thisExercise;
    private WorkoutLog activeLog;

    /**
     * Segment exercise at exerciseIndex; together with canDoStats it decides whether displayStats
     * fetches history or shows totals.
     */
    private SegmentExercise currentSegmentExercise;
    private boolean canDoStats;

    /**
     * Packs the workout log and both display flags into the fragment arguments so they survive the
     * fragment being recreated by the system.
     */
    public static TransitionBetweenExercisesFragment getNewInstance(WorkoutLog activeLog, boolean isAtTheEnd, boolean showTimer) {
        TransitionBetweenExercisesFragment fragment = new TransitionBetweenExercisesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAtEnd", isAtTheEnd);
        bundle.putBoolean("showTimer", showTimer);
        bundle.putSerializable("activeLog", activeLog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar; the layout draws its own header.
        setStyle(STYLE_NO_TITLE, 0);
        // Arguments are read here because onCreateView builds its button layout from isAtTheEnd
        // and showTimer.
        if(getArguments() != null) {
            this.isAtTheEnd = this.getArguments().getBoolean("isAtEnd", false);
            this.showTimer = this.getArguments().getBoolean("showTimer", false);
            activeLog = (WorkoutLog) this.getArguments().getSerializable("activeLog");
        }
    }

    //preserving state since fragments destroy and recreate each time a configuration is changed
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // targetRestTime, nextExercise and currentSegment arrive through setData rather than the
        // arguments, so they are saved here or they would be lost on recreation.
        super.onSaveInstanceState(outstate);
        outstate.putBoolean("isAtEnd", isAtTheEnd);
        outstate.putBoolean("showTimer", showTimer);
        if (this.activeLog != null) {
            outstate.putSerializable("activeLog", activeLog);
        }
        if (this.targetRestTime != null) {
            // A missing rest time is simply not written; onCreateView reads it back with -1 as the
            // marker for absent.
            outstate.putInt("targetRestTime", this.targetRestTime);
        }
        if (this.nextExercise!= null) {
            outstate.putSerializable("nextExercise", this.nextExercise);
        }
        if (this.currentSegment != null) {
            outstate.putSerializable("currentSegment", this.currentSegment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores what onSaveInstanceState wrote and replays setData; the views do not exist yet,
        // so setUpUi inside setData skips them and the call near the end of this method fills
        // them.
        if (savedInstanceState != null) {
            this.isAtTheEnd = savedInstanceState.getBoolean("isAtEnd");
            this.showTimer = savedInstanceState.getBoolean("showTimer");
            this.activeLog = (WorkoutLog) savedInstanceState.getSerializable("activeLog");
            int restTime = savedInstanceState.getInt("targetRestTime", -1);
            // Any stored value of 0 or more is kept, so a saved rest time of 0 comes back as 0
            // while a missing one comes back as null.
            this.targetRestTime = restTime > -1 ? restTime : null;
            this.nextExercise = (SegmentExercise) savedInstanceState.getSerializable("nextExercise");
            this.currentSegment = (WorkoutSegments) savedInstanceState.getSerializable("currentSegment");
            // setData reads the workout sets from the segment, so this replay depends on a segment
            // having been saved.
            setData(this.targetRestTime, this.nextExercise, this.currentSegment);
        }
        View rootView = inflater.inflate(R.layout.fragment_rest_between_exercises, container, false);

        // The header check mark only dismisses; DialogFragment.dismiss does not call onCancel, so
        // the host gets no transitionCanceled callback from this path.
        rootView.findViewById(R.id.interim_header_exercise_done_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionBetweenExercisesFragment.this.dismiss();
            }
        });

        //Maps elements from the layout
        oneRepMaxBadge = (ImageView) rootView.findViewById(R.id.interim_orm_badge);
        oneRepMaxDisplay = (TextView) rootView.findViewById(R.id.interim_orm_weight_value);
        oneRepMaxLabel = (TextView) rootView.findViewById(R.id.interim_orm_weight_label);
        nextExerciseDisplay = (TextView) rootView.findViewById(R.id.interim_next_exercise_name);
        nextExerciseMuscleDisplay = (TextView) rootView.findViewById(R.id.interim_next_exercise_muscle_value);
        nextExerciseEquipmentDisplay = (TextView) rootView.findViewById(R.id.interim_next_exercise_equipment_value);
        targetRestDisplay = (TextView) rootView.findViewById(R.id.interim_rest_timer_target_value);
        thisExerciseNameDisplay = (TextView) rootView.findViewById(R.id.interim_this_exercise_stats_title);
        thisExerciseBestSetDisplay = (TextView) rootView.findViewById(R.id.interim_best_set_display);
        noConnectivityMessage = (TextView) rootView.findViewById(R.id.interim_no_signal_message);
        noStatsAvailableMessage = (TextView) rootView.findViewById(R.id.interim_stats_not_available_message);
        // Touches on the swipe area are sent to a gesture detector that reports left and right
        // swipes to gestureDetectorListener.
        gestureDetector = new GestureDetector(getActivity(), new BBcomSwipeGestureDetector(gestureDetectorListener, this.getActivity()));
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };

        statsSwipeDetector = rootView.findViewById(R.id.interim_stats_swipe_detector);
        statsSwipeDetector.setOnTouchListener(gestureListener);
        // Five parallel arrays hold one history slot each; index i in every array refers to the
        // same bar column.
        statsDates = new TextView[MAX_PREV_STATS];
        statsDates[0] = (TextView) rootView.findViewById(R.id.interim_stats_date_1);
        statsDates[1] = (TextView) rootView.findViewById(R.id.interim_stats_date_2);
        statsDates[2] = (TextView) rootView.findViewById(R.id.interim_stats_date_3);
        statsDates[3] = (TextView) rootView.findViewById(R.id.interim_stats_date_4);
        statsDates[4] = (TextView) rootView.findViewById(R.id.interim_stats_date_5);
        statsBarContainers = new ViewGroup[MAX_PREV_STATS];
        statsBarContainers[0] = (ViewGroup) rootView.findViewById(R.id.interim_stats_bars_1_container);
        statsBarContainers[1] = (ViewGroup) rootView.findViewById(R.id.interim_stats_bars_2_container);
        statsBarContainers[2] = (ViewGroup) rootView.findViewById(R.id.interim_stats_bars_3_container);
        statsBarContainers[3] = (ViewGroup) rootView.findViewById(R.id.interim_stats_bars_4_container);
        statsBarContainers[4] = (ViewGroup) rootView.findViewById(R.id.interim_stats_bars_5_container);
        statsBars = new View[MAX_PREV_STATS];
        statsBars[0] = rootView.findViewById(R.id.interim_stats_bar_1);
        statsBars[1] = rootView.findViewById(R.id.interim_stats_bar_2);
        statsBars[2] = rootView.findViewById(R.id.interim_stats_bar_3);
        statsBars[3] = rootView.findViewById(R.id.interim_stats_bar_4);
        statsBars[4] = rootView.findViewById(R.id.interim_stats_bar_5);
        statsWeights = new TextView[MAX_PREV_STATS];
        statsWeights[0] = (TextView) rootView.findViewById(R.id.interim_stats_weight_1);
        statsWeights[1] = (TextView) rootView.findViewById(R.id.interim_stats_weight_2);
        statsWeights[2] = (TextView) rootView.findViewById(R.id.interim_stats_weight_3);
        statsWeights[3] = (TextView) rootView.findViewById(R.id.interim_stats_weight_4);
        statsWeights[4] = (TextView) rootView.findViewById(R.id.interim_stats_weight_5);
        statsLabels = new TextView[MAX_PREV_STATS];
        statsLabels[0] = (TextView) rootView.findViewById(R.id.interim_stats_label_1);
        statsLabels[1] = (TextView) rootView.findViewById(R.id.interim_stats_label_2);
        statsLabels[2] = (TextView) rootView.findViewById(R.id.interim_stats_label_3);
        statsLabels[3] = (TextView) rootView.findViewById(R.id.interim_stats_label_4);
        statsLabels[4] = (TextView) rootView.findViewById(R.id.interim_stats_label_5);
        statsUpWeights = new TextView[MAX_PREV_STATS];
        statsUpWeights[0] = (TextView) rootView.findViewById(R.id.interim_up_stats_weight_1);
        statsUpWeights[1] = (TextView) rootView.findViewById(R.id.interim_up_stats_weight_2);
        statsUpWeights[2] = (TextView) rootView.findViewById(R.id.interim_up_stats_weight_3);
        statsUpWeights[3] = (TextView) rootView.findViewById(R.id.interim_up_stats_weight_4);
        statsUpWeights[4] = (TextView) rootView.findViewById(R.id.interim_up_stats_weight_5);
        statsUpLabels = new TextView[MAX_PREV_STATS];
        statsUpLabels[0] = (TextView) rootView.findViewById(R.id.interim_up_stats_label_1);
        statsUpLabels[1] = (TextView) rootView.findViewById(R.id.interim_up_stats_label_2);
        statsUpLabels[2] = (TextView) rootView.findViewById(R.id.interim_up_stats_label_3);
        statsUpLabels[3] = (TextView) rootView.findViewById(R.id.interim_up_stats_label_4);
        statsUpLabels[4] = (TextView) rootView.findViewById(R.id.interim_up_stats_label_5);
        clock = (AnimatedFlipClock) rootView.findViewById(R.id.flip_clock_container);
        cardioPlyoStatsContainer = rootView.findViewById(R.id.cardio_plyo_container);
        addMoreSetsButton = (Button) rootView.findViewById(R.id.interim_add_sets_button);
        // The button disables itself on tap so repeated taps cannot launch the add-sets flow
        // twice; the host turns it back on through enableAddSetsButton.
        addMoreSetsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (TransitionBetweenExercisesFragment.this.listener != null) {
                    listener.launchAddMoreSets();
                }
            }
        });

        nextExerciseButton = (Button) rootView.findViewById(R.id.interim_next_exercise_button);
        // Two layouts share one button: mid-workout it advances to the next exercise, at the end
        // it adds an exercise and extra cancel and finish buttons appear.
        if (!isAtTheEnd) {

            nextExerciseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics are logged before the view stops taking clicks and the host is
                    // told to move on with the target rest time.
                    reportWorkoutExerciseTracked();
                    view.setClickable(false);
                    if (TransitionBetweenExercisesFragment.this.listener != null) {
                        // The dialog dismisses itself only after the host has been told, so
                        // without a listener it stays open.
                        listener.moveToNextExercise(targetRestTime);
                        dismiss();
                    }
                }
            });
            // Without a timer both the rest timer block and its divider are removed with GONE so
            // the remaining content closes the gap.
            if (!showTimer) {
                rootView.findViewById(R.id.rest_timer_vertical_rule).setVisibility(View.GONE);
                rootView.findViewById(R.id.interim_rest_timer_container).setVisibility(View.GONE);
            }
        } else {
            // At the end of the workout there is no next exercise, so its timer block is hidden.
            nextExerciseTimerRoot = rootView.findViewById(R.id.interim_next_exercise_timer_container);
            nextExerciseTimerRoot.setVisibility(View.GONE);
            nextExerciseButton.setBackgroundResource(R.drawable.bbcom_secondary_button_state);
            FirebaseCrashlytics.getInstance().log("Updates nextExerciseButton with static add_exercise_button and SPANNABLE as BufferType");
            nextExerciseButton.setText(R.string.add_exercise_button, TextView.BufferType.SPANNABLE);
            nextExerciseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportWorkoutExerciseTracked();
                    listener.launchAddExercise();
                    TransitionBetweenExercisesFragment.this.dismiss();
                }
            });

            View extraButtons = rootView.findViewById(R.id.interim_extra_buttons_container);
            extraButtons.setVisibility(View.VISIBLE);
            Button cancelButton = (Button) rootView.findViewById(R.id.interim_cancel_button);
            // Cancel informs the host first, then dismisses; dismiss alone would not reach
            // onCancel.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TransitionBetweenExercisesFragment.this.listener != null) {
                        listener.transitionCanceled();
                    }
                    TransitionBetweenExercisesFragment.this.dismiss();
                }
            });
            doneWithWorkoutButton = (Button) rootView.findViewById(R.id.interim_done_with_workout_button);
            doneWithWorkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportWorkoutExerciseTracked();
                    // Passes true to tell the host the workout is being finished from the last
                    // transition.
                    listener.launchPostWorkout(true);
                    TransitionBetweenExercisesFragment.this.dismiss();
                }
            });
        }
        // Looked up again just before setUpUi fills all views from whatever data setData has
        // already stored.
        targetRestDisplay = (TextView) rootView.findViewById(R.id.interim_rest_timer_target_value);
        setUpUi();
        return rootView;
    }

    /**
     * Logs a tracked-exercise analytics event built from the exercise type name and reps of
     * thisExercise.
     */
    private void reportWorkoutExerciseTracked() {
        Map<String, String> map = new HashMap<>();
        // Any failure while reading the exercise, such as thisExercise still being null, falls
        // through to the catch, which logs the same event with Unknown values and an extra Sets
        // key.
        try {
            map.put("Exercise_Type", this.thisExercise.getCoreExercise().getExerciseType().getName());
            map.put("Reps", String.valueOf(this.thisExercise.getReps()));
            Bundle params = ReportingHelper.getBundleFomParamsMap(map);
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_TRACKED_EXERCISE, params);
        } catch (Throwable e) {
            map.put("Exercise_Type", "Unknown");
            map.put("Reps", "Unknown");
            map.put("Sets", "Unknown");
            Bundle params = ReportingHelper.getBundleFomParamsMap(map);
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WORKOUT_TRACKED_EXERCISE, params);
        }
    }

    /**
     * Runs before onCreate, so the listener, tick source and unit settings are ready before any
     * view is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TransitionListener) {
            TransitionBetweenExercisesFragment.this.listener = (TransitionListener) activity;
        }
        // Registering here lets ticks arrive for the whole attachment; onDetach removes the
        // registration.
        if (activity instanceof TimerTickObservable) {
            this.tickObservable = ((TimerTickObservable)activity);
            tickObservable.registerTimerTickObserver(this);
        }

        this.context = activity;
        // Units are chosen only for UniversalNavActivity hosts; with no active user the display
        // falls back to pounds and userId stays null, which later blocks the history request.
        if (activity instanceof UniversalNavActivity) {
            this.activity = ((UniversalNavActivity)activity);

            User user = BBcomApplication.getActiveUser();
            if (user != null) {
                UnitOfMeasure metricPref = user.getUnitOfMeasure();
                if (metricPref != null && metricPref.equals(UnitOfMeasure.METRIC)) {
                    this.isMetric = true;
                    ormLabelString = context.getString(R.string.kilos);
                } else {
                    this.isMetric = false;
                    ormLabelString = context.getString(R.string.pounds);
                }
                userId = user.getUserId();
            } else {
                this.isMetric = false;
                ormLabelString = context.getString(R.string.pounds);
            }
        }
    }

    /**
     * Re-enables or disables the add-sets button; ignored until the view has been created.
     */
    public void enableAddSetsButton(boolean enable) {
        if (addMoreSetsButton != null) {
            addMoreSetsButton.setEnabled(enable);
        }
    }

    /**
     * Syncs the clock with the host's elapsed rest seconds each time the dialog comes back, since
     * ticks received while paused did not redraw it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            clock.initializeClockToTime(listener.getCurrentRestSeconds());
        }
        if (resumedListener != null) {
            resumedListener.transitionResumed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (tickObservable != null) {
            tickObservable.removeTimerTickObserver(this);
        }
    }

    /**
     * Fills each part of the screen only when both its data and its views are present, so it is
     * harmless to call before inflation and again after.
     */
    private void setUpUi () {
        if (targetRestTime != null && targetRestDisplay != null) {
            targetRestDisplay.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(targetRestTime));
        }
        if (nextExercise != null && nextExerciseDisplay != null) {
            extractNextExerciseDetails();
        }
        if (oneRepMax != null && oneRepMaxDisplay != null && oneRepMaxLabel != null) {
            displayOneRepMax();
        }
        if (currentSegment != null && thisExerciseBestSetDisplay != null) {
            // showCurrentExerciseInfo must run first because displayStats reads the
            // currentSegmentExercise, canDoStats and thisExercise it sets.
            showCurrentExerciseInfo();
            displayStats();
        }
    }

    //Activity may respond to the cancel action
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.transitionCanceled();
        }
    }

    /**
     * Stores the data for the dialog and redraws it, starting again from the segment's first
     * exercise; currentSegment must not be null because its sets are read at once.
     */
    public void setData(Integer targetRestTime, SegmentExercise nextExercise, WorkoutSegments currentSegment) {
        this.targetRestTime = targetRestTime;
        this.nextExercise = nextExercise;
        this.currentSegment = currentSegment;
        this.exerciseIndex = 0;
        this.currentSegmentSets = currentSegment.getWorkoutSets();
        // The exercise count comes from the first set only; if that set or its list is missing,
        // numExercises keeps its previous value, which is 0 on a new fragment.
        if (currentSegmentSets != null && currentSegmentSets.size() > 0) {
            WorkoutSets workoutSet =  currentSegmentSets.get(0);
            if (workoutSet != null) {
                List<WorkoutExercise> workoutSetExercises = workoutSet.getExercises();
                if (workoutSetExercises != null) {
                    this.numExercises = workoutSetExercises.size();
                }
            }
        }
        setOneRepMax();
        setUpUi();
    }

    /**
     * Asks OneRepMaxUtil for the estimate of the exercise at exerciseIndex and rounds it half-even
     * to a whole number; for example 152.5 becomes 152, 153.5 becomes 154, and no estimate becomes
     * 0.
     */
    private void setOneRepMax() {
        this.oneRepMaxFloat = OneRepMaxUtil.getOneRepMax(this.currentSegment, this.exerciseIndex);
        if (this.oneRepMaxFloat != null) {
            this.oneRepMax = new BigDecimal(this.oneRepMaxFloat).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
        } else {
            this.oneRepMax = 0;
        }
    }

    /**
     * Shows the badge, value and unit when the rounded one-rep max is above zero, otherwise hides
     * all three.
     */
    private void displayOneRepMax() {
        if (this.oneRepMax != null && oneRepMaxDisplay != null && oneRepMaxLabel != null) {
            int value = this.oneRepMax != null ? this.oneRepMax : 0;
            if (isMetric) {
                // The stored value is pounds; in metric mode it is converted and rounded half-even
                // again, so the kilogram figure comes from the already rounded pound figure.
                Double valueMetric = MetricConverter.imperialToMetric_Weight(this.oneRepMax);
                value = new BigDecimal(valueMetric).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
            }
            // INVISIBLE rather than GONE in the else branch keeps the badge area's space so the
            // layout does not shift between exercises.
            if (value > 0) {
                oneRepMaxBadge.setVisibility(View.VISIBLE);
                oneRepMaxDisplay.setText(String.valueOf(value));
                oneRepMaxDisplay.setVisibility(View.VISIBLE);
                oneRepMaxLabel.setText(ormLabelString);
                oneRepMaxLabel.setVisibility(View.VISIBLE);
            } else {
                //NA, unable to calculate a ONE RM because the exercise info isn't available
                oneRepMaxBadge.setVisibility(View.INVISIBLE);
                oneRepMaxDisplay.setVisibility(View.INVISIBLE);
                oneRepMaxLabel.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Reads the next exercise's name, main muscle and first listed equipment, from the core
     * exercise when there is one and from the custom exercise otherwise.
     */
    private void extractNextExerciseDetails() {
        if (nextExercise != null && nextExerciseDisplay != null) {
            Exercise exercise = nextExercise.getCoreExercise();
            CustomExercise customExercise = nextExercise.getCustomExercise();

            String exerciseName = "";
            String muscleName = "";
            String equipmentName = "";

            if (exercise != null) {
                exerciseName = exercise.getExerciseName();
                List <Equipment> equipment = exercise.getEquipment();
                if (equipment != null && equipment.size() > 0) {
                    // A core exercise may list several pieces of equipment; only the first is
                    // shown.
                    equipmentName = equipment.get(0).getEquipmentName();
                }
                Muscle mainMuscle = exercise.getMainMuscle();
                if (mainMuscle != null) {
                    muscleName = mainMuscle.getMuscleName();
                }
            }

            else if (customExercise != null) {
                exerciseName = customExercise.getName();
                Equipment equipment = customExercise.getEquipment();
                if (equipment != null) {
                    equipmentName = equipment.getEquipmentName();
                }
                Muscle mainMuscle = customExercise.getMainMuscle();
                if (mainMuscle != null) {
                    muscleName = mainMuscle.getMuscleName();
                }
            }

            if (nextExerciseDisplay != null) {
                // An empty name leaves the view's existing text in place rather than blanking it;
                // the muscle and equipment views below follow the same rule.
                if (TextUtils.isEmpty(exerciseName)) {
                } else {
                    nextExerciseDisplay.setText(exerciseName);
                }
            }
            if (nextExerciseMuscleDisplay != null && !TextUtils.isEmpty(muscleName)) {
                nextExerciseMuscleDisplay.setText(muscleName);
            }
            if (nextExerciseEquipmentDisplay != null && !TextUtils.isEmpty(equipmentName)) {
                nextExerciseEquipmentDisplay.setText(equipmentName);
            }
        }
    }

    /**
     * Selects the segment exercise at exerciseIndex, works out whether a one-rep max history
     * applies to it, and titles the stats area with its name.
     */
    private void showCurrentExerciseInfo() {
        String exerciseName = "";
        if (currentSegmentSets != null && currentSegmentSets.size() >0) {
            List<SegmentExercise> segmentExercises = this.currentSegment.getExercises();
            // If the segment has too few exercises, currentSegmentExercise and canDoStats keep the
            // values from the previous index.
            if (segmentExercises != null && segmentExercises.size() > exerciseIndex) {
                currentSegmentExercise = segmentExercises.get(exerciseIndex);
                canDoStats = OneRepMaxUtil.canFigureOrm(currentSegmentExercise);
                if (currentSegmentExercise != null) {
                    Exercise exercise = currentSegmentExercise.getCoreExercise();
                    CustomExercise customExercise = currentSegmentExercise.getCustomExercise();
                    exerciseName = "";
                    if (exercise != null) {
                        exerciseName = exercise.getExerciseName();
                    } else if (customExercise != null) {
                        exerciseName =  customExercise.getName();
                    }
                }
            }
            // For exercises without a one-rep max, thisExercise is reset and refilled for every
            // set, so it ends as the entry in the last set, or null if that set is too short; when
            // canDoStats is true it is left as it was.
            if (!canDoStats) {
                for (WorkoutSets currentSet : this.currentSegmentSets) {
                    this.thisExercise = null;
                    getThisExercise(currentSet);
                }
            }
        }
        if (!TextUtils.isEmpty(exerciseName)) {
            thisExerciseNameDisplay.setText(exerciseName);
        }
    }

    /**
     * Stores the exercise at exerciseIndex in the given set, leaving thisExercise unchanged when
     * the set has no entry there.
     */
    private void getThisExercise(WorkoutSets currentSet) {
        List <WorkoutExercise> setExercises = currentSet.getExercises();
        if (setExercises != null && setExercises.size() > exerciseIndex) {
            this.thisExercise = setExercises.get(exerciseIndex);
        }
    }

    /**
     * Swipes step exerciseIndex within 0 to numExercises - 1 and redraw; with three exercises, a
     * left swipe at index 2 or a right swipe at 0 does nothing.
     */
    BBcomSwipeGestureDetectorNoOnDown.SwipeDetectedListener gestureDetectorListener = new BBcomSwipeGestureDetectorNoOnDown.SwipeDetectedListener() {
        @Override
        public void handleLeftSwipe() {
            if (exerciseIndex < numExercises - 1) {
                exerciseIndex++;
                if (currentSegment != null && thisExerciseBestSetDisplay != null) {
                    // The order matters: the estimate is recomputed before it is shown, and the
                    // exercise info is refreshed before displayStats reads it.
                    setOneRepMax();
                    displayOneRepMax();
                    showCurrentExerciseInfo();
                    resetView();
                    displayStats();
                }
            }
        }

        @Override
        public void handleRightSwipe() {
            if (exerciseIndex > 0) {
                exerciseIndex--;
                if (currentSegment != null && thisExerciseBestSetDisplay != null) {
                    setOneRepMax();
                    displayOneRepMax();
                    showCurrentExerciseInfo();
                    resetView();
                    displayStats();
                }
            }
        }
    };

    /**
     * Clears the stats area, then shows either one-rep-max history from the host or totals for
     * time and rep based exercises; offline it only shows the no-connection message.
     */
    private void displayStats() {
        resetView();
        if (currentSegment != null && noConnectivityMessage != null) {
            if (NetworkDetectorUtil.isConnectionAvailable(context)) {
                if (currentSegmentExercise == null || !canDoStats) {
                    // With both duration and reps present, the two totals are shown centred
                    // without icons, and the time total is skipped when the viewed entry's
                    // duration is 0.
                    if (this.thisExercise != null && this.thisExercise.getDuration() != null && this.thisExercise.getReps() != null) {
                        cardioPlyoStatsContainer.setVisibility(View.VISIBLE);
                        if (this.thisExercise.getDuration() != 0) {
                            showCardioPlyoStats(R.string.total_time, null, DateFormatter.convertToHoursMinutesSecondsFromSeconds(calculateTotalDuration()));
                        }
                        showCardioPlyoStats(R.string.total_reps, null, String.valueOf(calculateTotalReps()));

                    } else if (this.thisExercise != null && this.thisExercise.getDuration() != null && this.thisExercise.getReps()== null){
                        cardioPlyoStatsContainer.setVisibility(View.VISIBLE);
                        int totalTime = calculateTotalDuration();
                        showCardioPlyoStats(R.string.total_time, R.drawable.icon_total_time, DateFormatter.convertToHoursMinutesSecondsFromSeconds(totalTime));
                    } else if (this.thisExercise != null && this.thisExercise.getReps() != null && this.thisExercise.getDuration() == null) {
                        cardioPlyoStatsContainer.setVisibility(View.VISIBLE);
                        int totalReps = calculateTotalReps();
                        showCardioPlyoStats(R.string.total_reps, R.drawable.icon_total_reps, String.valueOf(totalReps));
                    } else {
                        noStatsAvailableMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Exercises with a one-rep max are looked up by core exercise id, or by custom
                    // exercise id with the custom flag set so the host queries the right kind.
                    SegmentExercise segEx = currentSegmentExercise;
                    Exercise exercise = segEx.getCoreExercise();
                    CustomExercise customExercise = segEx.getCustomExercise();
                    Integer exerciseId = null;
                    boolean isCustomExercise = false;
                    if (exercise != null) {
                        exerciseId = exercise.getExerciseId();
                    } else if (customExercise != null) {
                        exerciseId = customExercise.getId();
                        isCustomExercise = true;
                    }
                    // If the user, id or listener is missing no request is made and the stats area
                    // stays blank after the reset.
                    if (listener != null && userId != null && exerciseId != null) {
                        // Asks the host for up to MAX_PREV_STATS past values; the answer arrives
                        // through the callbacks below.
                        listener.getOneRepMax(userId, exerciseId, isCustomExercise, MAX_PREV_STATS, new OneRepMaxHistoryListener() {
                            @Override
                            public void failure(BBComAPIRequest request) {
                                noStatsAvailableMessage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public OneRepMaxHistoryList parseEntity(BBComAPIRequest request) {
                                // The response data is parsed with Gson straight into the history
                                // entity.
                                return new Gson().fromJson(request.getResponse().getData(), OneRepMaxHistoryList.class);
                            }

                            @Override
                            public void handleResponseEntity(OneRepMaxHistoryList entity) {
                                // A response without stats counts as having no history and shows
                                // the not-available message.
                                if (entity != null && entity.getStats() != null) {
                                    displayOneRepMaxHistory(entity);
                                } else {
                                    noStatsAvailableMessage.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            } else {
                noConnectivityMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the reps of the viewed exercise across every set, skipping sets too short for the index
     * and null reps; for example reps of 10, 8 and null give 18.
     */
    private int calculateTotalReps() {
        Integer totalReps = 0;
        for (WorkoutSets currentSet : currentSegmentSets) {
            if (currentSet.getExercises() != null
                    && currentSet.getExercises().size() > this.exerciseIndex)
            {
                Integer reps = currentSet.getExercises().get(this.exerciseIndex).getReps();
                if (reps != null) {
                    totalReps += reps;
                }
            }
        }
        return totalReps;
    }

    /**
     * Adds the durations of the viewed exercise across every set the same way; the sum is
     * formatted as seconds by displayStats.
     */
    private int calculateTotalDuration() {
        int totalDuration = 0;
        for (WorkoutSets currentSet : currentSegmentSets) {
            if (currentSet.getExercises() != null
                    && currentSet.getExercises().size() > this.exerciseIndex)
            {
                Integer duration = currentSet.getExercises().get(this.exerciseIndex).getDuration();
                if (duration != null) {
                    totalDuration += duration;
                }
            }
        }
        return totalDuration;
    }

    /**
     * Inflates one total tile and appends it to the cardio container; without an icon the tile is
     * padded, the value centred and the image removed.
     */
    private void showCardioPlyoStats(int titleRes, Integer drawableRes, String valueText) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // the container supplies its defaults on addView.
        View cardioPlyoStat = inflater.inflate(R.layout.include_cardio_plyo_stats, null);
        TextView title = cardioPlyoStat.findViewById(R.id.total_label);
        TextView value = cardioPlyoStat.findViewById(R.id.time_reps_value);
        ImageView image = cardioPlyoStat.findViewById(R.id.dataImage);

        title.setText(titleRes);
        if (drawableRes != null) {
            image.setImageResource(drawableRes);
        } else {
            cardioPlyoStat.setPadding(30, 0, 30, 0);
            value.setGravity(Gravity.CENTER_HORIZONTAL);
            image.setVisibility(View.GONE);
        }
        value.setText(valueText);
        cardioPlyoStatsContainer.addView(cardioPlyoStat);
    }

    /**
     * Puts the stats area back to its empty state before each redraw so results from a previous
     * exercise do not remain.
     */
    private void resetView() {
        for (int i = 0; i < MAX_PREV_STATS; ++i) {
            // The first slot turns INVISIBLE to hold the chart's height, while the others are
            // removed with GONE.
            if (i == 0) {
                statsDates[i].setVisibility(View.INVISIBLE);
                statsBarContainers[i].setVisibility(View.INVISIBLE);
            } else {
                statsDates[i].setVisibility(View.GONE);
                statsBarContainers[i].setVisibility(View.GONE);
            }
            // Values return below the bars; displayOneRepMaxHistory moves them above for short
            // bars.
            statsUpLabels[i].setVisibility(View.GONE);
            statsUpWeights[i].setVisibility(View.GONE);
            statsWeights[i].setVisibility(View.VISIBLE);
            statsLabels[i].setVisibility(View.VISIBLE);
        }
        cardioPlyoStatsContainer.setVisibility(View.INVISIBLE);
        // Removing the previous tiles stops totals from piling up when displayStats runs again
        // after a swipe.
        cardioPlyoStatsContainer.removeAllViews();
        noConnectivityMessage.setVisibility(View.INVISIBLE);
        noStatsAvailableMessage.setVisibility(View.INVISIBLE);
    }


    //OneRepMaxHistoryList fetched from API, with the 1RM of the current workout added to it
    public void displayOneRepMaxHistory(OneRepMaxHistoryList receivedOrmList) {
        // The current workout's own estimate is added under its start day, formatted yyyy-MM-dd,
        // so today's result appears in the chart next to the fetched history.
        float newOneRM = OneRepMaxUtil.getOneRepMax(this.currentSegment, this.exerciseIndex);
        if(newOneRM != 0) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String startDate = dateFormatter.format(new Date(activeLog.getStartTime()));
            receivedOrmList.getStats().put(startDate,newOneRM);
        }
        // The date-ordered queue is trimmed from its head until five remain; which end of the
        // history that removes depends on the order getOrmStatsInDateOrder(false) builds.
        PriorityQueue<OneRepMaxHistoryList.OneRepMaxStat> ormStats = receivedOrmList.getOrmStatsInDateOrder(false);
        int numStats = 0;
        if (ormStats != null) {
            while (ormStats.size() > MAX_PREV_STATS) {
                ormStats.poll(); //remove extra stats to make sure we fit on the screen
            }
            numStats = ormStats.size();
        }
        if (numStats > 0) {
            int maxWeight = 0;
            // Iterating a PriorityQueue does not follow its order, but only the maximum is needed
            // here; each weight is truncated to an int.
            for (OneRepMaxHistoryList.OneRepMaxStat stat : ormStats) {
                if (stat.getWeight().intValue() > maxWeight) {
                    maxWeight = stat.getWeight().intValue();
                }
            }
            // Bars are scaled so the heaviest value fills the full height: with a height of 270
            // pixels and weights 200 and 150, the bars are 270 and 202 pixels.
            int maxBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.scalable_90_pixels);
            // The date format uses the device locale's short date pattern, but is built with US
            // symbols.
            String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())).toPattern();
            SimpleDateFormat displayDate = new SimpleDateFormat(pattern, Locale.US);
            for (int i = 0; i < numStats; ++i) {
                // Polling takes stats in queue order, so slot 0 gets the head and each later slot
                // the next one.
                OneRepMaxHistoryList.OneRepMaxStat stat = ormStats.poll();
                if (stat != null) {
                    String formattedDate = displayDate.format(stat.getDate());
                    statsDates[i].setText(formattedDate);
                    statsDates[i].setVisibility(View.VISIBLE);
                    statsBarContainers[i].setVisibility(View.VISIBLE);
                    Float weight = stat.getWeight();
                    int correctedBarHeight = Float.valueOf(((weight * maxBarHeight) / maxWeight)).intValue();
                    statsBars[i].getLayoutParams().height = correctedBarHeight;

                    BigDecimal round = new BigDecimal(weight).setScale(0, BigDecimal.ROUND_HALF_EVEN);
                    if (isMetric) {
                        Double valueMetric = MetricConverter.imperialToMetric_Weight(weight);
                        round = new BigDecimal(valueMetric).setScale(0, BigDecimal.ROUND_HALF_EVEN);
                    }

                    int integerValue = round.intValue();
                    // Bars taller than 100 pixels hold the value inside the bar; shorter bars show
                    // it above, hiding the inside labels.
                    if (correctedBarHeight > 100) {
                        statsWeights[i].setText(String.valueOf(integerValue));
                        statsLabels[i].setText(ormLabelString);
                    } else {
                        statsUpWeights[i].setVisibility(View.VISIBLE);
                        statsUpLabels[i].setVisibility(View.VISIBLE);
                        statsUpWeights[i].setText(String.valueOf(integerValue));
                        statsUpLabels[i].setText(ormLabelString);
                        statsWeights[i].setVisibility(View.GONE);
                        statsLabels[i].setVisibility(View.GONE);
                    }
                }
            }
            // Best value comes from a fresh weight-ordered queue of the full list, so it is not
            // limited to the five shown and includes today's added value.
            OneRepMaxHistoryList.OneRepMaxStat bestStat = receivedOrmList.getOrmStatsInWeightOrder().peek();
            Float bestWeight = bestStat.getWeight();
            if (this.isMetric) {
                Double value = MetricConverter.imperialToMetric_Weight(bestWeight);
                bestWeight = Double.valueOf(value).floatValue();
            }
            // Formats with one decimal in the US locale and trims a trailing .0, so 185.0 becomes
            // 185 while 185.5 is kept, and then appends the unit label.
            String bestWeightString = String.format(Locale.US, "%.1f", bestWeight);
            if (bestWeightString.contains(".0")) {
                bestWeightString = bestWeightString.substring(0,bestWeightString.length() - 2);
            }
            bestWeightString = String.format("%s %s", bestWeightString, ormLabelString);
            if (!TextUtils.isEmpty(bestWeightString)) {
                thisExerciseBestSetDisplay.setText(bestWeightString);
            } else {
                thisExerciseBestSetDisplay.setText(R.string.n_a);
            }
        } else {
            noStatsAvailableMessage.setVisibility(View.VISIBLE);
            thisExerciseBestSetDisplay.setText(R.string.n_a);
        }
    }

    /**
     * Each tick redraws the clock; the alert fires on the tick whose seconds equal the target rest
     * time exactly, not on later ones.
     */
    @Override
    public void updateTimeTick(int seconds) {
        clock.flipTime(seconds);
        if (targetRestTime != null && seconds == targetRestTime) {
            listener.startRestTimeAlert();
        }
    }

    public void setTransitionResumedListener(TransitionResumedListener listener) {
        this.resumedListener = listener;
    }

    /**
     * Callbacks the host activity provides; onAttach looks for them on the activity itself.
     */
    public interface TransitionListener {
        void moveToNextExercise(Integer restSeconds);
        void launchAddExercise();
        void launchAddMoreSets();
        void launchPostWorkout(boolean isAtTheEnd);
        void transitionCanceled();
        /**
         * Fetches up to statsCount past one-rep-max values for the given exercise and reports the
         * result to the supplied history listener.
         */
        void getOneRepMax(long userId, int exerciseId, boolean isCustomExercise, int statsCount, OneRepMaxHistoryListener listener);
        /**
         * Elapsed rest seconds used to set the clock on resume.
         */
        int getCurrentRestSeconds();
        void startRestTimeAlert();
    }

    /**
     * Lets another object learn when the dialog resumes, registered through
     * setTransitionResumedListener.
     */
    public interface TransitionResumedListener {
        void transitionResumed();
    }
}
