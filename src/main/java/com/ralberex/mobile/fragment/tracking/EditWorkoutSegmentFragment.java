/*
 * Shows one workout segment as a scrolling list of set rows and lets the user track or edit each
 * set, including supersets, whose exercises appear in a horizontal carousel above the rows.
 * Exercise names, ids, thumbnails and rep totals are derived from the segment on a background
 * task. The header and rows are then built on the main thread and one main set and subset are
 * marked active. Per-set behaviour comes from SetStrategy objects obtained from
 * SetControllerFactory, and the fragment hands itself to them as the ISegmentEditor that exposes
 * the shared input block, the row views and the set data. Completing a set saves through the
 * host's EditWorkoutSegmentListener, shows or records rest time and moves the active position
 * forward. The input block docks at the top once the header scrolls away, and a loader fetches the
 * latest logged workout to seed the reps, weight or time memory.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.Gender;
import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomHorizontalScrollView;
import com.ralberex.mobile.controls.BBcomLinearLayout;
import com.ralberex.mobile.controls.ObservableRelativeLayout;
import com.ralberex.mobile.controls.ObservableScrollView;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.controls.tracking.SetDetailsInputBlock;
import com.ralberex.mobile.controls.tracking.SetDetailsRow;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.listeners.CommonStringListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListener;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.fragment.exercise.ExerciseUtils;
import com.ralberex.mobile.loader.workout.SingleMostRecentWorkoutLoader;
import com.ralberex.mobile.strategy.tracking.AdditionalTrackingSetStrategy;
import com.ralberex.mobile.strategy.tracking.ComplexSetParent;
import com.ralberex.mobile.strategy.tracking.SetControllerFactory;
import com.ralberex.mobile.strategy.tracking.SetStrategy;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.PreferencesHelper;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MetricConverter;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the ISegmentEditor for every SetStrategy it creates, so strategies read and change the
 * shared input block, the row views and the set data through this object. It also receives
 * callbacks from the optional tracking fragments it launches. The fields activeMainSet,
 * activeSubSet and superSetExerciseIndex form the current position that many methods read, so they
 * must be updated before strategies or rows are refreshed.
 */
public class EditWorkoutSegmentFragment extends BBcomContentFragment implements SetStrategy.ISegmentEditor, AdditionalTrackingSetStrategy.AdditionalTrackingListener {
    /**
     * Argument keys, reused in onSaveInstanceState. onCreateView reads segment number, edit mode
     * and read-only from either bundle, but reads the segment object only from the arguments.
     */
    public static final String ARG_SEGMENT_NUMBER = "segnum";
    public static final String ARG_EDIT_MODE = "editmode";
    public static final String ARG_WORKOUT_SEGMENT = "wksegment";
    public static final String ARG_READ_ONLY = "readonly";
    /**
     * Id of the recent-history loader. onLoadFinished compares the loader id against it before
     * using a result.
     */
    private final int RECENT_HISTORY_WORKOUT_LOADER_ID = 892928;
    /**
     * Keys for the UI state written in onSaveInstanceState and read back in onCreateView when the
     * fragment is recreated.
     */
    private static final String STATE_ACTIVE_SET = "activeset";
    private static final String STATE_SUBSET = "subset";
    private static final String STATE_SUPER_SET_INDEX = "superset";
    private static final String STATE_SUPER_SET_COUNT = "superSetCount";
    private static final String STATE_IS_SUPER_SET = "isSuperSet";
    private static final String STATE_METRIC = "metric";
    private static final String STATE_IMG_URLS = "imgUrls";
    private static final String STATE_EXERCISE_NAMES = "exerciseNames";
    private static final String STATE_EXERCISE_IDS = "exerciseIds";
    private static final String STATE_REPS_TO = "repsTo";
    private static final String STATE_REPS_FROM = "repsFrom";
    private static final String STATE_SET_COUNT = "setCount";
    private static final String STATE_REST_TIMER = "resttimer";
    /**
     * Height of the header layout as reported by its listener. Once the scroll offset passes it,
     * the input block docks at the top.
     */
    int headerHeight = 0;
    /**
     * Last reported height of the input block, used to hold the scrolling container open while the
     * block sits in the dock.
     */
    int inputsSegmentHeight = 0;
    /**
     * True while a dock move is posted but has not run yet, so a burst of scroll events queues
     * only one move.
     */
    boolean isDocking = false;
    /**
     * setCount is the number of sets. repsFrom and repsTo sum the rep range of each set's first
     * exercise, or of its drop exercises, over all sets. The header summary shows them.
     */
    private int setCount, repsFrom, repsTo;
    private ObservableRelativeLayout superSetHeader;
    private BBcomHorizontalScrollView superSetCarousel;
    boolean isInEditMode;
    boolean isReadOnly = false;
    /**
     * Host activity, set in onAttach only when it implements EditWorkoutSegmentListener; otherwise
     * it stays null.
     */
    EditWorkoutSegmentListener segmentListener;
    /**
     * Sets of the current segment, taken from currentSegment.getWorkoutSets(). Indexes into this
     * list are the main set numbers used by rows, tags and the active position.
     */
    List<WorkoutSets> setsList;
    /**
     * True when the segment has more than one exercise. superSetExerciseIndex then picks which
     * exercise of each set the rows and inputs show.
     */
    boolean isSuperSet;
    int superSetExerciseIndex;
    /**
     * Number of exercises per superset set, taken from the last set that has exercises in setUpUi.
     * Carousel loops and completion checks iterate up to it.
     */
    private int superSetExerciseCount;
    private ViewGroup setsContainer;
    private int segmentNum;
    /**
     * Strategy of the set currently being handled. It is reassigned whenever a row is built or a
     * set becomes active, so its value depends on the last such call.
     */
    SetStrategy setStrategy;
    private BBcomLinearLayout superSetsContainer;
    /**
     * In superset mode this holds one thumbnail URL per exercise. Otherwise it holds two URLs per
     * exercise, for the left and right header images. The marker custom stands for a custom
     * exercise.
     */
    private ArrayList<String> exerciseImageUrls;
    /**
     * Exercise names and ids at the same index as the segment's exercises. getCurrentExerciseName
     * and getCurrentExerciseId index them by superSetExerciseIndex.
     */
    private ArrayList<String> exerciseNameStrings;
    private ArrayList<Integer> exerciseIds;
    /**
     * One SetDetailsRow per main set, in build order. getDetsRow falls back to this list for rows
     * that are not yet attached to setsContainer.
     */
    private List<SetDetailsRow> setRows = new ArrayList<>();
    private View.OnClickListener keyboardDownListener;
    private ObservableScrollView scrollView;
    /**
     * The input block lives in the scrolling container while the header is visible, and moves into
     * the docking container once the header is scrolled past.
     */
    ViewGroup setDetsInputScrollingContainer;
    ViewGroup setDetsInputDockingContainer;
    private SetDetailsInputBlock setDetsInputRoot;
    /**
     * Set when the clock overlay was requested before the view existed. setUpUi then shows the
     * overlay and the flag is cleared.
     */
    private boolean needToPutUpClockOverlay;
    private WorkoutSegments currentSegment;
    private boolean isMetric = false;
    private boolean isEditRestTimeDialogShown = false;
    private WorkoutExercise currentExercise;
    /**
     * Set when addNewSetsToExistingSegment already moved to the next superset set, so the
     * following auto-timer result does not advance a second time.
     */
    private boolean superSetSwithcedAfterAdding = false;
    /**
     * True once the fragment is rebuilt from saved state. Only onCreateView sets it, so every
     * later setUpUi call reuses the restored fields instead of recomputing them.
     */
    private boolean usingState = false;
    /**
     * Main-thread handler used to post the superset switch after new sets are added.
     */
    private Handler handler = new Handler();
    /**
     * Set when extra tracking details were saved while an AdditionalTrackingSetStrategy was
     * current. updateSetStrategy then completes the set once and clears the flag.
     */
    private boolean continueHandleAdditionalTracking = false;
    private LoaderManager.LoaderCallbacks<WorkoutLog> mostRecentWorkoutLoaderCallbacks;
    /**
     * Lets onLoadFinished use only the first result after each getRecentHistoryDataFromServer
     * call, so data the loader delivers again is ignored.
     */
    private boolean needToConsumeMostRecentLoad = false;


    /**
     * Integer tag of a carousel exercise image. For example, set 3 and exercise 2 give 302, and
     * the click listener recovers 3 and 2 with / 100 and % 100. The split holds only while the
     * exercise index stays below 100.
     */
    private static Integer getSuperSetImageTag(int setnum, int supersetIndex){
        return (setnum * 100) + supersetIndex;
    }

    /**
     * Callbacks the host activity provides for rest timers, saving between sets, set type changes,
     * the extra tracking fragment and image loading.
     */
    public interface EditWorkoutSegmentListener {
        void showtimerBetweenSets(boolean lastSet, Integer restTime);
        boolean isShowRestTimerBetweenSets();
        WorkoutSegments getSegmentReference(int segmentNum);
        void saveChangesBetweenSets();
        void launchChangeSetType(WorkoutSets.SetTypes setType);
        void launchAdditionalTrackingFragment(OptionalTracking additionalDets);
        void cleanUpAfterAdditionalTrackingFragment();
        ImageRetriever getImageRetriever();
    }

    /**
     * Captures the host as the listener when it implements the interface. Every method that uses
     * segmentListener depends on this having happened.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof EditWorkoutSegmentListener) {
            segmentListener = (EditWorkoutSegmentListener) activity;
        }
    }

    /**
     * Asks the factory singleton for the strategy that fits the given set index, with this
     * fragment as its editor.
     */
    private SetStrategy getSetStrategy(SetStrategy.ISegmentEditor controller, int activeSet) {
        SetControllerFactory factory = SetControllerFactory.getInstance();
        return factory.getSetStrategy(controller, activeSet);
    }

    /**
     * Same as getSetStrategy, but for a set being converted to convertToType; changeCurrentSetType
     * uses it.
     */
    private SetStrategy getConvertibleSetStrategy(SetStrategy.ISegmentEditor controller, int activeSet, WorkoutSets.SetTypes convertToType) {
        SetControllerFactory factory = SetControllerFactory.getInstance();
        return factory.getConvertibleSetStrategy(controller, activeSet, convertToType);
    }

    /**
     * Index of the main set being tracked and of its subset. Subset 0 is the main row itself.
     */
    int activeMainSet, activeSubSet;
    private EditRestTimeOnClickListener restTimeListener;
    private View.OnClickListener superSetImageListener;

    /**
     * Both listeners are created once and shared by every rest button, rest view and header that
     * uses them.
     */
    public EditWorkoutSegmentFragment() {
        isInEditMode = false;
        restTimeListener = new EditRestTimeOnClickListener();
        keyboardDownListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        };
    }


    /**
     * Flushes unsaved input when the fragment goes away. This happens only if a strategy exists,
     * the screen is editable and the user touched the reps or weight/time fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (setStrategy != null && !isReadOnly && setStrategy.wasRepsOrWeightTimeInputTouched()) {
            setStrategy.saveInputWeightTime(this);
            setStrategy.saveInputReps(this);
        }
    }


    /**
     * Saves position, mode and the derived header data, so a recreated fragment can skip the
     * background recomputation in setUpUi.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARG_SEGMENT_NUMBER, segmentNum);
        outState.putBoolean(ARG_EDIT_MODE, isInEditMode);
        outState.putSerializable(ARG_WORKOUT_SEGMENT, currentSegment);
        outState.putBoolean(ARG_READ_ONLY, isReadOnly);
        outState.putBoolean(STATE_IS_SUPER_SET, isSuperSet);
        outState.putInt(STATE_SUPER_SET_INDEX, superSetExerciseIndex);
        outState.putInt(STATE_SUPER_SET_COUNT, superSetExerciseCount);
        outState.putInt(STATE_ACTIVE_SET, activeMainSet);
        outState.putInt(STATE_SUBSET, activeSubSet);
        outState.putBoolean(STATE_METRIC, isMetric);
        outState.putSerializable(STATE_IMG_URLS, exerciseImageUrls);
        outState.putSerializable(STATE_EXERCISE_NAMES, exerciseNameStrings);
        outState.putSerializable(STATE_EXERCISE_IDS, exerciseIds);
        outState.putInt(STATE_SET_COUNT, setCount);
        outState.putInt(STATE_REPS_TO, repsTo);
        outState.putInt(STATE_REPS_FROM, repsFrom);

        //Hold on to which Rest Views we've visited
        if(setsList != null) {
            // One flag per set in list order, with a null set stored as not visited. onCreateView
            // copies these flags back onto the sets.
            boolean[] stateVisits = new boolean[setsList.size()];
            WorkoutSets currentSet;
            for(int i = 0; i < setsList.size(); i++) {
                currentSet = setsList.get(i);
                stateVisits [i] = currentSet != null? currentSet.getRestVisited() : false;
            }
            outState.putBooleanArray(STATE_REST_TIMER, stateVisits);
        }

    }

    /**
     * Restores state or reads the arguments, then inflates the layout and wires the header, the
     * input block and the scroll listeners used for docking.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated fragment: usingState makes setUpUi reuse the restored values instead of
        // starting the background task.
        if(savedInstanceState != null) {
            usingState = true;
            segmentNum = savedInstanceState.getInt(ARG_SEGMENT_NUMBER);
            isInEditMode = savedInstanceState.getBoolean(ARG_EDIT_MODE);
            isReadOnly = savedInstanceState.getBoolean(ARG_READ_ONLY);

            // If the field is still null, the segment is fetched from the listener by segment
            // number. A negative number or a missing listener leaves it null and setsList unset.
            if ((currentSegment == null) && (segmentNum >= 0) && (segmentListener != null)) {
                currentSegment = segmentListener.getSegmentReference(segmentNum);
            }
            if (currentSegment != null) {
                setsList = currentSegment.getWorkoutSets();
            }

            isSuperSet = savedInstanceState.getBoolean(STATE_IS_SUPER_SET);
            superSetExerciseIndex = savedInstanceState.getInt(STATE_SUPER_SET_INDEX, 0);
            superSetExerciseCount = savedInstanceState.getInt(STATE_SUPER_SET_COUNT, 0);

            activeMainSet = savedInstanceState.getInt(STATE_ACTIVE_SET, 0);
            activeSubSet = savedInstanceState.getInt(STATE_SUBSET, 0);
            isMetric = savedInstanceState.getBoolean(STATE_METRIC, false);

            exerciseImageUrls = (ArrayList<String>) savedInstanceState.getSerializable(STATE_IMG_URLS);
            exerciseNameStrings = (ArrayList<String>) savedInstanceState.getSerializable(STATE_EXERCISE_NAMES);
            exerciseIds = (ArrayList<Integer>) savedInstanceState.getSerializable(STATE_EXERCISE_IDS);
            setCount = savedInstanceState.getInt(STATE_SET_COUNT);
            repsTo = savedInstanceState.getInt(STATE_REPS_TO);
            repsFrom = savedInstanceState.getInt(STATE_REPS_FROM);

            //Restore the state of which Rest views we've visited
            boolean[] stateVisits = savedInstanceState.getBooleanArray(STATE_REST_TIMER);

            // Copies visited flags only for indexes that exist in both the saved array and the
            // current list, so a list that changed size in between cannot overflow either side.
            if (stateVisits != null && setsList != null) {
                WorkoutSets currentSet;
                for (int i = 0; i < stateVisits.length; i++) {
                        boolean visited = stateVisits[i];
                        if(setsList.size() > i) {
                            currentSet = setsList.get(i);
                            if(currentSet != null) {
                                currentSet.setRestVisited(visited);
                            }
                        }

                }
            }
        } else if (getArguments() != null) {
             // First creation: the arguments carry the segment object itself as well as its
             // number, the mode and the read-only flag.
             Bundle args = getArguments();
             segmentNum = args.getInt(ARG_SEGMENT_NUMBER);
             isInEditMode = args.getBoolean(ARG_EDIT_MODE);
             currentSegment = (WorkoutSegments) args.getSerializable(ARG_WORKOUT_SEGMENT);
             isReadOnly = args.getBoolean(ARG_READ_ONLY);
        }

        // Recomputed on every view creation from the active user, replacing any restored value. It
        // is true only when a user exists and their unit is METRIC; no user or no unit gives
        // imperial.
        isMetric = !(BBcomApplication.getActiveUser() == null || BBcomApplication.getActiveUser().getUnitOfMeasure() == null || BBcomApplication.getActiveUser().getUnitOfMeasure() != UnitOfMeasure.METRIC);

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_edit_workout_segment, container, false);

        //the relativeLayout in the scrollview (that contains everything on the screen) should have its height change value recorded
        ObservableRelativeLayout headerLayout = (ObservableRelativeLayout) root.findViewById(R.id.segment_details_header_layout);
        // Only the height matters here: it is the scroll offset past which the input block docks.
        headerLayout.setListener(new ObservableRelativeLayout.RelativeLayoutListener() {
            @Override
            public void onHeightChanged(int newHeight) {
                headerHeight = newHeight;
            }

            @Override
            public void onLayoutFinished() {

            }
        });

        //the SetDetailsInput layout is the sticky element in the list, so it has to move in and out of the top of the scroll view.
        setDetsInputRoot = (SetDetailsInputBlock) root.findViewById(R.id.this_set_inputs_inner_container);
        // The block's height is recorded so the scrolling container can keep that height while the
        // block is docked, which keeps the rows below from jumping up.
        setDetsInputRoot.setListener(new ObservableRelativeLayout.RelativeLayoutListener() {
            @Override
            public void onHeightChanged(int newHeight) {
                inputsSegmentHeight = newHeight;
            }

            @Override
            public void onLayoutFinished() {

            }
        });
        // Taps on the block outside its inputs hide the keyboard.
        setDetsInputRoot.setOnClickListener(keyboardDownListener);
        setDetsInputScrollingContainer = (ViewGroup) root.findViewById(R.id.this_set_input_outer_container); // inputs layout and header container
        setDetsInputDockingContainer = (ViewGroup) root.findViewById(R.id.header_dock); // inputs container on the top side of the screen

        scrollView = (ObservableScrollView) root.findViewById(R.id.set_data_scrollable);
        // On each scroll, the block moves only when its target container is still empty. The child
        // counts therefore act as the dock state, and repeated events for the same side do
        // nothing.
        scrollView.setListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int newY, int oldl, int oldY) {
                boolean mustDock = shouldWeBeDocked(newY);

                int dockedInputsChildren = setDetsInputDockingContainer.getChildCount();
                int detsInputChildren = setDetsInputScrollingContainer.getChildCount();

                // Example: with headerHeight 300, a scroll to 320 and an empty dock, the block
                // docks. Scrolling back to 250 with an empty scrolling container undocks it.
                if(mustDock && dockedInputsChildren < 1) {
                    dockInputLayout();
                }
                else if(!mustDock && detsInputChildren < 1) {
                    undockInputLayout();
                }
            }

            private boolean shouldWeBeDocked(int currentScroll) {
                return currentScroll > headerHeight;
            }

            @Override
            public void onLayoutFinished() {
                // After a layout pass flagged by needToScrollToActiveSet, the dock state is
                // checked once against the current scroll position, and then the flag is cleared.
                if(needToScrollToActiveSet) {
                    int scrollY = scrollView.getScrollY();

                    int dockedInputsChildren = setDetsInputDockingContainer.getChildCount();
                    int detsInputChildren = setDetsInputScrollingContainer.getChildCount();

                    boolean mustDock = shouldWeBeDocked(scrollY);

                    if (mustDock && dockedInputsChildren < 1) {
                        dockInputLayout();
                    }
                    else if (!mustDock && detsInputChildren < 1) {
                        undockInputLayout();
                    }
                    needToScrollToActiveSet = false;
                }
            }
        });

        // Parent of the SetDetailsRow views; a child's index equals its main set number.
        setsContainer = (LinearLayout) root.findViewById(R.id.set_data_linear_layout);

        return root;
    }

    /**
     * Moving focus to the input block takes it away from the text fields.
     */
    @Override
    public void clearFocuses() {
        setDetsInputRoot.requestFocus();
    }

    /**
     * This and the following accessors hand strategies the views of the one shared input block,
     * which serves every set.
     */
    @Override
    public BBcomEditText getWeightTimeInput() {
        return setDetsInputRoot.getWeightTimeInput();
    }

    @Override
    public TextView getTargetReps() {
        return setDetsInputRoot.getTargetReps();
    }

    @Override
    public Button getSetTypeButton() {
        return setDetsInputRoot.getSetTypeButton();
    }

    @Override
    public TextView getExtraSetNumDisplay() {
        return setDetsInputRoot.getExtraSetNumDisplay();
    }

    public ObservableRelativeLayout getSetDetsInputRoot() {
        return setDetsInputRoot;
    }

    public void setSetDetsInputRoot(SetDetailsInputBlock setDetsInputRoot) {
        this.setDetsInputRoot = setDetsInputRoot;
    }

    /**
     * Outside supersets the first id is always used. The bounds check uses superSetExerciseIndex
     * in both cases, and setUpUi sets that index to 0 for single-exercise segments. A null or
     * empty list yields 0.
     */
    @Override
    public int getCurrentExerciseId() {
        int selectedExerciseId = 0;

        if (exerciseIds != null && superSetExerciseIndex < exerciseIds.size()) {
            if (isSuperSet) {
                selectedExerciseId = exerciseIds.get(superSetExerciseIndex);
            } else {
                selectedExerciseId = exerciseIds.get(0);
            }
        }
        return selectedExerciseId;
    }

    /**
     * Returns an empty name when no names exist. In a superset it returns the name at
     * superSetExerciseIndex, otherwise the first name; index errors are logged and leave the empty
     * name.
     */
    @Override
    public String getCurrentExerciseName() {
        String exerciseName = "";
        if (exerciseNameStrings != null && exerciseNameStrings.size() > 0) {
            if (isSuperSet && superSetExerciseIndex < exerciseNameStrings.size()) {
                try {
                    exerciseName = exerciseNameStrings.get(superSetExerciseIndex);
                } catch (IndexOutOfBoundsException exception) {
                    Log.e(getClass().getSimpleName(), "QA ignore, exception already handled");
                    exception.printStackTrace();
                }
            } else {
                try {
                    exerciseName = exerciseNameStrings.get(0);
                } catch (IndexOutOfBoundsException exception) {
                    Log.e(getClass().getSimpleName(), "QA ignore, exception already handled");
                    exception.printStackTrace();
                }
            }
        }
        return exerciseName;
    }

    @Override
    public void hideKeyboard() {
        // The host is cast to UniversalNavActivity, which owns keyboard handling; once the
        // fragment is detached nothing happens.
        if (getActivity() != null) {
            ((UniversalNavActivity) getActivity()).hideKeyboard();
        }
    }

    /**
     * Each resume rebuilds the UI and requests a docking check after layout. For supersets, the
     * stored set and exercise are selected again.
     */
    @Override
    public void onResume() {
        super.onResume();
        needToScrollToActiveSet = true;
        setUpUi();
        if(isSuperSet) {
            initializeSuperSetWhenHeaderIsBuilt(activeMainSet, activeSubSet, superSetExerciseIndex);
        }
    }

    /**
     * Set when the next layout should re-check docking; onLayoutFinished clears it.
     */
    boolean needToScrollToActiveSet;

    @Override
    public WorkoutSegments getCurrentWorkoutSegment() {
        return currentSegment;
    }

    /**
     * Does nothing without a segment or a view. A fresh fragment computes header data off the main
     * thread and finishes in onPostExecute. A restored fragment finishes at once with the saved
     * values.
     */
    private void setUpUi() {
        if ((currentSegment != null) && (getView() != null)) {
            if (!usingState) {
                // Runs on the thread pool executor, so it does not queue behind other AsyncTasks
                // on the default serial executor.
                new AsyncTask<Void, Void, Void>() {
                    // Filled on the worker and handed to the fragment in onPostExecute, so the
                    // main thread never sees half-built values.
                    private List<WorkoutSets> setsList;
                    private int setCount, repsFrom, repsTo;
                    // These start from the fragment's current values, so any field the background
                    // pass leaves untouched is written back unchanged.
                    private boolean isSuperSet = EditWorkoutSegmentFragment.this.isSuperSet;
                    private int superSetExerciseIndex = EditWorkoutSegmentFragment.this.superSetExerciseIndex;
                    private int superSetExerciseCount = EditWorkoutSegmentFragment.this.superSetExerciseCount;
                    private ArrayList<String> exerciseImageUrls = EditWorkoutSegmentFragment.this.exerciseImageUrls;
                    private ArrayList<String> exerciseNameStrings = EditWorkoutSegmentFragment.this.exerciseNameStrings;
                    private ArrayList<Integer> exerciseIds = EditWorkoutSegmentFragment.this.exerciseIds;

                    @Override
                    protected Void doInBackground(Void... params) {

                        // The counts restart from zero on each run, so calling setUpUi again does
                        // not add to old totals.
                        setsList = currentSegment.getWorkoutSets();
                        setCount = 0;
                        repsFrom = 0;
                        repsTo = 0;
                        if ((setsList != null) && (setsList.size() > 0)) {
                            setCount = setsList.size();  //determine the total set (super)set count and their reps
                            // More than one segment exercise means a superset. A single exercise
                            // also resets the selected exercise to 0.
                            if (currentSegment.getExercises() != null && currentSegment.getExercises().size() > 1) {
                                isSuperSet = true;
                            } else {
                                isSuperSet = false;
                                superSetExerciseIndex = 0;
                            }
                            // Example: two sets of 8-12 and one set of 10 reps without a range
                            // give repsFrom 8+8+10 = 26 and repsTo 12+12+10 = 34. A missing bound
                            // falls back to reps, and nothing is added when both are null.
                            for (WorkoutSets set : setsList) {
                                if (set != null) {
                                    List<WorkoutExercise> setExercises = set.getExercises();
                                    if ((setExercises != null) && setExercises.size() > 0) {
                                        if (isSuperSet) {
                                            // Overwritten for each set, so the count from the last
                                            // set that has exercises wins.
                                            superSetExerciseCount = setExercises.size();
                                        }
                                        // Only the first exercise of each set is counted, so in a
                                        // superset the other exercises add nothing to the totals.
                                        WorkoutExercise dropParentExercise = setExercises.get(0);
                                        // A nested workout set marks a drop or rest-pause parent.
                                        // Each of its sub exercises is added to the totals instead
                                        // of the parent.
                                        if (dropParentExercise.getWorkoutSet() != null) { // this set is a drop or rest pause parent
                                            List<WorkoutExercise> dropExercises = dropParentExercise.getWorkoutSet().getExercises();
                                            if ((dropExercises != null) && dropExercises.size() > 0) {
                                                for (WorkoutExercise dropSet : dropExercises) {
                                                    Integer reps = dropSet.getReps();
                                                    Integer repFromVal = dropSet.getRepsFrom();
                                                    Integer repToVal = dropSet.getRepsTo();
                                                    if (repFromVal != null) {
                                                        repsFrom += repFromVal;
                                                    } else if (reps != null) {
                                                        repsFrom += reps;
                                                    }

                                                    if (repToVal != null) {
                                                        repsTo += repToVal;
                                                    } else if (reps != null) {
                                                        repsTo += reps;
                                                    }
                                                }
                                            }
                                        } else if (dropParentExercise != null) { // regular set, not a drop parent
                                            Integer reps = dropParentExercise.getReps();
                                            Integer repFromVal = dropParentExercise.getRepsFrom();
                                            Integer repToVal = dropParentExercise.getRepsTo();
                                            if (repFromVal != null) {
                                                repsFrom += repFromVal;
                                            } else if (reps != null) {
                                                repsFrom += reps;
                                            }


                                            if (repToVal != null) {
                                                repsTo += repToVal;
                                            } else if (reps != null) {
                                                repsTo += reps;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Builds names, ids and image URLs for each segment exercise. Core and
                        // custom exercises are read differently, and an entry that is neither adds
                        // nothing.
                        List<SegmentExercise> segmentExercises = currentSegment.getExercises();
                        if ((segmentExercises != null) && (segmentExercises.size() > 0)) {
                            SegmentExercise currentSegEx;

                            // Gender picks which thumbnails are preferred; without an active user
                            // the male images are tried first.
                            String gender = null;
                            if (BBcomApplication.getActiveUser() != null) {
                                gender = BBcomApplication.getActiveUser().getGender();
                            }

                            exerciseNameStrings = new ArrayList<>(currentSegment.getExercises().size());
                            exerciseIds = new ArrayList<>(currentSegment.getExercises().size());
                            exerciseImageUrls = new ArrayList<>();
                            for (int i = 0; i < segmentExercises.size(); i++) {
                                //Grab relevant info for each SegExercise
                                currentSegEx = segmentExercises.get(i);
                                if (currentSegEx != null) {
                                    if (currentSegEx.getCoreExercise() != null) {
                                        // An empty name falls back to the localised
                                        // custom-exercise string, and a missing id becomes 0.
                                        exerciseNameStrings.add(i, TextUtils.isEmpty(currentSegEx.getCoreExercise().getExerciseName()) ? getString(R.string.custom_exercise) : currentSegEx.getCoreExercise().getExerciseName());
                                        exerciseIds.add(i, currentSegEx.getCoreExercise().getExerciseId() == null ? 0 : currentSegEx.getCoreExercise().getExerciseId());

                                        Map<String, String> exerciseURLs = currentSegEx.getCoreExercise().getExerciseURLs();
                                        // Superset carousel: exactly one URL per exercise. It is
                                        // the first non-empty one of the preferred gender's two
                                        // images, then of the other gender's two; if none is found
                                        // an empty entry is added.
                                        if (isSuperSet) {

                                            if (gender != null && gender.equals(Gender.female.toString())) {
                                                if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_FEMALE1")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE1"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_FEMALE2")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE2"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_MALE1")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE1"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_MALE2")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE2"));
                                                } else {
                                                    exerciseImageUrls.add("");
                                                }
                                            } else {
                                                if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_MALE1")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE1"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_MALE2")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE2"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_FEMALE1")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE1"));
                                                } else if (exerciseURLs != null && (!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_FEMALE2")))) {
                                                    exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE2"));
                                                } else {
                                                    exerciseImageUrls.add("");
                                                }
                                            }
                                        } else {
                                            // Basic header: both images of one gender, in order.
                                            // The gender is chosen by whether its first image is
                                            // non-empty, and nothing is added when the URL map is
                                            // null.
                                            if (gender != null && gender.equals(Gender.female.toString())) {
                                                if (exerciseURLs != null) {
                                                    if ((!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_FEMALE1")))) {
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE1"));
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE2"));
                                                    } else {
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE1"));
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE2"));
                                                    }
                                                }
                                            } else {
                                                if (exerciseURLs != null) {
                                                    if ((!TextUtils.isEmpty(exerciseURLs.get("THUMB_IMAGE_MALE1")))) {
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE1"));
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_MALE2"));
                                                    } else {
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE1"));
                                                        exerciseImageUrls.add(exerciseURLs.get("THUMB_IMAGE_FEMALE2"));
                                                    }
                                                }
                                            }
                                        }
                                    } else if (currentSegEx.getCustomExercise() != null) {
                                        // Custom exercises have no URL. The marker is added once
                                        // in superset mode and twice otherwise, so both the left
                                        // and the right header image show the custom drawable.
                                        exerciseImageUrls.add("custom");
                                        if (!isSuperSet) {
                                            exerciseImageUrls.add("custom");
                                        }
                                        exerciseNameStrings.add(i, TextUtils.isEmpty(currentSegEx.getCustomExercise().getName()) ? getString(R.string.custom_exercise) : currentSegEx.getCustomExercise().getName());
                                        exerciseIds.add(i, currentSegEx.getCustomExercise().getId() == null ? 0 : currentSegEx.getCustomExercise().getId());
                                    }
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // Published on the main thread before finishSetupUi, so the header and
                        // rows are built from the new values.
                        EditWorkoutSegmentFragment.this.setsList = setsList;
                        EditWorkoutSegmentFragment.this.setCount = setCount;
                        EditWorkoutSegmentFragment.this.repsFrom = repsFrom;
                        EditWorkoutSegmentFragment.this.repsTo = repsTo;
                        EditWorkoutSegmentFragment.this.isSuperSet = isSuperSet;
                        EditWorkoutSegmentFragment.this.superSetExerciseIndex = superSetExerciseIndex;
                        EditWorkoutSegmentFragment.this.superSetExerciseCount = superSetExerciseCount;
                        EditWorkoutSegmentFragment.this.exerciseImageUrls = exerciseImageUrls;
                        EditWorkoutSegmentFragment.this.exerciseNameStrings = exerciseNameStrings;
                        EditWorkoutSegmentFragment.this.exerciseIds = exerciseIds;
                        finishSetupUi();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Restored state already holds every value finishSetupUi needs.
                finishSetupUi();
            }
        }


        // Runs right after setup starts, possibly before the background task ends, so an overlay
        // requested earlier is shown on the current view.
        if (needToPutUpClockOverlay) {
            disableElementsWhileClockIsUp();
        }
    }

    /**
     * Builds the header for the set kind, then the rows, then selects the active set, shows the
     * input area and starts the recent-history load. Once the fragment is detached it does
     * nothing.
     */
    private void finishSetupUi() {

        if (getActivity() != null) {
            if (isSuperSet) { //super set stuff
                setUpSuperSetHeader();
            } else {
                setUpBasicSetHeader();
            }

            //Build the data sets sections
            if (exerciseNameStrings != null) {
                // Rows are built only when exercise names exist, which setUpUi or the restored
                // state provides.
                buildSetRows();
                // Both indexes at 0 or below mean nothing was tracked yet, so set 0 starts with
                // 0,0 as the previous position. Otherwise the saved position is restored, and -1
                // means no earlier active mask is cleared.
                if (activeMainSet <= 0 && activeSubSet <= 0) {
                    makeSetActive(0, 0, 0, 0);
                } else {
                    makeSetActive(activeMainSet, activeSubSet, -1, -1);
                }
            }

            setDetsInputScrollingContainer.setVisibility(View.VISIBLE);

            // Runs on every setup, so each resume restarts the recent-history lookup for the
            // current exercise.
            getRecentHistoryDataFromServer();

        }
    }

    /**
     * Set up the UI for the header when all the exercises are the same
     */
    private void setUpBasicSetHeader() {
        // The basic header shows the segment number, the first exercise name and a sets-and-reps
        // summary, plus up to two images.
        View view = getView();
        if (view != null) {

            (view.findViewById(R.id.basic_sets_header_container)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.basic_sets_header_container)).setOnClickListener(keyboardDownListener);

            ImageView leftExerciseImage = (ImageView) view.findViewById(R.id.segment_exercise_left_image);
            ImageView rightExerciseImage = (ImageView) view.findViewById(R.id.segment_exercise_right_image);

            String repsDesc;
            // Any failure while filling the texts, such as an empty name list, is logged, and the
            // images are still set below.
            try {
                ((TextView) view.findViewById(R.id.segment_count_text)).setText(String.valueOf(segmentNum));
                ((TextView) view.findViewById(R.id.segment_exercise_name)).setText(exerciseNameStrings.get(0));

                if (repsTo > 0 && repsTo > repsFrom) {
                    repsDesc = String.format(Locale.getDefault(), "%s %d\n%d-%d %s", getString(R.string.target_sets_colon), setCount, repsFrom, repsTo, getString(R.string.totalReps));
                } else if (repsFrom != -1) {
                    repsDesc = String.format(Locale.getDefault(), "%s %d\n%d %s", getString(R.string.target_sets_colon), setCount, repsFrom, getString(R.string.total_reps));
                } else {
                    repsDesc = String.format(Locale.getDefault(), "%s %d\n%s", getString(R.string.target_sets_colon), setCount, getString(R.string.to_failure));
                }

                ((TextView) view.findViewById(R.id.segment_sets_reps_details)).setText(repsDesc);
            } catch (Exception ex) {
                Log.e("BBcom", "setupBasicSetHeader did not complete", ex);
            }


            // Entry 0 goes left and entry 1 goes right. A custom marker sets the drawable first,
            // and the retriever is still called with the same string.
            if (leftExerciseImage != null && rightExerciseImage != null) {
                if ((exerciseImageUrls != null) && exerciseImageUrls.size() > 0 && !TextUtils.isEmpty(exerciseImageUrls.get(0))) {
                    if (exerciseImageUrls.get(0).equals("custom")) {
                        leftExerciseImage.setImageResource(R.drawable.custom_exercise);
                    }

                    segmentListener.getImageRetriever().setImageToImageViewWithURLPicasso(exerciseImageUrls.get(0), leftExerciseImage, true, false, false);
                }

                if ((exerciseImageUrls != null) && exerciseImageUrls.size() > 1 && !TextUtils.isEmpty(exerciseImageUrls.get(1))) {
                    if (exerciseImageUrls.get(1).equals("custom")) {
                        rightExerciseImage.setImageResource(R.drawable.custom_exercise);
                    }

                    segmentListener.getImageRetriever().setImageToImageViewWithURLPicasso(exerciseImageUrls.get(1), rightExerciseImage, true, false, false);
                }
            }
        }
    }

    /**
     * Set up the UI components for the superset header. If the header is changed, the list elements
     * underneath can also change. init components and event handlers
     */
    private void setUpSuperSetHeader() {
        // The image click listener is created once and reused across rebuilds of the carousel.
        if (superSetImageListener == null) {
            superSetImageListener = createSuperSetImageClickListener();
        }

        View view = getView();
        if ((view == null)) {
            return;
        }

        (view.findViewById(R.id.super_set_header_container)).setVisibility(View.VISIBLE);

        // Taps on the header hide the keyboard, as on the basic header.
        superSetHeader = (ObservableRelativeLayout) view.findViewById(R.id.super_set_header_container);
        superSetHeader.setOnClickListener(keyboardDownListener);

        try {
            ((TextView) view.findViewById(R.id.superset_segment_count_text)).setText(String.valueOf(segmentNum));
            // Formatted with Locale.US: the set count, then on a new line the number of exercises
            // per set.
            String repsDesc = String.format(Locale.US, "%s %d\n%d %s", getString(R.string.target_sets_colon), setCount, superSetExerciseCount, getString(R.string.exercises));
            ((TextView) view.findViewById(R.id.superset_segment_sets_reps_details)).setText(repsDesc);
        } catch (Exception ex) {
            Log.e("BBcom", "setUpSuperSetHeader did not complete", ex);
        }
        superSetCarousel = (BBcomHorizontalScrollView) view.findViewById(R.id.superset_carousel);
        superSetsContainer = (BBcomLinearLayout) view.findViewById(R.id.super_set_sets_container);
        // Old carousel children are dropped, so a rebuild after adding or removing sets starts
        // empty.
        superSetsContainer.removeAllViews();


        LayoutInflater inflater = getActivity().getLayoutInflater();
        ViewGroup superSetLabel;
        ViewGroup restImageFrag;
        ImageView superSetExerciseImage;

        // loop for populating images in the carousel
        for (int i = 0; i < setsList.size(); i++) {

            //Build the superset number section
            superSetLabel = (ViewGroup) inflater.inflate(R.layout.include_superset_set_num_bar, null);
            // For each set, the carousel holds a label, one image per exercise and, except after
            // the last set, a rest view. All are siblings in one container and are found later by
            // tag.
            TextView setNumDisplay = (TextView) superSetLabel.findViewById(R.id.super_set_set_num_display);
            setNumDisplay.setText(String.format("%s %02d", getActivity().getString(R.string.superset), i + 1));
            superSetLabel.setActivated(false);

            // Label tags have the form superSet:, the set index, then label, for example
            // superSet:2label. enableSuperSet, disableSuperSet and makeSuperSetExerciseActive look
            // labels up by it.
            String tempTag = "superSet:" + i + "label"; // set tag for easy access later
            superSetLabel.setTag(tempTag);
            superSetsContainer.addView(superSetLabel);

            //Add the images for each set in the superset
            for (int j = 0; j < exerciseImageUrls.size(); j++) {
                // One image per entry in exerciseImageUrls, which holds one URL per exercise in
                // superset mode. Its Integer tag comes from getSuperSetImageTag.
                ViewGroup includeSuperSetExerciseImage = (ViewGroup) inflater.inflate(R.layout.include_superset_exercise_image, null);
                superSetExerciseImage = (ImageView) includeSuperSetExerciseImage.findViewById(R.id.exercise_image);

                if (exerciseImageUrls != null && !TextUtils.isEmpty(exerciseImageUrls.get(j))) {
                    if (exerciseImageUrls.get(j).equals("custom")) {
                        superSetExerciseImage.setImageResource(R.drawable.custom_exercise);
                    } else {
                        segmentListener.getImageRetriever().setImageToImageViewWithURLPicasso(exerciseImageUrls.get(j), superSetExerciseImage, false, false, false);
                    }
                }

                includeSuperSetExerciseImage.setTag(getSuperSetImageTag(i, j));
                superSetsContainer.addView(includeSuperSetExerciseImage);
            }

            //A rest view between all-but-the-last superset
            if (i < setsList.size() - 1) {
                // The rest between set i and set i+1 shows the rest of the last exercise in set i,
                // or 0 when that is missing.
                TextView restTimeDisplay;
                restImageFrag = (ViewGroup) inflater.inflate(R.layout.include_superset_rest_timer, null);

                restTimeDisplay = (TextView) restImageFrag.findViewById(R.id.superset_rest_time_display);

                int restTime = 0;
                List<WorkoutExercise> exercises = setsList.get(i).getExercises();
                if ((exercises != null) && (exercises.size() > 0)) {
                    Integer tempRest = exercises.get(exercises.size() - 1).getRest();
                    if (tempRest != null) {
                        restTime = tempRest;
                    }
                }
                restTimeDisplay.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(restTime));

                // This string tag stays until the first unmask; setRestTimeForSpecificSet and
                // enableSuperSet then replace it with the Integer set index.
                restImageFrag.setTag("superSet:" + i + "Rest"); // set tag for easy access later

                // A completed set's rest view is shown unmasked from the start.
                if (setsList.get(i).hasBeenCompleted()) {
                    View inactiveMask = restImageFrag.findViewById(R.id.inactive_mask);
                    if (inactiveMask != null) {
                        inactiveMask.setVisibility(View.GONE);
                    }
                }
                superSetsContainer.addView(restImageFrag);
            }

            //Enable the superset set label and the exercise images
            if (isInEditMode) {
                // Edit mode enables every set, while tracking enables only the sets
                // shouldSupersetBeEnabled allows.
                enableSuperSet(i, false);
            } else {
                if (shouldSupersetBeEnabled(i)) {
                    enableSuperSet(i, false);
                }
            }
        }

        if (!isReadOnly) { // in read only, user should not be able to click on Done With Exercise button
            // The button's tag carries this fragment, so the handler passes it to completeExercise
            // as the ISegmentEditor.
            Button doneButton = (Button) view.findViewById(R.id.superset_done_with_superset);
            doneButton.setTag(this);
            doneButton.setOnClickListener(new View.OnClickListener() { // attach event Listener
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        setStrategy.completeExercise((SetStrategy.ISegmentEditor) v.getTag());
                    } catch (Exception ex) {
                        Log.e("BBcom", "Done With SuperSet Click failed", ex);
                    }
                }
            });
        } else {
            view.findViewById(R.id.superset_done_with_superset).setVisibility(View.GONE);
        }
    }


    /**
     * Marks the set's label as current and then selects the exercise. It is used after resume and
     * after removing a set has rebuilt the carousel.
     */
    private void initializeSuperSetWhenHeaderIsBuilt(final int activeMainSet, final int activeSubSet, final int exerciseIndex) {
        enableSuperSet(activeMainSet,
                true);
        makeSuperSetExerciseActive(activeMainSet, activeSubSet, exerciseIndex);
    }

    /**
     * After the selected superset exercise changes, re-runs each row's strategy so the rows show
     * that exercise's data, adding or dropping subset rows as needed. It leaves setStrategy at the
     * last set's strategy; makeSuperSetExerciseActive calls makeSetActive next, which picks the
     * active set's strategy when its row exists.
     */
    private void refreshSuperSetRows() {
        SetDetailsRow parentView;
        LinearLayout dropSubSetView;
        SetDataLayout subSetRow;
        List<WorkoutExercise> superSetExercises;
        WorkoutSets dropSets;

        if (setsList != null && setsList.size() > 0) {
            for (int i = 0; i < setsList.size(); i++) {
                setStrategy = getSetStrategy(this, i);
                parentView = getDetsRow(i);

                // Drop, rest-pause and extra-tracking strategies may have subset rows under the
                // main row.
                if ((setStrategy instanceof ComplexSetParent) || (setStrategy instanceof AdditionalTrackingSetStrategy)) {

                    if (parentView != null) {
                        dropSubSetView = parentView.getSubSetContainer(); // this is the linear layout holding all subsets
                        superSetExercises = setsList.get(i).getExercises();
                        WorkoutExercise superSetParent = superSetExercises.get(superSetExerciseIndex); // get the exercise that corresponds to the current selected superset
                        dropSets = superSetParent.getWorkoutSet();

                        if (dropSets != null && (dropSets.getExercises() != null) && (dropSets.getExercises().size() > 0)) {
                            // Row 0 is the main row, so a nested set with n exercises needs n-1
                            // subset rows. Example: 3 nested exercises and 2 subset rows match, so
                            // rows 0 to 2 are refreshed. With 0 subset rows, rows 1 and 2 are
                            // rebuilt.
                            if (dropSets.getExercises().size() != dropSubSetView.getChildCount() + 1) {
                                setStrategy.setupRowUI(this, getSetRow(i), i, 0); // change the first row to track only dropsets

                                dropSubSetView.removeAllViews();
                                for (int j = 1; j < dropSets.getExercises().size(); j++) { // add rows for each dropset in dropset
                                    buildSubSetRow(i, j, setsList.get(i), false);
                                }
                            } else {
                                for (int j = 0; j < dropSets.getExercises().size(); j++) {
                                    subSetRow = getSetRow(i, j);
                                    setStrategy.setupRowUI(this, subSetRow, i, j);
                                }
                            }
                        } else {
                            setStrategy.setupRowUI(this, getSetRow(i), i, 0); // not a drop set
                        }
                        dropSubSetView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other strategies have no subsets, so any subset rows are removed from the
                    // highest number down to 1 and the container is hidden.
                    if (parentView != null && parentView.getSubSetContainer() != null) {
                        int subSetNum = parentView.getSubSetContainer().getChildCount();
                        while (subSetNum > 0) {
                            getDetsRow(i).removeSubSet(subSetNum);
                            subSetNum--;
                        }
                        getDetsRow(i).getSubSetContainer().setVisibility(View.GONE);
                    }
                    setStrategy.setupRowUI(this, getSetRow(i), i, 0);
                }

                // With a single set, the delete controls and the rest view are updated for the
                // only-set case.
                if(setsList.size() < 2) {
                    notifyIsOnlySet();
                }
            }
        }
    }

    /**
     * Forwards to the host so it can persist progress between sets.
     */
    @Override
    public void saveChangesBetweenSets() {
        if (segmentListener != null) {
            segmentListener.saveChangesBetweenSets();
        }
    }

    /**
     * Returns the View.OnClickListener that will be attached to every SuperSet Image in the Carousel
     */
    private View.OnClickListener createSuperSetImageClickListener() {
        // Before switching, the current exercise's input is saved under the current strategy,
        // because makeSuperSetExerciseActive replaces that strategy. The image tag is then
        // decoded; for example, tag 201 selects set 2, exercise 1, subset 0.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (setStrategy != null) {
                        setStrategy.saveToRecentHistory(EditWorkoutSegmentFragment.this); // must be saved before setStrategy is changed
                        setStrategy.saveInputReps(EditWorkoutSegmentFragment.this);
                        setStrategy.saveInputWeightTime(EditWorkoutSegmentFragment.this);
                        clearFocuses();
                    }
                    Integer tag = (Integer) v.getTag();
                    makeSuperSetExerciseActive(tag / 100, // tag is main set number * 100 + superset exercise number
                            0,
                            tag % 100);
                } catch (Exception ex) {
                    Log.e("BBcom", "SuperSet Image Click failed", ex);
                }
            }
        };
    }

    /**
     * Rebuilds every main row from setsList, plus subset rows for drop and rest-pause sets. While
     * an unfinished segment is tracked it also unmasks subset rows that follow a finished subset;
     * editing or a completed segment skips that step.
     */
    private void buildSetRows() {
        setsContainer.removeAllViews();
        setRows.clear();


        if (setsList != null && setsList.size() > 0) {

            // Tracking an unfinished segment. Set types may be null on this path, so they are
            // checked before use.
            if (!isInEditMode && !currentSegment.hasBeenCompleted()) {
                for (int i = 0; i < setsList.size(); i++) {
                    addMainSet(i, setsList.get(i), false, true);
                    SetDataLayout subSetRow;

                    // Row 0 of the first set, or of any set after a completed one, is unmasked so
                    // the user can reach it.
                    if ((i > 0 && setsList.get(i - 1).hasBeenCompleted()) || i == 0) {
                        subSetRow = null;

                        SetDetailsRow detsRow = getDetsRow(i);
                        if (detsRow != null) {
                            subSetRow = detsRow.getSubSetRow(0);
                        }

                        if (subSetRow != null && subSetRow.getInactiveMask() != null) {
                            subSetRow.getInactiveMask().setVisibility(View.GONE);
                        }
                    }

                    // For superset sets, the type of the selected exercise's nested set decides.
                    // For example, if the second exercise holds a drop set, selecting index 1
                    // shows drop subsets.
                    String setType = setsList.get(i).getSetType();

                    if (setType != null) {
                        if (setType.equals(WorkoutSets.SetTypes.SUPER.getTypeString())) { // if main set is a superset, use the set type at the exerciseIndex
                            List<WorkoutExercise> exerciseSegments = setsList.get(i).getExercises();
                            if (exerciseSegments != null && exerciseSegments.size() > superSetExerciseIndex) {
                                WorkoutExercise currentSuperSet = exerciseSegments.get(superSetExerciseIndex);
                                if (currentSuperSet != null) {
                                    WorkoutSets superConvertableSet = currentSuperSet.getWorkoutSet();
                                    if (superConvertableSet != null) {
                                        setType = superConvertableSet.getSetType();
                                    }
                                }
                            }
                        }

                        // Main sets that are convertible, but have not been converted, do not get any subsets
                        if (setType.equals(WorkoutSets.SetTypes.DROP.getTypeString()) || setType.equals(WorkoutSets.SetTypes.REST_PAUSE.getTypeString())) {
                            // Subset rows 1 to n-1 are added for a nested set with more than one
                            // exercise; a single nested exercise adds none.
                            List<WorkoutExercise> exerciseSegments = setsList.get(i).getExercises();
                            WorkoutSets dropSets;
                            subSetRow = null;

                            if (exerciseSegments != null && exerciseSegments.size() > superSetExerciseIndex) {
                                dropSets = exerciseSegments.get(superSetExerciseIndex).getWorkoutSet();
                                if ((dropSets != null) && (dropSets.getExercises() != null) && (dropSets.getExercises().size() > 1)) {
                                    for (int j = 1; j < dropSets.getExercises().size(); j++) {
                                        addSubSet(i, j, setsList.get(i), false);

                                        //For a Drop/RestPause set only: we need to show the inactive mask on the first subset (because we're coming back in the middle of the set and it hasn't been completed)
                                        View firstSubSetRow = setsContainer.findViewWithTag("set:" + activeMainSet + "subSet:" + (j - 1));
                                        // The preceding subset row of the active main set counts
                                        // as done when its reps value is visible; in that case
                                        // subset j of the active main set is unmasked.
                                        if (firstSubSetRow != null) {
                                            View repsValCheck = firstSubSetRow.findViewById(R.id.set_reps_value);
                                            if (repsValCheck != null && repsValCheck.getVisibility() == View.VISIBLE) { //We have reps, which means this set was completed
                                                SetDetailsRow detsRow = getDetsRow(activeMainSet);
                                                if (detsRow != null) {
                                                    subSetRow = detsRow.getSubSetRow(j);
                                                }

                                                //Unmask this active one
                                                if (subSetRow != null && subSetRow.getInactiveMask() != null) {
                                                    subSetRow.getInactiveMask().setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Editing, or a completed segment: same rows and subsets, without the mid-set
                // unmasking.
                for (int i = 0; i < setsList.size(); i++) {
                    addMainSet(i, setsList.get(i), false, true);

                    SetDataLayout subSetRow;

                    if ((i > 0 && setsList.get(i - 1).hasBeenCompleted()) || i == 0) {
                        subSetRow = null;

                        SetDetailsRow detsRow = getDetsRow(i);
                        if (detsRow != null) {
                            subSetRow = detsRow.getSubSetRow(0);
                        }

                        if (subSetRow != null && subSetRow.getInactiveMask() != null) {
                            subSetRow.getInactiveMask().setVisibility(View.GONE);
                        }
                    }

                    String setType = setsList.get(i).getSetType();
                    if (setType.equals(WorkoutSets.SetTypes.SUPER.getTypeString())) { // if main set is a superset, use the set type at the exerciseIndex
                        List<WorkoutExercise> exerciseSegments = setsList.get(i).getExercises();
                        if (exerciseSegments != null && exerciseSegments.size() > superSetExerciseIndex) {
                            WorkoutExercise currentSuperSet = exerciseSegments.get(superSetExerciseIndex);
                            if (currentSuperSet != null) {
                                WorkoutSets superConvertableSet = currentSuperSet.getWorkoutSet();
                                if (superConvertableSet != null) {
                                    setType = superConvertableSet.getSetType();
                                }
                            }
                        }
                    }

                    // Main sets that are convertable, but have not been converted, do not get any subsets
                    if (setType.equals(WorkoutSets.SetTypes.DROP.getTypeString()) || setType.equals(WorkoutSets.SetTypes.REST_PAUSE.getTypeString())) {
                        List<WorkoutExercise> exerciseSegments = setsList.get(i).getExercises();
                        WorkoutSets dropSets;

                        if (exerciseSegments != null && exerciseSegments.size() > superSetExerciseIndex) {
                            dropSets = exerciseSegments.get(superSetExerciseIndex).getWorkoutSet();
                            if (dropSets != null && dropSets.getExercises() != null && dropSets.getExercises().size() > 1) {
                                for (int j = 1; j < dropSets.getExercises().size(); j++) {
                                    addSubSet(i, j, setsList.get(i), false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the row for one main set and lets that set's strategy fill its first row. The row
     * joins setRows before being attached, so getDetsRow can already find it while setupRowUI
     * runs.
     */
    private SetDetailsRow addMainSet(final int setNum, final WorkoutSets setData, boolean giveSetUpRecordSection, boolean shouldAddView) {
        SetDetailsRow setRow = new SetDetailsRow(getActivity());
        setRows.add(setRow);

        // setStrategy becomes this set's strategy, so a caller that builds several rows leaves it
        // at the last one.
        setStrategy = getSetStrategy(this, setNum);
        setStrategy.setupRowUI(this, setRow.getSubSetRow(0), setNum, 0);

        if(setsList.size() < 2) {
            notifyIsOnlySet();
        }

        if (shouldAddView) {
            setsContainer.addView(setRow);
            // The rest time comes from the set's first exercise and may be null, which
            // addRestBetweenSets shows as 0.
            if (setNum < currentSegment.getWorkoutSets().size()) {

                List<WorkoutExercise> exercises = setData.getExercises();
                Integer restTime = 0;
                //The rest time is probably the same for these superset exercises, just handle the first (the only) one in the pack
                if (exercises != null && exercises.size() > 0) {
                    WorkoutExercise firstExercise = exercises.get(0);
                    if(firstExercise != null) {
                        restTime = firstExercise.getRest();
                    }
                }

                // The rest row stays hidden until its set is completed. In supersets it is always
                // hidden, because their rest lives in the carousel.
                boolean hideRestInitially = false;
                if(!setsList.get(setNum).hasBeenCompleted() || isSuperSet) {
                    hideRestInitially = true;
                }

                addRestBetweenSets(setNum, restTime, hideRestInitially);
            }
        }
        //NOTE: record section set up is handled in setStrategy.setupRowUI(...)
        return setRow;
    }

    /**
     * Forwards to buildSubSetRow with the record flag.
     */
    private void addSubSet(int setNum, int subSetNum, WorkoutSets newSetData, boolean record) {

        buildSubSetRow(setNum, subSetNum, newSetData, record);
    }

    /**
     * Appends subset row subSetNum under the main row and has the set's strategy fill it. It
     * returns the new row, or null when no row was added or no strategy exists.
     */
    private View buildSubSetRow(final int setNum, final int subSetNum, WorkoutSets newSetData, boolean giveSetUpRecordSection) {

        SetDataLayout newSetRow = null;

        /*
        notes: the main set exercise row and the rest views are in the same linear layout. the sub sets will
        be in their own linear layout, so as long as you add rows from top to bottom, you won't have to worry
        about the position of the sub set rows relative to each other. BUT adding rows for sub sets also requires
        changing the heights of enclosing linear layouts.
         */

        newSetRow = getDetsRow(setNum).addSubSet(newSetData, subSetNum);

        if(newSetRow != null) {
            //PRE: even if we get a new setData object and make some new data UI changes, we should have the strategy by now.
            SetStrategy tempStrat = getSetStrategy(EditWorkoutSegmentFragment.this, setNum);
            // With no strategy, setStrategy keeps its old value and no row UI is set up.
            if(tempStrat == null) {
                return null;
            }

            setStrategy = tempStrat;
            setStrategy.setupRowUI(this, newSetRow, setNum, subSetNum);
        }

        return newSetRow;
    }

    /**
     * Shorter form that looks the row up by set number.
     */
    private void addRestBetweenSets(final int setNum, Integer restTime, boolean invisibleRow) {
        addRestBetweenSets(null, setNum, restTime, invisibleRow);
    }

    /**
     * Shows the rest time formatted by DateFormatter, with null counted as 0. Unless read-only,
     * the rest button opens the time picker, and its tag carries the set number that
     * EditRestTimeOnClickListener reads.
     */
    private void addRestBetweenSets(SetDetailsRow setDetailsRow, final int setNum, Integer restTime, boolean invisibleRow) {
        if (setDetailsRow == null) {
            setDetailsRow = getDetsRow(setNum);
        }
        String timeString = DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds((restTime == null) ? 0 : restTime);
        setDetailsRow.getRestTime().setText(timeString);

        if (!isReadOnly) {
            setDetailsRow.getRestTimeButton().setTag(setNum);
            setDetailsRow.getRestTimeButton().setOnClickListener(restTimeListener);
        }

        // hide the rest view until it is needed
        if(invisibleRow) {
            // The row to hide is looked up again by set number, even when a row was passed in.
            if(setDetailsRow.getRestView() != null) {
                getDetsRow(setNum).getRestView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes a specific set the active one so that it can be tracked (or re-tracked)
     *
     * @param targetSet           Which set to make active (count starts at 0)
     * @param targetSubSet        Which subset to make active
     * @param currentlyActiveSet  Which set is *now* active
     * @param currentlyActiveSub  Which subSet is *now* active
     */
    @Override
    public void makeSetActive(int targetSet, int targetSubSet, int currentlyActiveSet, int currentlyActiveSub) {
        // Clears the old active mask, clamps the target, records the new position, shows the new
        // active mask and switches to that set's strategy. For example, with 4 sets a target of 4
        // becomes 3 and -1 becomes 0; the subset is not clamped.
        Log.d("BBcom", "makeSetActive" + targetSet + " - " + targetSubSet + " of " + setsList.size());

        //First, take away mask from previously Active set
        if (currentlyActiveSet >= 0) { //value is -1 when the view is first created but before any set makes itself active
            // A currentlyActiveSet of -1 skips this step.
            SetDataLayout currentActiveSetRow = getSetRow(currentlyActiveSet, currentlyActiveSub);
            if (currentActiveSetRow != null) {
                View activeMask = currentActiveSetRow.findViewById(R.id.active_set_mask);
                if (activeMask != null) {
                    activeMask.setVisibility(View.GONE);
                }
            }
        }

        int lastSetNum = setsList.size() - 1;
        if (targetSet >= setsList.size()) {
            targetSet = lastSetNum;
        }
        if (targetSet < 0) {
            targetSet = 0;
        }

        // The position is stored even when the row does not exist, and the label still follows it.
        activeMainSet = targetSet;
        activeSubSet = targetSubSet;

        //Mask off this new Active one
        SetDataLayout newActiveSetRow = getSetRow(targetSet, targetSubSet);
        // Without a row, setStrategy keeps its old value and only the label updates.
        if (newActiveSetRow != null) {
            newActiveSetRow.getInactiveMask().setVisibility(View.GONE);
            try { //Not all views in the RowDetails card have an activeSetMask
                newActiveSetRow.findViewById(R.id.active_set_mask).setVisibility(View.VISIBLE);
                newActiveSetRow.getInactiveMask().setVisibility(View.GONE);
            } catch (Exception ex) {
            }

            // setUpUi(this, true) lets the new strategy fill the shared input block for this set.
            if (setsList.get(targetSet) != null) {
                setStrategy = getSetStrategy(this, activeMainSet);
                setStrategy.setUpUi(this, true);

                if(setsList.size() < 2) {
                    notifyIsOnlySet();
                }
            }
        }
        // Runs in every case, so the label always matches activeMainSet.
        updateSetLabel();
    }

    /**
     * When a main set becomes active (perhaps from being tagged active in the *previous* main set), we need to keep the label up to date.
     */
    private void updateSetLabel() {
        // Fills the set label. When the fragment is detached the fallback words are kept, but then
        // no view is found and nothing is written.
        View view = null;
        String setWordString = "set";
        String ofWordString = "of";

        if (getActivity() != null && getView() != null) {
            view = getView().findViewById(R.id.this_set_num_of_label);
            setWordString = getString(R.string.set);
            ofWordString = getString(R.string.of);
        }

        if (view != null && setsList != null) {
            // Superset: the main label shows the exercise as two digits (index 1 shows 02), and
            // the extra label shows set 3 of 5 for activeMainSet 2 with five sets. Otherwise the
            // main label alone shows set 3 of 5.
            if (isSuperSet) {
                String supersetString = "superset";
                String exerciseString = "exercise";

                if (getActivity() != null) {
                    supersetString = getString(R.string.superset);
                    exerciseString = getString(R.string.exercise);
                }

                ((TextView) view).setText(String.format("%s %s %02d", supersetString, exerciseString, superSetExerciseIndex + 1));

                view = getView().findViewById(R.id.this_set_extra_num_of_label);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view).setText(String.format("%s: %d %s %d", setWordString, activeMainSet + 1, ofWordString, setsList.size()));
                }
            } else {
                ((TextView) view).setText(String.format("%s: %d %s %d", setWordString, activeMainSet + 1, ofWordString, setsList.size()));
            }
        }
    }

    /**
     * Shows the clock overlay so only the rest views stay usable. Without a view, the request is
     * stored and setUpUi replays it.
     */
    public void disableElementsWhileClockIsUp() {
        if (getView() != null) {
            getView().findViewById(R.id.clock_up_overlay).setVisibility(View.VISIBLE); // Clock's up, can only click on rest images
            clearFocuses();

            needToPutUpClockOverlay = false;
        } else {
            needToPutUpClockOverlay = true;
        }
    }

    /**
     * Hides the overlay; no request is stored when the view is missing.
     */
    public void dropClockUpOverlay() {
        if (getView() != null) {
            getView().findViewById(R.id.clock_up_overlay).setVisibility(View.GONE);
        }
    }

    /**
     * Called with the time the timer ran. It stores that time as the active set's rest, advances
     * to the next set (its first exercise in supersets) and drops the overlay; makeSetActive
     * clamps when the active set was the last.
     */
    public void setTimeRestedBetweenSetsFromAutoTimer(int secondsRested) {
        setRestTimeForSpecificSet(secondsRested, activeMainSet);
        if (isSuperSet) {
            // If adding sets already switched sets, this advance is skipped once and the flag is
            // reset.
            if (!superSetSwithcedAfterAdding) {
                makeSuperSetExerciseActive(activeMainSet + 1, 0, 0);
            }
            superSetSwithcedAfterAdding = false;
        } else {
            makeSetActive(activeMainSet + 1, 0, activeMainSet, activeSubSet);
        }

        dropClockUpOverlay();
    }

    /**
     * Writes the rest to every exercise of the set, then updates the matching view: the carousel
     * rest view for supersets, otherwise the row's rest time and rest view.
     */
    @Override
    public void setRestTimeForSpecificSet(int secondsRested, int setAssociatedWithRest) {
        //Record the rest time on every exercise of the set
        if (setsList != null) {
            // setAssociatedWithRest must be a valid index, since setsList.get is called without a
            // range check.
            WorkoutSets setCopy = setsList.get(setAssociatedWithRest);

            if (setCopy != null) {
                List<WorkoutExercise> groupedExercises = setCopy.getExercises();
                if (groupedExercises != null && groupedExercises.size() > 0) {
                    for (WorkoutExercise exPart : groupedExercises) {
                        exPart.setRest(secondsRested);
                    }
                }
            }
        }

        if (isSuperSet) {
            // Found by the tag given when the carousel was built, or by the set index set below.
            View restFragment = findSuperSetRestView(setAssociatedWithRest);
            // Only the first unmask also makes the view clickable; later calls just update the
            // text.
            if (restFragment != null) {
                TextView restDisplay = (TextView) restFragment.findViewById(R.id.superset_rest_time_display);

                if (restDisplay != null) {
                    restDisplay.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(secondsRested));
                }

                View inactiveMask = restFragment.findViewById(R.id.inactive_mask);
                if (inactiveMask != null && inactiveMask.getVisibility() == View.VISIBLE) {
                    inactiveMask.setVisibility(View.GONE);
                    // The string tag is replaced by the set index the first time the rest is
                    // unmasked, because EditRestTimeOnClickListener reads the tag as an Integer.
                    // findSuperSetRestView finds it by that index from then on.
                    restFragment.setTag(setAssociatedWithRest);
                    restFragment.setOnClickListener(restTimeListener);
                }
            }
        } else {
            if (getDetsRow(setAssociatedWithRest).getRestTime() != null) {
                getDetsRow(setAssociatedWithRest).getRestTime().setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(secondsRested));
            }
            if (getDetsRow(setAssociatedWithRest).getRestView() != null) {
                getDetsRow(setAssociatedWithRest).getRestView().setVisibility(View.VISIBLE);
                needToScrollToActiveSet = true; // after next layout, will scroll to active
            }
        }
    }

    /**
     * Finds the carousel rest view of a set, whether it still carries its string tag or has
     * already been given the set index as tag.
     */
    private View findSuperSetRestView(int setNum) {
        // Tries the string tag first, then scans for a child whose tag is the Integer set index.
        // Image tags are Integers too (set 0, exercise 3 has tag 3), so the rest-display check
        // keeps an image from matching rest view 3.
        View restView = superSetCarousel.findViewWithTag("superSet:" + setNum + "Rest");
        for (int i = 0; restView == null && i < superSetsContainer.getChildCount(); i++) {
            View child = superSetsContainer.getChildAt(i);
            if (Integer.valueOf(setNum).equals(child.getTag()) && child.findViewById(R.id.superset_rest_time_display) != null) {
                restView = child;
            }
        }
        return restView;
    }

    /**
     * Moves the block on a later message loop pass rather than inside the scroll callback. The
     * scrolling container keeps the block's last height, so the rows below do not shift up.
     */
    private void dockInputLayout() {
        if(!isDocking) {
            isDocking = true;
            setDetsInputScrollingContainer.post(new Runnable() {
                @Override
                public void run() {
                    setDetsInputScrollingContainer.removeView(setDetsInputRoot);
                    setDetsInputScrollingContainer.getLayoutParams().height = inputsSegmentHeight;
                    setDetsInputDockingContainer.addView(setDetsInputRoot);
                    setDetsInputRoot.postInvalidate();
                    isDocking = false;
                }
            });
        }
     }

    /**
     * Runs immediately and lets the scrolling container wrap its content again.
     */
    private void undockInputLayout() {
        setDetsInputDockingContainer.removeView(setDetsInputRoot);
        setDetsInputScrollingContainer.addView(setDetsInputRoot);

        setDetsInputScrollingContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setDetsInputRoot.invalidate();
    }

    /**
     * Rebuilds the active main set as another type. It resets the subset to 0, removes the set's
     * subset rows, then lets the convertible strategy convert the data and rows.
     */
    public void changeCurrentSetType(WorkoutSets.SetTypes setType) {
        //#1. remove existing subSets for current set.

        int subSetCount = 0;
        activeSubSet = 0;
        // The subset count is the size of the selected exercise's nested set; without one it stays
        // 0 and no row is removed.
        if (setsList.get(activeMainSet) != null && setsList.get(activeMainSet).getExercises() != null) {
            List<WorkoutExercise> setExercises = setsList.get(activeMainSet).getExercises();

            int setExCount = setExercises.size();
            if (setExCount > superSetExerciseIndex) {
                if (setExercises.get(superSetExerciseIndex) != null) {
                    WorkoutSets dropSets = setExercises.get(superSetExerciseIndex).getWorkoutSet();
                    if ((dropSets != null) && (dropSets.getExercises() != null)) {
                        subSetCount = dropSets.getExercises().size();
                    }
                }
            }
        }

        // Removed from the highest number down; for example, a count of 3 removes subsets 3, 2 and
        // 1.
        while (subSetCount > 0) {
            getDetsRow(activeMainSet).removeSubSet(subSetCount);
            subSetCount--;
        }

        //#2. pass new strategy object to controller, have it convert existing set to new type
        setStrategy = getConvertibleSetStrategy(this, activeMainSet, setType);
        // The convertible strategy stays as setStrategy afterwards, and a docking check is
        // requested for the next layout.
        setStrategy.convertExistingSet(this);

        needToScrollToActiveSet = true;
    }

    /**
     * Selects one exercise of one superset set. The order matters: history is saved under the old
     * strategy, inputs are cleared, carousel labels and images are updated, the index is stored,
     * rows are refreshed, the set is made active, the carousel is centred and history is loaded
     * under the new strategy.
     */
    @Override
    public void makeSuperSetExerciseActive(final int mainSetNum, final int subSetNum, int exerciseNum) {
        if(setStrategy != null) {
            setStrategy.saveToRecentHistory(this); // must be saved before setStrategy is changed
        }

        // Clearing keeps the previous exercise's numbers from carrying over to the new one.
        getRepsInput().getText().clear();
        getWeightTimeInput().getText().clear();

        hideKeyboard();

        // if the user is changing the main superset position, deactivate the current one, enable the newly selected one
        if (mainSetNum != activeMainSet) {

            // When leaving a set, its label is deactivated, and the set is greyed out only if
            // nothing in the set before it is completed.
            View disablingSet = this.superSetsContainer.findViewWithTag("superSet:" + activeMainSet + "label"); // get the view for the current selected exercise and set the value to false
            if (disablingSet != null) {
                disablingSet.setActivated(false);
            }

            boolean anyInfoThere = shouldSupersetBeEnabled(activeMainSet);
            if (!anyInfoThere) {
                disableSuperSet(activeMainSet);
            }
            enableSuperSet(mainSetNum, true);
        }

        View nextSel = null; // remove mask from newly selected image, add mask to previously selected image

        if (this.superSetsContainer != null) {
            // The previous image gets the inactive overlay and the new one loses it; both are
            // found by tags from getSuperSetImageTag.
            View prevSel = this.superSetsContainer.findViewWithTag(getSuperSetImageTag(activeMainSet, superSetExerciseIndex));
            if (prevSel != null) {
                prevSel.findViewById(R.id.inactive_image_overlay).setVisibility(View.VISIBLE);
            }
            nextSel = this.superSetsContainer.findViewWithTag(getSuperSetImageTag(mainSetNum, exerciseNum));
            if (nextSel != null) {
                nextSel.findViewById(R.id.inactive_image_overlay).setVisibility(View.GONE);
            }
        }

        // Stored before refreshSuperSetRows, because the rows and getSetData read this index.
        superSetExerciseIndex = exerciseNum;

        refreshSuperSetRows(); // refresh the setStrategy used for each row with the new superSetExerciseIndex

        // activeMainSet and activeSubSet still hold the old position here, so the old active mask
        // is cleared.
        makeSetActive(mainSetNum, subSetNum, activeMainSet, activeSubSet); // pass this in before the values are reset

        // Centres the selected image under the header, where its left edge should sit at width/2 -
        // imageWidth/2. Example: width 1080 and image width 200 give 440, so an image at screen x
        // 700 makes the carousel scroll 260 further.
        if (superSetHeader != null) {
            final View triangleImageView = superSetHeader.findViewById(R.id.superset_triangle);
            int currentScreenWidth = superSetHeader.getWidth(); // get current screen width for positioning
            int middle = currentScreenWidth / 2;
            int[] location = new int[2];
            int offset = 0;
            if (nextSel != null) {
                offset = nextSel.getWidth();
                nextSel.getLocationOnScreen(location); // pass in an array of 2 ints to populate, first value is x, second is y
            }

            int targetScroll = middle - offset / 2;
            if (location[0] != targetScroll) {
                final int finalTarget = superSetCarousel.getScrollX() + (location[0] - targetScroll);
                superSetCarousel.smoothScrollToWithListener(finalTarget, 0, new BBcomHorizontalScrollView.SmoothScrollListener() {
                    @Override
                    public void onSmoothScrollComplete() {
                        int scrollX = superSetCarousel.getScrollX();
                        if (scrollX != finalTarget) {
                            triangleImageView.setLeft(triangleImageView.getLeft() - scrollX - finalTarget);
                            triangleImageView.setRight(triangleImageView.getRight() - scrollX - finalTarget);
                        }
                    }
                });
            }
        }

        if(setStrategy != null) {
            setStrategy.loadRecentHistoryIfNeeded(this);
        }
    }

    /**
     * Set 0 is always enabled. A later set is enabled once the set before it, or any exercise in
     * that set, is completed.
     */
    private boolean shouldSupersetBeEnabled(int setnum) {
        if(setnum > 0) {
            WorkoutSets previousSet = setsList.get(setnum - 1);
            //If the previous set was completed, then there's definitely data being entered
            if(previousSet.hasBeenCompleted()) {
                return true;
            }
            else {
                List<WorkoutExercise> previousEntries = previousSet.getExercises();
                if(previousEntries != null) {
                    for(WorkoutExercise previousExercise: previousEntries) {
                        //If the previous exercise was completed, then there's definitely data being entered
                        if(previousExercise.hasBeenCompleted()) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /*
     * Enables the label, the exercise images and (once the set is completed) the rest view of the given superset.
     */
    private void enableSuperSet(int setNum, boolean isCurrent) {
        // isCurrent activates the label. Images up to superSetExerciseCount are unmasked and
        // answer clicks through superSetImageListener. The rest view opens only after the set is
        // completed, and unless read-only it gets the Integer set index as its tag.
        if (getActivity() != null && superSetsContainer != null) {
            View currentImageContainer = superSetsContainer.findViewWithTag("superSet:" + setNum + "label");
            if (currentImageContainer != null) {
                currentImageContainer.setActivated(isCurrent);
                currentImageContainer.setEnabled(true);
                TextView nameView = ((TextView) currentImageContainer.findViewById(R.id.super_set_set_num_display));
                if (nameView != null) {
                    nameView.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            }

            View superSetImage;
            View restView;
            for (int i = 0; i < superSetExerciseCount; i++) {
                superSetImage = superSetsContainer.findViewWithTag(getSuperSetImageTag(setNum, i));
                if (superSetImage != null) {
                    superSetImage.findViewById(R.id.inactive_set_mask).setVisibility(View.GONE);
                    superSetImage.setOnClickListener(superSetImageListener);
                }
            }

            restView = superSetsContainer.findViewWithTag("superSet:" + setNum + "Rest");
            // For an index past the last set no rest view exists, so the null check keeps
            // setsList.get from running.
            if (restView != null && setsList.get(setNum).hasBeenCompleted()) {
                restView.findViewById(R.id.inactive_mask).setVisibility(View.GONE);
                if (!isReadOnly) {
                    restView.setTag(setNum);
                    restView.setOnClickListener(restTimeListener);
                }
            }
        }
    }

    /*
     * Greys out the label and masks the exercise images and rest view of the given superset.
     */
    private void disableSuperSet(int setNum) {
        // Reverse of enableSuperSet: the label is deactivated and greyed, the images are masked
        // and made unclickable, and the rest view is masked with no listener. Rest tags stay
        // unchanged.
        if (superSetsContainer == null) {
            return;
        }

        View currentImageContainer = superSetsContainer.findViewWithTag("superSet:" + setNum + "label");
        if (currentImageContainer != null) {
            currentImageContainer.setActivated(false); // suffices for disabling main set label
            currentImageContainer.setEnabled(false);
            TextView nameView = ((TextView) currentImageContainer.findViewById(R.id.super_set_set_num_display));
            if (nameView != null && getActivity() != null) {
                nameView.setTextColor(getActivity().getResources().getColor(R.color.bbcom_medium_dark_grey));
            }
        }

        View superSetImage;
        View restView;
        for (int i = 0; i < superSetExerciseCount; i++) {
            superSetImage = superSetsContainer.findViewWithTag(getSuperSetImageTag(setNum, i));
            if (superSetImage != null) {
                superSetImage.findViewById(R.id.inactive_set_mask).setVisibility(View.VISIBLE);
                superSetImage.setClickable(false);
            }
        }

        restView = superSetsContainer.findViewWithTag("superSet:" + setNum + "Rest");
        if (restView != null) {
            restView.findViewById(R.id.inactive_mask).setVisibility(View.VISIBLE);
            restView.setOnClickListener(null);
            restView.setClickable(false);
        }

    }


    /**
     * Ends the active set. The segment counts as done only on the last set and, for supersets, on
     * its last exercise; for example, with 3 sets of 2 exercises, set 2 and exercise 1 give true.
     */
    @Override
    public void handleMainSetDone() {
        clearFocuses();
        hideKeyboard();

        //Are we on the last main set (and, for a superset, on its last exercise)? If so, the segment is done.
        boolean doneWithSegment = false;
        if (activeMainSet == setsList.size() - 1) {
            if (!isSuperSet || superSetExerciseIndex == superSetExerciseCount - 1) { // no more sets left if at the last set and in a normal set or last superset exercise

                doneWithSegment = true;
            }
        }
        handleMainSetDone(doneWithSegment);
    }

    /**
     * Completes the active set (normal or superset) and moves on.
     *
     * @param doneWithEverything whether the whole segment is done
     */
    private void handleMainSetDone(final boolean doneWithEverything) {
        // Must run before the completion methods change setStrategy; afterwards the new strategy
        // loads history for the new position.
        setStrategy.saveToRecentHistory(this); // must be saved before setStrategy is changed
        
        if (isSuperSet) {

            completeSuperSet(doneWithEverything);

        } else {
            completeNormalSet(doneWithEverything);
        }

        setStrategy.loadRecentHistoryIfNeeded(this);
    }

    /**
     * Saves through the host, then moves on. Tracking the last set completes the segment and shows
     * its rest timer. Otherwise the first time a set is left it either shows the rest timer or
     * records the rest and advances, and a set whose rest was already seen skips to the next
     * incomplete set. Editing just advances.
     */
    private void completeNormalSet(boolean doneWithEverything) {
        if (segmentListener != null) {
            segmentListener.saveChangesBetweenSets();
        }

        boolean wasSegTimerShown = false; // have we handled the rest of this set already? If not, move on to the next incomplete set.
        if (!isInEditMode) {
            if (doneWithEverything) {
                //After the last set while tracking, we need to see the entire segment's rest timer
                Integer restTime = currentSegment.getRest();
                currentSegment.setCompleted(true);
                segmentListener.showtimerBetweenSets(doneWithEverything, restTime);
            } else {
                // The timer uses the first exercise's rest, while the no-timer path below uses the
                // set's own rest.
                List<WorkoutExercise> exercises = setsList.get(activeMainSet).getExercises();
                Integer restTime = null;

                if (exercises != null && exercises.size() > 0) {
                    restTime = exercises.get(0).getRest();
                }
                if (setsList != null && setsList.size() > activeMainSet) {
                    WorkoutSets currentSet = setsList.get(activeMainSet);
                    // First time past this set. With the timer on, advancing is left to
                    // setTimeRestedBetweenSetsFromAutoTimer.
                    if (currentSet != null && !currentSet.getRestVisited()) {
                        currentSet.setRestVisited(true);
                        if (segmentListener.isShowRestTimerBetweenSets()) {
                            segmentListener.showtimerBetweenSets(doneWithEverything, restTime);
                        } else {
                            Integer currentRestTime = setsList.get(activeMainSet).getRest();
                            setRestTimeForSpecificSet(currentRestTime == null ? 0 : currentRestTime, activeMainSet);
                            makeSetActive(activeMainSet + 1, 0, activeMainSet, activeSubSet);
                        }
                        wasSegTimerShown = true;
                    }
                }
                if (!wasSegTimerShown) {
                    //Move on to the next incomplete set
                    int newActiveSet = activeMainSet + 1;
                    // Example: with active set 1, set 2 done and set 3 open, the result is 3. If
                    // all later sets are done it stays at active+1, which makeSetActive clamps to
                    // the last set.
                    for (int i = newActiveSet; i < setsList.size(); i++) {
                        if (!setsList.get(i).hasBeenCompleted()) {
                            newActiveSet = i;
                            break;
                        }
                    }
                    makeSetActive(newActiveSet, 0, activeMainSet, activeSubSet);
                }
            }
        } else {
            // Edit mode passes no rest time, and the timer is shown only at the end of the
            // segment.
            if (doneWithEverything) {
                if (segmentListener != null) {
                    segmentListener.showtimerBetweenSets(doneWithEverything, null);
                }
            } else {
                //When editing, we want to just instantly keep going to the next set
                makeSetActive(activeMainSet + 1, 0, activeMainSet, activeSubSet);
            }
        }
    }

    /**
     * Superset version of completeNormalSet: same saving and rest handling, but it moves through
     * the exercises of a set before going to the next set.
     */
    private void completeSuperSet(boolean doneWithEverything) {
        if (segmentListener != null) {
            segmentListener.saveChangesBetweenSets();
        }

        //In supersets, if we are *not* completing the entire segment, just execute some UI operations for the next super set group
        if (!doneWithEverything) {
            // Unlocks the next set in the carousel before any move.
            enableSuperSet(activeMainSet + 1, false);
        }

        boolean wasSegTimerShown = false;
        if (!isInEditMode) {
            if (doneWithEverything) {
                //After the last set while tracking, we need to see the entire segment's rest timer
                Integer restTime = currentSegment.getRest();
                currentSegment.setCompleted(true);
                segmentListener.showtimerBetweenSets(doneWithEverything, restTime);
            } else {
                // Not the last exercise: no rest is shown and the selection moves straight on.
                if (superSetExerciseIndex < superSetExerciseCount - 1) { // not at the end of the superset entries for current group
                    // advance to the first unchecked exercise in the current set or a later one; stay on the current set if there is none
                    int mainSetNum = activeMainSet;
                    // Example: set 1 has three exercises, exercise 0 is active, exercise 1 is done
                    // and exercise 2 is open, so set 1 exercise 2 is chosen. The start index
                    // resets to 0 for later sets, and if nothing is open, exercise 0 of the
                    // current set is chosen.
                    int newExerciseIndex = superSetExerciseIndex + 1;
                    boolean needToIncrementMainSet = false;
                    for (int i = mainSetNum; i < setsList.size(); i++) {
                        for (int j = newExerciseIndex; j < superSetExerciseCount; j++) {
                            // Each set must hold at least superSetExerciseCount exercises, since
                            // get(j) is not range checked.
                            if (!setsList.get(i).getExercises().get(j).hasBeenCompleted()) {
                                needToIncrementMainSet = true;
                                mainSetNum = i;
                                newExerciseIndex = j;
                                break;
                            }
                        }
                        if (needToIncrementMainSet) {
                            break;
                        }
                        newExerciseIndex = 0;
                    }
                    makeSuperSetExerciseActive(mainSetNum, 0, newExerciseIndex);
                    return;
                } else {
                    // Last exercise: the timer uses that exercise's rest, and the no-timer path
                    // uses the set's own rest.
                    List<WorkoutExercise> exercises = setsList.get(activeMainSet).getExercises();
                    Integer restTime = null;


                    if (exercises != null && exercises.size() > superSetExerciseIndex) {
                        restTime = exercises.get(superSetExerciseIndex).getRest();
                    }
                    if (setsList != null && setsList.size() > activeMainSet) {
                        WorkoutSets currentSet = setsList.get(activeMainSet);
                        // First time past this set: either the timer is shown, or the rest is
                        // recorded and the first exercise of the next set is selected.
                        if (currentSet != null && !currentSet.getRestVisited()) {
                            currentSet.setRestVisited(true);
                            if (segmentListener.isShowRestTimerBetweenSets()) {
                                segmentListener.showtimerBetweenSets(doneWithEverything, restTime);
                            } else {
                                Integer currentRestTime = setsList.get(activeMainSet).getRest();
                                setRestTimeForSpecificSet(currentRestTime == null ? 0 : currentRestTime, activeMainSet);
                                makeSuperSetExerciseActive(activeMainSet + 1, 0, 0);
                            }

                            wasSegTimerShown = true;
                        }
                    }
                    if (!wasSegTimerShown) {

                        // advance to the first unchecked exercise in the sets after the current one
                        int mainSetNum = activeMainSet + 1;
                        // The search starts at exercise 0 of the next set. If nothing is open it
                        // targets active+1, exercise 0, and makeSetActive clamps that.
                        int newExerciseIndex = 0;
                        boolean needToIncrementMainSet = false;
                        for (int i = mainSetNum; i < setsList.size(); i++) {
                            for (int j = newExerciseIndex; j < superSetExerciseCount; j++) {
                                if (!setsList.get(i).getExercises().get(j).hasBeenCompleted()) {
                                    needToIncrementMainSet = true;
                                    mainSetNum = i;
                                    newExerciseIndex = j;
                                    break;
                                }
                            }
                            if (needToIncrementMainSet) {
                                break;
                            }
                            newExerciseIndex = 0;
                        }
                        makeSuperSetExerciseActive(mainSetNum, 0, newExerciseIndex);
                    }
                }
            }
        } else {
            // Editing: the end of the segment shows the timer without a rest time; otherwise the
            // next exercise is selected, or the next set's first exercise.
            if (doneWithEverything) {
                if (segmentListener != null) {
                    segmentListener.showtimerBetweenSets(doneWithEverything, null);
                }
            } else {
                //When editing, we want to just instantly keep going to the next set
                if (superSetExerciseIndex < superSetExerciseCount - 1) { // not at the end of the superset entries for current group
                    makeSuperSetExerciseActive(activeMainSet, 0, superSetExerciseIndex + 1);
                } else {
                    makeSuperSetExerciseActive(activeMainSet + 1, 0, 0); // reset to go to the next superset
                }
            }
        }
    }

    /**
     * Unit flag computed in onCreateView from the active user.
     */
    @Override
    public boolean isMetric() {
        return isMetric;
    }

    @Override
    public int getSegmentNum() {
        return segmentNum;
    }

    @Override
    public int getActiveMainSet() {
        return activeMainSet;
    }

    @Override
    public int getActiveSubSet() {
        return activeSubSet;
    }

    @Override
    public void setActiveSubSet(int activeSubSet) {
        this.activeSubSet = activeSubSet;
    }

    /**
     * Switches only if the row exists and reports whether it did; the current position is passed
     * as the previous one.
     */
    @Override
    public boolean makeSetActive(int mainSetNum, int subSetNum) {
        SetDataLayout setRow = getSetRow(mainSetNum, subSetNum);
        if (setRow != null) {
            makeSetActive(mainSetNum, subSetNum, activeMainSet, activeSubSet);
            return true;
        }

        return false;
    }

    /**
     * Updates the delete controls when the segment has one set. An active subset gets its delete
     * controls shown. Otherwise activeSubSet is 0, so the lookup is row 0 of main set 0; its
     * delete controls become invisible and the active set's rest view is hidden.
     */
    public void notifyIsOnlySet() {
        if (activeSubSet > 0) {
            SetDataLayout setRow = getSetRow(activeMainSet, activeSubSet);

            if (setRow != null && setRow.getDeleteSet() != null) {
                setRow.getDeleteSet().setVisibility(View.VISIBLE);
                setRow.getDeleteClickable().setVisibility(View.VISIBLE);
            }
        } else {
            SetDataLayout setRow = getSetRow(activeSubSet);

            if (setRow != null && setRow.getDeleteSet() != null && setRow.getDeleteClickable() != null) {
                setRow.getDeleteSet().setVisibility(View.INVISIBLE);
                setRow.getDeleteClickable().setVisibility(View.INVISIBLE);

                SetDetailsRow setDetsRow = getDetsRow(activeMainSet);

                if (setDetsRow != null && setDetsRow.getRestView() != null) {
                    setDetsRow.getRestView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds all rows from the data, then moves the active subset down if it was at or after the
     * removed one. For example, active 2 with subset 1 removed gives active 1, which is made
     * active again.
     */
    @Override
    public void removeSubSetRow(int mainSet, int subSetNum) {
        removeNormalSetViews(mainSet);
        if (activeMainSet == mainSet && activeSubSet >= subSetNum && activeSubSet > 0) {
            activeSubSet--;
            makeSetActive(activeMainSet, activeSubSet);
        }
    }

    /**
     * The new subset goes right after subSet, and true is passed for the record flag.
     */
    @Override
    public void insertSubSetRow(int mainSet, int subSet) {
        addSubSet(mainSet, subSet + 1, getSetData(mainSet), true);
    }

    /**
     * Finishes the whole segment at once, skipping the last-set check.
     */
    @Override
    public void doneWithExercise() {
        handleMainSetDone(true);
    }

    /**
     * The data is removed first, so later row lookups and the label see the new count. Outside
     * supersets the active set shifts down when it is at or after the removed index, but never
     * below 0. For supersets removeSuperSetViews moves it.
     */
    @Override
    public void removeMainSetRow(int mainSet) {
        if (setsList != null && setsList.size() > mainSet) {
            setsList.remove(mainSet);
        }

        if (!isSuperSet && activeMainSet >= mainSet && activeMainSet > 0) {// the main set need to be decremented
            activeMainSet--;
        }

        if (isSuperSet) {// remove rest fragment and set fragment
            removeSuperSetViews(mainSet);
        } else {
            removeNormalSetViews(mainSet);
        }

        updateSetLabel();

        // Down to one set: the strategy for set 0 is fetched and the only-set UI applied.
        if(setsList.size() == 1) {
            setStrategy = getSetStrategy(this, 0);
            notifyIsOnlySet();
        }
    }

    /**
     * Drops the row view, then rebuilds every row from setsList, so row numbers follow the data
     * again.
     */
    private void removeNormalSetViews(int mainSet) {
        if (mainSet < setRows.size()) {
            setsContainer.removeView(setRows.remove(mainSet));
        }

        setRows.clear();
        buildSetRows();
    }

    /**
     * Rebuilds the superset UI, then restores the position shifted by the removal. Example: active
     * 3 with set 1 removed gives 2. Active 1 with set 1 removed stays 1 when two or more sets
     * remain, else becomes 0, with subset 0.
     */
    private void removeSuperSetViews(int mainSet) { // handle removing superset analog of mainSet
        int tempMain = activeMainSet;
        int tempSub = activeSubSet;

        setUpUi(); // destroy all the views and recreate them


        if (tempMain >= mainSet) {

            if (tempMain > mainSet) {
                tempMain--;
            } else {
                if (setsList.size() <= tempMain) {
                    tempMain--;
                }
                tempSub = 0;
            }

        }

        final int transitionMain = tempMain;
        final int transitionSub = tempSub;
        final int transistionIndex = superSetExerciseIndex;
        // Posted to the header's queue, so the selection runs after this call returns rather than
        // during the rebuild.
        superSetHeader.post(new Runnable() {
            @Override
            public void run() {
                initializeSuperSetWhenHeaderIsBuilt(transitionMain, transitionSub, transistionIndex);
            }
        });
    }


    /**
     * Appends copies of the last set, then picks a set to make active. wherePreviousPartEnds ends
     * as the last index of the leading run of completed sets, or -1 when set 0 is open.
     */
    public void addNewSetsToExistingSegment(int numberOfNewSets) {
        currentSegment.setCompleted(false);

        if(setsList != null && setsList.size() > 0) {

            int wherePreviousPartEnds = -1; //start before the first set;

            // count the leading run of completed sets
            for(WorkoutSets set: setsList) {
                if(set.hasBeenCompleted()) {
                    wherePreviousPartEnds += 1;
                } else {
                    break;
                }
            }

            WorkoutSets lastSet = setsList.get(setsList.size() - 1);

            WorkoutSets newSet;

            //New sets are copies of the last item in the previous block of sets
            for(int i = 0; i < numberOfNewSets; i++) {
                // Each new set is the last set's clone(false); it gets a row and a rest row.
                newSet = lastSet.clone(false);
                setsList.add(newSet);

                addMainSet(setsList.size() - 1, newSet, true, true);
            }

            if(isSuperSet) {
                // The carousel is rebuilt with the new set count.
                setCount = setsList.size();
                setUpSuperSetHeader();
            }

            // With no rest timer, or in edit mode, the selection moves one further, capped at the
            // last index. Example: 3 completed sets plus 2 new ones give 2, then 3. With the timer
            // on and no completed set, it stays -1 and nothing is selected.
            if (!segmentListener.isShowRestTimerBetweenSets() || isInEditMode) {
                wherePreviousPartEnds = wherePreviousPartEnds < setsList.size() - 1 ? wherePreviousPartEnds + 1 : wherePreviousPartEnds;
            }

            if(wherePreviousPartEnds > -1) {

                if(!isSuperSet) {
                    makeSetActive(wherePreviousPartEnds, 0, activeMainSet, activeSubSet);
                } else {
                    // Posted so it runs after the rebuilt carousel; the flag stops the next
                    // auto-timer result from advancing again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            makeSuperSetExerciseActive(activeMainSet + 1, 0, 0); // you always want to go the first exercise in the new set when this is called
                            superSetSwithcedAfterAdding = true;
                        }
                    });
                }

            }
        }
    }

    /**
     * Unmasks row 0 of the next main set, unlocks that set in the carousel for supersets, and
     * unmasks the following subset of mainSet. Rows are found by tags of the form set:, main
     * index, subSet:, subset index.
     */
    @Override
    public void enableNextSet(final int mainSet, final int subSet) {

        if (mainSet < setsList.size()) { // find the main set, and reset the inactive mask if there is one.

            View nextSetMask = null; // if the next set passes in the mainSet, look for its 0 subSet to reset inactive mask
            nextSetMask = this.setsContainer.findViewWithTag("set:" + (mainSet + 1) + "subSet:" + 0);
            if (nextSetMask != null) {
                View inactiveMask = nextSetMask.findViewById(R.id.inactive_mask);
                if (inactiveMask != null) {
                    inactiveMask.setVisibility(View.GONE);
                }
            }

            if (this.isSuperSet) {
                enableSuperSet(mainSet + 1, false);
            }
        }

        View prevSet;
        prevSet = this.setsContainer.findViewWithTag("set:" + mainSet + "subSet:" + (subSet + 1));
        if (prevSet != null) {
            View inactiveMask = prevSet.findViewById(R.id.inactive_mask);
            if (inactiveMask != null) {
                inactiveMask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of enableNextSet: masks the same rows and disables the next carousel set.
     */
    @Override
    public void disableNextSet(final int mainSet, final int subSet) {

        if (mainSet < setsList.size()) { // find the main set, and set the inactive mask if there is one.

            View nextSetMask = null; // if the next set passes in the mainSet, look for its 0 subSet to set inactive mask
            nextSetMask = this.setsContainer.findViewWithTag("set:" + (mainSet + 1) + "subSet:" + 0);
            if (nextSetMask != null) {
                View inactiveMask = nextSetMask.findViewById(R.id.inactive_mask);
                if (inactiveMask != null) {
                    inactiveMask.setVisibility(View.VISIBLE);
                }
            }

            if (this.isSuperSet) {
                disableSuperSet(mainSet + 1);
            }
        }

        View prevSet;
        prevSet = this.setsContainer.findViewWithTag("set:" + mainSet + "subSet:" + (subSet + 1));
        if (prevSet != null) {
            View inactiveMask = prevSet.findViewById(R.id.inactive_mask);
            if (inactiveMask != null) {
                inactiveMask.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Forwards to the host.
     */
    @Override
    public void launchChangeSetType(WorkoutSets.SetTypes currentSetType) {
        segmentListener.launchChangeSetType(currentSetType);
    }

    /**
     * Cardio gets a CardioOptionalTracking fragment and any other type a StrengthOptionalTracking
     * one, with the exercise, its name and this fragment as listener. A null type or exercise does
     * nothing.
     */
    @Override
    public void launchAdditionalDetails(WorkoutExercise exercise, AdditionalTrackingSetStrategy.AdditionalSetType additionalSetType) {
        
        if(additionalSetType != null && exercise != null) {
            OptionalTracking optionalTrackingFragment;
            if(additionalSetType.equals(AdditionalTrackingSetStrategy.AdditionalSetType.CARDIO)) {
                optionalTrackingFragment = new CardioOptionalTracking();
            } else {
                optionalTrackingFragment = new StrengthOptionalTracking();
            }

            Bundle args = new Bundle();
            args.putSerializable("exercise", exercise);
            args.putString("exerciseName", exerciseNameStrings.get(superSetExerciseIndex));
            optionalTrackingFragment.setArguments(args);
            optionalTrackingFragment.setListener(this);

            segmentListener.launchAdditionalTrackingFragment(optionalTrackingFragment);
        }
    }

    /**
     * Marks the set for completion when the current strategy tracks extra details, then closes the
     * details fragment by popping the back stack.
     */
    @Override
    public void handleAdditionalDetailsTracked() {
        if(setStrategy instanceof AdditionalTrackingSetStrategy) {
            continueHandleAdditionalTracking = true;
        }

        hideKeyboard();

        if(getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onAdditionalDetsFragmentKilled() {
        segmentListener.cleanUpAfterAdditionalTrackingFragment();
    }

    /**
     * Re-runs the strategy's input setup; a pending completion is carried out once and the flag is
     * cleared.
     */
    @Override
    public void updateSetStrategy() {
        setStrategy.setUpUi(this, true);
        if(continueHandleAdditionalTracking) {
            ((AdditionalTrackingSetStrategy)setStrategy).completeSet(this);
            continueHandleAdditionalTracking = false;
        }
    }

    /**
     * Obtains a strategy lazily through makeSetActive; it may still return null when the active
     * row does not exist.
     */
    @Override
    public SetStrategy getSetStrategy() {
        if(setStrategy != null) {
            return setStrategy;
        }
        makeSetActive(activeMainSet, activeSubSet);
        return setStrategy;
    }

    public void setSetStrategy(SetStrategy setStrategy) {
        this.setStrategy = setStrategy;
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    public void setInEditMode(boolean isInEditMode) {
        this.isInEditMode = isInEditMode;
    }

    public WorkoutSegments getCurrentSegment() {
        return currentSegment;
    }

    public void setCurrentSegment(WorkoutSegments currentSegment) {
        this.currentSegment = currentSegment;
    }

    @Override
    public int getSuperSetExerciseIndex() {
        return superSetExerciseIndex;
    }

    @Override
    public TextView getRecordSegmentExerciseNameDisplay() {
        return setDetsInputRoot.getRecordSegmentExerciseNameDisplay();
    }

    @Override
    public TextView getAdditionalDetailsBug() {
        return setDetsInputRoot.getAdditionalDetailsBug();
    }

    @Override
    public View getRestPauseDialogLauncher() {
        return setDetsInputRoot.getRestPauseDialogLauncher();
    }

    @Override
    public View getTimePickerLauncher() {
        return setDetsInputRoot.getTimePickerLauncher();
    }

    @Override
    public ViewGroup getRecordSegment() {
        return setDetsInputRoot;
    }

    @Override
    public TextView getSetInputX() {
        return setDetsInputRoot.getSetInputX();
    }

    @Override
    public TextView getWeightLabel_Record() {
        return setDetsInputRoot.getWeightLabel_Record();
    }

    @Override
    public TextView getRepsLabel_Record() {
        return setDetsInputRoot.getRepsLabel_Record();
    }

    @Override
    public Button getPrimaryButton() {
        return setDetsInputRoot.getPrimaryButton();
    }

    @Override
    public Button getSecondaryButton() {
        return setDetsInputRoot.getSecondaryButton();
    }

    @Override
    public BBcomEditText getRepsInput() {
        return setDetsInputRoot.getRepsInput();
    }

    @Override
    public SetDataLayout getSetRow(int setnum) {
        return getSetRow(setnum, 0);
    }

    /**
     * Lookup failures, such as a missing main row, are logged and return null.
     */
    @Override
    public SetDataLayout getSetRow(int setnum, int subSet) {
        SetDataLayout setRow = null;

        try {
            setRow = getDetsRow(setnum).getSubSetRow(subSet);
        } catch (Exception ex) {
            Log.e("BBcom", "EditWorkoutSegmentFragment.getSetRow failed", ex);
        }

        return setRow;
    }

    /**
     * Attached rows are found by child index, and rows that are built but not yet attached come
     * from setRows.
     */
    @Override
    public SetDetailsRow getDetsRow(int mainSetNum) {
        SetDetailsRow outputRow = null;
        if(mainSetNum < setsContainer.getChildCount()) {
            outputRow = (SetDetailsRow) setsContainer.getChildAt(mainSetNum);
        }
        else if(mainSetNum < setRows.size() ) {
            outputRow = setRows.get(mainSetNum);
        }

        return outputRow;
    }

    @Override
    public List<WorkoutSets> getWorkoutSets() {
        return setsList;
    }

    /**
     * A negative index counts as 0, and an out-of-range index returns null.
     */
    @Override
    public WorkoutSets getSetData(int mainSetNum) {
        WorkoutSets output = null;

        if (mainSetNum < 0) {
            mainSetNum = 0;
        }

        if (setsList != null && setsList.size() > mainSetNum) {
            output = setsList.get(mainSetNum);
        }

        return output;
    }

    /**
     * Resolves to the selected exercise's nested set, then to its exercise at subSet, with
     * negatives treated as 0. For example, main set 1, subset 2 and exercise index 0 give exercise
     * 2 of the nested set of set 1's first exercise.
     */
    @Override
    public WorkoutExercise getSetData(int mainSet, int subSet) {
        WorkoutExercise toReturn = null;

        if (mainSet < 0) {
            mainSet = 0;
        }
        if (subSet < 0) {
            subSet = 0;
        }

        WorkoutSets currentMainSet;
        if (setsList != null && setsList.size() > mainSet) {
            //For this main set, get the set data of the current super set exercise, then index its exercises
            currentMainSet = (setsList.get(mainSet)).getExercises().get(superSetExerciseIndex).getWorkoutSet();

            if (currentMainSet.getExercises() != null
                    && currentMainSet.getExercises().size() > subSet) {
                toReturn = currentMainSet.getExercises().get(subSet);
            }
        }

        return toReturn;
    }

    @Override
    public boolean isSuperSet() {
        return isSuperSet;
    }

    @Override
    public String getSuperSetExerciseName() {
        String exerciseName = "";
        if (exerciseNameStrings != null && superSetExerciseIndex < exerciseNameStrings.size()) {
            exerciseName = exerciseNameStrings.get(superSetExerciseIndex);
        }
        return exerciseName;
    }

    /**
     * True when there is no list or fewer than two sets.
     */
    @Override
    public boolean isOnlySet() {
        return (setsList == null) || (setsList.size() < 2);
    }

    /**
     * Tracking means anything outside edit mode.
     */
    @Override
    public boolean isTracking() {
        return !isInEditMode;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public WorkoutExercise getCurrentExercise() {
        return currentExercise;
    }

    @Override
    public void setCurrentExercise(WorkoutExercise currentExercise) {
        this.currentExercise = currentExercise;
    }

    /**
     * Sets a loading process going for (if) there is a set stored in our recent history server
     * storage
     */
    public void getRecentHistoryDataFromServer() {
        // Requires the host to be a TrackWorkoutActivity. Sets the consume flag, creates the
        // callbacks once and then starts the loader.
        final TrackWorkoutActivity activityContext = (TrackWorkoutActivity) getActivity();

        needToConsumeMostRecentLoad = true;

        if (mostRecentWorkoutLoaderCallbacks == null) {
            mostRecentWorkoutLoaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutLog>() {

                @Override
                public Loader<WorkoutLog> onCreateLoader(int id, Bundle args) {
                    // The user id is added only when it is non-zero.
                    SingleMostRecentWorkoutLoader workoutLoader = new SingleMostRecentWorkoutLoader(getActivity(), activityContext.getApiService());
                    if (BBcomApplication.getActiveUserId() != 0) {
                        workoutLoader.setUserId(BBcomApplication.getActiveUserId());
                    }
                    return workoutLoader;
                }

                @Override
                public void onLoadFinished(Loader<WorkoutLog> loader, WorkoutLog data) {
                    //Make sure we don't receive this data anywhere but on this screen
                    if (loader.getId() == RECENT_HISTORY_WORKOUT_LOADER_ID && needToConsumeMostRecentLoad) {

                        // Cleared at once, so a later delivery of the same data is ignored. Only
                        // the first log id for the current exercise is fetched, and only while the
                        // fragment is added.
                        needToConsumeMostRecentLoad = false;
                        if (data != null) {
                            ExerciseUtils.workoutLogsIds(
                                    activityContext.getPreviousWorkoutDao(),
                                    data,
                                    getCurrentExerciseId(),
                                    new CommonStringListListener() {
                                        @Override
                                        public void handleResponseEntity(List<String> responseList) {
                                            if (responseList != null && responseList.size() > 0 && isAdded()) {
                                                getWorkoutData(responseList.get(0));
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<WorkoutLog> loader) {

                }
            };
        }

        //Start the workouts loader
        LoaderManager manager = LoaderManager.getInstance(this);
        // An existing loader is reused with initLoader, which may deliver its last result again;
        // otherwise restartLoader starts a new load.
        Loader<WorkoutLog> checkLoader = manager.getLoader(RECENT_HISTORY_WORKOUT_LOADER_ID);
        if (checkLoader != null) {
            manager.initLoader(RECENT_HISTORY_WORKOUT_LOADER_ID, null, mostRecentWorkoutLoaderCallbacks);
        } else {
            manager.restartLoader(RECENT_HISTORY_WORKOUT_LOADER_ID, null, mostRecentWorkoutLoaderCallbacks);
        }

    }

    /**
     * Retrieve the most recent workout log for this exercise from the api server
     *
     * @param workoutLogId
     */
    private void getWorkoutData(String workoutLogId) {

        // Fetches the log by id and offers the first displayed set for the current exercise as
        // history; failures are ignored.
        TrackWorkoutActivity activity = ((TrackWorkoutActivity) getActivity());

        activity.getWorkoutLogDao().getWorkoutById(workoutLogId, new WorkoutLogListener() {
            @Override
            public void handleResponseEntity(WorkoutLog responseEntity) {
                List<WorkoutSets> exerciseSets = ExerciseUtils.workoutSetsToDisplay(responseEntity, getCurrentExerciseId());

                if (exerciseSets.size() > 0) {
                    saveRecentHistoryIfAvailable(exerciseSets.get(0));
                }
            }

            @Override
            public void failure(BBComAPIRequest request) {

            }
        });
    }

    /**
     * If the user does not have a stored rep memory yet for this exercise, take one
     * of our available sets from the server to use as the rep memory
     */
    private void saveRecentHistoryIfAvailable(WorkoutSets exerciseSets) {
        //Do not set the memory if we *have* been in this screen at all, and typed anything
        if(!getSetStrategy().wasRepsOrWeightTimeInputTouched()) {
            // Server data is used only when the user has not typed into the inputs, and it fills
            // only memories not yet stored for this exercise name. The first exercise of the set
            // supplies the values.
            String currentExName = getCurrentExerciseName();

            if (!PreferencesHelper.hasLastEnteredRep(getActivity(), currentExName)) {
                WorkoutExercise singleExerciseFromWorkoutSet = exerciseSets.getExercises().get(0);
                String recentNumRep = "";

                if(singleExerciseFromWorkoutSet.getReps() != null) {
                    recentNumRep = singleExerciseFromWorkoutSet.getReps().toString();
                }
                PreferencesHelper.setLastEnteredRep(getActivity(), recentNumRep, currentExName);
            }

            // Weight and time share one check: an existing memory of either kind blocks both.
            if (!PreferencesHelper.hasLastEnteredRepTime(getActivity(), currentExName) && !PreferencesHelper.hasLastEnteredRepWeight(getActivity(), currentExName)) {
                String recentMemory = "";
                WorkoutExercise singleExerciseFromWorkoutSet = exerciseSets.getExercises().get(0);

                if(singleExerciseFromWorkoutSet.getWeight() != null) {
                    recentMemory = singleExerciseFromWorkoutSet.getWeight().toString();
                }

                //If we don't have a weight value, we have a time value
                if (TextUtils.isEmpty(recentMemory)) {
                    // Duration in seconds is formatted as hours, minutes and seconds. For example,
                    // 3725 gives 5 seconds and 62 minutes, which become 1 hour and 2 minutes, so
                    // 01:02:05. Zero or a missing duration stores nothing.
                    Integer tempNumber = 0;

                    if(singleExerciseFromWorkoutSet.getDuration() != null) {
                        tempNumber = singleExerciseFromWorkoutSet.getDuration().intValue();
                    }

                    if (tempNumber > 0) {
                        int seconds = tempNumber % 60;
                        int minutes = tempNumber / 60;
                        int hours = minutes / 60;
                        minutes = minutes % 60;

                        recentMemory = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                        PreferencesHelper.setLastEnteredRepTime(getActivity(), recentMemory, currentExName);
                    }
                } else if (isMetric) { //(save the weight)
                    double weightAsDouble = MetricConverter.imperialToMetric_Weight(singleExerciseFromWorkoutSet.getWeight().floatValue());
                    recentMemory = String.format(Locale.US, "%.1f", weightAsDouble);
                    PreferencesHelper.setLastEnteredRepWeight(getActivity(), recentMemory, currentExName);
                }
            }

            //Now update the weight and time memory to ensure it defaults to the server's entry
            setStrategy.loadRecentHistoryIfNeeded(this);
        }
    }

    /**
     * Title resource for the screen header.
     */
    @Override
    public int getHeaderString() {
        return R.string.workoutTracker;
    }

    /**
     * Opens a minutes-and-seconds picker for a set's rest, seeded with the current value, and
     * writes the choice back through setRestTimeForSpecificSet. The clicked view's tag must be the
     * Integer set index.
     */
    private class EditRestTimeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                final Integer setnum = (Integer) v.getTag();
                // Only one picker is open at a time; onClose resets the flag.
                if (!isEditRestTimeDialogShown) {
                    isEditRestTimeDialogShown = true;
                    // Pending input is saved first when the strategy says it should be.
                    if (setStrategy.shouldSave(EditWorkoutSegmentFragment.this)) {
                        setStrategy.saveInputReps(EditWorkoutSegmentFragment.this);
                        setStrategy.saveInputWeightTime(EditWorkoutSegmentFragment.this);
                    }

                    hideKeyboard();
                    int minutes = 0;
                    int seconds = 0;
                    String time = "";
                    // The current text comes from the normal row of that set.
                    if (getDetsRow(setnum).getRestTime() != null) {
                        time = getDetsRow(setnum).getRestTime().getText().toString();
                    }
                    // Expects minutes and seconds split by a colon; for example, 1:30 gives 1
                    // minute 30 seconds. Any other shape starts the picker at 0:00.
                    String[] timeSplit = time.split(":");
                    if (timeSplit.length == 2) {
                        minutes = Integer.parseInt(timeSplit[0]);
                        seconds = Integer.parseInt(timeSplit[1]);
                    }
                    BBcomTimePickerDialog timePicker = BBcomTimePickerDialog.newInstance(0, minutes, seconds);
                    timePicker.setListener(new BBcomTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void timePickCompleted(int hours, int minutes, int seconds) {
                            // Hours are hidden and ignored; for example, 2 minutes 15 seconds give
                            // 135.
                            setRestTimeForSpecificSet(minutes * 60 + seconds, setnum);

                        }
                    });
                    timePicker.setOnCloseListener(new BBcomTimePickerDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            isEditRestTimeDialogShown = false;
                        }
                    });
                    timePicker.setShowHours(false);
                    timePicker.show(getFragmentManager(), "TimePickerDialog");
                }
            } catch (Exception ex) {
                // Any failure, such as unparsable text, is logged and the click does nothing.
                Log.e("BBcom", "Edit Rest Time Click failed", ex);
            }
        }
    }

}
