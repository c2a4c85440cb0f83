/*
 * Shows one onboarding survey page: its question and a single-choice list of answers, then saves
 * the chosen answer and moves on. Surveys come either from the fragment arguments or from a
 * SurveyLoader. The loader is started from onCreateView, or from onServiceIsReady once the host's
 * service exists. Pressing continue starts a chain: a ProfileLoader fetches the active user, then
 * uploadSurveyResultsAndContinue builds a SurveyResult and runs SurveySaveResultLoader. On success
 * it logs an onboarding event and posts a message to OnboardingSurveyHandler, which calls
 * continueSurvey or stopSurvey on the host. The host activity must implement
 * OnboardingSurveyFragmentListener, ServiceProvider and BlockingWaitHost, and the upload step also
 * casts it to SignUpOnboardingActivity.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bignerdranch.android.multiselector.SingleSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.ralberex.api.type.Gender;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.onboarding.survey.SurveyAnswerListCell;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.SurveyResult;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.onboarding.survey.Survey;
import com.ralberex.mobile.data.entity.onboarding.survey.SurveyAnswer;
import com.ralberex.mobile.data.entity.onboarding.survey.SurveyData;
import com.ralberex.mobile.data.entity.onboarding.survey.SurveysList;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.loader.survey.SurveyLoader;
import com.ralberex.mobile.loader.survey.SurveySaveResultLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.mobile.ui.decoration.LinearItemDecoration;
import com.ralberex.utils.LoginUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnboardingSurveyFragment extends Fragment implements View.OnClickListener, ServiceConnectionListener {

    /**
     * Default index into surveysList.getSurveys(); each page of the flow is one fragment showing
     * the entry at its own index.
     */
    public static final int INITIAL_SURVEY_PAGE = 0;

    /**
     * Message codes sent to OnboardingSurveyHandler; they decide whether the host is asked to show
     * the next page or to end the survey.
     */
    private static final int MESSAGE_SHOW_NEXT_SURVEY = 1;
    private static final int MESSAGE_STOP_SURVEY = 2;
    /**
     * Also used as the saved-state bundle key under which the selector's selection state is stored
     * and restored.
     */
    private static final String TAG = OnboardingSurveyFragment.class.getSimpleName();
    /**
     * Keys shared by the fragment arguments, the saved instance state and the save loader's args
     * bundle.
     */
    private static final String PARAM_SURVEY_LIST = "surveyList";
    private static final String PARAM_SURVEY_PAGE = "surveyPage";
    private static final String PARAM_SURVEY_RESULT = "surveyResult";
    private static final String PARAM_MACHINE_ID = "machineId";


    /**
     * Bound in onCreateView; the loader callbacks write to these views, so they assume the view
     * has been created.
     */
    BBcomTextView noResultsFoundText;
    BBcomTextView surveyQuestionText;
    SurveyAnswersAdapter adapter;

    //region member variables
    private OnboardingSurveyFragmentListener fragmentListener;

    /**
     * Distinct IDs let one LoaderManager keep the profile, save and survey loaders apart;
     * getLoader with each ID decides between init and restart.
     */
    protected final int PROFILE_LOADER_ID = 124;
    protected final int SURVEY_SAVE_LOADER_ID = 125;
    private final int SURVEY_LOADER_ID = 123;
    /**
     * Callbacks are created lazily on first use and then reused for every later init or restart of
     * the same loader.
     */
    private LoaderManager.LoaderCallbacks<SurveysList> surveyLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<Boolean> surveySaveLoaderCallbacks;

    /**
     * Full list of survey pages; it is handed to the next page through continueSurvey so later
     * pages render without fetching again.
     */
    SurveysList surveysList;
    int surveyPage = INITIAL_SURVEY_PAGE;
    /**
     * Selection model shared by the fragment and every AnswerCellHolder; its selected positions
     * are adapter positions, mapped to answer ids on upload.
     */
    private SingleSelector multiSelector = new SingleSelector();
    /**
     * Kept as a field because the save loader's onLoadFinished reads it again to report the chosen
     * ids in the analytics event.
     */
    long[] answers;
    /**
     * Created in onResume and null before that, so every send is guarded by a null check.
     */
    OnboardingSurveyHandler handler;
    //endregion

    public static OnboardingSurveyFragment newInstance(int surveyPage) {
        // Passes no list, so the new page fetches surveys itself in onCreateView.
        return newInstance(surveyPage, null);
    }

    /**
     * The list is stored only when non-null; without it onCreate leaves surveysList null, and
     * onCreateView then calls getData.
     */
    public static OnboardingSurveyFragment newInstance(int surveyPage, SurveysList surveysList) {
        OnboardingSurveyFragment fragment = new OnboardingSurveyFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_SURVEY_PAGE, surveyPage);
        if (surveysList != null) {
            args.putSerializable(PARAM_SURVEY_LIST, surveysList);
        }
        fragment.setArguments(args);
        return fragment;
    }

    // region life cycle
    public OnboardingSurveyFragment() {
    }

    /**
     * Checks all three host interfaces at attach time with a ClassCastException, so the later
     * unchecked casts of getActivity() to them cannot fail on these types.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnboardingSurveyFragmentListener) {
            this.fragmentListener = (OnboardingSurveyFragmentListener) activity;
        } else {
            throw new ClassCastException("The activity this fragment is attached to must implement OnboardingSurveyFragmentListener");
        }

        if (!(activity instanceof ServiceProvider)) {
            throw new ClassCastException("The activity this fragment is attached to must implement ServiceProvider");
        }

        if (!(activity instanceof BlockingWaitHost)) {
            throw new ClassCastException("The activity this fragment is attached to must implement BlockingWaitHost");
        }
    }

    /**
     * Restores the answer selection from TAG. Arguments take precedence: saved state is read for
     * page and list only when the fragment has no arguments at all.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (multiSelector != null) {
            multiSelector.setSelectable(true);
            if (savedInstanceState != null) {
                Bundle savedSelectionState = savedInstanceState.getBundle(TAG);
                if (savedSelectionState != null) {
                    multiSelector.restoreSelectionStates(savedInstanceState.getBundle(TAG));
                }
            }
        }
        if (getArguments() != null) {
            if (getArguments().containsKey(PARAM_SURVEY_PAGE)) {
                surveyPage = getArguments().getInt(PARAM_SURVEY_PAGE);
            }
            if (getArguments().containsKey(PARAM_SURVEY_LIST)) {
                surveysList = (SurveysList) getArguments().getSerializable(PARAM_SURVEY_LIST);
            }
        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_SURVEY_PAGE)) {
                surveyPage = savedInstanceState.getInt(PARAM_SURVEY_PAGE);
            }
            if (savedInstanceState.containsKey(PARAM_SURVEY_LIST)) {
                surveysList = (SurveysList) savedInstanceState.getSerializable(PARAM_SURVEY_LIST);
            }
        }
    }


    /**
     * Registers with the default EventBus for the started period; any exception is printed and
     * start continues.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Stores selection, list (only when loaded) and page under the same keys that onCreate reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle(TAG, multiSelector.saveSelectionStates());
        if (surveysList != null) {
            outState.putSerializable(PARAM_SURVEY_LIST, surveysList);
        }
        outState.putInt(PARAM_SURVEY_PAGE, surveyPage);
        super.onSaveInstanceState(outState);
    }

    /**
     * A new handler per resume, holding the fragment only weakly so queued messages do not keep it
     * alive.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler = new OnboardingSurveyHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_onboarding_survey, container, false);
        noResultsFoundText = v.findViewById(R.id.no_results_message);
        surveyQuestionText = v.findViewById(R.id.survey_question_text);

        View continueButton = v.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);

        // Answers are laid out vertically with a fixed spacing decoration between rows.
        RecyclerView rv = v.findViewById(R.id.survey_answers_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.scalable_10_pixels)));
        adapter = new SurveyAnswersAdapter();
        rv.setAdapter(adapter);

        // With no list, surveys are fetched. Otherwise the page renders straight from the list,
        // showing only the first Survey entry of the current page. Each level of the null chain
        // must pass, or the question and answers stay empty.
        if (surveysList == null) {
            getData();
        } else if (surveysList.getSurveys().get(surveyPage) != null
                && surveysList.getSurveys().get(surveyPage).getSurvey() != null
                && surveysList.getSurveys().get(surveyPage).getSurvey().get(0) != null
                && surveysList.getSurveys().get(surveyPage).getSurvey().get(0).getAnswers() != null) {
            surveyQuestionText.setText(surveysList.getSurveys().get(surveyPage).getSurvey().get(0).getQuestion());
            adapter.setSurveyAnswers(surveysList.getSurveys().get(surveyPage).getSurvey().get(0).getAnswers());
            adapter.notifyDataSetChanged();
        }

        return v;
    }

    /**
     * Does nothing while the host has no service; onServiceIsReady calls it again later. The wait
     * shown here is hidden in onLoadFinished.
     */
    private void getData() {
        if (((ServiceProvider) getActivity()).getService() != null) {
            ((BlockingWaitHost) getActivity()).showWait();
            if (surveyLoaderCallbacks == null) {
                surveyLoaderCallbacks = new LoaderManager.LoaderCallbacks<SurveysList>() {
                    @Override
                    public Loader<SurveysList> onCreateLoader(int id, Bundle args) {
                        return new SurveyLoader(getActivity(), ((ServiceProvider) getActivity()).getService());
                    }

                    @Override
                    public void onLoadFinished(Loader<SurveysList> loader, SurveysList data) {
                        ((BlockingWaitHost) getActivity()).hideWait();
                        // A null or empty result shows the no-results text and leaves the adapter
                        // with zero rows, so continue then ends the survey instead of asking for
                        // an answer.
                        if (data != null && data.getSurveys() != null && data.getSurveys().size() > 0) {
                            noResultsFoundText.setVisibility(View.GONE);
                            if (data.getSurveys().get(surveyPage) != null
                                    && data.getSurveys().get(surveyPage).getSurvey() != null
                                    && data.getSurveys().get(surveyPage).getSurvey().get(0) != null
                                    && data.getSurveys().get(surveyPage).getSurvey().get(0).getAnswers() != null) {
                                // The list is kept only when the current page can be rendered, so
                                // surveysList stays null if that page's first entry or its answers
                                // are missing.
                                surveysList = data;
                                surveyQuestionText.setText(data.getSurveys().get(surveyPage).getSurvey().get(0).getQuestion());
                                adapter.setSurveyAnswers(data.getSurveys().get(surveyPage).getSurvey().get(0).getAnswers());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            noResultsFoundText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<SurveysList> loader) {
                    }
                };
            }
            // initLoader reuses an existing loader and its result; restartLoader forces a fresh
            // fetch when a loader with this ID already exists, for example on a second getData
            // call.
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<SurveysList> loader = loaderManager.getLoader(SURVEY_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(SURVEY_LOADER_ID, null, surveyLoaderCallbacks);
            } else {
                loaderManager.restartLoader(SURVEY_LOADER_ID, null, surveyLoaderCallbacks);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the continue button routes here; it starts the profile-then-save chain.
        if (v.getId() == R.id.continue_button) {
            loadProfileAndSaveSurveyForUser();
        }
    }

    /**
     * Called with the freshly loaded profile. It turns selected positions into answer ids. For
     * example, a selection of adapter position 2 gives answers[0] = id of the third answer on the
     * first entry of this page.
     */
    private void uploadSurveyResultsAndContinue(final User user) {
        int size = multiSelector.getSelectedPositions().size();
        if (surveysList != null && ((ServiceProvider) getActivity()).getService() != null) {
            answers = new long[size];
            for (int i = 0; i < size; i++) {
                answers[i] = surveysList.getSurveys().get(surveyPage).getSurvey().get(0).getAnswers().get(multiSelector.getSelectedPositions().get(i)).getId();
            }
            final SurveyResult result = new SurveyResult();
            result.setChallenge(answers);
            result.setEmail(user.getEmailAddress());
            try {
                // The profile's gender string is matched against Gender constant names; a name
                // that matches none throws IllegalArgumentException and falls back to Gender.both.
                result.setGender(Gender.valueOf(user.getGender()).getId());
            } catch (IllegalArgumentException e) {
                result.setGender(Gender.both.getId());
            }
            // Here the host must be a SignUpOnboardingActivity, a stricter requirement than the
            // interfaces checked in onAttach.
            result.setDisposition(((SignUpOnboardingActivity) getActivity()).isNewsletterOn());
            result.setReferrer("bs-android");
            result.setReferrerId("Page_Onboarding_Survey");
            result.setSurveyId(surveysList.getSurveys().get(surveyPage).getSurveyId());
            // The result is passed through the args bundle rather than captured, so a restart with
            // a new bundle always uploads the latest answers even though these callbacks are
            // reused.
            if (surveySaveLoaderCallbacks == null) {
                surveySaveLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                    @Override
                    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                        SurveySaveResultLoader loader = new SurveySaveResultLoader(getActivity(), ((ServiceProvider) getActivity()).getService());
                        loader.setSurveyResult((SurveyResult) args.getSerializable(PARAM_SURVEY_RESULT));
                        final Map<String, String> map = new HashMap<>();
                        // The token header is added only when the service has one; the tracking
                        // identifier header is always added.
                        if (((ServiceProvider) getActivity()).getService().hasToken()) {
                            map.put("v1guid", ((ServiceProvider) getActivity()).getService().getToken());
                        }
                        map.put("m", Analytics.getTrackingIdentifier());
                        loader.setHeadersMap(map);
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
                        ((BlockingWaitHost) getActivity()).hideWait();
                        // On a successful save, it reports the chosen ids plus onboarding flags,
                        // then chooses the next step. With 3 surveys, page 1 gives 3 > 2, so the
                        // next page is shown; page 2 gives 3 > 3, which is false, so the survey
                        // stops.
                        if (data) {
                            final Map<String, String> map = new HashMap<>(5);
                            map.put(ReportingHelper.Parameters.FITNESS_CHALLENGE_RESPONSE.toString(), Arrays.toString(answers));

                            // The flags are added only for a SignUpOnboardingActivity host. Any
                            // exception is printed so the event is still logged with at least the
                            // answers.
                            try {
                                if (getActivity() instanceof SignUpOnboardingActivity) {
                                    map.put(ReportingHelper.Parameters.ADD_FB_FOLLOW.toString(), Boolean.toString(((SignUpOnboardingActivity) getActivity()).isAddFbFollowComplete()));
                                    map.put(ReportingHelper.Parameters.ADD_FB_FRIEND.toString(), Boolean.toString(((SignUpOnboardingActivity) getActivity()).isAddFbFriendComplete()));
                                    map.put(ReportingHelper.Parameters.ADD_RECOMMENDED_USER.toString(), Boolean.toString(((SignUpOnboardingActivity) getActivity()).isAddRecommendedUserComplete()));
                                    map.put(ReportingHelper.Parameters.FOLLOW_RECOMMENDED_USER.toString(), Boolean.toString(((SignUpOnboardingActivity) getActivity()).isFollowRecommendedUserComplete()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ONBOARD, ReportingHelper.getBundleFomParamsMap(map));
                            if (surveysList.getSurveys().size() > (surveyPage + 1)) {
                                // Navigation goes through the handler, which runs it in a later
                                // message and first checks that the fragment still exists and is
                                // neither removing nor detached.
                                if (handler != null) {
                                    handler.sendEmptyMessage(MESSAGE_SHOW_NEXT_SURVEY);
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendEmptyMessage(MESSAGE_STOP_SURVEY);
                                }
                            }

                        } else {
                            // On failure the page stays as it is, so the user can press continue
                            // again to retry.
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_error_saving_survey, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Boolean> loader) {

                    }
                };
            }
            // Start or restart the save loader with the survey result
            Bundle bundle = new Bundle();
            // Handing over the result bundle makes onCreateLoader read it from args.
            bundle.putSerializable(PARAM_SURVEY_RESULT, result);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<Boolean> loader = loaderManager.getLoader(SURVEY_SAVE_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(SURVEY_SAVE_LOADER_ID, bundle, surveySaveLoaderCallbacks);
            } else {
                loaderManager.restartLoader(SURVEY_SAVE_LOADER_ID, bundle, surveySaveLoaderCallbacks);
            }


        } else {
            ((BlockingWaitHost) getActivity()).hideWait();
        }
    }

    /**
     * Marks the survey as seen for the active user before notifying the host, so the flag is
     * stored even when no listener is set.
     */
    private void stopSurvey() {
        LoginUtils.setUserSeenOnboardingSurvey(BBcomApplication.getActiveUserId(), getActivity());
        if (fragmentListener != null) {
            fragmentListener.stopSurvey();
        }
    }

    /**
     * Gives the host the next index and the loaded list so the next fragment can be built with
     * newInstance(page, list) and skip the fetch.
     */
    private void continueSurvey() {
        if (fragmentListener != null) {
            fragmentListener.continueSurvey((surveyPage + 1), surveysList);
        }
    }

    /**
     * Three outcomes: with answers shown but none selected, it asks for a selection; with no
     * answers at all, it ends the survey; otherwise it loads the profile and then uploads.
     */
    private void loadProfileAndSaveSurveyForUser() {
        if (multiSelector.getSelectedPositions().size() == 0 && adapter.getItemCount() != 0) {
            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_select_answer, Toast.LENGTH_SHORT);
        } else if (adapter.getItemCount() == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_STOP_SURVEY);
            }
        } else {
            // Without a service nothing happens and no wait is shown, so the user can press
            // continue again later.
            if (((ServiceProvider) getActivity()).getService() != null) {
                ((BlockingWaitHost) getActivity()).showWait();
                if (profileLoaderCallbacks == null) {
                    profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
                        @Override
                        public Loader<User> onCreateLoader(int id, Bundle args) {
                            // Fetches a fresh copy of the active user's profile, skipping the
                            // cache and extra social data, and stores it in the local database.
                            ProfileLoader loader = new ProfileLoader(getActivity(), ((ServiceProvider) getActivity()).getService());
                            loader.setGetBodyStatsOverview(false);
                            loader.setGetIsFriendFollowerInfo(false);
                            loader.setGetIsFriendRequestPending(false);
                            loader.setIgnoreCache(true);
                            loader.setSaveUserToDb(true);
                            loader.setUserId(BBcomApplication.getActiveUserId());
                            return loader;
                        }

                        @Override
                        public void onLoadFinished(Loader<User> loader, User data) {
                            // A null profile ends the chain here; only the wait is hidden and
                            // nothing is uploaded.
                            if (data != null) {
                                uploadSurveyResultsAndContinue(data);
                            } else {
                                ((BlockingWaitHost) getActivity()).hideWait();
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<User> loader) {
                        }
                    };
                }
                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Loader<User> loader = loaderManager.getLoader(PROFILE_LOADER_ID);
                if (loader == null) {
                    loaderManager.initLoader(PROFILE_LOADER_ID, null, profileLoaderCallbacks);
                } else {
                    loaderManager.restartLoader(PROFILE_LOADER_ID, null, profileLoaderCallbacks);
                }
            }
        }
    }

    //endregion

    // ------------ Service results -------------------------

    @Override
    public void onServiceIsReady() {
        // Retries the fetch once the host's service becomes available; if the survey loader
        // already exists it is restarted.
        getData();
    }

    // region Survey Answers Implementation
    private class SurveyAnswersAdapter extends RecyclerView.Adapter<AnswerCellHolder> {
        /**
         * Holds the caller's list by reference; callers must call notifyDataSetChanged after
         * setSurveyAnswers for rows to update.
         */
        private List<SurveyAnswer> surveyAnswers;

        public void setSurveyAnswers(List<SurveyAnswer> surveyAnswers) {
            this.surveyAnswers = surveyAnswers;
        }

        @Override
        public AnswerCellHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows are built in code as SurveyAnswerListCell views instead of being inflated from
            // a layout.
            SurveyAnswerListCell answerCell = new SurveyAnswerListCell(viewGroup.getContext());
            return new AnswerCellHolder(answerCell);
        }

        @Override
        public void onBindViewHolder(AnswerCellHolder viewHolder, int position) {
            // Each row shows the long answer text; the row position matches the index used on
            // upload.
            viewHolder.listCell.setAnswerToUI(surveyAnswers.get(position).getLongAnswer());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which loadProfileAndSaveSurveyForUser treats as a
            // page with nothing to answer.
            if (surveyAnswers != null) {
                return surveyAnswers.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Registered with the shared selector, so the swapping holder reflects the current selection;
     * tapping a row changes the selection through the selector.
     */
    private class AnswerCellHolder extends SwappingHolder implements View.OnClickListener {
        public SurveyAnswerListCell listCell;

        public AnswerCellHolder(SurveyAnswerListCell itemView) {
            super(itemView, multiSelector);
            this.listCell = itemView;
            this.listCell.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            multiSelector.tapSelection(this);
        }
    }
    // endregion

    // region Handler implementation
    private static class OnboardingSurveyHandler extends Handler {
        /**
         * A weak reference, so a message still queued after the fragment is gone finds null and is
         * dropped.
         */
        private WeakReference<OnboardingSurveyFragment> fragmentWeakReference;

        public OnboardingSurveyHandler(OnboardingSurveyFragment browseSearchFragment) {
            fragmentWeakReference = new WeakReference<>(browseSearchFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both messages act only if the fragment still exists and is neither being removed nor
            // detached; exceptions from the host call are printed rather than thrown from the
            // message loop.
            if (msg.what == MESSAGE_SHOW_NEXT_SURVEY) {
                if (fragmentWeakReference.get() != null && !fragmentWeakReference.get().isRemoving() && !fragmentWeakReference.get().isDetached()) {
                    try {
                        fragmentWeakReference.get().continueSurvey();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == MESSAGE_STOP_SURVEY) {
                if (fragmentWeakReference.get() != null && !fragmentWeakReference.get().isRemoving() && !fragmentWeakReference.get().isDetached()) {
                    try {
                        fragmentWeakReference.get().stopSurvey();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //endregion

    //region Fragment Listener
    public interface OnboardingSurveyFragmentListener {
        /**
         * Called when the last page is saved or the page has no answers; the fragment has already
         * recorded that the survey was seen.
         */
        void stopSurvey();

        /**
         * Receives the index of the next page and the already loaded list to build that page with.
         */
        void continueSurvey(int surveyPage, SurveysList surveysList);
    }
    //endregion

}
