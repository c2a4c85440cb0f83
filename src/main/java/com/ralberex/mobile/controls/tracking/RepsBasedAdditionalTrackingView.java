/*
 * Shows a fixed block of extra tracking fields for a reps-based set: weight and distance, each
 * with a unit label, plus values for time, setting, heart rate and calories. Each constructor
 * inflates the layout, looks up the TextViews and then calls resetUI. A new view therefore already
 * shows unit labels and placeholder values. Callers fill in real values through the getters and
 * can call resetUI again to return to the blank state.
 */
package com.ralberex.mobile.controls.tracking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.User;

public class RepsBasedAdditionalTrackingView extends LinearLayout {
    /**
     * Weight and distance are the only fields with a label reference, and they are the only labels
     * resetUI rewrites; the other fields hold values only.
     */
    private TextView additionalTrackingWeightValue,
            additionalTrackingWeightLabel,
            additionalTrackingDistanceValue,
            additionalTrackingDistanceLabel,
            additionalTrackingTimeValue,
            additionalTrackingSettingValue,
            additionalTrackingHeartRateValue,
            additionalTrackingCaloriesValue;

    public RepsBasedAdditionalTrackingView(Context context) {
        super(context);
        init();
    }

    public RepsBasedAdditionalTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RepsBasedAdditionalTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first because findViewById only finds views already attached under this
     * layout. resetUI runs last because it writes into the fields just assigned.
     */
    private void init() {
        View.inflate(getContext(), R.layout.include_additional_tracking_detail_reps_based, this);
        additionalTrackingWeightValue = (TextView) findViewById(R.id.additional_weight_value);
        additionalTrackingWeightLabel = (TextView) findViewById(R.id.additional_weight_label);
        additionalTrackingTimeValue = (TextView) findViewById(R.id.additional_time_value);
        additionalTrackingDistanceValue = (TextView) findViewById(R.id.additional_distance_value);
        additionalTrackingDistanceLabel = (TextView) findViewById(R.id.additional_distance_label);
        additionalTrackingSettingValue = (TextView) findViewById(R.id.additional_setting_value);
        additionalTrackingHeartRateValue = (TextView) findViewById(R.id.additional_heart_rate_value);
        additionalTrackingCaloriesValue = (TextView) findViewById(R.id.additional_calories_value);
        resetUI();
    }

    /**
     * Chooses unit labels from the active user's unit of measure. METRIC gives kilos and
     * kilometers. A null user, a null unit or any other unit gives pounds and miles, so with no
     * active user the view shows pounds and miles. Every value field is then set to the
     * empty_string_dashes resource, which clears the numbers but keeps the labels.
     */
    public void resetUI() {
        User activeUser = BBcomApplication.getActiveUser();
        if(activeUser != null) {
            if(activeUser.getUnitOfMeasure() != null && activeUser.getUnitOfMeasure() == (UnitOfMeasure.METRIC)) {
                additionalTrackingWeightLabel.setText(R.string.kilos_spelled_out);
                additionalTrackingDistanceLabel.setText(R.string.kilometers);
            } else {
                additionalTrackingWeightLabel.setText(R.string.pounds_spelled_out);
                additionalTrackingDistanceLabel.setText(R.string.miles);
            }
        } else {
            additionalTrackingWeightLabel.setText(R.string.pounds_spelled_out);
            additionalTrackingDistanceLabel.setText(R.string.miles);
        }
        additionalTrackingWeightValue.setText(R.string.empty_string_dashes);
        additionalTrackingDistanceValue.setText(R.string.empty_string_dashes);
        additionalTrackingSettingValue.setText(R.string.empty_string_dashes);
        additionalTrackingHeartRateValue.setText(R.string.empty_string_dashes);
        additionalTrackingCaloriesValue.setText(R.string.empty_string_dashes);
        additionalTrackingTimeValue.setText(R.string.empty_string_dashes);
    }

    /**
     * The getters return the live TextViews, so callers set text on them directly. A later resetUI
     * call overwrites whatever the callers wrote.
     */
    public TextView getAdditionalTrackingWeightValue() {
        return additionalTrackingWeightValue;
    }

    public TextView getAdditionalTrackingWeightLabel() {
        return additionalTrackingWeightLabel;
    }

    public TextView getAdditionalTrackingDistanceValue() {
        return additionalTrackingDistanceValue;
    }

    public TextView getAdditionalTrackingDistanceLabel() {
        return additionalTrackingDistanceLabel;
    }

    public TextView getAdditionalTrackingSettingValue() {
        return additionalTrackingSettingValue;
    }

    public TextView getAdditionalTrackingHeartRateValue() {
        return additionalTrackingHeartRateValue;
    }

    public TextView getAdditionalTrackingCaloriesValue() {
        return additionalTrackingCaloriesValue;
    }

    public TextView getAdditionalTrackingTimeValue() {
        return additionalTrackingTimeValue;
    }
}
