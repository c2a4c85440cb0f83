/*
 * Routes the three choice rows to the host listener's transitions, and lets the quick-track panel
 * read the program day and report button presses through the callback methods. The view model is
 * created in onViewCreated; its program day summary rebuilds the panel, while its completion and
 * quit results call init again, which asks for a fresh summary. Panel buttons resolve to one of
 * three actions: open the current day's template, mark the day completed, or go to workout
 * history. The article handler exists only between onStart and onStop.
 */
package com.ralberex.mobile.fragment.workout.workoutchoosefrom;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.controls.QuickTrackView;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramDay;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramStatus;
import com.ralberex.mobile.databinding.ActivityWorkoutChoosefromBinding;
import com.ralberex.mobile.fragment.workout.WorkoutFragment;
import com.ralberex.mobile.strategy.workout.WorkoutStrategy;
import com.ralberex.mobile.ui.ProgramWorkoutMenu;
import com.ralberex.utils.ArticleHandler;

import java.util.List;

/**
 * The choose-what-to-track screen: build a workout as you go, start from a saved template, start
 * from a previous log, or act on the current day of the user's program through the quick-track
 * panel. The program day comes from {@link WorkoutChooseFromViewModel}; init() reloads it.
 */
public class WorkoutChooseFromFragment extends WorkoutFragment implements QuickTrackView.Callback,
        ProgramWorkoutMenu.ProgramWorkoutMenuActions {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private ActivityWorkoutChoosefromBinding binding;
    private WorkoutChooseFromViewModel viewModel;
    /**
     * Null outside onStart to onStop, which is why the article opener checks it.
     */
    private ArticleHandler articleHandler;

    public static WorkoutChooseFromFragment getNewInstance(WorkoutStrategy strategy) {
        WorkoutChooseFromFragment fragment = new WorkoutChooseFromFragment();
        // The strategy travels in the arguments through the inherited helper, so it survives
        // recreation.
        fragment.setArguments(addWorkoutStrategyToBundle(strategy));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityWorkoutChoosefromBinding.inflate(inflater, container, false);

        binding.baygLayout.setOnClickListener(v -> {
            if (mListener != null) mListener.transitionToBayg();
        });
        binding.fromTemplateLayout.setOnClickListener(v -> {
            if (mListener != null) mListener.transitionToSavedTemplates();
        });
        binding.previousLogLayout.setOnClickListener(v -> {
            if (mListener != null) mListener.transitionToWorkoutHistory();
        });
        binding.workoutChooseFromQuickTrackView.setProgramWorkoutMenuListener(this);

        // Only after recreation: the host is handed this new instance in place of the old one.
        if (savedInstanceState != null && mListener != null) {
            mListener.refreshFragmentReference(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model is returned when the view is created
        // again.
        viewModel = new ViewModelProvider(this, new WorkoutChooseFromViewModel.Factory(requireContext().getApplicationContext()))
                .get(WorkoutChooseFromViewModel.class);
        // A null summary (no program, or a failed load) shows the no-program state.
        viewModel.getProgramDaySummary().observe(getViewLifecycleOwner(),
                summary -> binding.workoutChooseFromQuickTrackView.setup(this));
        // After a day is marked or the program is quit, the day summary is loaded again.
        viewModel.getProgramElementCompleted().observe(getViewLifecycleOwner(), event -> init());
        // Quitting reloads the summary the same way, which moves the panel to the no-program
        // state.
        viewModel.getQuitProgramResult().observe(getViewLifecycleOwner(), event -> init());
        // First load; the answer arrives through the summary observer above, which sets up the
        // panel.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        articleHandler = new ArticleHandler();
        articleHandler.prepare(requireContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The handler is unbound before being dropped, and onStart makes a new one.
        articleHandler.unbind();
        articleHandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Loads the current program day; does nothing before the view exists.
     */
    public void init() {
        if (viewModel != null) {
            // Returns nothing here; the result is published on getProgramDaySummary.
            viewModel.getProgramCurrentDaySummary();
        }
    }

    //region QuickTrackView.Callback
    @Override
    public ProgramDaySummary getProgramDaySummary() {
        // Reads the last loaded value, which is null before the first load ends.
        return viewModel != null ? viewModel.getProgramDaySummary().getValue() : null;
    }

    /**
     * This screen starts new workouts only, so it offers no incomplete log.
     */
    @Override
    public WorkoutLog getIncompleteLog() {
        return null;
    }

    @Override
    public void noProgramButtonOnClick() {
        showFindProgram();
    }

    @Override
    public void secondaryButtonOnClick(Article article) {
        if (articleHandler != null) {
            articleHandler.openArticle(requireContext(), article);
        }
    }

    @Override
    public void secondaryButtonOnClick(final List<Article> articles) {
        // Titles keep the order of the list, so the tapped index maps back to its article.
        CharSequence[] titles = new CharSequence[articles.size()];
        for (int i = 0; i < articles.size(); i++) {
            titles[i] = articles.get(i).getTitle();
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.article_modal_title)
                .setItems(titles, (dialog, which) -> secondaryButtonOnClick(articles.get(which)))
                .show();
    }

    @Override
    public void primaryButtonOnClickNoProgramApplied() {
        showFindProgram();
    }

    @Override
    public void primaryButtonOnClickWorkoutNotStarted() {
        trackCurrentProgramDay();
    }

    @Override
    public void primaryButtonOnClickWorkoutIncomplete() {
        // An unfinished workout is resumed from history, not from this screen.
        if (mListener != null) mListener.transitionToWorkoutHistory();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteNotStarted() {
        trackCurrentProgramDay();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteNextSameDay() {
        trackCurrentProgramDay();
    }

    @Override
    public void primaryButtonOnClickWorkoutCompleteTomorrowRestDay() {
        // On these states the button marks the day done rather than starting a workout.
        onMarkCompleted();
    }

    @Override
    public void primaryButtonOnClickRestDay() {
        onMarkCompleted();
    }

    @Override
    public void primaryButtonOnClickWorkoutIncompleteNoProgram() {
        if (mListener != null) mListener.transitionToWorkoutHistory();
    }

    @Override
    public void primaryButtonOnClickWorkoutComplete() {
        onMarkCompleted();
    }
    //endregion

    //region ProgramWorkoutMenu.ProgramWorkoutMenuActions
    @Override
    public void onQuitProgram() {
        // The empty cancel handler just lets the dialog close; quitting goes through the view
        // model, whose result reloads the summary.
        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setTitle(R.string.quick_track_quit_program_title)
                .setMessage(R.string.quick_track_quit_program_text)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.quit, (dialog, which) -> viewModel.quitProgram())
                .show();
    }

    /**
     * This screen holds no workout in progress, so there is nothing to discard.
     */
    @Override
    public void onDiscardWorkout() {
    }

    @Override
    public void onMarkCompleted() {
        // The status goes as its name string; a successful mark triggers init through the
        // completion observer.
        viewModel.markProgramElementCompleted(ProgramStatus.COMPLETED.name);
    }

    @Override
    public void onSkipWorkout() {
        viewModel.markProgramElementCompleted(ProgramStatus.SKIPPED.name);
    }
    //endregion

    private void showFindProgram() {
        final Intent intent = new Intent(requireContext(), WorkoutProgramActivity.class);
        // The activity state is passed as the enum ordinal, and CLEAR_TOP reuses an existing
        // program screen in the task.
        intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the template of the current program day, from which it can be tracked.
     */
    private void trackCurrentProgramDay() {
        ProgramDaySummary summary = getProgramDaySummary();
        ProgramDay current = summary != null ? summary.getCurrent() : null;
        // Without a current day, a template id or a host, the tap does nothing.
        if (current == null || current.getTemplateId() == null || mListener == null) {
            return;
        }
        // Only the template id and program id are set on the template handed to the details
        // screen.
        WorkoutTemplate template = new WorkoutTemplate();
        template.setId(current.getTemplateId());
        // The summary's user id is used both as the template's program id and as the id passed
        // with it.
        template.setUserWorkoutProgramId(summary.getUserId());
        mListener.transitionToWorkoutTemplateDetailsWithTemplate(template, summary.getUserId(), false);
    }
}
