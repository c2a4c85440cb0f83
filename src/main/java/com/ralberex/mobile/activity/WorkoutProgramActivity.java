/*
 * Hosts the workout program finder and program-details screens, choosing the fragment from an
 * integer state carried in the launching intent. createIntent packs that state, optional program
 * objects and an optional finder sub-state, and onCreate reads them back to install a fragment.
 * onServiceConnected later hands DAOs from the bound apiService to whichever fragments exist, then
 * runs queued ConnectionListener callbacks. Picking a program day goes through
 * showWorkoutDayPopup, which gathers that day's templates from the templates cache and from DAO
 * responses delivered to templateListener. It then shows either a multi-template popup or a
 * single-template details fragment.
 */
package com.ralberex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralberex.events.ArticlesEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.preworkout.PreWorkoutActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.ExerciseDao;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListener;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.ProgramTemplate;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.fragment.program.FindProgramNewApiFragment;
import com.ralberex.mobile.fragment.program.NotePopupFragment;
import com.ralberex.mobile.fragment.program.ProgramDetailsFragment;
import com.ralberex.mobile.fragment.program.WorkoutDayPopupFragment;
import com.ralberex.mobile.fragment.program.findprogram.FindProgramFragment;
import com.ralberex.mobile.fragment.workout.WorkoutFragment;
import com.ralberex.mobile.fragment.workout.WorkoutTemplateDetailsFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutProgramActivity extends UniversalNavActivity implements WorkoutFragment.WorkoutFragmentListener, ActivityInteractionConstants{

    public static final String WORKOUT_PROGRAM_EXTRA = "workoutProgram";
    public static final String PROGRAM_DETAILED_EXTRA = "programDetailed";
    /**
     * Fixed at false and passed as setDao's second argument in the normal state, whereas
     * onCreate's showExisting branch passes true.
     */
    private final boolean completingSignup = false;

    private NotePopupFragment noteFragment;
    private WorkoutDayPopupFragment workoutDayFragment;
    private WorkoutTemplateDetailsFragment selectProgramDetails;
    private ProgramDetailsFragment mProgramDetailsFragment;
    private SearchableListFragment findProgramFragment;
    private WorkoutProgram workoutProgram;

    private WorkoutTemplateDao templateDao;
    private ProgramsDao programClient;
    private WorkoutTemplateListener templateListener;
    private ExerciseDao exerciseDAO;

    /**
     * Per-day working state: the picked day's ProgramTemplate entries, the WorkoutTemplates
     * gathered for it so far, and its template ids in day order. clearArrays resets all three
     * together.
     */
    private ProgramTemplate[] workoutDayTemplates;
    private List<WorkoutTemplate> templatesToFetch;
    private String[] orderedTemplateIDs;

    private Article[] articles;
    /**
     * Cache of loaded templates keyed by template id, shared across day selections; the shown code
     * only adds to it. Created at the end of onCreate if still null.
     */
    private LinkedHashMap<String, WorkoutTemplate> templates;

    private List<ConnectionListener> connectionListeners;
    /**
     * Starts at exitedWithoutChange, is merged by setReturnStatus, and its ordinal is sent back
     * under "results" when back is pressed over the finder or details fragment.
     */
    private WorkoutProgramActivityReturnCode returnStatus = WorkoutProgramActivityReturnCode.exitedWithoutChange;
    /**
     * Set only by setActivityState, which onCreate calls only on a start without saved state.
     */
    private WorkoutProgramActivityState mState;

    /**
     * The chosen user's id and name are written in onSaveInstanceState and read back in onCreate
     * on recreation.
     */
    private Long selectedUserId;
    private String selectedUserName;

    /**
     * The state travels as its ordinal and is mapped back by setActivityState. fragmentState is
     * optional, and onCreate reads its absence as -1. CLEAR_TOP means an instance already in the
     * back stack is brought forward and the activities above it are cleared.
     */
    public static Intent createIntent(Context context, WorkoutProgram workoutProgram,
                                      ProgramDetailed programDetailed,
                                      WorkoutProgramActivityState activityState, FindProgramFragment
        .FindProgramFragmentState fragmentState) {
        Intent intent = new Intent(context, WorkoutProgramActivity.class);
        // Example: showOnlyDetails is stored as 2, which setActivityState maps back to
        // showOnlyDetails.
        intent.putExtra("activityState", activityState.ordinal());
        if (workoutProgram != null) {
            intent.putExtra("workoutProgram", workoutProgram);
        }
        if (programDetailed != null) {
            intent.putExtra("programDetailed", programDetailed);
        }
        if (fragmentState != null) {
            intent.putExtra("fragmentState", fragmentState.ordinal());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public WorkoutProgram getWorkoutProgram() {
        return workoutProgram;
    }

    public void setWorkoutProgram(WorkoutProgram workoutProgram) {
        this.workoutProgram = workoutProgram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            super.onCreate(savedInstanceState);
            // Bundle.getLong returns 0 when no id was saved, so a missing id comes back as 0
            // rather than null.
            selectedUserId = savedInstanceState.getLong("selectedUserId");
            selectedUserName = savedInstanceState.getString("selectedUserName");
        } else {
            // -1 marks a missing extra; an active user id of 0 counts as no user. Example: no
            // extra and active id 42 gives selectedUserId 42, while no extra and active id 0
            // leaves it null.
            long userId = getIntent().getLongExtra("userId", -1);
            if (userId == -1 && BBcomApplication.getActiveUserId() != 0L) {
                userId = BBcomApplication.getActiveUserId();
            }
            if (userId != -1) {
                selectedUserId = userId;
            }
            selectedUserName = getIntent().getStringExtra("userName");

            // A missing extra falls back to normal's ordinal, 0.
            setActivityState(getIntent().getIntExtra("activityState", WorkoutProgramActivityState.normal.ordinal()));

            switch (mState) {
                case normal:
                    setContentView(R.layout.signup);
                    super.onCreate(null);

                    if (findProgramFragment == null) {
                        findProgramFragment = new FindProgramFragment();
                    }
                    // The DAO may not be available yet. If apiService is not bound,
                    // onServiceConnected supplies it later, passing true because mState is not
                    // showExisting.
                    findProgramFragment.showProgress(true);
                    if (apiService != null) {
                        findProgramFragment.setDao(apiService.getDaoForClass(ProgramsDao.class), completingSignup);
                    }
                    setContentFragment(findProgramFragment);
                    break;
                case showExisting:
                    // -1 means the intent carried no finder sub-state.
                    int fragmentState = getIntent().getIntExtra("fragmentState", -1);
                    setContentView(R.layout.signup);
                    super.onCreate(null);

                    //use the old finder when a fragment state is given, else the new API one
                    if (fragmentState != -1) {
                        if (findProgramFragment == null) {
                            findProgramFragment = new FindProgramFragment();
                        }

                        ((FindProgramFragment) findProgramFragment).setFindProgramFragmentState(fragmentState);

                    } else {
                        if (findProgramFragment == null) {
                            findProgramFragment = new FindProgramNewApiFragment();
                        }
                    }

                    if (apiService != null) {
                        findProgramFragment.setDao(apiService.getDaoForClass(ProgramsDao.class), true);
                    } else {
                        // onServiceConnected sets the finder's apiService and DAO itself before
                        // running queued listeners, so this callback repeats that with the same
                        // true flag.
                        registerConnectionListener(new ConnectionListener() {
                            @Override
                            public void doThisWhenConnected() {
                                findProgramFragment.setApiService(apiService);
                                findProgramFragment.setDao(apiService.getDaoForClass(ProgramsDao.class), true);
                            }
                        });
                    }
                    setContentFragment(findProgramFragment);
                    break;
                case showOnlyDetails:
                    setContentView(R.layout.signup);
                    super.onCreate(null);

                    if (mProgramDetailsFragment == null) {
                        mProgramDetailsFragment = new ProgramDetailsFragment();
                    }

                    // This state needs the workout program extra; programDetailed may be absent.
                    // Without the program, only a toast is shown and no content fragment is
                    // installed.
                    WorkoutProgram workoutProgram = (WorkoutProgram) getIntent().getSerializableExtra
                        (WORKOUT_PROGRAM_EXTRA);
                    if (workoutProgram != null) {
                        ProgramDetailed programDetailed = (ProgramDetailed) getIntent().getSerializableExtra
                                (PROGRAM_DETAILED_EXTRA);
                        mProgramDetailsFragment.setWorkoutProgram(workoutProgram, programDetailed);
                        // On a fresh start programClient is normally still null here;
                        // onServiceConnected sets the DAO for this state once bound.
                        if (programClient != null) {
                            mProgramDetailsFragment.setProgramsDAO(programClient);
                        }

                        mProgramDetailsFragment.setProgramType
                            (ProgramDetailsFragment.ProgramDetailsFragmentEnteringInState.existingCalendarProgram);
                        setContentFragment(mProgramDetailsFragment);

                    } else {
                        BBcomToast.toastItBadNewsBrah(this, R.string.loading_program_failed, Toast.LENGTH_LONG);
                    }
                    break;
            }
        }

        // Runs on both the fresh and the restored path, so the cache exists before any template
        // response arrives.
        if(templates == null) {
            templates = new LinkedHashMap<>();
        }
    }

    /**
     * Delivered on the main thread. A list item that is not an Article throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticlesEvent(ArticlesEvent event) {
        // Replaces the whole array on each event. Unlike setArticles, an empty list yields an
        // empty array rather than keeping the old one.
        articles = new Article[event.getArticles().size()];
        for(int i = 0; i < event.getArticles().size(); i++) {
            articles[i] = event.getArticles().get(i);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, including returns to this activity from others.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_FINDER);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved, which is why restoration can see a missing key.
        if (selectedUserId != null) {
            outState.putLong("selectedUserId", selectedUserId);
        }
        if (selectedUserName != null) {
            outState.putString("selectedUserName", selectedUserName);
        }
    }

    /**
     * The result Integer is stored under "results". The only caller shown passes returnStatus's
     * ordinal.
     */
    private void finishWithResult(int resultCode, Integer result) {
        Intent data = new Intent();
        data.putExtra("results", result);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // DAOs are fetched in the order below before any fragment or listener is handed work, so
        // the callbacks further down can rely on them.
        templateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
        exerciseDAO = apiService.getDaoForClass(ExerciseDao.class);

        programClient = apiService.getDaoForClass(ProgramsDao.class);

        // Created once and reused on later reconnects, so every response keeps feeding the same
        // templates map.
        if(templateListener == null) {
            templateListener = new WorkoutTemplateListener() {

                @Override
                public void failure(BBComAPIRequest request) {
                    BBcomToast.toastItBadNewsBrah(WorkoutProgramActivity.this, R.string.toast_templateLoadFailed, 0);
                }

                @Override
                public void handleResponseEntity(WorkoutTemplate entity) {
                    // Only the first arrival of an id is cached and added to the day's list; a
                    // repeat arrival is skipped. Either way, the template is then routed below.
                    if(!templates.containsKey(entity.getId())) {
                        templates.put(entity.getId(), entity);
                        if (templatesToFetch != null) {
                            templatesToFetch.add(entity);
                        }
                    }

                    // If the single-template details fragment is waiting for this id, it receives
                    // the template directly. Otherwise the popup is asked to refresh, which only
                    // happens once every template of the day has arrived.
                    if (selectProgramDetails != null && selectProgramDetails.getTemplateId() != null && selectProgramDetails.getTemplateId().equals(entity.getId())) {
                        selectProgramDetails.setWorkoutTemplate(entity);
                    } else {
                        sendDataToFragment();
                    }
                }
            };
        }

        if (mState == WorkoutProgramActivityState.showOnlyDetails && mProgramDetailsFragment != null) {
            mProgramDetailsFragment.setProgramsDAO(programClient);
        }

        if (findProgramFragment != null) {
            findProgramFragment.setApiService(apiService);
            // Passes false for showExisting and true for the other states.
            findProgramFragment.setDao(apiService.getDaoForClass(ProgramsDao.class), mState !=
                WorkoutProgramActivityState.showExisting);
        }

       // Listeners run in registration order and the list is not cleared, so they run again on any
       // later connection.
       if (connectionListeners != null) {
            for (ConnectionListener listener : connectionListeners) {
                listener.doThisWhenConnected();
            }
        }
    }

    public void transitionToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TASK with NEW_TASK empties the current task, so the dashboard becomes the only
        // activity, including this one's removal.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void transitionToWorkoutHistory() {
    }

    @Override
    public void transitionToWorkoutTemplateDetailsWithTemplate(WorkoutTemplate template, Long selectedUserId,
                                                               boolean saveTemplateListTitleText) {
    }

    @Override
    public void transitionToWorkoutLogWithLog(WorkoutLog log) {
    }

    @Override
    public void transitionToBayg() {
    }

    @Override
    public void transitionToSavedTemplates() {
    }

    /**
     * Resets the per-day state so a newly picked day does not mix with the previous day's
     * templates.
     */
    private void clearArrays() {
        workoutDayTemplates = null;
        templatesToFetch = null;
        orderedTemplateIDs = null;
    }

    public void showNote(Integer weekNumber, String note) {
        if (noteFragment == null) {
            noteFragment = new NotePopupFragment();
        }

        noteFragment.setData(weekNumber, note);
        if (noteFragment != null) {
            setCenterOverlayFragment(noteFragment);
        }
    }

    /**
     * For each template id of the day, getTemplateForID adds a cached template at once and issues
     * a DAO request. Responses for ids not yet cached are appended through templateListener. The
     * number of ids then chooses the screen shown: a popup for several, a details fragment for
     * one, and nothing for none.
     */
    public void showWorkoutDayPopup(Integer weekNumber, ProgramTemplate[] templateIDs, Long userWorkoutProgramId) {
        clearArrays();
        workoutDayTemplates = templateIDs;

        if (templateIDs.length > 0) {
            // Both structures are sized to the day's entry count. areAllTemplatesLoaded compares
            // against that same count.
            templatesToFetch = new ArrayList<>(workoutDayTemplates.length);
            orderedTemplateIDs = new String[workoutDayTemplates.length];

            for (int i = 0; i < workoutDayTemplates.length; i++) {
                orderedTemplateIDs[i] = workoutDayTemplates[i].getTemplateid();
                getTemplateForID(orderedTemplateIDs[i]);
            }
        }

        // Only templates already gathered at this point get the user program id. Templates
        // arriving later through the listener are not stamped here.
        if (templatesToFetch != null) {
            for(WorkoutTemplate template : templatesToFetch) {
                if(template.getUserWorkoutProgramId() == null && userWorkoutProgramId != null) {
                    template.setUserWorkoutProgramId(userWorkoutProgramId);
                }
            }
        }

        if(templateIDs.length > 1) {
            if (workoutDayFragment == null) {
                workoutDayFragment = new WorkoutDayPopupFragment();
            }

            // The popup starts with whatever is gathered so far; sendDataToFragment supplies the
            // full ordered list once every template has arrived.
            workoutDayFragment.setData(weekNumber, templatesToFetch, BBcomApplication.getActiveUser(), false);

            replaceContentFragment(workoutDayFragment);

        } else if(templateIDs.length == 1) {
            if(selectProgramDetails == null) {
                selectProgramDetails = new WorkoutTemplateDetailsFragment();
                selectProgramDetails.setTemplateDao(templateDao);
            }

            // With the template already cached it is shown straight away. Otherwise the fragment
            // holds the id, and templateListener delivers the template when it matches.
            if(templatesToFetch != null && templatesToFetch.size() > 0) {
                selectProgramDetails.setWorkoutTemplate(templatesToFetch.get(0));
            } else {
                selectProgramDetails.setTemplateId(templateIDs[0].getTemplateid());
            }

            replaceContentFragment(selectProgramDetails);
        }
    }

    /**
     * Counts gathered templates against the day's entries. Example: two of three loaded gives
     * false.
     */
    private Boolean areAllTemplatesLoaded() {
        return templatesToFetch.size() == workoutDayTemplates.length;
    }

    /**
     * Rebuilds the list from the cache in day order, so the popup order does not depend on
     * response order. Example: arrivals C, A, B with ids A, B, C yield A, B, C.
     */
    private void putWorkoutsInOrder() {
        templatesToFetch.clear();
        if(orderedTemplateIDs != null && orderedTemplateIDs.length > 0) {
            for(String id : orderedTemplateIDs) {
                templatesToFetch.add(templates.get(id));
            }
        }
    }

    // Used to fetch template details to fill out the day popup. Sensitive to previous loads.
    public void getTemplateForID(String templateID) {
        // Expects templates and templatesToFetch to exist already; showWorkoutDayPopup creates
        // templatesToFetch before calling this.
        if(templates.containsKey(templateID)) {
            templatesToFetch.add(templates.get(templateID));
        }

        if(templatesToFetch != null && !templatesToFetch.contains(templateID)) {
            templateDao.getTemplate(templateID, templateListener);
        }
    }

    private void sendDataToFragment() {
        // Does nothing until a popup exists, a day is in progress, and every one of its templates
        // has been gathered.
        if(workoutDayFragment == null || templatesToFetch == null || !areAllTemplatesLoaded()) {
            return;
        }

        putWorkoutsInOrder();
        workoutDayFragment.setTemplates(templatesToFetch);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back over the finder or the details fragment ends this activity with the accumulated
        // return status. Any other key goes to the base class. The method returns true for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            ((findProgramFragment != null && findProgramFragment.isVisible()) || (mProgramDetailsFragment != null &&
                mProgramDetailsFragment.isVisible()))) {

            finishWithResult(RESULT_OK, returnStatus.ordinal());
        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Fetched lazily, so this also works if called before onServiceConnected has run but after
     * apiService exists; it returns null while unbound.
     */
    public ProgramsDao getProgramClient() {
        if (programClient == null && apiService != null) {
            programClient = apiService.getDaoForClass(ProgramsDao.class);
        }
        return programClient;
    }

    public WorkoutTemplateDao getTemplateClient() {
        if (templateDao == null && apiService != null) {
            templateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
        }
        return templateDao;
    }

    /**
     * Maps ordinals 1 and 2 to showExisting and showOnlyDetails. Any other value, including
     * unknown ones, becomes normal, matching the enum's order 0, 1, 2.
     */
    private void setActivityState(Integer activityState) {
        switch (activityState) {
            case 1:
                mState = WorkoutProgramActivityState.showExisting;
                break;
            case 2:
                mState = WorkoutProgramActivityState.showOnlyDetails;
                break;
            default:
                mState = WorkoutProgramActivityState.normal;
                break;
        }
    }

    public WorkoutProgramActivityReturnCode getReturnStatus() {
        return returnStatus;
    }

    /**
     * Saved then calendar, or calendar then saved, merges into modifiedBothProgramTypes. Any other
     * new value simply replaces the old one; for example, both followed by saved leaves saved.
     */
    public void setReturnStatus(WorkoutProgramActivityReturnCode returnStatus) {
        if(this.returnStatus == WorkoutProgramActivityReturnCode.modifiedCalendarPrograms && returnStatus == WorkoutProgramActivityReturnCode.modifiedSavedPrograms) {
            this.returnStatus = WorkoutProgramActivityReturnCode.modifiedBothProgramTypes;
        } else if(this.returnStatus == WorkoutProgramActivityReturnCode.modifiedSavedPrograms && returnStatus == WorkoutProgramActivityReturnCode.modifiedCalendarPrograms) {
            this.returnStatus = WorkoutProgramActivityReturnCode.modifiedBothProgramTypes;
        } else {
            this.returnStatus = returnStatus;
        }
    }

    /**
     * Only a successful PreWorkoutActivity result is handled here; a cancelled one does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PreWorkoutActivity.REQUEST_CODE_TRACK_STARTED) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("com.ralberex.activeLog") instanceof WorkoutLog) {

                    // Reuses the returned intent, retargeted to TrackWorkoutActivity, so all of
                    // its extras, including the active log, carry over. Then this activity
                    // finishes.
                    data.setClass(this, TrackWorkoutActivity.class);
                    startActivity(data);
                    finish();
                } else {
                    BBcomToast.toastItBadNewsBrah(this, R.string.error_launching_log, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void launchPreWorkout(WorkoutLog workoutLog) {
        // Started for result so onActivityResult can move on to tracking once the workout has
        // begun.
        Intent intent = new Intent(this, PreWorkoutActivity.class);
        intent.putExtra("workoutLog", workoutLog);
        startActivityForResult(intent, PreWorkoutActivity.REQUEST_CODE_TRACK_STARTED);
    }

    @Override
    public void launchViewWorkoutSegment(WorkoutLog log, int segmentIndex) {
    }

    @Override
    public Exercise getExerciseByID(long id) {
        // exerciseDAO is assigned only in onServiceConnected, so this lookup depends on the
        // service being bound.
        return exerciseDAO.getByIdFromDb(id);
    }

    @Override
    public void saveTemplate(WorkoutTemplate workoutTemplate) {
    }

    @Override
    public void launchEditWorkout(WorkoutLog workoutLog) {
    }

    /**
     * The list is created on first use. onServiceConnected runs the listeners in the order they
     * were added.
     */
    public void registerConnectionListener(ConnectionListener listener) {
        if (connectionListeners == null) {
            connectionListeners = new ArrayList<>();
        }
        connectionListeners.add(listener);
    }

    /**
     * Keeps the fields pointing at the fragment instances passed in, so later calls such as
     * showNote and sendDataToFragment reach them.
     */
    @Override
    public void refreshFragmentReference(Fragment fragment) {
        if(fragment instanceof NotePopupFragment) {
            noteFragment = (NotePopupFragment) fragment;
        } else if(fragment instanceof WorkoutDayPopupFragment) {
            workoutDayFragment = (WorkoutDayPopupFragment) fragment;
        } else if(fragment instanceof WorkoutTemplateDetailsFragment) {
            selectProgramDetails = (WorkoutTemplateDetailsFragment) fragment;
        } else if (fragment instanceof FindProgramFragment) {
            findProgramFragment = (SearchableListFragment) fragment;
        } else if (fragment instanceof ProgramDetailsFragment) {
            mProgramDetailsFragment = (ProgramDetailsFragment) fragment;
        }
    }

    @Override
    public void handleRightNavProgramsClick() {
        // With an applied program, the base class handles the click; otherwise the right
        // navigation is only dismissed.
        if(isProgramApplied()) {
            super.handleRightNavProgramsClick();
        } else {
            getNavRight().dismiss();
        }
    }

    @Override
    public String getActivityName() {
        // A fixed screen name returned to the base class.
        return "Page_Work_Program";
    }

    public Article[] getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        // A null or empty list leaves the previous articles untouched.
        if(articles == null || articles.isEmpty()) {
            return;
        }

        this.articles = new Article[articles.size()];
        for(int i = 0; i < this.articles.length; i++) {
            this.articles[i] = articles.get(i);
        }
    }

    /**
     * Ordinals are what travel in the "results" extra, so reordering these constants changes the
     * integers callers receive.
     */
    public enum WorkoutProgramActivityReturnCode {
        exitedWithoutChange,
        modifiedSavedPrograms,
        modifiedCalendarPrograms,
        modifiedBothProgramTypes,
        beginWorkoutWithLog,
    }

    /**
     * A callback deferred until onServiceConnected, used when apiService is not yet bound.
     */
    public interface ConnectionListener {
        public void doThisWhenConnected();
    }

    /**
     * Order matters: createIntent sends the ordinal and setActivityState maps 0, 1, 2 back to
     * these constants.
     */
    public enum WorkoutProgramActivityState {
        normal,
        showExisting,
        showOnlyDetails
    }
}
