/*
 * Shows and stores the active user's rest timer preferences: rest between sets, rest between
 * exercises, applying to all future workouts, and the rest time in seconds. The newInstance
 * argument picks the mode. Outside modal mode every switch change or new rest time is saved at
 * once. In modal mode the save button stores everything, logs an analytics event and finishes the
 * activity with RESULT_OK. Time editing goes to the host through OnEditRestTimerClickListener, and
 * the new value returns as a RestTimeChanged event received while the fragment is started.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralberex.events.RestTimeChanged;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.dao.UserPrefsDao;
import com.ralberex.mobile.databinding.FragmentRestTimerSettingsBinding;
import com.ralberex.mobile.reporting.ReportingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RestTimerSettingsFragment extends Fragment {

    private static final String ARG_SHOW_MODAL = "arg_show_modal";

    private FragmentRestTimerSettingsBinding binding;
    /**
     * Rest time in seconds currently shown; loaded from preferences with a default of 60 and
     * replaced by RestTimeChanged events.
     */
    private int mRestTimeSec;
    private boolean mIsModal;

    private UserPrefsDao mDb;
    private Long mUserId = null;
    /**
     * Set at the end of bindData so that switch changes are saved only once the views are bound.
     */
    private boolean mIsDataLoaded = false;
    private OnEditRestTimerClickListener mOnEditRestTimerClickListener;

    public static RestTimerSettingsFragment newInstance(boolean showModal) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_MODAL, showModal);

        RestTimerSettingsFragment fragment = new RestTimerSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // requireArguments throws when the fragment has no arguments, so create it through
        // newInstance.
        mIsModal = requireArguments().getBoolean(ARG_SHOW_MODAL);
        mDb = new UserPrefsDao();
        mUserId = BBcomApplication.getActiveUserId();

        // Edit clicks reach the host only if it implements the interface; otherwise the edit
        // button does nothing.
        if (context instanceof OnEditRestTimerClickListener) {
            mOnEditRestTimerClickListener = (OnEditRestTimerClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentRestTimerSettingsBinding.inflate(inflater, container, false);
        bindData();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With no thread mode given, the handler runs on the posting thread. In modal mode the new
     * time is only displayed and waits for the save button.
     */
    @Subscribe
    public void onRestTimeChangedEvent(RestTimeChanged e) {
        mRestTimeSec = e.getTimeInSeconds();
        displayRestTime();
        if (!mIsModal) {
            saveDate(false);
        }
    }

    private void bindData() {
        // Without a DAO or user id the views keep their layout defaults and get no listeners.
        if (mDb == null || mUserId == null) {
            return;
        }

        boolean showBetweenSets = mDb.getShowRestBetweenSets(requireContext(), mUserId, false);
        boolean showBetweenExercises =
                mDb.getShowRestBetweenExercises(requireContext(), mUserId, false);

        binding.betweenSetsSwitch.setChecked(showBetweenSets);
        binding.betweenExercisesSwitch.setChecked(showBetweenExercises);

        bindApplyToAllSwitch();
        bindRestTimeView();

        binding.saveButton.setVisibility(mIsModal ? View.VISIBLE : View.GONE);

        binding.editTimerButton.setOnClickListener(v -> onEditTimerButtonClick());
        binding.betweenSetsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBetweenSetsCheckedChanged());
        binding.betweenExercisesSwitch
                .setOnCheckedChangeListener((buttonView, isChecked) -> onBetweenSetsCheckedChanged());
        binding.applyToAllSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBetweenSetsCheckedChanged());
        binding.saveButton.setOnClickListener(v -> onSaveButtonClick());

        mIsDataLoaded = true;
    }

    private void bindApplyToAllSwitch() {
        // When nothing is stored, this defaults to true in modal mode and false otherwise.
        boolean applyToAll = mDb.getApplyToAllFutureWorkouts(requireContext(), mUserId, mIsModal);
        binding.applyToAllSwitch.setChecked(applyToAll);
    }

    private void bindRestTimeView() {
        mRestTimeSec = mDb.getRestTimerTime(requireContext(), mUserId, 60);
        displayRestTime();
    }

    private void displayRestTime() {
        // Splits the total into minutes and remainder. 90 gives the plural minute text for 1, a
        // space, then the seconds text for 30; 120 gives only the minutes text with its trailing
        // space; 45 gives only seconds; 0 gives the seconds text for 0.
        int mins = mRestTimeSec / 60;
        int sec = mRestTimeSec % 60;
        String minText = "";
        if (mins > 0) {
            minText =
                    getResources().getQuantityString(R.plurals.rest_timer_minutes_format,
                            mins,
                            mins) + " ";
        }
        String secText = minText;
        if (sec > 0 || mRestTimeSec == 0) {
            secText +=
                    getResources().getQuantityString(R.plurals.rest_timer_seconds_format,
                            sec,
                            sec);
        }

        binding.restTime.setText(secText);
    }

    public void onEditTimerButtonClick() {
        if (mOnEditRestTimerClickListener != null) {
            mOnEditRestTimerClickListener.onEditRestTimerClick(mRestTimeSec);
        }
    }

    public void onBetweenSetsCheckedChanged() {
        // All three switches share this handler; in modal mode their changes wait for the save
        // button.
        if (!mIsModal && mIsDataLoaded) {
            saveDate(false);
        }
    }

    public void onSaveButtonClick() {
        // Outside modal mode the save button is hidden; if this is called anyway it saves without
        // logging or finishing.
        saveDate(mIsModal);
        if (mIsModal) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }

    /**
     * Writes all four preferences from the current switch states and mRestTimeSec; the analytics
     * event is logged only when finishedEdit is true, which only the modal save passes.
     */
    private void saveDate(boolean finishedEdit) {
        boolean betweenSets = binding.betweenSetsSwitch.isChecked();
        boolean betweenExercises = binding.betweenExercisesSwitch.isChecked();
        boolean applyToAll = binding.applyToAllSwitch.isChecked();

        mDb.setApplyToAllFutureWorkouts(requireContext(), mUserId, applyToAll);
        mDb.setRestTimerTime(requireContext(), mUserId, mRestTimeSec);
        mDb.setShowRestBetweenSets(requireContext(), mUserId, betweenSets);
        mDb.setShowRestBetweenExercises(requireContext(), mUserId, betweenExercises);

        if (finishedEdit) {
            Bundle data = ReportingHelper.getBundleForRestTimerModalSavedEvent(betweenSets,
                            betweenExercises,
                            applyToAll);
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.REST_TIMER_MODAL_SAVED, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is gone; the event subscription has already ended in
        // onStop.
        binding = null;
    }

    /**
     * Implemented by the host activity to open a time editor that starts from the given number of
     * seconds.
     */
    public interface OnEditRestTimerClickListener {

        void onEditRestTimerClick(int currentTimeSec);

    }

}
