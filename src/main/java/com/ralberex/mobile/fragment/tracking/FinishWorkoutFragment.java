/*
 * Collects the closing details of a workout log (rating, finish time, description, custom stamp
 * and an optional photo) and hands them to the host activity through
 * OnFinishWorkoutFragmentListener. The log arrives in the arguments, and its start and end times
 * seed workoutEndDateCalender, which drives both the duration text and the finish time that is
 * sent. Editing runs as a chain of four picker dialogs (start date, start time, end date, end
 * time) that write into the log, and only the last step moves the end calendar, and only after
 * validateEndTime accepts it. On finish, a chosen photo is first uploaded through a loader, and
 * the finish callback fires from the loader result or from the error dialog's OK button; without a
 * photo it fires at once.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.databinding.FragmentFinishWorkoutBinding;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.loader.images.S3BucketImageUploadLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.image.ImageRetriever;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FinishWorkoutFragment extends BBcomAddPhotoFragment {

    /**
     * Keys shared by the argument bundle, the saved-state bundle and the loader parameter bundle;
     * PARAM_ACTIVE_LOG is read from both arguments and saved state.
     */
    private static final String PARAM_ACTIVE_LOG = "activeLog";
    private static final String PARAM_WT_DESCRIPTION = "wtDescription";
    private static final String PARAM_WT_FINISH_TIME = "wtFinishTime";
    private static final String PARAM_RATING = "rating";
    private static final String PARAM_CUSTOM_STAMP = "customStamp";
    private static final String PARAM_IMAGE_URI = "imageUri";

    /**
     * hh gives the hour on a 12-hour clock, so 14:05 is formatted as 02:05.
     */
    private static final String DATE_FORMAT = "MMM dd, yyyy | hh:mm";

    /**
     * A fixed loader id lets later finish taps find the same upload loader through getLoader.
     */
    private static final int S3_BUCKET_WORKOUT_IMAGE_LOADER_ID = 2442;

    private FragmentFinishWorkoutBinding binding;

    private WorkoutLog activeLog;

    private OnFinishWorkoutFragmentListener fragmentListener;

    private LoaderManager.LoaderCallbacks<List<String>> s3BucketWorkoutImageUploadCallbacks;

    private DatePickerDialog.OnDateSetListener startDateSetListener;
    private TimePickerDialog.OnTimeSetListener startTimeSetListener;
    private DatePickerDialog.OnDateSetListener endDateSetListener;
    private TimePickerDialog.OnTimeSetListener endTimeSetListener;
    /**
     * Finish time shown on screen and passed to finishWorkout; it is built in setUpDateFromLog and
     * replaced only by an accepted end-time pick.
     */
    private Calendar workoutEndDateCalender;

    /**
     * Set to true in onAttach once the host has passed both type checks.
     */
    public boolean wasOnAttachedCalled = false;

    public WorkoutLog getActiveLog() {
        return activeLog;
    }

    /**
     * Stores the log as a Serializable argument so it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static FinishWorkoutFragment newInstance(WorkoutLog workoutLog) {
        FinishWorkoutFragment fragment = new FinishWorkoutFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_ACTIVE_LOG, workoutLog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(PARAM_ACTIVE_LOG)) {
            activeLog = (WorkoutLog) getArguments().getSerializable(PARAM_ACTIVE_LOG);
        }

        // Saved state is read after the arguments, so a log saved during this session replaces the
        // one passed to newInstance, including start and end times edited through the pickers.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_ACTIVE_LOG)) {
                activeLog = (WorkoutLog) savedInstanceState.getSerializable(PARAM_ACTIVE_LOG);
            }

            // Restoring the finish time before setUpDateFromLog keeps it from being reset to now,
            // though a non-null end time on the log still overwrites it there.
            if (savedInstanceState.containsKey(PARAM_WT_FINISH_TIME)) {
                workoutEndDateCalender = Calendar.getInstance();
                workoutEndDateCalender.setTimeInMillis(savedInstanceState.getLong(PARAM_WT_FINISH_TIME));
            }
        }

        // Without a log no end calendar is built here, so showWorkoutDateOnUI leaves the time text
        // unset.
        if (activeLog != null) {
            setUpDateFromLog();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (activeLog != null) {
            outState.putSerializable(PARAM_ACTIVE_LOG, activeLog);
        }
        if (workoutEndDateCalender != null) {
            outState.putLong(PARAM_WT_FINISH_TIME, workoutEndDateCalender.getTimeInMillis());
        }
        // Description and custom stamp are saved only when they hold real text rather than the
        // tap_to_write placeholder, so the key checks in onCreateView also decide whether a field
        // is switched to edit style; the rating is always saved.
        if (binding != null) {
            if (isDescriptionFilledIn()) {
                outState.putString(PARAM_WT_DESCRIPTION, binding.descriptionText.getText().toString().trim());
            }
            if (isCustomStampFilledIn()) {
                outState.putString(PARAM_CUSTOM_STAMP, binding.customStampEdit.getText().toString().trim());
            }
            outState.putInt(PARAM_RATING, binding.ratingSeekBar.getProgress());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Picks the initial finish time: the log's end time if it has one, else the current clock time
     * moved onto the start day. Example: started yesterday at 23:30 and opened today at 00:10
     * gives yesterday at 00:10, which is before the start, so validation fails and the finish time
     * becomes start plus 10 ms.
     */
    private void setUpDateFromLog() {
        if (workoutEndDateCalender == null) {
            workoutEndDateCalender = Calendar.getInstance();
            workoutEndDateCalender.set(Calendar.SECOND, 0);
        }

        if (activeLog != null) {
            Long startTimeLong = activeLog.getStartTime();
            Long endTimeLong = activeLog.getEndTime();

            if (endTimeLong != null) {
                workoutEndDateCalender.setTimeInMillis(endTimeLong);
            }
            else if (startTimeLong != null) {
                // Start with date from the start times date
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(startTimeLong);

                // Only the date fields are copied; the time of day stays at the current clock
                // time.
                workoutEndDateCalender.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
                workoutEndDateCalender.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH));
                workoutEndDateCalender.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
            }

            // The check may already toast during onCreate. The 10 ms offset keeps the end in the
            // same minute as the start, which the minute comparison in validateEndTime accepts.
            if (!validateEndTime(workoutEndDateCalender) && startTimeLong != null) {
                // Fall back to just after the start time
                workoutEndDateCalender.setTimeInMillis(startTimeLong + 10);
            }
        }
    }

    /**
     * Returns false when the chosen time is earlier than the log start or later than now, and
     * toasts the reason when attached. Both times are truncated to whole minutes first, so an end
     * of 10:00:05 against a start of 10:00:50 still passes. When both checks fail, the too-late
     * message wins because it is assigned last.
     */
    private boolean validateEndTime(Calendar chosenEndTime) {
        boolean valid = true;

        int toastMessageId = 0;

        if (activeLog != null && activeLog.getStartTime() != null) {
            long startTimeForEndSelectionMinutes = TimeUnit.MILLISECONDS.toMinutes(activeLog.getStartTime());
            long selectedEndTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(chosenEndTime.getTimeInMillis());
            if (selectedEndTimeMinutes < startTimeForEndSelectionMinutes) {
                valid = false;
                toastMessageId = R.string.end_date_too_soon;
            }
        }

        if (chosenEndTime.getTimeInMillis() > System.currentTimeMillis()) {
            valid = false;
            toastMessageId = R.string.end_date_too_late;
        }

        if (!valid && getActivity() != null) {
            BBcomToast.toastItLikeAPeanut(requireContext(), toastMessageId, Toast.LENGTH_LONG);
        }

        return valid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFinishWorkoutBinding.inflate(inflater, container, false);

        // Setup SeekBar
        binding.ratingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progress == 0) {
                    progress = 1;
                    seekBar.setProgress(1);
                }
                updateRatingValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Default rating, set after the listener exists so the label follows it; saved state may
        // replace it below.
        binding.ratingSeekBar.setProgress(5);

        // The field doubles as a button showing the tap_to_write placeholder: gaining focus clears
        // the placeholder and widens the field to an input, and losing focus while empty turns it
        // back.
        binding.customStampEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (binding.customStampEdit.getText().toString().equals(getString(R.string.tap_to_write))) {
                    makeEditTextLookLikeEdit(binding.customStampEdit);
                }
            } else {
                if (TextUtils.isEmpty(binding.customStampEdit.getText().toString())) {
                    makeEditTextLookLikeButton(binding.customStampEdit);
                }
            }
        });

        // makeEditTextLookLikeEdit clears the text, so it must run before setText or the restored
        // value would be wiped.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_WT_DESCRIPTION)) {
                makeEditTextLookLikeEdit(binding.descriptionText);
                binding.descriptionText.setText(savedInstanceState.getString(PARAM_WT_DESCRIPTION));
            }
            if (savedInstanceState.containsKey(PARAM_CUSTOM_STAMP)) {
                makeEditTextLookLikeEdit(binding.customStampEdit);
                binding.customStampEdit.setText(savedInstanceState.getString(PARAM_CUSTOM_STAMP));
            }
            if (savedInstanceState.containsKey(PARAM_RATING)) {
                binding.ratingSeekBar.setProgress(savedInstanceState.getInt(PARAM_RATING));
            }
        }

        // setProgress fires onProgressChanged only when the value changes, so this explicit call
        // makes the label match the restored rating.
        updateRatingValue(binding.ratingSeekBar.getProgress());

        // The listeners must exist before any picker opens; the time text uses the end calendar
        // prepared in onCreate.
        createDatePickerListeners();
        createTimePickerListener();
        showWorkoutDateOnUI();

        // Shows again a photo that was chosen before the view was re-created.
        if (getPhotoController() != null && getPhotoController().getmImageUri() != null) {
            showImage();
        }

        binding.backButton.setOnClickListener(v -> {
            onBackButtonClick();
        });

        binding.descriptionText.setOnFocusChangeListener((v, hasFocus) -> {
            onDescriptionFocusChanged(hasFocus);
        });

        binding.editWorkoutTimeButton.setOnClickListener(v -> {
            onEditWorkoutTimeButtonClick();
        });

        binding.choosePhotoButton.setOnClickListener(v -> {
            onChoosePhotoButtonClick();
        });

        binding.editButton.setOnClickListener(v -> {
            onEditButtonClick();
        });

        binding.finishWorkoutButton.setOnClickListener(v -> {
            onFinishWorkoutButtonClick();
        });

        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the listener and also be a UniversalNavActivity, which the
        // upload path casts to for showWait and getApiService; otherwise attaching throws.
        if (context instanceof OnFinishWorkoutFragmentListener) {
            fragmentListener = (OnFinishWorkoutFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFinishWorkoutFragmentListener");
        }
        if (context instanceof UniversalNavActivity) {
            wasOnAttachedCalled = true;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TrackWorkoutActivity");
        }
    }

    private void onBackButtonClick() {
        if (fragmentListener != null) {
            fragmentListener.cancel();
        }
    }

    /**
     * Same placeholder swap as the custom stamp field, applied to the description.
     */
    public void onDescriptionFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (binding.descriptionText.getText().toString().equals(getString(R.string.tap_to_write))) {
                makeEditTextLookLikeEdit(binding.descriptionText);
            }
        } else {
            if (TextUtils.isEmpty(binding.descriptionText.getText().toString())) {
                makeEditTextLookLikeButton(binding.descriptionText);
            }
        }
    }

    private void updateRatingValue(int value) {
        binding.ratingValue.setText(Integer.toString(value));
    }

    /**
     * True only for non-empty text other than the placeholder; it decides both what is saved and
     * whether the text or null is sent.
     */
    private boolean isDescriptionFilledIn() {
        return !TextUtils.isEmpty(binding.descriptionText.getText().toString()) &&
                !binding.descriptionText.getText().toString().equals(getString(R.string.tap_to_write));
    }

    private boolean isCustomStampFilledIn() {
        return !TextUtils.isEmpty(binding.customStampEdit.getText().toString()) &&
                !binding.customStampEdit.getText().toString().equals(getString(R.string.tap_to_write));
    }

    /**
     * Button style: wrap-content size, centered text and the placeholder string, which
     * isDescriptionFilledIn and isCustomStampFilledIn treat as empty.
     */
    private void makeEditTextLookLikeButton(EditText editText) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(
                getResources().getDimensionPixelSize(R.dimen.scalable_15_pixels),
                0,
                getResources().getDimensionPixelSize(R.dimen.scalable_15_pixels),
                0);

        editText.setLayoutParams(layoutParams);

        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        editText.setText(R.string.tap_to_write);
    }

    /**
     * Input style: full width, a fixed height from scalable_50_pixels, text anchored top-left, and
     * the text cleared.
     */
    private void makeEditTextLookLikeEdit(EditText editText) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.scalable_50_pixels)
        );

        layoutParams.setMargins(
                getResources().getDimensionPixelSize(R.dimen.scalable_15_pixels),
                0,
                getResources().getDimensionPixelSize(R.dimen.scalable_15_pixels),
                0);

        editText.setLayoutParams(layoutParams);

        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setText("");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later callbacks, such as a finished upload or the error dialog, skip
        // finishWorkout once the host is gone.
        fragmentListener = null;
    }

    /**
     * Starts the four-step chain; each picker's listener opens the next dialog.
     */
    private void onEditWorkoutTimeButtonClick() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EDIT_WORKOUT_START_TIME_TAPPED);
        showWorkoutDateDialog(R.string.set_date_step_1_start_date, startDateSetListener);
    }

    private void onChoosePhotoButtonClick() {
        // Sets the photo strategy to WORKOUT before the add-photo dialog opens.
        getPhotoController().resetPhotoStrategy(BBcomAddPhotoFragment.PhotoStrategyType.WORKOUT);
        launchNewAddPhotoDialog(false, true);
    }

    private void onEditButtonClick() {
        launchNewAddPhotoDialog(true, true);
    }

    /**
     * An invalid finish time toasts and stops here, and nothing is sent.
     */
    private void onFinishWorkoutButtonClick() {
        if (!validateEndTime(workoutEndDateCalender)) {
            return;
        }
        uploadWorkoutImageAndFinishWorkout();
    }

    /**
     * With a photo: when offline, the error dialog appears and its OK finishes without the photo;
     * when online, a wait dialog shows and the loader uploads, with finishing done in
     * onLoadFinished. Without a photo, finishWorkout is called at once.
     */
    private void uploadWorkoutImageAndFinishWorkout() {
        if (getPhotoController() != null && getPhotoController().getmImageUri() != null) {
            Context context = requireContext();
            if (NetworkDetectorUtil.isConnectionAvailable(context)) {
                ((UniversalNavActivity) requireActivity()).showWait(R.string.saving_log_to_server);
            } else {
                showImageUploadErrorDialog(R.string.offline_workout_save_message);
                return;
            }

            // The callbacks are created once and reused on later taps.
            if (s3BucketWorkoutImageUploadCallbacks == null) {
                s3BucketWorkoutImageUploadCallbacks = new LoaderManager.LoaderCallbacks<List<String>>() {
                    @Override
                    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
                        // The image uri is taken from the photo controller here; the args bundle
                        // is not read.
                        S3BucketImageUploadLoader loader = new S3BucketImageUploadLoader(requireContext(), ((UniversalNavActivity) requireActivity()).getApiService(), "/upload/workout-photo");
                        loader.setImageUri(getPhotoController().getmImageUri());
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<List<String>> loader, List<String> data) {
                        // Only the first returned string is used as the image URL; a null or empty
                        // result opens the dialog that finishes without the photo.
                        if (data != null && data.size() > 0) {
                            String imageUrl = data.get(0);
                            if (fragmentListener != null) {
                                fragmentListener.finishWorkout(binding.ratingSeekBar.getProgress(), workoutEndDateCalender.getTimeInMillis(), (isDescriptionFilledIn() ? binding.descriptionText.getText().toString().trim() : null), imageUrl, (isCustomStampFilledIn() ? binding.customStampEdit.getText().toString().trim() : null));
                            }
                        } else {
                            showImageUploadErrorDialog(R.string.image_upload_problem_workout_save_message);
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<List<String>> loader) {
                        /* Do nothing */
                    }
                };
            }

            Bundle loaderParams = new Bundle();
            loaderParams.putParcelable(PARAM_IMAGE_URI, getPhotoController().getmImageUri());

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<List<String>> s3UploadLoader = loaderManager.getLoader(S3_BUCKET_WORKOUT_IMAGE_LOADER_ID);

            // initLoader runs on the first tap and restartLoader afterwards, so a repeated tap
            // starts a new upload instead of getting the earlier result again.
            if (s3UploadLoader == null) {
                loaderManager.initLoader(S3_BUCKET_WORKOUT_IMAGE_LOADER_ID, loaderParams, s3BucketWorkoutImageUploadCallbacks);
            } else {
                loaderManager.restartLoader(S3_BUCKET_WORKOUT_IMAGE_LOADER_ID, loaderParams, s3BucketWorkoutImageUploadCallbacks);
            }
        } else {
            if (fragmentListener != null) {
                // In this branch both imageUrl and customStamp are passed as null.
                fragmentListener.finishWorkout(binding.ratingSeekBar.getProgress(), workoutEndDateCalender.getTimeInMillis(), (isDescriptionFilledIn() ? binding.descriptionText.getText().toString().trim() : null), null, null);
            }
        }
    }

    /**
     * Whatever the message, pressing OK still finishes the workout, with no image URL and no
     * custom stamp.
     */
    private void showImageUploadErrorDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme));
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (fragmentListener != null) {
                fragmentListener.finishWorkout(binding.ratingSeekBar.getProgress(), workoutEndDateCalender.getTimeInMillis(), (isDescriptionFilledIn() ? binding.descriptionText.getText().toString().trim() : null), null, null);
            }
        });
        builder.create().show();
    }

    private void createDatePickerListeners() {
        // Keeps the time of day of the current start time and replaces only its date.
        startDateSetListener = (view, year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activeLog.getStartTime());
            calendar.set(year, month, day);
            activeLog.setStartTime(calendar.getTimeInMillis());
            showWorkoutTimeDialog(R.string.set_date_step_2_start_time, startTimeSetListener);
        };

        // Builds the end date from now with the picked day, so the current clock time stays until
        // the end-time step sets the hour and minute.
        endDateSetListener = (view, year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            activeLog.setEndTime(calendar.getTimeInMillis());
            showWorkoutTimeDialog(R.string.set_date_step_4_end_time, endTimeSetListener);
        };
    }

    private void createTimePickerListener() {
        // Seconds are zeroed, and the new start time is written to the log before the end-date
        // step opens.
        startTimeSetListener = (view, hour, minute, second) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activeLog.getStartTime());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            activeLog.setStartTime(calendar.getTimeInMillis());
            showWorkoutDateDialog(R.string.set_date_step_3_end_date, endDateSetListener);
        };

        // Starts from the end time written in the date step. The log's start and end are already
        // changed at this point, but the shown finish time moves only when validation passes;
        // otherwise a toast shows and workoutEndDateCalender keeps its old value.
        endTimeSetListener = (view, hour, minute, second) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activeLog.getEndTime());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            if (validateEndTime(calendar)) {
                workoutEndDateCalender.setTimeInMillis(calendar.getTimeInMillis());
                showWorkoutDateOnUI();
            }
        };
    }

    /**
     * Renders the finish date and the elapsed time; it needs both the end calendar and a log start
     * time, otherwise the text is left as it is.
     */
    private void showWorkoutDateOnUI() {
        if (workoutEndDateCalender != null && activeLog != null && activeLog.getStartTime() != null) {
            long elapsedTimeMillisec = workoutEndDateCalender.getTimeInMillis() - activeLog.getStartTime();
            // Elapsed whole minutes, truncated; an end before the start gives a negative count,
            // which takes the minutes-only format.
            int elapsedTimeMin = (int) elapsedTimeMillisec / 60000;

            int number1, number2, number3, number4;
            String structure;
            String workoutDuration;

            if (elapsedTimeMin < 60) {
                structure = getString(R.string.workout_duration_format_minutes_only);
                workoutDuration = String.format(structure, elapsedTimeMin);
            } else {
                // Hours and minutes are passed digit by digit
                number1 = (elapsedTimeMin / 600);
                number2 = (elapsedTimeMin / 60) % 10;
                number3 = (elapsedTimeMin % 60) / 10;
                number4 = elapsedTimeMin % 10;

                structure = getString(R.string.workout_duration_format_hours_minutes);
                workoutDuration = String.format(structure,
                        number1,
                        number2,
                        number3,
                        number4);
            }
            // Locale.US fixes the month abbreviation and the digits whatever the device language.
            String workoutFinishDate = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(workoutEndDateCalender.getTime());
            structure = getString(R.string.workout_finish_time_format);
            String workoutDate = String.format(structure, workoutFinishDate, workoutDuration);
            binding.workoutTimeText.setText(workoutDate);
        }
    }

    /**
     * Both date steps open on the log's start date, which must be non-null here.
     */
    private void showWorkoutDateDialog(int titleRes, DatePickerDialog.OnDateSetListener datePickerListener) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(activeLog.getStartTime());

        DatePickerDialog dialog = DatePickerDialog.newInstance(datePickerListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(getString(titleRes));
        dialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.bbcom_bright_blue));
        dialog.setVersion(DatePickerDialog.Version.VERSION_2);
        dialog.show(requireFragmentManager(), "datepickerdialog");
    }

    private void showWorkoutTimeDialog(int titleRes, TimePickerDialog.OnTimeSetListener timePickerListener) {
        // Both time steps open on the hour and minute of the finish time; false selects 12-hour
        // mode.
        TimePickerDialog dialog = TimePickerDialog.newInstance(timePickerListener, workoutEndDateCalender.get(Calendar.HOUR_OF_DAY), workoutEndDateCalender.get(Calendar.MINUTE), false);
        dialog.setTitle(getString(titleRes));
        dialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.bbcom_bright_blue));
        dialog.setVersion(TimePickerDialog.Version.VERSION_2);
        dialog.show(requireFragmentManager(), "timepickerdialog");
    }

    @Override
    protected void showImage() {
        // Shows the photo area and hides the add-photo prompts.
        if (getPhotoController().getmImageUri() != null) {
            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.choosePhotoButton.setVisibility(View.GONE);
            binding.addSwelfieText.setVisibility(View.GONE);

            Display display = requireActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // The height equals the screen width, so the photo is shown square across the full
            // width.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    width
            );
            binding.workoutPhoto.setLayoutParams(parms);
            ImageRetriever loader = new ImageRetriever(
                    requireContext().getApplicationContext());
            loader.setImageToImageViewWithURLPicasso(
                    getPhotoController().getmImageUri().toString(),
                    binding.workoutPhoto,
                    true,
                    true,
                    false
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void removeImage() {
        // Reverses showImage and brings back the choose-photo prompt.
        binding.imageLayout.setVisibility(View.GONE);
        binding.choosePhotoButton.setVisibility(View.VISIBLE);
        binding.addSwelfieText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view; onCreateView inflates a new one.
        binding = null;
    }

    /**
     * Implemented by the host activity. finishWorkout gets the seek bar rating, the finish time in
     * milliseconds, and null for any text field left at the placeholder or not sent; cancel is
     * called from the back button.
     */
    public interface OnFinishWorkoutFragmentListener {
        void finishWorkout(int rating, long finishTimeInMilis, String description, String imageUrl, String customStamp);

        void cancel();
    }
}
