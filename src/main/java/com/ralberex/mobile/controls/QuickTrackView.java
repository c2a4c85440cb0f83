/*
 * Dashboard header panel that shows the user's current program day and lets them act on it through
 * a primary button, an optional article button and a program menu. setup pulls the incomplete
 * workout log and the program day summary from a Callback and resolves them to a Status. It then
 * hands that Status to applyState, which stores pending texts and changes menu and button
 * visibility right away. The visible swap is deferred: one second after the last setup call,
 * applyNewState compares the pending values with what is shown. If anything differs, it animates
 * between the program and no-program containers and copies the texts in between the slide-out and
 * the slide-in. Button clicks are routed back to the Callback according to the last applied state.
 */
package com.ralberex.mobile.controls;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramDay;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramStatus;
import com.ralberex.mobile.databinding.IncludeDashboardHeaderProgramPanelBinding;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.AnimationListenerAdapter;
import com.ralberex.mobile.ui.ProgramWorkoutMenu;
import com.ralberex.utils.ProgramUtils;

import java.util.List;

public class QuickTrackView extends FrameLayout {

    /**
     * Inflated once in init and attached to this view; every method reaches the child views
     * through it.
     */
    private IncludeDashboardHeaderProgramPanelBinding binding;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view; applyNewStateLazily uses it to debounce state changes.
     */
    private final Handler lazyStateChangeHandler = new Handler();

    /**
     * Last state actually applied to the UI, returned by getCurrentState. It starts as no-program,
     * which matches init hiding the program container, so a first no-program state needs no
     * animation.
     */
    private Status previousState = Status.STATUS_NO_PROGRAM_APPLIED;

    /**
     * Pending state written by applyState and read both by applyNewStateImmediately and directly
     * by applyProgramState.
     */
    private Status newState = null;

    /**
     * Pending texts and today-container flag; applyState and setSecondaryButtonText fill them, and
     * they reach the views only in the slide-out end listener of applyProgramState.
     */
    private String newTitleText;

    private String newHintText;

    private String newPrimaryButtonText;

    private String newSecondaryButtonText;
    private boolean showTodayContainer;
    private Callback callback;

    private int status;

    /**
     * Single shared instances; each apply call replaces the slide-out listener, so only the latest
     * transition's end handler runs.
     */
    private Animation quickTrackSlideOutAnimation;
    private Animation quickTrackSlideInAnimation;

    public QuickTrackView(Context context) {
        super(context);
        init();
    }

    public QuickTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; the program container starts hidden to match the initial
     * no-program previousState.
     */
    protected void init() {
        binding = IncludeDashboardHeaderProgramPanelBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.quickTrackProgramContainer.setVisibility(GONE);

        quickTrackSlideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.quick_track_slide_out);
        quickTrackSlideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.quick_track_slide_in);
    }

    public void setProgramWorkoutMenuListener(ProgramWorkoutMenu.ProgramWorkoutMenuActions menuListener) {
        binding.programMenu.setListener(menuListener);
    }

    /**
     * Each call cancels any pending apply and restarts the 1000 ms timer. Three setup calls 300 ms
     * apart therefore produce one UI update, 1000 ms after the third, using the newest newState.
     */
    private void applyNewStateLazily() {
        //don't allow new state changes for at least one second
        lazyStateChangeHandler.removeCallbacksAndMessages(null);
        lazyStateChangeHandler.postDelayed(() -> applyNewStateImmediately(), 1000);
    }

    /**
     * Passes the field newState, so the parameter in applyNewState and the field read by
     * applyProgramState hold the same value on this path.
     */
    private void applyNewStateImmediately() {
        applyNewState(newState, true);
    }

    /**
     * Chooses between the no-program transition and the program transition. It records newState as
     * previousState afterwards, even when no animation ran.
     */
    private void applyNewState(Status newState, boolean applyOnlyIfAnythingChanged) {
        if (newState == Status.STATUS_NO_PROGRAM_APPLIED) {
            //check if the state was implicitly changed since last not-empty state so that we wouldn't need to start animation again
            if (previousState != Status.STATUS_NO_PROGRAM_APPLIED) {
                applyNoProgramState();
            }
        } else {
            // The change check reads the views' current texts and today-container visibility and
            // compares them with the pending values. Each transition replaces the shared slide-out
            // listener, so without this check an unchanged state would restart the slide
            // animation.
            if (applyOnlyIfAnythingChanged) {
                boolean textsMatch = binding.programText.getText().equals(newTitleText);
                boolean hintsMatch = binding.programHint.getText().equals(newHintText);
                boolean primaryButtonsMatch = binding.buttonPrimary.getText().equals(newPrimaryButtonText);
                boolean secondaryButtonsMatch = binding.buttonSecondary.getText().equals(newSecondaryButtonText);
                boolean todayContainerMatches = showTodayContainer == (binding.todayContainer.getVisibility() == VISIBLE);
                // Non-short-circuit & evaluates every comparison. The result is true when the
                // state differs or any single text or the today-container visibility differs.
                boolean anythingChanged = !(newState == previousState & textsMatch & hintsMatch & primaryButtonsMatch & secondaryButtonsMatch & todayContainerMatches);
                if (anythingChanged) {
                    applyProgramState();
                }
            } else {
                applyProgramState();
            }
        }

        previousState = newState;
    }

    /**
     * Animates from whichever container is showing to a refreshed program container. The texts are
     * swapped in the slide-out end listener, so the old content leaves before the new content
     * arrives.
     */
    private void applyProgramState() {
        // Stops any running slide so a transition started while another is in progress begins from
        // a known state.
        binding.quickTrackProgramContainer.clearAnimation();
        binding.quickTrackNoProgramContainer.clearAnimation();

        // Captured before any animation runs, because the end listener sets this container to GONE
        // and then needs to know whether it had been shown.
        boolean hideNoProgramContainer = binding.quickTrackNoProgramContainer.getVisibility() == VISIBLE;

        // Both resize animators come from the same animator resource; their update listeners write
        // the animated int straight into each container's layout height.
        ValueAnimator hideNoProgramContainerResize =
                (ValueAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.quick_track_resize);
        hideNoProgramContainerResize.addUpdateListener(animation -> {
            binding.quickTrackNoProgramContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
            binding.quickTrackNoProgramContainer.requestLayout();
        });

        ValueAnimator showProgramContainerResize =
                (ValueAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.quick_track_resize);
        showProgramContainerResize.addUpdateListener(animation -> {
            binding.quickTrackProgramContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
            binding.quickTrackProgramContainer.requestLayout();
        });


        quickTrackSlideOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.quickTrackProgramContainer.setVisibility(View.VISIBLE);
                binding.programHint.setText(newHintText);
                binding.programText.setText(newTitleText);
                binding.buttonPrimary.setText(newPrimaryButtonText);
                binding.buttonSecondary.setText(newSecondaryButtonText);
                binding.todayContainer.setVisibility(showTodayContainer ? View.VISIBLE : View.GONE);
                // Hides the no-program container only if it was visible when the transition
                // started; otherwise it stays as it was.
                if (hideNoProgramContainer) {
                    binding.quickTrackNoProgramContainer.setVisibility(View.GONE);
                    binding.quickTrackNoProgramContainer.clearAnimation();
                }
                binding.quickTrackProgramContainer.startAnimation(quickTrackSlideInAnimation);
            }
        });
        // The container that is currently visible slides out: the no-program container when it was
        // shown, otherwise the program container with its old texts.
        if (hideNoProgramContainer) {
            binding.quickTrackNoProgramContainer.startAnimation(quickTrackSlideOutAnimation);
            // The no-program container's height runs the resource animation in reverse, except for
            // the tomorrow-rest-day state.
            if (newState != Status.STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY) {
                hideNoProgramContainerResize.reverse();
            }
        } else {
            binding.quickTrackProgramContainer.startAnimation(quickTrackSlideOutAnimation);
        }

        // The program container's height runs forward only for the tomorrow-rest-day state and in
        // reverse for every other program state.
        if (newState == Status.STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY) {
            showProgramContainerResize.start();
        } else {
            showProgramContainerResize.reverse();
        }
    }

    /**
     * Returns at once when the no-program container is already visible. Otherwise it makes the
     * program container visible so there is something to slide out.
     */
    private void applyNoProgramState() {
        if (binding.quickTrackNoProgramContainer.getVisibility() == VISIBLE) {
            return;
        }

        binding.quickTrackProgramContainer.clearAnimation();
        binding.quickTrackProgramContainer.setVisibility(View.VISIBLE);
        binding.quickTrackNoProgramContainer.clearAnimation();
        binding.quickTrackNoProgramContainer.setVisibility(View.GONE);
        // On slide-out end it starts the no-program height resize, swaps which container is
        // visible and slides the no-program container in.
        quickTrackSlideOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ValueAnimator resize =
                        (ValueAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.quick_track_resize);
                resize.addUpdateListener(animation1 -> {
                    binding.quickTrackNoProgramContainer.getLayoutParams().height = (int) animation1.getAnimatedValue();
                    binding.quickTrackNoProgramContainer.requestLayout();
                });
                resize.start();
                binding.quickTrackNoProgramContainer.setVisibility(View.VISIBLE);
                binding.quickTrackProgramContainer.setVisibility(View.GONE);
                binding.quickTrackNoProgramContainer.startAnimation(quickTrackSlideInAnimation);
            }
        });
        binding.quickTrackProgramContainer.startAnimation(quickTrackSlideOutAnimation);
    }

    /**
     * Only setup's no-program branch installs this listener.
     */
    private void setEmptyStateButtonListener(OnClickListener callback) {
        binding.quickTrackNoProgramButton.setOnClickListener(callback);
    }

    private void setPrimaryButtonOnClickListener(OnClickListener callback) {
        binding.buttonPrimary.setOnClickListener(callback);
    }

    private void setSecondaryButtonOnClickListener(OnClickListener callback) {
        binding.buttonSecondary.setOnClickListener(callback);
    }

    /**
     * Both overloads only store the pending text; the button shows it after the next applied
     * transition.
     */
    private void setSecondaryButtonText(String text) {
        this.newSecondaryButtonText = text;
    }

    private void setSecondaryButtonText(int textResId) {
        this.newSecondaryButtonText = getResources().getString(textResId);
    }

    /**
     * Visibility change takes effect immediately, not through the lazy apply. The cast requires
     * the primary button's parent to be a LinearLayout.
     */
    public void setSecondaryButtonVisibility(int visibility) {
        // With the secondary button shown, weight 1 and width 0 let the primary button share the
        // row; otherwise it shrinks to its content with no weight.
        if (visibility == VISIBLE) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) binding.buttonPrimary.getLayoutParams();
            params.weight = 1f;
            params.width = 0;
            binding.buttonPrimary.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) binding.buttonPrimary.getLayoutParams();
            params.weight = 0f;
            params.width = LayoutParams.WRAP_CONTENT;
            binding.buttonPrimary.setLayoutParams(params);
        }

        binding.buttonSecondary.setVisibility(visibility);
    }

    /**
     * Returns the applied state, not the pending one, so during the one-second delay it still
     * reports the previous state.
     */
    public Status getCurrentState() {
        return previousState;
    }

    /**
     * Prepares the texts and menu actions for a new state.
     * The UI itself is updated only when the new state gets applied.
     *
     * @param status          new status
     * @param programDayTitle title of a program day
     */
    public void applyState(Status status, String programDayTitle) {
        // Reset on every call; only the two states that show the today container set it back to
        // true.
        showTodayContainer = false;

        // Menu and button visibility change immediately, while the texts wait for the lazy apply.
        // Each case narrows the menu actions from this all-visible start.
        binding.programMenu.setVisibility(View.VISIBLE);
        binding.buttonPrimary.setVisibility(View.VISIBLE);
        binding.buttonSecondary.setVisibility(View.VISIBLE);

        this.newState = status;

        // The no-program and plain complete states leave the pending texts untouched, so earlier
        // values remain.
        switch (status) {
            case STATUS_WORKOUT_NOT_STARTED:
                newHintText = getString(R.string.headerProgramNextWorkout);
                newTitleText = programDayTitle;
                newPrimaryButtonText = getString(R.string.headerProgramTrackNowButton);
                binding.programMenu.showAllActions(true);
                binding.programMenu.showDiscardWorkout(false);
                break;
            case STATUS_WORKOUT_INCOMPLETE:
                newHintText = getString(R.string.headerProgramWorkoutInProgress);
                newTitleText = programDayTitle;
                newPrimaryButtonText = getString(R.string.headerProgramContinueTrackingButton);
                binding.programMenu.showAllActions(true);
                break;
            case STATUS_WORKOUT_COMPLETE_NOT_STARTED:
                newTitleText = programDayTitle;
                newHintText = getString(R.string.headerProgramNextWorkout);
                newPrimaryButtonText = getString(R.string.headerProgramTrackNowButton);
                showTodayContainer = true;
                binding.programMenu.showAllActions(true);
                binding.programMenu.showDiscardWorkout(false);
                break;
            case STATUS_WORKOUT_COMPLETE_NEXT_SAME_DAY:
                newHintText = getString(R.string.headerProgramNextWorkout);
                newTitleText = programDayTitle;
                newPrimaryButtonText = getString(R.string.headerProgramTrackNowButton);
                showTodayContainer = false;
                binding.programMenu.showAllActions(true);
                binding.programMenu.showDiscardWorkout(false);

                break;
            // Uses a fixed rest text instead of programDayTitle and hides both buttons, leaving
            // only the remove action in the menu.
            case STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY:
                newHintText = getString(R.string.headerProgramNext);
                newTitleText = getResources().getString(R.string.rest_day_relax_and_recover);
                newPrimaryButtonText = getString(R.string.headerProgramMarkCompleted);
                showTodayContainer = true;
                binding.buttonPrimary.setVisibility(View.GONE);
                binding.buttonSecondary.setVisibility(View.GONE);
                binding.programMenu.showAllActions(false);
                binding.programMenu.showRemove(true);
                break;

            // Primary button text is set to mark-completed, and the menu offers only
            // mark-completed and remove.
            case STATUS_REST_DAY:
                newHintText = getString(R.string.headerProgramNext);
                newTitleText = getResources().getString(R.string.headerProgramTodayIsARestDay);
                newPrimaryButtonText = getString(R.string.headerProgramMarkCompleted);
                binding.programMenu.showAllActions(false);
                binding.programMenu.showMarkCompleted(true);
                binding.programMenu.showRemove(true);

                break;

            // Treats the in-progress workout as unrelated to the program: the menu is limited to
            // mark-completed and discard.
            case STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM:
                newHintText = getString(R.string.headerProgramWorkoutInProgress);
                newTitleText = programDayTitle;
                newPrimaryButtonText = getString(R.string.headerProgramContinueTrackingButton);
                binding.programMenu.showAllActions(false);
                binding.programMenu.showMarkCompleted(true);
                binding.programMenu.showDiscardWorkout(true);

                break;

            case STATUS_WORKOUT_COMPLETE:
            default:
                break;
        }
    }

    /**
     * Resolves the status in three stages: an incomplete log takes priority, then a same-day saved
     * workout, then the current day's program status. It then installs the click listeners,
     * configures the article button and schedules the lazy apply. A null callback leaves the view
     * unchanged.
     */
    public void setup(final Callback callback) {
        if (callback == null) {
            return;
        }

        WorkoutLog incompleteLog = callback.getIncompleteLog();
        ProgramDaySummary programDaySummary = callback.getProgramDaySummary();
        ProgramDay current = null;
        // current stays null unless the summary has a current day.
        if (programDaySummary != null && programDaySummary.getCurrent() != null) {
            current = programDaySummary.getCurrent();
        }
        Status finalStatus = null;

        if (incompleteLog != null) {
            String logTemplateId = incompleteLog.getTemplateId();
            // A log with no template id counts as a match whenever a current day exists. Example:
            // log template "A" with current "A" gives incomplete; a log with current null gives
            // incomplete-no-program.
            boolean templateIdsMatched = current != null && (logTemplateId == null || logTemplateId.equals(current.getTemplateId()));
            if (templateIdsMatched) {
                finalStatus = Status.STATUS_WORKOUT_INCOMPLETE;
            } else {
                finalStatus = Status.STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM;
            }
        } else if (programDaySummary != null && current != null) {
            // A current day without a template id is treated as a rest day.
            boolean isCurrentRestDay = current.getTemplateId() == null;
            String savedWorkoutTemplateId = ProgramUtils.getSavedWorkoutTemplateId(getContext());
            long savedProgramDayTimeMillis = ProgramUtils.getSavedProgramDayTimeMillis(getContext());
            // Applies only when a non-empty saved workout template id exists and its saved time
            // falls on today. If the saved id equals the previous day's template id, the workout
            // counts as complete today.
            if (savedWorkoutTemplateId != null && !savedWorkoutTemplateId.equals("")
                    && savedProgramDayTimeMillis != 0
                    && ProgramUtils.isSameDay(savedProgramDayTimeMillis, System.currentTimeMillis())) {
                ProgramDay previous = programDaySummary.getPrevious();
                // With no previous day, finalStatus stays null and the program-status fallback
                // below decides.
                if (previous != null) {
                    if (savedWorkoutTemplateId.equals(previous.getTemplateId())) {
                        finalStatus = Status.STATUS_WORKOUT_COMPLETE;
                    } else {
                        if (isCurrentRestDay) {
                            finalStatus = Status.STATUS_REST_DAY;
                        } else {
                            finalStatus = Status.STATUS_WORKOUT_NOT_STARTED;
                        }
                    }
                }
            }
        } else {
            // Reached when there is no incomplete log and no current day, including a null
            // summary.
            finalStatus = Status.STATUS_NO_PROGRAM_APPLIED;
            setEmptyStateButtonListener(v -> callback.noProgramButtonOnClick());
        }

        // finalStatus is still null only in the middle branch, where current is non-null, so
        // current can be read here.
        if (finalStatus == null) {
            boolean isCurrentRestDay = current.getTemplateId() == null;
            ProgramStatus programStatus = ProgramStatus.valueOf(current.getStatus());
            finalStatus = getStatusByProgramStatus(programStatus, isCurrentRestDay);
        }

        switch (finalStatus) {
            case STATUS_NO_PROGRAM_APPLIED:
                applyState(Status.STATUS_NO_PROGRAM_APPLIED, null);
                break;
            case STATUS_WORKOUT_NOT_STARTED:
                applyState(Status.STATUS_WORKOUT_NOT_STARTED, current.getName());
                break;
            case STATUS_WORKOUT_INCOMPLETE:
                applyState(Status.STATUS_WORKOUT_INCOMPLETE, incompleteLog.getName());
                break;
            case STATUS_REST_DAY:
                applyState(Status.STATUS_REST_DAY, null);
                break;
            case STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM:
                applyState(Status.STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM, incompleteLog.getName());
                break;
            // Splits the complete state by what comes next. A current day without a template is
            // tomorrow-rest-day. Otherwise, a previous day whose sequence equals the current one
            // gives next-same-day, and any other case gives complete-not-started.
            case STATUS_WORKOUT_COMPLETE:
                ProgramDay displayingProgramDay = programDaySummary.getCurrent();
                ProgramDay previousProgramDay = programDaySummary.getPrevious();

                boolean tomorrowIsRestDay = displayingProgramDay.getTemplateId() == null;
                boolean todayIsWhereWeLeftOffSequence = previousProgramDay != null && previousProgramDay.getSequence().equals(displayingProgramDay.getSequence());

                if (tomorrowIsRestDay) {
                    applyState(Status.STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY, null);
                } else if (todayIsWhereWeLeftOffSequence) {
                    applyState(Status.STATUS_WORKOUT_COMPLETE_NEXT_SAME_DAY, displayingProgramDay.getName());
                } else {
                    applyState(Status.STATUS_WORKOUT_COMPLETE_NOT_STARTED, displayingProgramDay.getName());
                }
                break;
        }

        // The listener reads the applied state at click time rather than capturing finalStatus, so
        // it follows whatever state the UI last applied.
        setPrimaryButtonOnClickListener(view -> {
            Status state = getCurrentState();
            switch (state) {
                case STATUS_NO_PROGRAM_APPLIED:
                    callback.primaryButtonOnClickNoProgramApplied();
                    break;
                case STATUS_WORKOUT_NOT_STARTED:
                    callback.primaryButtonOnClickWorkoutNotStarted();
                    break;
                case STATUS_WORKOUT_INCOMPLETE:
                    callback.primaryButtonOnClickWorkoutIncomplete();
                    break;
                case STATUS_WORKOUT_COMPLETE_NOT_STARTED:
                    callback.primaryButtonOnClickWorkoutCompleteNotStarted();
                    break;
                case STATUS_WORKOUT_COMPLETE_NEXT_SAME_DAY:
                    callback.primaryButtonOnClickWorkoutCompleteNextSameDay();
                    break;
                case STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY:
                    callback.primaryButtonOnClickWorkoutCompleteTomorrowRestDay();
                    break;
                case STATUS_REST_DAY:
                    callback.primaryButtonOnClickRestDay();
                    break;
                case STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM:
                    callback.primaryButtonOnClickWorkoutIncompleteNoProgram();
                    break;
                case STATUS_WORKOUT_COMPLETE:
                    callback.primaryButtonOnClickWorkoutComplete();
                    break;
            }
        });

        // Runs after applyState, which made the secondary button visible, so the button ends up
        // hidden unless an article branch below shows it again.
        setSecondaryButtonVisibility(GONE);
        // Articles are offered for every status except incomplete-no-program, and only when a
        // summary exists. A null or empty list keeps the button hidden.
        if (programDaySummary != null && finalStatus != Status.STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM) {
            List<Article> articles = programDaySummary.getCurrentArticleList();
            if (articles != null) {
                // One article gets its title in the button text and is passed alone. Two or more
                // get a generic label, and the whole list is passed. Both log the same analytics
                // event first.
                if (articles.size() == 1) {
                    setSecondaryButtonVisibility(VISIBLE);
                    String articleTitle = articles.get(0).getTitle();
                    setSecondaryButtonText(getResources().getString(R.string.read_article_title,
                            articleTitle));
                    setSecondaryButtonOnClickListener(view -> {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QUICK_READ_TAPPED);
                        callback.secondaryButtonOnClick(articles.get(0));
                    });
                } else if (articles.size() > 1) {
                    setSecondaryButtonVisibility(VISIBLE);
                    setSecondaryButtonText(getString(R.string.read_now));
                    setSecondaryButtonOnClickListener(view -> {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QUICK_READ_TAPPED);
                        callback.secondaryButtonOnClick(articles);
                    });
                }

            }
        }

        // Must come last so the debounced apply sees the pending texts and state set above.
        applyNewStateLazily();
    }

    /**
     * Rest day takes precedence over the program status. COMPLETED, TRACKED and SKIPPED map to
     * complete, and UNTRACKED and any other value map to not-started.
     */
    private Status getStatusByProgramStatus(ProgramStatus programStatus, boolean isCurrentRestDay) {
        if (isCurrentRestDay) {
            return Status.STATUS_REST_DAY;
        }

        switch (programStatus) {
            case COMPLETED:
            case TRACKED:
            case SKIPPED:
                return Status.STATUS_WORKOUT_COMPLETE;

            case UNTRACKED:
                return Status.STATUS_WORKOUT_NOT_STARTED;

            default:
                return Status.STATUS_WORKOUT_NOT_STARTED;
        }
    }

    private String getString(int string) {
        return getResources().getString(string);
    }

    /**
     * Supplies the data setup resolves from and receives one primary-click method per Status, plus
     * the no-program button and single- or multi-article secondary clicks.
     */
    public interface Callback {
        ProgramDaySummary getProgramDaySummary();
        WorkoutLog getIncompleteLog();
        void noProgramButtonOnClick();

        void secondaryButtonOnClick(Article article);

        void secondaryButtonOnClick(List<Article> articles);

        void primaryButtonOnClickNoProgramApplied();

        void primaryButtonOnClickWorkoutNotStarted();

        void primaryButtonOnClickWorkoutIncomplete();

        void primaryButtonOnClickWorkoutCompleteNotStarted();

        void primaryButtonOnClickWorkoutCompleteNextSameDay();

        void primaryButtonOnClickWorkoutCompleteTomorrowRestDay();

        void primaryButtonOnClickRestDay();

        void primaryButtonOnClickWorkoutIncompleteNoProgram();

        void primaryButtonOnClickWorkoutComplete();
    }

    /**
     * setup never passes STATUS_WORKOUT_COMPLETE to applyState; it refines it into one of the
     * three completed variants before applying.
     */
    public enum Status {
        STATUS_NO_PROGRAM_APPLIED,
        STATUS_WORKOUT_NOT_STARTED,
        STATUS_WORKOUT_INCOMPLETE,
        STATUS_WORKOUT_INCOMPLETE_NO_PROGRAM,
        STATUS_WORKOUT_COMPLETE,
        STATUS_WORKOUT_COMPLETE_NEXT_SAME_DAY,
        STATUS_WORKOUT_COMPLETE_TOMORROW_REST_DAY,
        STATUS_WORKOUT_COMPLETE_NOT_STARTED,
        STATUS_REST_DAY,
    }
}
