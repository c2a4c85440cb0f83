/*
 * Shows a time-based exercise's extra values: weight, distance, setting, heart rate, calories and
 * reps. init inflates include_additional_tracking_detail_time_based, caches its text views and
 * calls resetUI. A new view therefore already shows unit labels for the active user and a dash
 * placeholder in every value. Callers write values through the getters and can call resetUI again
 * to clear the view.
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

public class TimeBasedAdditionalTrackingView extends LinearLayout {

    /**
     * Only weight and distance have label fields here. They are the two labels resetUI switches by
     * unit system.
     */
    private TextView additionalTrackingWeightValue, additionalTrackingWeightLabel;
    private TextView additionalTrackingDistanceValue, additionalTrackingDistanceLabel;
    private TextView additionalTrackingSettingValue, additionalTrackingHeartRateValue;
    private TextView additionalTrackingCaloriesValue, additionalTrackingRepsValue;

    public TimeBasedAdditionalTrackingView(Context context) {
        super(context);
        init();
    }

    public TimeBasedAdditionalTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeBasedAdditionalTrackingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.include_additional_tracking_detail_time_based, this);

        additionalTrackingWeightValue = (TextView) findViewById(R.id.additional_weight_value);
        additionalTrackingWeightLabel = (TextView) findViewById(R.id.additional_weight_label);
        additionalTrackingRepsValue = (TextView) findViewById(R.id.additional_reps_value);
        additionalTrackingDistanceValue = (TextView) findViewById(R.id.additional_distance_value);
        additionalTrackingDistanceLabel = (TextView) findViewById(R.id.additional_distance_label);
        additionalTrackingSettingValue = (TextView) findViewById(R.id.additional_setting_value);
        additionalTrackingHeartRateValue = (TextView) findViewById(R.id.additional_heart_rate_value);
        additionalTrackingCaloriesValue = (TextView) findViewById(R.id.additional_calories_value);

        resetUI();
    }

    /**
     * Reads the active user from the application on each call, so a changed unit setting appears
     * after the next reset. METRIC gives kilos and kilometers. A null user, a null unit or any
     * other unit gives pounds and miles.
     */
    public void resetUI(){
        User user = BBcomApplication.getActiveUser();

        if(user != null) {
            if (user.getUnitOfMeasure()!= null && user.getUnitOfMeasure() == UnitOfMeasure.METRIC) {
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

        // All six values, reps included, go back to the dash placeholder, which discards anything
        // callers wrote.
        additionalTrackingWeightValue.setText(R.string.empty_string_dashes);
        additionalTrackingDistanceValue.setText(R.string.empty_string_dashes);
        additionalTrackingSettingValue.setText(R.string.empty_string_dashes);
        additionalTrackingHeartRateValue.setText(R.string.empty_string_dashes);
        additionalTrackingCaloriesValue.setText(R.string.empty_string_dashes);
        additionalTrackingRepsValue.setText(R.string.empty_string_dashes);
    }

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

    /**
     * Looks up the calories view by id on each call instead of returning the cached field. Both
     * use the same id, so they resolve to the same view.
     */
    public TextView getAdditionalTrackingCaloriesValue() {
        return (TextView) findViewById(R.id.additional_calories_value);
    }

    public TextView getAdditionalTrackingRepsValue() {
        return additionalTrackingRepsValue;
    }
}
