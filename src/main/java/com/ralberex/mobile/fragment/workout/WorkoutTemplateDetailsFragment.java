/*
 * Shows one workout template as a list whose header is a WorkoutTemplateOverview and whose rows
 * are the template's segments. From here the user can track the template, save it to their
 * workouts through WorkoutTemplateDao, open exercise details in a popup frame, and read articles
 * supplied by the host activity. When the enter animation ends, loadOrUpdate runs: it starts the
 * template loader if the template for templateId is not held yet, and otherwise redraws. A
 * finished load stores the template and calls updateView to bind the header and adapter. The
 * template is kept across recreation under the "workoutTemplate" bundle key and redrawn in
 * onCreateView.
 */
package com.ralberex.mobile.fragment.workout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.adapter.WorkoutSegmentsAdapter;
import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;
import com.ralberex.mobile.controls.CustomWorkoutExerciseListCell;
import com.ralberex.mobile.controls.WorkoutTemplateOverview;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.SavedTemplateListener;
import com.ralberex.mobile.data.entity.CustomExercise;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.fragment.BBcomAlertDialog;
import com.ralberex.mobile.fragment.exercise.CustomExerciseDetailsFragment;
import com.ralberex.mobile.fragment.exercise.ExerciseDetailsFragment;
import com.ralberex.mobile.loader.exercise.ExerciseDetailsLoader;
import com.ralberex.mobile.loader.workout.WorkoutTemplateLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.ArticleHandler;
import com.ralberex.utils.DimenUtils;

import java.io.Serializable;

public class WorkoutTemplateDetailsFragment extends WorkoutFragment
        implements View.OnClickListener, WorkoutSegmentsAdapter.WorkoutSegmentsAdapterListener {

    /**
     * Host activity, kept only when it is a UniversalNavActivity and null otherwise; loading the
     * template, saving it and opening standard exercise details all do nothing without it.
     */
    UniversalNavActivity una;
    boolean animating = false;
    private Button saveWorkoutButton;
    private WorkoutTemplate workoutTemplate;
    /**
     * Id of the template to show; loadOrUpdate compares it with the held template's id to decide
     * whether a fresh load is needed.
     */
    private String templateId;
    private WorkoutSegmentsAdapter adapter;
    /**
     * The android.R.id.widget_frame container that popupFragment adds exercise detail fragments
     * into; it is made visible each time one is shown.
     */
    private LinearLayout popupFrame;
    /**
     * The most recently created details fragment; the exercise loader callback fills whichever
     * instance this field holds when the load finishes.
     */
    private ExerciseDetailsFragment viewExercise;
    /**
     * The two loader ids differ so both loaders can live in this fragment's LoaderManager without
     * replacing each other.
     */
    private static final int TEMPLATE_LOADER = 10;
    private static final int EXERCISE_LOADER = 20;
    private LoaderManager.LoaderCallbacks<WorkoutTemplate> templateDetailsCallbacks;
    private LoaderManager.LoaderCallbacks<Exercise> exerciseLoadedCallbacks;
    private WorkoutTemplateDao templateDao;
    private ListView listView;
    WorkoutTemplateOverview header;
    private Article[] articles;
    private Button readNowButton;
    private ArticleHandler articleHandler;
    /**
     * Length limit for the single-article button label, ellipsis excluded; a 25-character "read +
     * title" string is cut to its first 17 characters plus "...", giving 20 characters.
     */
    private static final int READ_NOW_MAX_CHARS = 17;

    /**
     * Read in onCreateView, so calling hideSaveButton before the view exists keeps the save button
     * from being wired and hides it.
     */
    private boolean showSaveButton = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the two activity types below provide articles; under any other host, articles stays
        // null and the read button is hidden.
        if (activity instanceof UniversalNavActivity) {
            una = ((UniversalNavActivity) activity);
        }
        if (activity instanceof WorkoutProgramActivity) {
            WorkoutProgramActivity workoutProgramActivity = (WorkoutProgramActivity) activity;
            articles = workoutProgramActivity.getArticles();
        } else if (activity instanceof WorkoutLandingActivity){
            WorkoutLandingActivity workoutLandingActivity = (WorkoutLandingActivity) activity;
            articles = workoutLandingActivity.getArticles();
        }

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = null;

        // A nextAnim of 0 means no animation: null is returned, and nothing here triggers
        // loadOrUpdate.
        if (nextAnim != 0) {
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (animator != null) {
                animating = true;
                // The listener is added only to enter animations, so the template is loaded or
                // drawn once the fragment has finished sliding in, and exit animations cause no
                // reload.
                if (enter) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadOrUpdate();
                        }
                    });
                }
            }
        }

        return animator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workout_template_details, null);

        // The header is built here but attached to the list only in updateView, once a template
        // exists.
        header = new WorkoutTemplateOverview(getActivity());

        listView = (ListView) view.findViewById(android.R.id.list);

        popupFrame = (LinearLayout) view.findViewById(android.R.id.widget_frame);
        saveWorkoutButton = (Button)view.findViewById(R.id.saveToMyWorkoutsButton);
        if(showSaveButton) {
            saveWorkoutButton.setOnClickListener(this);
        }
        else
        {
            saveWorkoutButton.setVisibility(View.GONE);
            // The divider may be missing from some layout variants, hence the null check.
            View divider =  view.findViewById(R.id.button_divider);
            if(divider != null){
                divider.setVisibility(View.GONE);
            }
        }
        // During onboarding both track buttons and the save button are hidden, overriding
        // showSaveButton, and no click listeners are set.
        if(getActivity() instanceof UniversalNavActivity && ((UniversalNavActivity) getActivity()).isOnboarding()){
            header.findViewById(R.id.trackWorkoutButton).setVisibility(View.GONE);
            view.findViewById(R.id.trackNowButton).setVisibility(View.GONE);
            saveWorkoutButton.setVisibility(View.GONE);
        }
        else {
            header.findViewById(R.id.trackWorkoutButton).setOnClickListener(this);
            view.findViewById(R.id.trackNowButton).setOnClickListener(this);
        }

        // Depends on articles having been set in onAttach and on header existing, so it must run
        // after the header is created.
        setupReadArticleButton();

        // On recreation the saved template is restored and drawn at once; the type check guards
        // against a missing or foreign value under the key.
        if (savedInstanceState != null) {
            Serializable template = savedInstanceState.getSerializable("workoutTemplate");
            if (template != null && template instanceof WorkoutTemplate) {
                workoutTemplate = (WorkoutTemplate) template;
            }

            // The listener is told that this new instance replaces the one that existed before
            // recreation.
            if (mListener != null) {
                mListener.refreshFragmentReference(this);
            }

            updateView();
        }

        return view;
    }

    /**
     * With exactly one article, the button opens it directly and shows a label built from its
     * title. With several, the button reads "read now" and opens a dialog listing every title.
     * With none, the button is hidden.
     */
    private void setupReadArticleButton() {
        readNowButton = (Button) header.findViewById(R.id.readNowButton);
        if (articles != null && articles.length != 0) {
            readNowButton.setVisibility(View.VISIBLE);
            if (articles.length == 1) {
                String readNow = getString(R.string.read) + " " + articles[0].getTitle();
                readNow = readNow.length() > READ_NOW_MAX_CHARS ? readNow.substring(0, READ_NOW_MAX_CHARS) + "..." : readNow;
                readNowButton.setText(readNow);
                readNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openArticle(articles[0]);
                    }
                });
            } else {
                String readNow = getString(R.string.read_now);
                readNowButton.setText(readNow);
                readNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list and the dialog are rebuilt on every click, so each click shows
                        // a fresh dialog.
                        final LinearLayout articleList = new LinearLayout(getActivity());
                        articleList.setOrientation(LinearLayout.VERTICAL);
                        final BBcomAlertDialog dialog = new BBcomAlertDialog.Builder(getActivity())
                                .setTitle(R.string.article_modal_title).setView(articleList).create();
                        for (int i = 0; i < articles.length; i++) {
                            final TextView articleItem = new TextView(getActivity());
                            Resources res = getResources();
                            // 12dp of vertical padding with half of that on the left; for example,
                            // 36px on a 3x screen gives 18px on the left.
                            int padding = DimenUtils.dpToPx(12);
                            articleItem.setPadding((padding / 2), padding, 0, padding);
                            articleItem.setTextColor(res.getColor(R.color.bbcom_bright_blue));
                            articleItem.setBackgroundResource(R.drawable.selectable_item_background);
                            articleItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            articleItem.setText(articles[i].getTitle());
                            articleItem.setId(i);
                            articleList.addView(articleItem);
                            // The loop index is copied into a final local so each row's listener
                            // opens its own article.
                            final int finalI = i;
                            articleItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openArticle(articles[finalI]);
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.show(getFragmentManager());

                    }
                });
            }
        } else {
            readNowButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new handler is created and prepared on every start; onStop unbinds it, so the two
        // calls stay paired across visibility changes.
        setupArticleHandler();
    }

    @Override
    public void onStop() {
        super.onStop();
        articleHandler.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null; the restore in onCreateView skips a null or non-template value.
        outState.putSerializable("workoutTemplate", workoutTemplate);
    }

    /**
     * Decides between fetching and redrawing. With no templateId, it redraws whatever
     * setWorkoutTemplate supplied. With templateId "b" and a held template whose id is "a", or
     * with no template held, it loads "b". With matching ids, it only redraws.
     */
    public void loadOrUpdate() {
        if (templateId != null) {
            if (workoutTemplate == null || !workoutTemplate.getId().equals(templateId)) {
                loadWorkoutTemplate(templateId);
            } else {
                updateView();
            }
        } else {
            updateView();
        }
    }

    /**
     * Does nothing when no template is held or the fragment is detached, which makes it safe to
     * call from loader callbacks and from onCreateView.
     */
    public void updateView() {
        if (workoutTemplate != null) {
            if (getActivity() != null) {

                // The header is added only once, so repeated redraws don't stack headers; on the
                // first call it is added before setAdapter in the same pass.
                if (listView.getHeaderViewsCount() < 1) {
                    listView.addHeaderView(header, workoutTemplate, false);
                }
                header.setTemplateAndUpdateUi(workoutTemplate);

                // The adapter is created once and then reused: later calls swap in the new segment
                // list and notify it before it is set on the list again.
                if (adapter == null) {
                    adapter = new WorkoutSegmentsAdapter(getActivity().getApplicationContext(), workoutTemplate.getWorkoutSegments(), this);
                } else {
                    adapter.setWorkoutSegmentList(workoutTemplate.getWorkoutSegments());
                    adapter.notifyDataSetChanged();
                }
                listView.setAdapter(adapter);
            }
        }
    }

    public void setWorkoutTemplate(WorkoutTemplate workoutTemplate) {
        // A null argument is ignored, so the previously held template stays in place.
        if (workoutTemplate != null) {
            this.workoutTemplate = workoutTemplate;
        }
    }

    public void loadWorkoutTemplate(String id) {
        // The id is recorded even when there is no host activity, so a later loadOrUpdate still
        // knows which template is wanted.
        this.templateId = id;
        if (una != null) {
            // The callbacks are created once and reused for every load.
            if (templateDetailsCallbacks == null) {

                templateDetailsCallbacks = new LoaderManager.LoaderCallbacks<WorkoutTemplate>() {

                    @Override
                    public Loader<WorkoutTemplate> onCreateLoader(int id, Bundle bundle) {
                        // Without an API service no loader is created and no result is delivered.
                        if (una != null && una.getApiService() != null) {
                            return new WorkoutTemplateLoader(una, una.getApiService(), bundle.getString("id"));
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<WorkoutTemplate> workoutTemplateLoader, WorkoutTemplate workoutTemplate) {
                        // The parameter shadows the field; setWorkoutTemplate is what stores it on
                        // the fragment. A null result hides the wait indicator and shows an error
                        // toast instead.
                        if (workoutTemplate != null) {
                            setWorkoutTemplate(workoutTemplate);
                            updateView();
                        } else {
                            if (una != null) una.hideWait();
                            BBcomToast.toastItBadNewsBrah(una, R.string.error_failed_to_load_workout_template, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<WorkoutTemplate> workoutTemplateLoader) {
                    }
                };
            }
            if (getActivity() != null) {
                Bundle b = new Bundle();
                b.putString("id", id);

                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Loader<WorkoutTemplate> loader = loaderManager.getLoader(TEMPLATE_LOADER);
                // An existing loader is restarted with the new id bundle, so asking for a
                // different template replaces the earlier load instead of reusing its result.
                if (loader == null) {
                    loaderManager.initLoader(TEMPLATE_LOADER, b, templateDetailsCallbacks);
                } else {
                    loaderManager.restartLoader(TEMPLATE_LOADER, b, templateDetailsCallbacks);
                }
            }
        }
    }

    private void setButtonsEnabled(Boolean trueOrFalse) {
        saveWorkoutButton.setEnabled(trueOrFalse);
    }

    @Override
    public void onClick(View v) {
        // Set when a button action has handled the click, so the exercise-cell handling after the
        // switch is skipped.
        boolean copied = false;
        switch (v.getId()) {
            case R.id.trackNowButton:
            case R.id.trackWorkoutButton:
                if (workoutTemplate != null) {
                    // The log is built from the template for the active user; if the template
                    // belongs to a user workout program, the log carries that program id too.
                    WorkoutLog log = workoutTemplate.createLogFromTemplate(new WorkoutTemplate.CopyTemplateListener() {
                        @Override
                        public Long getLoggedInUserId() {
                            return BBcomApplication.getActiveUserId();
                        }
                    });
                    if (workoutTemplate.getUserWorkoutProgramId() != null) {
                        log.setUserWorkoutProgramId(workoutTemplate.getUserWorkoutProgramId());
                    }
                    // The analytics event is sent only when the user allows performance sharing.
                    if (BBcomApplication.isAllowPerformanceSharing()) {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.TEMPLATE_TRACK);
                    }
                    mListener.launchPreWorkout(log);

                    copied = true;
                }
                break;
            case R.id.saveToMyWorkoutsButton:
                // The button stays disabled after a successful save; only a failure re-enables it.
                setButtonsEnabled(false);
                una.showWait(R.string.waitSaving);
                // The DAO is fetched from the API service on first use unless one was injected
                // through setTemplateDao.
                if (templateDao == null && una.getApiService() != null) {
                    templateDao = una.getApiService().getDaoForClass(WorkoutTemplateDao.class);
                }
                if (templateDao != null) {
                    copied = true;
                    templateDao.saveTemplateToNetwork(workoutTemplate, BBcomApplication.getActiveUser(), new SavedTemplateListener() {
                        @Override
                        public void failure(BBComAPIRequest request) {
                            setButtonsEnabled(true);
                            if (una != null) {
                                una.hideWait();
                                BBcomToast.toastItLikeAPeanut(una, R.string.toast_templateSaveFailed, Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        protected void handleResponseEntity(WorkoutTemplate entity) {
                            if (una != null) {
                                una.hideWait();
                                BBcomToast.toastItLikeAPeanut(una, R.string.toast_templateSaved, Toast.LENGTH_SHORT);
                            }
                            // Only entities that came from the network are written to the local
                            // database under the active user's id; cached ones are skipped.
                            if (entity != null && !entity.getFromCache()) {
                                templateDao.saveTemplateToDb(entity, BBcomApplication.getActiveUserId());
                            }
                        }

                        @Override
                        public void success(BBComAPIRequest reqeust) {
                            // The superclass success is called first, which presumably routes the
                            // response to handleResponseEntity; the analytics event is sent only
                            // when sharing is allowed.
                            super.success(reqeust);
                            if (BBcomApplication.isAllowPerformanceSharing()) {
                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SAVE_TEMPLATE);
                            }
                        }
                    });
                } else {
                    // Without a DAO nothing is sent, so the button, the wait indicator and the
                    // error toast are handled here in place of the failure callback.
                    setButtonsEnabled(true);
                    una.hideWait();
                    BBcomToast.toastItLikeAPeanut(una, R.string.toast_templateSaveFailed, Toast.LENGTH_SHORT);
                }
                break;
        }

        // Any other clicked view that is an exercise cell opens the matching details. Custom
        // exercises are read through the CustomWorkoutExerciseListCell cast, and standard ones go
        // through the loader.
        if (!copied && v instanceof CoreWorkoutExerciseListCell) {
            CoreWorkoutExerciseListCell cell = (CoreWorkoutExerciseListCell) v;
            if (cell.getWorkoutExercise().isCustom()) {
                viewCustomExercise((CustomExercise) ((CustomWorkoutExerciseListCell) v).getWorkoutExercise());
            } else {
                viewExercise((Exercise) cell.getWorkoutExercise());
            }
        }
    }

    /**
     * The details fragment is shown straight away and filled in when the exercise loader, keyed by
     * the exercise id, delivers the full Exercise. Nothing is shown without an API service.
     */
    public void viewExercise(Exercise e) {
        if (una != null && una.getApiService() != null) {
            viewExercise = new ExerciseDetailsFragment();

            if (exerciseLoadedCallbacks == null) {
                exerciseLoadedCallbacks = new LoaderManager.LoaderCallbacks<Exercise>() {

                    @Override
                    public Loader<Exercise> onCreateLoader(int id, Bundle bundle) {
                        return new ExerciseDetailsLoader(una, una.getApiService(), bundle.getInt("id"));
                    }

                    @Override
                    public void onLoadFinished(Loader<Exercise> exerciseLoader, Exercise exercise) {
                        viewExercise.setExercise(exercise, true);
                    }

                    @Override
                    public void onLoaderReset(Loader<Exercise> exerciseLoader) {
                    }
                };
            }

            if (getActivity() != null) {
                Bundle b = new Bundle();
                b.putInt("id", e.getExerciseId());
                // Restarting an existing loader makes a second exercise tap fetch the new id
                // instead of reusing the previous result.
                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Loader<Exercise> loader = loaderManager.getLoader(EXERCISE_LOADER);
                if (loader == null) {
                    loaderManager.initLoader(EXERCISE_LOADER, b, exerciseLoadedCallbacks);
                } else {
                    loaderManager.restartLoader(EXERCISE_LOADER, b, exerciseLoadedCallbacks);
                }
            }

            popupFragment(viewExercise);
            popupFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Custom exercises are shown directly from the given object, with no loader and no host
     * activity check.
     */
    public void viewCustomExercise(CustomExercise ce) {
        CustomExerciseDetailsFragment ced = new CustomExerciseDetailsFragment();
        ced.setExercise(ce, true);
        popupFragment(ced);
        popupFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Any existing "popup" fragment is popped off the back stack first, so at most one popup entry
     * is stacked. The new fragment then goes into widget_frame with a back-stack entry, so Back
     * removes it.
     */
    private void popupFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        if(fm.findFragmentByTag("popup") != null){
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(android.R.id.widget_frame, fragment, "popup");
        ft.addToBackStack("popup");
        ft.commit();
    }

    /**
     * Works both before and after the view exists; before, the flag alone keeps onCreateView from
     * showing the button.
     */
    public void hideSaveButton(){
        showSaveButton = false;
        if (saveWorkoutButton != null) {
            saveWorkoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    @StringRes
    public int getHeaderString() {
        return R.string.workoutTemplateTitle;
    }

    public void setTemplateDao(WorkoutTemplateDao templateDao) {
        this.templateDao = templateDao;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Adapter callback for segment rows. A view that is not an exercise cell, or a failed cast, is
     * logged and ignored, and a cell without an exercise does nothing.
     */
    @Override
    public void onSegmentViewClicked(View view) {
        try {
            CoreWorkoutExerciseListCell cell = (CoreWorkoutExerciseListCell) view;
            CoreWorkoutExerciseListCell.ExerciseView workoutExercise = cell.getWorkoutExercise();
            if (workoutExercise != null) {
                if (workoutExercise.isCustom()) {
                    viewCustomExercise((CustomExercise) workoutExercise);
                } else {
                    viewExercise((Exercise) workoutExercise);
                }
            }
        } catch (Exception e) {
            Log.e("BBcom", "Segment View Click Failed", e);
        }
    }

    private void setupArticleHandler() {
        articleHandler = new ArticleHandler();
        articleHandler.prepare(getActivity());
    }

    /**
     * Does nothing before the first onStart has created the handler; each opened article sends an
     * analytics event.
     */
    private void openArticle(@NonNull Article article) {
        if(articleHandler == null) return;
        articleHandler.openArticle(getActivity(), article);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_DAILY_ARTICLE_VIEW);
    }
}
