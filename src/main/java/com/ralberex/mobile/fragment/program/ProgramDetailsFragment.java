/*
 * Shows one workout program inside a WorkoutProgramActivity. The screen has a list with a
 * ProgramHeader header and one adapter row per program element, plus two action buttons whose
 * labels and actions depend on the entry state passed to setProgramType. The caller supplies the
 * program through setWorkoutProgram and the DAO through setProgramsDAO. onCreateView then fetches
 * fresh program details and the program content. Join, quit and content results arrive as EventBus
 * events, which this fragment receives only between onStart and onStop. Save and remove results
 * come back through ProgramsDao listener callbacks, which end the blocking wait via resetScreen
 * and record a return status on the activity.
 */
package com.ralberex.mobile.fragment.program;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.events.programs.GetProgramContentEvent;
import com.ralberex.events.programs.JoinProgramEvent;
import com.ralberex.events.programs.QuitProgramEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.adapter.SelectProgramDetailsAdapter;
import com.ralberex.mobile.controls.ProgramHeader;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.ProgramTemplate;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramContent;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.ArticleHandler;
import com.ralberex.utils.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramDetailsFragment extends BBcomContentFragment implements SelectProgramDetailsAdapter.SelectProgramDetailsAdapterListener, ProgramHeader.OnProgramArticleClickListener {

    /**
     * Program being displayed. getDetails replaces it with the fetched version, and it is saved
     * into and restored from the instance-state bundle.
     */
    private WorkoutProgram workoutProgram;
    /**
     * Server-side program record whose id drives the content request and quitProgram. It may be
     * null, and setWorkoutProgram overwrites it even with null.
     */
    private ProgramDetailed programDetailed;
    /**
     * Stays null until a successful GetProgramContentEvent arrives. While it is null,
     * setCurrentWorkoutArticles does nothing.
     */
    private ProgramContent programContent;
    private ProgramHeader programHeader;
    private ListView programList;
    /**
     * Host activity, captured in onAttach. It is used for waits, return status, navigation and the
     * program client.
     */
    private WorkoutProgramActivity activity;
    /**
     * The save/remove action is bound to the layout's cancel-button views, and the join/quit
     * action to its select-program views.
     */
    private View saveToMyProgramsButton, addToCalendarButton;
    private ImageView saveToMyProgramsButtonImage, addToCalendarButtonImage;
    private TextView saveToMyProgramsButtonText, addToCalendarButtonText;
    /**
     * Null until setProgramsDAO supplies it. While it is null at view creation, both buttons start
     * disabled and no detail fetch is made.
     */
    private ProgramsDao programClient;
    private ProgressBar spinner;

    /**
     * Chooses the button labels and which action each button runs. A null value behaves like
     * newProgram: setValues leaves the default labels, and both click handlers take their else
     * branches.
     */
    private ProgramDetailsFragmentEnteringInState mState;
    /**
     * Replaced with a fresh, prepared instance in every onStart and unbound in onStop.
     */
    private ArticleHandler articleHandler = new ArticleHandler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (WorkoutProgramActivity) context;
    }

    /**
     * existingCalendarProgram turns the join button into quit, and existingSavedProgram turns the
     * save button into remove. newProgram and existingPastPrograms keep the default save and join
     * labels.
     */
    public enum ProgramDetailsFragmentEnteringInState {
        newProgram,
        existingCalendarProgram,
        existingSavedProgram,
        existingPastPrograms
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are stored only when a program exists. programDetailed may still be null
        // here.
        if (workoutProgram != null) {
            outState.putSerializable("workoutProgram", workoutProgram);
            outState.putSerializable("programDetailed", programDetailed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On recreation this instance is new and the setters have not run again, so the bundle is
        // the only source of the program.
        if (savedInstanceState != null) {
            workoutProgram = (WorkoutProgram) savedInstanceState.getSerializable("workoutProgram");
            programDetailed = (ProgramDetailed) savedInstanceState.getSerializable("programDetailed");
        }

        final View v = inflater.inflate(R.layout.fragment_select_program_details, null);
        programList = v.findViewById(R.id.programList);

        programHeader = new ProgramHeader(requireContext(), this);

        programHeader.setWorkoutProgram(workoutProgram);
        // The header is added here with the program as its data and is not selectable. The adapter
        // is set later, in onResume.
        programList.addHeaderView(programHeader, workoutProgram, false);

        spinner = v.findViewById(R.id.spinner);

        // Default labels are save and join. setValues below swaps in remove or quit for the
        // matching entry state.
        saveToMyProgramsButton = v.findViewById(R.id.cancelButton);
        saveToMyProgramsButton.setOnClickListener(v1 -> onCancelButtonClicked());

        saveToMyProgramsButtonImage = v.findViewById(R.id.cancel_button_image);
        saveToMyProgramsButtonImage.setOnClickListener(v1 -> onCancelButtonClicked());

        saveToMyProgramsButtonText = v.findViewById(R.id.cancel_button_text);
        saveToMyProgramsButtonText.setText(R.string.saveProgram);
        saveToMyProgramsButtonImage.setImageResource(R.drawable.ic_saveprogram);

        addToCalendarButton = v.findViewById(R.id.selectProgramButton);
        addToCalendarButton.setOnClickListener(v1 -> onSelectedProgramButtonClicked());

        addToCalendarButtonImage = v.findViewById(R.id.select_program_button_image);
        addToCalendarButtonImage.setOnClickListener(v1 -> onSelectedProgramButtonClicked());

        addToCalendarButtonText = v.findViewById(R.id.select_program_button_text);
        addToCalendarButtonText.setText(R.string.join_program_caps);
        addToCalendarButtonImage.setImageResource(R.drawable.ic_addtocalendar);

        setValues();

        // Buttons stay disabled until a DAO arrives. setProgramsDAO re-enables them once this view
        // exists.
        if (programClient == null) {
            enableButtons(false);
        }
        // During onboarding both actions are hidden, whatever the entry state.
        if (((UniversalNavActivity) requireActivity()).isOnboarding()) {
            addToCalendarButton.setVisibility(View.GONE);
            saveToMyProgramsButton.setVisibility(View.GONE);
        }

        // If the DAO came before the view, details are fetched now. Otherwise setProgramsDAO
        // starts the fetch itself. Either way, workoutProgram must be non-null because getDetails
        // reads its id.
        if (programClient != null) {
            getDetails(workoutProgram);
        }

        // Only the request is made here. The result is delivered to onGetProgramContentEvent.
        if (programDetailed != null) {
            BBcomSimpleApiClient.getInstance(requireContext()).getProgramContent(programDetailed.getId());
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering only while started means bus events posted while the fragment is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
        setupArticleHandler();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        articleHandler.unbind();
        super.onStop();
    }

    /**
     * Copies the state one-to-one. A null argument makes the enum switch throw
     * NullPointerException. Labels follow the new state at the next setValues call, which runs in
     * onCreateView and onResume.
     */
    public void setProgramType(ProgramDetailsFragmentEnteringInState newprogram) {
        switch (newprogram) {
            case existingCalendarProgram:
                mState = ProgramDetailsFragmentEnteringInState.existingCalendarProgram;
                break;
            case existingSavedProgram:
                mState = ProgramDetailsFragmentEnteringInState.existingSavedProgram;
                break;
            case existingPastPrograms:
                mState = ProgramDetailsFragmentEnteringInState.existingPastPrograms;
                break;
            case newProgram:
                mState = ProgramDetailsFragmentEnteringInState.newProgram;
                break;
        }
    }

    /**
     * A null client is ignored. The fetch runs only once onAttach has set the activity, and
     * buttons are enabled only once the view exists. If the DAO arrives before attachment,
     * onCreateView performs the fetch instead.
     */
    public void setProgramsDAO(ProgramsDao client) {
        if (client != null) {
            programClient = client;

            if (activity != null) {
                getDetails(workoutProgram);
            }

            if (saveToMyProgramsButton != null) {
                enableButtons(true);
            }
        }
    }

    /**
     * Reads the client from the activity rather than the programClient field. On success it swaps
     * in the fetched program and refreshes the header. The list adapter is rebuilt only in
     * onResume. The isAdded checks skip the UI work once the fragment has been detached.
     */
    protected void getDetails(WorkoutProgram preloadedWorkoutProgram) {

        activity.showWaitWithoutBlocking(R.string.loading);
        activity.getProgramClient().getProgramByID(false, preloadedWorkoutProgram.getId(), new WorkoutProgramsListener() {
            @Override
            public void handleResponseEntity(WorkoutProgram item) {
                if (isAdded()) {
                    activity.hideWait();
                    workoutProgram = item;
                    setValues();
                }
            }

            @Override
            public void failure(BBComAPIRequest request) {
                if (!isAdded()) {
                    return;
                }
                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.general_error, Toast.LENGTH_LONG);
                activity.hideWait();
            }
        });
    }

    /**
     * A null program keeps the current one, while programDetailed is always replaced. When the
     * program has articles, the first one is passed to mayLaunchArticle.
     */
    public void setWorkoutProgram(WorkoutProgram program, ProgramDetailed programDetailed) {
        if (program != null) {
            workoutProgram = program;
        }
        this.programDetailed = programDetailed;

        if (workoutProgram != null &&
                workoutProgram.getArticles() != null &&
                workoutProgram.getArticles().length > 0 &&
                articleHandler != null) {
            articleHandler.mayLaunchArticle(workoutProgram.getArticles()[0]);
        }
    }

    /**
     * Only the two existing states change labels, and nothing resets them back to the defaults.
     * Callers that switch state, such as the join and quit handlers, set the text themselves.
     * programHeader must already exist, so this is called only once the view is created.
     */
    private void setValues() {

        if (mState == ProgramDetailsFragmentEnteringInState.existingCalendarProgram) {

            addToCalendarButtonText.setText(R.string.quit_program_caps);
            addToCalendarButtonImage.setImageResource(R.drawable.ic_removefromcalendar);
        } else if (mState == ProgramDetailsFragmentEnteringInState.existingSavedProgram) {

            saveToMyProgramsButtonText.setText(R.string.remove_program);
            saveToMyProgramsButtonImage.setImageResource(R.drawable.ic_removeprogram);
        }

        programHeader.setWorkoutProgram(workoutProgram);
    }

    /**
     * The fragment is the adapter's listener, so day taps reach workoutDayChosen and notes reach
     * showNoteForDay.
     */
    private void setAdapter() {
        if (workoutProgram != null) {
            SelectProgramDetailsAdapter adapter = new SelectProgramDetailsAdapter(this, requireContext().getApplicationContext(), workoutProgram.getElements());
            programList.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies labels and rebuilds the adapter on every resume. This is how a program fetched
        // by getDetails reaches the list.
        setValues();
        setAdapter();
    }

    /**
     * Both buttons are disabled and a blocking wait is shown. Every path through
     * removeFollowedProgram and followProgram, including the early-exit branches, ends in
     * resetScreen, which hides the wait and re-enables the buttons.
     */
    private void onCancelButtonClicked() {

        enableButtons(false);

        if (mState == ProgramDetailsFragmentEnteringInState.existingSavedProgram) {
            ((UniversalNavActivity) requireActivity()).showWait(R.string.waitDeleting);
            removeFollowedProgram();
        } else {
            ((UniversalNavActivity) requireActivity()).showWait(R.string.waitSaving);
            followProgram();
        }
    }

    private void onSelectedProgramButtonClicked() {
        // Joining uses the spinner and disables the join button until the result arrives.
        // Quitting disables both buttons and shows a blocking wait instead.
        if (mState == ProgramDetailsFragmentEnteringInState.existingCalendarProgram) {
            ((UniversalNavActivity) requireActivity()).showWait(R.string.waitDeleting);
            enableButtons(false);
            quitProgram();
        } else {
            addToCalendarButton.setEnabled(false);
            joinProgram();
        }
    }

    /**
     * The outcome arrives asynchronously in onQuitProgramEvent.
     */
    private void quitProgram() {
        if (programDetailed != null) {
            BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).quitProgram(programDetailed.getId());
        } else {
            Toast.makeText(requireContext(), "Not yet implemented", Toast.LENGTH_LONG).show();
            resetScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitProgramEvent(QuitProgramEvent event) {
        // On success the state becomes newProgram and the label becomes join_program. The image is
        // not reset before the fragment leaves for the dashboard.
        if (event.mSuccess) {
            resetScreen();
            addToCalendarButtonText.setText(R.string.join_program);
            mState = ProgramDetailsFragmentEnteringInState.newProgram;
            BBcomToast.toastItYeahBuddy(requireContext(), R.string.removed_program_calendar, Toast.LENGTH_SHORT);
            activity.setReturnStatus(WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedCalendarPrograms);
            activity.transitionToDashboard();
        } else {
            resetScreen();
            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.remove_program_calendar_failed, Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProgramContentEvent(GetProgramContentEvent event) {
        // A failed event leaves any previously loaded content in place.
        if (event.mSuccess) {
            programContent = event.getProgramContent();
        }
    }

    /**
     * Takes a boxed Boolean, so a null argument would throw on unboxing.
     */
    private void enableButtons(Boolean enabled) {
        addToCalendarButton.setEnabled(enabled);
        saveToMyProgramsButton.setEnabled(enabled);
    }

    private void followProgram() {
        // Falls back to the activity's client when no DAO was supplied.
        if (programClient == null && activity != null) {
            programClient = activity.getProgramClient();
        }

        // An active user id of 0 skips the request and only resets the screen.
        if (BBcomApplication.getActiveUserId() != 0 && programClient != null) {
            programClient.followProgram(workoutProgram, BBcomApplication.getActiveUserId(),
                    new WorkoutProgramsListener() {
                        @Override
                        public void failure(BBComAPIRequest request) {
                            resetScreen();
                            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.saving_program_failed, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void handleResponseEntity(WorkoutProgram entity) {
                            // The entity returned by the server, not the local workoutProgram, is
                            // written to the database before the screen is reset.
                            programClient.saveWorkoutProgramToDb(entity, BBcomApplication.getActiveUserId(), false, true);
                            resetScreen();
                            BBcomToast.toastItYeahBuddy(requireContext(), R.string.saved_program, Toast.LENGTH_SHORT);
                            activity.setReturnStatus(WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedSavedPrograms);
                        }

                        @Override
                        public void success(BBComAPIRequest request) {
                            // The base success handling runs first. The analytics event is logged
                            // only when the user allows performance sharing.
                            super.success(request);
                            if (BBcomApplication.isAllowPerformanceSharing()) {
                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_SAVED);
                            }
                        }
                    });
        } else {
            resetScreen();
        }
    }

    private void removeFollowedProgram() {
        Date date;

        // With no end date, the current time is formatted and then parsed back through the same
        // converter used for a stored end date, so both branches yield their Date the same way.
        // workoutProgram is dereferenced here before any null checks.
        if (workoutProgram.getEndDate() == null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String stringDate = format.format(new Date());
            date = DateFormatter.convertFormatyyyyMMddToDateInstance(stringDate);
        } else {
            date = DateFormatter.convertFormatyyyyMMddToDateInstance(workoutProgram.getEndDate());
        }

        if (programClient == null && activity != null) {
            programClient = activity.getProgramClient();
        }
        // Removal requires a client, a logged-in user and a program id. Otherwise only the screen
        // is reset.
        if (programClient != null &&
                BBcomApplication.getActiveUserId() != 0 &&
                workoutProgram.getId() != null) {
            programClient.removedFollowedProgram(Long.toString(BBcomApplication.getActiveUserId()),
                    workoutProgram.getId(),
                    date,
                    new BBcomApiResponseListener() {
                        @Override
                        public void success(BBComAPIRequest request) {
                            resetScreen();
                            BBcomToast.toastItYeahBuddy(requireContext(), R.string.removed_program, Toast.LENGTH_SHORT);
                            activity.setReturnStatus(WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedSavedPrograms);
                        }

                        @Override
                        public void failure(BBComAPIRequest request) {

                            resetScreen();
                            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.remove_program_failed, Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            resetScreen();
        }
    }

    private void joinProgram() {
        // The spinner stays visible until onJoinProgramEvent hides it.
        spinner.setVisibility(View.VISIBLE);
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).joinProgram(workoutProgram.getId(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinProgramEvent(JoinProgramEvent event) {
        if (event.mSuccess) {
            ProgramFull mProgramFull = event.mProgramFull;

            // The client is refreshed from the activity only when one is already set. When it is
            // null, the database save below is skipped.
            if (programClient != null) {
                programClient = activity.getProgramClient();
            }
            if (mProgramFull.getId() != null && mProgramFull.getUserId() != null && programClient != null) {
                // updating userProgramId
                workoutProgram.setUserProgramId(mProgramFull.getId());
                Long userId = mProgramFull.getUserId();
                programClient.saveWorkoutProgramToDb(workoutProgram, userId, false, false);
            }
            BBcomToast.toastItYeahBuddy(requireContext(), R.string.welcome_read_the_program, Toast.LENGTH_LONG);
            activity.setReturnStatus(WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedCalendarPrograms);
            // After a join, the state and the button both switch to quit. In either outcome, the
            // join button is re-enabled and the spinner hidden below.
            mState = ProgramDetailsFragmentEnteringInState.existingCalendarProgram;
            addToCalendarButtonText.setText(R.string.quit_program_caps);
            addToCalendarButtonImage.setImageResource(R.drawable.ic_removefromcalendar);
            activity.transitionToDashboard();
        } else {
            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.apply_program_failed, Toast.LENGTH_LONG);
        }
        addToCalendarButton.setEnabled(true);
        spinner.setVisibility(View.GONE);
    }

    /**
     * Shared end step for save, remove and quit. It hides the blocking wait and re-enables both
     * buttons.
     */
    private void resetScreen() {
        ((UniversalNavActivity) requireActivity()).hideWait();
        enableButtons(true);
    }

    @Override
    public void workoutDayChosen(Integer day, ProgramTemplate[] template) {

        // The activity receives the current program and the day's articles before the popup opens,
        // so the popup sees both.
        activity.setWorkoutProgram(workoutProgram);
        setCurrentWorkoutArticles(day);

        activity.showWorkoutDayPopup(day, template, workoutProgram.getUserProgramId());
    }

    /**
     * Linear search for the first element whose sequence equals the day. For example, day 3
     * matches the element with sequence 3, and its articles are handed to the activity. If no
     * element matches, or no content has loaded, the activity's articles are left unchanged. A
     * null sequence would throw.
     */
    private void setCurrentWorkoutArticles(Integer day) {
        if (programContent == null) {
            return;
        }

        List<ProgramElement> elements = programContent.getElements();

        if (elements == null) {
            return;
        }

        for (int i = 0; i < elements.size(); i++) {
            ProgramElement element = elements.get(i);

            if (element != null && element.getSequence().equals(day)) {
                activity.setArticles(element.getArticles());
                break;
            }
        }
    }

    @Override
    public void showNoteForDay(Integer day, String note) {
        activity.showNote(day, note);
    }

    @Override
    public void onProgramArticleClick(Article article) {
        if (articleHandler == null) {
            return;
        }

        // Opens the article and logs the view event without the sharing check that the save path
        // applies.
        articleHandler.openArticle(getActivity(), article);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_DAILY_ARTICLE_VIEW);
    }

    private void setupArticleHandler() {
        articleHandler = new ArticleHandler();
        articleHandler.prepare(getActivity());
    }

    /**
     * Title resource the content-fragment base uses for this screen.
     */
    @Override
    public int getHeaderString() {
        return R.string.programs;
    }
}
