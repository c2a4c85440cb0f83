/*
 * Shows one day of a workout program as a popup: several templates are listed for the user to
 * choose from, a single template is shown with its segments and totals, and an empty list shows a
 * loading spinner. A caller passes data in with setData before the view is built, or with
 * setTemplates at any time, and setValues draws whichever of the three states the template list
 * holds. The day, user, sign-up flag and templates are kept across recreation through the
 * saved-state Bundle. Picking a template either narrows the popup to that template or opens a
 * details screen in the host activity.
 */
package com.ralberex.mobile.fragment.program;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.adapter.MultiWorkoutDayPopupAdapter;
import com.ralberex.mobile.adapter.WorkoutDayPopupAdapter;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.workout.WorkoutTemplateDetailsFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkoutDayPopupFragment extends Fragment implements View.OnClickListener, MultiWorkoutDayPopupAdapter.MultiWorkoutDayPopupAdapterListener {

    /**
     * TEMPLATE is a key prefix: each saved template is stored under TEMPLATE plus its list index,
     * so "template0", "template1" and so on.
     */
    private static final String WORKOUT_DAY = "workoutDay", TEMPLATE = "template", USER = "user", IN_SIGN_UP = "inSignUp";
    private RelativeLayout background, closeButtonContainer;
    private LinearLayout infoContainer;
    private TextView weekDayLabel, title, setTotalExercises, setTotalSets, setTotalWorkoutTime, setTotalCardio;
    private ProgressBar spinner;
    private ListView templateList;
    private Button nextButton;
    private WorkoutDayPopupAdapter adapter;
    private ImageView closeButton;
    private User user;
    private Integer workoutDay;
    private List<WorkoutTemplate> template;
    private WorkoutProgramActivity mActivity;
    private Boolean inSignUp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a WorkoutProgramActivity, because templateChosen uses its template
        // client and its fragment replacement; any other host fails this cast.
        mActivity = (WorkoutProgramActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Keys written only when non-null; a missing day stays null, a missing flag reads back as false.
            workoutDay = savedInstanceState.containsKey(WORKOUT_DAY) ? Integer.valueOf(savedInstanceState.getInt(WORKOUT_DAY)) : null;
            user = (User) savedInstanceState.getSerializable(USER);
            inSignUp = savedInstanceState.getBoolean(IN_SIGN_UP);
            Serializable serializableData;
            // Reads consecutive indexed keys until the first one that is missing. For example,
            // three saved templates are read from indexes 0, 1 and 2, and the loop stops at index
            // 3. A value that is not a WorkoutTemplate still moves the index forward but is
            // dropped.
            int i = 0;
            List<WorkoutTemplate> workoutTemplateList = new ArrayList<>();
            do {
                serializableData = savedInstanceState.getSerializable(TEMPLATE + i);
                if (serializableData != null) {
                    if (serializableData instanceof WorkoutTemplate) {
                        workoutTemplateList.add((WorkoutTemplate) serializableData);
                    }
                    i++;
                }
            } while (serializableData != null);
            // After a restore the list is never null, though it may be empty, which sends
            // setValues into the loading state.
            template = workoutTemplateList;
        }
        View v = inflater.inflate(R.layout.workout_day_popup, container, false);
        background = (RelativeLayout) v.findViewById(R.id.background);
        // Half transparency lets the screen underneath show through behind the popup.
        background.setAlpha(0.50f);
        closeButtonContainer = (RelativeLayout) v.findViewById(R.id.closeButtonContainer);
        nextButton = (Button) v.findViewById(R.id.nextButton);
        nextButton.setText("CLOSE");
        weekDayLabel = (TextView) v.findViewById(R.id.weekDayLabel);
        title = (TextView) v.findViewById(R.id.title);
        infoContainer = (LinearLayout) v.findViewById(R.id.infoContainer);
        templateList = (ListView) v.findViewById(R.id.templateList);
        setTotalExercises = (TextView) v.findViewById(R.id.setTotalExercises);
        setTotalSets = (TextView) v.findViewById(R.id.setTotalSets);
        setTotalWorkoutTime = (TextView) v.findViewById(R.id.setTotalWorkoutTime);
        setTotalCardio = (TextView) v.findViewById(R.id.setTotalCardio);
        spinner = (ProgressBar) v.findViewById(R.id.spinner);
        closeButton = (ImageView) v.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        // Must run after every view above is bound, because setValues does nothing until spinner
        // is set.
        setValues();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, which is why the restore code checks containsKey for
        // the day and falls back to defaults for the others.
        if (workoutDay != null) {
            outState.putInt(WORKOUT_DAY, workoutDay);
        }
        if (user != null) {
            outState.putSerializable(USER, user);
        }
        if (inSignUp != null) {
            outState.putBoolean(IN_SIGN_UP, inSignUp);
        }
        if (template != null && template.size() > 0) {
            for (int i = 0; i < template.size(); i++) {
                outState.putSerializable(TEMPLATE + i, template.get(i));
            }
        }
    }

    /**
     * Only stores the values and draws nothing; the popup is rendered when onCreateView later
     * calls setValues.
     */
    public void setData(final Integer _workoutDay, final List<WorkoutTemplate> _template, final User _user, final Boolean _inSignUp) {
        workoutDay = _workoutDay;
        template = _template;
        user = _user;
        inSignUp = _inSignUp;
    }

    /**
     * Unlike setData, this redraws right away when the view already exists, for example when
     * templates finish loading after the popup is shown.
     */
    public void setTemplates(final List<WorkoutTemplate> _template) {
        template = _template;
        setValues();
    }

    private void setValues() {
        // A null spinner means onCreateView has not run yet, so there are no views to update.
        if (spinner == null) {
            return;
        }
        if (template.size() > 1) { // there is a list of templates - show them
            spinner.setVisibility(View.GONE);
            closeButtonContainer.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
            title.setText(createWeekDayLabel());
            infoContainer.setVisibility(View.GONE);
            // This local variable hides the adapter field, so the destroyAdapter call in onDestroy
            // only reaches the single-template adapter.
            final MultiWorkoutDayPopupAdapter adapter = new MultiWorkoutDayPopupAdapter(this, mActivity, template);
            templateList.setAdapter(adapter);
            weekDayLabel.setText(template.size() + " WORKOUTS");
        } else if (template.size() == 1) { // only one template - show it
            spinner.setVisibility(View.GONE);
            closeButtonContainer.setVisibility(View.GONE);
            String name = template.get(0).getName() != null ? template.get(0).getName() : "N/A";
            title.setText(name);
            weekDayLabel.setText(createWeekDayLabel());
            infoContainer.setVisibility(View.VISIBLE);
            List<WorkoutSegments> workoutSegments = template.get(0).getWorkoutSegments();
            if (workoutSegments != null) {
                // Exercises from every segment are gathered here only to count them; the adapter
                // itself is given the segments.
                List exerciseList = new ArrayList<>();
                for(final WorkoutSegments segment : workoutSegments) {
                    exerciseList.addAll(segment.getExercises());
                }
                adapter = new WorkoutDayPopupAdapter(user, mActivity.getApplicationContext(), workoutSegments);
                templateList.setAdapter(adapter);
                // When the template has no segments this count is never set, and the field keeps
                // whatever text it already had.
                setTotalExercises.setText("" + exerciseList.size());
            }
            Integer setCount = template.get(0).getSetCount();
            if (setCount != null) {
                setTotalSets.setText(setCount.toString());
            }
            Integer estimatedDuration = template.get(0).getEstimatedDuration();
            if (estimatedDuration != null) {
                // The estimated duration is treated as seconds and shown as an hours-and-minutes
                // clock string; the cardio duration below is handled the same way.
                String weightLifting = DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(estimatedDuration);
                setTotalWorkoutTime.setText(weightLifting);
            }
            Integer cardioDuration = template.get(0).getCardioDuration();
            if (cardioDuration != null) {
                String cardio = DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(cardioDuration);
                setTotalCardio.setText(cardio);
            }
        } else { // no templates got yet
            title.setText("Loading Template ...");
            weekDayLabel.setText("Please wait");
            spinner.setVisibility(View.VISIBLE);
        }
    }

    private String createWeekDayLabel() {
        if (workoutDay == null) {
            return "";
        }
        int week;
        // Works out the week as day divided by 7, rounded up, with days counted from 1. Day 7
        // gives 7/7 = 1 with remainder 0, so week 1; day 8 gives 1 with remainder 1, so week 2,
        // and the label reads "WEEK 2 DAY 8". The DAY value is the overall program day, not the
        // day within the week.
        week = workoutDay / 7;
        week = workoutDay % 7 != 0 ? week+1 : week;
        return "WEEK " + week + " DAY " + workoutDay;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeButton:
            case R.id.nextButton:
                // Disabling the clicked view stops a second tap from popping the back stack again
                // while this pop is still in progress.
                view.setEnabled(false);
                template = null;
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void templateChosen(WorkoutTemplate template) {
        // In the sign-up flow the chosen template replaces the list as a single-element list, so
        // setValues switches this same popup to the detailed single-template view.
        if(inSignUp) {
            List<WorkoutTemplate> multiWorkoutSelection = new ArrayList<>();
            multiWorkoutSelection.add(template);
            setTemplates(multiWorkoutSelection);
        } else {
            // Outside sign-up, the chosen template opens in a details fragment that replaces the
            // activity's content, using the activity's template client.
            WorkoutTemplateDetailsFragment templateFragment = new WorkoutTemplateDetailsFragment();
            templateFragment.setWorkoutTemplate(template);
            templateFragment.setTemplateDao(mActivity.getTemplateClient());
            mActivity.replaceContentFragment(templateFragment);
            // The analytics event is logged only when the application allows performance sharing.
            if (BBcomApplication.isAllowPerformanceSharing()) {
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_DETAIL_VIEW_TEMPLATE);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set only in the single-template branch, so when a list was shown this check
        // skips the cleanup.
        if (adapter != null) {
            adapter.destroyAdapter();
        }
    }
}
