/*
 * A popup fragment that shows the user's detailed workout programs as pager cells with a row of
 * page-indicator dots, plus buttons that open the workout-program screens. The host supplies the
 * list through setWorkoutProgram and the DAO through setProgramsDao. Nothing renders until the
 * enter animation ends; then renderDataToView either starts a PopulateProgramCellTask on the
 * thread pool or shows the empty-list message. The task is handed listOfCells, the screen-switch
 * listener and two callbacks: handleSelectedItem and populateCellsAfterLoading, which builds one
 * dot per cell. Tapping a cell fetches the matching WorkoutProgram before opening its details.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.controls.BBcomHorizontalPager;
import com.ralberex.mobile.controls.DashboardProgramPopupCell;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.fragment.program.findprogram.FindProgramFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.PopulateProgramCellTask;
import com.ralberex.utils.NewApiHelper;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;

public class DashboardProgramsPopup extends BBComAnimatedPopupFragment {

    /**
     * Shared with PopulateProgramCellTask. renderDataToView compares its size with the program
     * count to decide whether a new task is needed, and clearWorkoutPrograms empties it so the
     * next render rebuilds.
     */
    private final List<DashboardProgramPopupCell> listOfCells = new ArrayList<>();
    private TextView noProgramsMessage;
    private ViewGroup loadingScreen;
    private DashboardActivity mActivity;
    /**
     * Null means no data has been set, and renderDataToView then does nothing. An empty list means
     * the no-programs message is shown instead.
     */
    private List<ProgramDetailed> workoutPrograms;
    private ProgramsDao mProgramsDao;

    private BBcomHorizontalPager.OnScreenSwitchListener screenSwitchListener;
    private LayoutInflater mInflater;
    private LinearLayout pages;
    private ImageRetriever mImageRetriever;

    public DashboardProgramsPopup() {
        // Rendering waits for the end of the enter animation, so the program data is drawn only
        // once the popup has finished animating in.
        setEnterAnimListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                renderDataToView();
            }
        });
    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Initialize the views for programs
        this.mInflater = inflater;
        View view = inflater.inflate(R.layout.dashboard_programs_popup, null);

        pages = (LinearLayout) view.findViewById(R.id.pages);

        loadingScreen = (ViewGroup) view.findViewById(R.id.loadingScreen);

        noProgramsMessage = (TextView) view.findViewById(R.id.noProgramsMessage);

        View header = view.findViewById(R.id.header);
        // Tapping the header closes the popup by notifying the listener. If no listener is set,
        // only the analytics event is logged.
        header.setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_EXIT_CLICK);
            if (popupListener != null) {
                popupListener.finished(DashboardProgramsPopup.this);
            }
        });

        view.findViewById(R.id.findANewProgramButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_FIND_NEW_CLICK);
            Intent intent = new Intent(requireContext(), WorkoutProgramActivity.class);
            // The state is sent as its ordinal int, so the receiver must map it back by position.
            // Reordering the enum constants would change which state is opened.
            intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
            // CLEAR_TOP brings an existing WorkoutProgramActivity in the task back to the top and
            // finishes the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from the host activity, so the result with request code 0 goes to the
            // activity's onActivityResult, not to this fragment.
            requireActivity().startActivityForResult(intent, 0);
        });

        view.findViewById(R.id.mySavedProgramsButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_SAVE_CLICK);
            transitionToWorkoutProgramsActivity(null, null, WorkoutProgramActivity.WorkoutProgramActivityState.showExisting,
                    FindProgramFragment.FindProgramFragmentState.userSavedPrograms);
        });

        view.findViewById(R.id.myPastProgramsButton).setOnClickListener(v -> {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_PAST_CLICK);
            // A null fragment state leaves FindProgramFragment in its default state, while the
            // saved-programs button above forces userSavedPrograms.
            transitionToWorkoutProgramsActivity(null, null, WorkoutProgramActivity.WorkoutProgramActivityState.showExisting,
                    null);
        });

        // Built here so the listener is non-null by the time renderDataToView passes it to the
        // task.
        lazyLoadScreenSwitchListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than DashboardActivity makes this cast throw ClassCastException.
        this.mActivity = (DashboardActivity) context;
        if (mImageRetriever == null) {
            // Built from the application context, so the retriever does not hold the activity. The
            // null check keeps one instance across re-attaches.
            mImageRetriever = new ImageRetriever(context.getApplicationContext());
        }
    }

    private void lazyLoadScreenSwitchListener() {
        // Created once per fragment instance; later calls keep the existing listener.
        if (screenSwitchListener == null) {

            screenSwitchListener = new BBcomHorizontalPager.OnScreenSwitchListener() {

                public void onScreenSwitched(int previousScreen, int newScreen) {
                    // Each child of pages holds one indicator, indexed like the pager screens. For
                    // example, with 3 pages and newScreen 1, child 1 turns blue and children 0 and
                    // 2 turn grey.
                    for (int i = 0; i < pages.getChildCount(); i++) {
                        if (i != newScreen) {
                            pages.getChildAt(i).findViewById(R.id.page_indicator).setBackgroundResource(R.drawable.grey_circle);
                        } else {
                            pages.getChildAt(i).findViewById(R.id.page_indicator).setBackgroundResource(R.drawable.blue_circle_with_shadow);
                        }
                    }
                }

                @Override
                public void onScreenSwitchStarted(int targetScreen) {
                }
            };
        }
    }

    /**
     * Populates data in the view
     */
    public void renderDataToView() {
        //Display immediately if there is data to render
        if (workoutPrograms != null) {
            if (workoutPrograms.size() > 0) {
                // Only a size mismatch starts the task. For example, 3 programs and 3 existing
                // cells skip repopulation, while cells emptied by clearWorkoutPrograms (0 versus
                // 3) trigger it.
                if (listOfCells.size() != workoutPrograms.size()) {
                    // THREAD_POOL_EXECUTOR runs the task in parallel, instead of queueing it
                    // behind other AsyncTasks on the default serial executor.
                    new PopulateProgramCellTask(listOfCells, requireActivity(), screenSwitchListener, workoutPrograms,
                            this::handleSelectedItem, this::populateCellsAfterLoading,
                            loadingScreen).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                displayNoProgramsMessage();
            }
        }
    }

    protected void handleSelectedItem(final ProgramDetailed item) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_PROGRAMS_DETAILS_CLICK);
        // The wait indicator goes up before the fetch; the failure path below takes it down.
        mActivity.showWaitWithoutBlocking(R.string.loading);
        // the associated WorkoutProgram is downloaded by its parentProgramId
        String parentId = item.getParentProgramId();
        // The lookup goes through mProgramsDao, so setProgramsDao must have been called before a
        // cell can be tapped.
        NewApiHelper.getWorkoutProgram(mProgramsDao, parentId, new NewApiHelper.OldApiDataHandler<WorkoutProgram>() {
            @Override
            public void success(WorkoutProgram wp) {
                // The callback can arrive after the fragment is detached, when requireContext and
                // requireActivity would throw, so navigation and the toast happen only while the
                // fragment is added.
                if (isAdded()) {
                    transitionToWorkoutProgramsActivity(wp, item,
                            WorkoutProgramActivity.WorkoutProgramActivityState.showOnlyDetails, null);
                }
            }

            @Override
            public void failure() {
                if (isAdded()) {
                    BBcomToast.toastItLikeAPeanut(requireContext(), R.string.general_error, Toast.LENGTH_LONG);
                }
                // Runs even when the fragment is no longer added, because mActivity is still held
                // and the wait indicator must not stay up.
                mActivity.hideWait();
            }
        });
    }

    private void setupViewToDisplayWorkouts() {
        if (noProgramsMessage != null) {
            noProgramsMessage.setVisibility(View.GONE);
        }
    }

    private void displayNoProgramsMessage() {
        // Both containers are emptied so no old dots or loading content remain beside the message.
        pages.removeAllViews();
        loadingScreen.removeAllViews();
        if (noProgramsMessage != null) {
            noProgramsMessage.setVisibility(View.VISIBLE);
        }
    }

    private void populateCellsAfterLoading() {
        pages.removeAllViews();
        for (DashboardProgramPopupCell p : listOfCells) {
            // Dots are added only for two or more cells. With a single cell, no indicator is added
            // and setProgramBackground is not called for it.
            if (listOfCells.size() > 1) {
                LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.page_indicator, null);
                //We'll add circles to denote number of pages and setting the default
                //background color for the first one
                if (listOfCells.indexOf(p) == 0) {
                    ll.findViewById(R.id.page_indicator).setBackgroundResource(R.drawable.blue_circle_with_shadow);
                } else {
                    ll.findViewById(R.id.page_indicator).setBackgroundResource(R.drawable.grey_circle);
                }
                pages.addView(ll);

                p.setProgramBackground();
            }
        }

        // Once the cells are in place, the no-programs message is hidden.
        setupViewToDisplayWorkouts();
    }

    public void setWorkoutProgram(List<ProgramDetailed> workoutPrograms) {
        // A null argument is ignored and the previous list is kept. clearWorkoutPrograms is the
        // way to reset it.
        if (workoutPrograms != null) {
            this.workoutPrograms = workoutPrograms;
        }
    }

    /**
     * Returns the popup to its loading state: list and cells dropped, dots removed, loading screen
     * shown, message hidden. The null checks let it run before onCreateView has created the views.
     */
    public void clearWorkoutPrograms() {
        if (workoutPrograms != null) {
            workoutPrograms = null;
        }
        listOfCells.clear();
        if (pages != null) {
            pages.removeAllViews();
        }
        if (loadingScreen != null) {
            loadingScreen.setVisibility(View.VISIBLE);
        }
        if (noProgramsMessage != null) {
            noProgramsMessage.setVisibility(View.GONE);
        }
    }

    public List<ProgramDetailed> getWorkoutPrograms() {
        return workoutPrograms;
    }

    /**
     * @param runningActiveProgram the program passed along when
     *                             {@link WorkoutProgramActivity.WorkoutProgramActivityState#showOnlyDetails}.
     * @param pd                   the detailed program to show, may be null.
     * @param state                the state the WorkoutProgramActivity starts in.
     * @param fragmentState        if this is passed in, then it will be used to
     *                             override the default state that the FindProgramFragment starts in
     */
    private void transitionToWorkoutProgramsActivity(WorkoutProgram runningActiveProgram, ProgramDetailed pd,
                                                     WorkoutProgramActivity.WorkoutProgramActivityState state,
                                                     FindProgramFragment.FindProgramFragmentState fragmentState) {
        Intent intent = WorkoutProgramActivity.createIntent(requireContext(), runningActiveProgram, pd, state,
                fragmentState);
        requireActivity().startActivityForResult(intent, 0);
    }

    public void setProgramsDao(ProgramsDao programsDao) {
        mProgramsDao = programsDao;
    }
}
