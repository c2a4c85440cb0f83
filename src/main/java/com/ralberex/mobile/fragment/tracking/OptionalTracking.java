/*
 * Reads a serialized exercise from the fragment arguments, fills the inputs and target labels from
 * it in showValues, and on record copies the inputs back onto it in saveValues before telling the
 * listener. The picked time lives in durationSeconds and the chosen distance unit in
 * distanceUnits, both seeded by showValues and read by saveValues. Every view lookup is
 * null-checked, and the helpers accept null views, so a subclass layout may leave out any field.
 * Cancel pops the back stack without saving, and view destruction always reports to the listener.
 */
package com.ralberex.mobile.fragment.tracking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.strategy.tracking.AdditionalTrackingSetStrategy;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.measurement.MetricConverter;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

import java.util.Locale;

/**
 * The additional-details screen of a set: reps, weight, time, distance, setting, heart rate and
 * calories of one exercise, each beside its target. Record writes the entered values onto the
 * exercise passed in the "exercise" argument (the segment's own object) and tells the listener;
 * cancel leaves the exercise as it was. Subclasses pick the layout by setting layoutToUse before
 * calling onCreateView. Weights are entered in the user's unit and stored in pounds.
 */
public class OptionalTracking extends Fragment {

    /**
     * Read only inside onCreateView, so a subclass must change it before calling
     * super.onCreateView.
     */
    protected int layoutToUse = R.layout.fragment_additional_tracking_reps_based;

    private AdditionalTrackingSetStrategy.AdditionalTrackingListener listener;
    private WorkoutExercise exercise;
    /**
     * Set once per onCreateView; it decides the weight label, the kg display conversion, the
     * conversion back to pounds on save, and the default distance unit.
     */
    private boolean isMetric;
    /**
     * The time picked, in seconds; null while no time is set.
     */
    private Integer durationSeconds;
    /**
     * Holds the localized kilometers or miles string and is stored on the exercise as is; it stays
     * null when there is no exercise, because showValues never runs.
     */
    private String distanceUnits;

    /**
     * Any of these stays null when the chosen layout lacks that view.
     */
    private TextView repsInput, weightInput, timeInput, distanceInput, settingInput, heartRateInput, caloriesInput;
    private TextView distanceUnitsButton;

    public void setListener(AdditionalTrackingSetStrategy.AdditionalTrackingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutToUse, container, false);

        Bundle args = getArguments();
        // Without arguments the exercise is null: showValues is skipped and saveValues returns at
        // once, so record only notifies the listener.
        exercise = args != null ? (WorkoutExercise) args.getSerializable("exercise") : null;
        // With no active user the screen falls back to imperial units.
        isMetric = BBcomApplication.getActiveUser() != null
                && UnitOfMeasure.METRIC.equals(BBcomApplication.getActiveUser().getUnitOfMeasure());

        TextView exerciseName = root.findViewById(R.id.additional_tracking_exercise_name);
        if (exerciseName != null && args != null) {
            exerciseName.setText(args.getString("exerciseName"));
        }

        repsInput = root.findViewById(R.id.additional_tracking_reps_input);
        weightInput = root.findViewById(R.id.additional_tracking_weight_input);
        timeInput = root.findViewById(R.id.additional_tracking_time_input);
        distanceInput = root.findViewById(R.id.additional_tracking_distance_input);
        settingInput = root.findViewById(R.id.additional_tracking_setting_input);
        heartRateInput = root.findViewById(R.id.additional_tracking_heart_rate_input);
        caloriesInput = root.findViewById(R.id.additional_tracking_calories_input);
        distanceUnitsButton = root.findViewById(R.id.additinal_tracking_distance_units_button);

        TextView weightUnitLabel = root.findViewById(R.id.additional_tracking_weight_unit_label);
        if (weightUnitLabel != null) {
            weightUnitLabel.setText(isMetric ? R.string.kg : R.string.lbs);
        }

        // This must come before the units button is set up, because showValues fills
        // distanceUnits, which the button shows.
        if (exercise != null) {
            showValues(root);
        }

        if (distanceUnitsButton != null) {
            distanceUnitsButton.setText(distanceUnits);
            distanceUnitsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between the two distance units.
                    String kilometers = getString(R.string.kilometers);
                    // Anything other than kilometers, including a null unit, becomes kilometers,
                    // so a first tap with no unit set shows kilometers.
                    distanceUnits = kilometers.equals(distanceUnits) ? getString(R.string.miles) : kilometers;
                    distanceUnitsButton.setText(distanceUnits);
                }
            });
        }

        View timeLauncher = root.findViewById(R.id.time_picker_dialog_launcher);
        if (timeLauncher != null) {
            timeLauncher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });
        }

        View recordButton = root.findViewById(R.id.additional_dets_record_button);
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving comes first, so the listener sees the updated exercise when it
                    // handles the event.
                    saveValues();
                    if (listener != null) {
                        listener.handleAdditionalDetailsTracked();
                    }
                }
            });
        }

        // Cancel never calls saveValues, so inputs and a newly picked time are dropped and the
        // exercise keeps its earlier values.
        View cancelButton = root.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.hideKeyboard();
                    }
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            // This runs after record and after cancel alike, and on any other teardown of the
            // view.
            listener.onAdditionalDetsFragmentKilled();
        }
    }

    private void showValues(View root) {
        setText(repsInput, exercise.getReps());
        if (exercise.getWeight() != null) {
            // Weight is stored in pounds and only converted, rounded, for display when metric.
            double weight = isMetric ? MetricConverter.imperialToMetric_WeightRounded(exercise.getWeight()) : exercise.getWeight();
            setText(weightInput, formatDecimal(weight));
        }
        // Seeding from the exercise means saving without opening the picker writes the same
        // duration back.
        durationSeconds = exercise.getDuration();
        if (timeInput != null && durationSeconds != null) {
            timeInput.setText(DateFormatter.convertToHoursMinutesSecondsFromSeconds(durationSeconds));
        }
        setText(distanceInput, exercise.getDistance());
        setText(settingInput, exercise.getSetting());
        setText(heartRateInput, exercise.getHeartRate());
        setText(caloriesInput, exercise.getCalories());

        // Matching ignores case against the localized kilometers string; any other non-empty unit
        // maps to miles.
        if (!TextUtils.isEmpty(exercise.getUnits())) {
            distanceUnits = exercise.getUnits().equalsIgnoreCase(getString(R.string.kilometers))
                    ? getString(R.string.kilometers) : getString(R.string.miles);
        } else {
            distanceUnits = getString(isMetric ? R.string.kilometers : R.string.miles);
        }

        // Target weights get the same pound-to-kilogram display conversion as the weight itself.
        Float weightFrom = exercise.getWeightFrom();
        Float weightTo = exercise.getWeightTo();
        if (isMetric) {
            weightFrom = weightFrom == null ? null : (float) MetricConverter.imperialToMetric_WeightRounded(weightFrom);
            weightTo = weightTo == null ? null : (float) MetricConverter.imperialToMetric_WeightRounded(weightTo);
        }
        setTarget(root, R.id.additional_tracking_reps_target_value, exercise.getRepsFrom(), exercise.getRepsTo());
        setTarget(root, R.id.additional_tracking_weight_target_value, weightFrom, weightTo);
        // Durations are formatted to text first; formatDecimal returns a String unchanged.
        setTarget(root, R.id.additional_tracking_time_target_value,
                exercise.getDurationFrom() == null ? null : DateFormatter.convertToHoursMinutesSecondsFromSeconds(exercise.getDurationFrom()),
                exercise.getDurationTo() == null ? null : DateFormatter.convertToHoursMinutesSecondsFromSeconds(exercise.getDurationTo()));
        setTarget(root, R.id.additional_tracking_distance_target_value, exercise.getDistanceFrom(), exercise.getDistanceTo());
        setTarget(root, R.id.additional_tracking_setting_target_value, exercise.getSettingFrom(), exercise.getSettingTo());
        setTarget(root, R.id.additional_tracking_heart_rate_target_value, exercise.getHeartRateFrom(), exercise.getHeartRateTo());
        setTarget(root, R.id.additional_tracking_calories_target_value, exercise.getCaloriesFrom(), exercise.getCaloriesTo());
    }

    /**
     * Writes every field onto the exercise; an empty or unreadable field clears its value.
     */
    private void saveValues() {
        if (exercise == null) {
            return;
        }
        // A decimal entry is rounded, e.g. "12.6" reps saves as 13.
        exercise.setReps(readInteger(repsInput));
        Float weight = readFloat(weightInput);
        // An entry in kilograms is turned back into pounds, so storage stays imperial.
        if (weight != null && isMetric) {
            weight = (float) MetricConverter.metricToImperial_Weight(weight);
        }
        exercise.setWeight(weight);
        // The time comes from durationSeconds, not from the text shown in timeInput.
        exercise.setDuration(durationSeconds);
        exercise.setDistance(readFloat(distanceInput));
        // The unit is written even when the distance field is empty.
        exercise.setUnits(distanceUnits);
        exercise.setSetting(readInteger(settingInput));
        exercise.setHeartRate(readInteger(heartRateInput));
        exercise.setCalories(readInteger(caloriesInput));
    }

    private void showTimePicker() {
        // No time set opens the picker at zero.
        int seconds = durationSeconds != null ? durationSeconds : 0;
        // Splits seconds into parts, e.g. 3725 gives 1 hour, (125 / 60) = 2 minutes and 5 seconds.
        BBcomTimePickerDialog timePicker = BBcomTimePickerDialog.newInstance(seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        timePicker.setListener(new BBcomTimePickerDialog.OnTimeSetListener() {
            @Override
            public void timePickCompleted(int hours, int minutes, int seconds) {
                // Joins the parts back, e.g. 1, 2, 5 gives 3600 + 120 + 5 = 3725 seconds.
                durationSeconds = hours * 3600 + minutes * 60 + seconds;
                if (timeInput != null) {
                    timeInput.setText(DateFormatter.convertToHoursMinutesSecondsFromSeconds(durationSeconds));
                }
            }
        });
        timePicker.show(getParentFragmentManager(), "TimePickerDialog");
    }

    private void setTarget(View root, int viewId, Object from, Object to) {
        TextView target = root.findViewById(viewId);
        if (target == null) {
            return;
        }
        // With no target at all the label shows dashes.
        if (from == null && to == null) {
            target.setText(R.string.empty_string_dashes);
        } else if (from == null || to == null || from.equals(to)) {
            target.setText(formatDecimal(from != null ? from : to));
        } else {
            // Differing bounds show a range, e.g. 8 and 12 shows "8 - 12".
            target.setText(formatDecimal(from) + " - " + formatDecimal(to));
        }
    }

    private static void setText(TextView view, Object value) {
        // A null value leaves the view's existing text untouched rather than clearing it.
        if (view != null && value != null) {
            view.setText(formatDecimal(value));
        }
    }

    /**
     * Whole numbers show without decimals, e.g. 135.0 shows as "135" and 62.5 as "62.5".
     */
    private static String formatDecimal(Object value) {
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            // Locale.US keeps a dot as the decimal sign; other values keep one decimal, e.g. 62.54
            // shows as "62.5".
            return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.1f", d);
        }
        // Integers and strings go through unchanged.
        return String.valueOf(value);
    }

    private static Integer readInteger(TextView input) {
        Float value = readFloat(input);
        // Parsing as float first lets "12.6" count as 13 instead of failing.
        return value == null ? null : Math.round(value);
    }

    private static Float readFloat(TextView input) {
        if (input == null || TextUtils.isEmpty(input.getText())) {
            return null;
        }
        try {
            // A comma decimal is accepted, e.g. " 62,5 " parses as 62.5.
            return Float.parseFloat(input.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // Unreadable text gives null, which saveValues writes, clearing that value.
            return null;
        }
    }
}
